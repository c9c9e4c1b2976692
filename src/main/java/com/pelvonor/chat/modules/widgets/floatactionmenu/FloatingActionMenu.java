/*
 * The Builder collects the activity, the attached view, the radius, the angles and the sub-action
 * views, and build copies them into a menu whose attached view then calls toggle(true) on click.
 * open finds the attached view's centre inside the activity's content frame and adds each
 * sub-action view there, with margins that put its centre on the arc, flying it out if asked.
 * close sends each one back into that centre, detaches it and resets its transform. The open flag
 * makes repeated open or close calls do nothing, and the listener hears each change that does
 * happen.
 */
package com.pelvonor.chat.modules.widgets.floatactionmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu that fans its sub-action views out on an arc around the view it is attached to: tapping
 * that view opens or closes it. Angles are in degrees, clockwise from the right (180 is left, 270
 * is up); the views are spread evenly from the start to the end angle at the given radius. They
 * are shown above the activity's content.
 */
public class FloatingActionMenu {
    /**
     * Milliseconds, shared by the fly-out and fly-back animations.
     */
    private static final long DURATION = 300;

    private final Activity activity;
    private final View mainActionView;
    private final int radius;
    private final int startAngle;
    private final int endAngle;
    private final List<View> subActionViews;
    /**
     * Set only after every view is placed, and cleared at the start of close, before any fly-back
     * animation ends.
     */
    private boolean open;
    private MenuStateChangeListener stateChangeListener;

    private FloatingActionMenu(Builder builder) {
        activity = builder.activity;
        mainActionView = builder.mainActionView;
        radius = builder.radius;
        startAngle = builder.startAngle;
        endAngle = builder.endAngle;
        // The builder's list is copied, so views added to the builder after build do not join this
        // menu.
        subActionViews = new ArrayList<>(builder.subActionViews);
        if (mainActionView != null) {
            // Replaces any click listener the attached view already had.
            mainActionView.setOnClickListener(v -> toggle(true));
        }
    }

    public boolean isOpen() {
        return open;
    }

    public void setStateChangeListener(MenuStateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    public void toggle(boolean animated) {
        if (open) {
            close(animated);
        } else {
            open(animated);
        }
    }

    public void open(boolean animated) {
        // Without an attached view there is no centre for the arc, so nothing opens.
        if (open || mainActionView == null) {
            return;
        }
        // Sub-action views are placed in the content frame, so every position below is relative to
        // it.
        ViewGroup container = activity.findViewById(android.R.id.content);
        int[] containerLoc = new int[2];
        int[] mainLoc = new int[2];
        container.getLocationOnScreen(containerLoc);
        mainActionView.getLocationOnScreen(mainLoc);
        // Screen position of the attached view minus the frame's, plus half its size; for example,
        // a view at screen x 900 with width 160 in a frame at x 0 gives cx = 980.
        float cx = mainLoc[0] - containerLoc[0] + mainActionView.getWidth() / 2f;
        float cy = mainLoc[1] - containerLoc[1] + mainActionView.getHeight() / 2f;
        int count = subActionViews.size();
        for (int i = 0; i < count; i++) {
            View view = subActionViews.get(i);
            // With start 180, end 270 and three views, the angles are 180, 225 and 270; a single
            // view sits at the midpoint, 225, which also avoids dividing by count - 1 = 0.
            double angle = Math.toRadians(count == 1 ? (startAngle + endAngle) / 2.0
                    : startAngle + (endAngle - startAngle) * i / (double) (count - 1));
            int[] size = sizeOf(view);
            // Screen y grows downward, so sin(270°) = -1 puts that view above the centre; at 180°
            // with radius 300 the view's centre is at cx - 300 and its left edge half its width
            // further left.
            int left = (int) (cx + radius * Math.cos(angle) - size[0] / 2f);
            int top = (int) (cy + radius * Math.sin(angle) - size[1] / 2f);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size[0], size[1]);
            lp.leftMargin = left;
            lp.topMargin = top;
            // addView rejects a child that still has a parent, so a view left attached elsewhere
            // is detached first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view, lp);
            if (animated) {
                // Each button flies out from the centre of the attached view.
                view.setTranslationX(cx - left - size[0] / 2f);
                view.setTranslationY(cy - top - size[1] / 2f);
                view.setAlpha(0f);
                view.setScaleX(0f);
                view.setScaleY(0f);
                // setListener(null) clears the end listener that close may have left on this
                // view's animator, which would otherwise remove the view when this animation ends.
                view.animate().translationX(0).translationY(0).alpha(1f).scaleX(1f).scaleY(1f)
                        .setDuration(DURATION).setListener(null).start();
            }
        }
        open = true;
        if (stateChangeListener != null) {
            stateChangeListener.onMenuOpened(this);
        }
    }

    public void close(boolean animated) {
        if (!open) {
            return;
        }
        // Cleared before the animations run, so isOpen and the listener already report closed
        // while views are still flying back.
        open = false;
        for (View view : subActionViews) {
            // Views that are already detached, for instance removed by a caller, are skipped.
            if (view.getParent() == null) {
                continue;
            }
            if (animated && mainActionView != null) {
                int[] viewLoc = new int[2];
                int[] mainLoc = new int[2];
                view.getLocationOnScreen(viewLoc);
                mainActionView.getLocationOnScreen(mainLoc);
                // Offset in screen coordinates from this view's centre to the attached view's
                // centre, so the view shrinks into it.
                float dx = mainLoc[0] + mainActionView.getWidth() / 2f - (viewLoc[0] + view.getWidth() / 2f);
                float dy = mainLoc[1] + mainActionView.getHeight() / 2f - (viewLoc[1] + view.getHeight() / 2f);
                view.animate().translationX(dx).translationY(dy).alpha(0f).scaleX(0f).scaleY(0f)
                        .setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Cleared so that later animations on this view do not detach it
                                // again.
                                view.animate().setListener(null);
                                removeFromParent(view);
                            }
                        }).start();
            } else {
                removeFromParent(view);
            }
        }
        if (stateChangeListener != null) {
            stateChangeListener.onMenuClosed(this);
        }
    }

    /**
     * Detaches the view and restores its translation, alpha and scale, so a later open without
     * animation shows it plainly.
     */
    private static void removeFromParent(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
    }

    /**
     * An explicit positive layout size wins (SubActionButton sets one); otherwise the view is
     * measured with no size limit.
     */
    private static int[] sizeOf(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.width > 0 && lp.height > 0) {
            return new int[]{lp.width, lp.height};
        }
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    public interface MenuStateChangeListener {
        /**
         * Called once every sub-action view has been placed.
         */
        void onMenuOpened(FloatingActionMenu menu);

        /**
         * Called once closing has started; animated views may still be on screen.
         */
        void onMenuClosed(FloatingActionMenu menu);
    }

    public static class Builder {
        private final Activity activity;
        private final List<View> subActionViews = new ArrayList<>();
        private View mainActionView;
        private int radius;
        /**
         * By default the views span the quarter from left to straight up, above and to the left of
         * the attached view.
         */
        private int startAngle = 180;
        private int endAngle = 270;

        public Builder(Activity activity) {
            this.activity = activity;
            // The default radius is 100 dp in pixels; at density 3 that is 300.
            this.radius = Math.round(100 * activity.getResources().getDisplayMetrics().density);
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setStartAngle(int startAngle) {
            this.startAngle = startAngle;
            return this;
        }

        public Builder setEndAngle(int endAngle) {
            this.endAngle = endAngle;
            return this;
        }

        public Builder addSubActionView(View view) {
            subActionViews.add(view);
            return this;
        }

        public Builder attachTo(View mainActionView) {
            this.mainActionView = mainActionView;
            return this;
        }

        public FloatingActionMenu build() {
            return new FloatingActionMenu(this);
        }
    }
}
