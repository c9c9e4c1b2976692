/*
 * Draws an ImageView's content clipped to a circle, or to a rounded rectangle whose four corners
 * are sized separately, and can force the view square. Attributes read in init set the shape.
 * onSizeChanged allocates an offscreen bitmap the size of the view, and every change to size,
 * shape or padding rebuilds the shared path through setupPath. onDraw renders the normal image
 * into that bitmap, then composites it through the path with SRC_IN inside a saved layer. Until
 * the view has a positive size, nothing is drawn.
 */
package com.pelvonor.chat.refactor.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.pelvonor.chat.refactor.R
import kotlin.math.min

class RoundImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    //是否圆形
    private var circle = false

    //是否需要强制使用1:1的方形
    private var square = false

    //四个角的圆角
    private val cornerRadius = arrayOf(0, 0, 0, 0)

    //为四个角自定义的形状
    private val path = Path()

    /**
     * Fill paint for the mask shape. Its opaque color only supplies alpha, because SRC_IN later
     * replaces it with the image's pixels.
     */
    private val paint = Paint()

    /**
     * SRC_IN keeps source pixels only where the destination, here the drawn path, already has
     * alpha.
     */
    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

    /**
     * Offscreen copy of the view's normal rendering, sized to the view. It is recreated in
     * onSizeChanged, and onDraw checks that it is initialized.
     */
    private lateinit var bitmap: Bitmap

    private lateinit var bitmapCanvas: Canvas

    /**
     * Bounds of the layer saved in onDraw, kept equal to the view's full size.
     */
    private val layerRect = RectF()

    init {
        paint.isAntiAlias = true
        paint.color = 0xFFFF0000.toInt()

        attrs?.let {
            val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView)
            circle = typedArray.getBoolean(R.styleable.RoundImageView_isCircle, false)
            square = typedArray.getBoolean(R.styleable.RoundImageView_isSquare, false)
            // A circle ignores corner radii, so they are read only for the rounded-rectangle
            // shape. Each corner falls back to cornerRadius, then to 0. Index order is top-left,
            // top-right, bottom-right, bottom-left, as setupPath expects.
            if (!circle) {
                val radius = typedArray.getDimensionPixelSize(R.styleable.RoundImageView_cornerRadius, 0)
                cornerRadius[0] = typedArray.getDimensionPixelSize(R.styleable.RoundImageView_topLeftCornerRadius, radius)
                cornerRadius[1] = typedArray.getDimensionPixelSize(R.styleable.RoundImageView_topRightCornerRadius, radius)
                cornerRadius[2] = typedArray.getDimensionPixelSize(R.styleable.RoundImageView_bottomRightCornerRadius, radius)
                cornerRadius[3] = typedArray.getDimensionPixelSize(R.styleable.RoundImageView_bottomLeftCornerRadius, radius)
            }
            typedArray.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (square) {
            //使用正方形，边长取宽高中的较大值
            val tempMeasuredWidth = if (maxWidth > 0 && measuredWidth < maxWidth) measuredWidth else maxWidth
            val tempMeasuredHeight = if (maxHeight > 0 && measuredHeight < maxHeight) measuredHeight else maxHeight
            if (tempMeasuredWidth > tempMeasuredHeight) {
                setMeasuredDimension(tempMeasuredWidth, tempMeasuredWidth)
            } else {
                setMeasuredDimension(tempMeasuredHeight, tempMeasuredHeight)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Unchanged or non-positive sizes are skipped, so a bitmap is allocated only for a real
        // new size. The path is rebuilt here because paths built before layout used a width and
        // height of 0.
        if ((oldw != w || oldh != h) && w > 0 && h > 0) {
            layerRect.set(0f, 0f, w.toFloat(), h.toFloat())
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            bitmapCanvas = Canvas(bitmap)
            setupPath()
        }
    }

    /**
     * The shape is inset by the padding, so new padding needs a new path.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
        setupPath()
    }

    override fun onDraw(canvas: Canvas) {
        // Before the first positive-size onSizeChanged there is no bitmap to composite, so nothing
        // is drawn.
        if (!this::bitmap.isInitialized) return
        // The bitmap is reused across frames, so it is cleared before the image is drawn into it
        // again.
        this.bitmap.eraseColor(Color.TRANSPARENT)
        super.onDraw(bitmapCanvas)
        paint.setXfermode(null)
        // The layer isolates the compositing. Without it, SRC_IN would combine with whatever the
        // parent already drew, not just with the path.
        canvas.saveLayer(layerRect, paint, Canvas.ALL_SAVE_FLAG)
        canvas.drawPath(path, paint) // 绘制形状
        paint.setXfermode(xfermode)
        // Only image pixels inside the path survive. restore then blends the layer onto the real
        // canvas.
        canvas.drawBitmap(this.bitmap, 0f, 0f, paint)
        canvas.restore()
    }

    /**
     * 设置是否以圆形裁剪图像
     *
     * @param circle 设置为 `true` 以圆形裁剪图像
     */
    fun setCircle(circle: Boolean) {
        this.circle = circle
        setupPath()
    }

    /**
     * @return 是否以圆形裁剪
     */
    fun isCircle() = this.circle

    /**
     * 使用相同的值设置所有角的半径
     *
     * @param cornerRadiusPx 半径以像素为单位
     */
    fun setCornerRadius(cornerRadiusPx: Int) {
        setCornerRadius(cornerRadiusPx, cornerRadiusPx, cornerRadiusPx, cornerRadiusPx)
    }

    /**
     * 设置每个角的半径
     *
     * @param topLeftCornerRadiusPx     多边形左上角的半径以像素为单位
     * @param topRightCornerRadiusPx    多边形右上角的半径以像素为单位
     * @param bottomRightCornerRadiusPx 多边形右下角的半径以像素为单位
     * @param bottomLeftCornerRadiusPx  多边形左下角的半径以像素为单位
     */
    fun setCornerRadius(
        topLeftCornerRadiusPx: Int, topRightCornerRadiusPx: Int,
        bottomRightCornerRadiusPx: Int, bottomLeftCornerRadiusPx: Int
    ) {
        // Order matches the cornerRadius indices used by init and setupPath.
        cornerRadius[0] = topLeftCornerRadiusPx
        cornerRadius[1] = topRightCornerRadiusPx
        cornerRadius[2] = bottomRightCornerRadiusPx
        cornerRadius[3] = bottomLeftCornerRadiusPx
        setupPath()
    }

    /**
     * 设置绘制View中内容的剪裁形状
     */
    private fun setupPath() {
        // setupPath runs after every change, so the old shape is cleared before rebuilding.
        path.reset()
        // Content-box size after padding. Before layout, both values can be zero or negative.
        val viewWidth = width - paddingLeft - paddingRight
        val viewHeight = height - paddingTop - paddingBottom
        if (this.circle) {
            // The radius is half the smaller content side. For example, 200×100 gives a radius of
            // 50.
            path.addCircle(
                viewWidth / 2f + paddingStart,
                viewHeight / 2f + paddingTop,
                min(viewWidth, viewHeight) / 2f,
                Path.Direction.CW
            )
        } else {
            val startX = paddingLeft.toFloat()
            val startY = paddingTop.toFloat()
            val endX = width.toFloat() - paddingRight
            val endY = height.toFloat() - paddingBottom
            // Integer half of the smaller side caps every corner, so opposite curves cannot
            // overlap. For example, 100×60 content gives 30, so a 40 px corner is drawn as 30.
            val maxRadius = min(viewWidth, viewHeight) / 2

            //左上角圆角
            var radius = when {
                cornerRadius[0] < maxRadius -> cornerRadius[0]
                else -> maxRadius
            }.toFloat()
            // Each corner is a quadratic curve whose control point is the sharp corner, which
            // approximates a quarter circle. The path runs clockwise, starting just below the
            // top-left corner.
            path.moveTo(startX, startY + radius)
            path.quadTo(startX, startY, startX + radius, startY)

            //右上角圆角
            radius = (when {
                cornerRadius[1] < maxRadius -> cornerRadius[1]
                else -> maxRadius
            }).toFloat()
            path.lineTo(endX - radius, startY)
            path.quadTo(endX, startY, endX, startY + radius)

            //右下角圆角
            radius = (when {
                cornerRadius[2] < maxRadius -> cornerRadius[2]
                else -> maxRadius
            }).toFloat()

            path.lineTo(endX, endY - radius)
            path.quadTo(endX, endY, endX - radius, endY)

            //左下角圆角
            radius = (when {
                cornerRadius[3] < maxRadius -> cornerRadius[3]
                else -> maxRadius
            }).toFloat()
            path.lineTo(startX + radius, endY)
            path.quadTo(startX, endY, startX, endY - radius)

        }
        // Closing adds the left edge back to the start point.
        path.close()
        // Redraws the view with the new path.
        invalidate() //重绘
    }
}
