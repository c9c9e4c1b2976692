/*
 * Shows one skill entry at a time (its content text, its gift image and a number label) and steps
 * through the list on a timer. startAnimationList copies the list, resets the index and calls
 * next(). next() fills the views, attaches the slide animation and posts a delayed message.
 * MyHandler receives that message and calls next() again, so the cycle repeats until the list is
 * emptied. stopAnimation and onDetachedFromWindow drop the pending messages, and the handler holds
 * the view only through a weak reference, so mList and mStart are shared between the public calls
 * and the handler-driven loop.
 */
package com.pelvonor.chat.modules.room.widgets;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.widget.CustomBaseViewRelative;
import com.pelvonor.chat.modules.room.model.SkillList;
import com.pelvonor.chat.utils.OtherUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 上滑通知
 */
public class RoomPerformanceVerticalScrollTextView extends CustomBaseViewRelative {

    /**
     * Message code that triggers the next entry; handleMessage ignores any other code.
     */
    private static final int MESSAGE_WHAT_START_HIDE = 1001;
    /**
     * Delay in milliseconds between two entries, passed to sendEmptyMessageDelayed.
     */
    private static final int MESSAGE_WHAT_DELAYED = 3000;

    private Rotate3dAnimation mInUp;
    private Rotate3dAnimation mOutUp;
    private AppCompatTextView mContent;
    private SimpleDraweeView mImage;
    private AppCompatTextView mName;
    private MyHandler mMyHandler;
    /**
     * The widget's own copy of the entries; startAnimationList replaces its contents instead of
     * keeping the caller's list.
     */
    private List<SkillList.SkillListBean> mList = new ArrayList<>();
    /**
     * Index of the entry next() will show; it wraps to 0 once it reaches the list size.
     */
    private int mStart;


    public RoomPerformanceVerticalScrollTextView(Context context) {
        super(context);
    }

    public RoomPerformanceVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void initView() {
        // The handler is created here, and startAnimationList uses it without a null check, so
        // this must have run before any list is started.
        mMyHandler = new MyHandler(this);
        mContent = (AppCompatTextView) findViewById(R.id.performance_content);
        mName =  findViewById(R.id.performance_name);
        mImage =  findViewById(R.id.performance_img);
    }


    /**
     * Builds the in and out animations. Each one is created only when its field is still
     * null.
     */
    private void init() {
        if (mInUp == null) {
            mInUp = createAnim(true, true);
        }
        if (mOutUp == null) {
            mOutUp = createAnim(false, true);
        }
    }


    /**
     * Builds a 1200 ms slide that speeds up over its run and does not keep its final transform
     * once it ends.
     */
    private Rotate3dAnimation createAnim(boolean turnIn, boolean turnUp) {
        final Rotate3dAnimation rotation = new Rotate3dAnimation(turnIn, turnUp);
        rotation.setDuration(1200);
        rotation.setFillAfter(false);
        rotation.setInterpolator(new AccelerateInterpolator());
        return rotation;
    }


    /**
     * Pending messages are removed before next() so that the old cycle does not keep posting
     * alongside the new one; with an empty list next() only blanks the views and posts nothing.
     */
    public void startAnimationList(List<SkillList.SkillListBean> list) {
        mList.clear();
        mList.addAll(list);
        init();
        //移除所有事件
        mMyHandler.removeCallbacksAndMessages(null);
        //全新消息
        mStart = 0;
        next();
    }

    /**
     * Emptying the list and then calling next() blanks all three views; because next() posts no
     * message for an empty list, the timed cycle ends here.
     */
    public void stopAnimation() {
        if (mList != null && !mList.isEmpty()) {
            mList.clear();
        }
        if (mMyHandler != null) {
            mMyHandler.removeCallbacksAndMessages(null);
        }
        next();
    }

    private void next() {
        if (mList.isEmpty()) {
            mContent.setText("");
            mImage.setImageURI("");
            mName.setText("");
        } else {
            // Wrap-around: with 3 entries the indices shown are 0, 1, 2, and then mStart is 3,
            // which resets to 0.
            if (mStart >= mList.size()) {
                mStart = 0;
            }
            String content = mList.get(mStart).getContent();
            mContent.setText(content);
            // Text longer than 6 characters is auto-sized uniformly between 2 and 12 sp in 1 sp
            // steps (unit 2 is COMPLEX_UNIT_SP); shorter text turns auto-size off and uses a fixed
            // 10 sp.
            if (content.length() > 6) {
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mContent, 2, 12, 1, 2);
            } else {
                // Auto-size is switched off first because setTextSize is ignored while uniform
                // auto-size is enabled.
                TextViewCompat.setAutoSizeTextTypeWithDefaults(mContent, 0);
                mContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            }
            mImage.setImageURI(OtherUtils.getFileUrl(mList.get(mStart).getGift_filename()));
            // The label is formatted from a string resource with an empty argument, so it is the
            // same for every entry.
            String number = String.format(getContext().getResources().getString(R.string.setting_performance_number), "");
            mName.setText(number);
            if (number.length() > 6) {
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mName, 2, 12, 1, 2);
            } else {
                TextViewCompat.setAutoSizeTextTypeWithDefaults(mName, 0);
                mName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            }
            // The two checks run in turn, so however the branch is entered, the view's animation
            // is mOutUp when it finishes.
            if (getAnimation() != mInUp) {
                setAnimation(mInUp);
            }
            if (getAnimation() != mOutUp) {
                setAnimation(mOutUp);
            }
            //内容发送到view后开始再次计算
            mMyHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_START_HIDE, MESSAGE_WHAT_DELAYED);
            // Incremented after use so that the next call shows the following entry.
            mStart++;
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing pending messages stops the loop once the view leaves the window; any attached
        // animation is also cancelled and detached.
        if (mMyHandler != null) {
            mMyHandler.removeCallbacksAndMessages(null);
        }
        if (getAnimation() != null) {
            getAnimation().cancel();
            clearAnimation();
            setAnimation(null);
        }
    }


    /**
     * 设置动画为3D模式
     */
    class Rotate3dAnimation extends Animation {
        /**
         * True builds an entering slide and false a leaving one; applyTransformation picks the
         * offset formula from this.
         */
        private final boolean mTurnIn;
        /**
         * Chooses the sign of the vertical offset: 1 when true, -1 when false.
         */
        private final boolean mTurnUp;

        private Camera mCamera;

        /**
         * Filled in initialize from the outer view's full height and width; these are used as the
         * slide distance and the pivot.
         */
        private float mCenterY;
        private float mCenterX;

        public Rotate3dAnimation(boolean turnIn, boolean turnUp) {
            mTurnIn = turnIn;
            mTurnUp = turnUp;
        }

        /**
         * Initialize this animation with the dimensions of the object being
         * animated as well as the objects parents. (This is to support
         * animation sizes being specified relative to these dimensions.
         *
         * <p>
         * Objects that interpret Animations should call this method when the
         * sizes of the object being animated and its parent are known, and
         * before calling {@link #getTransformation}.
         * </p>
         *
         * @param width        Width of the object being animated
         * @param height       Height of the object being animated
         * @param parentWidth  Width of the animated object's parent
         * @param parentHeight Height of the animated object's parent
         */
        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // The camera is created here, so applyTransformation depends on initialize having run
            // first.
            mCamera = new Camera();
            mCenterY = RoomPerformanceVerticalScrollTextView.this.getHeight();
            mCenterX = RoomPerformanceVerticalScrollTextView.this.getWidth();
        }

        /**
         * contains fixed-pivot method.
         *
         * @param interpolatedTime 应该一开始从0.0更改为1.0
         * @param t                转换对象在给定时间点应该应用
         */
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final float centerX = mCenterX;
            final float centerY = mCenterY;
            final Camera camera = mCamera;
            //是否向上
            final int dir = mTurnUp ? 1 : -1;
            final Matrix matrix = t.getMatrix();
            camera.save();
            // Entering runs the offset from -dir*height at time 0 to 0 at time 1; for example,
            // height 40, dir 1 and time 0.5 give 40*(0.5-1) = -20.
            if (mTurnIn) {
                // y方向移动的距离
                camera.translate(0.0f, dir * centerY * (interpolatedTime - 1.0f), 0.0f);
            } else {
                // Leaving runs the offset from 0 at time 0 to dir*height at time 1, so the two
                // slides meet at the rest position.
                camera.translate(0.0f, dir * centerY * interpolatedTime, 0.0f);
            }
            camera.getMatrix(matrix);
            camera.restore();
            // Shifting by (-centerX, -centerY) before and back after applies the camera matrix
            // about that point instead of the origin.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.room_vertical_scroll_performance;
    }


    private static class MyHandler extends Handler {

        private final WeakReference<RoomPerformanceVerticalScrollTextView> mPerformanceView;

        public MyHandler(RoomPerformanceVerticalScrollTextView scrollTextView) {
            mPerformanceView = new WeakReference<>(scrollTextView);
        }


        @Override
        public void handleMessage(Message msg) {
            // If the view has already been collected, the message is dropped and the cycle stops.
            RoomPerformanceVerticalScrollTextView mWeakHolder = mPerformanceView.get();
            if (mWeakHolder == null) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_WHAT_START_HIDE:
                    mWeakHolder.next();
                    break;
                default:
                    break;
            }
        }
    }
}
