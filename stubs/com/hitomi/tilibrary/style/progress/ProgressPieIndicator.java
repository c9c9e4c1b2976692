// Stand-in for Transferee's (com.hitomi.tilibrary) ProgressPieIndicator: a centred pie per page that
// fills with the load percentage.
package com.hitomi.tilibrary.style.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.hitomi.tilibrary.style.IProgressIndicator;

public class ProgressPieIndicator implements IProgressIndicator {
    private final SparseArray<PieView> mPies = new SparseArray<>();

    @Override
    public void attach(int position, FrameLayout parent) {
        PieView pie = new PieView(parent.getContext());
        pie.setVisibility(View.GONE);
        int size = (int) (50 * parent.getResources().getDisplayMetrics().density);
        parent.addView(pie, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        mPies.put(position, pie);
    }

    @Override
    public void hideView(int position) {
        PieView pie = mPies.get(position);
        if (pie != null) {
            pie.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart(int position) {
        PieView pie = mPies.get(position);
        if (pie != null) {
            pie.setProgress(0);
            pie.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onProgress(int position, int progress) {
        PieView pie = mPies.get(position);
        if (pie != null) {
            pie.setProgress(progress);
        }
    }

    @Override
    public void onFinish(int position) {
        hideView(position);
    }

    private static class PieView extends View {
        private final Paint mRing = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mFill = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mRect = new RectF();
        private int mProgress;

        PieView(Context context) {
            super(context);
            mRing.setStyle(Paint.Style.STROKE);
            mRing.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
            mRing.setColor(0xCCFFFFFF);
            mFill.setColor(0xCCFFFFFF);
        }

        void setProgress(int progress) {
            mProgress = Math.max(0, Math.min(100, progress));
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float stroke = mRing.getStrokeWidth();
            mRect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
            canvas.drawOval(mRect, mRing);
            mRect.inset(stroke * 2, stroke * 2);
            canvas.drawArc(mRect, -90, 360f * mProgress / 100f, true, mFill);
        }
    }
}
