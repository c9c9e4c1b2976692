/*
 * Clips a RelativeLayout's children to a rounded rectangle. Each of the four corners has its own
 * radius, taken from XML attributes or from setRoundLayoutRadius. The constructor reads the radii
 * once. dispatchDraw rebuilds the clip path on every draw from the current size and radii.
 * setRoundLayoutRadius replaces all four radii and schedules a redraw.
 */
package com.pelvonor.chat.modules.speeddating.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pelvonor.chat.R;

public class RoundAngleRelativeLayout extends RelativeLayout {

    /**
     * Radii are in pixels; 0 leaves that corner square.
     */
    private float topLeftRadius = 0;
    private float topRightRadius = 0;
    private float bottomLeftRadius = 0;
    private float bottomRightRadius = 0;

    public RoundAngleRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundAngleRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors delegate here, so the attribute reading runs in one place.
     */
    public RoundAngleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // Attributes are read by index from the RoundAngleFrameLayout styleable. Index 2 is
            // the shared radius, 3 and 4 are top left and top right, and 0 and 1 are bottom left
            // and bottom right, so these indexes must follow that styleable's attribute order.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleFrameLayout);
            // 各角未单独设置时使用统一圆角
            float defaultrRadius = typedArray.getDimension(2, 0);
            // getDimension returns pixels and falls back to the shared radius. Example: with a
            // shared radius of 8 and only the top-left corner set to 0, that corner is square and
            // the other three use 8.
            topLeftRadius = typedArray.getDimension(3, defaultrRadius);
            topRightRadius = typedArray.getDimension(4, defaultrRadius);
            bottomLeftRadius = typedArray.getDimension(0, defaultrRadius);
            bottomRightRadius = typedArray.getDimension(1, defaultrRadius);
            typedArray.recycle();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Below API 18 no clip is applied, so children draw with square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            int width = getWidth();
            int height = getHeight();

            // Traced clockwise from the left edge. Example for 200x100 with every radius 10: start
            // at (0,10), arc to (10,0), line to (190,0), arc to (200,10), line to (200,90), arc to
            // (190,100), line to (10,100), arc to (0,90), then close.
            Path path = new Path();
            path.moveTo(0, topLeftRadius);
            // 左上角
            RectF rectf = new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2);
            path.arcTo(rectf, -180, 90);
            // 右上角
            path.lineTo(width - topRightRadius, 0);
            rectf = new RectF(width - topRightRadius * 2, 0, width, topRightRadius * 2);
            path.arcTo(rectf, -90, 90);
            // 右下角
            path.lineTo(width, height - bottomRightRadius);
            rectf = new RectF(width - bottomRightRadius * 2, height - bottomRightRadius * 2, width, height);
            path.arcTo(rectf, 0, 90);
            // 左下角
            path.lineTo(bottomLeftRadius, height);
            rectf = new RectF(0, height - bottomLeftRadius * 2, bottomLeftRadius * 2, height);
            path.arcTo(rectf, 90, 90);
            path.close();
            // The clip affects only what super.dispatchDraw paints, which is the children. The
            // layout's own background is drawn before dispatchDraw and stays unclipped.
            canvas.clipPath(path);
        }
        super.dispatchDraw(canvas);
    }

    /**
     * 设置圆角属性
     */
    public void setRoundLayoutRadius(float topLeftRadius, float topRightRadius,
                                     float bottomLeftRadius, float bottomRightRadius) {
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
        this.bottomRightRadius = bottomRightRadius;
        // postInvalidate lets this be called off the UI thread; the new radii take effect at the
        // next draw.
        this.postInvalidate();
    }
}
