/*
 * ViewDragHelper does the dragging: its callback lets only the row move, keeps it between minus
 * the panel's width and 0, and on release settles it open or shut, with computeScroll advancing
 * that settling each frame. onLayout puts the panel at the right edge and keeps the row's current
 * offset, so an open row stays open across layouts.
 */
package com.pelvonor.common.widget.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A list row that slides sideways to uncover actions: the first child is the action panel
 * (behind, at the right edge), the second the row itself. Dragging the row left opens the panel;
 * letting go snaps it fully open or closed.
 */
public class SwipeRevealLayout extends FrameLayout {

    private final ViewDragHelper dragHelper;
    private View mainView;
    private View secondaryView;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // Only the row can be grabbed; touches on the panel are not dragged.
                return child == mainView;
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                int range = secondaryWidth();
                // With a 120 px panel, a left of -200 becomes -120 and 30 becomes 0, so the row
                // only moves left.
                return Math.max(-range, Math.min(0, left));
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return secondaryWidth();
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                int range = secondaryWidth();
                // Any leftward fling opens and any rightward one closes; with no speed, a 120 px
                // panel opens once the row is past 60 px, e.g. left -70 opens, -60 closes.
                boolean open = xvel < 0 || (xvel == 0 && -releasedChild.getLeft() > range / 2);
                dragHelper.settleCapturedViewAt(open ? -range : 0, 0);
                // The redraw starts computeScroll, which moves the settling row.
                invalidate();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() >= 2) {
            secondaryView = getChildAt(0);
            mainView = getChildAt(1);
        } else if (getChildCount() == 1) {
            mainView = getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Read before super.onLayout, which puts the row back at 0, so the offset can be restored
        // below.
        int mainLeft = mainView != null ? mainView.getLeft() : 0;
        super.onLayout(changed, left, top, right, bottom);
        if (secondaryView != null) {
            int width = getWidth();
            // The panel is pinned to the right edge at its measured width, keeping its vertical
            // bounds.
            secondaryView.layout(width - secondaryView.getMeasuredWidth(), secondaryView.getTop(), width, secondaryView.getBottom());
        }
        if (mainView != null && mainLeft != 0) {
            mainView.offsetLeftAndRight(mainLeft - mainView.getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Always true so the helper keeps getting the gesture after the down event.
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            // Schedules the next frame while the settle is still moving.
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private int secondaryWidth() {
        // Zero before layout or with no panel, which leaves the row unable to move.
        return secondaryView == null ? 0 : secondaryView.getWidth();
    }
}
