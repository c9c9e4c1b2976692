/*
 * Draws circles that grow out from the view's center and fade, like ripples. startAnimation runs
 * an endlessly repeating ValueAnimator only as a frame tick. On each tick every wave grows and
 * fades by fixed steps, a new wave is added once duration / circleCount milliseconds have passed,
 * and the view is invalidated. onDraw paints the waves and drops those whose alpha has reached
 * zero, and stopAnimation clears the list so a restart begins empty.
 */
package com.pelvonor.chat.modules.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 圆形向外扩散波浪
 */
public class CircularWaveView extends View {
    private class CircularWave {
        int alpha = 255;
        float scale = 0f;
        int color = Color.WHITE;
    }

    private List<CircularWave> circularWaves = new ArrayList<>();
    private Paint paint = new Paint();
    private int alphaStep;
    private float scaleStep;
    private ValueAnimator animator;
    private long lastAddCircularWave;
    /**
     * Wave lifetime in milliseconds, which updateStep turns into per-tick steps assuming a tick
     * about every 16 ms. circleCount must be nonzero, since it divides this value.
     */
    private long duration = 2560;
    private int circleCount = 6;

    public CircularWaveView(Context context) {
        this(context, null);
    }

    public CircularWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setAntiAlias(true);
        setDuration(duration);
        setCircleCount(circleCount);
    }

    public void startAnimation() {
        stopAnimation();
        // The 0-to-1 value and the 1000 ms length are never read. Only the per-frame update
        // callbacks matter.
        animator = ValueAnimator.ofFloat(0, 1).setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            for (CircularWave circularWave : circularWaves) {
                circularWave.scale += scaleStep;
                circularWave.alpha -= alphaStep;
                if (circularWave.alpha < 0) {
                    circularWave.alpha = 0;
                }
                // Keeps a wave from drawing past maxRadius. With the default settings alpha
                // reaches 0 before scale reaches 1.
                if (circularWave.scale > 1) {
                    circularWave.scale = 1;
                }
            }

            long currentTime = System.currentTimeMillis();
            // With the defaults, 2560 / 6 = 426 ms by long division between new waves.
            // lastAddCircularWave is 0 after a stop, so the first tick adds a wave at once.
            if ((currentTime - lastAddCircularWave) >= (duration / circleCount)) {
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
            lastAddCircularWave = 0;
        }
    }

    public boolean isAnimationPlaying() {
        return animator != null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        // The radius comes from the larger side, so on a non-square view circles near full scale
        // are clipped by the shorter side.
        float maxRadius = (Math.max(width, height) / 2f);
        for (Iterator<CircularWave> iterator = circularWaves.iterator(); iterator.hasNext(); ) {
            CircularWave circularWave = iterator.next();
            paint.setColor(circularWave.color);
            paint.setAlpha(circularWave.alpha);
            canvas.drawCircle(width / 2f, height / 2f, circularWave.scale * maxRadius, paint);

            // A wave at alpha 0 is drawn once, invisibly, and then removed through the iterator,
            // which avoids a ConcurrentModificationException.
            if (circularWave.alpha == 0) {
                iterator.remove();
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

    private void updateStep() {
        // With the defaults, 2560 / 16 gives 160 ticks, so alphaStep = (int)(1.59 + 0.5) = 2 and
        // scaleStep = 1/160 = 0.00625. After 128 ticks alpha is 255 - 256 = -1, clamped to 0,
        // while scale has only reached 0.8.
        alphaStep = (int) (255f / (duration / 16f) + 0.5f);
        scaleStep = 1f / (duration / 16f);
    }
}
