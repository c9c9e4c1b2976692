/*
 * Takes the user through binding a phone number. A profile load decides whether to show the bound
 * number, partly masked, or the phone-entry step. Step 1 sends an SMS code, step 2 submits that
 * code together with the phone number, and success closes the screen. The layouts step1Layout,
 * step2Layout and alreadyBand are switched by three goto methods, each showing one and hiding the
 * other two. Data loads when the window gains focus, guarded by needRefresh. Every request shows
 * PopLoading and hides it in both callbacks, and the inherited user field is overwritten from each
 * response.
 */
package com.pelvonor.chat.modules.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

/**
 * 绑定手机
 */
public class PhoneBandActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key; its presence alone makes the first load open step 1, even when a phone is
     * already bound.
     */
    public static final String EDIT_PHONE_NUMBER = "edit_phone_number";

    /**
     * Starts true, so the first time the window gains focus the profile is fetched; it is then
     * cleared so later focus changes do not fetch again.
     */
    private boolean needRefresh = true;
    /**
     * Makes the EDIT_PHONE_NUMBER shortcut apply only to the first setData call; later loads
     * follow the bound-number check.
     */
    private boolean first = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_band_activity);
        initView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The load waits until the window has focus rather than running in onCreate;
        // PopLoading.show receives this activity.
        if (needRefresh && hasFocus) {
            initData();
            needRefresh = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is compared with RESULT_OK here; when they match, the next time the window
        // gains focus the profile is reloaded.
        if (requestCode == RESULT_OK) {
            needRefresh = true;
        }
    }

    private void initView() {
        ((TextView) findViewById(R.id.title)).setText("绑定手机（1/2）");
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.setting_text).setOnClickListener(this);
        findViewById(R.id.mail_text).setVisibility(View.GONE);
        findViewById(R.id.save_text).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.save_text)).setText("下一步");

        ((TextView) findViewById(R.id.step2_top_bar).findViewById(R.id.title)).setText("绑定手机（2/2）");
        // The second top bar's back button returns to phone entry instead of closing the screen,
        // so the phone can be corrected.
        findViewById(R.id.step2_top_bar).findViewById(R.id.back_btn).setOnClickListener(view -> {
            gotoStep1();
        });
        findViewById(R.id.step2_top_bar).findViewById(R.id.setting_text).setOnClickListener(view -> {
            // Only an empty code is rejected before save; the code's length is not checked.
            if (((EditText) findViewById(R.id.sms_code)).getText().toString().isEmpty()) {
                ToastUtils.getInstance().showToast(this, "请先输入短信验证码");
            } else {
                save();
            }
        });
        findViewById(R.id.step2_top_bar).findViewById(R.id.mail_text).setVisibility(View.GONE);
        findViewById(R.id.step2_top_bar).findViewById(R.id.save_text).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.step2_top_bar).findViewById(R.id.save_text)).setText("下一步");

        ((TextView) findViewById(R.id.step3_top_bar).findViewById(R.id.title)).setText("绑定手机");
        findViewById(R.id.step3_top_bar).findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.step3_top_bar).findViewById(R.id.setting_text).setVisibility(View.GONE);
        findViewById(R.id.changePhone).setOnClickListener(this);
        findViewById(R.id.getsmsBtn).setOnClickListener(this);
    }

    private void setData() {
        // Setting first to false after the shortcut means a later reload shows the bound page when
        // a phone exists.
        if (first && getIntent().hasExtra(EDIT_PHONE_NUMBER)) {
            gotoStep1();
            first = false;
        } else if (user.getPhone() != null && !user.getPhone().trim().isEmpty() && user.getPhone().length() >= 11) {
            ((TextView) findViewById(R.id.bandPhoneText)).setText("已绑定手机号：" + user.getPhone().substring(0, user.getPhone().length() - user.getPhone().substring(3).length()) + "****" + user.getPhone().substring(7));
            findViewById(R.id.changePhone).setEnabled(true);
            gotoAlreadyBandPage();
        } else {
            gotoStep1();
        }
    }

    private void initData() {
        PopLoading.getInstance().setText("加载中").show(this);
        // The response is parsed straight into User, and setData then reads its phone.
        String url = ApiUtils.getApiUserInfo("phone");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
            try {
                PopLoading.getInstance().hide(this);
                user = JSON.parseObject(response.toString(), User.class);
                setData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            PopLoading.getInstance().hide(this);
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                // The keyboard is hidden for both input fields before finish, whichever step is
                // visible.
                OtherUtils.hideSoftInputFromWindow(findViewById(R.id.phone));
                OtherUtils.hideSoftInputFromWindow(findViewById(R.id.sms_code));
                finish();
                break;
            case R.id.changePhone:
                gotoStep1();
                break;
            case R.id.getsmsBtn:
                sendSms();
                break;
            // The first top bar's "下一步" sends the code only for exactly 11 characters; an empty
            // field and a wrong length get different toasts.
            case R.id.setting_text:
                if (((EditText) findViewById(R.id.phone)).getText().length() == 11) {
                    sendSms();
                } else {
                    if (((EditText) findViewById(R.id.phone)).getText().length() == 0) {
                        ToastUtils.getInstance().showToast(this, "请先填写手机号");
                    } else {
                        ToastUtils.getInstance().showToast(this, "手机号位数不对");
                    }
                }
                break;
        }
    }

    private void gotoStep2() {
        findViewById(R.id.step1Layout).setVisibility(View.GONE);
        findViewById(R.id.step2Layout).setVisibility(View.VISIBLE);
        findViewById(R.id.alreadyBand).setVisibility(View.GONE);
        OtherUtils.showSoftInputFromWindow(findViewById(R.id.sms_code));
    }

    private void gotoStep1() {
        findViewById(R.id.step1Layout).setVisibility(View.VISIBLE);
        findViewById(R.id.step2Layout).setVisibility(View.GONE);
        findViewById(R.id.alreadyBand).setVisibility(View.GONE);
        // The keyboard opens for the phone field after a 500 ms delay, unlike step 2, which opens
        // it at once.
        new Handler().postDelayed(() -> {
            OtherUtils.showSoftInputFromWindow(findViewById(R.id.phone));
        }, 500);
    }

    private void gotoAlreadyBandPage() {
        findViewById(R.id.alreadyBand).setVisibility(View.VISIBLE);
        findViewById(R.id.step1Layout).setVisibility(View.GONE);
        findViewById(R.id.step2Layout).setVisibility(View.GONE);
    }

    private void save() {
        PopLoading.getInstance().setText("加载中").show(this);
        // The trimmed SMS code goes in as ext_token and the trimmed phone number as phone; the
        // values are concatenated into the query without encoding.
        String url = ApiUtils.getApiBandPhone("&type=phone&ext_token=" + ((EditText) findViewById(R.id.sms_code)).getText().toString().trim() + "&phone=" + ((EditText) findViewById(R.id.phone)).getText().toString().trim());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
            try {
                PopLoading.getInstance().hide(this);
                // A non-"ok" status keeps the screen open and shows err_msg when the server sends
                // one.
                if (response.has("status") && response.getString("status").equals("ok")) {
                    ToastUtils.getInstance().showToast(this, "绑定手机成功");
                    finish();
                } else {
                    if (response.has("err_msg")) {
                        ToastUtils.getInstance().showToast(this, response.getString("err_msg"));
                    }
                }
                // This runs after finish() too, replacing user with whatever fields the response
                // carries.
                user = JSON.parseObject(response.toString(), User.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            PopLoading.getInstance().hide(this);
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }


    //倒数时间
    class TimeCount extends CountDownTimer {
        /**
         * A 60000 ms total with 1000 ms ticks gives roughly one button update per second.
         */
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            ((Button) findViewById(R.id.getsmsBtn)).setText("重新获取验证码");
            findViewById(R.id.getsmsBtn).setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            findViewById(R.id.getsmsBtn).setEnabled(false);
            ((Button) findViewById(R.id.getsmsBtn)).setText("重新获取验证码" + "(" + millisUntilFinished / 1000 + ")");
        }
    }

    private void initTimer() {
        TimeCount time = new TimeCount(60000, 1000);
        time.start();
    }

    private void sendSms() {
        // Unlike the 11-character check on the first top bar, getsmsBtn reaches this method with
        // whatever the field holds.
        String phone = ((EditText) findViewById(R.id.phone)).getText().toString();
        // Unix time in seconds; it is sent as time and also folded into the key, so the two values
        // must match.
        long time = System.currentTimeMillis() / 1000;
        // key is the OtherUtils.md5_code hash of a fixed prefix followed by the phone number and
        // the seconds timestamp.
        String key = OtherUtils.md5_code("SMS_SIGN_SALT_PLACEHOLDER" + phone + time);

        PopLoading.getInstance().setText("加载中").show(this);
        String url = ApiUtils.getApiUserSms("&type=bind&phone=" + phone + "&time=" + time + "&key=" + key);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
            try {
                PopLoading.getInstance().hide(this);
                // Step 2 and the 60 s countdown start only after the server reports "ok".
                if (response.has("status") && response.getString("status").equals("ok")) {
                    ToastUtils.getInstance().showToast(getString(R.string.verification_code_has_been_sent));
                    gotoStep2();
                    initTimer();
                } else {
                    // On a failed send the button is enabled again so the user can retry at once.
                    findViewById(R.id.getsmsBtn).setEnabled(true);
                    if (response.has("err_msg")) {
                        ToastUtils.getInstance().showToast(this, response.getString("err_msg"));
                    }
                }
                user = JSON.parseObject(response.toString(), User.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            PopLoading.getInstance().hide(this);
        });

        // Zero retries, so a timed-out send is not resent by Volley, unlike the other requests
        // here, which allow 3.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }
}
