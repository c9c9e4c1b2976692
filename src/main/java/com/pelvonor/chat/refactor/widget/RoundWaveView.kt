/*
 * Draws a ripple of rounded rectangles that grow from a 15dp inset out to the view edges while
 * fading, each filled with a linear gradient across the view. An endlessly repeating ValueAnimator
 * is only a tick source: each update moves every wave's scale up and alpha down by fixed steps,
 * adds a new wave once duration / circleCount milliseconds have passed, and requests a redraw.
 * onDraw paints the waves and drops those whose alpha has reached zero. The setters recompute the
 * steps, while startAnimation and stopAnimation own the animator and reset the wave list.
 */
package com.pelvonor.chat.refactor.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.animation.ValueAnimator
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.pelvonor.chat.refactor.util.ScreenUtil
import kotlin.math.max

class RoundWaveView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * 水波梯度渲染颜色
     */
    private var colors = intArrayOf(
        0xff02a4ba.toInt(),
        0xff18ddbd.toInt()
    )

    /**
     * 动画时间单位为毫秒
     * 默认2560
     */
    private var duration: Long = 0

    /**
     * 圆形波纹的个数
     */
    private var circleCount: Int = 0

    /**
     * 动画步长
     */
    private var alphaStep: Int = 0
    private var scaleStep: Float = 0F

    /**
     * Grown by the animator update listener and shrunk by onDraw as waves fade out.
     */
    private val circularWaves = ArrayList<CircularWave>()
    private val paint = Paint()

    private var animator: ValueAnimator? = null

    /**
     * Zero after stopAnimation, so the first update after a start adds a wave at once.
     */
    private var lastAddCircularWave: Long = 0

    init {
        paint.isAntiAlias = true
        setDuration(2560)
        setCircleCount(6)
    }

    fun setDuration(duration: Long) {
        this.duration = duration
        updateStep()
    }

    fun setCircleCount(count: Int) {
        circleCount = count
        updateStep()
    }

    fun setColors(colors: IntArray) {
        this.colors = colors
        updateStep()
    }

    private fun updateStep() {
        // Treats each update as 16 ms: for 2560, 2560 / 16 = 160 updates, alphaStep = (255 / 160 +
        // 0.5).toInt() = 2 and scaleStep = 1 / 160 = 0.00625. Alpha then reaches 0 after 128
        // updates, so a wave is removed at scale 0.8, before it reaches full size.
        alphaStep = (255 / (duration.toFloat() / 16) + 0.5f).toInt()
        val scaleRange = 1f
        scaleStep = (scaleRange / (duration.toFloat() / 16))
    }

    /**
     * 开始动画
     */
    fun startAnimation() {
        // Stopping first prevents two animators running together and clears waves left from an
        // earlier run.
        stopAnimation()

        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            // The animated value is never read; wave speed comes from the per-update steps, so it
            // follows the update rate, not this duration.
            setDuration(1000)
            setInterpolator(LinearInterpolator())
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                for (circularWave in circularWaves) {
                    circularWave.scale += scaleStep
                    circularWave.alpha -= alphaStep
                    if (circularWave.alpha < 0) {
                        circularWave.alpha = 0
                    }
                    if (circularWave.scale > 1f) {
                        circularWave.scale = 1f
                    }
                }

                val now = System.currentTimeMillis()
                // With the defaults a wave is added every 2560 / 6 = 426 ms; circleCount must not
                // be zero, since Long division by zero throws.
                if (now - lastAddCircularWave >= this@RoundWaveView.duration / circleCount) {
                    circularWaves.add(CircularWave())
                    lastAddCircularWave = now
                }

                invalidate()
            }
        }


        animator?.start()
    }

    /**
     * 停止动画
     */
    fun stopAnimation() {
        // The guard makes a call while idle a no-op, leaving the wave list untouched.
        if (animator != null) {
            animator?.cancel()
            animator = null

            circularWaves.clear()
            lastAddCircularWave = 0
        }
    }

    /**
     * 动画是否在播放中
     */
    fun isAnimationPlaying(): Boolean {
        return animator != null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val w = width.toFloat()
        val h = height.toFloat()

        val radius = max(w, h)

        val rect = RectF()

        val iterator = circularWaves.iterator()
        while (iterator.hasNext()) {
            val circularWave = iterator.next()
            paint.color = circularWave.color
            paint.alpha = circularWave.alpha
            // With a shader set, the gradient supplies the colour while the paint alpha set just
            // above still controls transparency.
            paint.shader = LinearGradient(
                0.0f, 0.0f, w, h, colors, null, Shader.TileMode.CLAMP
            )

            // The inset is maxRippleWidth * (1 - scale), so scale 0 gives the full 15dp inset and
            // scale 1 touches the view edges.
            rect.left =
                circularWave.maxRippleWidth * (1 - circularWave.scale)
            rect.right =
                w - circularWave.maxRippleWidth * (1 - circularWave.scale)
            rect.top =
                circularWave.maxRippleWidth * (1 - circularWave.scale)
            rect.bottom =
                h - circularWave.maxRippleWidth * (1 - circularWave.scale)

            // A corner radius of half the height gives rounded ends when the view is at least as
            // wide as it is tall.
            canvas.drawRoundRect(rect, h / 2.0f, h / 2.0f, paint)

            // Removal comes after drawing, so a wave is drawn once at zero alpha, invisibly,
            // before it leaves the list.
            if (circularWave.alpha == 0) {
                iterator.remove()
            }
        }
    }

    /**
     * 圆形幅射类
     */
    private class CircularWave {
        /**
         * 缩放
         */
        var scale = 0f

        /**
         * 圆形颜色
         */
        var color = Color.BLUE

        /**
         * 透明度
         */
        var alpha = 255

        /**
         * 最大缩放范围
         */
        var maxRippleWidth = ScreenUtil.dp2px(15)
    }

}
