/*
 * A horizontally scrolling strip of text tabs that tracks a ViewPager2. The constructor places one
 * bottom-aligned LinearLayout inside the scroll view. notifyDataSetChanged fills that layout with
 * one TextView per adapter page, labelled from the given menu list. The callback registered by
 * setupWithViewPager restyles those views as the pager moves. setupWithViewPager must run before
 * notifyDataSetChanged, which reads the pager's adapter and current item.
 */
package com.pelvonor.chat.customview;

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

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.nineoldandroids.animation.ArgbEvaluator;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.model.SystemSkinModel;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.List;

public class XiaMiTabLayout2 extends HorizontalScrollView {
    private ViewPager2 viewPager;
    private LinearLayout mTabContainer;

    /**
     * Sizes are pixels, converted from dp once at construction; the selected tab uses the larger
     * size.
     */
    private int mSelectTextSize = OtherUtils.dpToPx(20);
    private int mNormalTextSize = OtherUtils.dpToPx(16);
    private int padding = OtherUtils.dpToPx(6);
    private int DEFAULT_SELECT_TEXT_COLOR = 0xff333333;
    private int DEFAULT_NORMAL_TEXT_COLOR = 0xff666666;
    /**
     * Blends the normal and selected colours channel by channel while a page is partly scrolled.
     */
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Holds the width of the last tab built; in VFull mode every tab shares this width.
     */
    private float mTextViewWidth;
    /**
     * When true, tabs split the display width equally instead of fitting their labels.
     */
    private boolean isVFull = false;
    /**
     * Scratch paint used only to measure labels, so the tab views' own paints are left untouched.
     */
    private Paint textPaint = new Paint();
    /**
     * Per-tab widths, filled only when isVFull is false; in VFull mode the entries stay 0.
     */
    private float[] textViewWidthArray;
    public XiaMiTabLayout2(Context context) {
        this(context,null);
    }

    public XiaMiTabLayout2(Context context,AttributeSet sttributeSet) {
        this(context, sttributeSet,0);
    }

    public XiaMiTabLayout2(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Lets the container stretch to the scroll view's width when the tabs together are
        // narrower.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mTabContainer = new LinearLayout(context);
        mTabContainer.setGravity(Gravity.BOTTOM);
        // HorizontalScrollView accepts a single child, so every tab goes into this container.
        addView(mTabContainer,0,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Returns null when the index has no tab.
     */
    public View getTabView(int index){
        return mTabContainer.getChildAt(index);
    }

    public void setNormalTextSize(int normalTextSize) {
        this.mNormalTextSize = normalTextSize;
    }

    public void setSelectTextSize(int selectTextSize) {
        this.mSelectTextSize = selectTextSize;
    }

    /**
     * This is horizontal space added to each side of a measured label, not the view's own padding;
     * it applies from the next rebuild.
     */
    public void setPadding(int padding) {
        this.padding = padding;
    }

    public int getPadding() {
        return padding;
    }

    public void setNormalTextColor(int normalTextColor) {
        DEFAULT_NORMAL_TEXT_COLOR = normalTextColor;
    }

    public void setSelectTextColor(int selectTextColor) {
        DEFAULT_SELECT_TEXT_COLOR = selectTextColor;
    }

    public float getTextViewWidth(){
        return mTextViewWidth;
    }
    public void setupWithViewPager(ViewPager2 viewPager) {
        this.viewPager = viewPager;
        viewPager.registerOnPageChangeCallback(new TabPagerChanger());
    }

    public float[] getTextViewWidthArray() {
        return textViewWidthArray;
    }

    /**
     * Rebuilds every tab from scratch. The list needs at least as many entries as the adapter has
     * pages, or get throws. A null adapter leaves the strip empty and the width array unchanged.
     */
    public void notifyDataSetChanged(List<SystemSkinModel.Menu> list) {
        mTabContainer.removeAllViews();
        RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
        if(adapter!=null){
            int itemCount = adapter.getItemCount();
            textViewWidthArray = new float[itemCount];
            for (int i = 0; i < itemCount; i++) {
                TextView textView = createTextView();
                // Labels are measured at the selected size, so a tab is wide enough for its
                // largest state during scrolling. For example, a label measuring 48px with padding
                // 18 gets width 48 + 36 = 84.
                textPaint.set(textView.getPaint());
                textPaint.setTextSize(mSelectTextSize);
                String text = list.get(i).getStyle().getLabel();
                textView.setText(text);
                textView.setTag(i);
                // The tag carries the page index, so a tap selects that page and the scroll
                // callbacks restyle the tabs.
                textView.setOnClickListener(v -> viewPager.setCurrentItem((Integer) v.getTag()));
                if (i == viewPager.getCurrentItem()) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mSelectTextSize);
                    textView.setTextColor(DEFAULT_SELECT_TEXT_COLOR);
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mNormalTextSize);
                    textView.setTextColor(DEFAULT_NORMAL_TEXT_COLOR);
                    textView.setTypeface(Typeface.DEFAULT);
                }
                int textWidth = (int) textPaint.measureText(text);
                if (isVFull) {
                    // In this mode each tab gets an equal share of the display width, whatever its
                    // label length.
                    mTextViewWidth = ScreenUtil.getDisplayWidth() / itemCount;
                } else {
                    mTextViewWidth = textWidth+padding*2;
                    textViewWidthArray[i] = mTextViewWidth;
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) mTextViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                mTabContainer.addView(textView,layoutParams);
            }
        }
    }

    public void setVFull(boolean VFull) {
        isVFull = VFull;
    }

    private TextView createTextView(){
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalTextSize);
        textView.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.BOTTOM);
        return textView;
    }

    private class TabPagerChanger extends ViewPager2.OnPageChangeCallback{

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page on the left and positionOffset runs from 0 to 1 toward the next
            // page. The left tab shrinks and fades to normal while the right tab grows and
            // darkens. With sizes 60 and 48 and offset 0.25, the left tab is 57 and the right tab
            // is 51.
            TextView startTextView = (TextView) mTabContainer.getChildAt(position);
            TextView endTextView = null;
            // The last tab has no right neighbour, so only the start tab is restyled there.
            if(position + 1 < mTabContainer.getChildCount()){
                endTextView = (TextView) mTabContainer.getChildAt(position + 1);
            }
            if (startTextView != null) {
                startTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSelectTextSize - ((mSelectTextSize - mNormalTextSize) * positionOffset));
                startTextView.setTextColor((Integer) argbEvaluator.evaluate(positionOffset, DEFAULT_SELECT_TEXT_COLOR, DEFAULT_NORMAL_TEXT_COLOR));
                // Bold moves from one tab to the other at the halfway point of the scroll.
                if (positionOffset > 0.5) {
                    startTextView.setTypeface(Typeface.DEFAULT);
                } else {
                    startTextView.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }
            if (endTextView != null) {
                endTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalTextSize + (mSelectTextSize - mNormalTextSize) * positionOffset);
                endTextView.setTextColor((Integer) argbEvaluator.evaluate(positionOffset, DEFAULT_NORMAL_TEXT_COLOR, DEFAULT_SELECT_TEXT_COLOR));
                if (Math.abs(positionOffset) > 0.5) {
                    endTextView.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    endTextView.setTypeface(Typeface.DEFAULT);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling stops, every tab is snapped to its exact selected or normal style.
            // This clears any in-between values left by the last scroll frame, including on tabs
            // passed over during a multi-page jump.
            if(state == ViewPager2.SCROLL_STATE_IDLE){
                for(int i = 0;i < mTabContainer.getChildCount();i++){
                    TextView tabAt = (TextView) mTabContainer.getChildAt(i);
                    if(i == viewPager.getCurrentItem()){
                        tabAt.setTextColor(DEFAULT_SELECT_TEXT_COLOR);
                        tabAt.setTextSize(TypedValue.COMPLEX_UNIT_PX,mSelectTextSize);
                        tabAt.setTypeface(Typeface.DEFAULT_BOLD);
                    }else{
                        tabAt.setTextColor(DEFAULT_NORMAL_TEXT_COLOR);
                        tabAt.setTextSize(TypedValue.COMPLEX_UNIT_PX,mNormalTextSize);
                        tabAt.setTypeface(Typeface.DEFAULT);
                    }
                }
            }
        }
    }
}
