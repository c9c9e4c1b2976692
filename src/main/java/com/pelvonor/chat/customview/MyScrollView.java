/*
 * Adds a finger flag and a three-value scroll state to ScrollView's own scrolling. onTouchEvent
 * marks the finger down on down or move; on up or cancel it turns a drag into FLING and starts
 * idleCheck. idleCheck polls the scroll offset every 50 ms and reports IDLE once two polls see the
 * same Y. onScrollChanged reports TOUCH_SCROLL while a finger is down, passes every move to both
 * listeners and signals the bottom when a downward move reaches the end of the first child. The
 * state listener hears only real changes of state.
 */
package com.pelvonor.chat.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scrolling: every change of position (ScrollViewListener,
 * OnScrollListener), reaching the bottom, and the scroll state (SCROLL_STATE_IDLE when the finger
 * is lifted and the view has stopped, SCROLL_STATE_TOUCH_SCROLL while dragged, SCROLL_STATE_FLING
 * while it runs on after the finger). AuthVideoViewActivity drives its embedded list with it.
 */
public class MyScrollView extends ScrollView {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    public static final int SCROLL_STATE_FLING = 2;

    public interface ScrollViewListener {
        void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onBottomArrived();

        void onScrollStateChanged(MyScrollView view, int scrollState);
    }

    private ScrollViewListener scrollViewListener;
    private OnScrollListener onScrollListener;
    /**
     * Changes only through setScrollState, so the stored value and what the listener last heard
     * stay the same.
     */
    private int scrollState = SCROLL_STATE_IDLE;
    private boolean touching;

    private final Runnable idleCheck = new Runnable() {
        // -1 means no sample yet, so the first poll after a lift always schedules another instead
        // of reporting IDLE; lifting at Y 300 stores 300, and a next poll still at 300 gives IDLE.
        private int lastY = -1;

        @Override
        public void run() {
            // A new touch ends the polling chain; the next lift starts it again.
            if (touching) return;
            if (getScrollY() == lastY) {
                // Reset so the next lift starts from no sample.
                lastY = -1;
                setScrollState(SCROLL_STATE_IDLE);
            } else {
                lastY = getScrollY();
                postDelayed(this, 50);
            }
        }
    };

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    private void setScrollState(int state) {
        // Dropping repeats means a drag with many scroll changes produces one TOUCH_SCROLL, not
        // one per move.
        if (scrollState == state) return;
        scrollState = state;
        if (onScrollListener != null) onScrollListener.onScrollStateChanged(this, state);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // Only a lift after a drag that moved becomes FLING; a tap that scrolled nothing
                // stays IDLE.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) setScrollState(SCROLL_STATE_FLING);
                // Cancelling first keeps quick repeated lifts from running two polling chains at
                // once.
                removeCallbacks(idleCheck);
                postDelayed(idleCheck, 50);
                break;
            default:
                break;
        }
        // The state tracking never consumes the event; ScrollView still handles it.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Moves without a finger, such as a fling, leave the state as it is here.
        if (touching) setScrollState(SCROLL_STATE_TOUCH_SCROLL);
        if (scrollViewListener != null) scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(l, t, oldl, oldt);
            View child = getChildAt(0);
            // Fires only when moving down and the offset plus this view's height reaches the
            // child's height; for a child 2000 px tall in an 800 px view, t = 1200 fires it.
            if (child != null && t > oldt && t + getHeight() >= child.getMeasuredHeight()) {
                onScrollListener.onBottomArrived();
            }
        }
    }
}
