/*
 * Shows a watch-live task card with a prize icon, a minute counter, a seconds countdown with a
 * circular progress ring, and a claim action. The caller must call initData first, which stores
 * the total time, sets the click handler and runs the first tick. After that, the caller feeds the
 * remaining seconds through onTick. At zero or below, onTick hides the ring and mask and starts a
 * heartbeat animation. A tap while seconds remain shows a tip; otherwise it posts the task id, and
 * on success hides the view and hands the returned gift to callBack.
 */
package com.pelvonor.chat.modules.room.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils

import androidx.constraintlayout.widget.ConstraintLayout

import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.WatchLiveTaskBinding
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.model.BaseResponseMode
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.util.FontsUtil
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.ToastUtils

class WatchLiveTaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attach set to true, so the layout's views become direct children of this
     * ConstraintLayout.
     */
    private val binding = WatchLiveTaskBinding.inflate(LayoutInflater.from(context), this, true)

    private val circleProgressBar = CircleProgressBar(context)

    private var totalTime = 0
    private var totalRate = 0

    /**
     * Written by onTick and read by the click handler to decide whether claiming is allowed.
     */
    private var secondUntilFinished = 0

    var callBack: ((GiftItem) -> Unit)? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.time.typeface = FontsUtil.centuryGothicBold
        try {
            // Removed before adding so that a later attach to a window does not add the ring a
            // second time.
            removeView(circleProgressBar)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Added after the inflated children, so the ring is drawn above them across the whole
        // layout.
        addView(circleProgressBar, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    override fun onDetachedFromWindow() {
        clearAnimation()
        super.onDetachedFromWindow()
    }

    fun initData(prize_icon: String, totalTime: Int, taskId: String, secondUntilFinished: Int) {
        ImageLoader.displayImage(binding.icon, prize_icon, binding.icon)
        this.totalTime = totalTime
        // Whole minutes, by integer division: a totalTime of 300 gives 5, and 330 also gives 5.
        totalRate = totalTime / 60
        onClick {
            // Claiming is only allowed once the countdown reaches zero or below, matching onTick;
            // a positive value shows the unfinished tip.
            if (this.secondUntilFinished > 0) {
                ToastUtils.showToast(resources.getString(R.string.watch_live_task_no_finish_tip))
                return@onClick
            }
            PopLoading.setText(resources.getString(R.string.pop_loading)).show(context)
            // The response is parsed as Model. The gift is passed on only for NO_ERROR; on any
            // other code the loading popup closes and the card stays visible.
            post("task-log/create").addParam("task_id", taskId).start(Model::class.java) { response ->
                PopLoading.hide()
                if (response.requestErrorCode == ErrorCode.NO_ERROR) {
                    clearAnimation()
                    visibility = View.GONE
                    callBack?.invoke(response.parsedData.gift_item)
                }
            }
        }
        visibility = View.VISIBLE
        circleProgressBar.visibility = View.VISIBLE
        onTick(secondUntilFinished)
    }


    fun onTick(secondUntilFinished: Int) {
        this.secondUntilFinished = secondUntilFinished
        // Elapsed whole minutes over total minutes: totalTime 300 with 170 seconds left gives 130
        // / 60 = 2, shown as "2/5".
        binding.rate.text = "${(totalTime - secondUntilFinished) / 60}/$totalRate"
        if (secondUntilFinished > 0) {
            // Seconds within the current minute: 170 gives 50, shown as "50S". An exact multiple
            // such as 120 gives "0S" and a full ring.
            val second = secondUntilFinished % 60
            binding.time.text = "${second}S"
            circleProgressBar.progress(second)
        } else {
            binding.time.text = ""
            circleProgressBar.visibility = View.GONE
            // Runs on every tick at or below zero, so the animation restarts each time such a tick
            // arrives.
            onFinish()
        }
    }

    fun onFinish() {
        binding.mask.visibility = View.GONE
        // The animation applies to the whole card and is cleared on detach or after a successful
        // claim.
        val animation = AnimationUtils.loadAnimation(context, R.anim.anim_heart_beat)
        startAnimation(animation)
    }

    data class Model(
        val gift_item: GiftItem
    ) : BaseResponseMode()

    data class GiftItem(
        val name: String,
        val number: String,
        val pic: String
    )


    /**
     * Draws a ring arc whose length follows the seconds remaining in the current minute.
     */
    class CircleProgressBar(context: Context) : View(context) {

        private val mPaint = Paint()
        private val progressLineColor = Color.parseColor("#FFFF4D81")
        private val progressLineWidth = 4f


        private val outLineWidth = 2f
        private var circleColor = 0

        private val inCircleColors = ColorStateList.valueOf(Color.TRANSPARENT)

        val bounds = Rect()
        private val mArcRect = RectF()

        /**
         * Percentage from 0 to 100 of a full circle; it starts as a complete ring.
         */
        private var progress = 100


        init {
            mPaint.isAntiAlias = true
            mPaint.color = progressLineColor
            mPaint.style = Paint.Style.STROKE //绘制空心圆或 空心矩形
            mPaint.strokeWidth = progressLineWidth
            mPaint.strokeCap = Paint.Cap.ROUND
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // Extra size is 4 × (2 + 4) = 24 pixels, so the view becomes a square of its larger
            // measured side plus 24.
            val w =  (4 * (outLineWidth + progressLineWidth)).toInt()
            var width = measuredWidth
            val height = measuredHeight
            var widthSize: Int
            widthSize = if (width > height) {
                width + w
            } else {
                height + w
            }
            setMeasuredDimension(widthSize, widthSize)
        }

        override fun onDraw(canvas: Canvas?) {
            super.onDraw(canvas)
            getDrawingRect(bounds)
            val mHalfLineWidth: Float = progressLineWidth / 2
            // Inset by half the stroke width so the round stroke is not clipped at the view's
            // edges.
            mArcRect[bounds.left + mHalfLineWidth, bounds.top + mHalfLineWidth, bounds.right - mHalfLineWidth] = bounds.bottom - mHalfLineWidth
            // Starts at the top (-90 degrees) and sweeps clockwise; integer math turns a progress
            // of 83 into 298 degrees.
            canvas?.drawArc(mArcRect, -90f, (360 * progress / 100).toFloat(), false, mPaint)
        }


        override fun drawableStateChanged() {
            super.drawableStateChanged()
            validateCircleColor()
        }

        private fun validateCircleColor() {
            val newColor = inCircleColors.getColorForState(drawableState, 0)
            if (circleColor != newColor) {
                circleColor = newColor
                invalidate()
            }
        }

        fun progress(time: Int) {
            // Fewer seconds left give a longer arc: 50 seconds gives 50 × 100 / 60 = 83, then 100
            // − 83 = 17.
            progress = validateProgress(100 - (time * 100F / 60F).toInt())
            invalidate()
        }

        /**
         * Clamps to the range 0 to 100, so a time above 60 seconds, which would give a negative
         * value, draws no arc.
         */
        private fun validateProgress(percentage: Int): Int {
            var formatPercentage = percentage
            if (formatPercentage > 100) {
                formatPercentage = 100
            } else if (formatPercentage < 0) {
                formatPercentage = 0
            }
            return formatPercentage
        }

    }
}
