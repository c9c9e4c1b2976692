/*
 * A dragon image sits over a water-wave image whose level shows progress from 0 to 100. setImage
 * loads both images through Fresco and skips a reload when the key matches the one stored in the
 * view's tag. setProgress turns the clamped progress into a top margin for the wave view and
 * animates toward it, cancelling any animation still running. ClipCircleLayout clips its children
 * to a circle. init inflates the layout, computes the pixel margins and sets progress to 0.
 */
package com.pelvonor.chat.modules.chatroom.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.pelvonor.chat.R
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.refactor.util.Log

class DragonBall @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val waterWaveView: SimpleDraweeView
    private val dragonView: SimpleDraweeView
    private val startMargin: Int
    private val totalMargin: Int
    /**
     * Starts at -1 so that setProgress(0) in init is not skipped as unchanged.
     */
    private var progress = -1
    private var progressAnimator: ValueAnimator? = null

    fun setImage(dragon: String, waterWave: String) {
        Log.d(javaClass.simpleName, "dragon:" + OtherUtils.getFileUrl(dragon))
        // The tag holds the raw key, not the resolved URL, so an unchanged key causes no reload.
        if (dragon != dragonView.tag) {
            dragonView.setImageURI(OtherUtils.getFileUrl(dragon))
            dragonView.tag = dragon
        }
        if (waterWave != waterWaveView.tag) {
            // Passing the old controller lets Fresco reuse it, and auto-play starts animated
            // images.
            val controller = Fresco.newDraweeControllerBuilder()
                    .setUri(OtherUtils.getFileUrl(waterWave))
                    .setAutoPlayAnimations(true)
                    .setOldController(waterWaveView.controller)
                    .build()
            waterWaveView.controller = controller
            waterWaveView.tag = waterWave
        }
    }

    fun setProgress(progress: Int) {
        if (this.progress != progress) {
            if (progressAnimator != null) {
                // Cancelling stops the old animator from writing margins alongside the new one.
                progressAnimator!!.cancel()
            }
            val topMargin: Int
            if (progress >= 100) {
                topMargin = startMargin - totalMargin
                this.progress = 100
            } else if (progress <= 0) {
                topMargin = startMargin
                this.progress = 0
            } else {
                // With startMargin 123 and totalMargin 141, progress 50 gives 141*50/100 = 70.5,
                // truncated to 70, so the margin is 53.
                topMargin = startMargin - (totalMargin * progress / 100f).toInt()
                this.progress = progress
            }
            // Starts from the current margin, which may be mid-animation, and the cast assumes the
            // wave view's parent is a FrameLayout.
            progressAnimator = ValueAnimator.ofInt((waterWaveView.layoutParams as FrameLayout.LayoutParams).topMargin, topMargin)
            progressAnimator!!.interpolator = DecelerateInterpolator()
            progressAnimator!!.duration = 200
            progressAnimator!!.addUpdateListener { animator: ValueAnimator ->
                val layoutParams: FrameLayout.LayoutParams? = waterWaveView.layoutParams as FrameLayout.LayoutParams
                layoutParams!!.topMargin = animator.animatedValue as Int
                // Reassigning layoutParams requests a new layout, so the wave moves on each frame.
                waterWaveView.layoutParams = layoutParams
            }
            progressAnimator!!.start()
        }
    }

    class ClipCircleLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
        private lateinit var clipPath: Path

        init {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // Below API 18, hardware canvases do not support clipPath, so this view draws in
                // software.
                setLayerType(LAYER_TYPE_SOFTWARE, null)
            }
        }

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)
            // The larger side sets the radius, so a 100x80 view gives radius 50 centered at
            // (50,50).
            val radius = (w.coerceAtLeast(h) / 2f)
            clipPath = Path().apply {
                addCircle(radius, radius, radius, Path.Direction.CCW)
                close()
            }
        }

        override fun dispatchDraw(canvas: Canvas) {
            // clipPath is first set in onSizeChanged, which runs before the first draw.
            canvas.clipPath(clipPath)
            super.dispatchDraw(canvas)
        }

    }


    init {
        LayoutInflater.from(context).inflate(R.layout.dragon_ball, this, true)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }
        waterWaveView = findViewById(R.id.waterWave)
        dragonView = findViewById(R.id.dragon)
        // dp is converted to px with rounding: at density 3 this gives 123 px, and the next line
        // gives 141 px, so full progress puts the wave at -18 px.
        startMargin = (41 * resources.displayMetrics.density + 0.5f).toInt()
        totalMargin = (47 * resources.displayMetrics.density + 0.5f).toInt()
        setProgress(0)
    }
}
