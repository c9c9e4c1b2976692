// Stand-in for Android-PullToRefresh's (com.handmark.pulltorefresh) PullToRefreshWebView, written from
// its callers: a WebView (getRefreshableView) inside an androidx SwipeRefreshLayout; pulling down
// reloads the page and the spinner stops once the page has loaded.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class PullToRefreshWebView extends SwipeRefreshLayout {
    private static final long PROGRESS_POLL_MS = 200;

    private final WebView mWebView;

    /**
     * The stub checks the page's progress every 200 ms; the library instead ends the refresh from
     * a WebChromeClient it installs, once progress reaches 100.
     */
    private final Runnable mWatchProgress = new Runnable() {
        @Override
        public void run() {
            if (mWebView.getProgress() >= 100) {
                setRefreshing(false);
            } else {
                postDelayed(this, PROGRESS_POLL_MS);
            }
        }
    };

    public PullToRefreshWebView(Context context) {
        this(context, null);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new WebView(context);
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnRefreshListener(() -> {
            mWebView.reload();
            removeCallbacks(mWatchProgress);
            postDelayed(mWatchProgress, PROGRESS_POLL_MS);
        });
    }

    public WebView getRefreshableView() {
        return mWebView;
    }

    @Override
    public boolean canChildScrollUp() {
        return mWebView.getScrollY() > 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mWatchProgress);
        super.onDetachedFromWindow();
    }
}
