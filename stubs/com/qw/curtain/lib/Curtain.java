// Stand-in for Curtain (com.qw.curtain), written from its callers: a full-screen guide that dims the
// screen with the curtain colour, cuts shaped holes around the highlighted views, lays the caller's
// top view over it and reports show/dismiss through CallBack. Back dismisses it.
package com.qw.curtain.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qw.curtain.lib.shape.RoundShape;
import com.qw.curtain.lib.shape.Shape;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * show does nothing while its dialog is already showing. Otherwise it puts a HoleView under the
 * inflated top view in a translucent full-screen Dialog. HoleView fills the curtain colour, then
 * clears each registered view's shape through a CLEAR xfermode on a software layer, placed
 * relative to its own screen position and widened by any padding. onShow is posted after layout,
 * and onDismiss comes from the dialog's dismiss listener.
 */
public class Curtain implements IGuide {
    public interface CallBack {
        void onShow(IGuide iGuide);

        void onDismiss(IGuide iGuide);
    }

    private final Context mContext;
    private final Map<View, Shape> mShapes = new LinkedHashMap<>();
    private final Map<View, Integer> mPaddings = new LinkedHashMap<>();
    private int mCurtainColor = 0x88000000;
    private int mTopViewRes;
    private CallBack mCallBack;
    private Dialog mDialog;
    private View mTopView;

    public Curtain(Fragment fragment) {
        this(fragment.requireActivity());
    }

    public Curtain(FragmentActivity activity) {
        mContext = activity;
    }

    /** Highlights a view with the default (square-cornered) hole. */
    public Curtain with(View view) {
        return withShape(view, new RoundShape(0f));
    }

    public Curtain withShape(View view, Shape shape) {
        mShapes.put(view, shape);
        return this;
    }

    /** Widens the hole around view by padding pixels on each side. */
    public Curtain withPadding(View view, int padding) {
        if (!mShapes.containsKey(view)) {
            with(view);
        }
        mPaddings.put(view, padding);
        return this;
    }

    public Curtain setCurtainColor(int color) {
        mCurtainColor = color;
        return this;
    }

    public Curtain setTopView(int layoutRes) {
        mTopViewRes = layoutRes;
        return this;
    }

    public Curtain setCallBack(CallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    @Override
    public void show() {
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        FrameLayout root = new FrameLayout(mContext);
        root.addView(new HoleView(mContext), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mTopViewRes != 0) {
            mTopView = LayoutInflater.from(mContext).inflate(mTopViewRes, root, false);
            root.addView(mTopView);
        }
        root.setClickable(true);
        mDialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mDialog.setOnDismissListener(d -> {
            if (mCallBack != null) {
                mCallBack.onDismiss(this);
            }
        });
        mDialog.show();
        if (mCallBack != null) {
            root.post(() -> mCallBack.onShow(this));
        }
    }

    @Override
    public void dismissGuide() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T findViewByIdInTopView(int id) {
        return mTopView == null ? null : (T) mTopView.findViewById(id);
    }

    private class HoleView extends View {
        private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] mOwn = new int[2];
        private final int[] mTarget = new int[2];
        private final RectF mRect = new RectF();

        HoleView(Context context) {
            super(context);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(mCurtainColor);
            getLocationOnScreen(mOwn);
            for (Map.Entry<View, Shape> entry : mShapes.entrySet()) {
                View target = entry.getKey();
                target.getLocationOnScreen(mTarget);
                Integer pad = mPaddings.get(target);
                int p = pad == null ? 0 : pad;
                float left = mTarget[0] - mOwn[0];
                float top = mTarget[1] - mOwn[1];
                mRect.set(left - p, top - p, left + target.getWidth() + p, top + target.getHeight() + p);
                entry.getValue().drawShape(canvas, mClearPaint, mRect);
            }
        }
    }
}
