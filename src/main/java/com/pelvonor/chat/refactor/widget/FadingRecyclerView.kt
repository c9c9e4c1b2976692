/*
 * Fades the top and bottom edges of a RecyclerView's content by masking it with vertical
 * gradients. onSizeChanged builds one gradient shader for each half of the view's height. draw
 * renders the list into an offscreen layer, then erases alpha near each edge with DST_IN
 * rectangles. onScrolled sets flags that turn off the fade at an edge the list has reached, and
 * invalidates so draw picks them up.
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

class FadingRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RecyclerView(context, attrs, defStyle) {
    private var paintTop: Paint
    private var paintBottom: Paint
    /**
     * Length in pixels of each fade, measured inward from the top and bottom edges.
     */
    private var spanPixel: Int = 100
    private var mHeight: Int = 0
    private var mWidth: Int = 0
    private var scrolledToTop: Boolean = false
    private var scrolledToBottom: Boolean = false

    init {

        // DST_IN keeps the drawn content only where the gradient mask is opaque
        paintTop = Paint()
        paintTop.isAntiAlias = true
        paintTop.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

        paintBottom = Paint()
        paintBottom.isAntiAlias = true
        paintBottom.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mHeight = h
        mWidth = w

        // Converts the fade length into a gradient stop within a half-height span; for h = 800 the
        // rate is 100 / 400 = 0.25, so alpha ramps from transparent at the edge to opaque 100 px
        // in.
        val rate = spanPixel / (h / 2.0f)
        val positions = floatArrayOf(0.0f, rate, 1.0f)
        val colorsTop = intArrayOf(Color.TRANSPARENT, Color.BLACK, Color.BLACK)

        // The top shader runs top-down over the first half of the height, and the bottom shader
        // runs bottom-up from mHeight to mHeight/2, so each half fades toward its own edge.
        val shaderRight = LinearGradient(0f, 0f, 0f, (mHeight / 2).toFloat(), colorsTop, positions, Shader.TileMode.CLAMP)
        paintTop.shader = shaderRight
        val shaderLeft = LinearGradient(0f, mHeight.toFloat(), 0f, (mHeight / 2).toFloat(), colorsTop, positions, Shader.TileMode.CLAMP)
        paintBottom.shader = shaderLeft
    }

    override fun draw(c: Canvas) {
        // The DST_IN rectangles need an isolated layer, so they mask only this view's pixels and
        // not what the parent already drew underneath; restore composites the masked layer back.
        c.saveLayer(0f, 0f, mWidth.toFloat(), mHeight.toFloat(), null)
        super.draw(c)

        // At the top, the top mask is skipped so the first item is not faded.
        if (!scrolledToTop) {
            c.drawRect(0f, 0f, mWidth.toFloat(), (mHeight / 2).toFloat(), paintTop)
        }

        if (!scrolledToBottom) {
            c.drawRect(0f, (mHeight / 2).toFloat(), mWidth.toFloat(), mHeight.toFloat(), paintBottom)
        }

        c.restore()
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        // Both flags are cleared on every scroll so a faded edge returns once the list moves away
        // from it; the else-if sets at most one flag, and a list that cannot scroll either way
        // counts as at the top.
        scrolledToTop = false
        scrolledToBottom = false
        if (!canScrollVertically(-1)) {
            onScrolledToTop()
        } else if (!canScrollVertically(1)) {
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
