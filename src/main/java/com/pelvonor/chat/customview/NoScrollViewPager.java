package com.pelvonor.chat.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager whose paging by finger can be switched off (setNoScroll); while it is off, a sideways
 * swipe is only reported to the slide listener (3 for a swipe to the left, 1 to the right).
 */
public class NoScrollViewPager extends ViewPager {

    /** Sideways travel (px) that counts as a swipe. */
    private static final int SWIPE_DISTANCE = 50;

    private float downX;
    private float downY;
    private boolean noScroll = false;
    private IOnSlidePagerListener mListener;

    public interface IOnSlidePagerListener {
        void onSlide(int position);
    }

    public NoScrollViewPager(Context context) {
        this(context, null);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSlidePagerListener(IOnSlidePagerListener listener) {
        this.mListener = listener;
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (noScroll) {
            onInterceptTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!noScroll) {
            return super.onInterceptTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (Math.abs(dy) < Math.abs(dx) && mListener != null) {
                    if (-dx > SWIPE_DISTANCE) {
                        mListener.onSlide(3);
                        return true;
                    }
                    if (dx > SWIPE_DISTANCE) {
                        mListener.onSlide(1);
                        return true;
                    }
                }
                break;
        }
        return false;
    }
}
