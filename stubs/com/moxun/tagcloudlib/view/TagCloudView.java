// Stand-in for TagCloudView (com.moxun.tagcloudlib), written from its callers: lays its adapter's tag
// views out on a sphere that turns by itself at the scroll speed and can be dragged; tags at the
// back are drawn smaller and fainter, and the adapter hears each tag's depth.
package com.moxun.tagcloudlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TagCloudView extends ViewGroup implements TagsAdapter.OnDataSetChangeListener {
    private static final long FRAME_MS = 16;
    private static final int LIGHT_COLOR = 0xFFFFFFFF;
    private static final int DARK_COLOR = 0xFF000000;

    private TagsAdapter mAdapter;
    private final List<float[]> mPoints = new ArrayList<>();
    private float mScrollSpeed = 2f;
    /** Rotation per frame, radians, about the x and y axes. */
    private float mSpinX = 0.004f;
    private float mSpinY = 0.004f;
    private float mLastX;
    private float mLastY;
    private boolean mDragging;
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            if (!mDragging) {
                rotate(mSpinX * mScrollSpeed, mSpinY * mScrollSpeed);
            }
            postDelayed(this, FRAME_MS);
        }
    };

    public TagCloudView(Context context) {
        this(context, null);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagCloudView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Unlike the library, which reads XML attributes such as scrollSpeed, radiusPercent,
        // autoScrollMode and the light and dark tag colours from attrs, this stub ignores attrs
        // and defStyleAttr, so any such values set in a layout have no effect here.
        setClipChildren(false);
    }

    public TagsAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(TagsAdapter adapter) {
        mAdapter = adapter;
        if (adapter != null) {
            adapter.setOnDataSetChangeListener(this);
        }
        onChange();
    }

    public float getScrollSpeed() {
        return mScrollSpeed;
    }

    public void setScrollSpeed(float scrollSpeed) {
        mScrollSpeed = scrollSpeed;
    }

    /** Starts the cloud turning again if a drag stopped it. */
    public void forceScroll() {
        if (mSpinX == 0 && mSpinY == 0) {
            mSpinX = 0.004f;
            mSpinY = 0.004f;
        }
        startTurning();
    }

    @Override
    public void onChange() {
        for (int i = 0; i < getChildCount(); i++) {
            if (mAdapter != null) {
                mAdapter.onViewDetached(getChildAt(i));
            }
        }
        removeAllViews();
        mPoints.clear();
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // Even spread on the unit sphere (golden-angle spiral).
            double y = count == 1 ? 0 : 1 - 2.0 * i / (count - 1);
            double r = Math.sqrt(1 - y * y);
            double theta = Math.PI * (3 - Math.sqrt(5)) * i;
            mPoints.add(new float[]{(float) (r * Math.cos(theta)), (float) y, (float) (r * Math.sin(theta))});
            View child = mAdapter.getView(getContext(), i, this);
            addView(child);
        }
        requestLayout();
    }

    private void rotate(float ax, float ay) {
        double cx = Math.cos(ax);
        double sx = Math.sin(ax);
        double cy = Math.cos(ay);
        double sy = Math.sin(ay);
        for (float[] p : mPoints) {
            double y1 = p[1] * cx - p[2] * sx;
            double z1 = p[1] * sx + p[2] * cx;
            double x2 = p[0] * cy + z1 * sy;
            double z2 = -p[0] * sy + z1 * cy;
            p[0] = (float) x2;
            p[1] = (float) y1;
            p[2] = (float) z2;
        }
        placeChildren();
    }

    private void placeChildren() {
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.75f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < getChildCount() && i < mPoints.size(); i++) {
            View child = getChildAt(i);
            float[] p = mPoints.get(i);
            // z = 1 is the front of the sphere.
            float depth = (p[2] + 1f) / 2f;
            float scale = 0.5f + 0.5f * depth;
            child.setTranslationX(cx + p[0] * radius - child.getWidth() / 2f - child.getLeft());
            child.setTranslationY(cy + p[1] * radius - child.getHeight() / 2f - child.getTop());
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setTranslationZ(depth);
            if (mAdapter != null) {
                int popularity = mAdapter.getPopularity(i);
                mAdapter.onThemeColorChanged(child, popularity > 2 ? DARK_COLOR : LIGHT_COLOR, depth);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
        placeChildren();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastX = ev.getX();
            mLastY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float slop = 8 * getResources().getDisplayMetrics().density;
            return Math.abs(ev.getX() - mLastX) > slop || Math.abs(ev.getY() - mLastY) > slop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float size = Math.max(1, Math.min(getWidth(), getHeight()));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragging = true;
                float dx = ev.getX() - mLastX;
                float dy = ev.getY() - mLastY;
                mLastX = ev.getX();
                mLastY = ev.getY();
                rotate(-dy / size * 3f, dx / size * 3f);
                // The cloud keeps turning the way it was last dragged.
                if (dx != 0 || dy != 0) {
                    float len = (float) Math.hypot(dx, dy);
                    mSpinX = -dy / len * 0.004f;
                    mSpinY = dx / len * 0.004f;
                }
                return true;
            default:
                mDragging = false;
                return true;
        }
    }

    private void startTurning() {
        if (!mRunning && isAttachedToWindow()) {
            mRunning = true;
            postDelayed(mTick, FRAME_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        mRunning = false;
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
