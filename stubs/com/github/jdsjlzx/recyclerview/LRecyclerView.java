// Stand-in for LRecyclerView (com.github.jdsjlzx), written from its callers: a RecyclerView that
// calls its OnRefreshListener when pulled down past the refresh header, calls its
// OnLoadMoreListener when scrolled to the last row, and reports scroll direction to an
// LScrollListener. refreshComplete() ends either kind of load.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.view.ArrowRefreshHeader;

public class LRecyclerView extends RecyclerView {
    private static final float DRAG_RATE = 2f;

    public interface LScrollListener {
        void onScrollUp();

        void onScrollDown();

        void onScrolled(int distanceX, int distanceY);

        void onScrollStateChanged(int state);
    }

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private LScrollListener mLScrollListener;
    private ArrowRefreshHeader mRefreshHeader;
    private boolean mPullRefreshEnabled = true;
    private boolean mCanScroll = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mLastY = -1;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof LRecyclerViewAdapter) {
            LRecyclerViewAdapter wrapper = (LRecyclerViewAdapter) adapter;
            if (mRefreshHeader != null) {
                wrapper.setRefreshHeader(mRefreshHeader);
            } else if (wrapper.getRefreshHeader() != null) {
                mRefreshHeader = wrapper.getRefreshHeader();
            } else {
                mRefreshHeader = new ArrowRefreshHeader(getContext());
                wrapper.setRefreshHeader(mRefreshHeader);
            }
        }
    }

    public void setRefreshHeader(ArrowRefreshHeader refreshHeader) {
        mRefreshHeader = refreshHeader;
        if (getAdapter() instanceof LRecyclerViewAdapter) {
            ((LRecyclerViewAdapter) getAdapter()).setRefreshHeader(refreshHeader);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setLScrollListener(LScrollListener listener) {
        mLScrollListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    /** When false the list ignores drags (it sits inside another scrolling view); rows stay clickable. */
    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return mCanScroll && super.onInterceptTouchEvent(e);
    }

    /** Ends a refresh or a load-more: closes the refresh header and allows the next load. */
    public void refreshComplete() {
        if (mRefreshing && mRefreshHeader != null) {
            mRefreshHeader.refreshComplete();
        }
        mRefreshing = false;
        mLoadingMore = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mCanScroll) {
            return false;
        }
        if (mLastY == -1) {
            mLastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                if (canPull() && (deltaY > 0 || mRefreshHeader.getVisibleHeight() > 0)) {
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    if (mRefreshHeader.getVisibleHeight() > 0) {
                        return false;
                    }
                }
                break;
            default:
                mLastY = -1;
                if (canPull() && mRefreshHeader.releaseAction()) {
                    mRefreshing = true;
                    if (mRefreshListener != null) {
                        mRefreshListener.onRefresh();
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    private boolean canPull() {
        return mPullRefreshEnabled && !mRefreshing && mRefreshHeader != null
                && mRefreshHeader.getParent() != null && !canScrollVertically(-1);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (mLScrollListener != null) {
            if (dy > 0) {
                mLScrollListener.onScrollUp();
            } else if (dy < 0) {
                mLScrollListener.onScrollDown();
            }
            mLScrollListener.onScrolled(dx, dy);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (mLScrollListener != null) {
            mLScrollListener.onScrollStateChanged(state);
        }
        if (state != SCROLL_STATE_IDLE || mLoadMoreListener == null || mLoadingMore || mRefreshing) {
            return;
        }
        LayoutManager manager = getLayoutManager();
        if (manager == null || manager.getItemCount() == 0) {
            return;
        }
        int lastVisible;
        if (manager instanceof GridLayoutManager || manager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            int[] last = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null);
            lastVisible = 0;
            for (int p : last) {
                lastVisible = Math.max(lastVisible, p);
            }
        } else {
            return;
        }
        // Here load-more starts as soon as the last row is visible when scrolling stops. This stub
        // shows no footer view and has no "no more data" state. LRecyclerView shows a loading
        // footer and stops calling onLoadMore once setNoMore(true) has been set.
        if (lastVisible >= manager.getItemCount() - 1 && manager.getChildCount() > 0) {
            mLoadingMore = true;
            mLoadMoreListener.onLoadMore();
        }
    }
}
