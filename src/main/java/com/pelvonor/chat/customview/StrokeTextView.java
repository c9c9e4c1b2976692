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
    private TextView textView = null;

    public StrokeTextView(Context paramContext) {
        super(paramContext);
        textView = new TextView(paramContext);
        init();
    }

    public StrokeTextView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        textView = new TextView(paramContext, paramAttributeSet);
        init();
    }

    public StrokeTextView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        textView = new TextView(paramContext, paramAttributeSet, paramInt);
        init();
    }

    public void init() {
        TextPaint localTextPaint = textView.getPaint();
        localTextPaint.setStrokeWidth(4.0F);
        localTextPaint.setStyle(Paint.Style.STROKE);
        textView.setTextColor(getResources().getColor(R.color.room_continue_count_stroke_color));
        textView.setGravity(getGravity());
    }

    protected void onDraw(Canvas paramCanvas) {
        textView.draw(paramCanvas);
        super.onDraw(paramCanvas);
    }

    protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
        textView.layout(paramInt1, paramInt2, paramInt3, paramInt4);
    }

    protected void onMeasure(int paramInt1, int paramInt2) {
        CharSequence localCharSequence = textView.getText();
        if ((localCharSequence == null) || (!localCharSequence.equals(getText()))) {
            textView.setText(getText());
            postInvalidate();
        }
        super.onMeasure(paramInt1, paramInt2);
        textView.measure(paramInt1, paramInt2);
    }

    public void setBorderTextColor(int paramInt) {
        textView.setTextColor(paramInt);
    }

    public void setLayoutParams(ViewGroup.LayoutParams paramLayoutParams) {
        super.setLayoutParams(paramLayoutParams);
        textView.setLayoutParams(paramLayoutParams);
    }

    public void setText(CharSequence paramCharSequence, TextView.BufferType paramBufferType) {
        super.setText(paramCharSequence, TextView.BufferType.NORMAL);
        if (textView != null) {
            textView.setText(paramCharSequence);
        }
    }

    public void setVisibility(int paramInt) {
        super.setVisibility(paramInt);
        textView.setVisibility(paramInt);
    }
}
