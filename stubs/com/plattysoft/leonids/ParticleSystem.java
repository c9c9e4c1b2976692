// Stand-in for Leonids (com.plattysoft.leonids) ParticleSystem, written from its callers: a one-shot
// burst of drawable particles from an emitter view, drawn on an overlay added to the parent view.
// Each particle gets a random speed, angle, scale and spin within the set ranges, accelerates, and
// fades out over the last part of its life.
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Setters only record ranges, which oneShot reads when it builds its particles. Each particle gets
 * a random drawable, direction, speed, scale and spin, a fixed acceleration, and starts at the
 * emitter's centre in the parent's coordinates. A linear ValueAnimator running for the time to
 * live gives the overlay two times: the interpolated motion time and the raw clock time. Positions
 * follow x0 + v·t + a·t²/2 on motion time, while fade-out runs on clock time. The overlay is added
 * to the parent before the animator starts and is removed when it ends.
 */
public class ParticleSystem {
    private final ViewGroup mParentView;
    private final int mMaxParticles;
    private final List<Drawable> mDrawables = new ArrayList<>();
    private final long mTimeToLive;
    private final Random mRandom = new Random();
    private float mScaleMin = 1f;
    private float mScaleMax = 1f;
    private float mSpeedMin;
    private float mSpeedMax;
    private int mAngleMin;
    private int mAngleMax = 360;
    private float mAcceleration;
    private int mAccelerationAngle;
    private float mRotationSpeedMin;
    private float mRotationSpeedMax;
    private long mFadeOutMillis;
    private Interpolator mFadeOutInterpolator = new LinearInterpolator();

    public ParticleSystem(ViewGroup parentView, int maxParticles, Drawable drawable, long timeToLive) {
        mParentView = parentView;
        mMaxParticles = maxParticles;
        mDrawables.add(drawable);
        mTimeToLive = timeToLive;
    }

    public ParticleSystem(ViewGroup parentView, Resources resources, int maxParticles, int[] drawableIds, long timeToLive) {
        mParentView = parentView;
        mMaxParticles = maxParticles;
        for (int id : drawableIds) {
            mDrawables.add(resources.getDrawable(id));
        }
        mTimeToLive = timeToLive;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        mScaleMin = minScale;
        mScaleMax = maxScale;
        return this;
    }

    /** Speed in pixels per millisecond; angles in degrees, 0 pointing right, 90 down. */
    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        mSpeedMin = speedMin;
        mSpeedMax = speedMax;
        mAngleMin = minAngle;
        mAngleMax = maxAngle;
        return this;
    }

    /** Acceleration in pixels per square millisecond, in the direction of angle (degrees). */
    public ParticleSystem setAcceleration(float acceleration, int angle) {
        mAcceleration = acceleration;
        mAccelerationAngle = angle;
        return this;
    }

    /** Spin in degrees per second. */
    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        mRotationSpeedMin = minRotationSpeed;
        mRotationSpeedMax = maxRotationSpeed;
        return this;
    }

    public ParticleSystem setFadeOut(long millis, Interpolator interpolator) {
        mFadeOutMillis = millis;
        mFadeOutInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
        return this;
    }

    /** Emits numParticles at once from the centre of emitter; interpolator shapes their motion in time. */
    public void oneShot(View emitter, int numParticles, Interpolator interpolator) {
        int[] parentLoc = new int[2];
        int[] emitterLoc = new int[2];
        mParentView.getLocationInWindow(parentLoc);
        emitter.getLocationInWindow(emitterLoc);
        float x0 = emitterLoc[0] - parentLoc[0] + emitter.getWidth() / 2f;
        float y0 = emitterLoc[1] - parentLoc[1] + emitter.getHeight() / 2f;
        List<Particle> particles = new ArrayList<>();
        int count = Math.min(numParticles, mMaxParticles);
        for (int i = 0; i < count; i++) {
            particles.add(newParticle(x0, y0));
        }
        final ParticleView overlay = new ParticleView(mParentView.getContext(), particles);
        mParentView.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final Interpolator timeInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(mTimeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            float fraction = (float) a.getAnimatedValue();
            overlay.update(timeInterpolator.getInterpolation(fraction) * mTimeToLive, fraction * mTimeToLive);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mParentView.removeView(overlay);
            }
        });
        animator.start();
    }

    private float range(float min, float max) {
        return min + mRandom.nextFloat() * (max - min);
    }

    private Particle newParticle(float x0, float y0) {
        Particle p = new Particle();
        p.drawable = mDrawables.get(mRandom.nextInt(mDrawables.size()));
        p.x0 = x0;
        p.y0 = y0;
        double angle = Math.toRadians(range(mAngleMin, mAngleMax));
        float speed = range(mSpeedMin, mSpeedMax);
        p.vx = (float) (speed * Math.cos(angle));
        p.vy = (float) (speed * Math.sin(angle));
        double accAngle = Math.toRadians(mAccelerationAngle);
        p.ax = (float) (mAcceleration * Math.cos(accAngle));
        p.ay = (float) (mAcceleration * Math.sin(accAngle));
        p.scale = range(mScaleMin, mScaleMax);
        p.rotationSpeed = range(mRotationSpeedMin, mRotationSpeedMax);
        p.rotation0 = mRandom.nextInt(360);
        return p;
    }

    private static class Particle {
        Drawable drawable;
        float x0, y0, vx, vy, ax, ay, scale, rotationSpeed, rotation0;
    }

    private class ParticleView extends View {
        private final List<Particle> mParticles;
        private float mMotionTime;
        private float mClockTime;

        ParticleView(Context context, List<Particle> particles) {
            super(context);
            mParticles = particles;
        }

        void update(float motionTime, float clockTime) {
            mMotionTime = motionTime;
            mClockTime = clockTime;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float t = mMotionTime;
            int alpha = 255;
            float fadeStart = mTimeToLive - mFadeOutMillis;
            if (mFadeOutMillis > 0 && mClockTime > fadeStart) {
                float f = mFadeOutInterpolator.getInterpolation((mClockTime - fadeStart) / mFadeOutMillis);
                alpha = (int) (255 * (1f - Math.min(1f, f)));
            }
            for (Particle p : mParticles) {
                float x = p.x0 + p.vx * t + 0.5f * p.ax * t * t;
                float y = p.y0 + p.vy * t + 0.5f * p.ay * t * t;
                Drawable d = p.drawable;
                int w = (int) (d.getIntrinsicWidth() * p.scale);
                int h = (int) (d.getIntrinsicHeight() * p.scale);
                canvas.save();
                canvas.translate(x, y);
                canvas.rotate(p.rotation0 + p.rotationSpeed * t / 1000f);
                d.setBounds(-w / 2, -h / 2, w / 2, h / 2);
                d.setAlpha(alpha);
                d.draw(canvas);
                canvas.restore();
            }
        }
    }
}
