/*
 * Runs phone-number login with an SMS code. On create, the listed channels may show a gender
 * picker that hides the phone form until a gender is picked; other channels store gender 1. The
 * get-code button is enabled only for an 11-character number while the countdown is idle (num ==
 * 60). It starts a 60-second countdown driven by mHandler and requests an SMS from the server with
 * an MD5-signed URL. A failed request sets num to 0 so the countdown ends on its next tick. The
 * confirm button checks the number and a 4-digit code and hands them to UserHelper.login; a
 * successful login comes back through the listener set in setCallBack, which opens MainActivity.
 */
package com.pelvonor.chat.modules;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.common.util.NetworkUtil;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.UserHelper.OnLoginListener;
import com.pelvonor.chat.utils.BuriedPointHelper;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;

import org.json.JSONObject;

public class PhoneLoginActivity extends BaseActivity {
    private EditText et_phoneNum, et_code;
    private TextView tv_get_code, tv_phoneLogin_sure;
    /**
     * Seconds left in the countdown. 60 means idle, and afterTextChanged needs that value before
     * it enables the button.
     */
    private int num = 60;
    private boolean isShowGender = false;

    /**
     * Each message updates the label and posts the next tick one second later. Trace: the first
     * tick shows "(60)" and num becomes 59, and so on down to "(0)". num then reaches -1, so the
     * label, button and num are reset, about 60 s after the start.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops any pending tick so that a fresh sendEmptyMessage never leaves two chains
            // running.
            mHandler.removeMessages(0);
            tv_get_code.setText("重新获取(" + num + ")");
            // The first tick, at 60, does not disable the button here; the click handler already
            // did that.
            if (num < 60 && num >= 0) {
                tv_get_code.setEnabled(false);
            }
            num--;
            // When a failure sets num to 0, the next tick shows "(0)", num drops to -1 and this
            // branch ends the countdown within about a second.
            if (num < 0) {
                mHandler.removeMessages(0);
                tv_get_code.setText("重新获取");
                tv_get_code.setEnabled(true);
                num = 60;
            } else {
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        initTitle();
        initLayout();
        setCallBack();

        // Stores gender 1 (girl button: 2), then swaps the picker for the phone form.
        findViewById(R.id.gender_man_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BuriedPointHelper.doBuriedPoint("7");
                PreferenceManager.getInstance().setUserGender(1);
                findViewById(R.id.set_gender_layout).setVisibility(View.GONE);
                findViewById(R.id.ll_phone_layout).setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.gender_girl_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BuriedPointHelper.doBuriedPoint("8");
                PreferenceManager.getInstance().setUserGender(2);
                findViewById(R.id.set_gender_layout).setVisibility(View.GONE);
                findViewById(R.id.ll_phone_layout).setVisibility(View.VISIBLE);
            }
        });
        // Runs after the gender buttons are wired, so the picker is usable as soon as it shows.
        genderOrNot();
    }

    private void genderOrNot() {
        switch (MyApplication.CHANNEL_NAME) {
            case "qq":
            case "vivo":
            case "oppo":
            case "huawei":
            case "test":
            case "dev":
            case "yaoqing":
                isShowGender = true;
                initView();
                break;
            default:
                // Channels not listed store gender 1 without asking, and the phone form stays as
                // the layout defines it.
                PreferenceManager.getInstance().setUserGender(1);
        }
    }

    private void initView() {
        BuriedPointHelper.doBuriedPoint("6");
        // The picker is shown only when no gender is stored; the phone form is shown in the
        // opposite case.
        findViewById(R.id.set_gender_layout).setVisibility(PreferenceManager.getInstance().getUserGender() > 0 ? View.GONE : View.VISIBLE);
        findViewById(R.id.ll_phone_layout).setVisibility(PreferenceManager.getInstance().getUserGender() > 0 ? View.VISIBLE : View.GONE);
    }

    private void initLayout() {
        et_phoneNum = (EditText) findViewById(R.id.et_phoneNum);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        tv_phoneLogin_sure = (TextView) findViewById(R.id.tv_phoneLogin_sure);

        et_phoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Needs 11 trimmed characters and an idle countdown, so typing during a countdown
                // never turns the button back on.
                if ((et_phoneNum.getText().toString().trim().length() == 11) && num == 60) {
                    tv_get_code.setEnabled(true);
                } else {
                    tv_get_code.setEnabled(false);
                }
            }
        });

        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_phoneNum.getText().toString().trim().length() == 11) {
                    if (NetworkUtil.isNetAvailable(PhoneLoginActivity.this)) {
                        // The countdown starts before the request, so the button stays locked
                        // while the request is in flight.
                        mHandler.sendEmptyMessage(0);
                        tv_get_code.setEnabled(false);
                        sendSms();
                    } else {
                        ToastUtils.getInstance().showToast(PhoneLoginActivity.this, "网络不可用，请先连接网络");
                    }
                } else if (et_phoneNum.getText().length() == 0) {
                    ToastUtils.getInstance().showToast(PhoneLoginActivity.this, "请先填写手机号");
                } else {
                    ToastUtils.getInstance().showToast(PhoneLoginActivity.this, "手机号位数不对");
                }
            }
        });

        tv_phoneLogin_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (et_phoneNum.getText().toString().trim().length() != 11) {
                    ToastUtils.getInstance().showToast(PhoneLoginActivity.this, "请先输入正确的手机号码");
                } else if (et_code.getText().toString().isEmpty()) {
                    ToastUtils.getInstance().showToast(PhoneLoginActivity.this, "请先输入短信验证码");
                } else if (et_code.getText().toString().length() != 4) {
                    ToastUtils.getInstance().showToast(PhoneLoginActivity.this, "请先输入4位短信验证码");
                } else {
                    String code = et_code.getText().toString().trim();
                    String phoneNum = et_phoneNum.getText().toString().trim();
                    // isShowGender is passed along to UserHelper.login.
                    UserHelper.getInstance().login(PhoneLoginActivity.this, code, phoneNum, isShowGender);
                }
            }
        });
    }

    private void setCallBack() {
        UserHelper.getInstance().setOnLoginListener(new OnLoginListener() {
            @Override
            public void onLogin(boolean isNewUser, String loginType) {
                // Checks for null before hiding, unlike the other uses of PopLoading here.
                if (PopLoading.getInstance() != null) {
                    PopLoading.getInstance().hide(PhoneLoginActivity.this);
                }
                final Intent intent = new Intent(PhoneLoginActivity.this, MainActivity.class);
                intent.putExtra("from", "login");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }

            public void onError() {
                Log.e("OnLoginListener", "onError");
            }
        });
    }

    private void initTitle() {
        ((TextView) findViewById(R.id.title)).setText("手机号登录");
        findViewById(R.id.topBarRightBtnImg).setVisibility(View.GONE);
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks so no message reaches the views of a destroyed screen, and resets num to
        // idle.
        mHandler.removeMessages(0);
        num = 60;
        super.onDestroy();
    }

    private void sendSms() {
        String phone = et_phoneNum.getText().toString().trim();
        // Time is in seconds. The key is the MD5 of the salt, phone and time, and both time and
        // key go into the URL.
        long time = System.currentTimeMillis() / 1000;
        String key = OtherUtils.md5_code("YOUR_SMS_SIGN_SALT" + phone + time);
        PopLoading.getInstance().setText("加载中").show(PhoneLoginActivity.this);
        String url = String.format("http://chat.app.example/user/sms?p=android&v=%d&c=%s&type=%s&phone=%s&time=%d&key=%s", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, "login",
                phone, time, key);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    PopLoading.getInstance().hide(PhoneLoginActivity.this);
                    // Any response without status "ok" counts as an error: the button is enabled
                    // again, num set to 0 ends the countdown on the next tick, and err_msg is
                    // shown if present.
                    if (!jsonObject.has("status") || !jsonObject.getString("status").equals("ok")) {// err
                        tv_get_code.setEnabled(true);
                        num = 0;
                        if (jsonObject.has("err_msg")) {
                            ToastUtils.getInstance().showToast(PhoneLoginActivity.this, jsonObject.getString("err_msg"));
                        }
                    }

                    // The body is parsed into User whatever the status; a parse exception is only
                    // printed.
                    user = JSON.parseObject(jsonObject.toString(), User.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                tv_get_code.setEnabled(true);
                num = 0;
                PopLoading.getInstance().hide(PhoneLoginActivity.this);
                MySingleton.showVolleyError(PhoneLoginActivity.this, volleyError);
                ToastUtils.getInstance().showToast(PhoneLoginActivity.this, "获取验证码失败，请重试");
            }
        });
        // 5 s timeout, up to 3 retries, backoff multiplier 1.0 so every try keeps 5 s. The worst
        // case is 4 tries, about 20 s, before onErrorResponse.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }
}
