/*
 * Shows a single gift-win banner in a chat room: the sender's avatar, an optional VIP level badge
 * and a two-line message with the nickname, gift name and won coins picked out in colour.
 * showAwardInfo cancels any pending hide and running animation, builds the text and splits it with
 * getNewLineText, which records spaceIndex. It then colours spans shifted past the inserted
 * newline and, after layout, sizes the avatar to the text height before calling show. show slides
 * the banner in; when that ends, postHide queues runnable on handler, and hide animates the banner
 * out before reset sets it GONE.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.modules.chatroom.model.GiftModel;
import com.pelvonor.chat.modules.room.presenters.ARoomPresenter;
import com.pelvonor.chat.modules.room.presenters.LiveRoomPresenter;
import com.pelvonor.chat.utils.OtherUtils;

/**
 * description: 礼物飘屏显示自定义的控件
 */
public class RoomCommonAwardView1 extends RoomCommonAwardView {

    private TextView textView_awardInfo;
    private SimpleDraweeView imageView_avatar;
    private RelativeLayout rlAvatar, gift_info_container;
    /**
     * Last gift passed to showAwardInfo; the avatar click handler reads the sender's uid, nickname
     * and avatar from it.
     */
    private GiftModel mGiftModel;
    private ImageView iv_vip_level;
    /**
     * Set through setARoomPresenter; avatar taps only act when this is a LiveRoomPresenter.
     */
    private ARoomPresenter aRoomPresenter;
    //第一行结束的索引号
    private int spaceIndex;

    public RoomCommonAwardView1(Context context) {
        super(context);
    }

    public RoomCommonAwardView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void showAwardInfo(final GiftModel giftModel) {
        //必须要 先清除队列中的方法
        handler.removeCallbacks(runnable);
        //停止原本动画
        if (getAnimation() != null) {
            // Detaching the listener before clearAnimation keeps the old entrance animation's end
            // callback from queueing another hide for the previous gift.
            getAnimation().setAnimationListener(null);
        }
        clearAnimation();
        // The view stays gone while the new content is set and measured; show makes it visible
        // again.
        setVisibility(View.GONE);
        mGiftModel = giftModel;
        imageView_avatar.setImageURI(OtherUtils.getFileUrl(giftModel.getFrom_avatar()));
        Vip_data user_vip_data = giftModel.getUser_vip_data();
        // A missing VIP record, a missing level or level "0" all hide the badge; any other level
        // string is mapped to a drawable by ImageRes.getVipLevel.
        if (user_vip_data != null && giftModel.getUser_vip_data().getLevel() != null) {
            if (!"0".equalsIgnoreCase(giftModel.getUser_vip_data().getLevel())) {
                iv_vip_level.setImageResource(ImageRes.getVipLevel(giftModel.getUser_vip_data().getLevel()));
                iv_vip_level.setVisibility(View.VISIBLE);
            } else {
                iv_vip_level.setVisibility(View.GONE);
            }
        } else {
            iv_vip_level.setVisibility(View.GONE);
        }
        // The pieces are joined in a fixed order: nickname, send2 text, gift name,
        // chat_entity_get2 text, formatted coins, coin text. The span offsets below depend on that
        // order.
        String txt_string = giftModel.getFrom_nickname()
                + getContext().getString(R.string.send2)
                + giftModel.getGift_name()
                + getContext().getString(R.string.chat_entity_get2)
                + OtherUtils.format3Num(giftModel.getWin_coin())
                + context.getString(R.string.coin);
        //处理文字超过一行需要换行的问题
        txt_string = getNewLineText(txt_string);

        SpannableString builder = new SpannableString(txt_string);

        // Stays true until the first span position reaches spaceIndex. That position is bumped by
        // one for the inserted newline, and every later position is computed from it, so no
        // further bump is needed.
        boolean isThreeAnchor = true;

        //注意索引号是要改变的
        int start = 0;
        // Example: with spaceIndex 11 and a 12-character nickname, name_end is 12, which is at or
        // past 11, so it becomes 13 to cover the newline and the flag turns off.
        int name_end = giftModel.getFrom_nickname().length() + start;
        if (name_end >= spaceIndex) {
            name_end += 1;
            isThreeAnchor = false;
        }
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.white)),
                start,
                name_end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //逢3锚点向后处理
        int send_start = name_end + 3;
        // The gift-name span starts 3 characters after the name span ends; if that start is the
        // first position to reach spaceIndex, it moves one place for the newline.
        if (isThreeAnchor) {
            if (send_start >= spaceIndex) {
                send_start += 1;
                isThreeAnchor = false;
            }

        }
        // The gift-name end is checked only when neither earlier position has already taken the
        // newline shift.
        int gift_name_end = giftModel.getGift_name().length() + send_start;
        if (isThreeAnchor) {
            if (gift_name_end >= spaceIndex) {
                gift_name_end += 1;
                isThreeAnchor = false;
            }
        }
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.white)),
                send_start,
                gift_name_end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //逢3锚点向后处理
        int coin_start = gift_name_end + 4;
        // The coin span starts 4 characters after the gift-name span and runs for the length of
        // format3Num's output, the same call used to build the text, so the two lengths agree.
        if (isThreeAnchor) {
            if (coin_start >= spaceIndex) {
                coin_start += 1;
                isThreeAnchor = false;
            }
        }
        int coin_end = OtherUtils.format3Num(giftModel.getWin_coin()).length() + coin_start;
        if (isThreeAnchor) {
            if (coin_end >= spaceIndex) {
                coin_end += 1;
            }
        }

        // The coin amount uses the room_msg_gift colour while the name and gift name use white;
        // text outside the three spans keeps the TextView's own colour.
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.room_msg_gift)),
                coin_start,
                coin_end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView_awardInfo.setText(builder);
        //延迟赋值
        textView_awardInfo.post(() -> {
            // Runs after the TextView has been laid out with the new text, so its measured height
            // covers both lines.
            int getHeight = textView_awardInfo.getMeasuredHeight();
            int height = getHeight + OtherUtils.dpToPx(5);
            // Only text taller than 25dp (over 30dp once the 5dp is added) makes the avatar frame
            // and image a square of that height, grows the container to match and moves the text's
            // left margin past the avatar; shorter text leaves the sizes as they are.
            if (height > OtherUtils.dpToPx(30)) {
                rlAvatar.getLayoutParams().height = height;
                rlAvatar.getLayoutParams().width = height;
                imageView_avatar.getLayoutParams().height = height;
                imageView_avatar.getLayoutParams().width = height;
                gift_info_container.getLayoutParams().height = height;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView_awardInfo.getLayoutParams();
                layoutParams.leftMargin = height;
                requestLayout();
            }
            // A second post defers show until after the layout requested above, so the banner
            // animates in at its new size.
            textView_awardInfo.post(() -> {
                show(giftModel.getType());
            });
        });
    }

    /**
     * 处理文字换行的问题
     *
     * @param txt_string 原始数据
     */
    private String getNewLineText(String txt_string) {
        char[] chars = txt_string.toCharArray();
        // wSum counts characters whose code is at most 255 (a binary form of up to 8 digits) as
        // half-width; every other character counts as full-width.
        int wSum = 0;
        for (int i = 0; i < chars.length; i++) {
            //半角全角判断
            String binaryString = Integer.toBinaryString(chars[i]);
            if (binaryString.length() <= 8) {
                //英文
                wSum += 1;
            }
        }
        // wHalfSum applies the same half-width test, but only to the first chars.length / 2
        // characters.
        int wHalfSum = 0;
        for (int i = 0; i < chars.length / 2; i++) {
            //半角全角判断
            String binaryString = Integer.toBinaryString(chars[i]);
            if (binaryString.length() <= 8) {
                //英文
                wHalfSum += 1;
            }
        }
        // Example: 20 ASCII characters give wSum 20 and wHalfSum 10, so (20 - 20 + 10 + 10) / 2 =
        // 10, then 11. 10 CJK characters followed by 10 ASCII give wSum 10 and wHalfSum 0, so (20
        // - 10) / 2 = 5, then 6.
        spaceIndex = (txt_string.length() - wSum + wHalfSum + wHalfSum) / 2;
        spaceIndex += 1;
        //强制插入换行符
        txt_string = txt_string.substring(0, spaceIndex) + "\n" + txt_string.substring(spaceIndex);
        return txt_string;
    }

    @Override
    protected void initView() {
        textView_awardInfo = findViewById(R.id.textView_awardInfo);
        imageView_avatar = findViewById(R.id.img_creator_icon);
        iv_vip_level = findViewById(R.id.iv_vip_level);
        rlAvatar = findViewById(R.id.rlAvatar);
        gift_info_container = findViewById(R.id.gift_info_container);
        // Avatar taps do nothing until a gift has been shown and a LiveRoomPresenter has been set;
        // then they open the user-info popup with the last gift's sender uid, nickname and avatar.
        imageView_avatar.setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                if (mGiftModel != null && aRoomPresenter != null && aRoomPresenter instanceof LiveRoomPresenter) {
                    aRoomPresenter.getWidgetsHelper()
                            .showUserInfoPopWindow(
                                    String.valueOf(mGiftModel.getFrom_uid())
                                    , mGiftModel.getFrom_nickname()
                                    , mGiftModel.getFrom_avatar());
                }
            }
        });
    }

    public void setARoomPresenter(ARoomPresenter aRoomPresenter) {
        this.aRoomPresenter = aRoomPresenter;
    }

    /**
     * Makes the view visible, then plays anim_common_award_show after a 200ms start offset and
     * keeps its end state; the end callback hands over to postHide.
     */
    private void show(final int type) {

        setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_common_award_show);

        //动画结束时，控件停留在动画结束的位置
        animation.setFillAfter(true);
        animation.setStartOffset(200);
        startAnimation(animation);
        // The listener is attached after the first startAnimation call; the second startAnimation
        // restarts the same animation with the listener in place.
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                postHide(type);
            }
        });

        startAnimation(animation);
    }


    private void postHide(int type) {
        // Type 2 gifts stay on screen 5 seconds after the entrance ends, all other types 3
        // seconds.
        long delayMillis = type == 2 ? 5000 : 3000;
        handler.postDelayed(runnable, delayMillis);
    }

    private void hide() {

        // Slides left by the view's own width while fading from opaque to clear over 300ms; reset
        // on its end sets the view GONE.
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translate = new TranslateAnimation(0, -getWidth(), 0, 0);
        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        animationSet.addAnimation(translate);
        animationSet.addAnimation(alpha);
        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                reset();
            }
        });
        animationSet.setDuration(300);
        startAnimation(animationSet);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.room_common_award_view;
    }

    @Override
    public void reset() {

        setVisibility(View.GONE);
    }

    /**
     * One handler and one runnable are kept so that removeCallbacks in showAwardInfo matches
     * exactly what postHide posted, letting a new gift cancel the pending hide.
     */
    private Handler handler = new Handler();

    private Runnable runnable = () -> hide();

}
