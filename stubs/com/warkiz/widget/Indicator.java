// Stand-in for IndicatorSeekBar's (com.warkiz.widget) Indicator, written from its callers: the bubble
// above the thumb, whose content view the caller fills.
package com.warkiz.widget;

import android.view.View;

public class Indicator {
    private final View mContentView;

    Indicator(View contentView) {
        mContentView = contentView;
    }

    public View getContentView() {
        return mContentView;
    }
}
