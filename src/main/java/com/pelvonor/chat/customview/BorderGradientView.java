/*
 * Draws an animated gradient outline, either a rounded rectangle or a circle, by rotating a linear
 * gradient each frame. onLayout fits the rectangle inside the view, and onDraw builds the gradient
 * lazily on the first draw. Each onDraw advances the angle by DELTAX, rotates the shader about the
 * view centre and schedules the next frame, so the view redraws continuously.
 */
package com.pelvonor.chat.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.pelvonor.chat.utils.OtherUtils;

import java.util.Random;

public class BorderGradientView extends View {
    private Matrix mMatrix = new Matrix();
    private Paint mPaint;
    private RectF mRectF = new RectF();
    private SweepGradient sweepGradient;
    private LinearGradient linearGradient;
    private float mTranslate;
    /**
     * A random start angle from 0 to 359, so separately created views begin at different
     * rotations.
     */
    private int degrees = new Random().nextInt(360);
    /**
     * All transparent until setColorList supplies real colours, so nothing visible is drawn before
     * then.
     */
    private int[] colors = new int[]{0x00000000, 0x00000000, 0x00000000};
    private float[] positions = new float[]{0F, 0F, 0F};
    private int strokeWidth = OtherUtils.dpToPx(2);
    private int rx = OtherUtils.dpToPx(6);
    private int ry = OtherUtils.dpToPx(6);
    private float DELTAX = 5.0f;
    private boolean isCircle;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 绘制使用自身坐标系，边框向内缩进半个线宽
        mRectF.left = strokeWidth / 2F;
        mRectF.top = strokeWidth / 2F;
        mRectF.right = (right - left) - strokeWidth / 2F;
        mRectF.bottom = (bottom - top) - strokeWidth / 2F;
    }

    public BorderGradientView(Context context) {
        this(context, null);
    }

    public BorderGradientView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderGradientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (linearGradient == null) {
            linearGradient = new LinearGradient(0, 0, getWidth(), getHeight(), colors, null, Shader.TileMode.CLAMP);
        }
        // Example with the default step of 5: from 360 the angle goes to 365, then the next frame
        // resets it to 0 and steps to 5.
        if (degrees > 360) {
            degrees = 0;
        }
        degrees = (int) (degrees + DELTAX);
        mMatrix.setRotate(degrees, (float) getWidth() / 2, (float) getHeight() / 2);
        linearGradient.setLocalMatrix(mMatrix);
        mPaint.setShader(linearGradient);

        if (isCircle) {
            float cx = (float) getWidth() / 2;
            float cy = (float) getHeight() / 2;
            // Half the shorter side is the radius, pulled in by half the stroke so the line stays
            // inside the view.
            float r = cx < cy ? cx : cy;
            canvas.drawCircle(cx, cy, r - strokeWidth/2F, mPaint);
        } else {
            canvas.drawRoundRect(mRectF, rx, ry, mPaint);
        }

        // Each frame schedules the next, so the rotation runs for as long as the view keeps being
        // drawn.
        postInvalidateDelayed(8);// 8毫秒后重绘，持续旋转
    }

    public void setSpeed(int speed) {
        DELTAX = speed;
    }

    public void setColorList(int[] colorList) {
        colors = colorList.clone();
        int w = getWidth();
        int h = getHeight();
        // The gradient is rebuilt only if it already exists and the view has a size; otherwise
        // onDraw creates it from the new colours on its first pass.
        if (linearGradient != null && w != 0 && h != 0) {
            linearGradient = new LinearGradient(0, 0, w, h, colors, null, Shader.TileMode.CLAMP);
        }

    }

    public void setCircle(boolean circle) {
        isCircle = circle;
    }
}
