/*
 * Queues grand-prize gift events from other rooms and plays them one at a time. Each item shows
 * the winner's nickname and coins won over a frame animation, fades in over 200 ms, stays for 8600
 * ms, fades out over 200 ms and then starts the next item. The working flag marks an item on
 * screen. show starts playback only when idle, and hide empties the queue and resets the view.
 * Tapping during playback opens the winning room unless it is the current room or jumping is
 * disabled, after a confirmation the user can switch off.
 */
package com.pelvonor.chat.modules.room.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvonor.chat.refactor.manager.PreferenceManager2;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.model.GiftModel;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.widgets.SelectDialog;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.LinkedList;

/**
 * 其他房间大奖跳转页面动画
 */
public class OtherRoomGrandPrizeAnimationView extends ConstraintLayout {

    private ImageView iv_animation;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private AnimationDrawable animationDrawable;
    /**
     * True from the start of an item until its fade-out ends. It gates both show and tap handling.
     */
    boolean working = false;
    /**
     * FIFO queue of pending events; showAnim takes items from its head.
     */
    private LinkedList<GiftModel> animList = new LinkedList<GiftModel>();
    /**
     * Room of the item currently on screen, used as the tap target.
     */
    private String roomId;
    private boolean canJumpOtherRoom = true;

    public OtherRoomGrandPrizeAnimationView(Context context) {
        super(context);
        init();
    }

    public OtherRoomGrandPrizeAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OtherRoomGrandPrizeAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.other_room_grand_prize_animation, this, true);
        iv_animation = findViewById(R.id.iv_animation);
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_3 = findViewById(R.id.tv_3);
        tv_4 = findViewById(R.id.tv_4);
        // Hidden until the first item is played.
        setVisibility(GONE);
        findViewById(R.id.clickView).setOnClickListener(v -> {
            if (working && canJumpOtherRoom) {
                // Tapping a prize from the room the user is already in does nothing.
                if (TextUtils.equals(roomId, RoomController.getInstance().getRoomManager().getRoomId())) {
                    return;
                }
                Activity activity = RoomController.getInstance().getBaseRoomHelper().getActivity();
                // When the tips preference is on, a confirm dialog is shown. questionId 0 cancels,
                // and the "no longer" box turns the prompt off for later taps.
                if (PreferenceManager2.getInstance().getOtherRoomGrandPrizeJumpTips()) {
                    SelectDialog.Builder(activity).setTitle("是否跳转房间？").setNoLongerCheckBoxStatus(true, false)
                            .setOnSelectedListener((questionId, isNoLonger) -> {
                                if (questionId == 0) {
                                    return;
                                }
                                if (isNoLonger) {
                                    PreferenceManager2.getInstance().setOtherRoomGrandPrizeJumpTips(false);
                                }
                                RoomController.getInstance().startLiveRoom(activity, roomId);
                            }).build().show();
                } else {
                    RoomController.getInstance().startLiveRoom(activity, roomId);
                }
            }
        });
    }

    public void setCanJumpOtherRoom(boolean canJumpOtherRoom) {
        this.canJumpOtherRoom = canJumpOtherRoom;
    }

    /**
     * A new event joins the queue. If an item is already playing, the fade-out chain will reach it
     * later.
     */
    public void show(GiftModel model) {
        animList.add(model);
        if (working) {
            return;
        }
        showAnim();
    }

    /**
     * An empty queue ends playback through hide, which also stops the frame animation.
     */
    final void showAnim() {
        GiftModel item = animList.poll();
        if (item == null) {
            hide();
            return;
        }
        working = true;
        setVisibility(VISIBLE);
        roomId = String.valueOf(item.getRoomid());
        tv_1.setText(item.getFrom_nickname());
        tv_2.setText(getContext().getString(R.string.chat_entity_get1));
        tv_3.setText(OtherUtils.format3Num(item.getWin_coin()));
        tv_4.setText(String.format("%s！", getContext().getString(R.string.coin)));
        // The frame drawable is loaded once and reused across items until hide clears it, so the
        // next item loads it again.
        if (animationDrawable == null) {
            iv_animation.setBackgroundResource(R.drawable.animation_list_other_room_grand_prize);
            animationDrawable = (AnimationDrawable) iv_animation.getBackground();
        }
        if (animationDrawable != null) {
            animationDrawable.start();
        }
        // The fade-in runs from the view's current alpha. Each item occupies about 9000 ms: 200
        // in, 8600 shown, 200 out.
        animate().alpha(1).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                postDelayed(() -> animate().alpha(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // working is cleared before recursing, so the next item sets it again or
                        // the empty queue hides the view.
                        working = false;
                        showAnim();
                    }
                }).start(), 8600);
            }
        }).start();
    }

    /**
     * Cancels the running alpha animation and drops all queued events, so later show calls start
     * from an empty queue.
     */
    public void hide() {
        animList.clear();
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable = null;
        }
        animate().cancel();
        working = false;
        setVisibility(GONE);
    }
}
