// Stand-in for ViewPagerIndicator's (com.viewpagerindicator) TabPageIndicator, written from its
// callers: a scrollable row of tabs titled by the pager adapter's page titles; tapping a tab shows its
// page and the tab of the current page is selected.
package com.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class TabPageIndicator extends HorizontalScrollView {
    private final LinearLayout mTabLayout;
    private ViewPager mViewPager;
    private int mSelectedIndex;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager == viewPager) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(mPageListener);
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager adapter. */
    public void notifyDataSetChanged() {
        mTabLayout.removeAllViews();
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int index = i;
            CharSequence title = adapter.getPageTitle(i);
            // Tabs are bare TextViews with 12dp side padding and no icons, while
            // ViewPagerIndicator styles its tabs from the vpiTabPageIndicatorStyle theme attribute
            // and takes icons from an IconPagerAdapter.
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setFocusable(true);
            tab.setOnClickListener(v -> mViewPager.setCurrentItem(index));
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (mSelectedIndex >= adapter.getCount()) {
            mSelectedIndex = Math.max(0, adapter.getCount() - 1);
        }
        setCurrentItem(mSelectedIndex);
        requestLayout();
    }

    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mViewPager.setCurrentItem(item);
        selectTab(item);
    }

    private void selectTab(int item) {
        mSelectedIndex = item;
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            final View tab = mTabLayout.getChildAt(i);
            boolean selected = i == item;
            tab.setSelected(selected);
            // Unselected tabs are dimmed to 0.6 alpha here, whereas the library only sets the
            // selected state and leaves the look to the style.
            tab.setAlpha(selected ? 1f : 0.6f);
            if (selected) {
                post(() -> smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0));
            }
        }
    }
}
