// Stand-in for Transferee's (com.hitomi.tilibrary) NumberIndexIndicator: "current/total" at the top
// of the viewer.
package com.hitomi.tilibrary.style.index;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hitomi.tilibrary.style.IIndexIndicator;

public class NumberIndexIndicator implements IIndexIndicator {
    private TextView mText;
    private ViewPager mPager;
    private ViewPager.OnPageChangeListener mListener;

    @Override
    public void attach(FrameLayout parent) {
        mText = new TextView(parent.getContext());
        mText.setTextColor(Color.WHITE);
        mText.setTextSize(16);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = (int) (30 * parent.getResources().getDisplayMetrics().density);
        parent.addView(mText, lp);
    }

    @Override
    public void onShow(final ViewPager viewPager) {
        if (mText == null || viewPager.getAdapter() == null) {
            return;
        }
        mPager = viewPager;
        final int count = viewPager.getAdapter().getCount();
        mListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mText.setText((position + 1) + "/" + count);
            }
        };
        viewPager.addOnPageChangeListener(mListener);
        mText.setText((viewPager.getCurrentItem() + 1) + "/" + count);
        mText.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onHide() {
        if (mText != null) {
            mText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRemove() {
        if (mPager != null && mListener != null) {
            mPager.removeOnPageChangeListener(mListener);
        }
        if (mText != null && mText.getParent() instanceof FrameLayout) {
            ((FrameLayout) mText.getParent()).removeView(mText);
        }
    }
}
