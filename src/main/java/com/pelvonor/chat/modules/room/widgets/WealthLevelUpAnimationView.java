/*
 * Shows a temporary wealth level-up banner with a user's avatar, nickname and level, and lets a
 * tap on it jump to that user's profile page or to a live room. A call to show() loads the avatar
 * through Fresco, and only when the final image is set and the view is still visible does
 * loadingSuccess() fill in the texts and run the fade-in, hold and fade-out sequence. The shared
 * working flag keeps a second show() from starting while one is running. It is cleared on load
 * failure, on a null image, when the view was hidden, or at the end of the fade-out, which also
 * hides the view and notifies the OnHideListener.
 */
package com.pelvonor.chat.modules.room.widgets;

import android.app.Activity;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.refactor.manager.PreferenceManager2;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.CustomGradientTextView;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.widgets.SelectDialog;
import com.pelvonor.chat.utils.OtherUtils;

public class WealthLevelUpAnimationView extends ConstraintLayout {

    private SimpleDraweeView sdv_avatar;
    SimpleDraweeView sdv_level_up;
    ImageView iv_avatar_border;
    TextView tv_nickname;
    CustomGradientTextView tv_content;
    CustomGradientTextView tv_level;
    OnHideListener listener;
    /**
     * True from the start of show() until the sequence ends or the avatar load is abandoned. While
     * it is true, further show() calls are dropped, not queued.
     */
    boolean working = false;

    public WealthLevelUpAnimationView(Context context) {
        super(context);
        init();
    }

    public WealthLevelUpAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WealthLevelUpAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so all child view fields are bound before show(),
     * loadingSuccess() or clearTop() can run.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.wealth_level_up_animation, this, true);
        sdv_level_up = findViewById(R.id.sdv_level_up);
        sdv_avatar = findViewById(R.id.sdv_avatar);
        iv_avatar_border = findViewById(R.id.iv_avatar_border);
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_content = findViewById(R.id.tv_content);
        tv_level = findViewById(R.id.tv_level);
    }

    /**
     * Only the avatar load is started here. The texts and the animation wait for the Fresco
     * callback, so nickname and level reach loadingSuccess() through the listener's captured
     * parameters.
     */
    public void show(String id, String avatar, String nickname, String level, String in_room) {
        if (working)
            return;
        working = true;
        // The click handler is replaced on each accepted show(), so a tap always acts on the most
        // recent id and in_room values.
        sdv_level_up.setOnClickListener(v -> {
            try {
                Activity topActivityStance = MyApplication.getInstance().getTopActivityStance();
                // When in_room equals "0", the tap opens the user's homepage. Any other value is
                // passed to RoomController as the room to enter.
                if (TextUtils.equals("0", in_room)) {
                    // Nothing happens when the banner's id is the current user's own id, so a user
                    // is not sent to their own homepage.
                    if (!TextUtils.equals(String.valueOf(PreferenceManager.getInstance().getUserId()), id)) {
                        // While this preference is true, a confirmation dialog comes first. Once
                        // the user ticks "no longer" and confirms, later taps navigate directly.
                        if (PreferenceManager2.getInstance().getOtherRoomGrandPrizeJumpTips()) {
                            SelectDialog.Builder(topActivityStance)
                                    .setTitle(topActivityStance.getString(R.string.whether_goto_his_room))
                                    .setNoLongerCheckBoxStatus(true, false)
                                    .setOnSelectedListener((selectId, noLonger) -> {
                                        // A selectId of 0 is treated as cancel: no navigation, and
                                        // the preference is left unchanged even if the box was
                                        // ticked.
                                        if (selectId == 0)
                                            return;
                                        if (noLonger) {
                                            PreferenceManager2.getInstance().setOtherRoomGrandPrizeJumpTips(false);
                                        }
                                        topActivityStance.startActivityForResult(new Intent(topActivityStance, HomepageActivity.class).putExtra("uid", id).putExtra("avatar", avatar).putExtra("nickname", nickname), 1);
                                    }).build().show();
                        } else {
                            topActivityStance.startActivityForResult(new Intent(topActivityStance, HomepageActivity.class).putExtra("uid", id).putExtra("avatar", avatar).putExtra("nickname", nickname), 1);
                        }
                    }
                } else {
                    if (PreferenceManager2.getInstance().getOtherRoomGrandPrizeJumpTips()) {
                        SelectDialog.Builder(topActivityStance)
                                .setTitle(topActivityStance.getString(R.string.whether_jump_to_room))
                                .setNoLongerCheckBoxStatus(true, false)
                                .setOnSelectedListener((selectId, noLonger) -> {
                                    if (selectId == 0)
                                        return;
                                    if (noLonger)
                                        PreferenceManager2.getInstance().setOtherRoomGrandPrizeJumpTips(false);
                                    // Same dialog rules as the homepage branch, but a confirmed
                                    // choice enters the room instead.
                                    RoomController.getInstance().startLiveRoom(topActivityStance, in_room);
                                }).build().show();
                    } else {
                        RoomController.getInstance().startLiveRoom(topActivityStance, in_room);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, final ImageInfo imageInfo, final Animatable anim) {
                // No image info means there is nothing to show, so the sequence is abandoned and
                // working is released.
                if (imageInfo == null) {
                    working = false;
                    return;
                }
                // Skips the animation if the view was hidden before the image arrived. In that
                // case working is reset so the next show() call is accepted.
                if (WealthLevelUpAnimationView.this.getVisibility() == VISIBLE)
                    loadingSuccess(nickname, level);
                else
                    working = false;
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                // On a failed avatar load no banner is shown and working is released, so the next
                // show() call is accepted.
                working = false;
            }
        };
        // Passing the old controller lets Fresco reuse it for the new avatar URI. Auto-play lets
        // an animated avatar run on its own.
        AbstractDraweeController build = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setUri(OtherUtils.getFileUrl(avatar))
                .setAutoPlayAnimations(true)
                .setOldController(sdv_avatar.getController())
                .build();
        sdv_avatar.setController(build);
        // The view becomes visible right away, so the visibility check in onFinalImageSet passes
        // unless something hides the view before the image arrives.
        setVisibility(VISIBLE);
    }

    /**
     * The timeline is a 200 ms fade-in, then 3500 ms after that fade-in ends a 200 ms fade-out,
     * about 3.9 s in total. The background drawables are set only here and cleared at the end.
     */
    private void loadingSuccess(String nickname, String level) {
        sdv_level_up.setBackgroundResource(R.drawable.shengjidonghua);
        iv_avatar_border.setBackgroundResource(R.drawable.tx_bk);
        tv_nickname.setText(nickname);
        tv_content.setText(R.string.wealth_level_has_reach);
        tv_level.setText("LV" + level);
        // Only sdv_level_up's animation carries a listener, so its end drives the hold and the
        // fade-out for all five views.
        sdv_level_up.animate().alpha(1).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                sdv_level_up.postDelayed(() -> {
                    sdv_level_up.animate().alpha(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Resetting drawables and texts empties the view before it is hidden.
                            // Releasing working here, after the fade-out, is what lets the next
                            // banner start.
                            working = false;
                            sdv_level_up.setBackground(null);
                            iv_avatar_border.setBackground(null);
                            tv_nickname.setText("");
                            tv_content.setText("");
                            tv_level.setText("");
                            setVisibility(GONE);
                            // The listener is notified only after a fully played sequence, not
                            // when the load fails or is skipped.
                            if (listener != null)
                                listener.onHide();
                        }
                    }).start();
                    iv_avatar_border.animate().alpha(0).setDuration(200).start();
                    tv_nickname.animate().alpha(0).setDuration(200).start();
                    tv_content.animate().alpha(0).setDuration(200).start();
                    tv_level.animate().alpha(0).setDuration(200).start();
                }, 3500);
            }
        }).start();
        // These views fade with the same 200 ms duration as sdv_level_up, so all five reach full
        // opacity together.
        iv_avatar_border.animate().alpha(1).setDuration(200).start();
        tv_nickname.animate().alpha(1).setDuration(200).start();
        tv_content.animate().alpha(1).setDuration(200).start();
        tv_level.animate().alpha(1).setDuration(200).start();
    }

    public interface OnHideListener {
        void onHide();
    }

    public void setOnHideListener(OnHideListener listener) {
        this.listener = listener;
    }

    /**
     * A vertical bias of 0 pins sdv_level_up to the top of its vertical constraints instead of the
     * position set in the layout. Nothing happens if the views are not yet bound.
     */
    public void clearTop() {
        if (sdv_level_up != null) {
            ConstraintLayout.LayoutParams layoutParams = (LayoutParams) sdv_level_up.getLayoutParams();
            layoutParams.verticalBias = 0;

            sdv_level_up.setLayoutParams(layoutParams);
        }
    }


}
