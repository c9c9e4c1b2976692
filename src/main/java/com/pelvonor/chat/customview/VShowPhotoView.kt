/*
 * Shows photos in a PhotoView while keeping bitmaps within the largest size the drawing canvas
 * accepts. Until the first onDraw reports those limits, an incoming BitmapDrawable is held in
 * tempDrawable and applied from onDraw. After that, oversized bitmaps are scaled down on a
 * background dispatcher and set back on the main dispatcher. loadGeneration ties each background
 * result to the call that started it, so only the newest request is displayed.
 */
package com.pelvonor.chat.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import uk.co.senab.photoview.PhotoView
import com.pelvonor.chat.refactor.base.launchWithDefaultDispatcher
import com.pelvonor.chat.refactor.base.withMainDispatcher
import kotlin.math.min

/**
 * 展示照片的View，
 */
class VShowPhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : PhotoView(context, attrs, defStyleAttr) {
    private var tempDrawable: Drawable? = null
    /**
     * Zero means no canvas has been drawn yet; setImageDrawable defers bitmaps while either limit
     * is zero.
     */
    private var canvasMaxBitmapWidth: Int = 0
    private var canvasMaxBitmapHeight: Int = 0

    /**
     *  每次设置 Drawable 时递增，用于丢弃过期的缩放结果
     */
    private var loadGeneration: Int = 0

    override fun onDraw(canvas: Canvas) {
        val maxBitmapWidth = canvas.maximumBitmapWidth
        val maxBitmapHeight = canvas.maximumBitmapHeight
        canvasMaxBitmapWidth = maxBitmapWidth
        canvasMaxBitmapHeight = maxBitmapHeight
        // Replays the deferred drawable now that the limits are known; the field is cleared first
        // so the drawable is applied only once.
        tempDrawable?.let {
            this.tempDrawable = null
            setImageDrawable(it)
        }
        super.onDraw(canvas)
    }

    override fun setImageDrawable(drawable: Drawable?) {
        // Marks that a newer drawable arrived, so a scaled bitmap still being built for an earlier
        // one is dropped.
        loadGeneration++
        if (drawable is BitmapDrawable) {
// 尚未获取到画布的最大位图尺寸时，先缓存到此变量，等待 onDraw 时获取 maxBitmap 尺寸后再设置
            if (canvasMaxBitmapWidth == 0 || canvasMaxBitmapHeight == 0) {
                this.tempDrawable = drawable
                return
            }
            val bitmap = drawable.bitmap ?: return super.setImageDrawable(drawable)
            // Scales by the tighter ratio with a 0.992 margin. A 10000x3000 bitmap with 4096x4096
            // limits exceeds only in width, so scale = 4096 / 10000 * 0.992 ≈ 0.406, giving about
            // 4063x1219.
            val scale = if (bitmap.width > canvasMaxBitmapWidth && bitmap.height > canvasMaxBitmapHeight) {
                val widthScale = canvasMaxBitmapWidth.toFloat() / bitmap.width
                val heightScale = canvasMaxBitmapHeight.toFloat() / bitmap.height
                min(widthScale * 0.992f, heightScale * 0.992f)
            } else if (bitmap.width > canvasMaxBitmapWidth) {
                canvasMaxBitmapWidth.toFloat() / bitmap.width * 0.992f
            } else if (bitmap.height > canvasMaxBitmapHeight) {
                canvasMaxBitmapHeight.toFloat() / bitmap.height * 0.992f
            } else {
                1f
            }
            if (scale == 1f) {
                return super.setImageDrawable(drawable)
            }
            val generation = loadGeneration
            launchWithDefaultDispatcher {
                val bmp = scaleBitmap(bitmap, scale)
                withMainDispatcher {
                    // If another drawable was set while scaling ran, the counter has moved on and
                    // this result is dropped.
                    if (generation == loadGeneration) super.setImageDrawable(BitmapDrawable(resources, bmp))
                }
            }
        } else {
            super.setImageDrawable(drawable)
        }
    }

    /**
     * Filtering is enabled, so the scaled copy is smoothed rather than sampled by nearest pixel.
     */
    private fun scaleBitmap(src: Bitmap, scale: Float): Bitmap {
        val matrix = Matrix()
        //设置缩放
        matrix.postScale(scale, scale)
        //返回缩放后的Bitmap
        return Bitmap.createBitmap(src, 0, 0, src.width, src.height, matrix, true)
    }
}
