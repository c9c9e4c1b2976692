package com.pelvonor.chat.modules.widgets.floatactionmenu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu of sub action buttons that fan out on an arc around the view it is attached to: a tap
 * on that view opens or closes it. The buttons sit in the activity's content frame, at radius px
 * from the centre of the view, spread evenly from startAngle to endAngle (degrees, 0 = right,
 * clockwise as the screen's y axis grows downwards).
 */
public class FloatingActionMenu {

    public interface MenuStateChangeListener {
        void onMenuOpened(FloatingActionMenu menu);

        void onMenuClosed(FloatingActionMenu menu);
    }

    private static final long ANIMATION_MS = 200;

    private final Activity activity;
    private final View mainActionView;
    private final int radius;
    private final int startAngle;
    private final int endAngle;
    private final List<View> subActionViews;
    private boolean open;
    private MenuStateChangeListener stateChangeListener;

    FloatingActionMenu(Activity activity, View mainActionView, int radius, int startAngle, int endAngle, List<View> subActionViews) {
        this.activity = activity;
        this.mainActionView = mainActionView;
        this.radius = radius;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
        this.subActionViews = subActionViews;
        if (mainActionView != null) {
            mainActionView.setClickable(true);
            mainActionView.setOnClickListener(v -> toggle(true));
        }
    }

    public boolean isOpen() {
        return open;
    }

    public void toggle(boolean animated) {
        if (open) {
            close(animated);
        } else {
            open(animated);
        }
    }

    public void open(boolean animated) {
        if (open || mainActionView == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        int[] contentPos = new int[2];
        content.getLocationOnScreen(contentPos);
        int[] mainPos = new int[2];
        mainActionView.getLocationOnScreen(mainPos);
        float centerX = mainPos[0] - contentPos[0] + mainActionView.getWidth() / 2f;
        float centerY = mainPos[1] - contentPos[1] + mainActionView.getHeight() / 2f;
        int count = subActionViews.size();
        for (int i = 0; i < count; i++) {
            View view = subActionViews.get(i);
            double angle = Math.toRadians(count == 1 ? startAngle : startAngle + (endAngle - startAngle) * i / (double) (count - 1));
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int w = lp != null && lp.width > 0 ? lp.width : view.getMeasuredWidth();
            int h = lp != null && lp.height > 0 ? lp.height : view.getMeasuredHeight();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
            params.leftMargin = (int) (centerX + radius * Math.cos(angle) - w / 2f);
            params.topMargin = (int) (centerY + radius * Math.sin(angle) - h / 2f);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            content.addView(view, params);
            if (animated) {
                view.setAlpha(0f);
                view.setTranslationX((float) (-radius * Math.cos(angle)));
                view.setTranslationY((float) (-radius * Math.sin(angle)));
                view.animate().alpha(1f).translationX(0f).translationY(0f).setDuration(ANIMATION_MS).start();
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
        open = false;
        for (View view : subActionViews) {
            if (animated) {
                view.animate().alpha(0f).setDuration(ANIMATION_MS).withEndAction(() -> detach(view)).start();
            } else {
                detach(view);
            }
        }
        if (stateChangeListener != null) {
            stateChangeListener.onMenuClosed(this);
        }
    }

    private void detach(View view) {
        // A menu opened again before the fade ended keeps its button.
        if (!open && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void setStateChangeListener(MenuStateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    public static class Builder {
        private final Activity activity;
        private final List<View> subActionViews = new ArrayList<>();
        private View mainActionView;
        private int radius;
        private int startAngle = 180;
        private int endAngle = 270;

        public Builder(Activity activity) {
            this.activity = activity;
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
            return new FloatingActionMenu(activity, mainActionView, radius, startAngle, endAngle, subActionViews);
        }
    }
}
