/*
 * Shows a ball that fills with an animated liquid as progress goes from 0 to 100, with a glow
 * shown only at 100. Child sizes are scaled from a fixed design size to whatever size this view
 * gets. The liquid rises by animating its top margin from a start offset toward that offset minus
 * the circle height. setProgress posts each update so it runs on the view's message queue, and
 * onSizeChanged recomputes the offsets and reapplies the stored progress.
 */
package com.pelvonor.chat.modules.chatroom.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.pelvonor.chat.R
import com.pelvonor.chat.utils.OtherUtils

class DragonBall2 : ConstraintLayout {

    // 龙珠液体
    private lateinit var clipCircle: DragonBall2.ClipCircleLayout

    // 圆形瓶子
    private lateinit var waterWaveView: SimpleDraweeView

    // 龙珠整体装饰
    private lateinit var dragonView: SimpleDraweeView

    // 炫光
    private lateinit var flashView: SimpleDraweeView

    private var progressAnimator: ValueAnimator? = null

    // 当前进度
    private var progress = -1

    /**
     * Design dimensions; onSizeChanged scales each by measured width over dw or measured height
     * over dh, and the liquid offsets are built from rd and wt.
     */
    private val dw = 196f
    private val dh = 238f
    private val ww = 140f
    private val wh = 170f
    private val wt = 38f
    private val rd = 132f
    private val rt = 44f
    private val wd = 217f
    /**
     * Liquid top margin in pixels at progress 0; totalMargin is how far it moves up by 100. The
     * constructor sets both from screen density, and onSizeChanged replaces them with the scaled
     * size.
     */
    private var startMargin = 0
    private var totalMargin = 0

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.dragon_ball2, this, true)
        // Canvas.clipPath is not hardware accelerated before API 18, so the view draws in software
        // there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        // The glow is scaled from 217 against a 196 design width, so it is wider than this view
        // and would be cut off without this.
        clipChildren = false

        // The cast and the !! calls throw if the inflated layout lacks these ids or types.
        clipCircle = findViewById<View>(R.id.clipCircle) as ClipCircleLayout
        waterWaveView = findViewById(R.id.waterWave)!!
        dragonView = findViewById(R.id.dragon)!!
        flashView = findViewById(R.id.flash)!!

        flashView.visibility = View.GONE

        startMargin = ((rd - wt) * resources.displayMetrics.density).toInt()
        totalMargin = (rd * resources.displayMetrics.density).toInt()

        setProgress(0)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // 动态计算宽高
        if (measuredWidth != 0 && measuredHeight != 0) {
            dragonView.layoutParams.width = measuredWidth
            dragonView.layoutParams.height = measuredHeight

            // Example: a 392 by 476 view gives scale 2, so the liquid is 280 by 340, the circle
            // 264 by 264 with top margin 88, and the glow 434 by 434.
            val scalex = measuredWidth / dw
            val scaley = measuredHeight / dh
            waterWaveView.layoutParams.width = (ww * scalex).toInt()
            waterWaveView.layoutParams.height = (wh * scaley).toInt()
            clipCircle.layoutParams.width = (rd * scalex).toInt()
            clipCircle.layoutParams.height = (rd * scaley).toInt()
            (clipCircle.layoutParams as LayoutParams).topMargin = (rt * scaley).toInt()
            flashView.layoutParams.width = (wd * scalex).toInt()
            flashView.layoutParams.height = (wd * scaley).toInt()

            // With scale 2: startMargin = 264 - 76 = 188 and totalMargin = 264.
            startMargin = (rd * scaley - wt * scaley).toInt()
            totalMargin = (rd * scaley).toInt()

            // Calls progress directly, bypassing setProgress's equality check, so the liquid moves
            // to the new offsets even when the value is unchanged.
            progress(progress)
        }
    }

    @JvmOverloads
    fun setImage(dragon: String, waterWave: String, flash: String = "") {
        // The tag holds the last loaded name, so passing the same name again does not restart the
        // load.
        if (dragon != dragonView.tag) {
            dragonView.setImageURI(OtherUtils.getFileUrl(dragon))
            dragonView.tag = dragon
        }
        if (waterWave != waterWaveView.tag) {
            val controller = Fresco.newDraweeControllerBuilder()
                    .setUri(OtherUtils.getFileUrl(waterWave))
                    .setAutoPlayAnimations(true)
                    .setOldController(waterWaveView.controller)
                    .build()
            waterWaveView.controller = controller
            waterWaveView.tag = waterWave
        }
        // An empty flash leaves the current glow image as it is.
        if (flash != "" && flash != flashView.tag) {
            val controller2 = Fresco.newDraweeControllerBuilder()
                    .setUri(OtherUtils.getFileUrl(flash))
                    .setAutoPlayAnimations(true)
                    .setOldController(flashView.controller)
                    .build()
            flashView.controller = controller2
            flashView.tag = flash
        }
    }

    fun setProgress(progress: Int) {
        // this.progress changes only when the posted call runs, so two calls made before it runs
        // both post.
        if (this.progress != progress) {
            post {
                progress(progress)
            }
        }
    }

    /**
     * Clamps to 0..100 and stores the clamped value. With startMargin 188 and totalMargin 264, 50
     * gives 188 - 132 = 56, 100 gives -76 and 0 gives 188.
     */
    fun progress(progress: Int) {
        // Cancelling first means a new target starts from wherever the running animation left the
        // margin.
        progressAnimator?.cancel()
        // 进度为100时显示闪光
        val margin = when {
            progress >= 100 -> {
                this.progress = 100
                flashView.visibility = View.VISIBLE
                startMargin - totalMargin
            }
            progress <= 0 -> {
                this.progress = 0
                flashView.visibility = View.GONE
                startMargin
            }
            else -> {
                this.progress = progress
                flashView.visibility = View.GONE
                startMargin - (totalMargin * progress / 100f).toInt()
            }
        }
        // 动画更新进度
        progressAnimator = ValueAnimator.ofInt((waterWaveView.layoutParams as FrameLayout.LayoutParams).topMargin, margin).apply {
            interpolator = DecelerateInterpolator()
            duration = 200L
            addUpdateListener {
                val params = waterWaveView.layoutParams as FrameLayout.LayoutParams
                params.topMargin = it.animatedValue as Int
                waterWaveView.layoutParams = params
            }
            start()
        }
    }

    // 支持圆形clip的layout
    class ClipCircleLayout : ConstraintLayout {
        private lateinit var clipPath: Path

        constructor(context: Context) : this(context, null)

        constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

        constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            }
        }

        override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
            super.onSizeChanged(w, h, oldW, oldH)
            // The circle is centred at (radius, radius), which is the view centre only when width
            // equals height.
            val radius = Math.max(w, h) / 2f
            clipPath = Path()
            clipPath.addCircle(radius, radius, radius, Path.Direction.CCW)
            clipPath.close()
        }

        override fun dispatchDraw(canvas: Canvas) {
            // clipPath is lateinit, so this relies on onSizeChanged having run before the first
            // draw.
            canvas.clipPath(clipPath)
            super.dispatchDraw(canvas)
        }
    }
}
