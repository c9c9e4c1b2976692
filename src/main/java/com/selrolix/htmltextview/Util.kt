/*
 * Holds helpers for the HTML text view. They turn dimension strings into rounded pixels using
 * display metrics that init stores once, and read padding and margin attributes with the shorthand
 * as fallback. They also run blocks that swallow errors, estimate a line's unscaled height and
 * find the spans under a touch point. Until init runs, positive dimensions fall back to the error
 * value, because reading the lateinit metrics throws inside the catching wrapper.
 */
package com.selrolix.htmltextview

import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.text.Spannable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.widget.TextView

/**
 * 辅助函数
 */
object Util {

    private var isInit = false

    private lateinit var metrics: DisplayMetrics

    /**
     * Only the first call stores metrics; calls with any later context are ignored.
     */
    fun init(context: Context) {
        if (isInit)
            return
        metrics = context.resources.displayMetrics
        isInit = true
    }


    /**
     * Catches every Throwable, Errors included, and returns errorReturn in its place.
     */
    fun <T> tryCatchInvoke(runnable: () -> T, errorReturn: T): T {
        var result = errorReturn
        try {
            result = runnable()
        } catch (e: Throwable) {
        }
        return result
    }

    fun tryCatchInvoke(runnable: () -> Unit) {
        try {
            runnable()
        } catch (e: Throwable) { }
    }

    /**
     * Converts "12dp", "14sp" or a bare "12" (taken as dp) to pixels. Positive values are scaled,
     * then rounded by adding 0.5 and truncating. Zero and negative values pass through unscaled,
     * so "-1" yields -1. Blank input or a parse failure gives errorReturn.
     */
    fun applyDimension(value: String, errorReturn: Int): Int {
        val target = value.trim()
        if (target.isEmpty())
            return errorReturn
        val unit = getUnit(target)
        return if (unit == -1) {
            // values without a unit are treated as dp
            tryCatchInvoke({
                var v = target.toFloat()
                if (v > 0)
                    v = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, metrics) + 0.5f
                v.toInt()
            }, errorReturn)
        } else {
            // Every recognised suffix has two letters, so dropping the last two leaves the number,
            // e.g. "8px" becomes "8".
            val end = target.length - 2
            tryCatchInvoke({
                var v = target.substring(0, end).toFloat()
                if (v > 0)
                    v = TypedValue.applyDimension(unit, v, metrics) + 0.5f
                v.toInt()
            }, errorReturn)
        }
    }

    /**
     * Recovers a line's height before line spacing. The multiplier is divided out except on the
     * last line, which counts as last when top divided by lineHeight equals lineCount minus 1. For
     * example, 30px with a multiplier of 1.5 gives 20.
     */
    fun getCurrentLineHeight(target: HTMLTextView, top: Int, bottom: Int): Int {
        val scale = if ((top / target.lineHeight) == target.lineCount - 1) 1f else target.lineSpacingMultiplier
        val height = (((bottom - top).toFloat() / scale) + 0.5f)
        val intHeight = height.toInt()
        // This check adds to the earlier 0.5; for example, a raw 20.2 becomes 20.7 here and
        // returns 21.
        return if (height - intHeight < 0.5f)
            intHeight
        else
            intHeight + 1
    }

    /**
     * Returns -1 when no known two-letter suffix matches.
     */
    private fun getUnit(value: String): Int {
        return when {
            value.endsWith("dp") -> TypedValue.COMPLEX_UNIT_DIP
            value.endsWith("sp") -> TypedValue.COMPLEX_UNIT_SP
            value.endsWith("px") -> TypedValue.COMPLEX_UNIT_PX
            value.endsWith("pt") -> TypedValue.COMPLEX_UNIT_PT
            value.endsWith("in") -> TypedValue.COMPLEX_UNIT_IN
            value.endsWith("mm") -> TypedValue.COMPLEX_UNIT_MM
            else -> -1
        }
    }

    /**
     * Each side takes its own padding-<side> value and falls back to the padding shorthand when
     * that value is absent or negative. With neither present, the side is -1.
     */
    fun getPadding(attrs: MutableMap<String, String>): Rect {
        val padding = Rect()
        val defaultPadding = applyDimension(attrs["padding"] ?: "-1", -1)
        padding.set(
            applyDimension( attrs["padding-left"] ?: "-1", -1).let { if (it < 0) defaultPadding else it},
            applyDimension( attrs["padding-top"] ?: "-1", -1).let { if (it < 0) defaultPadding else it},
            applyDimension( attrs["padding-right"] ?: "-1", -1).let { if (it < 0) defaultPadding else it},
            applyDimension( attrs["padding-bottom"] ?: "-1", -1).let { if (it < 0) defaultPadding else it},
        )
        return padding
    }

    /**
     * Uses the same per-side fallback as getPadding, with margin attributes.
     */
    fun getMargin(attrs: MutableMap<String, String>):Rect{
        val margin = Rect()
        val defaultMargin = applyDimension(attrs["margin"] ?: "-1", -1)
        margin.set(
            applyDimension( attrs["margin-left"] ?: "-1", -1).let { if (it < 0) defaultMargin else it},
            applyDimension( attrs["margin-top"] ?: "-1", -1).let { if (it < 0) defaultMargin else it},
            applyDimension( attrs["margin-right"] ?: "-1", -1).let { if (it < 0) defaultMargin else it},
            applyDimension( attrs["margin-bottom"] ?: "-1", -1).let { if (it < 0) defaultMargin else it},
        )
        return margin
    }

    /**
     * Clamps negative sides to 0 in place and returns the same Rect, so a -1 side from getPadding
     * becomes 0.
     */
    fun toNaturalRect(rect: Rect):Rect{
        rect.set(
            if (rect.left < 0) 0 else rect.left,
            if (rect.top < 0) 0 else rect.top,
            if (rect.right < 0) 0 else rect.right,
            if (rect.bottom < 0) 0 else rect.bottom
        )
        return rect
    }

    /**
     * Maps the touch into layout coordinates by removing total padding and adding scroll. It then
     * returns spans of clazz at that character offset only if the point lies within the line's
     * drawn text bounds, so taps past a line's end return null.
     */
    fun <T> getEventSpan(
        widget: TextView,
        spannable: Spannable,
        eventX: Float,
        eventY: Float,
        clazz: Class<T>
    ): Array<T>? {
        val rect = RectF()
        var x = eventX
        var y = eventY
        x -= widget.totalPaddingLeft
        y -= widget.totalPaddingTop
        x += widget.scrollX
        y += widget.scrollY
        val layout = widget.layout
        val line = layout.getLineForVertical(y.toInt())
        val offset = layout.getOffsetForHorizontal(line, x)
        val leftBound = layout.getLineLeft(line)
        rect.left = leftBound
        rect.top = layout.getLineTop(line).toFloat()
        rect.right = leftBound + layout.getLineWidth(line)
        rect.bottom = layout.getLineBottom(line).toFloat()
        if (rect.contains(x, y))
            return spannable.getSpans(offset, offset, clazz)
        return null
    }

}
