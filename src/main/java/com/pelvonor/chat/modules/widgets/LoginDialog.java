/*
 * A bottom-anchored login dialog that offers phone, QQ and WeChat sign-in plus links to the user
 * agreement and the privacy policy. On construction it sets up the window, registers a login
 * callback that opens MainActivity and finishes the host activity, wires the buttons, and fetches
 * per-channel captcha flags that are cached in PreferenceManager. A QQ or WeChat tap stores the
 * channel in login. check() then uses the cached flag to decide whether a captcha comes first, and
 * login() starts the matching SDK flow. A phone tap opens PhoneLoginActivity for a result instead.
 * The login field is shared by check(), the captcha callback and login(), so it must be set before
 * check() runs.
 */
package com.pelvonor.chat.modules.widgets;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.AppHelper;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.common.BroadCastAction;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.common.captcha.Captcha;
import com.pelvonor.chat.refactor.constants.Constants;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.ShowCaptcha;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.login.PhoneLoginActivity;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.receiver.WeChatLoginReceiver;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class LoginDialog extends AppCompatDialog implements View.OnClickListener {
    /**
     * The hosting activity. Other activities are started from it, and the QQ login and the finish
     * call after a successful login are made on it.
     */
    private BaseActivity mContext;
    private WeChatLoginReceiver weChatLoginReceiver;
    private IWXAPI wxapi;
    /**
     * The chosen channel: "phone", "qq" or "wx". It stays null until a login button is tapped.
     */
    private String login;

    public LoginDialog(BaseActivity context) {
        super(context, 0);
        mContext = context;

        setContentView(R.layout.dialog_login);
        setWindowAttributes();
        setCallBack();
        initClickEvent();
        initData();
        OtherUtils.onEvent("登录对话框界面", "login_dialog_page");
    }

    private void setWindowAttributes() {
        Window window = getWindow();
        // A transparent background and zero decor padding let the layout's own background fill the
        // full screen width at the bottom edge.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.beautyDialogAnim);
        window.setDimAmount(0.4f);
    }

    private void setCallBack() {
        // Runs when UserHelper reports a finished login. It hides the loading popup, then opens
        // MainActivity with the new-user flag. CLEAR_TOP with SINGLE_TOP reuses an existing
        // MainActivity and removes the activities above it. The host activity is then finished so
        // back does not return to it.
        UserHelper.getInstance().setOnLoginListener((newUser, type) -> {
            PopLoading.INSTANCE.hide();
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("from", "login");
            intent.putExtra("isNewUser", newUser);
            intent.putExtra("startSpeedDatingActivity", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mContext.startActivity(intent);
            mContext.finish();
        });
    }

    private void initClickEvent() {
        findViewById(R.id.btn_phone).setOnClickListener(this);

        findViewById(R.id.btn_wx).setOnClickListener(this);

        findViewById(R.id.btn_qq).setOnClickListener(this);

        TextView mAgreement = findViewById(R.id.userAgreementButton);
        mAgreement.setOnClickListener(this);
        // The agreement label is a format string filled with the application name.
        mAgreement.setText(String.format(mContext.getString(R.string.service_agreement2), getContext().getString(R.string.application_name)));

        TextView mPrivacyAgreement = findViewById(R.id.privacyAgreementButton);
        mPrivacyAgreement.setText(R.string.privacy_agreement);
        mPrivacyAgreement.setOnClickListener(this);
    }

    private void initData() {
        // Asks the server, before login, whether each channel must pass a captcha. Failures are
        // ignored, so check() falls back to whatever flags were cached earlier.
        String url = ApiUtils.getApiUserInfoBeforeLogin("show_captcha");
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (MySingleton.showErrorCode(mContext, response))
                        return;
                    ShowCaptcha showCaptcha = JSON.parseObject(response.toString(), User.class).getShow_captcha();
                    if (showCaptcha != null) {
                        // Each flag is written only when it differs from the cached value. An
                        // exception here, for example while parsing, is caught and leaves the
                        // cache as it was.
                        if (!PreferenceManager.getInstance().getShowCaptchaPhone().equals(showCaptcha.getPhone())) {
                            PreferenceManager.getInstance().setShowCaptchaPhone(showCaptcha.getPhone());
                        }
                        if (!PreferenceManager.getInstance().getShowCaptchaQq().equals(showCaptcha.getQq())) {
                            PreferenceManager.getInstance().setShowCaptchaQq(showCaptcha.getQq());
                        }
                        if (!PreferenceManager.getInstance().getShowCaptchaWx().equals(showCaptcha.getWx())) {
                            PreferenceManager.getInstance().setShowCaptchaWx(showCaptcha.getWx());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        // Volley's DefaultRetryPolicy with a 5000 ms timeout, 3 retries and a multiplier of 1.0
        // allows up to four attempts, and the timeout doubles each time: 5, 10, 20, then 40
        // seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));

        MySingleton.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_phone: {
                OtherUtils.onEvent("登录对话框界面点击手机登录", "login_dialog_page_click_phone");
                login = "phone";
                AppHelper.getLBRootCachePathDir();
                phoneLogin();
                break;
            }
            case R.id.btn_qq: {
                OtherUtils.onEvent("登录对话框界面点击QQ登录", "login_dialog_page_click_qq");
                login = "qq";
                AppHelper.getLBRootCachePathDir();
                check();
                break;
            }
            case R.id.btn_wx: {
                OtherUtils.onEvent("登录对话框界面点击微信登录", "login_dialog_page_click_wx");
                login = "wx";
                AppHelper.getLBRootCachePathDir();
                check();
                break;
            }
            case R.id.userAgreementButton:
                H5.INSTANCE.agreement();
                break;
            case R.id.privacyAgreementButton:
                H5.INSTANCE.agreementPrivacy();
                break;
            default:
                break;
        }
    }


    private void phoneLogin() {
        Intent intent = new Intent(mContext, PhoneLoginActivity.class);
        intent.putExtra("login_dialog", true);
        // The request is started from the host activity with code 101, so the result comes back to
        // that activity's onActivityResult and not to this dialog.
        mContext.startActivityForResult(intent, 101);
    }

    private void check() {
        // Clears the captcha values left from any earlier attempt, so a login that skips the
        // captcha does not carry a stale ticket.
        UserHelper.getInstance().c_appid = "";
        UserHelper.getInstance().c_ticket = "";
        UserHelper.getInstance().c_randstr = "";
        boolean condition;
        if ("qq".equalsIgnoreCase(login)) {
            condition = "1".equals(PreferenceManager.getInstance().getShowCaptchaQq());
        } else if ("wx".equalsIgnoreCase(login)) {
            condition = "1".equals(PreferenceManager.getInstance().getShowCaptchaWx());
        } else {
            // Any channel other than qq or wx always requires the captcha.
            condition = true;
        }
        if (condition)
            Captcha.INSTANCE.showTCaptchaDialog(mContext, "YOUR_CAPTCHA_APP_ID", "", "", (bizState, ticket, randStr) -> {
                UserHelper.getInstance().c_appid = bizState;
                UserHelper.getInstance().c_ticket = ticket;
                UserHelper.getInstance().c_randstr = randStr;
                if ("qq".equalsIgnoreCase(login)) {
                    OtherUtils.onEvent("登录对话框界面点击QQ登录安全验证成功", "login_dialog_page_click_qq_captcha_success");
                } else if ("wx".equalsIgnoreCase(login)) {
                    OtherUtils.onEvent("登录对话框界面点击微信登录安全验证成功", "login_dialog_page_click_wx_captcha_success");
                }
                login();
            });
        else
            login();
    }

    /**
     * Only qq and wx start a flow here, and any other value of login does nothing. For QQ the
     * loading popup is shown right after the activity opens its login.
     */
    private void login() {
        if ("qq".equalsIgnoreCase(login)) {
            mContext.openQQLogin(false);
            PopLoading.INSTANCE.setText(mContext.getString(R.string.pop_signing_in)).isColours(false).show(mContext);
        } else if ("wx".equalsIgnoreCase(login)) {
            wxLogin();
        }
    }

    private void wxLogin() {
        try {
            wxapi = WXAPIFactory.createWXAPI(mContext, Constants._WE_CHAT_APP_ID_, true);
            // Stops with a toast if WeChat is missing or its supported API level is below the
            // required constant. In either case no receiver is registered and no request is sent.
            if (!wxapi.isWXAppInstalled()) {
                ToastUtils.getInstance().showToast(mContext, mContext.getString(R.string.pls_install_wechat_first), Toast.LENGTH_SHORT).show();
                return;
            }
            if (wxapi.getWXAppSupportAPI() < 570425345) {
                ToastUtils.getInstance().showToast(mContext, mContext.getString(R.string.pls_update_wechat_first), Toast.LENGTH_SHORT).show();
                return;
            }
            // The receiver is registered before the auth request is sent, so the login-code
            // broadcast produced by the WeChat callback has a listener when it arrives.
            registerBroadcastReceiver();
            wxapi.registerApp(Constants._WE_CHAT_APP_ID_);
            sendAuthRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerBroadcastReceiver() {
        // The receiver object is created once per dialog and reused. It is registered on the
        // application-wide LocalBroadcastManager for ACTION_LOGIN_CODE each time this runs.
        if (weChatLoginReceiver == null) {
            weChatLoginReceiver = new WeChatLoginReceiver(mContext, false);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadCastAction.ACTION_LOGIN_CODE);
        LocalBroadcastManager.getInstance(MyApplication.applicationContext).registerReceiver(weChatLoginReceiver, filter);
    }

    private void sendAuthRequest() {
        SendAuth.Req req = new SendAuth.Req();
        // Requests the user-info scope. The fixed state value lets the response be matched to this
        // request.
        req.scope = "snsapi_userinfo";
        req.state = "wx_login";
        wxapi.sendReq(req);
        PopLoading.INSTANCE.setText(mContext.getString(R.string.pop_signing_in)).show(mContext);
    }
}
