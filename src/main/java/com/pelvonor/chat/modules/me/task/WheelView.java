package com.pelvonor.chat.modules.me.task;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * The scrolling wheel of the bottom picker sheet (layout custmview_wheel_view): the platform's
 * NumberPicker, which shows the items as a wheel.
 */
public class WheelView extends NumberPicker {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
