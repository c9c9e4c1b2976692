/*
 * Paints the bitmap through a BitmapShader, so only pixels inside the circle are drawn and no
 * clipping or extra bitmap is needed. draw rebuilds the shader's matrix from the current bounds on
 * every call, so the drawable can be resized freely. The ring paint exists only through the guest
 * constructor and is stroked on top of the image.
 */
package com.pelvonor.chat.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * A bitmap (an avatar) drawn as a circle filling the bounds; a guest's avatar gets a white ring.
 * Its intrinsic size is the bitmap's.
 */
public class CircleDrawable extends Drawable {
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null unless the guest constructor was called with isGuest true; draw draws a ring only when
     * this is set.
     */
    private final Paint ringPaint;
    private final Matrix matrix = new Matrix();

    public CircleDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.ringPaint = null;
        // CLAMP repeats edge pixels beyond the bitmap, but the scaling in draw keeps the circle
        // inside the bitmap anyway.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    public CircleDrawable(Context context, Bitmap bitmap, boolean isGuest) {
        this.bitmap = bitmap;
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        if (isGuest) {
            ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setColor(0xFFFFFFFF);
            ringPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        } else {
            ringPaint = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float size = Math.min(b.width(), b.height());
        if (size <= 0) {
            return;
        }
        // The bitmap is scaled to cover the circle and centred in the bounds.
        float scale = size / Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Scaling by the shorter side makes that side span the circle. For example, a 200x100
        // bitmap in 50x50 bounds gets a scale of 0.5 and becomes 100x50. The translate to 25 - 50
        // = -25 then centres it, with 25 px overflowing on each side.
        matrix.setScale(scale, scale);
        matrix.postTranslate(b.exactCenterX() - bitmap.getWidth() * scale / 2, b.exactCenterY() - bitmap.getHeight() * scale / 2);
        paint.getShader().setLocalMatrix(matrix);
        float radius = size / 2;
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, paint);
        if (ringPaint != null) {
            // The radius is reduced by half the stroke width because a stroke straddles its path;
            // this keeps the whole ring inside the bounds. With a 4 px stroke and a radius of 25,
            // the path sits at 23.
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius - ringPaint.getStrokeWidth() / 2, ringPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because the corners outside the circle stay transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
