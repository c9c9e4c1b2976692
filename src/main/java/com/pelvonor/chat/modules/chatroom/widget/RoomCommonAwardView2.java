/*
 * Shows a one-line gift-win congratulation banner with the sender's nickname and the won coin
 * amount, the amount coloured through an HTML font tag. showAwardInfo sets the text and calls
 * show, which plays the entrance after 600ms. postHide then waits 5 or 3 seconds by gift type,
 * hide slides and fades the view out, and reset sets it GONE.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.model.GiftModel;
import com.pelvonor.chat.utils.OtherUtils;

public class RoomCommonAwardView2 extends RoomCommonAwardView {
    private TextView tv_awardInfo;
    public RoomCommonAwardView2(Context context) {
        super(context);
    }

    public RoomCommonAwardView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void showAwardInfo(final GiftModel giftModel) {
        // The text is parsed as HTML in compact mode, so the font tag colours only the formatted
        // coin amount and the rest shows as plain text.
        String text = getContext().getString(R.string.room_award_congratulation)
                + giftModel.getFrom_nickname() +
                getContext().getString(R.string.room_award_happy_get)
                +"<font color='#FFF579'>"
                + OtherUtils.format3Num(giftModel.getWin_coin())
                +"</font>"
                + context.getString(R.string.coin);
        tv_awardInfo.setText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT));
        show(giftModel.getType());
    }

    @Override
    protected void initView() {
        tv_awardInfo = (TextView) findViewById(R.id.tv_awardInfo);
    }

    /**
     * The view becomes visible at once, but the anim_common_award_show2 entrance waits 600ms; its
     * end state is kept and its end callback starts postHide.
     */
    private void show(final int type) {

        setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(),
                R.anim.anim_common_award_show2);

        //动画结束时，控件停留在动画结束的位置
        animation.setFillAfter(true);
        animation.setStartOffset(600);
        startAnimation(animation);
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
        // Type 2 waits 5000ms and any other type 3000ms; the delay is posted on the view itself
        // with a new Runnable each call.
        long delayMillis = type == 2 ? 5000 : 3000;

        postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, delayMillis);
    }


    private void hide() {

        // The exit lasts 300ms: a leftward slide by the view's width combined with a fade to
        // transparent, after which reset hides the view.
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
        return R.layout.room_common_award_view2;
    }

    @Override
    public void reset() {

        setVisibility(View.GONE);
    }
}
