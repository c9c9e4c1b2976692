/*
 * Wraps the AuthnHelper one-click phone-login SDK: it reads the network and operator type, styles
 * the SDK's auth page, pre-fetches the phone number and runs the login. Two static fields link the
 * calls. initAuthHelper records isSplash and, when it is true, builds a LoginViewHelper that
 * supplies the auth page's content view and receives checkbox, button, page-open and login-result
 * events. loginAuthCM reads those fields after a login result, so its behaviour depends on the
 * latest initAuthHelper call. Results reach callers as integer codes through the CallBack class: 0
 * for success and -1 when no code could be read.
 */
package com.pelvonor.chat.modules;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.cmic.sso.sdk.AuthThemeConfig;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.LoginClickListener;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.constants.Constants;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public class QuickLoginHelper {
    public static final String TAG = "QuickLoginHelper";
    /**
     * Set only by initAuthHelper with splash true, and cleared by that helper's close action;
     * every use checks isSplash and null first.
     */
    private static LoginViewHelper loginViewHelper;
    /**
     * Mode of the most recent initAuthHelper call. It defaults to false, so loginAuthCM closes the
     * SDK page itself unless init was last called with splash.
     */
    private static boolean isSplash;

    private QuickLoginHelper() {

    }

    /**
     * The JVM creates INSTANCE once, when SingletonHolder is first loaded by this call; the static
     * methods do not need it.
     */
    public static QuickLoginHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final QuickLoginHelper INSTANCE = new QuickLoginHelper();
    }


    /**
     * 获取网络类型
     */
    public static int getNetworkType() {
        // Returns 0 when the SDK gives no JSON or no networkType key; otherwise it returns the raw
        // value. For example, 2 is logged as WIFI and returned as 2, and an unlisted value logs
        // the no-network message but is still returned.
        AuthnHelper mAuthHelper = AuthnHelper.getInstance(MyApplication.applicationContext);
        JSONObject net = mAuthHelper.getNetworkType(MyApplication.applicationContext);
        if (net == null) {
            return 0;
        }
        if (net.has("networkType")) {
            int type = net.optInt("networkType");
            switch (type) {
                case 1:
                    Log.w(TAG, "getNetworkType: 流量");
                    break;
                case 2:
                    Log.w(TAG, "getNetworkType: WIFI");
                    break;
                case 3:
                    Log.w(TAG, "getNetworkType: 流量数据 WIFI 同开");
                    break;
                default:
                    Log.w(TAG, "getNetworkType: 没开wifi，没有流量");
                    break;
            }
            return type;
        }
        return 0;
    }

    /**
     * 获取运营商类型
     */
    public static int getOperatorType() {
        // Reads the same getNetworkType JSON but its operatorType key. 0 means no data, values 1
        // to 3 get operator names in the log, and any other value is returned unchanged.
        AuthnHelper mAuthHelper = AuthnHelper.getInstance(MyApplication.applicationContext);
        JSONObject net = mAuthHelper.getNetworkType(MyApplication.applicationContext);
        if (net == null) {
            return 0;
        }
        if (net.has("operatorType")) {
            int type = net.optInt("operatorType");
            switch (type) {
                case 1:
                    Log.w(TAG, "getOperatorType: 中国移动");
                    break;
                case 2:
                    Log.w(TAG, "getOperatorType: 中国联通");
                    break;
                case 3:
                    Log.w(TAG, "getOperatorType: 中国电信");
                    break;
                default:
                    Log.w(TAG, "getOperatorType: 不是三大运营商");
                    break;
            }
            return type;
        }
        return 0;
    }

    public static void initAuthHelper(Context context) {
        // Default setup with no dialog, the box unchecked, no splash and no callback: no
        // LoginViewHelper is built, and loginAuthCM closes the SDK page after a result.
        initAuthHelper(context, false, false, false, null);
    }

    public static void initAuthHelper(Context context, boolean isDialog, boolean isCheck, boolean splash, Function0<Unit> callBack) {
        // Stored before the builder because the listeners below read this static field when they
        // fire, not the parameter.
        isSplash = splash;
        AuthnHelper.setDebugMode(false);
        AuthnHelper mAuthHelper = AuthnHelper.getInstance(MyApplication.applicationContext);

        if (isSplash) {
            // Each splash init replaces the helper; its close action quits the SDK page and drops
            // the reference.
            loginViewHelper = new LoginViewHelper(context, isDialog, () -> {
                AuthnHelper.getInstance(MyApplication.applicationContext).quitAuthActivity();
                loginViewHelper = null;
                return null;
            });
        }

        // The number colour is white when isXiaoXinDong() is true and dark grey otherwise; sizes
        // and offsets go straight to the SDK builder.
        AuthThemeConfig.Builder builder = new AuthThemeConfig.Builder()
                //设置号码栏属性(字体，字体色彩)
                .setNumberColor(MyApplication.getInstance().isXiaoXinDong() ? Color.WHITE : 0xFF111111)
                .setNumberSize(34, true)
                .setFitsSystemWindows(true)
                .setNumFieldOffsetY_B(285)
                .setAppLanguageType(0) // (0:中文，1：英文)
                //设置登录按钮文字色彩大小粗体
                .setLogBtnText(MyApplication.getInstance().getString(R.string.login_with_one_click_phone_num), Color.WHITE, 16, true)
                //设置登录按钮图片
                .setLogBtnImgPath("selector_quick_login")
                .setLogBtn(-1, 52)
                .setLogBtnOffsetY_B(192)
                .setLogBtnMargin(40, 40)
                .setCheckBoxListener((context1, jsonObject) -> {
                    // Checkbox, login-button and page-open events are forwarded to loginViewHelper
                    // only in splash mode with a helper present.
                    if (isSplash && loginViewHelper != null) {
                        loginViewHelper.checkQuickLogin();
                    }
                })
                .setLogBtnClickListener(new LoginClickListener() {
                    @Override
                    public void onLoginClickStart(Context context, JSONObject data) {
                        if (isSplash && loginViewHelper != null) {
                            loginViewHelper.quickClick();
                        }
                    }

                    @Override
                    public void onLoginClickComplete(Context context, JSONObject data) {

                    }
                })
                .setPrivacyAlignment(MyApplication.getInstance().getString(R.string.quick_login_privacy1),
                        MyApplication.getInstance().getString(R.string.quick_login_privacy2),
                        "http://m.chatapp.example/user/agreement?title=%E7%94%A8%E6%88%B7%E6%B3%A8%E5%86%8C%E5%8D%8F%E8%AE%AE&timeout=10000&transparent=0&show_progress=1&show_title_bar=1&error_close_page=1&enable_pull_to_refresh=0&n="
                                + MyApplication.getInstance().getPackageNameEnum().getN(),
                        MyApplication.getInstance().getString(R.string.quick_login_privacy3),
                        "http://m.chatapp.example/user/privacy_agreement?title=%E9%9A%90%E7%A7%81%E6%9D%83%E4%BF%9D%E6%8A%A4%E6%94%BF%E7%AD%96&timeout=10000&transparent=0&show_progress=1&show_title_bar=1&error_close_page=1&enable_pull_to_refresh=0&n="
                                + MyApplication.getInstance().getPackageNameEnum().getN(),
                        null, null, null, null)
                .setPrivacyText(10, 0xFF666666, 0xFFFF4D81, false, false)
                .setPrivacyOffsetY_B(30)
                .setPrivacyMargin(65, 65)
                //设置隐私栏checkBox图片
                .setCheckBoxImgPath("pic_pass", "pic_nor", 16, 16)
                .setPrivacyState(false)
                .setCheckTipText(MyApplication.getInstance().getString(R.string.agreement_toast))
                .setAuthPageActIn("slide_in_right", "anim_no")
                .setAuthPageActOut("anim_no", "slide_out_right");
        // The helper's custom content view is added to the auth page only in splash mode with a
        // helper present.
        if (isSplash && loginViewHelper != null) {
            builder.setAuthContentView(loginViewHelper.init());
        }
        // Set later on the same builder, this overrides the earlier setPrivacyState(false), so the
        // privacy box starts checked when isShengYue() is true.
        if (MyApplication.getInstance().isShengYue()) {
            builder.setPrivacyState(true);
        }
        mAuthHelper.setAuthThemeConfig(builder.build());
        // When the auth page opens, the caller's callback runs first, then the helper's onCreate,
        // then the checkbox is set to isCheck.
        mAuthHelper.setPageInListener((viewType, jsonObject) -> {
            if (isSplash && loginViewHelper != null) {
                if (callBack != null) {
                    callBack.invoke();
                }
                loginViewHelper.onCreate();
                loginViewHelper.setCheckBoxValue(isCheck);
            }
        });
    }

    /**
     * 预取号
     *
     * @param callBack 回调
     *                 0 成功
     *                 其他为 resultCode，无法获取时为 -1
     */
    public static void getCMPhoneInfo(CallBack callBack) {
        // Pre-fetch result: "103000" maps to 0, any other numeric resultCode is passed on as an
        // int, and a null JSON or missing key leaves -1. For example, "103000" gives 0 and "12345"
        // gives 12345.
        AuthnHelper mAuthHelper = AuthnHelper.getInstance(MyApplication.applicationContext);
        mAuthHelper.getPhoneInfo(Constants._CM_APP_ID_, Constants._CM_APP_KEY_, (viewType, jsonObject) -> {
            int MODE = -1;
            if (jsonObject != null) {
                Log.w(TAG, "getCMPhoneInfo: SDKRequestCode: " + viewType + " JSONObject:" + jsonObject.toString());
                if (jsonObject.has("resultCode")) {
                    String resultCode = jsonObject.optString("resultCode");
                    if (TextUtils.equals("103000", resultCode)) {
                        MODE = 0;
                    } else {
                        try {
                            // A non-numeric code throws NumberFormatException, which is caught
                            // here, so MODE stays -1.
                            MODE = Integer.parseInt(resultCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (callBack != null) {
                callBack.onCallBack(MODE);
            }
        });
    }

    /**
     * 一键登录
     *
     * @param callBack 回调
     *                 0 登录成功，附带 token
     *                 其他为 resultCode，无法获取时为 -1
     */
    public static void loginAuthCM(CallBack callBack) {
        AuthnHelper mAuthHelper = AuthnHelper.getInstance(MyApplication.applicationContext);
        mAuthHelper.loginAuth(Constants._CM_APP_ID_, Constants._CM_APP_KEY_, (viewType, jsonObject) -> {
            int MODE = -1;
            // token stays empty unless the success code arrives with a token key.
            String token = "";
            if (jsonObject != null) {
                Log.w(TAG, "loginAuthCM: SDKRequestCode: " + viewType + " resultCode:" + jsonObject.optString("resultCode"));
                // A reply without resultCode, like a null reply, shows a toast with the raw JSON
                // and still reports -1 to the caller.
                if (!jsonObject.has("resultCode")) {
                    ToastUtils.getInstance().showToast(MyApplication.getInstance().getString(R.string.one_click_login) + " jsonObject: " + jsonObject.toString());
                } else {
                    String resultCode = jsonObject.optString("resultCode");
                    if (TextUtils.equals("103000", resultCode)) {
                        //获取了token
                        MODE = 0;
                        if (jsonObject.has("token")) {
                            token = jsonObject.optString("token");
                        }
                    } else if (TextUtils.equals("200020", resultCode)) {
                        // For code "200020" the lambda returns at once: no callback, no page close
                        // and no quickHandle.
                        return;
                    } else {
                        try {
                            MODE = Integer.parseInt(resultCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                ToastUtils.getInstance().showToast(MyApplication.getInstance().getString(R.string.one_click_login) + " jsonObject: " + "null");
            }

            if (callBack != null) {
                callBack.onCallBack(MODE, token);
            }

            // In non-splash mode the SDK page is closed here after every reported result; in
            // splash mode the code and token are passed to the helper instead.
            if (!isSplash) {
                AuthnHelper.getInstance(MyApplication.applicationContext).quitAuthActivity();
            } else if (loginViewHelper != null) {
                loginViewHelper.quickHandle(MODE, token);
            }
        });
    }


    /**
     * Callers override only the overload they need, and the others stay empty. getCMPhoneInfo
     * calls the one-int form and loginAuthCM calls the int-and-token form.
     */
    public abstract static class CallBack {
        public void onCallBack(int MODE) {

        }

        public void onCallBack(int MODE, String token) {

        }

        public void onCallBack(int MODE, String accessCode, String authCode) {

        }
    }
}
