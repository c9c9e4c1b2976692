// Stand-in for IndicatorSeekBar's (com.warkiz.widget) IndicatorStayLayout, written from its callers: a
// vertical layout that keeps each child IndicatorSeekBar's indicator shown above its thumb.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class IndicatorStayLayout extends LinearLayout {
    public IndicatorStayLayout(Context context) {
        this(context, null);
    }

    public IndicatorStayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof IndicatorSeekBar) {
                View content = ((IndicatorSeekBar) child).getIndicator().getContentView();
                if (content.getParent() == null) {
                    FrameLayout holder = new FrameLayout(getContext());
                    holder.setClipChildren(false);
                    holder.addView(content, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    addView(holder, i, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof IndicatorSeekBar) {
                placeIndicator((IndicatorSeekBar) getChildAt(i));
            }
        }
    }

    /** Centres the seek bar's indicator over its thumb. */
    void placeIndicator(IndicatorSeekBar seekBar) {
        View content = seekBar.getIndicator().getContentView();
        if (content.getParent() == null) {
            return;
        }
        float x = seekBar.getLeft() + seekBar.getThumbCenterX() - content.getWidth() / 2f;
        x = Math.max(0, Math.min(getWidth() - content.getWidth(), x));
        content.setTranslationX(x);
    }
}
