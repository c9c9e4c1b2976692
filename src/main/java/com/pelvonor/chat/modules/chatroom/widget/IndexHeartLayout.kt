/*
 * Floats copies of a heart image from the bottom centre of the layout to its top along a randomly
 * bent cubic Bézier curve. addHeartView adds a fresh ImageView sized by a template view's layout
 * params, then start() builds the path and runs a 6000 ms animation. The animation grows, shrinks
 * and fades the heart and then removes it. On API 21 and up an ObjectAnimator follows the path
 * directly; below that, a PathMeasure samples the path on each frame.
 */
package com.pelvonor.chat.modules.chatroom.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Path
import android.graphics.PathMeasure
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvonor.chat.R
import kotlin.random.Random

class IndexHeartLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * heartView only serves as a template: its layout params are reused and its measured size
     * centres the path, so it should already be measured.
     */
    fun addHeartView(heartView: ImageView, offset: Int) {
        val imageView = ImageView(context)
        imageView.setImageResource(R.drawable.icon_index_heart)

        addView(imageView, heartView.layoutParams)
        start(imageView, heartView.measuredWidth, heartView.measuredHeight, offset)
    }

    fun start(view: View, viewWidth: Int, viewHeight: Int, offset: Int) {
        // Before layout the width is 0, so the method returns and the added view stays in place
        // without animating.
        if (width <= 0) {
            return
        }
        val path = Path()
        //随机横向偏移，奇偶决定方向
        val bezierHeight = Random.nextInt(width / 2)
        // Each control point is shifted by a value in [0, width/2), to the right when the value is
        // even and to the left when it is odd; e.g. with width 400 and a value of 37, point A
        // moves 37 px left of offsetX.
        val bezierHeight2 = Random.nextInt(width / 2)
        //确定关键点坐标
        val offsetX = (width - viewWidth) / 2f
        // The path starts at bottom centre: with a 400x800 layout and a 40x40 view, it starts at
        // (180, 760), with A at height 506.7 and B at height 253.3.
        val offsetY = height - viewHeight.toFloat()
        val pointAX = offsetX + (bezierHeight * if (bezierHeight % 2 == 0) 1 else -1)
        val pointAY = offsetY / 3 * 2
        val pointBX = offsetX + (bezierHeight2 * if (bezierHeight2 % 2 == 0) 1 else -1)
        val pointBY = offsetY / 3
        //超出边界吸附
        var newPointAX = pointAX
        var newPointBX = pointBX
        // offset -1 mirrors a control point that went below x 0 across offsetX (e.g. -20 becomes
        // 180 + 200 = 380). offset 1 mirrors one past width minus viewWidth back to the left. Any
        // other value leaves both points as they are.
        when (offset) {
            -1 -> {
                if (pointAX < 0) {
                    newPointAX = offsetX + Math.abs(pointAX - offsetX)
                }
                if (pointBX < 0) {
                    newPointBX = offsetX + Math.abs(pointBX - offsetX)
                }
            }
            1 -> {
                //上限
                if (pointAX > 0 && pointAX > width - viewWidth.toFloat()) {
                    //吸附
                    newPointAX = offsetX - Math.abs(pointAX - offsetX)
                }
                if (pointBX > 0 && pointBX > width - viewWidth.toFloat()) {
                    newPointBX = offsetX - Math.abs(pointBX - offsetX)
                }
            }
        }
        path.moveTo(offsetX, offsetY)
        // The end point reuses B's x, so the heart finishes at the top directly above the second
        // control point.
        path.cubicTo(newPointAX, pointAY, newPointBX, pointBY, newPointBX, 0f)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This overload moves both the X and Y properties along the path at once.
            val translateAnimator = ObjectAnimator.ofFloat(view, View.X, View.Y, path)
            translateAnimator.duration = 6000
            translateAnimator.interpolator = LinearInterpolator()
            translateAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {

                }

                override fun onAnimationEnd(animator: Animator) {
                    // Removal is posted, so the child list is changed on a later message rather
                    // than inside the animator's callback.
                    post { removeView(view) }
                }

                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationRepeat(animator: Animator) {

                }
            })
            translateAnimator.addUpdateListener {
                val value = translateAnimator.animatedFraction
                val alphaValue = 1 - value
                var scale = 0f
                // Phases are measured as fraction times 3000. Below 200 (fraction under 1/15), the
                // scale grows from 0.2 to 1.1; e.g. at 0.05 it gives 0.2 + 0.75 * 0.9 = 0.875.
                // Below 300, it settles to 1.0. After that it is 1 minus the fraction, so it drops
                // to 0.9 at the boundary.
                if (value * 3000 < 200) {
                    scale = scale(value.toDouble(), 0.0, (200f / 3000).toDouble(), 0.2f.toDouble(), 1.1f.toDouble())
                } else if (value * 3000 < 300) {
                    scale = scale(value.toDouble(), (200f / 3000).toDouble(), (300f / 3000).toDouble(), 1.1f.toDouble(), 1.0)
                } else {
                    scale = 1f - value
                }
                view.scaleX = scale
                view.scaleY = scale
                view.alpha = alphaValue
            }
            translateAnimator.start()
        } else {
            // This animator animates no property; it only drives animatedFraction from 0 to 1, and
            // position is taken from the path each frame.
            val alphaAnimator = ObjectAnimator.ofFloat(1f)
            alphaAnimator.duration = 6000
            alphaAnimator.interpolator = LinearInterpolator()
            alphaAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {

                }

                override fun onAnimationEnd(animator: Animator) {
                    post(object : Runnable {
                        override fun run() {
                            removeView(view)
                        }
                    })
                }

                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationRepeat(animator: Animator) {

                }
            })
            val measure = PathMeasure(path, false)
            val tan = FloatArray(2)
            alphaAnimator.addUpdateListener {
                val value = alphaAnimator.animatedFraction
                val alphaValue = 1 - value
                var scale = 0f
                if (value * 3000 < 200) {
                    scale = scale(value.toDouble(), 0.0, (200f / 3000).toDouble(), 0.2f.toDouble(), 1.1f.toDouble())
                } else if (value * 3000 < 300) {
                    scale = scale(value.toDouble(), (200f / 3000).toDouble(), (300f / 3000).toDouble(), 1.1f.toDouble(), 1.0)
                } else {
                    scale = 1f - value
                }
                // getPosTan writes the point at this distance along the path into tan as x and y;
                // the tangent output is not requested.
                measure.getPosTan(measure.length * value, tan, null)
                view.x = tan[0]
                view.y = tan[1]
                view.scaleX = scale
                view.scaleY = scale
                view.alpha = alphaValue
            }
            alphaAnimator.start()
        }
    }

    /**
     * Maps inputValue linearly from [inputStart, inputEnd] onto [outputStart, outputEnd] without
     * clamping; e.g. 0.5 in [0, 1] onto [0.2, 1.1] gives 0.65.
     */
    private fun scale(
        inputValue: Double,
        inputStart: Double,
        inputEnd: Double,
        outputStart: Double,
        outputEnd: Double
    ): Float {
        return ((inputValue - inputStart) / (inputEnd - inputStart) * (outputEnd - outputStart) + outputStart).toFloat()
    }
}
