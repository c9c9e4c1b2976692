/*
 * Extends ViewPager so its height matches the tallest attached page. When noScroll is set, it also
 * stops finger dragging and instead reports horizontal swipes to an IOnSlidePagerListener. In that
 * mode onTouchEvent feeds each event to onInterceptTouchEvent, which records the press point and,
 * on release, compares it with the lift point.
 */
package com.pelvonor.chat.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapContentNoScrollViewPager extends ViewPager {
    /**
     * Press (x1, y1) and release (x2, y2) points in view pixels, kept across calls because a swipe
     * spans two events.
     */
    private float x1;
    private float x2;
    private float y1;
    private float y2;

    private boolean noScroll = false;

    public WrapContentNoScrollViewPager(Context context) {
        this(context, null);
    }

    public WrapContentNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSlidePagerListener(IOnSlidePagerListener listener) {
        this.mListener = listener;
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With noScroll on, touches are only used to report swipes, so finger dragging never
        // changes pages.
        if (noScroll) {
            // Returning true keeps this view receiving the rest of the gesture, including the
            // ACTION_UP that completes a swipe.
            onInterceptTouchEvent(event);
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (noScroll) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x1 = event.getX();
                    y1 = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    x2 = event.getX();
                    y2 = event.getY();
                    //滑动屏幕事件监听
                    float dy = Math.abs(y1 - y2);
                    float dx = Math.abs(x1 - x2);
                    // Only mostly horizontal moves of more than 50 px count. For example, a press
                    // at (300,100) and a release at (200,120) give dx 100, dy 20 and x1-x2 = 100,
                    // so onSlide(3) is called. Without a listener, nothing is reported.
                    if (dy < dx) {
                        // 向左滑动
                        if ((x1 - x2) > 50 && mListener != null) {
                            mListener.onSlide(3);
                            return true;
                        }
                        // 向右滑动
                        if ((x2 - x1) > 50 && mListener != null) {
                            mListener.onSlide(1);
                            return true;
                        }
                    }
                    break;
            }
            // When no qualifying release occurs, events are not intercepted and reach the child
            // pages.
            return false;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each attached child is measured with an unspecified height so it reports its natural
        // size, and the largest becomes an exact height for the pager. With no children that
        // height is 0, and only pages currently attached as children take part.
        int height = 0;
        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            Log.d("pagerlog", "h-" + h);
            if (h > height) height = h;
            Log.d("pagerlog", "height-" + height);
        }

        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        Log.d("pagerlog", "heightMeasureSpec-" + heightMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private IOnSlidePagerListener mListener;

    public interface IOnSlidePagerListener {
        public void onSlide(int position);
    }

}
