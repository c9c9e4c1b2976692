/*
 * Draws a vote bar split at the fraction rate of its width: a left colour block, a right colour
 * block and a thin white strip at the boundary. setVoteNumber or setVoteRate animates the split
 * over 400 ms and reports the boundary's x in pixels to an optional listener on every frame.
 * baseRate starts at -1 to mean "no size yet". A rate given before the first size is held in
 * tempRate and applied after onSizeChanged sets baseRate.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ScreenUtil;

/**
 * 双方各占一块颜色的投票进度条
 */
public class DuelVoteView extends View {
    public static final String TAG = "DuelVoteView";
    private ValueAnimator animator;

    private Bitmap leftBitmap, rightBitmap;
    /**
     * -1 until the first size change, which sets it to 0 (0 / width). From then on the mapping in
     * setVoteRate leaves the rate as it is.
     */
    private float baseRate = -1f;
    private float rate = 0.5f;
    /**
     * Rate waiting to be applied after sizing. -1 means none is waiting.
     */
    private float tempRate = -1f;
    private int leftColor = Color.TRANSPARENT;
    private int rightColor = Color.TRANSPARENT;
    private int separatorColor = Color.TRANSPARENT;
    private Paint paint;
    private Path path;
    private float width, height, radius;

    /**
     * Half the width of the separator strip. The strip spans dotX minus this value to dotX plus
     * this value.
     */
    private float separatorWidth = ScreenUtil.dip2px(0.5f);

    private OnUpdateListener listener;

    public DuelVoteView(Context context) {
        this(context, null);
    }

    public DuelVoteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DuelVoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        path = new Path();

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DuelVoteView);
        leftColor = array.getColor(R.styleable.DuelVoteView_left_color0, leftColor);
        rightColor = array.getColor(R.styleable.DuelVoteView_right_color0, rightColor);
        separatorColor = array.getColor(R.styleable.DuelVoteView_separator_color, separatorColor);
        array.recycle();
    }

    public static Bitmap getBitmap(Context context, int vectorDrawableId) {
        return BitmapFactory.decodeResource(context.getResources(), vectorDrawableId);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // A radius of 0 makes the corner arrays below draw square corners.
        radius = 0;

        baseRate = 0 / width;

        if (listener != null) {
            // Reports the boundary right after a resize. For example, width 300 at rate 0.5 gives
            // 150.
            listener.onUpdate(width * rate);
        }
        // 尺寸确定前设置的比例，此时再应用
        if (tempRate >= 0)
            post(() -> {
                setVoteRate(tempRate);
                tempRate = -1f;
            });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.reset();
        paint.setAntiAlias(true);
        path.reset();

        float dotX = width * rate;

        //draw left
        RectF oval1 = new RectF(0, 0, dotX, height);
        // Radii come in pairs, clockwise from top-left. The left block can round only its left
        // corners, and the right block only its right corners.
        path.addRoundRect(oval1, new float[]{radius, radius, 0, 0, 0, 0, radius, radius}, Path.Direction.CW);
        paint.setColor(leftColor);
        canvas.drawPath(path, paint);
        path.reset();

        //draw right
        RectF oval2 = new RectF(dotX, 0, width, height);
        path.addRoundRect(oval2, new float[]{0, 0, radius, radius, radius, radius, 0, 0}, Path.Direction.CW);
        paint.setColor(rightColor);
        canvas.drawPath(path, paint);

        //draw separator
        paint.setColor(Color.WHITE);
        paint.setShader(null);
        // The white strip is centred on the boundary and is 2 × separatorWidth wide.
        RectF width = new RectF(dotX - separatorWidth, 0, dotX + separatorWidth, height);
        canvas.drawRect(width, paint);

    }

    public void setColors(int leftColor, int rightColor) {
        this.leftColor = leftColor;
        this.rightColor = rightColor;
        postInvalidate();
    }


    public void setVoteNumber(long left, long right) {
        if (left == 0 && right == 0)
            return;
        setVoteRate(left / (float) (left + right));
    }

    public void setVoteRate(float rate) {
        // Before the first size, only the latest rate is kept. It is range-checked only later,
        // when it is applied.
        if (baseRate < 0) {
            tempRate = rate;
            return;
        }
        if (rate < 0 || rate > 1)
            return;
        if (animator != null)
            animator.cancel();
        // With baseRate at 0 this equals rate. For example, 0.3 stays 0.3.
        float destRate = baseRate + (1 - 2 * baseRate) * rate;
        animator = ValueAnimator.ofFloat(this.rate, destRate);
        animator.setDuration(400);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            this.rate = (float) animation.getAnimatedValue();
            if (listener != null) {
                // The listener gets the boundary position in pixels, not the fraction.
                listener.onUpdate(this.rate * width);
            }
            invalidate();
        });
        animator.start();
    }

    public void setSeparatorColor(int color) {
        separatorColor = color;
        postInvalidate();
    }

    public void setOnUpdateLister(OnUpdateListener lister) {
        listener = lister;
    }


    public interface OnUpdateListener {
        void onUpdate(float dotX);
    }
}
