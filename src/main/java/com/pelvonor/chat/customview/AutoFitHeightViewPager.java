package com.pelvonor.chat.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager of fragment pages that takes the height of one page's content: updateHeight(position)
 * measures that page and the pager is laid out to it, so a pager inside a scroll view is as tall
 * as the page shown.
 */
public class AutoFitHeightViewPager extends ViewPager {
    /**
     * Height of the page last passed to updateHeight; 0 until then.
     */
    private int pageHeight;
    /**
     * Content views the pages registered through setViewPosition, by position.
     */
    private final java.util.Map<Integer, View> positionViews = new java.util.HashMap<>();

    public AutoFitHeightViewPager(Context context) {
        super(context);
    }

    public AutoFitHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Registers the content view of the page at position; updateHeight measures it.
     */
    public void setViewPosition(View view, int position) {
        positionViews.put(position, view);
    }

    public void updateHeight(int position) {
        View page = getPageView(position);
        if (page == null || getWidth() <= 0) {
            return;
        }
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        page.measure(widthSpec, heightSpec);
        int height = page.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        if (height != pageHeight) {
            pageHeight = height;
            requestLayout();
        }
    }

    private View getPageView(int position) {
        if (positionViews.get(position) != null) {
            return positionViews.get(position);
        }
        PagerAdapter adapter = getAdapter();
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return null;
        }
        Fragment fragment = null;
        if (adapter instanceof FragmentPagerAdapter) {
            fragment = ((FragmentPagerAdapter) adapter).getItem(position);
        } else if (adapter instanceof FragmentStatePagerAdapter) {
            fragment = ((FragmentStatePagerAdapter) adapter).getItem(position);
        }
        return fragment != null ? fragment.getView() : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (pageHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
