/*
 * Draws gold circles that fall down the view and sway sideways, and puts each back above the top
 * once it has passed the bottom. An infinitely repeating ValueAnimator serves as the frame clock.
 * Each update measures the time since the previous frame, moves every flake by that time in step,
 * then invalidates so that onDraw paints them. addFlakes needs a laid-out view, so calls made
 * before layout are counted in pending and replayed from onSizeChanged.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Falling gold coins behind the jackpot (haliluya) award: each flake drops at its own speed and
 * sways a little, and starts again above the top when it leaves the bottom. resume and pause
 * start and stop the fall.
 */
public class FlakeView extends View {

    private static final class Flake {
        float x;
        float y;
        float radius;
        float speed; // px per second
        /**
         * Angle in radians fed to sin in onDraw. It grows by 2 per second, so one full sway takes
         * about 3.1 seconds.
         */
        float phase;
    }

    private final List<Flake> flakes = new ArrayList<>();
    private final Random random = new Random();
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rim = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator ticker = ValueAnimator.ofFloat(0f, 1f);
    /**
     * Time of the previous animator update. A value of 0 means no frame yet, so the next step
     * moves nothing.
     */
    private long lastFrameMs;
    private int pending;

    public FlakeView(Context context) {
        super(context);
        fill.setColor(Color.rgb(0xFF, 0xC8, 0x2E));
        rim.setColor(Color.rgb(0xC8, 0x8A, 0x00));
        rim.setStyle(Paint.Style.STROKE);
        rim.setStrokeWidth(2f);
        ticker.setRepeatCount(ValueAnimator.INFINITE);
        ticker.setDuration(1000);
        ticker.addUpdateListener(animation -> {
            long now = System.currentTimeMillis();
            // Elapsed seconds are capped at 0.1. After a long gap a flake at the top speed of 240
            // dp per second moves at most 24 dp instead of jumping.
            float dt = lastFrameMs == 0 ? 0 : Math.min(0.1f, (now - lastFrameMs) / 1000f);
            lastFrameMs = now;
            step(dt);
            invalidate();
        });
    }

    /** Adds count flakes at random places above and in the view. */
    public void addFlakes(int count) {
        if (getWidth() == 0 || getHeight() == 0) {
            // With no size yet the flakes cannot be placed, so only their count is kept until
            // onSizeChanged.
            pending += count;
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            Flake f = new Flake();
            // Radius is 6 to 14 dp and speed 80 to 240 dp per second, both scaled to pixels. The
            // start y lies between just above the top and one view height higher, so flakes enter
            // as a staggered stream.
            f.radius = (6 + random.nextFloat() * 8) * density;
            f.x = random.nextFloat() * getWidth();
            f.y = -f.radius - random.nextFloat() * getHeight();
            f.speed = (80 + random.nextFloat() * 160) * density;
            f.phase = random.nextFloat() * 6.28f;
            flakes.add(f);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pending > 0 && w > 0 && h > 0) {
            int count = pending;
            pending = 0;
            addFlakes(count);
        }
    }

    private void step(float dt) {
        for (Flake f : flakes) {
            f.y += f.speed * dt;
            f.phase += dt * 2;
            // The flake wraps only once its whole circle is below the bottom edge. It gets a new x
            // but keeps its size and speed.
            if (f.y - f.radius > getHeight()) {
                f.y = -f.radius;
                f.x = random.nextFloat() * getWidth();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Flake f : flakes) {
            float x = f.x + (float) Math.sin(f.phase) * f.radius;
            canvas.drawCircle(x, f.y, f.radius, fill);
            canvas.drawCircle(x, f.y, f.radius, rim);
        }
    }

    public void resume() {
        // Clearing the timestamp makes the first frame after a pause a zero step.
        lastFrameMs = 0;
        if (!ticker.isStarted()) {
            ticker.start();
        }
    }

    public void pause() {
        ticker.cancel();
    }

    @Override
    protected void onDetachedFromWindow() {
        ticker.cancel();
        super.onDetachedFromWindow();
    }
}
