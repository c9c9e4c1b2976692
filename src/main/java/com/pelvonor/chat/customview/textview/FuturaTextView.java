/*
 * Shows text in a typeface loaded from the app assets; every constructor applies it right after
 * the superclass has set up the view.
 */
package com.pelvonor.chat.customview.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class FuturaTextView extends AppCompatTextView {
    public FuturaTextView(Context context) {
        super(context);
        setTypeface(context);
    }

    public FuturaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(context);
    }

    public FuturaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(context);
    }


    /**
     * 加载asst目录下的字体库 并设置默认字体
     */
    private void setTypeface(Context context) {
        // A new Typeface is read from the asset file on each construction; nothing is cached
        // between instances.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "futura_condensed_extrabold.ttf");
        setTypeface(font);
    }
}
