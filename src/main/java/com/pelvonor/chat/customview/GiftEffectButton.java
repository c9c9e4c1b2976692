/*
 * Runs a gift-send button that switches between a small labelled button and a larger combo layout
 * with a shrinking ring, and reports gestures to one ActionListener as integer codes. A press
 * pauses the ring; if it is held past 300 ms, a loop reports code 1 every 100 ms. Release reports
 * 2 after a hold or 4 after a quick tap, and restarts the ring's 4-second countdown. An empty ring
 * reports 3 and brings back the small button. The touch handler, the posted runnables and
 * stop()/reset() all read and write the same flags and mode.
 */
package com.pelvonor.chat.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.utils.OtherUtils;

public class GiftEffectButton extends ConstraintLayout {


    /**
     * Repeat interval of the hold loop: a press released about 650 ms after touch-down gets code 1
     * near 300, 400, 500 and 600 ms.
     */
    private static final int CONTINUOUS_RUNNABLE_DELAY_MILLIS = 100;
    /**
     * How long a press must stay down before it counts as a hold rather than a tap.
     */
    private static final int ACTION_DOWN_DELAY_MILLIS = 300;
    /**
     * Length in ms of the ring countdown started on each release; each new release restarts it
     * from a full ring.
     */
    private static final int DURATION = 4000;
    private TextView smallBtn;
    private ConstraintLayout bigBtnLayout;
    private AnnulusProgressBar progressBar;
    /**
     * True from touch-down until release or stop(); startContinuous checks it, so a timer that
     * fires after release does nothing.
     */
    private boolean isActionDownRunning = false;
    /**
     * True while the 100 ms loop keeps reposting itself; release uses it to tell a hold (code 2)
     * from a tap (code 4).
     */
    private boolean isContinuousRunning = false;
    private ActionListener listener;
    private SimpleDraweeView giftView;
    private int mode = 0; //0 显示小按钮 1 显示连击按钮
    private ImageView flickerView;
    /**
     * Set by stop() and cleared on the next touch-down; while set, the pending release or cancel
     * is ignored, so it neither reports a tap nor restarts the ring.
     */
    private boolean isStop = false;
    /**
     * When false, touches skip the hold timer and each release goes through reset(), so only code
     * 4 is reported and the small button stays shown.
     */
    private boolean combo = true;

    public GiftEffectButton(Context context) {
        super(context);
        init();
    }

    public GiftEffectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GiftEffectButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.layout_gift_effect_button, this, true);

        smallBtn = findViewById(R.id.smallBtn);
        bigBtnLayout = findViewById(R.id.bigBtnLayout);
        flickerView = findViewById(R.id.flickerView);

        progressBar = findViewById(R.id.progressBar);
        // Runs when the ring reaches zero: reports code 3 and returns to mode 0 with the small
        // button shown.
        progressBar.setAnimEndListener(() -> {

            if (listener != null) {
                listener.onAction(3);
            }

            mode = 0;
            bigBtnLayout.setVisibility(GONE);
            smallBtn.setVisibility(VISIBLE);

        });

        giftView = findViewById(R.id.giftView);
    }

    public void setGift(String gift) {
        if (giftView != null) {
            // A null name is passed straight to the view instead of being turned into a file URL.
            if (gift != null) {
                giftView.setImageURI(OtherUtils.getFileUrl(gift));
            } else {
                giftView.setImageURI(gift);
            }

        }
    }

    /**
     * Turning combo off resets the view at once, ending any hold or countdown in progress.
     */
    public void setCombo(boolean combo) {
        this.combo = combo;
        if (!combo) {
            reset();
        }
    }

    public int getMode() {
        return mode;
    }

    /**
     * Ends the gesture in flight: actionUp restarts the countdown and stopContinuous reports code
     * 2, then isStop makes the following release a no-op.
     */
    public void stop() {
        if (isActionDownRunning)
            actionUp();

        if (isContinuousRunning)
            stopContinuous();

        isStop = true;
    }

    /**
     * stop() runs first so pending runnables are removed, then the countdown that actionUp may
     * have just started is cancelled, leaving a full ring and the small button.
     */
    private void reset() {
        stop();
        progressBar.stopProgressAnimation();
        mode = 0;
        bigBtnLayout.setVisibility(GONE);
        smallBtn.setVisibility(VISIBLE);
    }

    public void setText(String text) {
        smallBtn.setText(text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isStop = false;
                if (combo) {
                    actionDown();
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                if (isStop) return true;

                if (combo) {
                    actionUp();

                    // A hold was in progress: release ends the loop and reports code 2; the view
                    // stays in mode 1.
                    if (isContinuousRunning) {
                        stopContinuous();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        mode = 1;
                        smallBtn.setVisibility(GONE);
                        bigBtnLayout.setVisibility(VISIBLE);
                        flickerViewAnim();
                        if (listener != null) {
                            listener.onAction(4);
                        }
                    } else if (mode == 0) {
                        progressBar.stopProgressAnimation();
                    }

                } else {
                    // Without combo the view returns to the small button, and only a real release,
                    // not a cancel, counts as a tap.
                    reset();

                    if (listener != null && event.getAction() == MotionEvent.ACTION_UP) {
                        listener.onAction(4);
                    }
                }


                break;
        }

        // Base View handling still runs, but its result is ignored.
        super.onTouchEvent(event);

        // Consuming every event keeps the rest of the gesture, including the release, coming to
        // this view.
        return true;
    }

    private Runnable actionDownRunnable = () -> startContinuous();

    /**
     * Pausing holds the ring at its current angle while the finger is down; the delayed runnable
     * decides later whether this is a hold.
     */
    private void actionDown() {
        isActionDownRunning = true;
        progressBar.pauseProgressAnimation();

        postDelayed(actionDownRunnable, ACTION_DOWN_DELAY_MILLIS);

    }

    /**
     * Removing the pending runnable makes a press shorter than 300 ms a tap; the countdown
     * restarts from 360 degrees here, also when called from stop().
     */
    private void actionUp() {
        isActionDownRunning = false;

        removeCallbacks(actionDownRunnable);
        progressBar.startProgressAnimation(DURATION);
    }

    /**
     * Runs 300 ms after touch-down and is dropped if the finger was lifted in between; the ring is
     * refilled and stays full while held.
     */
    private void startContinuous() {
        if (isActionDownRunning) {
            isContinuousRunning = true;
            progressBar.stopProgressAnimation();

            runContinuous();
        }
    }

    private Runnable continuousRunnable = () -> runContinuous();

    /**
     * Reports code 2 on each call, including when stop() or reset() ends a hold.
     */
    private void stopContinuous() {
        isContinuousRunning = false;
        removeCallbacks(continuousRunnable);

        if (listener != null)
            listener.onAction(2);
    }

    /**
     * Each tick shows the combo layout, pulses it, reports code 1 and reposts itself; if combo was
     * turned off meanwhile it resets instead and the loop ends.
     */
    private void runContinuous() {

        if (isContinuousRunning) {

            if (combo) {
                mode = 1;
                smallBtn.setVisibility(GONE);
                bigBtnLayout.setVisibility(VISIBLE);
                flickerViewAnim();

                if (listener != null) {
                    listener.onAction(1);
                }

                postDelayed(continuousRunnable, CONTINUOUS_RUNNABLE_DELAY_MILLIS);
            } else {
                reset();
            }

        }

    }

    private void flickerViewAnim() {
        if (flickerView != null) {
            ViewPropertyAnimator animator = flickerView.animate();
            // Cancelling first stops an unfinished pulse so calls do not pile up; the new 20 ms
            // grow to 1.06 starts from whatever scale was reached and is followed by a return to
            // scale 1.
            animator.cancel();
            animator.scaleX(1.06f)
                    .scaleY(1.06f)
                    .setDuration(20)
                    .withEndAction(() -> animator.scaleX(1)
                            .scaleY(1).start())
                    .start();
        }

    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    public interface ActionListener {
        /**
         * @param type 1 连续点击中 2 连续点击结束 3 进度结束 4 单击
         */
        void onAction(int type);
    }


    /**
     * Draws a ring that shrinks from a full circle to nothing over a given duration and tells its
     * AnimEndListener when it empties.
     */
    public static class AnnulusProgressBar extends View {

        /**
         * Remaining arc in degrees; 360 when idle or stopped.
         */
        private float sweepAngle = 360f;
        private ValueAnimator animator;
        private RectF rectF;//扇形的外切矩形
        private Paint paint = new Paint();
        private AnimEndListener animEndListener;

        public AnnulusProgressBar(Context context) {
            this(context, null);
        }

        public AnnulusProgressBar(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public AnnulusProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            paint.setAntiAlias(true);//抗锯齿
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);//空心环
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(ScreenUtil.dip2px(3));
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Fits the largest centered square: for w = 100 and h = 60 it is left 20, top 0, right
            // 80, bottom 60.
            if (w > h) {
                rectF = new RectF((w - h) / 2f, 0, (w - h) / 2f + h, h);
            } else {
                rectF = new RectF(0, (h - w) / 2f, w, (h - w) / 2f + w);
            }
            // Insetting by half the stroke width keeps the stroke inside the view; with a 6 px
            // stroke the example becomes 23, 3, 77, 57.
            rectF.set(rectF.left + paint.getStrokeWidth() / 2, rectF.top + paint.getStrokeWidth() / 2, rectF.right - paint.getStrokeWidth() / 2, rectF.bottom - paint.getStrokeWidth() / 2);
            invalidate();
        }

        public void startProgressAnimation(int duration) {
            stopProgressAnimation();

            // Animates linearly from 360 to 0; with the button's 4000 ms duration, 1000 ms in the
            // arc is 270 degrees.
            animator = ValueAnimator.ofFloat(360f, 0f);
            animator.setDuration(duration);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(valueAnimator -> {
                sweepAngle = (float) valueAnimator.getAnimatedValue();

                invalidate();
                // The last update delivers exactly 0, which stops the animator and refills the
                // ring before the listener runs.
                if (sweepAngle == 0) {
                    stopProgressAnimation();

                    if (animEndListener != null)
                        animEndListener.onAnimEnd();
                }

            });
            animator.start();
        }

        /**
         * Freezes the ring at its current angle; a later startProgressAnimation replaces the
         * animator and starts again from 360.
         */
        public void pauseProgressAnimation() {
            if (animator != null) {
                animator.pause();
            }
        }

        /**
         * Cancelling does not notify AnimEndListener, which is called only from the update
         * listener at 0.
         */
        public void stopProgressAnimation() {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }

            sweepAngle = 360f;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The arc starts at the top of the circle and runs counter-clockwise for sweepAngle
            // degrees.
            canvas.drawArc(rectF, 270, -sweepAngle, false, paint);
        }

        public void setAnimEndListener(AnimEndListener animEndListener) {
            this.animEndListener = animEndListener;
        }

        public interface AnimEndListener {
            void onAnimEnd();
        }
    }
}
