// Stand-in for the SlidingTabLayout of the tab-layout library (com.fy.tablayout, a FlycoTabLayout
// fork whose listener package is in the tree). Only the type is used (two view bindings whose layouts
// nothing inflates), so it is a plain horizontally scrolling container.
package com.fy.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class SlidingTabLayout extends HorizontalScrollView {
    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
