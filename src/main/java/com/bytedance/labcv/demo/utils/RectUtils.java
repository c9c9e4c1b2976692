/*
 * Rotates Android rectangles in place with a Matrix, cutting the float results back to int by
 * truncation. rotateRectForOrientation turns an image rectangle and a face rectangle together
 * about the origin, then shifts both so the image starts at (0, 0). The face therefore keeps its
 * position relative to the image.
 */
package com.bytedance.labcv.demo.utils;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

public class RectUtils {
    public static void rotateRectForOrientation(final int targetOrientation,
                                                final Rect displayOrientedImageRect,
                                                final Rect displayOrientedFaceRect) {
        final Matrix matrix = new Matrix();
        // The negative angle undoes targetOrientation. For 90, the image (0,0,100,50) maps to
        // (0,-100,50,0), and after the shift it becomes (0,0,50,100).
        matrix.setRotate(-targetOrientation);
        final RectF displayOrientedImageRectF = new RectF(displayOrientedImageRect);
        final RectF displayOrientedFaceRectF = new RectF(displayOrientedFaceRect);
        matrix.mapRect(displayOrientedImageRectF);
        matrix.mapRect(displayOrientedFaceRectF);

        // Translate the mapped rectangles to make them start at point (0, 0).
        matrix.reset();
        // The offset comes only from the image rectangle, so the face moves by the same amount. In
        // the example above, a face at (10,10,30,20) ends at (10,70,20,90).
        matrix.setTranslate(-displayOrientedImageRectF.left, -displayOrientedImageRectF.top);
        matrix.mapRect(displayOrientedImageRectF);
        matrix.mapRect(displayOrientedFaceRectF);

        displayOrientedImageRect.set(
                (int) displayOrientedImageRectF.left,
                (int) displayOrientedImageRectF.top,
                (int) displayOrientedImageRectF.right,
                (int) displayOrientedImageRectF.bottom
        );
        displayOrientedFaceRect.set(
                (int) displayOrientedFaceRectF.left,
                (int) displayOrientedFaceRectF.top,
                (int) displayOrientedFaceRectF.right,
                (int) displayOrientedFaceRectF.bottom
        );
    }

    public static void rotateRect(int orientation, int px, int py, Rect rect) {
        RectF rectF = new RectF(rect);
        Matrix matrix = new Matrix();
        // The rectangle turns about (px, py), and mapRect keeps the axis-aligned bounds of the
        // result.
        matrix.setRotate(orientation, px, py);
        matrix.mapRect(rectF);
        rect.set((int) rectF.left, (int) rectF.top, (int) rectF.right, (int)rectF.bottom);
    }
}
