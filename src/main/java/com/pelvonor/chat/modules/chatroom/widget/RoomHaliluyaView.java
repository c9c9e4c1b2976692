/*
 * Runs a celebration effect that is driven entirely through setVisibility. Making the view VISIBLE
 * starts a 9-second background animation, resumes the falling flakes, scales the nickname and
 * award texts in from three times their size with elastic easing, and plays a bundled sound. When
 * the background animation ends, a posted hide pauses the flakes and sets the view GONE. Callers
 * only have to show it, because it hides itself.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.GradientTextView;
import com.pelvonor.chat.modules.chatroom.animation.interceplator.EasingType;
import com.pelvonor.chat.modules.chatroom.animation.interceplator.ElasticInterpolator;
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.MusicManager;

public class RoomHaliluyaView extends CustomBaseViewRelative {

    private ImageView imageView_bg;
    private ImageView imageView_effect;
    private RelativeLayout drop_container;
    private FlakeView flakeView;
    private GradientTextView tv_nickname;
    private GradientTextView tv_awardInfo;
    private RelativeLayout haliluya_layout;

    public RoomHaliluyaView(Context context) {
        super(context);
    }

    public RoomHaliluyaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.room_haliluya_view;
    }

    @Override
    protected void initView() {
        this.drop_container = (RelativeLayout) findViewById(R.id.drop_container);
        this.imageView_bg = (ImageView) findViewById(R.id.imageView_bg);
        this.imageView_effect = (ImageView) findViewById(R.id.imageView_effect);
        this.tv_nickname = (GradientTextView) findViewById(R.id.textView_nickname);
        this.tv_awardInfo = (GradientTextView) findViewById(R.id.textView_money);
        this.haliluya_layout = (RelativeLayout) findViewById(R.id.haliluya_layout);
        // The flake layer is built in code with 18 flakes and runs inside drop_container. It
        // starts paused-or-running as FlakeView decides, and startAnimation resumes it.
        flakeView = new FlakeView(getContext());
        drop_container.addView(flakeView);
        flakeView.addFlakes(18);
        flakeView.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    /**
     * Made visible, the view runs its effect and sound; hide sets it GONE when the effect ends.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only VISIBLE starts the effect. The GONE set by hide passes back through here without
        // restarting anything. Setting VISIBLE again while the effect is already showing restarts
        // both the animation and the sound.
        if (visibility == VISIBLE) {
            startAnimation();
            playSound();
        }
    }

    /**
     * 开启动画
     */
    private void startAnimation() {
        Animation luxuryGiftShowAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.luxury_gift_show);
        luxuryGiftShowAnimation.setFillAfter(true);
        // This overrides the duration from the animation resource, so hide runs about 9 s after
        // the view is shown.
        luxuryGiftShowAnimation.setDuration(9000);
        luxuryGiftShowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                postHide();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageView_bg.startAnimation(luxuryGiftShowAnimation);
        flakeView.resume();

        // Scales from 3x down to 1x about the view centre over 5 s. The same AnimationSet is
        // started on both text views, so they move together and keep the final size.
        Animation anim = new AnimationSet(true);
        ScaleAnimation sc = new ScaleAnimation(3f, 1.0f, 3f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        sc.setDuration(5000);
        ((AnimationSet) anim).setInterpolator(new ElasticInterpolator(EasingType.Type.OUT, 1.0f, 0.3f));
        ((AnimationSet) anim).addAnimation(sc);
        anim.setFillAfter(true);
        tv_nickname.startAnimation(anim);
        tv_awardInfo.startAnimation(anim);
    }

    private void playSound() {
        MusicManager.getInstance().startLocalMusic(getContext(), "haliluya", R.raw.haliluya, 0);
    }

    /**
     * The zero-delay post makes hide run on a later turn of the message loop, not inside the
     * onAnimationEnd callback.
     */
    private void postHide() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, 0);
    }

    private void hide() {
        // The flakes are paused before the view goes GONE, so they do not keep animating while
        // hidden.
        flakeView.pause();
        setVisibility(GONE);
    }
}
