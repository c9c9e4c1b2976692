/*
 * Plays a reward badge that pops in, flies along a curve to a target point while it shrinks, and
 * then removes itself from its parent. Callers set the icon and text with setData and assign
 * endPoint before they call startAnim. The pop-in's end action calls startMoveAnim, which records
 * the start point and runs a quadratic Bezier animation whose frames go to onAnimationUpdate.
 */
package com.pelvonor.chat.modules.room.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.constraintlayout.widget.ConstraintLayout

import com.pelvonor.chat.databinding.WatchLiveTaskRewardBinding
import com.pelvonor.chat.refactor.util.ImageLoader

class WatchLiveTaskReward @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ValueAnimator.AnimatorUpdateListener {


    val binding = WatchLiveTaskRewardBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(icon: String, text: String) {
        ImageLoader.displayImage(binding.iconView, icon, binding.iconView)
        binding.textView.text = text
        binding.textView2.text = text
    }

    fun startAnim() {
        // Scales from 0 to 1 over 600 ms; the strong decelerate factor puts most of the growth
        // near the start.
        scaleX = 0f
        scaleY = 0f
        animate().apply {
            duration = 600
            interpolator = DecelerateInterpolator(5f)
            scaleX(1f)
            scaleY(1f)
            withEndAction { startMoveAnim() }
        }.start()
    }

    var startPoint = Point()
    /**
     * Target of the flight, taken together with the window coordinates of the start; it stays (0,
     * 0) unless the caller assigns it.
     */
    var endPoint = Point()

    private fun startMoveAnim() {
        val array = IntArray(2)
        // The start point is read from the window location after the pop-in, so it is the view's
        // settled on-screen position.
        binding.root.getLocationInWindow(array)
        startPoint = Point(array[0], array[1])
        startBeizerAnimation()
    }

    private fun startBeizerAnimation() {
        if (startPoint != null && endPoint != null) {
            // The control point sits midway between start and end in x and 150dp above the start
            // in y, which bows the path upward.
            val controllPoint = Point(
                (startPoint.x + endPoint.x) / 2,
                (startPoint.y - convertDpToPixel(150f, context)).toInt()
            )

            val aniamtor = ValueAnimator.ofObject(
                BezierEvaluator(controllPoint), startPoint, endPoint
            )

            aniamtor.addUpdateListener(this)

            aniamtor.duration = 1000

            aniamtor.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // When the flight ends the view removes itself from its parent, so each badge
                    // runs only once.
                    super.onAnimationEnd(animation)
                    (parent as ViewGroup).removeView(this@WatchLiveTaskReward)
                }
            })

            aniamtor.interpolator = AccelerateDecelerateInterpolator()

            aniamtor.start()
        }
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress: Float = animation.animatedFraction
        // Shrinks with the animated fraction: at 0.25 the scale is 0.75, and it reaches 0 at the
        // end.
        val scale = 1f - progress
        scaleX = scale
        scaleY = scale

        val point: Point = animation.animatedValue as Point
        this.x = point.x.toFloat()
        this.y = point.y.toFloat()
        invalidate()
    }

    private fun convertDpToPixel(dp: Float, context: Context): Float {
        //分辨率
        val resources = context.resources
        val metrics = resources.displayMetrics
        // Multiplies by densityDpi over 160: at 480 dpi, 150dp becomes 450 px.
        return dp * (metrics.densityDpi / 160f)
    }

    class BezierEvaluator constructor(private val controllPoint: Point) : TypeEvaluator<Point> {
        override fun evaluate(fraction: Float, startValue: Point, endValue: Point): Point {
            // Computes the quadratic Bezier (1-t)²·start + 2t(1-t)·control + t²·end. At t = 0.5,
            // with start y 1000, control y 550 and end y 200, y = 250 + 275 + 50 = 575.
            val leftTime = 1 - fraction
            val point = Point()

            //代入公式
            point.x = (leftTime * leftTime * startValue.x + 2 * fraction * leftTime * controllPoint.x
                    + fraction * fraction * endValue.x).toInt()
            point.y = (leftTime * leftTime * startValue.y + 2 * fraction * leftTime * controllPoint.y
                    + fraction * fraction * endValue.y).toInt()

            return point
        }
    }

}
