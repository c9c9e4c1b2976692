/*
 * Plays a room-entry banner for a user with a mount. show() fills avatar, VIP badge, wealth level,
 * nickname, mount name, ride text, an optional animated pet picture and an effect image, then runs
 * a show animation. When that animation ends, a delayed message goes to the view's own handler,
 * which runs hide() to play the hide animation. The delay is derived from the mount's Android
 * animation time. getLayoutId and initView override hooks of CustomBaseViewLinear to name the
 * layout and look up its views.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.CustomBaseViewLinear;
import com.pelvonor.chat.model.RoomDriveCar;
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.utils.OtherUtils;

/**
 * 普通坐骑
 */
public class RoomUserCarInView extends CustomBaseViewLinear {
    private SimpleDraweeView mAvatar;
    private ImageView mVipImage;
    private ImageView mBackgroud;
    private ImageView mEffectImage;

    private ImageView mLevelImage;
    private TextView mNickName;
    private TextView mCarName;
    private TextView mRide;
    private SimpleDraweeView sdv_pet;

    public RoomUserCarInView(Context context) {
        super(context);
    }

    public RoomUserCarInView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Message code shared by show() and MyHandler; only this value triggers hide().
     */
    private static final int MESSAGE_WHAT_START_HIDE = 1001;
    /**
     * A Handler built with no Looper argument is bound to the Looper of the thread that creates
     * it.
     */
    private Handler handler;


    @Override
    protected void initView() {
        mAvatar = (SimpleDraweeView) findViewById(R.id.car_in_avatar);
        mVipImage = (ImageView) findViewById(R.id.car_in_vip);
        mBackgroud = (ImageView) findViewById(R.id.car_in_bg);
        mEffectImage = (ImageView) findViewById(R.id.car_in_effect);

        mLevelImage = (ImageView) findViewById(R.id.car_in_level);
        mNickName = (TextView) findViewById(R.id.car_in_nickname);
        mCarName = (TextView) findViewById(R.id.car_in_carname);
        mRide = (TextView) findViewById(R.id.car_in_ride);

        //宠物
        sdv_pet = findViewById(R.id.sdv_pet);

        // This must be set before show() runs, since the end of the show animation posts to it.
        handler = new MyHandler();

    }

    public void show(final RoomDriveCar roomdrivecar) {
        if (roomdrivecar == null)
            return;
        // A null or empty avatar falls back to the built-in avatar drawable.
        String avatar = roomdrivecar.getAvatar();
        if (avatar != null && !avatar.isEmpty())
            mAvatar.setImageURI(OtherUtils.getFileUrl(avatar));
        else
            mAvatar.setImageResource(R.drawable.avatar_gender);

        Vip_data vip_data = roomdrivecar.getVip_data();
        // With no VIP data or level, the badge keeps the image and visibility it had before; level
        // "0" hides it.
        if (vip_data != null && vip_data.getLevel() != null) {
            if (!"0".equalsIgnoreCase(vip_data.getLevel())) {
                mVipImage.setImageResource(ImageRes.getVipLevel(vip_data.getLevel()));
                mVipImage.setVisibility(View.VISIBLE);
            } else {
                mVipImage.setVisibility(View.GONE);
            }
        }

        mBackgroud.setBackgroundResource(R.drawable.pic_bg_zj);

        int wealth_level = roomdrivecar.getWealth_level();
        // The wealth level is clamped to the last index of the level image table, e.g. level 45
        // with a 30-entry table uses index 29.
        mLevelImage.setImageResource(ImageRes.imageWealthRes[Math.min(wealth_level, ImageRes.imageWealthRes.length - 1)]);

        // A null nickname, mount name or ride text leaves the text already in the view.
        if (roomdrivecar.getNickname() != null)
            mNickName.setText(roomdrivecar.getNickname());

        if (roomdrivecar.getName() != null)
            mCarName.setText(roomdrivecar.getName());

        if (roomdrivecar.getRide() != null)
            mRide.setText(roomdrivecar.getRide());


        // When an effect picture is given, the pet slot plays it as an animation, handing over the
        // old controller; otherwise the slot is hidden.
        if (!TextUtils.isEmpty(roomdrivecar.getEffect_pic())) {
            DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                    .setUri(OtherUtils.getFileUrl(roomdrivecar.getEffect_pic()))
                    .setAutoPlayAnimations(true)
                    .setOldController(sdv_pet.getController())
                    .build();
            sdv_pet.setController(mDraweeController);
            sdv_pet.setVisibility(View.VISIBLE);
        } else {
            sdv_pet.setVisibility(View.GONE);
        }

        // Expense flag "1" picks the expensive effect drawable; any other value, including null,
        // picks the cheap one.
        int res = "1".equals(roomdrivecar.getExpensive()) ? R.drawable.car_in_effect_expensive : R.drawable.car_in_effect_cheap;
        mEffectImage.setImageResource(res);

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_room_user_in_show);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Message msg = Message.obtain();
                msg.what = MESSAGE_WHAT_START_HIDE;
                // Delay before hiding: a time of 0 gives 3000 ms; otherwise 1500 ms is taken off,
                // e.g. 5000 gives 3500, and any result of 0 or less, e.g. 1200 giving -300,
                // becomes 1000.
                long animationAndroidTime = roomdrivecar.getAnimation_android_time();
                long delayTime;
                if (animationAndroidTime == 0) {
                    delayTime = 3000;
                } else {
                    delayTime = animationAndroidTime - 1500;
                    if (delayTime <= 0)
                        delayTime = 1000;
                }
                handler.sendMessageDelayed(msg, delayTime);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The hide message is scheduled only after this animation has ended.
        startAnimation(animation);
    }

    /**
     * Plays the hide animation; its listener takes no action on any event.
     */
    private void hide() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_room_user_in_hide);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(animation);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.room_user_car_in;
    }

    /**
     * A non-static inner class, so it can call hide() on this view.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Any other message code is ignored.
            if (msg.what == MESSAGE_WHAT_START_HIDE) hide();
        }
    }
}
