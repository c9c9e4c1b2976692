/*
 * Shrinks the font one pixel at a time from the size it had at creation, until the text measured
 * as one line fits the width inside the padding or the minimum size is reached. It refits when the
 * text, the width or the minimum changes.
 */
package com.pelvonor.chat.customview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text that shrinks its font (down to the minimum size) until the text fits its width.
 */
public class AutoScaleTextView extends AppCompatTextView {

    private float minTextSize;
    private float maxTextSize;
    private final Paint measurePaint = new Paint();

    public AutoScaleTextView(Context context) {
        this(context, null);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        // By default the minimum is half the starting size, so 32px gives 16px.
        minTextSize = maxTextSize / 2;
    }

    /** Smallest font size (px) the text may shrink to. */
    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        refit(getText(), getWidth());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refit(text, getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) refit(getText(), w);
    }

    private void refit(CharSequence text, int viewWidth) {
        int available = viewWidth - getPaddingLeft() - getPaddingRight();
        // maxTextSize is still 0 while the super constructor sets the text, so that call returns
        // here; a width of zero before layout also returns.
        if (available <= 0 || text == null || maxTextSize <= 0) return;
        float size = maxTextSize;
        // Measuring with a copy leaves the view's own paint unchanged until setTextSize is called.
        measurePaint.set(getPaint());
        measurePaint.setTextSize(size);
        while (size > minTextSize && measurePaint.measureText(text.toString()) > available) {
            size -= 1;
            measurePaint.setTextSize(size);
        }
        // The loop can step below the minimum: with a max of 20.5 and a min of 10.25, it goes from
        // 10.5 to 9.5, and the result is clamped back to 10.25.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, minTextSize));
    }
}
