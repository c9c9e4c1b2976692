/*
 * Shows a one-line banner saying a user has come in, which plays in, waits, slides up while
 * fading, and then removes itself. A Handler created on the thread that ran initView chains these
 * stages. show plays a 300 ms entry animation whose end posts a hide 2000 ms later. The end of
 * hide's translate sets the view GONE and posts a close 200 ms later, and close removes the view
 * from a RoomUserInContainerView parent. From show to removal this takes about 300 + 2000 + 800 +
 * 200 = 3300 ms.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.CustomBaseViewLinear;

public class VoiceRoomUserInView extends CustomBaseViewLinear {

    private TextView textView_info;
    /**
     * Set by initView; show checks it before it touches textView_info.
     */
    private boolean isInited;

    private static final int MESSAGE_WHAT_START_SHOW = 1000;
    private static final int MESSAGE_WHAT_START_HIDE = 1001;
    private static final int MESSAGE_WHAT_START_CLOSE = 1002;
    private Handler handler;

    private AnimationSet anim_hide = null;

    public VoiceRoomUserInView(Context context) {
        super(context);
    }

    public VoiceRoomUserInView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An inner class, so each case can call show, hide and getParent on the enclosing view.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_WHAT_START_SHOW:
                    try {
                        String nick = msg.getData().getString("nick");
                        show(nick);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MESSAGE_WHAT_START_HIDE:
                    hide();
                    break;
                case MESSAGE_WHAT_START_CLOSE:
                    // The view is removed only when its parent is a RoomUserInContainerView; under
                    // any other parent it stays attached but GONE.
                    if (getParent() instanceof RoomUserInContainerView) {
                        ((RoomUserInContainerView) getParent()).remove(VoiceRoomUserInView.this);
                    }
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.voice_room_user_in;
    }

    @Override
    protected void initView() {
        textView_info = (TextView) findViewById(R.id.room_in_info);
        handler = new MyHandler();
        isInited = true;
    }

    public void show(String nick) {
        // Before initView has run, the nick travels in a Bundle under "nick", and the
        // MESSAGE_WHAT_START_SHOW case calls show again 200 ms later.
        if (!isInited) {
            Message msg = Message.obtain();
            msg.what = MESSAGE_WHAT_START_SHOW;
            Bundle b = new Bundle();
            b.putString("nick", nick);
            msg.setData(b);
            handler.sendMessageDelayed(msg, 200);
            return;
        }
        // The nick is wrapped in a gold font tag and the joined text in a white one, and the whole
        // string is parsed as HTML.
        textView_info.setText(Html.fromHtml("<font color='#F0D388'>" + nick + "</font><font color='#ffffff'>"
                + getContext().getString(R.string.has_commin) + "</font>"));
        Animation showAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.anim_room_user_in_show);
        // The duration set here replaces whatever the XML animation declares.
        showAnimation.setDuration(300);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                Message msg = Message.obtain();
                msg.what = MESSAGE_WHAT_START_HIDE;
                handler.sendMessageDelayed(msg, 2000);
            }

            public void onAnimationRepeat(Animation animation) {

            }

            public void onAnimationStart(Animation animation) {

            }
        });
        startAnimation(showAnimation);
    }

    private void hide() {
        if (anim_hide == null) {
            // The set is built once and cached, so the distance stays fixed from the height at the
            // first hide: a view 40 px tall moves up 120 px. AnimationSet(true) shares one
            // interpolator between both parts, and setDuration(800) on the set applies to both.
            TranslateAnimation anim_hide_translate = new TranslateAnimation(0, 0, 0, -getHeight() * 3);
            AlphaAnimation anim_hide_alpha = new AlphaAnimation(1, 0);
            anim_hide = new AnimationSet(true);
            anim_hide.addAnimation(anim_hide_translate);
            anim_hide.addAnimation(anim_hide_alpha);
            // The listener sits on the translate child, not on the set; the child's end sets the
            // view GONE and posts the delayed close.
            anim_hide_translate.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation animation) {
                    setVisibility(GONE);
                    Message msg = Message.obtain();
                    msg.what = MESSAGE_WHAT_START_CLOSE;
                    handler.sendMessageDelayed(msg, 200);
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationStart(Animation animation) {
                }
            });
            anim_hide.setDuration(800);
        }
        startAnimation(anim_hide);
    }
}
