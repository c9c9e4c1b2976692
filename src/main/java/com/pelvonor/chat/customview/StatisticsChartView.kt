package com.pelvonor.chat.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.pelvonor.chat.modules.me.fragment.IntegralStatisticsFragment

/**
 * The bar chart of the income statistics (IntegralStatisticsFragment, one for the week and one for
 * the month): the title and unit on top, one bar per item, as tall as its value against the
 * largest, its value above and its name below. Bar i is filled with colour pair i ("start,end",
 * top to bottom), the pairs repeating when there are more bars than pairs.
 */
class StatisticsChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var data: IntegralStatisticsFragment.InviterStat.Data? = null
    private var colors: List<String> = emptyList()

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textAlign = Paint.Align.CENTER
        textSize = sp(11f)
    }
    private val titlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textSize = sp(14f)
    }
    private val rect = RectF()

    fun setData(data: IntegralStatisticsFragment.InviterStat.Data, colorList: ArrayList<String>) {
        this.data = data
        this.colors = colorList
        invalidate()
    }

    private fun sp(v: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, resources.displayMetrics)

    private fun dp(v: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, resources.displayMetrics)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val chart = data ?: return
        val padding = dp(16f)
        canvas.drawText(chart.title + if (chart.unit_text.isNotEmpty()) "（${chart.unit_text}）" else "",
            padding, padding + titlePaint.textSize, titlePaint)
        val items = chart.items
        if (items.isEmpty()) return
        val top = padding * 2 + titlePaint.textSize + textPaint.textSize
        val bottom = height - padding - textPaint.textSize * 1.5f
        if (bottom <= top) return
        val max = items.maxOf { it.value }.coerceAtLeast(1)
        val slot = (width - padding * 2) / items.size
        val barWidth = slot * 0.5f
        items.forEachIndexed { i, item ->
            val centerX = padding + slot * i + slot / 2
            val barTop = bottom - (bottom - top) * item.value.coerceAtLeast(0) / max
            rect.set(centerX - barWidth / 2, barTop, centerX + barWidth / 2, bottom)
            val pair = if (colors.isEmpty()) listOf("#7FADFD", "#7FADFD") else colors[i % colors.size].split(",")
            val start = runCatching { Color.parseColor(pair[0].trim()) }.getOrDefault(Color.GRAY)
            val end = runCatching { Color.parseColor(pair.getOrElse(1) { pair[0] }.trim()) }.getOrDefault(start)
            barPaint.shader = LinearGradient(0f, rect.top, 0f, rect.bottom, start, end, Shader.TileMode.CLAMP)
            canvas.drawRoundRect(rect, dp(3f), dp(3f), barPaint)
            canvas.drawText(item.value.toString(), centerX, barTop - dp(4f), textPaint)
            canvas.drawText(item.name, centerX, bottom + textPaint.textSize * 1.3f, textPaint)
        }
    }
}
