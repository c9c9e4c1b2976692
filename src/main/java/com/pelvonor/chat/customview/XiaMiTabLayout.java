/*
 * Builds one TextView tab per page of the attached pager's adapter in a horizontal LinearLayout
 * inside this scroll view. setupWithViewPager must come before notifyDataSetChanged, which builds
 * nothing without a pager and adapter. While the pages slide, a page listener blends size, colour
 * and weight between the tab of the current position and the next one by the scroll offset. When
 * scrolling stops, every tab is restyled with plain selected or normal values. The size and colour
 * setters only take effect at the next build, slide or stop.
 */
package com.pelvonor.chat.customview;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.utils.OtherUtils;

/**
 * Tabs over a ViewPager, titled by the pager adapter's page titles: the current tab is larger,
 * darker and bold, and while the pages slide the two tabs involved grow and shrink in step.
 */
public class XiaMiTabLayout extends HorizontalScrollView {

    private ViewPager viewPager;
    /**
     * Tab index equals page position; the click tags and the page listener both depend on this.
     */
    private final LinearLayout mTabContainer;

    /**
     * Pixel values: style and onPageScrolled apply them as COMPLEX_UNIT_PX, so the setters must
     * also be given pixels.
     */
    private int mSelectTextSize = OtherUtils.dpToPx(20);
    private int mNormalTextSize = OtherUtils.dpToPx(16);
    private final int padding = OtherUtils.dpToPx(6);
    private int selectTextColor = 0xff333333;
    private int normalTextColor = 0xff666666;
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private final Paint textPaint = new Paint();
    private float mTextViewWidth;
    /**
     * Starts empty rather than null, so callers never need a null check.
     */
    private float[] textViewWidthArray = new float[0];
    private boolean isVFull;

    public XiaMiTabLayout(Context context) {
        this(context, null);
    }

    public XiaMiTabLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public XiaMiTabLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mTabContainer = new LinearLayout(context);
        // Aligns the bottoms of tabs whose text sizes differ.
        mTabContainer.setGravity(Gravity.BOTTOM);
        addView(mTabContainer, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setNormalTextSize(int normalTextSize) {
        mNormalTextSize = normalTextSize;
    }

    public void setSelectTextSize(int selectTextSize) {
        mSelectTextSize = selectTextSize;
    }

    public void setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
    }

    public void setSelectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
    }

    /** With VFull set, every tab gets an equal share of the display width. */
    public void setVFull(boolean VFull) {
        isVFull = VFull;
    }

    /** The tab at index, or null when there is none. */
    public View getTabView(int index) {
        return index >= 0 && index < mTabContainer.getChildCount() ? mTabContainer.getChildAt(index) : null;
    }

    /** Width of the last tab built. */
    public float getTextViewWidth() {
        return mTextViewWidth;
    }

    /** Width of each tab (its title at the selected size plus padding); empty before the tabs are built. */
    public float[] getTextViewWidthArray() {
        return textViewWidthArray;
    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // This only attaches the page listener; no tabs exist until notifyDataSetChanged runs.
        viewPager.addOnPageChangeListener(new TabPagerChanger());
    }

    /** Builds one tab per page of the pager's adapter. */
    public void notifyDataSetChanged() {
        mTabContainer.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) return;
        int count = adapter.getCount();
        // Recreated on every build so its length always matches the current page count.
        textViewWidthArray = new float[count];
        for (int i = 0; i < count; i++) {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            CharSequence title = adapter.getPageTitle(i);
            String text = title == null ? "" : title.toString();
            textView.setText(text);
            // The click listener reads this tag to know which page to show.
            textView.setTag(i);
            textView.setOnClickListener(v -> viewPager.setCurrentItem((Integer) v.getTag()));
            style(textView, i == viewPager.getCurrentItem());
            // Copies the tab's paint so the title is measured with the same typeface that draws
            // it.
            textPaint.set(textView.getPaint());
            textPaint.setTextSize(mSelectTextSize);
            // Measuring at the selected size keeps a tab from being too narrow when it grows; with
            // VFull the display width is split by integer division, e.g. 1080 / 4 = 270 px. The
            // field is overwritten for each tab, so after the loop it holds the last tab's width.
            mTextViewWidth = isVFull ? getResources().getDisplayMetrics().widthPixels / count : textPaint.measureText(text) + padding * 2;
            textViewWidthArray[i] = mTextViewWidth;
            mTabContainer.addView(textView, new LinearLayout.LayoutParams((int) mTextViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void style(TextView textView, boolean selected) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? mSelectTextSize : mNormalTextSize);
        textView.setTextColor(selected ? selectTextColor : normalTextColor);
        textView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    private class TabPagerChanger implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page on the left and positionOffset runs 0 to 1 toward the next one;
            // with sizes 60 and 48 px at offset 0.25, this tab becomes 57 px and the next 51 px.
            TextView start = (TextView) mTabContainer.getChildAt(position);
            // The last page has no next tab, so only its own tab changes.
            TextView end = position + 1 < mTabContainer.getChildCount() ? (TextView) mTabContainer.getChildAt(position + 1) : null;
            if (start != null) {
                start.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSelectTextSize - (mSelectTextSize - mNormalTextSize) * positionOffset);
                start.setTextColor((Integer) argbEvaluator.evaluate(positionOffset, selectTextColor, normalTextColor));
                // Boldness moves from one tab to the other at the halfway point.
                start.setTypeface(positionOffset > 0.5f ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
            }
            if (end != null) {
                end.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalTextSize + (mSelectTextSize - mNormalTextSize) * positionOffset);
                end.setTextColor((Integer) argbEvaluator.evaluate(positionOffset, normalTextColor, selectTextColor));
                end.setTypeface(positionOffset > 0.5f ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // At rest, blended values are replaced by exact ones, which also resets any tab left
            // half-styled by a jump over several pages.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                for (int i = 0; i < mTabContainer.getChildCount(); i++) {
                    style((TextView) mTabContainer.getChildAt(i), i == viewPager.getCurrentItem());
                }
            }
        }
    }
}
