package com.pelvonor.chat.modules.widgets.floatactionmenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One button of a FloatingActionMenu: a rounded white frame with its content view (an icon) at
 * the top and, when set, a text view at the bottom.
 */
public class SubActionButton extends FrameLayout {

    private static final int DEFAULT_WIDTH_DP = 56;
    private static final int DEFAULT_HEIGHT_DP = 48;

    public SubActionButton(Activity activity, View contentView) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DEFAULT_HEIGHT_DP * density / 2);
        setBackground(background);
        setLayoutParams(new LayoutParams((int) (DEFAULT_WIDTH_DP * density), (int) (DEFAULT_HEIGHT_DP * density)));
        if (contentView != null) {
            int icon = (int) (DEFAULT_HEIGHT_DP * density * 0.6f);
            LayoutParams params = new LayoutParams(icon, icon, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            params.topMargin = (int) (DEFAULT_HEIGHT_DP * density * 0.2f);
            addView(contentView, params);
        }
    }

    /** Shows textView at the bottom of the button (params null: centred, wrapping its text). */
    public void setTextView(TextView textView, ViewGroup.LayoutParams params) {
        if (textView.getParent() instanceof ViewGroup) {
            ((ViewGroup) textView.getParent()).removeView(textView);
        }
        addView(textView, params != null ? params
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public static class Builder {
        private final Activity activity;
        private View contentView;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public SubActionButton build() {
            return new SubActionButton(activity, contentView);
        }
    }
}
