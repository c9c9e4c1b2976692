/*
 * FrameLayout that clips its children to a rectangle with a separately sized arc at each corner.
 * Radii come from XML attributes, where frame_radius is the default for any corner not set on its
 * own, or from setRoundLayoutRadius. Each dispatchDraw builds a new path from the current size and
 * radii and clips before the children draw. Below API 18 no clipping happens.
 */
package com.pelvonor.chat.refactor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelvonor.chat.refactor.R;

public class RoundAngleFrameLayout extends FrameLayout {

    private float topLeftRadius = 0;
    private float topRightRadius = 0;
    private float bottomLeftRadius = 0;
    private float bottomRightRadius = 0;

    public RoundAngleFrameLayout(Context context) {
        this(context, null);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attributes every radius stays 0, which gives square corners.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleFrameLayout);
            // Example: frame_radius 8dp with frame_topLeftRadius 0 gives a square top-left corner
            // and 8dp on the other three.
            float defaultRadius = ta.getDimension(R.styleable.RoundAngleFrameLayout_frame_radius, 0);
            topLeftRadius = ta.getDimension(R.styleable.RoundAngleFrameLayout_frame_topLeftRadius, defaultRadius);
            topRightRadius = ta.getDimension(R.styleable.RoundAngleFrameLayout_frame_topRightRadius, defaultRadius);
            bottomLeftRadius = ta.getDimension(R.styleable.RoundAngleFrameLayout_frame_bottomLeftRadius, defaultRadius);
            bottomRightRadius = ta.getDimension(R.styleable.RoundAngleFrameLayout_frame_bottomRightRadius, defaultRadius);
            ta.recycle();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            final int w = getWidth();
            final int h = getHeight();
            final Path path = new Path();


            //依次绘制左上，右上，右下，左下的 四分之一圆
            path.moveTo(0, topLeftRadius);
            // Each arc's bounds are a square twice the radius wide. Starting at -180 and sweeping
            // 90 runs clockwise from the left edge to the top edge.
            path.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -180, 90);
            path.lineTo(w - topRightRadius, 0);
            path.arcTo(new RectF(w - topRightRadius * 2, 0, w, topRightRadius * 2), -90, 90);
            path.lineTo(w, h - bottomRightRadius);
            path.arcTo(new RectF(w - bottomRightRadius * 2, h - bottomRightRadius * 2, w, h), 0, 90);
            path.lineTo(bottomLeftRadius, h);
            path.arcTo(new RectF(0, h - bottomLeftRadius * 2, bottomLeftRadius * 2, h), 90, 90);
            path.close();

            // The clip must be set before super.dispatchDraw so that the children are drawn inside
            // the rounded shape.
            canvas.clipPath(path);
        }

        super.dispatchDraw(canvas);
    }

    public void setRoundLayoutRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        topLeftRadius = topLeft;
        topRightRadius = topRight;
        bottomLeftRadius = bottomLeft;
        bottomRightRadius = bottomRight;
        // postInvalidate allows this method to be called off the UI thread.
        postInvalidate();
    }
}
