/*
 * Pairs each tag category's string value with a title that is read from string resources once,
 * when the enum initializes.
 */
package com.pelvonor.chat.modules.me.editprofile

import com.pelvonor.chat.R
import com.pelvonor.chat.utils.resToString

enum class TagType(val value: String, val title: String) {
    TAG_OUTLINE("appearance", resToString(R.string.outline)),
    TAG_CHARACTER("character", resToString(R.string.character)),
    TAG_SKILL("skill", resToString(R.string.skill));
}
