/*
 * Draws a fixed number of code cells over an EditText: each typed character is centered in its own
 * cell, every cell gets a bottom line colored by whether it is filled, and a blinking vertical
 * cursor marks the next empty cell. The view registers itself as its own TextWatcher, so every
 * edit updates mCurrentPosition, posts a redraw, trims text past mFigures and notifies the
 * OnCodeChangedListener. A java.util.Timer scheduled in onAttachedToWindow flips the cursor flag
 * off the UI thread, and onDetachedFromWindow cancels it. onMeasure derives the height from the
 * cell width.
 */
package com.pelvonor.chat.modules.me.teenager

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.view.MarginLayoutParamsCompat
import com.pelvonor.chat.R
import com.pelvonor.chat.utils.OtherUtils
import java.util.Timer
import java.util.TimerTask

/**
 ******************************************************
 * @ Description: 密码输入框
 */
class CodeEditText : AppCompatEditText, TextWatcher {
    /**
     * 验证码正面个数
     */
    private var mFigures: Int = 0
    /**
     * Draws the bottom line of cells that already hold a character; mBottomNormalPaint draws the
     * rest.
     */
    private val mBottomSelectedPaint: Paint = Paint()
    private val mBottomNormalPaint: Paint = Paint()
    /**
     * Resolved color values that initPaint copies into the two bottom paints during construction.
     */
    private var mBottomSelectedColor: Int = 0
    private var mBottomNormalColor: Int = 0

    /**
     * 底部线条的高度
     */
    private var mBottomLineHeight: Int = 0
    /**
     * 游标的宽度
     */
    private var mCursorWidth: Int = 0
    /**
     * 游标的颜色
     */
    private var mCursorColor: Int = 0

    /**
     * 游标的闪烁周期
     */
    private var mCursorDuration: Int = 0

    private val mCursorPaint: Paint = Paint()
    /**
     * Toggled by the timer thread on each tick; the cursor is drawn only while this is false, so
     * it shows on every other period.
     */
    private var isCursorShowing: Boolean = false

    /**
     * 游标的定时任务
     */
    private var mCursorTimerTask: TimerTask? = null
    /**
     * 游标的定时器
     */
    private var mCursorTimer: Timer? = null

    /**
     * 每个验证码间的间隔
     */
    private var mVerCodeMargin: Int = 0

    /**
     * 当前输入的位置
     */
    private var mCurrentPosition: Int = 0

    /**
     * Optional; while null, edits and completion are not reported.
     */
    private var onCodeChangedListener: OnCodeChangedListener? = null

    /**
     * JvmOverloads generates the one-, two- and three-argument constructors used by Java callers
     * and XML inflation, with the style defaulting to the editTextStyle attribute.
     */
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.editTextStyle
    ) : super(context, attrs, defStyleAttr) {
        // Attributes must be read before initPaint, which copies the colors and widths into the
        // paints.
        initAttrs(attrs)
        // A transparent background replaces the themed one, so only the lines drawn in onDraw
        // appear.
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        initPaint()
        initCursorTimer()

        setFocusableInTouchMode(true)
        // The view listens to its own text, so the three TextWatcher methods below run on every
        // edit.
        super.addTextChangedListener(this)
    }

    private fun initPaint() {
        mBottomSelectedPaint.color = mBottomSelectedColor
        mBottomNormalPaint.color = mBottomNormalColor
        mBottomSelectedPaint.strokeWidth = mBottomLineHeight.toFloat()
        mBottomNormalPaint.strokeWidth = mBottomLineHeight.toFloat()

        mCursorPaint.isAntiAlias = true
        mCursorPaint.color = mCursorColor
        mCursorPaint.style = Paint.Style.FILL_AND_STROKE
        // The cursor is a line drawn with this paint, so this stroke width is the cursor
        // thickness.
        mCursorPaint.strokeWidth = mCursorWidth.toFloat()
    }

    private fun initAttrs(attrs: AttributeSet?) {
        val typedArray =
            getContext().obtainStyledAttributes(attrs, R.styleable.CodeEditText)
        // Falls back to four cells with no gap between them when the attributes are absent.
        mFigures = typedArray.getInteger(6, 4)
        mVerCodeMargin = typedArray.getDimensionPixelOffset(7,0)
        mBottomSelectedColor = typedArray.getColor(
            2,
            getCurrentTextColor()
        )
        mBottomNormalColor = typedArray.getColor(
            1,
            getColor(android.R.color.darker_gray)
        )
        // Defaults to 1 dp; getDimension returns a float that is truncated to whole pixels.
        mBottomLineHeight = typedArray.getDimension(
            0,
            OtherUtils.dpToPx(1).toFloat()
        ).toInt()

        mCursorWidth = typedArray.getDimensionPixelOffset(
            5,
            OtherUtils.dpToPx(1)
        )
        mCursorColor = typedArray.getColor(
            3,
            getColor(android.R.color.darker_gray)
        )
        // In milliseconds, because it is passed straight to Timer.scheduleAtFixedRate as the
        // period.
        mCursorDuration =
            typedArray.getInteger(4, DEFAULT_CURSOR_DURATION)

        // The TypedArray must be recycled only after all reads are done.
        typedArray.recycle()
        setLayoutDirection(LAYOUT_DIRECTION_LTR)
    }

    private fun initCursorTimer() {
        // The task runs on the Timer's own thread, hence postInvalidate rather than invalidate.
        mCursorTimerTask = object : TimerTask() {
            override fun run() {
                isCursorShowing = !isCursorShowing
                postInvalidate()
            }
        }
        mCursorTimer = Timer()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (mCursorTimer == null) {
            // A java.util.Timer cannot be rescheduled once cancelled, and the task is single-use,
            // so both are created again when the view is attached after a detach.
            initCursorTimer()
        }
        if (mCursorTimer != null) {
            // Starts at once with delay 0 and toggles every mCursorDuration ms; with the default
            // 400, the cursor is shown for 400 ms and hidden for 400 ms.
            mCursorTimer?.scheduleAtFixedRate(mCursorTimerTask, 0, mCursorDuration.toLong())
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops the timer thread; nulling the field lets onAttachedToWindow build a
        // fresh timer and task.
        mCursorTimer?.cancel()
        mCursorTimer = null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The fallback width is the screen width minus this view's start and end margins. It is
        // used under an UNSPECIFIED width spec and caps an AT_MOST one (see getSize).
        val width: Int = OtherUtils.getScreenWidth(getContext()) -
                (if (layoutParams is ViewGroup.MarginLayoutParams) MarginLayoutParamsCompat.getMarginStart(
                    layoutParams as ViewGroup.MarginLayoutParams
                ) else 0) -
                if (layoutParams is ViewGroup.MarginLayoutParams
                ) MarginLayoutParamsCompat.getMarginEnd(layoutParams as ViewGroup.MarginLayoutParams) else 0

        // The default height is one cell width, so the cells are square: a width of 1080, a margin
        // of 30 and four figures give (1080 - 90) / 4 = 247 with integer division. mFigures must
        // be at least 1, since it is a divisor here and in onDraw.
        val realWidth = getSize(widthMeasureSpec, width)
        val realHeight =
            getSize(heightMeasureSpec, (realWidth - mVerCodeMargin * (mFigures - 1)) / mFigures)

        setMeasuredDimension(realWidth, realHeight)
    }

    /**
     * EXACTLY takes the given size, AT_MOST takes the smaller of the default and the limit, and
     * UNSPECIFIED takes the default.
     */
    private fun getSize(measureSpec: Int, defaultSize: Int): Int {
        val mode: Int = MeasureSpec.getMode(measureSpec)
        val size: Int = MeasureSpec.getSize(measureSpec)
        return if (mode == MeasureSpec.EXACTLY) {
            size
        } else if (mode == MeasureSpec.AT_MOST) {
            minOf(defaultSize, size)
        } else {
            defaultSize
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A tap focuses the field, moves the caret to the end so input always fills the next cell,
        // and opens the keyboard.
        if (event.action == MotionEvent.ACTION_DOWN) {
            requestFocus()
            setSelection(getText()?.length ?: 0)
            showKeyBoard(getContext())
            // Returning false leaves the down event unconsumed, so the rest of the gesture is not
            // delivered here and super never handles the touch.
            return false
        }
        return super.onTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        // Recomputed from the text on every draw, so the cell colors and the cursor always follow
        // the current content.
        mCurrentPosition = getText()?.length ?: 0

        // --------计算-----------
        val width: Int = measuredWidth - paddingLeft - paddingRight
        // 一个验证码的宽度
        val codeWidth: Int = (width - mVerCodeMargin * (mFigures - 1)) / mFigures
        // 高度
        val height: Int = measuredHeight - paddingTop - paddingBottom
        // -----------绘制验证码-----------
        val chars = getText().toString()
        chars.let {
            for (i in it.indices) {
                canvas.save()
                // Center of cell i: with codeWidth 247 and margin 30, cell 1 is centered at 247 +
                // 30 + 123 = 400.
                val x: Float = (codeWidth * i + mVerCodeMargin * i + codeWidth / 2).toFloat()

                // Reuses the EditText's own paint so typeface and size follow its settings; CENTER
                // alignment makes x the glyph's center.
                val textPaint = paint
                textPaint.textAlign = Paint.Align.CENTER
                textPaint.color = currentTextColor

                val fontMetrics = textPaint.fontMetrics

                // Places the baseline so the span from fontMetrics.top to bottom is centered
                // vertically within height.
                val baseline = (height - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top
                canvas.drawText(chars[i].toString(), x, baseline, textPaint)

                canvas.restore()
            }
        }
        // -----------绘制底部线条--------------
        for (i in 0 until mFigures) {
            canvas.save()
            // Offsetting by half the stroke keeps the whole line inside the content height.
            val startY: Float = (height - mBottomLineHeight / 2).toFloat()
            val startX: Int = codeWidth * i + mVerCodeMargin * i
            val endX: Int = startX + codeWidth
            // Cells before the current position hold a character; with two characters typed, cells
            // 0 and 1 use the selected paint.
            if (i < mCurrentPosition) {
                canvas.drawLine(
                    startX.toFloat(),
                    startY,
                    endX.toFloat(),
                    startY,
                    mBottomSelectedPaint
                )
            } else {
                canvas.drawLine(
                    startX.toFloat(),
                    startY,
                    endX.toFloat(),
                    startY,
                    mBottomNormalPaint
                )
            }
            canvas.restore()
        }
        // --------------绘制游标-----------
        val startX: Int = codeWidth / 2 + mCurrentPosition * (codeWidth + mVerCodeMargin)
        val startY: Int = height / 4
        // Nothing is drawn once all cells are filled or the view is unfocused, and
        // setCursorVisible(false) also hides it.
        if (!isCursorShowing && isCursorVisible && mCurrentPosition < mFigures && hasFocus()) {
            canvas.save()
            canvas.drawLine(
                startX.toFloat(), startY.toFloat(),
                startX.toFloat(), (height - startY).toFloat(), mCursorPaint
            )
            canvas.restore()
        }
    }

    /**
     * All three callbacks read the length from getText() rather than from their arguments.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        mCurrentPosition = getText()?.length ?: 0
        postInvalidate()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        mCurrentPosition = getText()?.length ?: 0
        postInvalidate()
        if (onCodeChangedListener != null) {
            // Passes the full current text rather than s, together with the watcher's start,
            // before and count.
            onCodeChangedListener?.onVerCodeChanged(getText(), start, before, count)
        }
    }

    override fun afterTextChanged(s: Editable?) {
        mCurrentPosition = getText()?.length ?: 0
        postInvalidate()
        // Completion is reported only when the length equals mFigures exactly.
        if (getText()?.length == mFigures) {
            if (onCodeChangedListener != null) {
                onCodeChangedListener?.onInputCompleted(getText())
            }
        } else if ((getText()?.length ?: 0) > mFigures) {
            // Deleting here runs the watchers again with the shortened text, so pasting 12345 into
            // a four-cell field cuts it to 1234, which is then reported through onInputCompleted.
            getText()?.delete(mFigures, getText()?.length ?: 0)
        }
    }

    /**
     * 设置验证码个数
     */
    fun setFigures(figures: Int) {
        this.mFigures = figures
        postInvalidate()
    }

    /**
     * 设置验证码之间的间隔
     */
    fun setVerCodeMargin(margin: Int) {
        this.mVerCodeMargin = margin
        postInvalidate()
    }

    /**
     * 设置底部选中颜色
     */
    fun setBottomSelectedColor(bottomSelectedColor: Int) {
        // Takes a color resource id, not a color value, and resolves it through getColor.
        this.mBottomSelectedColor = getColor(bottomSelectedColor)
        postInvalidate()
    }

    /**
     * 设置底部未选中颜色
     */
    fun setBottomNormalColor(bottomNormalColor: Int) {
        this.mBottomNormalColor = getColor(bottomNormalColor)
        postInvalidate()
    }

    /**
     * 设置底线条高度
     */
    fun setBottomLineHeight(bottomLineHeight: Int) {
        this.mBottomLineHeight = bottomLineHeight
        postInvalidate()
    }

    /**
     * 设置输入完成监听
     */
    fun setOnCodeChangedListener(listener: OnCodeChangedListener?) {
        this.onCodeChangedListener = listener
    }

    /**
     * Resolves a color resource id to a packed color int with the view's context.
     */
    @ColorInt
    private fun getColor(color: Int): Int {
        return ContextCompat.getColor(getContext(), color)
    }

    private fun showKeyBoard(context: Context) {
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
        inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_FORCED)
    }

    /**
     * DEFAULT_CURSOR_DURATION is the blink period in milliseconds, used when the attribute is not
     * set.
     */
    companion object {
        /**
         * 默认游标闪烁周期
         */
        private const val DEFAULT_CURSOR_DURATION: Int = 400
    }
}
