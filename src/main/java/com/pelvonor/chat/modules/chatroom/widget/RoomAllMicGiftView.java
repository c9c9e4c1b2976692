/*
 * Plays a gift animation over the room's seat layout. showGift builds one overlay item per entry
 * in the gift model's group, each an icon stacked over a "×count" label. It then chains animators
 * that drop each item toward the screen middle, enlarge it, and fly it spinning to that entry's
 * seat, after which the icon fades and the count flashes. Seat positions come from the
 * VoiceRoomSeatView reached through RoomController, and if it cannot be reached nothing is shown.
 * All animators share one AnimatorSet, replaced on every call, whose end callback removes the
 * items; reset hides the view.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.model.Group;
import com.pelvonor.chat.modules.chatroom.model.GiftModel;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.refactor.util.TypefaceUtil;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class RoomAllMicGiftView extends CustomBaseViewRelative implements Animator.AnimatorListener {
    private RelativeLayout gift_rl;
    /**
     * Rebuilt by every showGift call; this view listens to it, and its end callback removes the
     * items it animated.
     */
    private AnimatorSet set = new AnimatorSet();
    /**
     * Sentinel seat value: a seat list entry equal to it is placed over the anchor avatar, using
     * getlocation() with no argument and the anchor avatar width instead of a numbered seat's.
     */
    private final int ANCHOR_SEAT_LOCATION = 9;
    private Typeface typeface;

    public RoomAllMicGiftView(Context context) {
        super(context);
    }

    public RoomAllMicGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        typeface = TypefaceUtil.INSTANCE.getFuturaCondensedExtraBold();
        gift_rl = findViewById(R.id.gift_rl);
        gift_rl.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        gift_rl.setPersistentDrawingCache(ViewGroup.PERSISTENT_NO_CACHE);
    }
    /**
     * A null model is ignored. Each group entry must carry a uid that Long.parseLong accepts,
     * since it is parsed without a catch below.
     */
    public void showGift(GiftModel giftModel) {
        if (giftModel == null) {
            return;
        }
        // statusHeight stays 0 below API 21 or on a notched screen; otherwise it is added to every
        // target Y below.
        int statusHeight = 0;
        if (Build.VERSION.SDK_INT >= 21 && !OtherUtils.hasNotchScreen((Activity) getContext())) {
            statusHeight = OtherUtils.getStatusBarHeight(getContext());
        }
        VoiceRoomSeatView VoiceRoomSeatView;
        // Any exception while walking the controller chain to the seat view returns before the
        // view is made visible or any item is built.
        try {
            VoiceRoomSeatView = RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper().getVoiceRoomSeatView();
        } catch (Exception e) {
            return;
        }
        setVisibility(VISIBLE);
        if (gift_rl.getChildCount() != 0) {
            gift_rl.removeAllViews();
        }
        // The old set is detached from this view and stopped before a fresh one is made, so a gift
        // that arrives mid-animation replaces the running one.
        set.removeAllListeners();
        set.cancel();
        set = null;
        set = new AnimatorSet();
        // 35 dp in pixels, used as the label height, as the icon's width and height, and in the
        // target Y offset.
        int size = OtherUtils.dpToPx(35);
        for (int i = 0; i < giftModel.getGroup().size(); i++) {
            // Each item is a wrap-content container centered horizontally. The label is added
            // first (child 0) and the icon second (child 1), and the animators below address them
            // by these indices.
            RelativeLayout rl = new RelativeLayout(context);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rl.setLayoutParams(rlp);

            TextView tvTimes = new TextView(context);
            RelativeLayout.LayoutParams tvp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size);
            tvp.addRule(RelativeLayout.CENTER_IN_PARENT);
            tvTimes.setLayoutParams(tvp);
            tvTimes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tvTimes.setGravity(Gravity.CENTER);
            tvTimes.setText("×"+giftModel.getNumber());
            tvTimes.setSingleLine();
            tvTimes.setPadding(OtherUtils.dpToPx(2), 0, OtherUtils.dpToPx(2), 0);
            tvTimes.setTypeface(typeface);
            tvTimes.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
            // Shadow with radius 1, shifted 4 px right and 3 px down.
            tvTimes.setShadowLayer(1f, 4f, 3f, context.getResources().getColor(R.color.pink_1));
            tvTimes.setTextColor(context.getResources().getColor(R.color.all_mic_gift_number));
            rl.addView(tvTimes);

            SimpleDraweeView giftIcon = new SimpleDraweeView(context);
            RelativeLayout.LayoutParams sdv_p = new RelativeLayout.LayoutParams(size, size);
            sdv_p.addRule(RelativeLayout.CENTER_IN_PARENT);
            // A non-empty effect picture loads through a controller that autoplays animated
            // images; otherwise the static gift image URL is set directly.
            if (giftModel.getEffect_pic() != null && !giftModel.getEffect_pic().isEmpty()) {
                setSdvGiftURI(giftIcon, OtherUtils.getFileUrl(giftModel.getEffect_pic()));
            } else {
                giftIcon.setImageURI(OtherUtils.getFileUrl(giftModel.getGift_img()));
            }
            giftIcon.setLayoutParams(sdv_p);
            rl.addView(giftIcon);

            gift_rl.addView(rl);
        }

        int screenWidth = OtherUtils.getScreenWidth(context);
        int screenHeight = OtherUtils.getScreenHeight(context);

        List<Integer> seat = new ArrayList<>();
        // One seat index per group entry, in the same order as the items added above, so
        // seat.get(i) matches child i; a uid with no seat (getUserSeat returns -1) maps to the
        // anchor sentinel.
        for (Group group : giftModel.getGroup()) {
            int index = VoiceRoomSeatView.getUserSeat(Long.parseLong(group.getUid()));
            if (index != -1) {
                seat.add(index);
            } else {//房主位置
                seat.add(ANCHOR_SEAT_LOCATION);
            }
        }
        seat.add(ANCHOR_SEAT_LOCATION);

        for (int i = 0; i < gift_rl.getChildCount(); i++) {
            int x, y, w;
            // x and y are the seat view's on-screen top-left, with y reduced by ScreenUtil's
            // status bar height; w is that view's measured width.
            if (seat.get(i) == ANCHOR_SEAT_LOCATION) {
                x = VoiceRoomSeatView.getlocation()[0];
                y = VoiceRoomSeatView.getlocation()[1] - ScreenUtil.getStatusBarHeight(context);
                w = VoiceRoomSeatView.getAnchorAvatorViewMeasure();
            } else {
                x = VoiceRoomSeatView.getlocation(seat.get(i))[0];
                y = VoiceRoomSeatView.getlocation(seat.get(i))[1] - ScreenUtil.getStatusBarHeight(context);
                w = VoiceRoomSeatView.getSeatViewMeasure();
            }

            // Phase one, 700 ms decelerating: a zero-length fade hides the label at once while the
            // item moves from 200 px above its layout position to half a screen height down and
            // grows to 3×.
            ObjectAnimator alpha = ObjectAnimator.ofFloat(((RelativeLayout) gift_rl.getChildAt(i)).getChildAt(0), "alpha", 1.0f, 0.0f);
            ObjectAnimator animY = ObjectAnimator.ofFloat(gift_rl.getChildAt(i), "translationY", -200.0f, screenHeight / 2.0f);
            ObjectAnimator animSX = ObjectAnimator.ofFloat(gift_rl.getChildAt(i), "scaleX", 1.0f, 3.0f);
            ObjectAnimator animSY = ObjectAnimator.ofFloat(gift_rl.getChildAt(i), "scaleY", 1.0f, 3.0f);
            // Same start and end value, so these only hold 3× for the default 300 ms after the
            // growth ends.
            ObjectAnimator animSX22 = ObjectAnimator.ofFloat(gift_rl.getChildAt(i), "scaleX", 3.0f, 3.0f);
            ObjectAnimator animSY22 = ObjectAnimator.ofFloat(gift_rl.getChildAt(i), "scaleY", 3.0f, 3.0f);
            animY.setInterpolator(new DecelerateInterpolator());
            animSX.setInterpolator(new DecelerateInterpolator());
            animSY.setInterpolator(new DecelerateInterpolator());

            // Only end values are given, so these start from the current translation. X shifts a
            // centered item by the distance from screen middle to seat middle: screenWidth 1080, x
            // 100, w 200 gives 100 - 540 + 100 = -340. Y puts the icon centre at the seat's
            // vertical middle, taking seat height as w.
            ObjectAnimator animX1 = ObjectAnimator.ofFloat(gift_rl.getChildAt(i), "translationX", x - screenWidth / 2.0f + w / 2.0f);
            ObjectAnimator animY1 = ObjectAnimator.ofFloat(gift_rl.getChildAt(i), "translationY", y + w / 2.0f - size / 2.0f + statusHeight);
            ObjectAnimator animRO = ObjectAnimator.ofFloat(gift_rl.getChildAt(i), "rotation", 0, 360);
            ObjectAnimator animSX3 = ObjectAnimator.ofFloat(gift_rl.getChildAt(i), "scaleX", 3.0f, 1.0f);
            ObjectAnimator animSY3 = ObjectAnimator.ofFloat(gift_rl.getChildAt(i), "scaleY", 3.0f, 1.0f);
            ObjectAnimator animSX4 = ObjectAnimator.ofFloat(gift_rl.getChildAt(i), "scaleX", 1.0f, 1.0f);
            ObjectAnimator animSY4 = ObjectAnimator.ofFloat(gift_rl.getChildAt(i), "scaleY", 1.0f, 1.0f);
            ObjectAnimator tv_alpha = ObjectAnimator.ofFloat(((RelativeLayout) gift_rl.getChildAt(i)).getChildAt(1), "alpha", 1.0f, 0.0f);

            alpha.setDuration(0);

            animY.setDuration(700);
            animSX.setDuration(700);
            animSY.setDuration(700);

            animSX4.setDuration(500);
            animSY4.setDuration(500);

            animX1.setDuration(500);
            animY1.setDuration(500);
            animRO.setDuration(500);
            animSX3.setDuration(500);
            animSY3.setDuration(500);

            // These override the 500 ms set above, so the 1× hold lasts 100 ms.
            animSX4.setDuration(100);
            animSY4.setDuration(100);

            // Per-item chain: drop and grow, hold at 3×, fly to the seat with one full turn while
            // shrinking to 1×, brief hold, icon fade (default 300 ms), then label fade in 300 ms,
            // stay 400 ms, fade out 200 ms. That is 2800 ms in all, and every item's chain runs in
            // parallel within the shared set.
            set.play(animY).with(animSX).with(animSY).with(alpha);
            set.play(animSX22).with(animSY22).after(animSY);
            set.play(animX1).with(animY1).with(animSX3).with(animRO).with(animSY3).after(animSX22);
            set.play(animSX4).with(animSY4).after(animSY3);
            set.play(tv_alpha).after(animSY4);

            ObjectAnimator alpha_0_1 = ObjectAnimator.ofFloat(((RelativeLayout) gift_rl.getChildAt(i)).getChildAt(0), "alpha", 0.0F, 1.0F);
            ObjectAnimator alpha_1_1 = ObjectAnimator.ofFloat(((RelativeLayout) gift_rl.getChildAt(i)).getChildAt(0), "alpha", 1.0F, 1.0F);
            ObjectAnimator alpha_1_0 = ObjectAnimator.ofFloat(((RelativeLayout) gift_rl.getChildAt(i)).getChildAt(0), "alpha", 1.0F, 0.0F);
            alpha_0_1.setDuration(300);
            alpha_1_1.setDuration(400);
            alpha_1_0.setDuration(200);
            set.play(alpha_0_1).after(tv_alpha);
            set.play(alpha_1_1).after(alpha_0_1);
            set.play(alpha_1_0).after(alpha_1_1);
        }
        set.start();
        set.addListener(this);
    }


    public void reset() {
        if (gift_rl.getChildCount() != 0) {
            gift_rl.removeAllViews();
        }
        setVisibility(GONE);
    }

    @Override
    public void onAnimationStart(Animator animation) {


    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Removes the items but leaves this view visible; reset() is what hides it.
        gift_rl.removeAllViews();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * Resets the drawee hierarchy and reuses the view's previous controller when building the new
     * one; animated images start on their own.
     */
    public void setSdvGiftURI(SimpleDraweeView sdv, String uri) {
        if (sdv != null) {
            sdv.getHierarchy().setBackgroundImage(context.getResources().getDrawable(R.color.transparent));
            sdv.getHierarchy().reset();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setAutoPlayAnimations(true)
                    .setUri(Uri.parse(uri))
                    .setOldController(sdv.getController())
                    .build();
            sdv.setController(controller);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.room_allmic_gift_view;
    }
}
