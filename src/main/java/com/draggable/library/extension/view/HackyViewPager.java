/*
 * A ViewPager that shares touch control with an enclosing NoScrollRecyclerView. dispatchTouchEvent
 * sums horizontal and vertical travel from each down event. When horizontal motion dominates, it
 * walks up the parent chain to the first NoScrollRecyclerView and stops that view from
 * intercepting or scrolling, and an up or cancel event hands control back. onInterceptTouchEvent
 * absorbs IllegalArgumentException from the base class and reports no interception.
 */
package com.draggable.library.extension.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class HackyViewPager extends ViewPager {

    /**
     * Starts true, so the direction test in ACTION_MOVE is skipped until the first up or cancel
     * resets it; once a horizontal swipe sets it, it stays true for the rest of that gesture.
     */
    private boolean mIsBeingDragged = true;
    private float yDistance, xDistance, yLast, xLast;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
          //do nothing to handle this exception
        }
        // Reached only when the superclass threw, so the event is not intercepted instead of the
        // exception propagating.
        return false;
    }

    /**
     * Uses reflection to write 10 into ViewPager's private mMinimumVelocity field for this
     * instance.
     */
    private void fixTouchSlop() {
        Field field = null;
        try {
            field = ViewPager.class.getDeclaredField("mMinimumVelocity");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        field.setAccessible(true);
        try {
            field.setInt(this, 10);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Distances are totals of absolute per-event movement since the down event, so
                // back-and-forth motion still adds up.
                yDistance = xDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();

                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                if (!mIsBeingDragged) {
                    // Horizontal wins when vertical travel is at most 90% of it: with x 10 and y
                    // 8, 8 <= 9 claims the swipe; with y 10 the recycler view keeps control.
                    if (yDistance <= xDistance * 0.9) {
                        mIsBeingDragged = true;
                        requestDisallowInterceptTouchEventRecyclerView(getParent(), true);
                    } else {
                        mIsBeingDragged = false;
                        requestDisallowInterceptTouchEventRecyclerView(getParent(), false);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Ending a gesture always releases the recycler view so it can scroll and
                // intercept again.
                mIsBeingDragged = false;
                requestDisallowInterceptTouchEventRecyclerView(getParent(), false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Recurses up the view tree until it reaches a NoScrollRecyclerView, setting both its
     * intercept block and its scroll lock; if none exists, it stops at the root with no effect.
     */
    private void requestDisallowInterceptTouchEventRecyclerView(ViewParent parent, boolean disallowIntercept) {
        if (parent instanceof NoScrollRecyclerView) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
            ((NoScrollRecyclerView) parent).setNoScroll(disallowIntercept);
        } else {
            if (parent.getParent() != null) {
                requestDisallowInterceptTouchEventRecyclerView(parent.getParent(), disallowIntercept);
            }
        }
    }
}
