/*
 * Paints a two-colour linear gradient across the view, either horizontally or vertically, with the
 * averaged middle colour placed at the fraction rate of the length. A vote count or ratio is
 * mapped into baseRate to 1 - baseRate, and the view animates there over 400 ms, redrawing with a
 * fresh gradient on every frame. Colours, baseRate, the starting rate and orientation come from
 * styled attributes at construction and can be changed later.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.pelvonor.chat.R;

/**
 * 双方各占一块颜色的渐变背景
 */
public class DuelGradientView extends View {

    private ValueAnimator animator;

    public enum Orientation {HORIZONTAL, VERTICAL}

    private float rate = 0.5f;
    /**
     * Smallest share each side keeps. With 0.2, the split point stays between 0.2 and 0.8.
     */
    private float baseRate = 0.2f;

    private Orientation orientation = Orientation.HORIZONTAL;

    private Paint paint;

    public DuelGradientView(Context context) {
        this(context, null);
    }

    public DuelGradientView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Start, middle and end colours. The middle one is always recomputed as the channel average of
     * the other two.
     */
    int[] colors = {0, 0, 0};
    /**
     * Gradient stops. The middle stop is overwritten with the current rate on every draw.
     */
    float[] positions = {0f, rate, 1f};

    public DuelGradientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DuelGradientView);
        rate = array.getFloat(3, rate);
        baseRate = array.getFloat(0, baseRate);
        // The integer attribute picks an Orientation by ordinal: 0 is horizontal and 1 is
        // vertical, with 0 as the default.
        orientation = Orientation.values()[array.getInt(2, 0)];
        colors[0] = array.getColor(4, colors[0]);
        colors[2] = array.getColor(1, colors[2]);
        colors[1] = calcCenterColor(colors[0], colors[2]);
        array.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        positions[1] = rate;
        LinearGradient gradient;
        if (orientation == Orientation.HORIZONTAL) {
            // A new shader is built on each draw because the rate and size can change between
            // frames. CLAMP extends the end colours beyond the bounds.
            gradient = new LinearGradient(0, 0, getWidth(), 0, colors, positions, Shader.TileMode.CLAMP);
        } else {
            gradient = new LinearGradient(0, 0, 0, getHeight(), colors, positions, Shader.TileMode.CLAMP);
        }
        paint.setShader(gradient);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    public void setVoteNumber(long left, long right) {
        // When both counts are zero, the method returns early and leaves the split unchanged,
        // which avoids 0/0.
        if (left == 0 && right == 0)
            return;
        // Example: left 3 and right 1 give 0.75.
        setVoteRate(left / (float) (left + right));
    }

    public void setVoteRate(float rate) {
        if (rate < 0 || rate > 1)
            return;
        // Cancelling first makes the new animation start from the current animated value.
        if (animator != null)
            animator.cancel();
        // Example: baseRate 0.2 and rate 0.75 give 0.2 + 0.6 × 0.75 = 0.65. Rate 0 gives 0.2 and
        // rate 1 gives 0.8.
        float destRate = baseRate + (1 - 2 * baseRate) * rate;
        animator = ValueAnimator.ofFloat(this.rate, destRate);
        animator.setDuration(400);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            this.rate = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void setColors(int leftColor, int rightColor) {
        colors[0] = leftColor;
        colors[1] = calcCenterColor(leftColor, rightColor);
        colors[2] = rightColor;
        postInvalidate();
    }

    public void setBaseRate(float rate) {
        // Only values strictly between 0 and 0.5 are accepted. The new value affects the next
        // setVoteRate; the current split does not move.
        if (rate > 0 && rate < 0.5) {
            this.baseRate = rate;
            postInvalidate();
        }
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
        postInvalidate();
    }

    /**
     * 计算两种颜色中间的过度色
     *
     * @param colorA 颜色A
     * @param colorB 颜色B
     * @return 中间过程颜色
     */
    private int calcCenterColor(int colorA, int colorB) {
        // Each channel is averaged with integer division, so it rounds down. For example, red 255
        // and 0 give 127.
        int a, r, g, b;
        a = (Color.alpha(colorA) + Color.alpha(colorB)) / 2;
        r = (Color.red(colorA) + Color.red(colorB)) / 2;
        g = (Color.green(colorA) + Color.green(colorB)) / 2;
        b = (Color.blue(colorA) + Color.blue(colorB)) / 2;
        return Color.argb(a, r, g, b);
    }
}
