/*
 * Draws a centred icon that sends out expanding, fading copies of its image. addHeart queues a
 * Heart whose rotation cycles through 0, 345 and 15 degrees. Each onDraw draws every heart scaled
 * and rotated about the draw centre, then grows its scale and lowers its alpha, and drops it once
 * it has been drawn at alpha 0. While any heart remains, onDraw schedules another invalidate 24 ms
 * later. The static icon is drawn on top, using the pressed image when pressed and alpha 0x7d when
 * disabled.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pelvonor.chat.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HeartWaveView extends View {

    private Bitmap bitmap;
    private Bitmap pressedBitmap;
    private Paint paint;
    /**
     * Reused for every heart. setScale resets it before each heart is built.
     */
    private Matrix matrix = new Matrix();
    private List<Heart> datas = new ArrayList<>();
    /**
     * Counts added hearts so their rotations cycle in order.
     */
    private long count;
    private static final float[] randomRotates = {0, 345, 15};
    private float scaleStep;
    private int alphaStep;
    private int drawCenterX;
    private int drawCenterY;

    private class Heart {
        float rotate;
        int alpha = 255;
        float scale = 1f;

        private Heart(float rotate) {
            this.rotate = rotate;
        }
    }

    public HeartWaveView(Context context) {
        this(context, null);
    }

    public HeartWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zhuli);
        pressedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zhuli_press);
        setDurationAndMaxScale(480, 2.4f);
    }

    /**
     * Scales the source to the requested size through a matrix. When isRecycled is true the source
     * is recycled, so callers must not use it afterwards.
     */
    public Bitmap getNewBitmap(Bitmap bitmap, int newWidth, int newHeight, boolean isRecycled) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(newWidth / (float) width, newHeight / (float) height);
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        if (isRecycled) {
            bitmap.recycle();
        }
        return resizedBitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Only the normal image's size is checked, but the pressed image is resized with it. The
        // old bitmaps are recycled.
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = getNewBitmap(bitmap, width, height, true);
            pressedBitmap = getNewBitmap(pressedBitmap, width, height, true);
        }
        drawCenterX = width / 2;
        drawCenterY = height / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Iterator<Heart> iterator = datas.iterator();
        while (iterator.hasNext()) {
            Heart heart = iterator.next();
            paint.setAlpha(heart.alpha);
            matrix.setScale(heart.scale, heart.scale);
            // Rotates about the centre of the scaled image, then moves that centre onto the draw
            // centre.
            matrix.postRotate(heart.rotate, bitmap.getWidth() * heart.scale / 2, bitmap.getHeight() * heart.scale / 2);
            matrix.postTranslate(drawCenterX - bitmap.getWidth() * heart.scale / 2, drawCenterY - bitmap.getHeight() * heart.scale / 2);
            canvas.drawBitmap(bitmap, matrix, paint);
            // A heart is drawn one last time at alpha 0, which is invisible, and then removed in
            // the same pass.
            if (heart.alpha == 0) {
                iterator.remove();
                continue;
            }
            heart.scale += scaleStep;
            heart.alpha -= alphaStep;
            // Clamping lets the zero check above fire even when the step overshoots.
            if (heart.alpha < 0)
                heart.alpha = 0;
        }
        if (isEnabled()) {
            paint.setAlpha(0xff);
            if (isPressed())
                canvas.drawBitmap(pressedBitmap, drawCenterX - pressedBitmap.getWidth() / 2, drawCenterY - pressedBitmap.getHeight() / 2, paint);
            else
                canvas.drawBitmap(bitmap, drawCenterX - bitmap.getWidth() / 2, drawCenterY - bitmap.getHeight() / 2, paint);
        } else {
            paint.setAlpha(0x7d);
            canvas.drawBitmap(bitmap, drawCenterX - bitmap.getWidth() / 2, drawCenterY - bitmap.getHeight() / 2, paint);
        }
        // The view redraws itself every 24 ms while hearts remain, so each step equals one 24 ms
        // frame.
        if (!datas.isEmpty())
            postDelayed(this::invalidate, 24);
    }

    public void setDurationAndMaxScale(long duration, float maxScale) {
        // Example for 480 ms and 2.4: there are 20 frames, 255 / 20 is 12 by long division, and
        // adding 0.5 and truncating still gives 12. scaleStep is 0.12. Because of this rounding,
        // alpha reaches 0 after 22 steps. duration must be at least 24, or the long divisor is 0.
        alphaStep = (int) ((255L / (duration / 24L)) + 0.5f);
        scaleStep = maxScale / (duration / 24f);
    }

    public void setDrawCenter(int x, int y) {
        drawCenterX = x;
        drawCenterY = y;
        postInvalidate();
    }

    public void addHeart() {
        // count++ % 3 steps through the three rotations in turn.
        datas.add(new Heart(randomRotates[(int) (count++ % 3)]));
        // Redrawing starts only when the list was empty. Otherwise the self-scheduling draw loop
        // is already running.
        if (datas.size() == 1)
            postInvalidate();
    }
}
