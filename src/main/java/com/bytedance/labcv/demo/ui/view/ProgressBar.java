/*
 * Draws a horizontal slider with a track, a round thumb and a numeric label that grows above the
 * thumb while it is held. Touches map the x coordinate to a progress fraction in [0,1] and notify
 * the listener with byUser true, while setProgress stores a clipped value and reports byUser
 * false. initSize, run from onSizeChanged, computes the insets, line position and per-frame
 * animation steps that every draw method reads, so drawing before the first size change uses zero
 * width. The label animates by frames: while it is shown, each onDraw steps its height and size
 * and posts another redraw.
 */
package com.bytedance.labcv.demo.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.labcv.demo.R;

/**
 * 滑动进度条
 */
public class ProgressBar extends View {

    public static final int DEFAULT_ACTIVE_COLOR = Color.parseColor("#BBFF4D81");
    public static final int DEFAULT_INACTIVE_COLOR = Color.parseColor("#30000000");
    public static final int DEFAULT_CIRCLE_COLOR = Color.parseColor("#FF4D81");
    public static final int DEFAULT_TEXT_COLOR = Color.parseColor("#FFFFFF");

    // 各属性默认值
    public static final int DEFAULT_LINE_HEIGHT = 8; // 进度条高度
    public static final int DEFAULT_RADIUS = 25; // 圆的半径
    public static final int DEFAULT_MAX_TEXT_HEIGHT = 50; // 文字最大滚动高度
    public static final int DEFAULT_DELAY_SHOW_PROGRESS = 500; // 按下多长时间后显示文字
    public static final int DEFAULT_MAX_TEXT_SIZE = 30; // 进度文字最大值
    public static final int DEFAULT_TEXT_PADDING = 8; // 文字到滑块的距离
    /**
     * Frame count for the label to grow from nothing to full size; the per-frame steps are the
     * maximums divided by it, e.g. 50 / 15 ≈ 3.33 px of height per frame.
     */
    public static final int DEFAULT_ANIMATION_TIME = 15; // 从文字不可见到最大时的动画次数

    /**
     * Scales the fraction to the label value (0.42 shows "42"), and the width of "100" sets the
     * side insets.
     */
    public static final int MAX_PROGRESS = 100;

    // 各属性值
    private int mLineHeight = DEFAULT_LINE_HEIGHT; // 进度条高度
    private int mActiveLineColor = DEFAULT_ACTIVE_COLOR;
    private int mInactiveLineColor = DEFAULT_INACTIVE_COLOR;
    private int mCircleRadius = DEFAULT_RADIUS; // 圆的半径
    private int mCircleColor = DEFAULT_CIRCLE_COLOR;
    private int mTextColor = DEFAULT_TEXT_COLOR;

    private int mWidth; // 控件宽度
    private int mLeftPadding; // 进度条左侧空白
    private int mRightPadding; // 进度条右侧空白
    private int mTextPadding; // 文字距离圆的距离
    private int mLinePosition; // 进度条所在高度

    private boolean isTouch; // 是否触摸中
    private boolean isShowText; // 是否展示进度文字

    private Paint mPaint;
    private float mTextSize; // 当前进度文字的大小
    private float mTextHeight; // 当前进度文字的高度
    private float mProgress = 0; // 当前进度比例
    private boolean mNegativeable = false; // 支持负数显示：左侧为0.0-0.5，右侧为0.5-1.0

    private int mDelayShowText = DEFAULT_DELAY_SHOW_PROGRESS; // 触摸触发多长时间后显示进度文字
    private int mMaxTextHeight = DEFAULT_MAX_TEXT_HEIGHT; // 当前进度文字大小变化的高度
    private float mTextHeightSlot; // 当前进度文字高度每次变化量
    private int mMaxTextSize = DEFAULT_MAX_TEXT_SIZE; // 进度文字大小
    private float mTextSizeSlot; // 进度文字大小变化每次变化量
    private int mMaxTextPadding = DEFAULT_TEXT_PADDING; // 文字距离圆的距离
    private int mAnimationTime = DEFAULT_ANIMATION_TIME; // 动画队列数

    public ProgressBar(Context context) {
        super(context);
        init();
    }

    public ProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context, attrs);
        init();
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyProgressBar);
        mActiveLineColor = ta.getColor(R.styleable.MyProgressBar_activeLineColor, DEFAULT_ACTIVE_COLOR);
        mInactiveLineColor = ta.getColor(R.styleable.MyProgressBar_inactiveLineColor, DEFAULT_INACTIVE_COLOR);
        mCircleColor = ta.getColor(R.styleable.MyProgressBar_circleColor, DEFAULT_CIRCLE_COLOR);
        mTextColor = ta.getColor(R.styleable.MyProgressBar_textColor, DEFAULT_TEXT_COLOR);
        mLineHeight = ta.getDimensionPixelSize(R.styleable.MyProgressBar_lineHeight, DEFAULT_LINE_HEIGHT);
        mCircleRadius = ta.getDimensionPixelSize(R.styleable.MyProgressBar_circleRadius, DEFAULT_RADIUS);
        mDelayShowText = ta.getDimensionPixelSize(R.styleable.MyProgressBar_delayShowText, DEFAULT_DELAY_SHOW_PROGRESS);
        mMaxTextPadding = ta.getDimensionPixelSize(R.styleable.MyProgressBar_textPadding, DEFAULT_TEXT_PADDING);
        mAnimationTime = ta.getInt(R.styleable.MyProgressBar_animationTime, DEFAULT_ANIMATION_TIME);
        mMaxTextSize = ta.getDimensionPixelSize(R.styleable.MyProgressBar_textSize, DEFAULT_MAX_TEXT_SIZE);
        mMaxTextHeight = ta.getDimensionPixelSize(R.styleable.MyProgressBar_textHeight, DEFAULT_MAX_TEXT_HEIGHT);
        // Initial progress is clipped to [0,1], so 1.5 becomes 1.
        mProgress = clip(ta.getFloat(R.styleable.MyProgressBar_progressValue, 0f));
        ta.recycle();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // Posted on ACTION_DOWN after mDelayShowText; setting isShowText makes the next draw start
        // the grow animation.
        mShowProgressAction = new Runnable() {
            @Override
            public void run() {
                isShowText = true;
                postInvalidate();
            }
        };
    }

    private OnProgressChangedListener mListener;
    private Runnable mShowProgressAction;

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mListener = listener;
    }

    public void setNegativeable(boolean negativeable) {
        // Only stores the flag and does not invalidate, so the new layout appears at the next
        // redraw.
        if (mNegativeable == negativeable) {
            return;
        }
        mNegativeable = negativeable;
    }

    /**
     * The listener receives the argument as passed, not the clipped value: setProgress(1.5f)
     * stores 1 but reports 1.5.
     */
    public void setProgress(float progress) {
        mProgress = clip(progress);
        invalidate();
        if (null != mListener) {
            mListener.onProgressChanged(this, progress, false);
        }
    }

    public float getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: the thumb covers the track, and drawText relies on the text size and
        // CENTER alignment that drawCircle leaves on the shared paint.
        drawLine(canvas);
        drawCircle(canvas);
        drawText(canvas);
    }

    private void initSize(int w, int h) {
        mWidth = w;
        mPaint.setTextSize(mMaxTextSize);
        // Inset is the larger of half the width of "100" at full text size and the circle radius,
        // so the thumb and the label stay inside the view at both ends.
        int temp = (int) mPaint.measureText(String.valueOf(MAX_PROGRESS)) / 2;
        temp = Math.max(temp, mCircleRadius);
        mLeftPadding = getPaddingStart() + temp;
        mRightPadding = getPaddingEnd() + temp;
        mTextHeightSlot = mMaxTextHeight * 1.f / mAnimationTime;
        mTextSizeSlot = mMaxTextSize * 1.f / mAnimationTime;
        // Runs before any animation, while mTextSize is still 0, so this gives mCircleRadius.
        mTextPadding = (int) (mMaxTextPadding + (1 - mTextSize * 1f / mMaxTextSize) * (mCircleRadius - mMaxTextPadding));
        // Puts the track one radius above the bottom padding, so the resting thumb fits.
        mLinePosition = h - mCircleRadius - getPaddingBottom();
    }

    private void drawLine(Canvas canvas) {
        Paint paint = mPaint;
        int point = mLinePosition;
        float startX, endX;
        paint.setStrokeWidth(mLineHeight);

        // Negative mode draws the whole track inactive, then fills from the center to the thumb;
        // with track 20..220 and progress 0.2, the active part runs from 60 to 120.
        if (mNegativeable) {
            startX = mLeftPadding;
            endX = mWidth - mRightPadding;
            paint.setColor(mInactiveLineColor);
            canvas.drawLine(startX, point, endX, point, paint);
            paint.setColor(mActiveLineColor);
            if (mProgress < 0.5) {
                endX = mLeftPadding + (mWidth - mLeftPadding - mRightPadding) * 0.5f;
                startX = mLeftPadding + (mWidth - mLeftPadding - mRightPadding) * mProgress;
            } else {
                startX = mLeftPadding + (mWidth - mLeftPadding - mRightPadding) * 0.5f;
                endX = mLeftPadding + (mWidth - mLeftPadding - mRightPadding) * mProgress;
            }
            canvas.drawLine(startX, point, endX, point, paint);
        } else {
            // Normal mode fills from the left inset to the thumb and leaves the rest inactive.
            paint.setColor(mActiveLineColor);
            startX = mLeftPadding;
            endX = mLeftPadding + (mWidth - mLeftPadding - mRightPadding) * mProgress;
            canvas.drawLine(startX, point, endX, point, paint);

            paint.setColor(mInactiveLineColor);
            startX = endX;
            endX = mWidth - mRightPadding;
            canvas.drawLine(startX, point, endX, point, paint);
        }
    }

    private void drawCircle(Canvas canvas) {
        float circleX, circleY;

        if (isShowText) {
            // Steps the animation here so drawText uses the same height and size in this frame.
            calculateTextHeightAndSize();
        }
        Paint paint = mPaint;
        paint.setStrokeWidth(0);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(mTextSize);

        paint.setColor(mCircleColor);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Despite its name this is the font line height; half of it plus mTextPadding becomes the
        // thumb radius, so at text size 0 the radius is mCircleRadius and at full size the circle
        // wraps the label.
        int radius = (int) (fontMetrics.bottom - fontMetrics.top);
        circleX = mLeftPadding + (mWidth - mLeftPadding - mRightPadding) * mProgress;
        // The centre rises with mTextHeight, lifting the thumb with the label as it grows.
        circleY = mLinePosition - mTextHeight + fontMetrics.bottom - radius / 2f;
        canvas.drawCircle(circleX, circleY, radius / 2f + mTextPadding, paint);
    }

    private void drawText(Canvas canvas) {
        if (isShowText) {
            float textX, textY;
            Paint paint = mPaint;
            paint.setColor(mTextColor);
            // In negative mode the center reads zero: progress 0.3 gives -0.2, shown as "-20"
            // after rounding.
            float temp = mNegativeable ? mProgress - 0.5f : mProgress;
            float progress = temp * MAX_PROGRESS;
            String value = String.format("%.0f", progress);

            textX = mLeftPadding + (mWidth - mLeftPadding - mRightPadding) * mProgress;
            // The baseline sits mTextHeight above the track.
            textY = mLinePosition - mTextHeight;

            canvas.drawText(value, textX, textY, paint);
        }
    }

    private void calculateTextHeightAndSize() {
        // Grows while touched and shrinks after release; the label hides only once both height and
        // size have reached zero.
        if (isTouch && mTextHeight < mMaxTextHeight) {
            mTextHeight += mTextHeightSlot;
            mTextSize += mTextSizeSlot;
        } else if (!isTouch && mTextHeight > 0) {
            mTextHeight -= mTextHeightSlot;
            mTextSize -= mTextSizeSlot;
            if (mTextHeight <= 0 && mTextSize <= 0) {
                isShowText = false;
            }
        }

        if (mTextSize > mMaxTextSize) {
            mTextSize = mMaxTextSize;
        } else if (mTextSize < 0) {
            mTextSize = 0;
        }

        if (mTextHeight > mMaxTextHeight) {
            mTextHeight = mMaxTextHeight;
        } else if (mTextHeight < 0) {
            mTextHeight = 0;
        }

        // Always posts another frame, so while the label is shown the view redraws continuously,
        // even at full size.
        postInvalidate();

        // Shrinks the gap from mCircleRadius at size 0 to mMaxTextPadding at full size; at half
        // size with 25 and 8 it is 8 + 0.5 × 17 = 16.5, stored as 16.
        mTextPadding = (int) (mMaxTextPadding + (1 - mTextSize * 1f / mMaxTextSize) * (mCircleRadius - mMaxTextPadding));
    }

    private void calculateProgress(int progressTemp) {
        float progress;
        int progressPosition;

        // Clamps the touch to the track; with width 300 and insets 25, x = 10 gives 0 and x = 150
        // gives 125 / 250 = 0.5.
        if (progressTemp < mLeftPadding) {
            progressPosition = mLeftPadding;
        } else if (progressTemp > mWidth - mRightPadding) {
            progressPosition = mWidth - mRightPadding;
        } else {
            progressPosition = progressTemp;
        }

        progress = (progressPosition - mLeftPadding) * 1f / (mWidth - mLeftPadding - mRightPadding);
        mProgress = progress;
        if (null != mListener) {
            mListener.onProgressChanged(this, progress, true);
        }
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouch = true;
                // A release before this delay removes the action, so a quick tap never shows the
                // label.
                postDelayed(mShowProgressAction, mDelayShowText);
                calculateProgress((int) event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                calculateProgress((int) event.getX());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouch = false;
                // A show still pending from this press is cancelled even while an earlier label is
                // shrinking, so it can't turn text back on once that label is gone; shrinking is
                // driven by isTouch becoming false.
                removeCallbacks(mShowProgressAction);
                // If the label is showing, this redraw starts the shrink, since
                // calculateTextHeightAndSize now sees isTouch false.
                postInvalidate();
                break;
            default:
                break;
        }

        // Consuming every event keeps MOVE and UP coming to this view.
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Recomputes the layout on each size change, as the insets and line position depend on the
        // new width and height.
        initSize(w, h);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private float clip(float value) {
        if (value > 1.f) {
            return 1.f;
        }
        if (value < 0.f) {
            return 0.f;
        }
        return value;
    }

    public interface OnProgressChangedListener {
        /**
         * byUser is true for touch-driven changes and false for setProgress.
         */
        void onProgressChanged(ProgressBar progressBar, float progress, boolean byUser);
    }
}
