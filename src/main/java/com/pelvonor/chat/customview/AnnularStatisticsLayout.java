/*
 * Draws a ring chart behind its child views. Each item with a positive value gets an arc in its
 * own colour, sized by its share of the positive total, going clockwise from twelve o'clock.
 * setItems copies the given list and setStrokeWidth changes the ring's thickness; both trigger a
 * redraw. Nothing is drawn when no item is positive.
 */
package com.pelvonor.chat.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Ring chart behind its children: each item takes a share of the ring proportional to its value,
 * clockwise from the top, in its colour.
 */
public class AnnularStatisticsLayout extends FrameLayout {
    /**
     * The ring's thickness in dp; the constructor converts it to pixels using the screen density.
     */
    private static final float RING_WIDTH_DP = 6;

    private final List<Item> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public AnnularStatisticsLayout(Context context) {
        this(context, null);
    }

    public AnnularStatisticsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default, and the ring would not appear without this call.
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(RING_WIDTH_DP * context.getResources().getDisplayMetrics().density);
    }

    public void setStrokeWidth(float strokeWidth) {
        paint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public void setItems(List<Item> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long total = 0;
        for (Item item : items) {
            // Negative values count as zero, so they cannot shrink the arcs of the other items.
            total += Math.max(item.value, 0);
        }
        if (total <= 0) {
            return;
        }
        float half = paint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // Centres a square and insets it by half the stroke, so the ring stays inside the view.
        // For a 200x100 view with a 10px stroke, size is 100 and the oval runs from 55,5 to
        // 145,95.
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        // Arc angles start at three o'clock and increase clockwise, so -90 is the top.
        float start = -90;
        for (Item item : items) {
            if (item.value <= 0) {
                continue;
            }
            // For values 1 and 3 the arcs span 90 and 270 degrees.
            float sweep = 360f * item.value / total;
            paint.setColor(item.color);
            canvas.drawArc(oval, start, sweep, false, paint);
            start += sweep;
        }
    }

    public static class Item {
        final int color;
        final int value;

        public Item(int color, int value) {
            this.color = color;
            this.value = value;
        }
    }
}
