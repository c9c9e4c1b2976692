/*
 * Drives one gift banner in a chat room: sender avatar, name, VIP badge, recipient, a static or
 * animated gift image, an "×N" combo counter and optional crit text. start opens a combo banner:
 * it fills the views with setData, builds the counter animations, then show slides the banner in
 * and its end callback runs playSendAnim. showForOnce opens a single banner, whose slide-in end
 * only starts the hide countdown. onceMore replays the counter for later hits and needs a current
 * model and the animations built by start. Each path ends in runnable, which calls hide after 3500
 * ms; hide's translate end calls reset, which clears the model and makes the view invisible.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.MusicManager;
import com.pelvonor.chat.modules.chatroom.model.GiftModel;
import com.pelvonor.chat.modules.room.presenters.ARoomPresenter;
import com.pelvonor.chat.refactor.util.TypefaceUtil;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.utils.OtherUtils;

public class RoomContinueGiftView extends CustomBaseViewRelative {
    private AnimationSet anim_count;
    private AnimationSet anim_hide = null;
    private Animation anim_left_in = null;

    private TextView strokeTextView;
    private TextView strokeTextView2;
    private View strokeView;
    private SimpleDraweeView img_creator_icon;
    private ImageView iv_vip_level;
    private TextView txt_gift_nickname;
    private ImageView img_gift_icon;
    private TextView txt_to_nickname;

    private ScaleAnimation scaleAnimation;
    private boolean isContinueNumAnimating = false;

    /**
     * One Handler shared by every instance; runnable and runnableCrit are instance fields, so
     * removeCallbacks only drops this banner's own pending tasks.
     */
    private static Handler handler = new Handler();

    private View critView;
    private TextView mCrit;
    private TextView mCrit2;
    private AnimationSet crit_count;

    private SimpleDraweeView sdv_gift_webp;

    private GiftModel giftModel;

    private ARoomPresenter roomPresenter;

    public void setRoomPresenter(ARoomPresenter roomPresenter) {
        this.roomPresenter = roomPresenter;
    }

    public RoomContinueGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomContinueGiftView(Context context) {
        super(context);
    }

    /**
     * Read from styled attribute index 0 in init, defaulting to 0 when the attribute is absent.
     */
    private int mRoomType = 0;

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.RoomContinueGiftView);
        mRoomType = array.getInt(0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.room_continue_gift_item_old;
    }

    @Override
    protected void initView() {

        strokeView = findViewById(R.id.times);
        strokeTextView = (TextView) findViewById(R.id.txt_times);
        strokeTextView.setTypeface(FontsUtil.INSTANCE.getCenturyGothicBold());
        strokeTextView2 = (TextView) findViewById(R.id.txt_times_2);
        strokeTextView2.setTypeface(FontsUtil.INSTANCE.getCenturyGothicBold());

        img_creator_icon = (SimpleDraweeView) findViewById(R.id.img_creator_icon);
        iv_vip_level = (ImageView) findViewById(R.id.iv_vip_level);
        txt_gift_nickname = (TextView) findViewById(R.id.txt_gift_nickname);
        img_gift_icon = (ImageView) findViewById(R.id.img_gift_icon);
        txt_to_nickname = (TextView) findViewById(R.id.textView_to_nickname);
        sdv_gift_webp = (SimpleDraweeView) findViewById(R.id.sdv_gift_webp);
        // The gift icon starts hidden; setGiftModel decides later whether it or the animated view
        // is shown.
        img_gift_icon.setVisibility(GONE);
        critView = findViewById(R.id.crit);
        mCrit = findViewById(R.id.txt_crit);
        mCrit.setTypeface(TypefaceUtil.INSTANCE.getLkFontNew());
        mCrit2 = (findViewById(R.id.txt_crit_2));
        mCrit2.setTypeface(TypefaceUtil.INSTANCE.getLkFontNew());
    }

    /**
     * Stops any pending hide and any running hide animation so the banner stays up, cancels a
     * counter animation still in flight, then replays the counter with the newer model. Only a
     * gift whose created_at is not earlier than the current one's is handled.
     */
    public void onceMore(GiftModel giftModel) {
        if (this.giftModel.getCreated_at() > giftModel.getCreated_at()) { //比当前礼物早的不处理
            return;
        }
        handler.removeCallbacks(runnable);
        // The hide animation is cancelled only while it is the one attached to this view, which
        // leaves a finished or unused set alone.
        if (anim_hide != null && anim_hide == getAnimation()) {
            anim_hide.cancel();
        }

        if (isContinueNumAnimating) {
            anim_count.cancel();
            crit_count.cancel();
            isContinueNumAnimating = false;
        }
        if (!isContinueNumAnimating) {
            // The flag is false here on every path, so each accepted hit restarts the counter
            // animation.
            playSendAnim(anim_count, giftModel);
        }
        startMusic(giftModel.getEffect_audio());
    }

    /**
     * Picks which model the banner keeps. Distinct models less than 5 apart in created_at keep the
     * higher seq and give ties to the new one. Example: old seq 7 at 100 and new seq 5 at 103 keep
     * old, so the counter shows ×7. With the new one at 106, new wins.
     */
    private void replaceRefreshGiftMsg(GiftModel old, GiftModel newModel) {
        if (old != newModel) {//refresh情况
            if (Math.abs(old.getCreated_at() - newModel.getCreated_at()) < 5) {//五秒内自动刷新，取点击次数多的
                if (old.getSeq() > newModel.getSeq()) {
                    giftModel = old;
                } else {
                    giftModel = newModel;
                }
            } else {
                giftModel = newModel;
            }
        } else {
            giftModel = newModel;
        }
    }

    /**
     * 服务器下发的礼物或者对象有问题，覆盖显示数据
     */
    private void checkGiftModel(GiftModel model) {
        // If the gift id differs, giftModel becomes the incoming model and the image is reloaded,
        // which makes the to_uid check below compare the model with itself. The recipient label is
        // therefore refreshed only when the gift ids match but the recipient differs.
        if (model != null && giftModel != null) {
            if (model.getGift_id() != giftModel.getGift_id()) { //做一个礼物的数据纠正
                giftModel = model;
                setGiftModel(giftModel);
            }
            if (model.getTo_uid() != giftModel.getTo_uid()) {
                setGiftToNickName(model);
            }
        }
    }

    /**
     * The counter shows the chosen model's seq, which overrides the number set in start. Crit text
     * is shown for 2000 ms and cleared otherwise. The 3500 ms hide countdown is restarted on every
     * hit, so steady combos keep the banner up.
     */
    private void playSendAnim(Animation animation, GiftModel model) {
        if (model == null) return;
        checkGiftModel(model);
        replaceRefreshGiftMsg(giftModel, model);
        setContinueTime(giftModel.getSeq());

        if (strokeView != null) {
            strokeView.startAnimation(animation);
        }
        if (!TextUtils.isEmpty(giftModel.getPk_lucky_text())) {
            mCrit.setText(giftModel.getPk_lucky_text());
            mCrit2.setText(giftModel.getPk_lucky_text());
            critView.setVisibility(VISIBLE);
            critView.startAnimation(crit_count);
            handler.removeCallbacks(runnableCrit);
            handler.postDelayed(runnableCrit, 2000);
        } else {
            hideCrit();
        }

        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 3500);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private Runnable runnableCrit = new Runnable() {
        @Override
        public void run() {
            hideCrit();
        }
    };


    /**
     * The listener is replaced on every call so the end callback sees this call's isContinous. The
     * shared animation is loaded once and fills after so the banner stays in its end position.
     */
    private void show(final boolean isContinous) {
        if (anim_left_in == null) {
            anim_left_in = AnimationUtils.loadAnimation(getContext(), R.anim.continue_gift_show);
            anim_left_in.setFillAfter(true);
        }
        anim_left_in.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // For combos, playSendAnim is given the current model itself, so checkGiftModel
                // changes nothing and replaceRefreshGiftMsg keeps it.
                if (isContinous) {
                    playSendAnim(anim_count, giftModel);
                } else {
                    startCountDownForOnce();
                }
            }
        });
        img_gift_icon.startAnimation(anim_left_in);
        startAnimation(anim_left_in);
    }

    private void setData(final GiftModel model) {
        giftModel = model;
        txt_gift_nickname.setText(model.getFrom_nickname());
        String avatar = model.getFrom_avatar();
        // When the sender is the local user, the avatar comes from preferences instead of the gift
        // payload.
        if (model.getFrom_uid() == PreferenceManager.getInstance().getUserId()) {
            avatar = PreferenceManager.getInstance().getUserAvatar();
        }
        img_creator_icon.setImageURI(OtherUtils.getFileUrl(avatar));
        // Crit text from an earlier gift is hidden until playSendAnim decides to show new text.
        critView.setVisibility(GONE);

        try {
            txt_to_nickname.setVisibility(View.VISIBLE);
            txt_to_nickname.setText("送给 " + model.getTo_nickname());
            img_creator_icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // An exception here, including a presenter not yet set through
                        // setRoomPresenter, is caught and printed below.
                        showUserInfoPopWindow(model.getFrom_uid() + "", model.getFrom_nickname(), model.getFrom_avatar());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing VIP block hides the badge. showVipLevel below leaves the badge as it is when
        // the level itself is null.
        if (model.getUser_vip_data() != null) {
            showVipLevel(model.getUser_vip_data().getLevel());
        } else {
            iv_vip_level.setVisibility(View.GONE);
        }

        setGiftModel(giftModel);
    }

    private void showVipLevel(String vip_daya) {
        if (vip_daya != null) {
            // Level "0" hides the badge, and any other value is mapped to a drawable by ImageRes.
            if (!"0".equalsIgnoreCase(vip_daya)) {
                iv_vip_level.setImageResource(ImageRes.getVipLevel(vip_daya));
                iv_vip_level.setVisibility(View.VISIBLE);
            } else {
                iv_vip_level.setVisibility(View.GONE);
            }
        }
    }

    private void initNumAnim() {
        if (scaleAnimation == null) {
            // The counter pops from 1.6x down to normal size around its centre. The same instance
            // is added to both sets below.
            scaleAnimation = new ScaleAnimation(1.6F, 1.0F, 1.6F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);

        }
        if (anim_count == null) {
            anim_count = new AnimationSet(true);
            anim_count.addAnimation(scaleAnimation);
            anim_count.addAnimation(new AlphaAnimation(0.8F, 1.0F));
            // Only the counter set gets the decelerate curve. crit_count keeps the default
            // interpolator with the same 230 ms duration.
            anim_count.setInterpolator(new DecelerateInterpolator());
            anim_count.setDuration(230);
            anim_count.setFillAfter(true);
        }

        if (crit_count == null) {
            crit_count = new AnimationSet(true);
            crit_count.addAnimation(scaleAnimation);
            crit_count.addAnimation(new AlphaAnimation(0.8F, 1.0F));
            crit_count.setDuration(230);
            crit_count.setFillAfter(true);
        }

        // isContinueNumAnimating is driven only by this listener on the shared scale animation,
        // which is why onceMore cancels both sets together.
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isContinueNumAnimating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isContinueNumAnimating = false;
            }
        });
    }

    private void startCountDownForOnce() {
        // Posted on the shared handler as runnable, so start, reset and onceMore remove it.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 3500);
    }


    private void hide() {
        if (anim_hide == null) {
            // The slide distance is taken from the height when the set is first built and then
            // reused. For a 120 px banner the view moves up 120 px while fading out over 600 ms.
            TranslateAnimation translateHide = new TranslateAnimation(0, 0, 0, -getHeight());
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
            anim_hide = new AnimationSet(true);
            anim_hide.addAnimation(translateHide);
            anim_hide.addAnimation(alphaAnimation);
            translateHide.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Fires once the slide-out finishes and returns the banner to its idle,
                    // invisible state.
                    reset();
                }
            });
            anim_hide.setDuration(600);
        }

        startAnimation(anim_hide);
    }

    private void setContinueTime(int number) {
        // Both counter text views get the same text. For number 5 this gives "×5 " with a trailing
        // space.
        String num = "×" + number + " ";
        strokeTextView.setText(num);
        strokeTextView2.setText(num);
    }

    private void setGiftModel(GiftModel model) {
        // A non-empty effect_pic is loaded as an animated image through Fresco and the static icon
        // is cleared. Otherwise gift_img is loaded into the static icon and the animated view is
        // hidden.
        if (!model.getEffect_pic().isEmpty()) {
            img_gift_icon.setImageDrawable(null);
            img_gift_icon.setVisibility(GONE);

            if (sdv_gift_webp != null) {
                setSdvGiftURI(OtherUtils.getFileUrl(model.getEffect_pic()));
            }
        } else {
            OtherUtils.displayImage(getContext(), model.getGift_img(), img_gift_icon, R.color.transparent);
            sdv_gift_webp.setVisibility(GONE);
            img_gift_icon.setVisibility(VISIBLE);
        }
    }

    public void setSdvGiftURI(String uri) {
        if (sdv_gift_webp != null) {
            // The hierarchy is reset before each load, and the old controller is passed to the
            // builder so Fresco can reuse it. Animations play as soon as they load.
            sdv_gift_webp.getHierarchy().setBackgroundImage(context.getResources().getDrawable(R.color.transparent));
            sdv_gift_webp.getHierarchy().reset();
            sdv_gift_webp.setVisibility(VISIBLE);
            AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
                    .setUri(Uri.parse(uri))
                    .setOldController(sdv_gift_webp.getController())
                    .build();
            sdv_gift_webp.setController(draweeController);
        }
    }

    private void setGiftToNickName(GiftModel model) {
        try {
            if (txt_to_nickname != null) {
                txt_to_nickname.setVisibility(View.VISIBLE);
                txt_to_nickname.setText("送给 " + model.getTo_nickname());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setData fills the views, then the model is cleared, so isSelft returns false for this banner
     * and no combo is matched to it.
     */
    public void showForOnce(GiftModel giftModel) {
        setVisibility(VISIBLE);

        strokeTextView.setText("");
        strokeTextView2.setText("");

        setData(giftModel);
        this.giftModel = null;
        show(false);
        startMusic(giftModel.getEffect_audio());
    }

    public GiftModel getGiftModel() {
        return giftModel;
    }

    /**
     * The icon is made invisible instead of gone so it keeps its place in the layout during the
     * slide-in. Pending hides from an earlier banner are removed before new data is set.
     */
    public void start(GiftModel giftModel) {
        setVisibility(VISIBLE);

        strokeTextView.setText("");
        strokeTextView2.setText("");
        img_gift_icon.setVisibility(INVISIBLE);
        handler.removeCallbacks(runnable);

        setData(giftModel);
        // The gift's number is shown first and replaced by its seq once the slide-in ends.
        setContinueTime(giftModel.getNumber());
        initNumAnim();
        show(true);
        startMusic(giftModel.getEffect_audio());
    }

    public boolean isSelft(GiftModel gift) {
        // Returns true only when both gifts have the same non-zero sender. It returns false when
        // there is no current model, as after showForOnce or reset.
        if (gift == null || gift.getFrom_uid() == 0 || giftModel == null) {
            return false;
        }
        return gift.getFrom_uid() == giftModel.getFrom_uid();
    }

    public void reset() {
        giftModel = null;
        // Each animation is cancelled only while it is running, since hasStarted and hasEnded
        // separate in-flight runs from finished or unused ones.
        if (anim_count != null && anim_count.hasStarted() && !anim_count.hasEnded()) {
            anim_count.cancel();
        }
        if (anim_hide != null && anim_hide.hasStarted() && !anim_hide.hasEnded()) {
            anim_hide.cancel();
        }
        if (anim_left_in != null && anim_left_in.hasStarted() && !anim_left_in.hasEnded()) {
            anim_left_in.cancel();
        }
        setVisibility(INVISIBLE);
        handler.removeCallbacks(runnable);
        // Replaces whatever animation is still attached to the view, such as the filled-after
        // slide-in, with a fully transparent one.
        startAnimation(new AlphaAnimation(0, 0));
    }

    public void showUserInfoPopWindow(String user_id, String nickname, String avator) {
        roomPresenter.getWidgetsHelper().showUserInfoPopWindow(user_id, nickname, avator);
    }

    private void startMusic(String audio) {
        // Null or empty audio plays nothing. Otherwise the path is turned into a full URL before
        // it is handed to MusicManager.
        if (!TextUtils.isEmpty(audio)) {
            audio = OtherUtils.getFileDomainUrl(audio);
            MusicManager.getInstance().StartMusic(audio, 0);
        }
    }

    private void hideCrit() {
        if (critView != null) {
            // The running crit animation is cancelled and detached before the view is hidden, so
            // the next startAnimation on it starts fresh.
            if (critView.getAnimation() != null) {
                critView.getAnimation().cancel();
                critView.clearAnimation();
                critView.setAnimation(null);
            }
            critView.setVisibility(GONE);
        }

    }
}
