/*
 * Frame layout that clips its children to a rectangle whose four corners can each have their own
 * radius. Radii come from styled XML attributes, falling back to a shared default, or from
 * setRoundLayoutRadius at runtime. dispatchDraw rebuilds the clip path on every draw from the
 * current width and height.
 */
package com.pelvonor.chat.modules.speeddating.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelvonor.chat.R;

public class RoundAngleFrameLayout extends FrameLayout {
    // 左上角圆角半径
    private float topLeftRadius = 0;
    // 右上角圆角半径
    private float topRightRadius = 0;
    // 左下角圆角半径
    private float bottomLeftRadius = 0;
    // 右下角圆角半径
    private float bottomRightRadius = 0;

    public RoundAngleFrameLayout(Context context) {
        this(context, null);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray finalArr = context.obtainStyledAttributes(
                    attrs, R.styleable.RoundAngleFrameLayout);
            // Styleable index 2 is the shared default. Indices 3, 4, 0 and 1 override the
            // top-left, top-right, bottom-left and bottom-right corners, and each falls back to
            // that default when absent.
            float defRadius = finalArr.getDimension(2, 0);
            topLeftRadius = finalArr.getDimension(3, defRadius);
            topRightRadius = finalArr.getDimension(4, defRadius);
            bottomLeftRadius = finalArr.getDimension(0, defRadius);
            bottomRightRadius = finalArr.getDimension(1, defRadius);
            finalArr.recycle();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Below API 18 no clipping happens, and children draw as plain rectangles.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            int w = getWidth();
            int h = getHeight();

            // The path is traced clockwise from the left edge. With w=100, h=50 and all radii 10,
            // it starts at (0,10), arcs to (10,0), runs to (90,0), arcs to (100,10), and so on
            // round the four corners.
            Path path = new Path();
            //四个圆角
            path.moveTo(0, topLeftRadius);
            path.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -180, 90);
            path.lineTo(w - topRightRadius, 0);
            path.arcTo(new RectF(w - topRightRadius * 2, 0, w, topRightRadius * 2), -90, 90);
            path.lineTo(w, h - bottomRightRadius);
            path.arcTo(new RectF(w - bottomRightRadius * 2, h - bottomRightRadius * 2, w, h), 0, 90);
            path.lineTo(bottomLeftRadius, h);
            path.arcTo(new RectF(0, h - bottomLeftRadius * 2, bottomLeftRadius * 2, h), 90, 90);
            path.close();
            canvas.clipPath(path);
        }
        super.dispatchDraw(canvas);
    }

    public void setRoundLayoutRadius(float topLeftRadius, float topRightRadius, float bottomLeftRadius, float bottomRightRadius) {
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
        this.bottomRightRadius = bottomRightRadius;
        // postInvalidate lets this be called off the UI thread; the next draw picks up the new
        // radii.
        postInvalidate();
    }
}
