// Stand-in for Transferee's (com.hitomi.tilibrary) TransferImage, written from its callers: an image
// view that animates between a thumbnail's on-screen rectangle and its own full bounds, reports the
// end through OnTransferListener and tells its state.
package com.hitomi.tilibrary.view.image;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TransferImage extends ImageView {
    public static final int STATE_TRANS_NORMAL = 0;
    public static final int STATE_TRANS_IN = 1;
    public static final int STATE_TRANS_OUT = 2;

    /** Translation and scale run as one animation. */
    public static final int CATE_ANIMA_TOGETHER = 100;
    /** Stage reported when a transfer has finished. */
    public static final int STAGE_TRANSLATE = 201;

    public interface OnTransferListener {
        void onTransferComplete(int state, int cate, int stage);
    }

    private int mState = STATE_TRANS_NORMAL;
    private long mDuration = 300;
    private int mOriginLeft;
    private int mOriginTop;
    private int mOriginWidth;
    private int mOriginHeight;
    private OnTransferListener mListener;

    public TransferImage(Context context) {
        super(context);
    }

    public TransferImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getState() {
        return mState;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    /** The thumbnail's rectangle, in this view's parent coordinates. */
    public void setOriginalInfo(int left, int top, int width, int height) {
        mOriginLeft = left;
        mOriginTop = top;
        mOriginWidth = width;
        mOriginHeight = height;
    }

    public void setOnTransferListener(OnTransferListener listener) {
        mListener = listener;
    }

    /** Grows from the thumbnail rectangle to full bounds. */
    public void transformIn() {
        mState = STATE_TRANS_IN;
        post(() -> {
            applyOrigin();
            animate().translationX(0).translationY(0).scaleX(1f).scaleY(1f)
                    .setDuration(mDuration).setListener(endListener(STATE_TRANS_IN)).start();
        });
    }

    /** Shrinks from full bounds back to the thumbnail rectangle. */
    public void transformOut() {
        mState = STATE_TRANS_OUT;
        setPivotX(0);
        setPivotY(0);
        float sx = getWidth() == 0 || mOriginWidth == 0 ? 0.01f : mOriginWidth / (float) getWidth();
        float sy = getHeight() == 0 || mOriginHeight == 0 ? 0.01f : mOriginHeight / (float) getHeight();
        animate().translationX(mOriginLeft - getLeft()).translationY(mOriginTop - getTop())
                .scaleX(sx).scaleY(sy).setDuration(mDuration).setListener(endListener(STATE_TRANS_OUT)).start();
    }

    private void applyOrigin() {
        setPivotX(0);
        setPivotY(0);
        if (getWidth() == 0 || getHeight() == 0 || mOriginWidth == 0 || mOriginHeight == 0) {
            return;
        }
        setScaleX(mOriginWidth / (float) getWidth());
        setScaleY(mOriginHeight / (float) getHeight());
        setTranslationX(mOriginLeft - getLeft());
        setTranslationY(mOriginTop - getTop());
    }

    private Animator.AnimatorListener endListener(final int state) {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animate().setListener(null);
                if (state == STATE_TRANS_IN) {
                    mState = STATE_TRANS_NORMAL;
                }
                if (mListener != null) {
                    mListener.onTransferComplete(state, CATE_ANIMA_TOGETHER, STAGE_TRANSLATE);
                }
            }
        };
    }
}
