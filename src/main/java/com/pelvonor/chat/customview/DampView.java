/*
 * Stretches the header by rewriting the header views' layout heights. On the first downward pull
 * at scroll position zero, the current heights are saved. Each move then sets them to the saved
 * height plus the damped pull, and release animates the extra height back to zero through the same
 * setter. startY, pulling and stretch are shared by the intercept and touch handlers and are reset
 * on each ACTION_DOWN. Until setImageView is called, pulls stretch nothing and the view scrolls
 * normally.
 */
package com.pelvonor.chat.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * ScrollView with a stretchy header: pulling down while at the top makes the header image (and its
 * background image) taller by a damped share of the pull, and letting go springs them back. Reports
 * scroll positions, touch/idle state and reaching the bottom to its listeners.
 */
public class DampView extends ScrollView {
    public static final int SCROLL_STATE_IDLE = 0;
    /**
     * Reported on touch-down and on a move that ScrollView intercepts; IDLE is reported on up or
     * cancel.
     */
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;

    /**
     * Share of the finger's pull that the header grows by.
     */
    private static final float DAMPING = 0.4f;
    /**
     * Length of the spring-back animation in milliseconds.
     */
    private static final long SPRING_BACK_MS = 300;

    private ImageView imageView;
    private ImageView bgImageView;
    /**
     * Heights saved when a pull starts. The stretch is always added to these saved values, never
     * to the current height, so repeated moves do not accumulate.
     */
    private int imageHeight;
    private int bgImageHeight;
    private float startY;
    private boolean pulling;
    /**
     * Extra height currently applied, in pixels; it is zero when the header is at rest.
     */
    private int stretch;

    private ScrollViewListener scrollViewListener;
    private OnScrollListener onScrollListener;

    public DampView(Context context) {
        super(context);
    }

    public DampView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DampView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The header image that stretches, and the background image behind it (may be null).
     */
    public void setImageView(ImageView imageView, ImageView bgImageView) {
        this.imageView = imageView;
        this.bgImageView = bgImageView;
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The start is recorded here too, because when a child takes the down, onTouchEvent
            // only sees the gesture after an intercept.
            startY = ev.getY();
            pulling = false;
        }
        boolean intercept = super.onInterceptTouchEvent(ev);
        // A true result on a later event means ScrollView has taken the gesture over from a child,
        // so a touch scroll is reported at that point.
        if (intercept && ev.getAction() != MotionEvent.ACTION_DOWN) {
            notifyState(SCROLL_STATE_TOUCH_SCROLL);
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                pulling = false;
                notifyState(SCROLL_STATE_TOUCH_SCROLL);
                break;
            case MotionEvent.ACTION_MOVE:
                if (imageView != null && getScrollY() == 0) {
                    float dy = ev.getY() - startY;
                    // A 100 px pull with DAMPING 0.4 stretches the header by 40 px, so a 300 px
                    // header becomes 340 px. Returning true skips ScrollView's own handling, so
                    // the content does not scroll while the header stretches.
                    if (dy > 0) {
                        if (!pulling) {
                            pulling = true;
                            imageHeight = imageView.getHeight();
                            bgImageHeight = bgImageView != null ? bgImageView.getHeight() : 0;
                        }
                        setStretch((int) (dy * DAMPING));
                        return true;
                    }
                }
                if (pulling && stretch > 0) {
                    // The finger went back above its start: the header returns to its size.
                    setStretch(0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    // Animates from the current stretch back to the heights saved when the pull
                    // began.
                    springBack();
                }
                notifyState(SCROLL_STATE_IDLE);
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void springBack() {
        // There is nothing to animate when the finger already came back above its start.
        if (stretch <= 0) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(stretch, 0);
        animator.setDuration(SPRING_BACK_MS);
        // Every frame goes through setStretch, so the background image shrinks in step with the
        // header.
        animator.addUpdateListener(animation -> setStretch((int) animation.getAnimatedValue()));
        animator.start();
    }

    private void setStretch(int stretch) {
        this.stretch = stretch;
        setHeight(imageView, imageHeight + stretch);
        if (bgImageView != null) {
            setHeight(bgImageView, bgImageHeight + stretch);
        }
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view with no layout params, for example one not yet added to a parent, cannot be
        // resized and is left alone.
        if (lp == null) {
            return;
        }
        lp.height = height;
        view.setLayoutParams(lp);
    }

    private void notifyState(int state) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(this, state);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(l, t, oldl, oldt);
            View child = getChildAt(0);
            // Only a downward scroll counts. The bottom is reached when the viewport's lower edge
            // meets the child's height; for example, a 2000 px child in an 800 px viewport fires
            // at t 1200.
            if (child != null && t > oldt && t + getHeight() >= child.getMeasuredHeight()) {
                onScrollListener.onBottomArrived();
            }
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(DampView scrollView, int x, int y, int oldx, int oldy);
    }

    public interface OnScrollListener {
        void onScrollStateChanged(DampView view, int scrollState);

        void onBottomArrived();

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
