// Stand-in for SwipeBackLayout (me.imid.swipebacklayout), written from its callers: wraps an
// activity's content so that dragging it from a tracked edge slides it away and finishes the
// activity. Built on androidx ViewDragHelper.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    public static final int EDGE_RIGHT = ViewDragHelper.EDGE_RIGHT;
    public static final int EDGE_BOTTOM = ViewDragHelper.EDGE_BOTTOM;
    public static final int EDGE_ALL = EDGE_LEFT | EDGE_RIGHT | EDGE_BOTTOM;

    private static final float FINISH_FRACTION = 0.3f;

    private final ViewDragHelper mDragHelper;
    private Activity mActivity;
    private View mContent;
    private boolean mEnable = true;
    private int mEdgeFlags = EDGE_LEFT;
    private int mEdgeSize;
    private int mTrackingEdge;

    public SwipeBackLayout(Context context) {
        super(context);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(mEdgeFlags);
        mEdgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /** Which edges start a swipe: EDGE_LEFT (1), EDGE_RIGHT (2), EDGE_BOTTOM (8) or a mix. */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        mEdgeFlags = edgeFlags;
        mDragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    /** Width in pixels of the strip along a tracked edge where a swipe may start. */
    public void setEdgeSize(int size) {
        // In this stub the size only decides, through edgeTouched, which touches start tracking,
        // and the ViewDragHelper keeps its own default edge size; the library's SwipeBackLayout
        // hands the size to its drag helper.
        mEdgeSize = size;
    }

    /** Moves the activity's content view into this layout. */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        if (content == null || content == this) {
            return;
        }
        decor.removeView(content);
        addView(content);
        mContent = content;
        decor.addView(this);
    }

    private int edgeTouched(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        int edges = 0;
        if ((mEdgeFlags & EDGE_LEFT) != 0 && x < mEdgeSize) {
            edges |= EDGE_LEFT;
        }
        if ((mEdgeFlags & EDGE_RIGHT) != 0 && x > getWidth() - mEdgeSize) {
            edges |= EDGE_RIGHT;
        }
        if ((mEdgeFlags & EDGE_BOTTOM) != 0 && y > getHeight() - mEdgeSize) {
            edges |= EDGE_BOTTOM;
        }
        return edges;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnable || mContent == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mTrackingEdge = edgeTouched(ev);
        }
        if (mTrackingEdge == 0) {
            return false;
        }
        try {
            return mDragHelper.shouldInterceptTouchEvent(ev);
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mEnable || mContent == null || mTrackingEdge == 0) {
            return super.onTouchEvent(ev);
        }
        try {
            mDragHelper.processTouchEvent(ev);
        } catch (RuntimeException e) {
            return false;
        }
        return true;
    }

    /**
     * This stub draws no scrim or edge shadow while the content slides, unlike the library's
     * SwipeBackLayout, which draws both behind the dragged view.
     */
    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return child == mContent && mTrackingEdge != 0;
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return (mTrackingEdge & (EDGE_LEFT | EDGE_RIGHT)) != 0 ? getWidth() : 0;
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return (mTrackingEdge & EDGE_BOTTOM) != 0 ? getHeight() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            if ((mTrackingEdge & EDGE_LEFT) != 0) {
                return Math.max(0, Math.min(getWidth(), left));
            }
            if ((mTrackingEdge & EDGE_RIGHT) != 0) {
                return Math.min(0, Math.max(-getWidth(), left));
            }
            return 0;
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            if ((mTrackingEdge & EDGE_BOTTOM) != 0 && (mTrackingEdge & (EDGE_LEFT | EDGE_RIGHT)) == 0) {
                return Math.min(0, Math.max(-getHeight(), top));
            }
            return 0;
        }

        @Override
        public void onViewReleased(@NonNull View child, float xvel, float yvel) {
            int left = child.getLeft();
            int top = child.getTop();
            int finalLeft = 0;
            int finalTop = 0;
            if (Math.abs(left) > getWidth() * FINISH_FRACTION) {
                finalLeft = left > 0 ? getWidth() : -getWidth();
            } else if (Math.abs(top) > getHeight() * FINISH_FRACTION) {
                finalTop = -getHeight();
            }
            mDragHelper.settleCapturedViewAt(finalLeft, finalTop);
            invalidate();
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            boolean gone = Math.abs(left) >= getWidth() || Math.abs(top) >= getHeight();
            if (gone && mActivity != null && !mActivity.isFinishing()) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }
    }
}
