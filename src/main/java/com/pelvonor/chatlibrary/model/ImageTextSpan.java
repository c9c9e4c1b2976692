/*
 * Draws an image through CenterImageSpan, then paints a short text label centered over it. setText
 * stores the label and its style, getSize records the width measured by the parent, and draw uses
 * that width to place the text. Until a getSize call has run, size is 0 and the label is offset
 * only by left.
 */
package com.pelvonor.chatlibrary.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import org.json.JSONObject;

public class ImageTextSpan extends CenterImageSpan{

    private String text;
    private int left;
    private int size;
    private int top;
    private int color;

    private Typeface font;

    private float textSize;
    public ImageTextSpan(Context context, Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }

    public ImageTextSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    public ImageTextSpan(Context context, JSONObject param,Drawable b, int verticalAlignment) {
        super(context,param ,b, verticalAlignment);
    }

    /**
     * Leaves any font set by an earlier call in place.
     */
    public void setText(String text,float size,int color,int left,int top){
        this.text=text;
        this.textSize=size;
        this.color=color;
        this.left=left;
        this.top=top;
    }

    public void setText(String text,float size,int color,int left,int top,Typeface font){
        this.text=text;
        this.textSize=size;
        this.color=color;
        this.left=left;
        this.top=top;
        this.font=font;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        // These settings remain on the caller's Paint after drawing.
        paint.setTextSize(textSize);
        paint.setColor(color);
        paint.setAntiAlias(true);
        if(font!=null){
            paint.setTypeface(font);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Centers the label on the measured width plus left, for example x + 35 when size is 60
        // and left is 10.
        float textX=x+(size+left)/2.0f;
        // Turns the image's vertical center into a text baseline: half the text height below the
        // center, minus the descent.
        float textY=getCenterY() + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        canvas.drawText(this.text,textX,textY,paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        size = super.getSize(paint, text, start, end, fm);
        return size;
    }
}
