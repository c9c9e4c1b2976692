/*
 * Draws two filled, animated waves across the bottom of the view. The constructor reads sizes,
 * speed, colour and ratio from XML attributes through the setters. onLayout turns the width into a
 * phase step per pixel. Every onDraw then moves both phases, rebuilds the two paths and asks for
 * another frame.
 */
package com.pelvonor.chat.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.pelvonor.chat.R;
import com.pelvonor.chat.utils.OtherUtils;

import java.lang.reflect.Field;

public class WaveView extends View {
    private int waveHeight;
    private int waterHeight;

    private int color;
    private float speed;
    private float ratio;

    /**
     * Phase added per horizontal pixel; it stays 0 until onLayout runs, which makes both waves
     * flat.
     */
    private float range;
    private float start;
    private float cosStart;
    private float cosSpeed;

    private Paint paint;
    private Path path1;
    private Path path2;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        waveHeight = OtherUtils.dpToPx(16);
        waterHeight = OtherUtils.dpToPx(188);
        speed = 0.06f;
        color = 872415231;
        ratio = 2;

        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.WaveView);
        setWaveHeight(array.getDimensionPixelSize(4, waveHeight));
        setWaterHeight(array.getDimensionPixelSize(2, waterHeight));
        setSpeed(array.getFloat(1, 0.10f));
        setColor(array.getColor(3, color));
        setRatio(array.getFloat(0, 2));
        array.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        path1 = new Path();
        path2 = new Path();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // With the default ratio 2 on a 360 px wide view, each pixel adds PI/180, so one full
        // period spans the width.
        range = (float) (ratio * Math.PI / (right - left));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path1.reset();
        path2.reset();
        path1.moveTo(0, getHeight());
        path2.moveTo(0, getHeight());
        // Lowering both phases each frame slides the waves sideways; the cosine wave moves at 0.6
        // of the sine wave's rate.
        start -= speed;
        cosStart -= cosSpeed;
        for (int i = 0; i <= getWidth(); i++) {
            // With height 600, waterHeight 400 and waveHeight 40, this wave spans y 240..320 and
            // the sine wave below spans 200..280.
            float y1 = (float) (waveHeight * Math.cos(range * i + cosStart) + waveHeight * 2 + (getHeight() - waterHeight));
            float y2 = (float) (waveHeight * Math.sin(range * i + start) + waveHeight + (getHeight() - waterHeight));
            path1.lineTo(i, y1);
            path2.lineTo(i, y2);
        }
        // Going to the bottom-right corner and closing back to the bottom-left start turns each
        // path into a filled area.
        path1.lineTo(getWidth(), getHeight());
        path2.lineTo(getWidth(), getHeight());
        path1.close();
        path2.close();
        paint.setColor(color);
        canvas.drawPath(path1, paint);
        canvas.drawPath(path2, paint);
        // Schedules the next frame about 16 ms later, so the animation keeps running while the
        // view is drawn.
        postInvalidateDelayed(16);
    }

    public void setSpeed(float speed) {
        // Clamps to 0..1, then scales to a per-frame phase step of 0..0.6; an input of 0.5 gives
        // 0.3 here and 0.18 for the cosine wave.
        this.speed = speed < 0 ? 0 : speed > 1 ? 1 : speed;
        this.speed = this.speed * 10 * 0.06f;
        cosSpeed = this.speed * 0.6f;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setWaveHeight(int waveHeight) {
        this.waveHeight = waveHeight;
    }

    public void setWaterHeight(int waterHeight) {
        this.waterHeight = waterHeight;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    //获取mRadiusArray数组
    private float[] getCornerRadii(GradientDrawable drawable) throws Exception {
        // Any missing field or access failure is thrown to the caller.
        Field mGradientState = drawable.getClass().getDeclaredField("mGradientState");
        mGradientState.setAccessible(true);//开启java的反射权限
        //获取mRadiusArray所在类对象
        Object state = mGradientState.get(drawable);
        //获取mRadiusArray属性对象
        Field mRadiusArray = state.getClass().getDeclaredField("mRadiusArray");
        mRadiusArray.setAccessible(true);//开启java的反射权限
        //返回mRadiusArray所在对象值
        return (float[]) mRadiusArray.get(state);
    }
}
