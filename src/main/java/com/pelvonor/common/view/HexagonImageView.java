/*
 * onSizeChanged rebuilds the hexagon path for each new size and onDraw clips the normal image
 * drawing to it. Until the first size change the path is empty, so nothing is drawn.
 */
package com.pelvonor.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image clipped to a hexagon with pointed top and bottom (ranking avatars).
 */
public class HexagonImageView extends AppCompatImageView {

    private final Path hexagon = new Path();

    public HexagonImageView(Context context) {
        super(context);
    }

    public HexagonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HexagonImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float cx = w / 2f;
        float cy = h / 2f;
        // The smaller side sets the radius so the hexagon fits the view.
        float radius = Math.min(w, h) / 2f;
        hexagon.reset();
        for (int i = 0; i < 6; i++) {
            // Starting at -90 degrees puts the first point at the top; e.g. 100x80 gives radius
            // 40, centre (50, 40), first point (50, 0), next about (84.6, 20).
            double angle = Math.toRadians(60 * i - 90);
            float x = (float) (cx + radius * Math.cos(angle));
            float y = (float) (cy + radius * Math.sin(angle));
            if (i == 0) {
                hexagon.moveTo(x, y);
            } else {
                hexagon.lineTo(x, y);
            }
        }
        hexagon.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Save and restore keep the clip from affecting drawing after this view's image.
        int save = canvas.save();
        canvas.clipPath(hexagon);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
