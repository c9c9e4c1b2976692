/*
 * Plays the room-entry banner for a user with a mount and, when present, a guard level. show()
 * fills avatar, VIP badge, guard overlay and background, wealth level, texts, pet picture and
 * effect image, then runs a show animation. When it ends, a delayed message reaches the view's own
 * handler, which runs hide(). The guard branch sizes and loads an animated overlay from the asset
 * host and picks a level background. The plain branch hides the overlay and restores the default
 * background. getLayoutId and initView override hooks of CustomBaseViewLinear.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.net.Uri;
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.CustomBaseViewLinear;
import com.pelvonor.chat.model.RoomDriveCar;
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.model.Ward_data;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;

public class RoomUserCarProtectInView extends CustomBaseViewLinear {
    private SimpleDraweeView mAvatar;
    private ImageView mVipImage;
    /**
     * Animated guard overlay, shown only when the guard level is set and is not "0".
     */
    private SimpleDraweeView mProtectImage;
    /**
     * Gets a level image in the guard branch and the default background otherwise.
     */
    private ImageView mBackgroud;
    private ImageView mEffectImage;
    private ImageView mLevelImage;
    private TextView mNickName;
    private TextView mCarName;
    private TextView mRide;
    private SimpleDraweeView sdv_pet;

    public RoomUserCarProtectInView(Context context) {
        super(context);
    }

    public RoomUserCarProtectInView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Message code understood by MyHandler; only this value makes it run hide().
     */
    private static final int MESSAGE_WHAT_START_HIDE = 1001;
    private Handler handler;


    @Override
    protected void initView() {
        mAvatar = findViewById(R.id.sdv_avatar);
        mVipImage = findViewById(R.id.iv_vip);
        mProtectImage = findViewById(R.id.sdv_protect_anim);
        mBackgroud = findViewById(R.id.iv_protect_bg);
        mEffectImage = findViewById(R.id.car_in_effect);
        mLevelImage = findViewById(R.id.iv_protect_level);
        mNickName = findViewById(R.id.tv_nickname);
        mRide = findViewById(R.id.car_in_ride);
        mCarName = findViewById(R.id.car_in_carname);

        //宠物
        sdv_pet = findViewById(R.id.sdv_pet);

        // Bound to the Looper of the thread running initView, and set before show() can post to
        // it.
        handler = new MyHandler();
    }

    public void show(final RoomDriveCar roomdrivecar) {
        if (roomdrivecar == null)
            return;

        String avatar = roomdrivecar.getAvatar();
        // A null or empty avatar uses the built-in avatar drawable.
        if (avatar != null && !avatar.isEmpty())
            mAvatar.setImageURI(OtherUtils.getFileUrl(avatar));
        else
            mAvatar.setImageResource(R.drawable.avatar_gender);

        Vip_data vip_data = roomdrivecar.getVip_data();
        // Without VIP data or level, the badge keeps its previous state; level "0" hides it.
        if (vip_data != null && vip_data.getLevel() != null) {
            if (!"0".equalsIgnoreCase(vip_data.getLevel())) {
                mVipImage.setImageResource(ImageRes.getVipLevel(vip_data.getLevel()));
                mVipImage.setVisibility(View.VISIBLE);
            } else {
                mVipImage.setVisibility(View.GONE);
            }
        }
        Ward_data ward_data = roomdrivecar.getWard_data();
        // Both a null level and "0" count as no guard.
        if (ward_data != null && ward_data.getLevel() != null && !"0".equalsIgnoreCase(ward_data.getLevel())) {
            // The cast requires the overlay's parent to be a ConstraintLayout; any other parent
            // type throws ClassCastException here.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mProtectImage.getLayoutParams();
            // The returned array holds the width at index 0 and the height at index 1, both in dp
            // and converted to pixels below.
            int[] rotateSize = ImageRes.getProtectRotateSize(ward_data.getLevel());
            layoutParams.width = OtherUtils.dpToPx(rotateSize[0]);
            layoutParams.height = OtherUtils.dpToPx(rotateSize[1]);
            mProtectImage.setLayoutParams(layoutParams);
            // The overlay URL is the asset host followed by the level's rotate path; autoplay
            // starts the animation once loaded, and the old controller is handed over for reuse.
            DraweeController protectDrawController = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(ApiUtils.getAssetHost() + ImageRes.getProtectRotateUrl(ward_data.getLevel())))
                    .setAutoPlayAnimations(true)
                    .setOldController(mProtectImage.getController())
                    .build();
            mProtectImage.setController(protectDrawController);
            mProtectImage.setVisibility(View.VISIBLE);
            // The guard path sets the image source, while the plain path sets the background and
            // clears the image source.
            mBackgroud.setImageResource(ImageRes.getWardRoomInBg(ward_data.getLevel()));
        }else {
            // The guard overlay is hidden on this path, so it does not stay from an earlier show()
            // that had a guard level.
            mProtectImage.setVisibility(View.GONE);
            // The image drawn above the background is emptied so a guard picture from an earlier
            // show() cannot cover the default background.
            mBackgroud.setImageDrawable(null);
            mBackgroud.setBackgroundResource(R.drawable.pic_bg_zj);
        }

        int wealth_level = roomdrivecar.getWealth_level();
        // Levels above the table's last index are clamped to it, e.g. level 45 with a 30-entry
        // table uses index 29.
        mLevelImage.setImageResource(ImageRes.imageWealthRes[Math.min(wealth_level, ImageRes.imageWealthRes.length - 1)]);

        // A null nickname, mount name or ride text leaves the value already shown.
        if (roomdrivecar.getNickname() != null)
            mNickName.setText(roomdrivecar.getNickname());

        if (roomdrivecar.getName() != null)
            mCarName.setText(roomdrivecar.getName());

        if (roomdrivecar.getRide() != null)
            mRide.setText(roomdrivecar.getRide());

        // When an effect picture is given, the pet slot autoplays it; otherwise the slot is
        // hidden.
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

        // Only expense flag "1" selects the expensive effect; null or any other value selects the
        // cheap one.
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
                // Delay before hiding: 0 gives 3000 ms; otherwise 1500 ms is subtracted, e.g. 4000
                // gives 2500, and a result of 0 or less, e.g. 900 giving -600, becomes 1000.
                long animationAndroidTime = roomdrivecar.getAnimation_android_time();
                long delayTime;
                if (animationAndroidTime == 0) {
                    delayTime = 3000;
                } else {
                    delayTime = animationAndroidTime - 1500;
                    if (delayTime <= 0)
                        delayTime = 1000;
                }
                // The message makes the handler call hide() after the delay.
                handler.sendMessageDelayed(msg, delayTime);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Nothing is scheduled until this animation ends.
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
        return R.layout.room_user_car_protect_in;
    }

    /**
     * A non-static inner class, so it can reach hide() on this view.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_WHAT_START_HIDE) hide();
        }
    }
}
