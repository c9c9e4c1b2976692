/*
 * Image view that clips what it draws to a circle or to a rectangle with separately rounded
 * corners. Each frame, the image is rendered into an offscreen bitmap that is allocated in
 * onSizeChanged. It is then masked with SRC_IN against the path from setupPath inside a saved
 * layer. The path is rebuilt whenever size, padding, circle mode or radii change. Optional square
 * mode makes the measured width and height equal.
 */
package com.pelvonor.chat.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import androidx.annotation.Px
import androidx.appcompat.widget.AppCompatImageView
import com.pelvonor.chat.R
import kotlin.math.min

class RoundImageView : AppCompatImageView {

    /**
     * Radii in pixels, ordered top-left, top-right, bottom-right, bottom-left.
     */
    private val cornerRadius = arrayOf(0, 0, 0, 0)
    private val path = Path()
    private var xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    private val layerRect = RectF()
    /**
     * Created only in onSizeChanged with a positive size, which onDraw depends on having run
     * first.
     */
    private lateinit var bitmap: Bitmap
    private lateinit var bitmapCanvas: Canvas
    private val paint = Paint().apply {
        isAntiAlias = true
        // Only the alpha of this paint matters, because SRC_IN keeps the bitmap's colour wherever
        // the mask is opaque.
        color = 0xffff0000.toInt()
    }
    private var circle = false
    private var square = false


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, styleAttr: Int) : super(context, attrs, styleAttr) {
        if (attrs != null) {
            val typeArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView)

            circle = typeArray.getBoolean(R.styleable.RoundImageView_circle, false)
            square = typeArray.getBoolean(R.styleable.RoundImageView_square, false)

            // In circle mode the corner attributes are not read and stay 0, which is what later
            // applies if setCircle(false) is called. Each per-corner value falls back to
            // cornerRadius, which falls back to 0.
            if (!circle) {
                val corner = typeArray.getDimensionPixelSize(R.styleable.RoundImageView_cornerRadius, 0)
                cornerRadius[0] = typeArray.getDimensionPixelSize(R.styleable.RoundImageView_topLeftCornerRadius, corner)
                cornerRadius[1] = typeArray.getDimensionPixelSize(R.styleable.RoundImageView_topRightCornerRadius, corner)
                cornerRadius[2] = typeArray.getDimensionPixelSize(R.styleable.RoundImageView_bottomRightCornerRadius, corner)
                cornerRadius[3] = typeArray.getDimensionPixelSize(R.styleable.RoundImageView_bottomLeftCornerRadius, corner)
            }

            typeArray.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Takes the larger of the two sizes. For example, 200x150 measured under larger maximums
        // yields 200x200.
        if (square) {
            val widthSize = if (maxWidth > 0 && measuredWidth < maxWidth) measuredWidth else maxWidth
            val heightSize = if (maxHeight > 0 && measuredHeight < maxHeight) measuredHeight else maxHeight
            if (widthSize > heightSize) {
                setMeasuredDimension(widthSize, widthSize)
            } else {
                setMeasuredDimension(heightSize, heightSize)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        if (oldw != w || oldh != h) {
            if (w > 0 && h > 0) {
                layerRect.set(0f, 0f, w.toFloat(), h.toFloat())

                // ARGB_8888 uses 4 bytes per pixel, so a 200x200 view holds 160,000 bytes.
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                bitmapCanvas = Canvas(bitmap)

                setupPath()
            }
        }
    }

    /**
     * Padding changes the content area, so the mask must be rebuilt.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
        setupPath()
    }

    override fun onDraw(canvas: Canvas) {
        bitmap.eraseColor(Color.TRANSPARENT)
        // Draws the image into the offscreen bitmap instead of onto the screen canvas.
        super.onDraw(bitmapCanvas)

        // The mask is drawn without a transfer mode to become the layer's destination. The bitmap
        // is then kept only where the path is opaque, and restoreToCount composites the result.
        paint.xfermode = null
        val id = canvas.saveLayer(layerRect, paint, Canvas.ALL_SAVE_FLAG)
        canvas.drawPath(path, paint)
        paint.xfermode = xfermode
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        canvas.restoreToCount(id)
    }

    fun setCircle(isCircle: Boolean) {
        this.circle = isCircle
        setupPath()
    }

    fun isCircle(): Boolean = circle

    /**
     * Applies the same radius to all four corners.
     */
    fun setCornerRadius(@Px cornerRadiusPx: Int) {
        setCornerRadius(cornerRadiusPx, cornerRadiusPx, cornerRadiusPx, cornerRadiusPx)
    }

    fun setCornerRadius(@Px topLeftCornerRadiusPx: Int, @Px topRightCornerRadiusPx: Int,
                        @Px bottomRightCornerRadiusPx: Int, @Px bottomLeftCornerRadiusPx: Int) {
        cornerRadius[0] = topLeftCornerRadiusPx
        cornerRadius[1] = topRightCornerRadiusPx
        cornerRadius[2] = bottomRightCornerRadiusPx
        cornerRadius[3] = bottomLeftCornerRadiusPx
        setupPath()
    }

    private fun setupPath() {
        path.reset()
        // Content size with padding removed; all shapes stay inside it.
        val width = width - paddingLeft - paddingRight
        val height = height - paddingTop - paddingBottom

        if (circle) {
            // The circle's diameter is the shorter content side, centred in the content area.
            path.addCircle(width / 2f + paddingStart, height / 2f + paddingTop, min(width, height) / 2f, Path.Direction.CW)

        } else {
            val left = paddingLeft.toFloat(); val top = paddingTop.toFloat()
            val right = this.width.toFloat() - paddingRight; val bottom = this.height.toFloat() - paddingBottom
            // Integer half of the shorter side caps each radius. For a 100x60 content area this is
            // 30, so a radius of 40 draws as 30.
            val maximum = min(width, height) / 2

            val topLeft = if (cornerRadius[0] < maximum) cornerRadius[0] else maximum
            path.moveTo(left, top + topLeft)
            // Corners use quadratic curves with the corner as control point, which approximates a
            // quarter circle.
            path.quadTo(left, top, left + topLeft, top)

            val topRight = if (cornerRadius[1] < maximum) cornerRadius[1] else maximum
            path.lineTo(right - topRight, top)
            path.quadTo(right, top, right, top + topRight)

            val bottomRight = if (cornerRadius[2] < maximum) cornerRadius[2] else maximum
            path.lineTo(right, bottom - bottomRight)
            path.quadTo(right, bottom, right - bottomRight, bottom)

            val bottomLeft = if (cornerRadius[3] < maximum) cornerRadius[3] else maximum
            path.lineTo(left + bottomLeft, bottom)
            path.quadTo(left, bottom, left, bottom - bottomLeft)
        }

        path.close()
        invalidate()
    }
}
