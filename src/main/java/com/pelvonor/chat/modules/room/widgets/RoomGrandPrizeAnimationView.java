/*
 * Queues prize wins and plays them one at a time as a banner with a frame animation, scale and
 * fade, sound, and sometimes vibration. show appends to the queue and starts playback only when
 * nothing is running. showAnim takes the head of the queue, fills the texts and runs the animator
 * set, and the end of the fade-out clears working and calls showAnim again, so the queue drains in
 * order. When the queue is empty, showAnim calls hide, which clears the queue, stops the frame
 * animation and hides the view.
 */
package com.pelvonor.chat.modules.room.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.MusicManager;
import com.pelvonor.chat.modules.chatroom.model.GiftModel;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.LinkedList;

public class RoomGrandPrizeAnimationView extends ConstraintLayout {

    public static final String TAG = "RoomGrandPrizeAnimationView";

    /**
     * True from the start of showAnim until the fade-out ends; while it is true, show only
     * enqueues.
     */
    private boolean working = false;
    private AnimationDrawable animationDrawable;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    /**
     * FIFO queue: show adds at the tail and showAnim polls the head.
     */
    private LinkedList<GiftModel> animList = new LinkedList<>();

    public RoomGrandPrizeAnimationView(Context context) {
        super(context);
        init();
    }

    public RoomGrandPrizeAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoomGrandPrizeAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.room_grand_prize_animation, this, true);
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_3 = findViewById(R.id.tv_3);
        tv_4 = findViewById(R.id.tv_4);
        // Hidden until the first prize is shown.
        setVisibility(GONE);
    }

    /**
     * 显示动画
     */
    public void show(GiftModel giftModel) {
        // Enqueued even while busy, so it plays after the current banner.
        animList.add(giftModel);
        if (working) {
            return;
        }
        showAnim();
    }

    private void showAnim() {
        GiftModel giftModel = animList.poll();
        // An empty queue ends the chain through hide.
        if (giftModel == null) {
            hide();
            return;
        }
        working = true;
        setVisibility(VISIBLE);
        tv_1.setText(giftModel.getFrom_nickname());
        tv_2.setText(getContext().getString(R.string.chat_entity_get1));
        tv_3.setText(OtherUtils.format3Num(giftModel.getWin_coin()));
        tv_4.setText(String.format("%s！", getContext().getString(R.string.coin)));
        // The frame drawable is fetched once and reused; hide nulls it, so the next run loads the
        // background again.
        if (animationDrawable == null) {
            ImageView imageView = findViewById(R.id.iv_animation);
            imageView.setBackgroundResource(R.drawable.animation_list_room_grand_prize);
            animationDrawable = (AnimationDrawable) imageView.getBackground();
        }
        if (animationDrawable != null) {
            animationDrawable.start();
        }

        // Alpha runs 400ms in, holds 5440ms, then 400ms out, for 6240ms in total; the scale
        // overshoots 0.45 to 1.5 to 0.9 to 1 over 600 + 466 + 267 = 1333ms.
        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(this, "alpha", 0, 1);
        alphaIn.setDuration(400);
        ObjectAnimator alphaStay = ObjectAnimator.ofFloat(this, "alpha", 1, 1);
        alphaStay.setDuration(5440);
        ObjectAnimator alphaOut = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
        alphaOut.setDuration(400);

        ObjectAnimator scaleXAnimIn1 = ObjectAnimator.ofFloat(this, "scaleX", 0.45f, 1.5f);
        scaleXAnimIn1.setDuration(600);
        ObjectAnimator scaleYAnimIn1 = ObjectAnimator.ofFloat(this, "scaleY", 0.45f, 1.5f);
        scaleYAnimIn1.setDuration(600);

        ObjectAnimator scaleXAnimIn2 = ObjectAnimator.ofFloat(this, "scaleX", 1.5f, 0.9f);
        scaleXAnimIn2.setDuration(466);
        ObjectAnimator scaleYAnimIn2 = ObjectAnimator.ofFloat(this, "scaleY", 1.5f, 0.9f);
        scaleYAnimIn2.setDuration(466);

        ObjectAnimator scaleXAnimIn3 = ObjectAnimator.ofFloat(this, "scaleX", 0.9f, 1f);
        scaleXAnimIn3.setDuration(267);
        ObjectAnimator scaleYAnimIn3 = ObjectAnimator.ofFloat(this, "scaleY", 0.9f, 1f);
        scaleYAnimIn3.setDuration(267);

        // Ending the fade-out continues with the next queued prize.
        alphaOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                working = false;
                showAnim();
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alphaIn).with(scaleXAnimIn1).with(scaleYAnimIn1);
        animatorSet.play(scaleXAnimIn2).after(scaleXAnimIn1);
        animatorSet.play(scaleYAnimIn2).after(scaleYAnimIn1);
        animatorSet.play(scaleXAnimIn3).after(scaleXAnimIn2);
        animatorSet.play(scaleYAnimIn3).after(scaleYAnimIn2);
        animatorSet.play(alphaStay).after(alphaIn);
        animatorSet.play(alphaOut).after(alphaStay);
        animatorSet.start();

        playSound();
        // Vibrates only when the current user is the sender.
        if (giftModel.getFrom_uid() == PreferenceManager.getInstance().getUserId()) {
            vibrator();
        }
    }

    /**
     * 结束动画
     */
    public void hide() {
        // Clearing the queue means nothing more plays after this.
        animList.clear();
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable = null;
        }
        animate().cancel();
        setVisibility(GONE);
        working = false;
    }

    private void playSound() {
        MusicManager.getInstance().startLocalMusic(getContext(), "haliluya", R.raw.haliluya, 0);
    }

    private void vibrator() {
        // The user's gift-vibration preference gates the 300ms vibration.
        if (!PreferenceManager.getInstance().getSendGiftVibration()) {
            return;
        }
        Context context = getContext();
        if (context != null) {
            try {
                // A missing service or a device without a vibrator skips the vibration, and any
                // exception is only logged.
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null && vibrator.hasVibrator()) {
                    vibrator.vibrate(300);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
