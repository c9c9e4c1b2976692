// Stand-in for Transferee's (com.hitomi.tilibrary) ProgressBarIndicator: a centred horizontal bar
// per page showing the load percentage.
package com.hitomi.tilibrary.style.progress;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.hitomi.tilibrary.style.IProgressIndicator;

public class ProgressBarIndicator implements IProgressIndicator {
    private final SparseArray<ProgressBar> mBars = new SparseArray<>();

    @Override
    public void attach(int position, FrameLayout parent) {
        ProgressBar bar = new ProgressBar(parent.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        bar.setVisibility(View.GONE);
        int width = parent.getResources().getDisplayMetrics().widthPixels / 2;
        parent.addView(bar, new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mBars.put(position, bar);
    }

    @Override
    public void hideView(int position) {
        ProgressBar bar = mBars.get(position);
        if (bar != null) {
            bar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart(int position) {
        ProgressBar bar = mBars.get(position);
        if (bar != null) {
            bar.setProgress(0);
            bar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onProgress(int position, int progress) {
        ProgressBar bar = mBars.get(position);
        if (bar != null) {
            bar.setProgress(progress);
        }
    }

    @Override
    public void onFinish(int position) {
        hideView(position);
    }
}
