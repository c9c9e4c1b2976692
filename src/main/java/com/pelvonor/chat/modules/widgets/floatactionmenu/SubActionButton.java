/*
 * The Builder creates the round button and centres the optional content view in it. setTextView
 * adds a label at the bottom and moves the content to the top with a 10 dp margin. onViewRemoved
 * notices when that label leaves the button, whoever removes it, and puts the content back in the
 * centre. contentView and textView track the two children whose placement depends on each other.
 */
package com.pelvonor.chat.modules.widgets.floatactionmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One button of a FloatingActionMenu: a round white button (48 dp) with its content view in the
 * middle. A label added with setTextView goes under the content, which then moves to the top.
 */
public class SubActionButton extends FrameLayout {
    private static final int SIZE_DP = 48;

    private View contentView;
    private TextView textView;

    private SubActionButton(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int size = Math.round(SIZE_DP * density);
        // The fixed pixel size, 48 dp (132 px at density 2.75), is what FloatingActionMenu reads
        // instead of measuring.
        setLayoutParams(new LayoutParams(size, size));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // A corner radius of half the size makes the square background a circle.
        background.setCornerRadius(size / 2f);
        setBackground(background);
        setClickable(true);
    }

    private void setContent(View view) {
        contentView = view;
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Shows textView as a label under the content; params null places it at the bottom centre.
     */
    public void setTextView(TextView textView, LayoutParams params) {
        // addView rejects a child that has a parent, so a label attached elsewhere is detached
        // first.
        if (textView.getParent() != null) {
            ((android.view.ViewGroup) textView.getParent()).removeView(textView);
        }
        this.textView = textView;
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            params.bottomMargin = Math.round(6 * getResources().getDisplayMetrics().density);
        }
        addView(textView, params);
        setContentGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Only removing the current label resets the layout; the content returns to the centre
        // with no top margin.
        if (child == textView) {
            textView = null;
            setContentGravity(Gravity.CENTER);
        }
    }

    private void setContentGravity(int gravity) {
        if (contentView == null) {
            return;
        }
        // The cast holds because setContent added the content with FrameLayout params.
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.gravity = gravity;
        // Any gravity other than centre gets a 10 dp top margin (20 px at density 2).
        lp.topMargin = gravity == Gravity.CENTER ? 0 : Math.round(10 * getResources().getDisplayMetrics().density);
        contentView.setLayoutParams(lp);
    }

    public static class Builder {
        private final Context context;
        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public SubActionButton build() {
            SubActionButton button = new SubActionButton(context);
            // Without a content view the button is an empty white circle.
            if (contentView != null) {
                button.setContent(contentView);
            }
            return button;
        }
    }
}
