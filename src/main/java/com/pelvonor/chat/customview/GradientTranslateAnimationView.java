/*
 * Draws a looping band of colour that slides along one axis, clipped to optional rounded corners
 * and an optional alpha fade. The setters setColors, setOrientation, setRadius and setFading store
 * their inputs and call buildCache. Once onSizeChanged supplies a size, buildCache renders the
 * gradient tiled twice along the motion axis, plus the corner and fade masks. A ValueAnimator,
 * started on attach and on each visible layout pass, sweeps animatorValue from 0 to 1 and
 * invalidates. onDraw offsets the doubled bitmap by that fraction of the size and masks it with
 * DST_IN.
 */
package com.pelvonor.chat.customview;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * 朝一个方向水平/竖直移动的渐变彩色, 不断循环. 可设置渐变颜色.
 * 可指定移动方向. 可设置圆角.
 */
public class GradientTranslateAnimationView extends FrameLayout {

    /**
     * Axis along which the colour gradient runs and slides; it also selects the axis of the fade
     * mask.
     */
    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    /**
     * Used only while building caches: its shader is swapped between the colour and fade
     * gradients, and with no shader its opaque red fills the corner mask, whose alpha is all
     * DST_IN reads.
     */
    private Paint cachePaint;
    /**
     * Used in onDraw; its xfermode is null for the colour bitmap and DST_IN for each mask.
     */
    private Paint paint;
    private PorterDuffXfermode porterDuffXfermode;

    /**
     * Holds the gradient twice end to end along the motion axis, so it is twice the view's width
     * or height; it is null until a positive size is seen.
     */
    private Bitmap cache;
    private Bitmap radiusCache;
    private boolean isAttachedToWindow;
    private Orientation orientation = Orientation.HORIZONTAL;
    /**
     * Stops prepared by setColors, with a blended colour added at both ends; indexes holds the
     * matching positions and has the same length.
     */
    private int[] colors;
    private float[] indexes;
    private ValueAnimator animator;
    private long duration = 2400;
    /**
     * Current cycle fraction in [0, 1], written by the update listener and read by onDraw.
     */
    private float animatorValue;
    private int width;
    private int height;
    private float topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius;
    private Bitmap fadingCache;
    private float[] fadingIndexes;
    private int[] fadingColors;
    private Orientation fadingOrientation = Orientation.VERTICAL;

    public GradientTranslateAnimationView(Context context) {
        this(context, null);
    }

    public GradientTranslateAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientTranslateAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FrameLayout skips onDraw by default; clearing this flag lets the gradient be painted.
        setWillNotDraw(false);

        cachePaint = new Paint();
        cachePaint.setAntiAlias(true);
        cachePaint.setColor(Color.RED);

        paint = new Paint();
        paint.setAntiAlias(true);
        porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

        // The size is still zero here, so these setters only store values and buildCache returns
        // early until onSizeChanged.
        setColors(new int[]{0xFF00FF8F, 0xFF4781FF, 0xFFFE00FF, 0xFFFF5800, 0xFFFFDD00});
        // The default radius is 8 dp in pixels, e.g. 24 px at density 3.
        setRadius(8 * getResources().getDisplayMetrics().density);
    }

    /**
     * Runs on every global layout pass, so visibility changes are caught. While visible, each pass
     * recreates the animator and restarts the slide from offset 0.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            if (getVisibility() != VISIBLE) {
                stopAnimation();
            } else {
                startAnimation();
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        // The flag must be set before startAnimation, which starts nothing while it is false.
        isAttachedToWindow = true;
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        isAttachedToWindow = false;
        stopAnimation();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        // Every cache is sized to the view, so each size change rebuilds all of them.
        buildCache();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (cache != null) {
            // An offscreen layer makes the DST_IN masks below cut only this view's pixels, not
            // what is already on the canvas.
            int count = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);

            // The half turn reverses both the apparent direction of motion and the colour order,
            // and it stays in force for the masks drawn below.
            canvas.rotate(180, getWidth() / 2f, getHeight() / 2f);

            paint.setXfermode(null);
            if (orientation == Orientation.HORIZONTAL) {
                // The doubled bitmap shifts by a fraction of one width: at 0.25 on a 400 px view
                // it is drawn at x = -100. At 1 the second copy sits where the first began, so the
                // restart at 0 shows no jump.
                canvas.drawBitmap(cache, -width * animatorValue, 0, paint);
            } else {
                canvas.drawBitmap(cache, 0, -height * animatorValue, paint);
            }

            // DST_IN keeps colour only where the mask is opaque, so the corners outside the
            // rounded path turn transparent.
            if (radiusCache != null) {
                // Draw the mask
                paint.setXfermode(porterDuffXfermode);
                canvas.drawBitmap(radiusCache, 0, 0, paint);
            }

            if (fadingCache != null) {
                // Multiplies the remaining alpha by the fade's alpha; the fade's red channel has
                // no effect.
                paint.setXfermode(porterDuffXfermode);
                canvas.drawBitmap(fadingCache, 0, 0, paint);
            }

            // Composites the masked layer onto the real canvas and drops the rotation.
            canvas.restoreToCount(count);
        }
    }

    private void startAnimation() {
        // Cancelling first keeps at most one animator running, since attach, layout and
        // setDuration all call this.
        stopAnimation();

        if (!isAttachedToWindow || getVisibility() != VISIBLE) {
            return ;
        }

        // Linear timing with endless RESTART repeats gives a constant speed: a 400 px view with
        // 2400 ms moves one pixel every 6 ms.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatorValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void buildCache() {
        if (width <= 0 || height <= 0) {
            return;
        }

        Bitmap temp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        LinearGradient gradient;
        if (orientation == Orientation.HORIZONTAL) {
            gradient = new LinearGradient(0, 0, temp.getWidth(), 0, colors, indexes, Shader.TileMode.CLAMP);
        } else {
            gradient = new LinearGradient(0, 0, 0, temp.getHeight(), colors, indexes, Shader.TileMode.CLAMP);
        }
        Canvas canvas = new Canvas(temp);
        cachePaint.setShader(gradient);
        canvas.drawPaint(cachePaint);

        // Because setColors gives both ends of the gradient the same colour, the seam between the
        // two copies is continuous.
        if (orientation == Orientation.HORIZONTAL) {
            Bitmap temp2 = Bitmap.createBitmap(width * 2, height, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(temp2);
            canvas2.drawBitmap(temp, 0, 0, null);
            canvas2.drawBitmap(temp, width, 0, null);
            temp.recycle();
            cache = temp2;
        } else {
            Bitmap temp2 = Bitmap.createBitmap(width, height * 2, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(temp2);
            canvas2.drawBitmap(temp, 0, 0, null);
            canvas2.drawBitmap(temp, 0, height, null);
            temp.recycle();
            cache = temp2;
        }

        if (topLeftRadius != 0 || topRightRadius != 0 || bottomLeftRadius != 0 || bottomRightRadius != 0) {
            // Caps each radius at half the shorter side so opposite arcs cannot overlap; on a 200
            // x 60 view, any radius above 30 becomes 30.
            float maxRadius = Math.min(width, height) / 2f;
            float topLeftRadius = this.topLeftRadius > maxRadius ? maxRadius : this.topLeftRadius;
            float topRightRadius = this.topRightRadius > maxRadius ? maxRadius : this.topRightRadius;
            float bottomLeftRadius = this.bottomLeftRadius > maxRadius ? maxRadius : this.bottomLeftRadius;
            float bottomRightRadius = this.bottomRightRadius > maxRadius ? maxRadius : this.bottomRightRadius;
            radiusCache = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas maskCanvas = new Canvas(radiusCache);
            // The outline runs clockwise from the end of the top-left arc, and each arcTo joins
            // the current point to the arc's start with a straight edge.
            Path path = new Path();
            path.moveTo(topLeftRadius, 0);
            path.lineTo(width - topRightRadius, 0);
            path.arcTo(new RectF(width - topRightRadius * 2, 0, width, topRightRadius * 2), 270, 90);
            path.lineTo(width, height - bottomRightRadius);
            path.arcTo(new RectF(width - bottomRightRadius * 2, height - bottomRightRadius * 2, width, height), 0, 90);
            path.lineTo(bottomLeftRadius, height);
            path.arcTo(new RectF(0, height - bottomLeftRadius * 2, bottomLeftRadius * 2, height), 90, 90);
            path.lineTo(0, topLeftRadius);
            path.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), 180, 270);
            path.close();
            cachePaint.setShader(null);
            maskCanvas.drawPath(path, cachePaint);
        } else {
            radiusCache = null;
        }

        // LinearGradient throws if the two arrays differ in length or hold fewer than two entries.
        if (fadingColors != null && fadingIndexes != null) {
            fadingCache = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            LinearGradient fadingGradient;
            if (fadingOrientation == Orientation.HORIZONTAL) {
                fadingGradient = new LinearGradient(0, 0, fadingCache.getWidth(), 0, fadingColors, fadingIndexes, Shader.TileMode.CLAMP);
            } else {
                fadingGradient = new LinearGradient(0, 0, 0, fadingCache.getHeight(), fadingColors, fadingIndexes, Shader.TileMode.CLAMP);
            }
            cachePaint.setShader(fadingGradient);
            Canvas fadingCanvas = new Canvas(fadingCache);
            fadingCanvas.drawPaint(cachePaint);
        } else {
            fadingCache = null;
        }
    }

    /**
     * Throws for fewer than three colours. For n colours it adds the 50% blend of the last and
     * first colours at both ends and spaces the given colours 1/n apart, starting half a step in.
     * For five colours the positions are 0, 0.1, 0.3, 0.5, 0.7, 0.9, 1, so each tile ends and the
     * next begins on the same blend.
     */
    public void setColors(int[] colors) {
        if (colors.length < 3) {
            throw new RuntimeException("参数错误, 颜色数组长度不能小于3");
        }

        // 新的渐变颜色和渐变步数.
        int[] newColors = new int[colors.length + 2];
        System.arraycopy(colors, 0, newColors, 1, colors.length);
        float average = 1f / colors.length;
        float[] indexes = new float[newColors.length];
        indexes[0] = 0f;
        indexes[1] = average / 2;
        indexes[indexes.length - 1] = 1f;
        for (int i = 2; i < indexes.length - 1; i++) {
            indexes[i] = indexes[i - 1] + average;
        }
        // ArgbEvaluator blends each channel, alpha included.
        int half = (Integer) new ArgbEvaluator().evaluate(0.5f, colors[colors.length - 1], colors[0]);
        newColors[newColors.length - 1] = newColors[0] = half;

        this.colors = newColors;
        this.indexes = indexes;

        buildCache();
    }

    public void setDuration(long duration) {
        // The new duration takes effect only by rebuilding the animator, which also resets the
        // offset and does nothing while detached or hidden.
        this.duration = duration;
        startAnimation();
    }

    public void setOrientation(Orientation orientation) {
        // Orientation decides both the gradient direction and the axis of doubling, so the cache
        // must be rebuilt.
        this.orientation = orientation;
        buildCache();
    }

    public void setRadius(float radius) {
        setRadius(radius, radius, radius, radius);
    }

    /**
     * Radii are in pixels. When all four are zero, no corner mask is built.
     */
    public void setRadius(float topLeftRadius, float topRightRadius, float bottomLeftRadius, float bottomRightRadius) {
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
        this.bottomRightRadius = bottomRightRadius;
        buildCache();
    }

    /**
     * Each alpha fraction is scaled by 255 and truncated, so 0.5 becomes 127. The indexes array is
     * stored as given and must match alphas in length.
     */
    public void setFading(Orientation orientation, float[] alphas, float[] indexes) {
        fadingOrientation = orientation;
        fadingColors = new int[alphas.length];
        for (int i = 0; i < fadingColors.length; i++) {
            fadingColors[i] = Color.argb((int) (alphas[i] * 255), 255, 0, 0);
        }
        fadingIndexes = indexes;
        buildCache();
    }

}
