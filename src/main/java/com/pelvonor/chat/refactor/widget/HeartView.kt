package com.pelvonor.chat.refactor.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * A filled heart drawn to fit the view, for the chat's intimacy mark.
 */
class HeartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFF4D81.toInt() }
    private val path = Path()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = (width - paddingLeft - paddingRight).toFloat()
        val h = (height - paddingTop - paddingBottom).toFloat()
        if (w <= 0 || h <= 0) return
        val left = paddingLeft.toFloat()
        val top = paddingTop.toFloat()
        path.reset()
        // Two lobes meeting at the top centre and a point at the bottom centre.
        path.moveTo(left + w / 2, top + h * 0.3f)
        path.cubicTo(left + w * 0.5f, top, left, top, left, top + h * 0.3f)
        path.cubicTo(left, top + h * 0.6f, left + w * 0.5f, top + h * 0.8f, left + w / 2, top + h)
        path.cubicTo(left + w * 0.5f, top + h * 0.8f, left + w, top + h * 0.6f, left + w, top + h * 0.3f)
        path.cubicTo(left + w, top, left + w * 0.5f, top, left + w / 2, top + h * 0.3f)
        path.close()
        canvas.drawPath(path, paint)
    }
}
