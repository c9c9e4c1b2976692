/*
 * Draws outlined text by layering two text views. A hidden TextView drawn with a stroke-style
 * paint is painted first, and this view's normal fill text is painted on top of it. Text, layout
 * bounds, measurement, visibility and layout params are copied to the hidden view so that both
 * layers line up.
 */
package com.pelvonor.chat.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvonor.chat.R;

public class StrokeTextView
        extends TextView {
    /**
     * Still null while the superclass constructor runs, even if setText is called during it, which
     * is why setText checks for null.
     */
    private TextView textView = null;

    public StrokeTextView(Context context) {
        super(context);
        textView = new TextView(context);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context, attrs);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textView = new TextView(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        TextPaint strokePaint = textView.getPaint();
        // A 4-pixel STROKE paint draws only the glyph outlines, in the resource stroke color.
        strokePaint.setStrokeWidth(4.0F);
        strokePaint.setStyle(Paint.Style.STROKE);
        textView.setTextColor(getResources().getColor(R.color.room_continue_count_stroke_color));
        // Gravity is copied once here; a later setGravity on this view does not reach the outline
        // view.
        textView.setGravity(getGravity());
    }

    protected void onDraw(Canvas canvas) {
        // The outline is drawn before super so that the fill text covers its inner half.
        textView.draw(canvas);
        super.onDraw(canvas);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        textView.layout(left, top, right, bottom);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence strokeText = textView.getText();
        // Copies the text again if it differs, for example when it was changed without going
        // through the setText override, then asks for a redraw.
        if ((strokeText == null) || (!strokeText.equals(getText()))) {
            textView.setText(getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        textView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setBorderTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        textView.setLayoutParams(params);
    }

    public void setText(CharSequence text, TextView.BufferType type) {
        // The given buffer type is always replaced with NORMAL.
        super.setText(text, TextView.BufferType.NORMAL);
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        textView.setVisibility(visibility);
    }
}
