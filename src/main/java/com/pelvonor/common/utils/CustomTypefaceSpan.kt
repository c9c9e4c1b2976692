/*
 * A span that puts the given Typeface on the paint for both drawing and measuring, so widths and
 * line layout match the rendered font.
 */
package com.pelvonor.common.utils

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class CustomTypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {
    override fun updateDrawState(ds: TextPaint) {
        applyFontFamily(ds)
    }
    override fun updateMeasureState(paint: TextPaint) {
        applyFontFamily(paint)
    }


    private fun applyFontFamily(paint: Paint) {
        paint.typeface = typeface
    }
}
