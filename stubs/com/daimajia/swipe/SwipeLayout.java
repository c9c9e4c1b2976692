// Stand-in for AndroidSwipeLayout (com.daimajia.swipe) SwipeLayout, written from its callers (a
// layout root): the last child is the surface; dragging it left reveals the first child, laid out
// against the right edge. Built on androidx ViewDragHelper.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

/**
 * This stub handles only a leftward drag that reveals the first child, and it has no swipe
 * listeners. The library's SwipeLayout also supports left, top and bottom drag edges, its LayDown
 * and PullOut show modes, and listeners added with addSwipeListener.
 */
public class SwipeLayout extends FrameLayout {
    private final ViewDragHelper mDragHelper;
    private int mSurfaceOffset;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    private int getDragDistance() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    public void open() {
        View surface = getSurfaceView();
        if (surface != null && mDragHelper.smoothSlideViewTo(surface, -getDragDistance(), surface.getTop())) {
            postInvalidateOnAnimation();
        }
    }

    public void close() {
        View surface = getSurfaceView();
        if (surface != null && mDragHelper.smoothSlideViewTo(surface, 0, surface.getTop())) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View bottomView = getBottomView();
        if (bottomView != null) {
            int r = getWidth() - getPaddingRight();
            bottomView.layout(r - bottomView.getMeasuredWidth(), bottomView.getTop(), r, bottomView.getBottom());
        }
        View surface = getSurfaceView();
        if (surface != null && mSurfaceOffset != 0) {
            surface.offsetLeftAndRight(mSurfaceOffset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mDragHelper.processTouchEvent(ev);
        return true;
    }

    /** A left drag opens the row and a right drag closes it, so a pager around it leaves the drag to the row. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return direction > 0 ? mSurfaceOffset > -getDragDistance() : mSurfaceOffset < 0;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return child == getSurfaceView() && getBottomView() != null;
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return getDragDistance();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return Math.max(getPaddingLeft() - getDragDistance(), Math.min(getPaddingLeft(), left));
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            mSurfaceOffset = left - getPaddingLeft();
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            boolean open = xvel < 0 || (xvel == 0 && -mSurfaceOffset > getDragDistance() / 2);
            mDragHelper.settleCapturedViewAt(open ? getPaddingLeft() - getDragDistance() : getPaddingLeft(), releasedChild.getTop());
            invalidate();
        }
    }
}
