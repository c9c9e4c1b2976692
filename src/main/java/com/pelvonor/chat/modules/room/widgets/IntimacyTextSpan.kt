/*
 * Colors a span of text with the given color and draws it in the Century Gothic bold typeface from
 * FontsUtil.
 */
package com.pelvonor.chat.modules.room.widgets

import android.text.TextPaint
import android.text.style.ForegroundColorSpan

import com.pelvonor.chat.utils.FontsUtil

class IntimacyTextSpan(private val color: Int) : ForegroundColorSpan(color) {
    override fun updateDrawState(textPaint: TextPaint) {
        super.updateDrawState(textPaint)
        textPaint.typeface = FontsUtil.getCenturyGothicBold()
    }
}
