// Stand-in for LRecyclerView's (com.github.jdsjlzx) ArrowRefreshHeader: the pull-to-refresh header
// row that LRecyclerView stretches while the list is pulled down and holds open while refreshing.
package com.github.jdsjlzx.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ArrowRefreshHeader extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    private final TextView mStatusText;
    private final ProgressBar mProgress;
    private final int mMeasuredHeight;
    private int mState = STATE_NORMAL;
    private int mProgressStyle;

    public ArrowRefreshHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The pull threshold is fixed at 56 dp here; the library measures its own header layout to
        // get this height.
        mMeasuredHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                context.getResources().getDisplayMetrics());
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgress.setIndeterminate(true);
        mProgress.setVisibility(View.GONE);
        addView(mProgress, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mStatusText = new TextView(context);
        mStatusText.setText("\u2193");
        addView(mStatusText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /** A negative style hides the spinner while refreshing; any other value shows it. */
    public void setProgressStyle(int style) {
        mProgressStyle = style;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
        mProgress.setVisibility(state == STATE_REFRESHING && mProgressStyle >= 0 ? View.VISIBLE : View.GONE);
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                mStatusText.setText("\u2191");
                break;
            case STATE_REFRESHING:
                mStatusText.setText("\u2026");
                break;
            case STATE_DONE:
                mStatusText.setText("\u2713");
                break;
            default:
                mStatusText.setText("\u2193");
        }
    }

    public int getVisibleHeight() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        return lp == null ? 0 : lp.height;
    }

    public void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        lp.height = Math.max(0, height);
        setLayoutParams(lp);
    }

    /** Grows the header by the pulled distance, and arms a refresh once it is fully shown. */
    public void onMove(float delta) {
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight((int) delta + getVisibleHeight());
            if (mState <= STATE_RELEASE_TO_REFRESH) {
                setState(getVisibleHeight() > mMeasuredHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    /** Called when the finger lifts; returns true when a refresh starts. */
    public boolean releaseAction() {
        if (getVisibleHeight() == 0 && mState != STATE_REFRESHING) {
            return false;
        }
        boolean refreshing = false;
        if (mState == STATE_RELEASE_TO_REFRESH) {
            setState(STATE_REFRESHING);
            refreshing = true;
        }
        // The header jumps to its new height at once; the library animates it to that height.
        setVisibleHeight(mState == STATE_REFRESHING ? mMeasuredHeight : 0);
        if (mState != STATE_REFRESHING) {
            setState(STATE_NORMAL);
        }
        return refreshing;
    }

    /**
     * Closing and the return to STATE_NORMAL happen in the same call, so the done mark is never
     * seen; the library shows the done state briefly before it animates the header shut.
     */
    public void refreshComplete() {
        setState(STATE_DONE);
        setVisibleHeight(0);
        setState(STATE_NORMAL);
    }
}
