/*
 * Shows a win popup for an invite reward: it fills avatar, nickname, amount and tip text from a
 * TeacherWinBean and spins a decorative image behind them. The constructor sets the content view
 * and stores the bean. onCreate then looks up the views, wires one shared click listener, fills
 * the data and starts the spin. When the bean's win flag is "1", the button requests the prize
 * from the server and, on a good reply, opens RoomTeacherWinSuccessDialog and closes this one;
 * otherwise it closes and opens the invite-friend page. Every dismiss also stops the spin.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.TeacherWinBean;
import com.pelvonor.chat.model.TeacherWinSuccessBean;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;

import org.json.JSONObject;

public class RoomTeacherWinDialog extends Dialog {
    private SimpleDraweeView mAvatar;
    private TextView mName;
    private TextView mMoney;
    private ImageView mRewardBtn;
    private TextView mTips;
    private ImageView mAnimationImage;
    /**
     * Source of everything shown; it may be null, in which case setData draws nothing and the
     * button does nothing.
     */
    private TeacherWinBean mTeacherWinBean;
    private NoDoubleClickListener noDoubleClickListener;
    /**
     * Context passed in by the caller, kept for the loading popup and for building the follow-up
     * success dialog.
     */
    private Context mContext;


    public RoomTeacherWinDialog(Context context, TeacherWinBean teacherWinBean) {
        super(context, R.style.dialog);
        // The content view is set here, before onCreate runs, so the findViewById calls in
        // onCreate can resolve the layout's views.
        setContentView(getLayoutInflater().inflate(R.layout.dialog_teacher_win, null));
        this.mContext = context;
        this.mTeacherWinBean = teacherWinBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mAnimationImage = findViewById(R.id.dialog_teacher_win_ani);
        this.mAvatar = findViewById(R.id.dialog_teacher_win_avatar);
        this.mName = findViewById(R.id.dialog_teacher_win_name);
        this.mMoney = findViewById(R.id.dialog_teacher_win_jifen);
        this.mRewardBtn = findViewById(R.id.dialog_teacher_win_btn);
        this.mTips = findViewById(R.id.dialog_teacher_win_tips);

        // The listener must exist before it is attached to the button and the root below.
        setNoDoubleClickListener();
        this.mRewardBtn.setOnClickListener(noDoubleClickListener);
        // Tapping anywhere on the root closes the dialog; the shared listener tells its two
        // sources apart by view id.
        findViewById(R.id.dialog_teacher_win_root).setOnClickListener(noDoubleClickListener);
        setData();
        startAnimation();
    }

    private void setData() {
        if (mTeacherWinBean == null) {
            return;
        }
        mAvatar.setImageURI(OtherUtils.getFileUrl(mTeacherWinBean.getUser().getAvatar()));
        mName.setText(mTeacherWinBean.getUser().getNickname());
        mMoney.setText("x" + mTeacherWinBean.getMoney());
        mTips.setText(mTeacherWinBean.getTips());
        // The same "1" test decides the button action in the click listener, so the button image
        // and its action stay matched.
        if ("1".equals(mTeacherWinBean.getWin())) {
            mRewardBtn.setImageResource(R.drawable.icon_zhongjiang_lingqu);
        } else {
            mRewardBtn.setImageResource(R.drawable.icon_zhongjiang_shoutu);
        }
    }

    private void setNoDoubleClickListener() {
        // One anonymous instance, built with 2000 passed to NoDoubleClickListener, serves both the
        // button and the root.
        noDoubleClickListener = new NoDoubleClickListener(2000) {
            @Override
            public void onNoDoubleClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_teacher_win_btn:
                        if (mTeacherWinBean == null) {
                            return;
                        }
                        if ("1".equals(mTeacherWinBean.getWin())) {
                            initPrize();
                        } else {
                            // The dialog is closed first, then the invite page is opened.
                            dismiss();
                            H5.INSTANCE.inviteFriend();
                        }
                        break;
                    case R.id.dialog_teacher_win_root:
                        dismiss();
                        break;
                }
            }
        };
    }

    private void initPrize() {
        PopLoading.INSTANCE.show(mContext);
        // The query fragment carries the current user's id and the bean's winner_id, e.g.
        // "&uid=12&winner_id=7", and is passed to ApiUtils to build the prize URL.
        String url = ApiUtils.getApiRankGetInviteWinnerPrize("&uid=" + PreferenceManager.getInstance().getUserId() + "&winner_id=" + mTeacherWinBean.getWinner_id());
        // A null request body makes Volley send this as a GET request.
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The loading popup is hidden first, so it goes away even if parsing below
                    // throws.
                    PopLoading.INSTANCE.hide();
                    // The reply is parsed as a success only when showErrorCode returns false.
                    if (!MySingleton.showErrorCode(getContext(), response)) {
                        TeacherWinSuccessBean teacherWinSuccessBean = JSON.parseObject(response.toString(), TeacherWinSuccessBean.class);
                        // The success dialog is built on the caller's context and shown before
                        // this dialog is dismissed.
                        new RoomTeacherWinSuccessDialog(mContext, teacherWinSuccessBean).show();
                        dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the loading popup goes away; this dialog stays open, so
                // the button can be tapped again.
                PopLoading.INSTANCE.hide();
                error.printStackTrace();
            }
        });
        // A 5000 ms timeout, zero retries and a backoff multiplier of 1 give a single attempt.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    private void startAnimation() {
        // Pivot type 1 is relative to the view itself, so 0.5f on both axes turns the image around
        // its own center.
        RotateAnimation ra = new RotateAnimation(0f, 360f, 1, 0.5f, 1, 0.5f);//旋转
        ra.setRepeatCount(-1);//重复次数
        ra.setInterpolator(new LinearInterpolator());//动画插入器
        ra.setFillAfter(true);//设置动画执行后保持状态（结束状态）
        // One full turn every 3600 ms; with endless repeats and a linear interpolator, the spin
        // keeps a constant speed.
        ra.setDuration(3600);
        // Without the spinning image in the layout, no animation is started.
        if (this.mAnimationImage != null) {
            this.mAnimationImage.startAnimation(ra);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the animation after dismissing stops the endless spin from running on a view
        // that is no longer shown.
        if (mAnimationImage != null && this.mAnimationImage.getAnimation() != null) {
            this.mAnimationImage.clearAnimation();
        }
    }
}
