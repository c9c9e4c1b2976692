/*
 * Holds one tag's name, whether it is selected, and its row kind.
 */
package com.pelvonor.chat.modules.me.editprofile

data class TagBean(
    val name: String,
    var check: Boolean = false,
    val type: String = "edit"//edit、add
)
