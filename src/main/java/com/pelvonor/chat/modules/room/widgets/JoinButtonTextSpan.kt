/*
 * Draws a span in white at 12dp with fake bold turned off, and shifts its baseline against a 16dp
 * line, using the list view's screen density.
 */
package com.pelvonor.chat.modules.room.widgets

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ForegroundColorSpan

class JoinButtonTextSpan(val listView: FansGroupMemberListDialog.FansGroupMemberListView) : ForegroundColorSpan(Color.WHITE) {
    override fun updateDrawState(textPaint: TextPaint) {
        super.updateDrawState(textPaint)
        textPaint.textSize = 12f * listView.context.resources.displayMetrics.density
        // At density 2 the text size is 24 px, so the shift is (24 - 32) / 2 = -4 px.
        textPaint.baselineShift =
            ((textPaint.textSize - 16f * listView.context.resources.displayMetrics.density) / 2).toInt()
        textPaint.isFakeBoldText = false
    }
}
