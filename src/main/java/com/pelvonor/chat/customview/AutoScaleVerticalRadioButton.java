package com.pelvonor.chat.customview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * Tab-like radio button for the stacked message-filter tabs: one line of text that shrinks its font
 * (down to half its size) until it fits the button's width.
 */
public class AutoScaleVerticalRadioButton extends AppCompatRadioButton {
    private final float maxTextSize;
    private final float minTextSize;
    private final Paint measurePaint = new Paint();

    public AutoScaleVerticalRadioButton(Context context) {
        this(context, null);
    }

    public AutoScaleVerticalRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        minTextSize = maxTextSize / 2;
        setSingleLine(true);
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
        // Called from the super constructor before the sizes are set.
        if (maxTextSize <= 0) return;
        int available = viewWidth - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available <= 0 || text == null) return;
        float size = maxTextSize;
        measurePaint.set(getPaint());
        measurePaint.setTextSize(size);
        while (size > minTextSize && measurePaint.measureText(text.toString()) > available) {
            size -= 1;
            measurePaint.setTextSize(size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, minTextSize));
    }
}
