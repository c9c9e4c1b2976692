/*
 * Every pressed-state change passes through dispatchSetPressed, which animates the view to 90% on
 * press and back to full size on release over 100 ms, around the view's pivot.
 */
package com.pelvonor.common.animation.menu.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A menu item container that shrinks a little while it is pressed, so a tap shows.
 */
public class ShrinkLinearLayout extends LinearLayout {

    private static final float PRESSED_SCALE = 0.9f;

    public ShrinkLinearLayout(Context context) {
        super(context);
    }

    public ShrinkLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShrinkLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        float scale = pressed ? PRESSED_SCALE : 1f;
        // A new animate() on the same properties replaces the running one, so quick taps do not
        // pile up.
        animate().scaleX(scale).scaleY(scale).setDuration(100).start();
    }
}
