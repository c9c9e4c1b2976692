package com.pelvonor.chat.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.LinearLayout;

/**
 * The root of BaseActivity's screens, drawn under a translucent status bar: the top inset is
 * left to the status bar spacer the screen adds itself, and only the bottom inset (the
 * navigation bar or the soft keyboard) becomes bottom padding, so the content moves up over the
 * keyboard.
 */
public class CustomInsetsLinearLayout extends LinearLayout {

    public CustomInsetsLinearLayout(Context context) {
        super(context);
    }

    public CustomInsetsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        setPadding(0, 0, 0, insets.getSystemWindowInsetBottom());
        return insets;
    }
}
