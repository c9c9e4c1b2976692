/*
 * Draws rounded-rectangle ripples that start inset from the edges and grow outward while fading,
 * each filled with a diagonal two-color gradient. startAnimation runs an endlessly repeating
 * animator whose update listener grows and fades every wave, adds a new wave every duration /
 * circleCount ms, and invalidates. onDraw then paints each wave and drops it once it is fully
 * transparent. stopAnimation clears the waves and the timer, so the next start begins from an
 * empty view.
 */
package com.pelvonor.chat.modules.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 圆角矩形波纹背景
 */

public class RoundWaveView extends View {

    private List<CircularWave> circularWaves = new ArrayList<>();
    private Paint paint;
    private long duration;
    private int alphaStep;
    private float scaleStep;
    private ValueAnimator animator;
    private int circleCount;
    private long lastAddCircularWave;
    private int[] colors = new int[]{0xFF02A4BA, 0xFF18DDBD};

    public RoundWaveView(Context context) {
        this(context, null);
    }

    public RoundWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        setDuration(2560L);
        setCircleCount(6);
    }

    public void startAnimation() {
        // Stopping first keeps a single animator driving the shared wave list.
        stopAnimation();

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // Steps are applied per update rather than per elapsed time, so speed follows the frame
        // rate, assumed to be about 16 ms.
        animator.addUpdateListener(animation -> {
            for (CircularWave circularWave : circularWaves) {
                circularWave.scale += scaleStep;
                circularWave.alpha -= alphaStep;
                if (circularWave.alpha < 0) {
                    circularWave.alpha = 0;
                }
                if (circularWave.scale > 1.0f) {
                    circularWave.scale = 1.0f;
                }
            }

            long currentTime = System.currentTimeMillis();
            // Long division, so circleCount must not be zero; for 2560 ms and 6 circles a wave is
            // added every 426 ms.
            if (currentTime - lastAddCircularWave >= duration / circleCount) {
                circularWaves.add(new CircularWave());
                lastAddCircularWave = currentTime;
            }

            invalidate();
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
            circularWaves.clear();
            // Resetting to 0 makes the first update after a restart add a wave at once.
            lastAddCircularWave = 0;
        }
    }

    public boolean isAnimationPlaying() {
        return animator != null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float width = getWidth();
        float height = getHeight();
        Math.max(width, height);

        RectF rect = new RectF();
        for (Iterator<CircularWave> it = circularWaves.iterator(); it.hasNext(); ) {
            CircularWave circularWave = it.next();
            paint.setColor(circularWave.color);
            // Set after setColor, which also sets alpha; with the shader in place only this alpha
            // affects the fill.
            paint.setAlpha(circularWave.alpha);
            paint.setShader(new LinearGradient(0, 0, width, height, colors, null, Shader.TileMode.CLAMP));
            // The inset shrinks from maxRippleWidth on each side at scale 0 to nothing at scale 1.
            rect.left = circularWave.maxRippleWidth * (1 - circularWave.scale);
            rect.right = width - circularWave.maxRippleWidth * (1 - circularWave.scale);
            rect.top = circularWave.maxRippleWidth * (1 - circularWave.scale);
            rect.bottom = height - circularWave.maxRippleWidth * (1 - circularWave.scale);
            canvas.drawRoundRect(rect, height / 2, height / 2, paint);
            // Removed only after drawing, so its transparent last frame is still painted.
            if (circularWave.alpha == 0) {
                it.remove();
            }
        }
    }

    public void setDuration(long duration) {
        this.duration = duration;
        updateStep();
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        updateStep();
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        updateStep();
    }

    private void updateStep() {
        // For 2560 ms: 160 steps, alphaStep rounds 1.59 up to 2 and scaleStep is 0.00625, so alpha
        // hits 0 after 128 updates, at scale 0.8.
        alphaStep = (int) (255 / (duration / 16f) + 0.5f);
        scaleStep = 1 / (duration / 16f);
    }

    private static class CircularWave {
        int alpha = 0xFF;
        float scale = 0f;
        int color = 0xFF0000FF;
        int maxRippleWidth = OtherUtils.dpToPx(15);
    }

}
