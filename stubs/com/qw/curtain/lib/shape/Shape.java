// Stand-in for Curtain's (com.qw.curtain) hole shape, written from its callers: draws the cut-out
// around a highlighted view.
package com.qw.curtain.lib.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public interface Shape {
    void drawShape(Canvas canvas, Paint paint, RectF rect);
}
