/*
 * Shows a timed reward round and lets the user claim it. onCreate binds the views, wires the
 * clicks and calls initData, which fetches a TeacherBean for the current user. setData then fills
 * the texts, shows the last winner's block when there is one, and starts a countdown from the
 * bean's end_in seconds. When the countdown reaches zero, getInviteWinner claims the result and
 * replaces this dialog with a RoomTeacherWinDialog. The last-round button goes through
 * getInviteWinnerPrize to a RoomTeacherWinSuccessDialog. A static flag, set in show and cleared in
 * dismiss, stops a second instance from showing while one is open.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.TeacherBean;
import com.pelvonor.chat.model.TeacherWinBean;
import com.pelvonor.chat.model.TeacherWinSuccessBean;
import com.pelvonor.chat.modules.chatroom.activity.TeacherRewardActivity;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;

import org.json.JSONObject;

public class RoomTeacherRewardDialog extends Dialog implements View.OnClickListener {

    /**
     * This flag is static, so every instance shares it: while any one of these dialogs is showing,
     * show() on another does nothing.
     */
    private static boolean isShow;
    private Context mContext;
    /**
     * Stays null until initData's response arrives; the rule, avatar and last-reward clicks check
     * it and do nothing before then.
     */
    private TeacherBean mTeacherBean;
    /**
     * Drives the countdown: its base marks when counting began, and its tick listener redraws the
     * remaining time.
     */
    private Chronometer mTime;
    private TextView mAccordWithReward;
    private TextView mTips;
    private LinearLayout mLastRewardLayout;
    private SimpleDraweeView mLastAvatar;
    private TextView mLastName;
    private TextView mLastMoney;

    public RoomTeacherRewardDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        setContentView(getLayoutInflater().inflate(R.layout.dialog_teacher, null));
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTime = findViewById(R.id.dialog_teacher_time);
        mAccordWithReward = findViewById(R.id.dialog_teacher_accord_with_reward);
        mTips = findViewById(R.id.dialog_teacher_tips);
        mLastRewardLayout = findViewById(R.id.dialog_teacher_last_reward_layout);
        mLastAvatar = findViewById(R.id.dialog_teacher_last_reward_avatar);
        mLastName = findViewById(R.id.dialog_teacher_last_reward_name);
        mLastMoney = findViewById(R.id.dialog_teacher_last_reward_money);

        TextView tv = findViewById(R.id.dialog_teacher_rule);  //规则
        // Underlines the text so that the rule and reward-record entries read as links.
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv.setOnClickListener(this);
        tv = findViewById(R.id.dialog_teacher_reward_list);  //领奖记录
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv.setOnClickListener(this);


        findViewById(R.id.dialog_teacher_root).setOnClickListener(this); //关闭
        findViewById(R.id.dialog_teacher_close).setOnClickListener(this);
        findViewById(R.id.teacher_get_apprentice).setOnClickListener(this); //邀请好友，拜师
        findViewById(R.id.dialog_teacher_last_reward_btn).setOnClickListener(this); //上一轮收徒惊喜 领取

        // The request starts as soon as the dialog is created; the texts and countdown stay empty
        // until it answers.
        initData();
    }

    private void initData(){
        // The user id is appended as a query parameter to the URL that ApiUtils builds.
        String CHATROOM = ApiUtils.getApiRankInviteWinner("&uid=" + PreferenceManager.getInstance().getUserId());
        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(CHATROOM, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // When showErrorCode reports an error, the handler stops, so
                            // mTeacherBean stays as it was and nothing is filled.
                            if (MySingleton.showErrorCode(mContext, response)) {
                                return;
                            }
                            // Parsing and setData both run inside the try, so a bad payload, or an
                            // end_in that Long.parseLong rejects, is only printed; any fields set
                            // before the failure stay filled.
                            mTeacherBean = JSON.parseObject(response.toString(), TeacherBean.class);

                            setData();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed load is only printed: the dialog stays open with empty fields and no
                // countdown.
                error.printStackTrace();
            }
        });
        // Uses Volley's DefaultRetryPolicy with a 5000 ms timeout, zero retries and a backoff
        // multiplier of 1.0, so each request is tried once.
        mJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(mJsonObjectRequest);

    }

    private void setData(){
        if (mTeacherBean == null){
            return;
        }


        mAccordWithReward.setText(mTeacherBean.getJoin_text());
        mTips.setText(mTeacherBean.getTips());
        // Empty tips are hidden so the blank line takes no space.
        mTips.setVisibility(TextUtils.isEmpty(mTeacherBean.getTips()) ? View.GONE : View.VISIBLE);
        // The block's visibility and the avatar's click listener both follow last_winner, so the
        // avatar is clickable only when there is a winner to open.
        mLastRewardLayout.setVisibility(mTeacherBean.getLast_winner() != null ? View.VISIBLE : View.GONE);
        if (mTeacherBean.getLast_winner() != null) {
            mLastAvatar.setImageURI(OtherUtils.getFileUrl(mTeacherBean.getLast_winner().getAvatar()));
            mLastName.setText(mTeacherBean.getLast_winner().getNickname());
            mLastMoney.setText(mTeacherBean.getLast_winner().getPrize_text());
            mLastAvatar.setOnClickListener(this);
        }
        if (mTeacherBean.getEnd_in() != null) {
            // end_in is read as remaining seconds, counted from the moment setTimeStart runs.
            setTimeStart(Long.parseLong(mTeacherBean.getEnd_in()));
        }
    }

    private void setTimeStart(long rewardTime) {

        // The listener is set before start so that the first tick already shows the remaining
        // time.
        mTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // 剩余秒数
                long time = Math.max(0, rewardTime - ((SystemClock.elapsedRealtime()) / 1000 - chronometer.getBase() / 1000));

                // For example, end_in 3725 with 5 elapsed seconds leaves 3720, which gives h 1, m
                // (3720 - 3600) / 60 = 2 and s 0, shown as "01:02:00". Only values under 10 get a
                // leading zero, so 100 hours or more prints three hour digits. Elapsed time is the
                // difference of the two clock readings, each truncated to whole seconds.
                long h, m, s;
                h = (int) (time / 3600);
                m = (int) (time - (h * 3600)) / 60;
                s = (int) (time - (h * 3600) - (m * 60));
                String timeStr = (h < 10 ? "0" + h : h + "") + ":" + (m < 10 ? "0" + m : m + "") + ":" + (s < 10 ? "0" + s : s + "");
                mTime.setText(timeStr);

                // 00:00:00 stops the clock and claims the result. Ticks come about once a second,
                // and the remaining time is held at zero, so a skipped second still matches.
                if (h == 0 && m == 0 && s == 0) {
                    // Stopping first ends the ticks, so this listener sends the claim request
                    // once.
                    mTime.stop();
                    //接口 领奖
                    getInviteWinner();
                }

            }
        });

        // 设置计时器的基时间，这里的单位是毫秒
        mTime.setBase(SystemClock.elapsedRealtime());
        // 开始计时
        mTime.start();
    }

    /**
     * Claims the round's result when the countdown ends, showing a loading indicator while the
     * request runs.
     */
    private void getInviteWinner() {
        PopLoading.getInstance().show(mContext);
        //uid	int		用户id
        String CHATROOM = ApiUtils.getApiRankGetInviteWinner("&uid=" + PreferenceManager.getInstance().getUserId());
        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(CHATROOM, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The indicator is hidden before the error check so that it goes away
                            // on every response path.
                            PopLoading.getInstance().hide(mContext);
                            if (MySingleton.showErrorCode(mContext, response)) {
                                return;
                            }

                            TeacherWinBean teacherWinBean = JSON.parseObject(response.toString(), TeacherWinBean.class);
                            // The win dialog opens only when a result was parsed, but this dialog
                            // is dismissed either way once no error code came back.
                            if(teacherWinBean != null) {
                                RoomTeacherWinDialog roomTeacherWinDialog = new RoomTeacherWinDialog(mContext, teacherWinBean);
                                roomTeacherWinDialog.show();
                            }
                            dismiss();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PopLoading.getInstance().hide(mContext);
                // Unlike the initial load, a failed claim is reported to the user through
                // showVolleyError, and this dialog stays open.
                MySingleton.showVolleyError(mContext, error);
            }
        });
        mJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(mJsonObjectRequest);

    }

    // 领取前一轮收徒惊喜
    //winner_id	int		获奖人id
    private void getInviteWinnerPrize(String winnerId) {
        // Called only from the last-reward button, with the winner id from the bean's last_winner.
        PopLoading.getInstance().show(mContext);

        // Both the current user id and the winner id go into the query string.
        String CHATROOM = ApiUtils.getApiRankGetInviteWinnerPrize("&uid=" + PreferenceManager.getInstance().getUserId() + "&winner_id=" + winnerId);
        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(CHATROOM, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            PopLoading.getInstance().hide(mContext);

                            if (MySingleton.showErrorCode(getContext(), response)) {
                                return;
                            }
                            TeacherWinSuccessBean teacherWinSuccessBean = JSON.parseObject(response.toString(), TeacherWinSuccessBean.class);
                            RoomTeacherWinSuccessDialog roomTeacherWinSuccessDialog = new RoomTeacherWinSuccessDialog(mContext, teacherWinSuccessBean);
                            roomTeacherWinSuccessDialog.show();
                            // The success dialog replaces this one.
                            dismiss();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed prize claim only hides the indicator and prints the error; the dialog
                // stays open so the button can be tapped again.
                PopLoading.getInstance().hide(mContext);
                error.printStackTrace();
            }
        });
        mJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(mJsonObjectRequest);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The root and the close button fall through to the same dismiss.
            case R.id.dialog_teacher_root:  //关闭
            case R.id.dialog_teacher_close:  //关闭
                dismiss();
                break;
            case R.id.teacher_get_apprentice: //邀请好友
                if(mContext != null){
                    // Dismissing before calling H5.INSTANCE.inviteFriend() also clears the static
                    // show flag.
                    dismiss();
                    H5.INSTANCE.inviteFriend();
                }
                break;
            case R.id.dialog_teacher_rule:  //规则
                // Before the data arrives, or when there is no intro, the tap does nothing.
                if (mTeacherBean != null && mTeacherBean.getIntro() != null) {
                    RoomTeacherRuleDialog roomTeacherRuleDialog = new RoomTeacherRuleDialog(mContext, mTeacherBean.getIntro());
                    roomTeacherRuleDialog.show();
                }
                break;
            case R.id.dialog_teacher_reward_list:  //领奖记录
                // The record screen opens on top while this dialog stays shown.
                mContext.startActivity(new Intent(mContext, TeacherRewardActivity.class));
                break;
            case R.id.dialog_teacher_last_reward_avatar:  //上一轮收徒惊喜 头像
                // The uid extra is stored as an int, so the winner's uid string is parsed with
                // Integer.parseInt.
                if (mTeacherBean != null && mTeacherBean.getLast_winner() != null && !TextUtils.isEmpty(mTeacherBean.getLast_winner().getUid())) {
                    Intent homepageIntent = new Intent(mContext, HomepageActivity.class);
                    homepageIntent.putExtra("uid", Integer.parseInt(mTeacherBean.getLast_winner().getUid()));
                    mContext.startActivity(homepageIntent);
                }
                break;
            case R.id.dialog_teacher_last_reward_btn:   //上一轮收徒惊喜 领取
                // Requires a non-empty winner_id, which is passed on to getInviteWinnerPrize.
                if (mTeacherBean != null && mTeacherBean.getLast_winner() != null && !TextUtils.isEmpty(mTeacherBean.getLast_winner().getWinner_id())) {
                    getInviteWinnerPrize(mTeacherBean.getLast_winner().getWinner_id());
                }
                break;

        }
    }

    @Override
    public void show() {
        // Checks the static flag, so of several instances only the first is shown until it is
        // dismissed.
        if (!isShow) {
            isShow = true;
            super.show();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the countdown together with the dialog; resetting the flag lets a later instance
        // show.
        mTime.stop();
        isShow = false;
    }

}
