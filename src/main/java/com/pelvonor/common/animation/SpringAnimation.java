package com.pelvonor.common.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

/**
 * Unfolds or folds a group of menu buttons one after the other: each child grows from (or
 * shrinks to) nothing with a little spring, starting from the group's edge along its axis.
 */
public final class SpringAnimation {

    private static final long DURATION = 250;
    private static final long STAGGER = 40;

    private SpringAnimation() {
    }

    public static void startAnimations(ViewGroup group, ZoomAnimation.Direction direction, ZoomAnimation.ShapeOritention orientation) {
        int count = group.getChildCount();
        boolean show = direction == ZoomAnimation.Direction.SHOW;
        for (int i = 0; i < count; i++) {
            View child = group.getChildAt(i);
            // The child nearest the edge moves first when showing and last when hiding.
            int order = show ? count - 1 - i : i;
            if (orientation == ZoomAnimation.ShapeOritention.VERTICAL) {
                child.setPivotX(child.getWidth() / 2f);
                child.setPivotY(child.getHeight());
            } else {
                child.setPivotX(0);
                child.setPivotY(child.getHeight() / 2f);
            }
            child.animate().cancel();
            if (show) {
                child.setScaleX(0f);
                child.setScaleY(0f);
                child.setAlpha(0f);
                child.animate().scaleX(1f).scaleY(1f).alpha(1f)
                        .setInterpolator(new OvershootInterpolator())
                        .setStartDelay(order * STAGGER).setDuration(DURATION).start();
            } else {
                child.animate().scaleX(0f).scaleY(0f).alpha(0f)
                        .setInterpolator(null)
                        .setStartDelay(order * STAGGER).setDuration(DURATION).start();
            }
        }
    }
}
