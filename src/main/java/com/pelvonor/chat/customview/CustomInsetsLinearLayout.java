package com.pelvonor.chat.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.LinearLayout;

/**
 * Root of BaseActivity's translucent window. The status bar is covered by a spacer view the
 * activity adds, so of the system insets only the bottom one (navigation bar, or the soft
 * keyboard) is applied as padding; the content then resizes above the keyboard.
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
        if (getFitsSystemWindows()) {
            setPadding(0, 0, 0, insets.getSystemWindowInsetBottom());
            return insets.consumeSystemWindowInsets();
        }
        return super.onApplyWindowInsets(insets);
    }
}
