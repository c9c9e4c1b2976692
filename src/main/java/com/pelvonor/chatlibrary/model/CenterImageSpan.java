/*
 * Image span that centers its drawable on the vertical middle of the text line. getSize widens the
 * line's font metrics to fit the drawable around that middle and reports the drawable's right
 * bound as its width. draw translates to the same middle, records it in centerY and paints a
 * weakly cached drawable. Only the JSON-params constructor sets click data.
 */
package com.pelvonor.chatlibrary.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class CenterImageSpan extends ClickableImageSpan {

    /**
     * The weak reference lets the drawable be reclaimed; getCachedDrawable fetches it again when
     * cleared.
     */
    private WeakReference<Drawable> mDrawableRef;

    /**
     * Middle of the last drawn line in canvas coordinates; 0 until draw first runs.
     */
    private float centerY = 0;
    private JSONObject params;
    private Context context;

    public CenterImageSpan(Context context, Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }

    public CenterImageSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    public CenterImageSpan(Context context, JSONObject params, Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
        this.context = context;
        this.params = params;
    }

    @Override
    public void onClick(View view) {
        // Spans made with the other constructors have no params and ignore clicks.
        if (params == null)
            return;
        if (!TextUtils.isEmpty(params.optString("link"))) {
        }

    }

    /**
     * Example: ascent -20 and descent 5 give fontHeight 25 and yPos -7.5. A drawable 30 pixels
     * high then sets ascent and top to -22 and bottom and descent to 7, because the int cast
     * truncates toward zero.
     */
    @Override
    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            Rect rect = drawable.getBounds();
            if (fontMetricsInt != null) {
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                float fontHeight = fontMetrics.descent - fontMetrics.ascent;
                // center the drawable on the vertical middle of the text
                float yPos = fontMetrics.ascent + fontHeight / 2f;
                float halfDrawableHeight = (rect.bottom - rect.top) / 2f;
                fontMetricsInt.ascent = (int) (yPos - halfDrawableHeight);
                fontMetricsInt.top = fontMetricsInt.ascent;
                fontMetricsInt.bottom = (int) (yPos + halfDrawableHeight);
                fontMetricsInt.descent = fontMetricsInt.bottom;
            }
            // rect.right equals the drawable width only when its bounds start at 0.
            return rect.right;
        }

        return 0;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        try {
            Drawable b = getCachedDrawable();
            if (b != null) {
                canvas.save();
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                float fontHeight = fontMetrics.descent - fontMetrics.ascent;
                // y is the baseline, so baseline plus descent minus half the font height is the
                // same middle that getSize used. transY then puts the drawable's top half its
                // height above that middle.
                centerY = y + fontMetrics.descent - fontHeight / 2;
                float transY = 0;
                transY = centerY - (b.getBounds().bottom - b.getBounds().top) / 2f;
                canvas.translate(x, transY);
                b.draw(canvas);
                canvas.restore();
            }
        } catch (Exception NullPointerException) {
            NullPointerException.printStackTrace();
        }

    }

    public float getCenterY(){
        return centerY;
    }

    /**
     * Returns the cached drawable, or calls getDrawable and caches the result on first use or
     * after collection.
     */
    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;
        if (wr != null)
            d = wr.get();
        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<>(d);
        }
        return d;
    }

}
