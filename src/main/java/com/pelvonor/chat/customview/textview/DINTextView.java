/*
 * Every constructor applies the bold D-DIN face from the assets after the usual setup.
 */
package com.pelvonor.chat.customview.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView for numbers, in the bold D-DIN face bundled in the assets.
 */
public class DINTextView extends AppCompatTextView {
    public DINTextView(Context context) {
        super(context);
        setTypeface(context);
    }

    public DINTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(context);
    }

    public DINTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(context);
    }

    private void setTypeface(Context context) {
        // createFromAsset loads the font file anew for each view.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "D-DINExp-Bold.otf"));
    }
}
