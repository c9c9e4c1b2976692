/*
 * Runs the login screen: a slowly panning background image and buttons for WeChat, QQ and phone
 * login. A tap stores the chosen method in `login`, then asks for the storage permissions with
 * request code 1. Once they are granted, either at once or later in onRequestPermissionsResult, QQ
 * and WeChat pass through genderOrNot, which on the listed channels may show a gender picker
 * before login() runs. Phone login opens PhoneLoginActivity instead. A finished login comes back
 * through the OnLoginListener registered on UserHelper, which hides the loading popup, opens
 * MainActivity and finishes this screen.
 */
package com.pelvonor.chat.modules;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelvonor.chat.CheckUpdateVersionHelper;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.customview.webview.MyWebView;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.receiver.WeChatLoginReceiver;
import com.pelvonor.chat.UserHelper.OnLoginListener;
import com.pelvonor.chat.utils.BuriedPointHelper;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = LoginActivity.class.getSimpleName();
    /**
     * Set true once a QQ or WeChat login has started and false when phone login opens; onResume
     * reads it to show the loading popup again on return.
     */
    public boolean isClick = false;
    /**
     * Holds "wx", "qq" or "phone", written by onClick. It is null until the first button tap, so
     * login(), genderOrNot and the permission callback expect a tap to have come first.
     */
    private String login;
    private IWXAPI wxapi;
    /**
     * Tracks whether the gender layout is showing, so that Back closes it instead of showing the
     * toast.
     */
    private boolean isGenderShow = false;
    /**
     * Becomes true only on the channels listed in genderOrNot; it is passed to QQ login and to the
     * WeChat receiver.
     */
    private boolean isShowGender = false;
    private WeChatLoginReceiver weChatLoginReceiver;
    private AnimationSet set;
    /**
     * Both storage permissions are checked under request code 1 before any login path goes on.
     */
    private String[] permissionMustNeedManifest = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().init();
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_login);
        hideStatusBar();

        setCallBack();
        initClickEvent();
        initView();
    }

    private void initView() {
        ImageView iv_bg = (ImageView) findViewById(R.id.iv_bg);
        iv_bg.setImageResource(R.drawable.dly_pic1);
        iv_bg.setScaleType(ImageView.ScaleType.FIT_XY);
        // Scales the image to 1.2 times its width and leaves its height, around its centre. A 1000
        // px wide view then shows a 1200 px wide image, with 100 px spilling past each side.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.2f,
                1.2f,
                1f,
                1f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        );
        scaleAnimation.setFillAfter(true);

        // The set is kept in a field so that onDestroy can stop its endlessly repeating pan. The
        // true argument makes both animations share the set's interpolator.
        set = new AnimationSet(true);
        // Moves from 10% of the view's width to the left to 10% to the right, with no vertical
        // move; for a 1000 px view that is -100 px to +100 px. It takes 14 s each way and reverses
        // forever.
        TranslateAnimation translateAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                -0.1f,
                Animation.RELATIVE_TO_SELF,
                0.1f,
                Animation.ABSOLUTE,
                0f,
                Animation.ABSOLUTE,
                0f);
        translateAnim.setFillAfter(true);
        translateAnim.setRepeatMode(Animation.REVERSE);//重复动画播放方式，有反向播放，正向播放
        translateAnim.setRepeatCount(Animation.INFINITE);//重复播放次数，可以播放n次，无限播放
        translateAnim.setDuration(14000);//设置动画播放时间
        set.addAnimation(scaleAnimation);
        set.addAnimation(translateAnim);
        iv_bg.startAnimation(set);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The translate repeats infinitely, so it is cancelled and reset when the screen goes
        // away.
        if (set != null) {
            set.cancel();
            set.reset();
        }
    }

    private void setCallBack() {
        UserHelper.getInstance().setOnLoginListener(new OnLoginListener() {
            @Override
            public void onLogin(boolean isNewUser, String loginType) {
                // Hides the popup shown by login(), by sendAuthRequest or by onResume.
                PopLoading.getInstance().hide(LoginActivity.this);
                final Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                intent.putExtra("from", "login");
                // If MainActivity is already in the task, the activities above it are cleared and
                // that instance gets this intent instead of a new one being made. finish() then
                // removes the login screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }

            // Only logs; it does not touch the popup or isClick.
            public void onError() {
                Log.e("OnLoginListener", "onError");
            }
        });
    }

    private void initClickEvent() {
        findViewById(R.id.btn_wx).setOnClickListener(this);
        findViewById(R.id.btn_qq).setOnClickListener(this);
        findViewById(R.id.btn_phone).setOnClickListener(this);
        findViewById(R.id.agreementBtn).setOnClickListener(this);
        findViewById(R.id.gender_man_btn).setOnClickListener(this);
        findViewById(R.id.gender_girl_btn).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The update check runs on every resume, not only on first start.
        CheckUpdateVersionHelper.checkVersionUpdate(this);
        // On return from QQ or WeChat after a login began, the popup is shown again while the
        // result is pending.
        if (isClick) {
            PopLoading.getInstance().setText("正在登录").show(this);
        }
    }

    private void showGender() {
        // A stored gender above 0 means one was chosen earlier (onClick stores 1 or 2), so the
        // picker is skipped and login goes on. Otherwise the picker is shown, and its buttons call
        // login().
        if (PreferenceManager.getInstance().getUserGender() > 0) {
            findViewById(R.id.set_gender_layout).setVisibility(View.INVISIBLE);
            login();
        } else {
            BuriedPointHelper.doBuriedPoint("6");
            findViewById(R.id.set_gender_layout).setVisibility(View.VISIBLE);
            isGenderShow = true;
        }
    }

    private void login() {
        // The match ignores case. "phone" matches neither branch, so nothing happens for it here.
        if (login.equalsIgnoreCase("qq")) {
            openQQLogin(isShowGender);
            // QQ shows the popup here. WeChat shows it only in sendAuthRequest, once the request
            // has been sent.
            PopLoading.getInstance().setText("正在登录").show(this);
            isClick = true;
        } else if (login.equalsIgnoreCase("wx")) {
            wxLogin();
            isClick = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A first Back press (repeat count 0) is always consumed: it closes the picker if it is
        // open, and otherwise shows a toast. So Back never leaves this screen. Held-key repeats
        // and other keys return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (isGenderShow) {
                findViewById(R.id.set_gender_layout).setVisibility(View.INVISIBLE);
                isGenderShow = false;
            } else {
                ToastUtils.getInstance().showToast(this, "请点击“登录”体验更多精彩");
            }
            return true;

        }
        return false;
    }

    public void wxLogin() {
        try {
            // A new API object is made on each call. WeChat must be installed, and its supported
            // API level must be at least the SDK's MIN_SDK_INT; otherwise a toast is shown and no
            // request is sent.
            wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
            if (!wxapi.isWXAppInstalled()) {
                ToastUtils.getInstance().showToast(this, "请先安装微信", Toast.LENGTH_SHORT).show();
            } else if (wxapi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT) {
                ToastUtils.getInstance().showToast(this, "请先更新微信", Toast.LENGTH_SHORT).show();
            } else {
                // The receiver is registered before the request is sent, so the broadcast with the
                // login-code action can be caught.
                registerBroadcastReceiver();
                wxapi.registerApp("YOUR_WX_APP_ID");
                sendAuthRequest();
            }
        } catch (Exception e) {
            // Any exception is only printed, so the user sees no message.
            e.printStackTrace();
        }
    }

    private void sendAuthRequest() {
        final SendAuth.Req req = new SendAuth.Req();
        // The scope and the state string are sent with the auth request.
        req.scope = "snsapi_userinfo";
        req.state = "wx_login";
        wxapi.sendReq(req);
        PopLoading.getInstance().setText("正在登录").show(LoginActivity.this);
    }

    public void registerBroadcastReceiver() {
        // The receiver is created once and reused. It captures isShowGender at the moment it is
        // created, but it is registered again on every call.
        if (weChatLoginReceiver == null) {
            weChatLoginReceiver = new WeChatLoginReceiver(this, isShowGender);
        }
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.pelvonor.chat.action.logincode");
        // 注册广播
        registerReceiver(weChatLoginReceiver, myIntentFilter);
    }

    /**
     * Records the chosen method, then the channel decides whether gender is asked for first.
     */
    private void genderOrNot() {
        if (login.equalsIgnoreCase("qq")) {
            BuriedPointHelper.doBuriedPoint("3");
        }
        if (login.equalsIgnoreCase("wx")) {
            BuriedPointHelper.doBuriedPoint("4");
        }
        // The listed channels set isShowGender and go through showGender. Every other channel logs
        // in directly, with no gender step.
        switch (MyApplication.CHANNEL_NAME) {
            case "qq":
            case "vivo":
            case "oppo":
            case "huawei":
            case "test":
            case "dev":
            case "yaoqing":
                isShowGender = true;
                showGender();
                break;
            default:
                login();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only request code 1, used by all three login buttons, is handled.
            case 1:
                boolean all_granted = true;
                // Any denied entry clears all_granted. Both storage permissions map to the same
                // message, so two denials show it twice.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        all_granted = false;
                        int toastTip = 0;
                        if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])
                                || (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i]))) {
                            toastTip = R.string.no_write_external_storate;
                        }
                        if (toastTip != 0) {
                            Toast.makeText(this, toastTip, Toast.LENGTH_LONG).show();
                        }
                    }
                }
                // Resumes the flow for the button that started the request, as recorded in
                // `login`.
                if (all_granted) {
                    if (login.equalsIgnoreCase("qq")) {
                        genderOrNot();
                    } else if (login.equalsIgnoreCase("wx")) {
                        genderOrNot();
                    } else {
                        loginPhone();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_wx: {
                login = "wx";
                // Uses the same request code 1 that onRequestPermissionsResult handles;
                // genderOrNot runs here only when permissionCheck returns true.
                if (permissionCheck(permissionMustNeedManifest, 1)) {
                    genderOrNot();
                }
            }
            break;
            case R.id.btn_qq: {
                login = "qq";
                if (permissionCheck(permissionMustNeedManifest, 1)) {
                    genderOrNot();
                }
            }
            break;
            case R.id.btn_phone: {
                login = "phone";
                if (permissionCheck(permissionMustNeedManifest, 1)) {
                    loginPhone();
                }
            }
            break;
            case R.id.agreementBtn: {
                // The agreement page URL carries the version code and channel name.
                MyWebView.getInstance().setTitle("用户注册协议")
                        .setUrl(String.format("http://chat.app.example/user/agreement?p=android&v=%d&c=%s", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME))
                        .show(LoginActivity.this);
            }
            break;
            case R.id.gender_man_btn:
                BuriedPointHelper.doBuriedPoint("7");
                // Storing 1 here makes showGender skip the picker next time; the other button
                // stores 2.
                PreferenceManager.getInstance().setUserGender(1);
                findViewById(R.id.set_gender_layout).setVisibility(View.INVISIBLE);
                login();
                break;
            case R.id.gender_girl_btn:
                BuriedPointHelper.doBuriedPoint("8");
                PreferenceManager.getInstance().setUserGender(2);
                findViewById(R.id.set_gender_layout).setVisibility(View.INVISIBLE);
                login();
                break;
        }
    }

    private void loginPhone() {
        BuriedPointHelper.doBuriedPoint("5");
        // Clears isClick so that coming back from the phone screen does not show the loading
        // popup.
        isClick = false;
        startActivity(new Intent(LoginActivity.this, PhoneLoginActivity.class));
    }
}
