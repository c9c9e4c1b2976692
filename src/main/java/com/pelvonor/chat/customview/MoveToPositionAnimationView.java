package com.pelvonor.chat.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelvonor.chat.R;

/**
 * A heart that flies from a start point to an end point (window coordinates) along a quadratic
 * Bézier curve bowing upwards, shrinking on the way, and removes itself from its parent at the end.
 */
public class MoveToPositionAnimationView extends AppCompatImageView {
    private static final long DURATION = 800;

    private final Point startPosition = new Point();
    private final Point endPosition = new Point();
    private final int size;

    public MoveToPositionAnimationView(Context context) {
        super(context);
        size = Math.round(40 * context.getResources().getDisplayMetrics().density);
        setImageResource(R.drawable.icon_index_heart);
        setLayoutParams(new FrameLayout.LayoutParams(size, size));
    }

    public void setStartPosition(Point start) {
        startPosition.set(start.x, start.y);
        setX(start.x - size / 2f);
        setY(start.y - size / 2f);
    }

    public void setEndPosition(Point end) {
        endPosition.set(end.x, end.y);
    }

    public void startBeizerAnimation() {
        // The control point sits above the higher end, midway across, so the path arcs up.
        float controlX = (startPosition.x + endPosition.x) / 2f;
        float controlY = Math.min(startPosition.y, endPosition.y) - size * 3;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            float t = (float) animation.getAnimatedValue();
            float u = 1 - t;
            float x = u * u * startPosition.x + 2 * u * t * controlX + t * t * endPosition.x;
            float y = u * u * startPosition.y + 2 * u * t * controlY + t * t * endPosition.y;
            setX(x - size / 2f);
            setY(y - size / 2f);
            float scale = 1f - 0.5f * t;
            setScaleX(scale);
            setScaleY(scale);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(MoveToPositionAnimationView.this);
                }
            }
        });
        animator.start();
    }
}
