/*
 * Signs a user in with a phone number and an SMS code, then routes them to the next screen. Text
 * watchers on the two inputs switch the get-code and login buttons on and off. A get-code click
 * goes through check(), which may show a captcha, and then sendSms(), which starts a countdown
 * driven by handler and runnable. A login click registers loginListener with UserHelper before
 * asking it to log in; that listener picks the follow-up activity and finishes this one.
 */
package com.pelvonor.chat.modules.login;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.common.captcha.Captcha;
import com.pelvonor.chat.common.util.NetworkUtil;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.GenderSelectActivity;
import com.pelvonor.chat.modules.PerfectInformationActivity;
import com.pelvonor.chat.modules.index.SystemSkinHelper;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.modules.me.AuthNameActivity;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.refactor.util.UploadActionUtils;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.BuriedPointHelper;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.SoftKeyboardAndWindowUtils;
import com.pelvonor.chat.utils.ToastUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * 手机号登录界面
 */

public class PhoneLoginActivity extends BaseActivity {

    private EditText et_phoneNum, et_code;
    private TextView tv_get_code,tv_phoneLogin_sure;
    private RelativeLayout rl_code;
    private LinearLayout root;
    /**
     * Seconds left on the resend countdown. The value 60 means no countdown is running, and the
     * phone watcher requires it before enabling the get-code button.
     */
    private int num = 60;
    private LinearLayout llInput;
    /**
     * Kept in a field so the same listener object can be removed in onDetachedFromWindow.
     */
    private View.OnLayoutChangeListener onLayoutChangeListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        hideStatusBar();
        View floatTop = findViewById(R.id.floatTop);
        // The top bar is made taller by the status bar height and padded by the same amount. With
        // a 72px status bar at density 3, the bar is 132 + 72 = 204px tall, and its 132px content
        // sits below the status bar.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) floatTop.getLayoutParams();
        int statusHeight = ScreenUtil.getStatusBarHeight(this);
        lp.height = OtherUtils.dpToPx(44) + statusHeight;
        floatTop.setPadding(0, statusHeight, 0, 0);
        floatTop.setLayoutParams(lp);

        initTitle();
        initLayout();
        OtherUtils.onEvent("手机登录界面","phone_login_page");

        llInput = findViewById(R.id.llInput);

        // The callback receives the keyboard height and whether the keyboard is showing. A height
        // of 0 is ignored, a shown keyboard lifts the input block 68dp, and any other case moves
        // it back to 0.
        onLayoutChangeListener = SoftKeyboardAndWindowUtils.INSTANCE.imeShowListener(PhoneLoginActivity.this, this.getWindow(), new Function2<Integer, Boolean, Unit>() {
            @Override
            public Unit invoke(Integer height, Boolean show) {
                if (height == 0) return null;
                if (height > 0 && show) {
                    llInput.animate().translationY(OtherUtils.dpToPx(-68)).start();
                } else {
                    llInput.animate().translationY(0).start();
                }
                return null;
            }
        });

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the keyboard listener created in onCreate from the decor view.
        getWindow().getDecorView().removeOnLayoutChangeListener(onLayoutChangeListener);
    }

    private void initTitle() {
        findViewById(R.id.topBarRightBtnImg).setVisibility(View.GONE);
        findViewById(R.id.backBtn).setOnClickListener(view -> onBackPressed());
    }


    private void initLayout() {
        root = (LinearLayout) findViewById(R.id.phone_login_root);
        et_phoneNum = findViewById(R.id.et_phoneNum);
        rl_code = findViewById(R.id.ll_code);
        et_code = findViewById(R.id.et_code);
        tv_get_code = findViewById(R.id.tv_get_code);
        tv_phoneLogin_sure = findViewById(R.id.tv_phoneLogin_sure);

        et_phoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Requiring num to be 60 means typing during a countdown cannot re-enable the
                // get-code button.
                if (et_phoneNum.getText().toString().trim().length() == 11 && num == 60) {
                    tv_get_code.setEnabled(true);
                } else {
                    tv_get_code.setEnabled(false);
                }
                setLoginBtnEnable();
            }
        });

        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setLoginBtnEnable();
            }
        });

        // An 11-character trimmed number goes on to the network check, an empty field gets the
        // enter-number toast, and any other length gets the wrong-number toast. The empty test
        // uses the untrimmed text, so a field holding only spaces counts as a wrong number.
        tv_get_code.setOnClickListener(view -> {
            if (et_phoneNum.getText().toString().trim().length() == 11) {
                if (NetworkUtil.isNetAvailable(PhoneLoginActivity.this)) {
                    check();
                } else {
                    ToastUtils.getInstance().showToast(PhoneLoginActivity.this, getString(R.string.toast_no_network));
                }
            } else if (et_phoneNum.getText().length() == 0) {
                ToastUtils.getInstance().showToast(PhoneLoginActivity.this, getString(R.string.toast_input_phone_num_first));
            } else {
                ToastUtils.getInstance().showToast(PhoneLoginActivity.this, getString(R.string.toast_wrong_phone_num));
            }
        });

        // The checks run in order: number length, empty code, then a code shorter than 4
        // characters. A code such as "123" stops at the third toast, so login() is never reached.
        tv_phoneLogin_sure.setOnClickListener(view -> {
            if (et_phoneNum.getText().toString().trim().length() != 11) {
                ToastUtils.getInstance().showToast(PhoneLoginActivity.this, getString(R.string.toast_input_right_num_pls));
                return;
            }
            if (et_code.getText().toString().isEmpty()) {
                ToastUtils.getInstance().showToast(PhoneLoginActivity.this, getString(R.string.toast_input_sms_code_first));
                return;
            }
            if (et_code.getText().toString().length() < 4) {
                ToastUtils.getInstance().showToast(PhoneLoginActivity.this, getString(R.string.toast_input_4_sms_code_pls));
                return;
            }

            login();
        });
        // Posting delays focus and the soft keyboard until the field has been attached and laid
        // out.
        et_phoneNum.post(() -> {
            et_phoneNum.requestFocus();
            OtherUtils.showSoftInputFromWindow(et_phoneNum);
        });
    }

    private void addOnGlobalLayoutListener() {
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            Window window = getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(r);
            int visibleBottom = r.bottom;

            int screenHeight = ScreenUtil.getDisplayHeight();
            // The screen height cancels out, so heightDiff is rl_code's bottom minus the visible
            // frame's bottom. With visibleBottom 1200 and rl_code bottom 1350 the result is 150,
            // and the root scrolls up 150px; any non-positive value resets the scroll.
            int heightDiff = (screenHeight - visibleBottom) - (screenHeight - rl_code.getBottom());

            if ((heightDiff) > 0) {
                root.scrollTo(0, (heightDiff));
            } else {
                root.scrollTo(0, 0);
            }
        });
    }

    private void setLoginBtnEnable() {
        // Login is allowed only with an 11-character number and a non-empty trimmed code.
        if (et_phoneNum.getText().toString().trim().length() == 11 && et_code.getText().toString().trim().length() > 0) {
            tv_phoneLogin_sure.setEnabled(true);
        } else {
            tv_phoneLogin_sure.setEnabled(false);
        }
    }

    private Handler handler = new Handler();
    /**
     * Each tick shows num and then decrements it. Starting from 60, the label reads 60 down to 0
     * over 61 ticks one second apart. The tick that takes num below 0 restores the label,
     * re-enables the button and sets num back to 60.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //向Handler发送移除待发送消息的方法
            handler.removeCallbacks(this);

            tv_get_code.setText(String.format(getString(R.string.login_try_again), num));

            // On the first tick num is still 60, so this branch is skipped; sendSms has already
            // disabled the button.
            if (num < 60 && num >= 0) {
                tv_get_code.setEnabled(false);
            }
            num--;
            if (num < 0) {
                handler.removeCallbacks(runnable);
                tv_get_code.setText(R.string.login_try_again_text);
                tv_get_code.setEnabled(true);
                num = 60;
            } else {
                long delay = 1000;
                //如果在Runnable延迟过程中调用Handler.removeCallbacks(Runnable)，则Runnable不会被执行
                handler.postDelayed(this, delay);
            }
        }
    };

    private void sendSms() {

        // The countdown starts before the request is sent, so it keeps running while the request
        // is in flight.
        handler.post(runnable);
        tv_get_code.setEnabled(false);

        String phone = et_phoneNum.getText().toString().trim();
        long time = System.currentTimeMillis() / 1000;
        // The key is an MD5 of a fixed prefix, the phone and the time in whole seconds, and the
        // same time is sent alongside it. For example, 1,234,567 ms gives time 1234.
        String key = OtherUtils.md5_code("sms!e_e" + phone + time);
        PopLoading.INSTANCE.setText(getString(R.string.pop_loading)).show(this);

        String href = "&type=login&phone=" + phone + "&time=" + time + "&key=" + key;
        // check() clears these fields before each request, so they can be present only when the
        // captcha callback has just set them. They are appended only when all three are non-empty.
        if (!TextUtils.isEmpty(UserHelper.getInstance().c_appid) && !TextUtils.isEmpty(UserHelper.getInstance().c_ticket) && !TextUtils.isEmpty(UserHelper.getInstance().c_randstr)) {
            href += "&c_id=" + UserHelper.getInstance().c_appid + "&c_ticket=" + UserHelper.getInstance().c_ticket + "&c_rand=" + UserHelper.getInstance().c_randstr + "&c_route=/user/sms";
        }
        String api = ApiUtils.getApiUserSmsBeforeLogin(href);

        JsonObjectRequest request = new JsonObjectRequest(api, null, jsonObject -> {
            try {

                //收到响应后隐藏加载框
                PopLoading.INSTANCE.hide();
                // On an error code, setting num to 0 makes the next tick show 0 and then reset the
                // countdown to idle.
                if (MySingleton.showErrorCode(PhoneLoginActivity.this, jsonObject)) {
                    tv_get_code.setEnabled(true);
                    num = 0;
                } else {
                    ToastUtils.getInstance().showToast(getString(R.string.verification_code_has_been_sent));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            tv_get_code.setEnabled(true);
            num = 0;
            PopLoading.INSTANCE.hide();
            MySingleton.showVolleyError(PhoneLoginActivity.this, error);
            ToastUtils.getInstance().showToast(PhoneLoginActivity.this, getString(R.string.toast_get_sms_code_failed));
        });
        // With zero retries, a request that times out after 5 seconds goes straight to the error
        // callback instead of being sent again.
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 0, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    private void login() {
        if (OtherUtils.isFastDoubleClick()) return;
        // The listener is set before loginByPhone is called. loginListener is what hides the
        // loading popup and finishes this screen.
        setCallBack();

        OtherUtils.onEvent("手机登录界面点击登录","phone_login_page_click_login");
        UploadActionUtils.INSTANCE.addAction("login:phone_code_login", "手机号-登录", "click");
        PopLoading.INSTANCE.setText(getString(R.string.pop_signing_in)).show(this);
        String sms_code = et_code.getText().toString().trim();
        String phoneNum = et_phoneNum.getText().toString().trim();
        UserHelper.getInstance().loginByPhone(this, sms_code, phoneNum);
    }

    private void setCallBack() {
        UserHelper.getInstance().setOnLoginListener(loginListener);
    }

    /**
     * New users may go to gender selection first. After that, both branches prefer completing
     * profile info, then face authentication for women who have not done it, and otherwise go to
     * the main screen with the matching isNewUser value. Every branch then returns RESULT_OK and
     * finishes.
     */
    private final UserHelper.OnLoginListener loginListener = (isNewUser, from) -> {
        PopLoading.INSTANCE.hide();
        if (isNewUser) {
            if(isSelectGender()) {
                toGenderSelectActivity();
            } else if (UserHelper.getInstance().isNeedPerfectInfo()) {
                PerfectInformationActivity.Companion.to(this);
            } else if (!UserHelper.getInstance().isAuthFace() && UserHelper.getInstance().isWomen()) {
                AuthNameActivity.Companion.startActivity(this, true,true,true);
            } else {
                toMainActivity(true);
            }
        } else {
            if (UserHelper.getInstance().isNeedPerfectInfo()) {
                PerfectInformationActivity.Companion.to(this);
            }else if(!UserHelper.getInstance().isAuthFace() && UserHelper.getInstance().isWomen()) {
                AuthNameActivity.Companion.startActivity(this, true,true, true);
            } else {
                toMainActivity(false);
            }
        }
        setResult(RESULT_OK);
        finish();
    };

    private boolean isSelectGender(){
        // Returns true when no skin config is loaded, when the config has no select_gender page,
        // or when that page's is_show is 1. Any other is_show value skips gender selection.
        return SystemSkinHelper.INSTANCE.getSystemSkin() == null || SystemSkinHelper.INSTANCE.getSystemSkin().getPages().getSelect_gender() == null || SystemSkinHelper.INSTANCE.getSystemSkin().getPages().getSelect_gender().getMain().is_show() == 1;
    }

    private void toGenderSelectActivity() {
        BuriedPointHelper.doBuriedPoint("110");
        Intent intent = new Intent(PhoneLoginActivity.this, GenderSelectActivity.class);
        // The login_dialog flag is forwarded as-is to the gender screen.
        if (getIntent().getBooleanExtra("login_dialog", false)) {
            intent.putExtra("login_dialog", true);
        }
        startActivity(intent);
    }
    private void toMainActivity(boolean isNewUser) {
        Intent intent = new Intent(PhoneLoginActivity.this, MainActivity.class);
        intent.putExtra("from", "login");
        intent.putExtra("isNewUser", isNewUser);
        // A launch with login_dialog set adds the startSpeedDatingActivity extra for MainActivity.
        if (getIntent().getBooleanExtra("login_dialog", false)) {
            intent.putExtra("startSpeedDatingActivity", true);
        }
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task. It removes the
        // activities above it and delivers this intent through onNewIntent instead of creating a
        // new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        // Back acts here only for launches flagged isQuickLogin: it opens the login screen, and
        // its callback removes loginListener before finishing.
        if (getIntent().getBooleanExtra("isQuickLogin", false)) {
            LoginActivity.Companion.toLogin(PhoneLoginActivity.this, true, false, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    UserHelper.getInstance().removeOnLoginListener(loginListener);
                    finish();
                    return null;
                }
            });
        }

    }

    private void check() {

        if (OtherUtils.isFastDoubleClick()) return;

        OtherUtils.onEvent("手机登录界面点击获取验证码","phone_login_page_click_get_sms_code");
        UploadActionUtils.INSTANCE.addAction("login:phone_code_get", "手机号-获取验证码", "click");

        // Clearing the captcha values first keeps a new SMS request from carrying values from an
        // earlier captcha.
        UserHelper.getInstance().c_appid = "";
        UserHelper.getInstance().c_ticket = "";
        UserHelper.getInstance().c_randstr = "";
        // The captcha is shown only when the stored preference is "1". In that case the SMS
        // request is sent from the captcha callback; otherwise it is sent at once.
        if ("1".equals(PreferenceManager.getInstance().getShowCaptchaPhone())) {
            Captcha.INSTANCE.showTCaptchaDialog(PhoneLoginActivity.this, "YOUR_CAPTCHA_APP_ID", "", "", (appid, ticket, randstr) -> {
                UserHelper.getInstance().c_appid = appid;
                UserHelper.getInstance().c_ticket = ticket;
                UserHelper.getInstance().c_randstr = randstr;
                sendSms();
            });
        } else {
            sendSms();
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the countdown keeps the runnable from updating tv_get_code after the activity
        // is destroyed, and num goes back to its idle value.
        handler.removeCallbacks(runnable);
        num = 60;
        super.onDestroy();
    }

}
