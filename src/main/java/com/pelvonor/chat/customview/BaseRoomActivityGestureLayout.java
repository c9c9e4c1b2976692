/*
 * Turns a vertical drag over the room into gesture callbacks, while horizontal and short touches
 * stay with the children. onInterceptTouchEvent watches gestures that children receive and takes
 * one over once its vertical travel passes the touch slop and exceeds its horizontal travel.
 * onTouchEvent then reports the drag, and it also handles gestures no child consumed, where
 * vertical travel alone starts a drag. downX, downY and dragging are shared by both handlers and
 * by startDrag, so each gesture's ACTION_DOWN must reset them before any move is judged.
 */
package com.pelvonor.chat.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Room container that takes vertical drags for switching rooms. The listener hears state
 * STATE_START when a drag begins, STATE_SLIDING with the distance dragged since the finger went
 * down (downwards positive) while it moves, and STATE_RELEASE when the finger lifts. A disabled
 * layout leaves all touches to its children.
 */
public class BaseRoomActivityGestureLayout extends FrameLayout {
    public static final int STATE_RELEASE = 0;
    public static final int STATE_START = 1;
    public static final int STATE_SLIDING = 2;

    /**
     * Scaled system touch slop in pixels; movement at or below it counts as a tap or jitter, not a
     * drag.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    private OnGestureSlidingListener listener;

    public BaseRoomActivityGestureLayout(Context context) {
        this(context, null);
    }

    public BaseRoomActivityGestureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnGestureSlidingListener(OnGestureSlidingListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Both tests must pass. With a slop of 24, dy 30 and dx 10 starts a drag, but dy
                // 30 and dx 40 stays with a horizontal child. Once dragging is set, returning true
                // sends the rest of the gesture to onTouchEvent.
                if (!dragging && dy > touchSlop && dy > dx) {
                    startDrag();
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Claims the gesture when no child did, so that later moves arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only vertical distance is checked here, because no child is competing for this
                // gesture.
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                    startDrag();
                }
                if (dragging && listener != null) {
                    listener.onGestureSliding(ev.getY() - downY, STATE_SLIDING);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release is reported only for a drag that actually started, so a plain tap ends
                // without a callback.
                if (dragging) {
                    dragging = false;
                    if (listener != null) {
                        listener.onGestureSliding(ev.getY() - downY, STATE_RELEASE);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startDrag() {
        dragging = true;
        // Stops ancestors such as a scrolling parent from intercepting the rest of this gesture.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (listener != null) {
            listener.onGestureSliding(0, STATE_START);
        }
    }

    public interface OnGestureSlidingListener {
        void onGestureSliding(float dY, int state);
    }
}
