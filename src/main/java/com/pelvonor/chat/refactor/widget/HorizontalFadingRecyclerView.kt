/*
 * Draws a horizontal RecyclerView whose left and right edges fade to full transparency.
 * onSizeChanged builds one gradient shader per half. draw renders the list into an offscreen layer
 * and masks each half with its gradient unless the matching flag says that end is reached.
 * onScrolled recomputes the flags after each scroll. Both flags start false, so both edges fade
 * until the first scroll.
 */
package com.pelvonor.chat.refactor.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

/**
 * 水平方向渐变（完全透明）效果的RecyclerView
 */
class HorizontalFadingRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RecyclerView(context, attrs, defStyle) {
    /**
     * paintTop masks the left half and paintBottom the right half.
     */
    private val paintTop = Paint()
    private val paintBottom = Paint()
    private var mWidth = 0
    private var mHeight = 0
    private var scrolledToTop = false
    private var scrolledToBottom = false

    init {
        paintTop.isAntiAlias = true
        // DST_IN keeps the existing pixels scaled by the paint's alpha, so the transparent
        // gradient stops erase the content.
        paintTop.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        paintBottom.isAntiAlias = true
        paintBottom.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mHeight = h
        mWidth = w
        // With width 1000 the left fade covers x 0..100, fully transparent at 0, and is opaque
        // from 100 to 500. The right shader mirrors this, fading over 900..1000.
        val shaderTop = LinearGradient(0f, 0f, (mWidth / 2).toFloat(), 0f, intArrayOf(Color.TRANSPARENT, Color.BLACK, Color.BLACK), floatArrayOf(0f, 0.2f, 1.0f), Shader.TileMode.CLAMP)
        paintTop.shader = shaderTop
        val shaderBottom = LinearGradient(mWidth.toFloat(), 0f, (mWidth / 2).toFloat(), 0f, intArrayOf(Color.TRANSPARENT, Color.BLACK, Color.BLACK), floatArrayOf(0f, 0.2f, 1.0f), Shader.TileMode.CLAMP)
        paintBottom.shader = shaderBottom
    }

    // Masks both halves with DST_IN gradients so the edges fade out unless scrolled to that end
    override fun draw(c: Canvas) {
        // The layer limits DST_IN to this view's pixels, so what lies beneath is not erased.
        c.saveLayer(0f, 0f, mWidth.toFloat(), mHeight.toFloat(), null)
        super.draw(c)
        if (!scrolledToTop) {
            c.drawRect(0f, 0f, (mWidth / 2).toFloat(), mHeight.toFloat(), paintTop)
        }
        if (!scrolledToBottom) {
            c.drawRect((mWidth / 2).toFloat(), 0f, mWidth.toFloat(), mHeight.toFloat(), paintBottom)
        }
        c.restore()
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        // Both flags are reset on every scroll. Because of the else-if only one end is flagged at
        // a time, and the left end wins when the content fits entirely.
        scrolledToTop = false
        scrolledToBottom = false
        if (!canScrollHorizontally(-1)) {
            onScrolledToTop()
        } else if (!canScrollHorizontally(1)) {
            onScrolledToBottom()
        }
    }

    private fun onScrolledToTop() {
        scrolledToTop = true
        invalidate()
    }

    private fun onScrolledToBottom() {
        scrolledToBottom = true
        invalidate()
    }
}
