// Stand-in for Transferee's (com.hitomi.tilibrary) CircleIndexIndicator: a row of dots at the bottom
// of the viewer, the current page's dot opaque.
package com.hitomi.tilibrary.style.index;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.hitomi.tilibrary.style.IIndexIndicator;

public class CircleIndexIndicator implements IIndexIndicator {
    private LinearLayout mDots;
    private ViewPager.OnPageChangeListener mListener;
    private ViewPager mPager;

    @Override
    public void attach(FrameLayout parent) {
        mDots = new LinearLayout(parent.getContext());
        mDots.setOrientation(LinearLayout.HORIZONTAL);
        int margin = (int) (24 * parent.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = margin;
        parent.addView(mDots, lp);
    }

    @Override
    public void onShow(ViewPager viewPager) {
        if (mDots == null || viewPager.getAdapter() == null) {
            return;
        }
        mPager = viewPager;
        mDots.removeAllViews();
        float density = mDots.getResources().getDisplayMetrics().density;
        int size = (int) (6 * density);
        int count = viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            View dot = new View(mDots.getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(0xFFFFFFFF);
            dot.setBackground(circle);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            mDots.addView(dot, lp);
        }
        mListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        };
        viewPager.addOnPageChangeListener(mListener);
        select(viewPager.getCurrentItem());
        mDots.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
    }

    private void select(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            mDots.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        }
    }

    @Override
    public void onHide() {
        if (mDots != null) {
            mDots.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRemove() {
        if (mPager != null && mListener != null) {
            mPager.removeOnPageChangeListener(mListener);
        }
        if (mDots != null && mDots.getParent() instanceof FrameLayout) {
            ((FrameLayout) mDots.getParent()).removeView(mDots);
        }
    }
}
