/*
 * A TextView drawn as a filled circle with an outline, centred text and a round-capped progress
 * arc that sweeps counter-clockwise from the top. progress stays within 0 to 100. start posts
 * progressChangeTask, which steps progress by one per tick, upward or downward depending on the
 * ProgressType. Each tick notifies the listener, writes whole seconds as the text and reposts
 * itself until the value leaves the range. stop sets isStop and removes the pending task, and
 * drawableStateChanged keeps the fill colour in step with the view state.
 */
package com.pelvonor.chat.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.utils.OtherUtils;

/**
 * 一个带进度和时间的圆形Textview
 */
public class CircleTextProgressbar extends TextView {
    public interface OnCountdownProgressListener {
        /**
         * @param what     相应类型
         * @param progress 进度
         */
        void onProgress(int what, int progress);
    }

    /**
     * 进度样式类型
     */
    public enum ProgressType {
        /**
         * 进度递增
         */
        COUNT,
        /**
         * 进度递减（倒计时）
         */
        COUNT_BACK
    }

    //画外圈的颜色
    private int outLineColor = 0xFF000000;
    //画外圈的宽度
    private float outLineWidth = 2.0f;
    //圆内颜色
    private ColorStateList inCircleColors = ColorStateList.valueOf(0);
    //画进度条的颜色
    private int progressLineColor = 0xFF0000FF;
    //画进度条的宽度
    private float progressLineWidth = 8.0f;

    private Paint mPaint = new Paint();
    private RectF mArcRect = new RectF();
    private int progress = 100;
    private ProgressType mProgressType = ProgressType.COUNT_BACK;
    private OnCountdownProgressListener mCountdownProgressListener;
    private long timeMillis = 3000L;
    /**
     * Reused on every draw to hold the drawing rectangle, so no allocation happens per frame.
     */
    final Rect bounds = new Rect();
    //用来记录当前对象，以作为listener回调的第一个参数
    private int listenerWhat = 0;
    //是否停止
    private boolean isStop;
    //圆形背景色
    private int circleColor;

    private Runnable progressChangeTask = new Runnable() {
        @Override
        public void run() {
            // Removing itself first leaves at most one pending copy of the task, even if it was
            // also posted elsewhere.
            removeCallbacks(this);
            if (isStop) {
                return;
            }
            switch (mProgressType) {
                case COUNT:
                    progress++;
                    break;
                case COUNT_BACK:
                    progress--;
                    break;
            }
            // Once a step leaves 0..100 the task stops reposting, and progress is clamped back to
            // the bound it passed.
            if (progress >= 0 && progress <= 100) {
                if (mCountdownProgressListener != null) {
                    mCountdownProgressListener.onProgress(listenerWhat, progress);
                }
                invalidate();
                if (mProgressType == ProgressType.COUNT_BACK) {
                    // Example with the default 3000 ms: timeMillis/1000 is 3, so progress 99 shows
                    // 3, 50 shows 2 (2.5 truncated) and 0 shows 1, which means the countdown text
                    // never reaches 0.
                    setText(String.valueOf((int) (progress / 100f * (timeMillis / 1000) + 1)));
                } else {
                    // Counting up shows elapsed whole seconds: with 3000 ms, progress 50 shows 1
                    // and 100 shows 3.
                    setText(String.valueOf((int) (progress / 100f * (timeMillis / 1000))));
                }
                // Each tick waits one hundredth of the total time, e.g. 30 ms for 3000 ms, so the
                // 100 steps take about timeMillis; integer division makes the delay 0 below 100
                // ms.
                postDelayed(progressChangeTask, timeMillis / 100);
            } else {
                progress = validateProgress(progress);
            }
        }
    };

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initialize(context, attrs);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        mPaint.setAntiAlias(true);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleTextProgressbar);
        if (mTypedArray.hasValue(R.styleable.CircleTextProgressbar_inCircleColor)) {
            inCircleColors = mTypedArray.getColorStateList(R.styleable.CircleTextProgressbar_inCircleColor);
        } else {
            inCircleColors = ColorStateList.valueOf(0);
        }
        outLineColor = mTypedArray.getColor(R.styleable.CircleTextProgressbar_outLineColor, 0xFF000000);
        // Widths read here, in pixels with a 2 dp fallback, replace the field initialisers.
        outLineWidth = mTypedArray.getDimension(R.styleable.CircleTextProgressbar_outLineWidth, OtherUtils.dpToPx(2));

        progressLineColor = mTypedArray.getColor(R.styleable.CircleTextProgressbar_progressLineColor, 0xFF000000);
        progressLineWidth = mTypedArray.getDimension(R.styleable.CircleTextProgressbar_progressLineWidth, OtherUtils.dpToPx(2));
        // Cached so that validateCircleColor can tell whether a state change really alters the
        // fill.
        circleColor = inCircleColors.getColorForState(getDrawableState(), 0);
        mTypedArray.recycle();
    }

    public void setOutLineColor(int outLineColor) {
        this.outLineColor = outLineColor;
        invalidate();
    }

    public void setOutLineWidth(float outLineWidth) {
        this.outLineWidth = outLineWidth;
        invalidate();
    }

    public void setInCircleColor(int inCircleColor) {
        this.inCircleColors = ColorStateList.valueOf(inCircleColor);
        invalidate();
    }

    /**
     * 验证颜色是否发生改变，是否需要重绘
     */
    private void validateCircleColor() {
        // Runs from drawableStateChanged and redraws only when the new state selects a different
        // colour, such as a pressed colour.
        int newColor = inCircleColors.getColorForState(getDrawableState(), 0);
        if (circleColor != newColor) {
            circleColor = newColor;
            invalidate();
        }
    }

    public void setProgressColor(int progressLineColor) {
        this.progressLineColor = progressLineColor;
        invalidate();
    }

    /**
     * 进度条宽度
     *
     * @param progressLineWidth
     */
    public void setProgressLineWidth(int progressLineWidth) {
        this.progressLineWidth = progressLineWidth;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = validateProgress(progress);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * 设置进度总时长
     *
     * @param timeMillis
     */
    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
        invalidate();
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    /**
     * 设置进度类型，并重置进度
     *
     * @param progressType 类型
     */
    public void setProgressType(ProgressType progressType) {
        mProgressType = progressType;
        // Resetting puts progress at the starting end for the new direction: 0 for COUNT, 100 for
        // COUNT_BACK.
        resetProgress();
        invalidate();
    }

    public void resetProgress() {
        switch (mProgressType) {
            case COUNT:
                progress = 0;
                break;
            case COUNT_BACK:
                progress = 100;
                break;
        }
    }

    public ProgressType getProgressType() {
        return mProgressType;
    }

    /**
     * 设置进度监听
     *
     * @param what                        回调时的第一个参数
     * @param onCountdownProgressListener 进度监听
     */
    public void setCountdownProgressListener(int what, OnCountdownProgressListener onCountdownProgressListener) {
        listenerWhat = what;
        mCountdownProgressListener = onCountdownProgressListener;
    }

    public void start() {

        // Stopping first removes any pending task, so repeated start calls never run two loops at
        // once.
        stop();
        isStop = false;
        post(progressChangeTask);
    }

    public void reStart() {
        // start alone continues from the current progress; resetting first makes a finished count
        // begin again from its start value.
        resetProgress();
        start();
    }

    public void stop() {
        isStop = true;
        removeCallbacks(progressChangeTask);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        getDrawingRect(bounds);
        //圆半径
        float c = (bounds.height() > bounds.width() ? bounds.width() : bounds.height()) / 2;

        //获取圆内颜色的状态值
        int stateValue = inCircleColors.getColorForState(getDrawableState(), 0);

        //画圈内
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(stateValue);
        //减去外圈的线宽
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), (c - outLineWidth), mPaint);
        //画外圈
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(outLineWidth);
        mPaint.setColor(outLineColor);
        //后边的减是由于线是有宽度的，当drawCircle的圆绘制完毕后，线会超出Canvas边界的外侧，需要补偿一个线宽/2的距离
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), (c - outLineWidth / 2), mPaint);

        //画文字

        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 得到drawText执行后的实际显示区域后y2
        final float y2 = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;

        canvas.drawText(getText().toString(), bounds.centerX(), y2, textPaint);

        //画进度条
        mPaint.setColor(progressLineColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(progressLineWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        //计算到中间圆左上角
        final float r = progressLineWidth / 2f;
        // Inset by half the progress stroke so the round-capped arc stays inside the bounds.
        mArcRect.set(bounds.left + r, bounds.top + r, bounds.right - r, bounds.bottom - r);
        // Starts at -90°, twelve o'clock, with a negative sweep, so the arc runs
        // counter-clockwise; integer math gives -270° for progress 75 and -118° for 33.
        canvas.drawArc(mArcRect, -90, progress * -360 / 100, false, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        //设置单边长度：取宽高较大者再加上线宽余量，保证为正方形
        final int xy = (int) ((outLineWidth + progressLineWidth) * 4);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int size = xy + (width > height ? width : height);

        setMeasuredDimension(size, size);

    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        validateCircleColor();
    }

    private int validateProgress(int progress) {
        if (progress > 100) {
            progress = 100;
        } else if (progress < 0) {
            progress = 0;
        }
        return progress;
    }
}
