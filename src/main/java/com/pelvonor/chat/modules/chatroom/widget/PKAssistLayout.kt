/*
 * Floats a view from the bottom centre of this frame to its top along a randomized cubic curve
 * over three seconds, fading it out and then removing it. addPKAssistView adds a PKAssistView at
 * the size that view reports and at once calls start, so the frame must already be laid out for
 * width and height to shape the curve. The offset passed in decides which way a control point is
 * mirrored when it falls outside the frame. A short scale pop runs on top unless it is turned off.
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
import android.widget.FrameLayout
import kotlin.math.abs
import kotlin.random.Random

class PKAssistLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * When false, the update listeners leave scaleX and scaleY untouched while position and alpha
     * still animate. It is read on every frame, so a change also affects flights already running.
     */
    private var scaleAnim = true

    fun setScaleAnim(enabled: Boolean) {
        scaleAnim = enabled
    }

    /**
     * getOffset reads the view's data, so setPKAssistData must be called on the view before it is
     * added here.
     */
    fun addPKAssistView(pkAssistView: PKAssistView) {
        addView(pkAssistView, pkAssistView.getViewWidth(),
            pkAssistView.getViewHeight())
        start(pkAssistView, pkAssistView.getViewWidth(),
            pkAssistView.getViewHeight(), pkAssistView.getOffset())
    }

    fun start(view: View, viewWidth: Int, viewHeight: Int, offset: Int) {
        val duration: Long = 3000
        val path = Path()
        // random horizontal deviations of the two control points
        val deviation1 = if (width / 2 > 0) Random.nextInt(width / 2) else 0
        val deviation3 = if (width / 2 > 0) Random.nextInt(width / 2) else 0
        // The start point is horizontally centred and rests on the bottom edge. With a 600x900
        // frame and a 100x100 view it is (250, 800), and y1 and y3 become about 533 and 267, two
        // thirds and one third of the way up.
        val x2: Float = ((width - viewWidth).toFloat()) / 2
        val y2: Float = (height - viewHeight).toFloat()
        // The parity of the random draw picks the sign. Width 600 gives a draw in 0..299, so 120
        // becomes +120 and 121 becomes -121, placing the control point right or left of centre.
        val dx1 = deviation1 * (if (deviation1 % 2 == 0) 1 else -1)
        var x1: Float = dx1 + x2
        val y3: Float = y2 / 3
        val y1: Float = 2 * y3
        val dx3 = deviation3 * (if (deviation3 % 2 == 0) 1 else -1)
        var x3: Float = dx3 + x2
        val y4: Float = 0f
        // Offset 0, or any other value, leaves both points where they were drawn.
        when (offset) {
            -1 -> {
                //如果超出屏幕，以中心轴对称
                if (x1 < 0) {
                    // Mirrors the point across the centre line: with x2 at 250 and dx1 at -271, x1
                    // is -21 and becomes 521.
                    x1 = x2 + abs(dx1)
                }
                if (x3 < 0) {
                    x3 = abs(dx3) + x2
                }
            }
            1 -> {
                // A point past the right limit width - viewWidth is mirrored to the same distance
                // left of centre.
                if (x1 > 0) {
                    if (x1 > width - viewWidth) {
                        x1 = x2 - abs(dx1)
                    }
                }
                if (x3 > 0) {
                    if (x3 > width - viewWidth) {
                        x3 = x2 - abs(dx3)
                    }
                }
            }
        }
        path.moveTo(x2, y2)
        // The curve ends on the top edge directly above the second control point, so the final x
        // is x3.
        path.cubicTo(x1, y1, x3, y3, x3, y4)
        // API 21 and above animate X and Y straight from the path. Older versions sample the same
        // path by hand in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val mAnimator = ObjectAnimator.ofFloat(view, View.X, View.Y, path)
            mAnimator.duration = duration
            mAnimator.interpolator = LinearInterpolator()
            mAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // Removal is posted, so the view is detached on a later pass of the message
                    // queue rather than inside the end callback.
                    post { removeView(view) }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            mAnimator.addUpdateListener {
                // The first 200 ms grow the scale from 0.2 to 1.1, and 200 to 300 ms settle it
                // back to 1.0. At fraction 0.05 (150 ms), scale maps 0.05 from 0..0.0667 onto
                // 0.2..1.1, giving 0.875.
                if (mAnimator.animatedFraction * duration < 200)
                    scale(mAnimator.animatedFraction.toDouble(), 0.0, (200f / duration).toDouble(), 0.2, 1.1).let {
                        if (scaleAnim) {
                            view.scaleX = it
                            view.scaleY = it
                        }
                    }
                else if (mAnimator.animatedFraction * duration < 300)
                    scale(mAnimator.animatedFraction.toDouble(), (200f / duration).toDouble(), (300f / duration).toDouble(), 1.1, 1.0).let {
                        if (scaleAnim) {
                            view.scaleX = it
                            view.scaleY = it
                        }
                    }
                else 1f.let {
                    if (scaleAnim) {
                        view.scaleX = it
                        view.scaleY = it
                    }
                }
                // Opacity falls linearly with time and reaches zero just as the flight ends at
                // 3000 ms.
                view.alpha = 1.0f - mAnimator.animatedFraction
            }
            mAnimator.start()
        } else {
            //虽然大于21用不到这个妖孽了
            val mAnimator = ObjectAnimator.ofFloat(1.0f)
            mAnimator.duration = duration
            mAnimator.interpolator = LinearInterpolator()
            mAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    post { removeView(view) }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            //添加动画监听
            val measure = PathMeasure(path, false)
            // This reused buffer is filled by getPosTan with the x and y at the current distance
            // along the path.
            val current = floatArrayOf(0f, 0f)
            mAnimator.addUpdateListener {
                // Distance along the curve grows in proportion to elapsed time, so the view moves
                // at constant speed along the path. The tangent is not requested.
                measure.getPosTan(measure.length * mAnimator.animatedFraction, //当前的长度
                    current, null)
                view.x = current[0]
                view.y = current[1]
                if (mAnimator.animatedFraction * duration < 200)
                    scale(mAnimator.animatedFraction.toDouble(), 0.0, (200f / duration).toDouble(), 0.2, 1.1).let {
                        if (scaleAnim) {
                            view.scaleX = it
                            view.scaleY = it
                        }
                    }
                else if (mAnimator.animatedFraction * duration < 300)
                    scale(mAnimator.animatedFraction.toDouble(), (200f / duration).toDouble(), (300f / duration).toDouble(), 1.1, 1.0).let {
                        if (scaleAnim) {
                            view.scaleX = it
                            view.scaleY = it
                        }
                    }
                else {
                    1f.let {
                        if (scaleAnim) {
                            view.scaleX = it
                            view.scaleY = it
                        }
                    }
                }
                view.alpha = 1.0f - mAnimator.animatedFraction
            }
            mAnimator.start()
        }
    }

    /**
     * Maps a from the range b..c linearly onto d..e. When a equals b the result is d, when a
     * equals c it is e, and values outside b..c extrapolate.
     */
    private fun scale(a: Double, b: Double, c: Double, d: Double, e: Double): Float {
        return (((a - b) / (c - b)) * (e - d) + d).toFloat()
    }
}
