// Stand-in for IndicatorSeekBar (com.warkiz.widget), written from its callers: an android SeekBar
// whose indicator content view (layout attribute isb_indicator_content_layout, or a plain TextView
// showing the progress) follows the thumb inside an IndicatorStayLayout. Reads the layout attributes
// isb_max, isb_min, isb_progress, isb_user_seekable and isb_indicator_content_layout by name.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * This is a platform SeekBar, so its track and thumb are Android's own, whereas the library's
 * IndicatorSeekBar is a View that draws its own track, ticks and thumb.
 */
public class IndicatorSeekBar extends SeekBar {
    private Indicator mIndicator;
    private boolean mUserSeekable = true;
    private int mMin;
    private int mIndicatorLayout;
    private OnSeekBarChangeListener mUserListener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("isb_max".equals(name)) {
                    setMax((int) attrs.getAttributeFloatValue(i, getMax()));
                } else if ("isb_min".equals(name)) {
                    // Here isb_min only clamps setProgress(float) and places the indicator, while
                    // the SeekBar still runs from 0, so a drag can go below min, which the
                    // library's bar doesn't allow.
                    mMin = (int) attrs.getAttributeFloatValue(i, 0);
                } else if ("isb_progress".equals(name)) {
                    super.setProgress((int) attrs.getAttributeFloatValue(i, 0));
                } else if ("isb_user_seekable".equals(name)) {
                    mUserSeekable = attrs.getAttributeBooleanValue(i, true);
                } else if ("isb_indicator_content_layout".equals(name)) {
                    mIndicatorLayout = attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                onProgressMoved();
                if (mUserListener != null) {
                    mUserListener.onProgressChanged(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mUserListener != null) {
                    mUserListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mUserListener != null) {
                    mUserListener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mUserListener = listener;
    }

    /** Sets the progress, clamped to [min, max]. */
    public synchronized void setProgress(float progress) {
        super.setProgress(Math.max(mMin, Math.min(getMax(), Math.round(progress))));
    }

    public Indicator getIndicator() {
        if (mIndicator == null) {
            View content;
            if (mIndicatorLayout != 0) {
                content = LayoutInflater.from(getContext()).inflate(mIndicatorLayout, null, false);
            } else {
                // With no content layout the indicator is a bare TextView of the progress, not the
                // library's bubble.
                TextView text = new TextView(getContext());
                text.setText(String.valueOf(getProgress()));
                content = text;
            }
            mIndicator = new Indicator(content);
        }
        return mIndicator;
    }

    boolean hasDefaultIndicator() {
        return mIndicatorLayout == 0;
    }

    /** Horizontal centre of the thumb, in this view's coordinates. */
    float getThumbCenterX() {
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        float fraction = getMax() <= mMin ? 0 : (getProgress() - mMin) / (float) (getMax() - mMin);
        return getPaddingLeft() + fraction * available;
    }

    private void onProgressMoved() {
        if (mIndicator != null && hasDefaultIndicator() && mIndicator.getContentView() instanceof TextView) {
            ((TextView) mIndicator.getContentView()).setText(String.valueOf(getProgress()));
        }
        if (getParent() instanceof IndicatorStayLayout) {
            ((IndicatorStayLayout) getParent()).placeIndicator(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUserSeekable && super.onTouchEvent(event);
    }
}
