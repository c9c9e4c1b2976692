package com.pelvonor.chat.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.pelvonor.chat.modules.me.fragment.IntegralStatisticsFragment

/**
 * Bar chart of one statistics period: a bar per item, as tall as its value against the largest,
 * with the value above and the name below it, and the period's unit text at the top left. Bar i
 * takes colour pair i ("#start,#end", a top-to-bottom gradient) from the colour list.
 */
class StatisticsChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var data: IntegralStatisticsFragment.InviterStat.Data? = null
    private var colors: List<String> = emptyList()
    private val density = resources.displayMetrics.density
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#666666")
        textSize = 11 * resources.displayMetrics.scaledDensity
        textAlign = Paint.Align.CENTER
    }
    private val rect = RectF()

    fun setData(data: IntegralStatisticsFragment.InviterStat.Data, colorList: List<String>) {
        this.data = data
        this.colors = colorList
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val data = data ?: return
        val items = data.items
        val textHeight = textPaint.fontSpacing
        val top = paddingTop + textHeight * 2
        val bottom = height - paddingBottom - textHeight * 1.5f
        textPaint.textAlign = Paint.Align.LEFT
        canvas.drawText(data.unit_text, paddingLeft.toFloat(), paddingTop + textHeight, textPaint)
        textPaint.textAlign = Paint.Align.CENTER
        if (items.isEmpty() || bottom <= top) return
        val max = items.maxOf { it.value }.coerceAtLeast(1)
        val slot = (width - paddingLeft - paddingRight).toFloat() / items.size
        val barWidth = (slot * 0.5f).coerceAtMost(24 * density)
        items.forEachIndexed { i, item ->
            val cx = paddingLeft + slot * (i + 0.5f)
            val barTop = bottom - (bottom - top) * item.value.coerceAtLeast(0) / max
            rect.set(cx - barWidth / 2, barTop, cx + barWidth / 2, bottom)
            val pair = colors.getOrNull(i)?.split(",")
            val start = pair?.getOrNull(0)?.let { parseColor(it) } ?: Color.GRAY
            val end = pair?.getOrNull(1)?.let { parseColor(it) } ?: start
            barPaint.shader = LinearGradient(0f, rect.top, 0f, rect.bottom, start, end, Shader.TileMode.CLAMP)
            canvas.drawRoundRect(rect, 3 * density, 3 * density, barPaint)
            canvas.drawText(item.value.toString(), cx, barTop - textHeight * 0.3f, textPaint)
            canvas.drawText(item.name, cx, bottom + textHeight, textPaint)
        }
    }

    private fun parseColor(value: String): Int? = try {
        Color.parseColor(value.trim())
    } catch (e: IllegalArgumentException) {
        null
    }
}
