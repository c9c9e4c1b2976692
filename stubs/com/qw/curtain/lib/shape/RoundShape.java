// Stand-in for Curtain's (com.qw.curtain) RoundShape: a rounded-rectangle hole with the given corner
// radius in pixels.
package com.qw.curtain.lib.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RoundShape implements Shape {
    private final float mRadius;

    public RoundShape(float radius) {
        mRadius = radius;
    }

    @Override
    public void drawShape(Canvas canvas, Paint paint, RectF rect) {
        float r = Math.min(mRadius, Math.min(rect.width(), rect.height()) / 2f);
        canvas.drawRoundRect(rect, r, r, paint);
    }
}
