/*
 * Signs a user in to the Tencent IM service and prepares offline push after a successful login.
 * imLogin turns an identifier and signature into a TIMUser and logs in asynchronously. If either
 * value is blank, or if the login fails, it calls UserHelper's getLoginUser instead. On success it
 * shows a toast, turns offline push on, registers the device's vendor push token and then calls
 * the optional listener.
 */
package com.pelvonor.chat.thridparty.ilive;

import android.os.Build;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMOfflinePushSettings;
import com.tencent.TIMOfflinePushToken;
import com.tencent.TIMUser;
import com.tencent.TIMValueCallBack;

import java.util.Locale;

/**
 * 登录信令服务器
 */

public class LoginHelper {

    // IM 服务分配的应用 ID 与账号类型
    private static final int SDK_APPID = 0;
    private static final int ACCOUNT_TYPE = 0;


    /**
     * These are the callbacks for login and logout outcomes; LogoutCallback calls logoutSucc after
     * a successful IM logout.
     */
    public interface iliveLoginCallback {

        /**
         * 登录回调
         */
        void loginSucc();

        void loginFail();

        /**
         * 登出回调
         */
        void logoutSucc();
    }


    /**
     * IM登录
     *
     * @param identifier id
     * @param userSig    sig
     */
    public void imLogin(String identifier, String userSig, final TIMLoginListener listener) {
        // A null or whitespace-only identifier or signature skips the IM login completely.
        if (identifier == null || identifier.trim().isEmpty() || userSig == null || userSig.trim().isEmpty()) {
            UserHelper.getInstance().getLoginUser();
        } else {
            TIMUser timUser = new TIMUser();
            timUser.setAccountType(String.valueOf(ACCOUNT_TYPE));
            timUser.setAppIdAt3rd(String.valueOf(SDK_APPID));
            timUser.setIdentifier(identifier);
            // The login is asynchronous, so imLogin returns before either callback has run.
            TIMManager.getInstance().login(SDK_APPID, timUser, userSig, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    Log.e("imLogin", "error:" + code + " errMsg: " + desc);
                    UserHelper.getInstance().getLoginUser();
                }

                @Override
                public void onSuccess() {
                    Log.e("imLogin", "success: " + TIMManager.getInstance().getLoginUser());
                    ToastUtils.getInstance().showToast(MyApplication.applicationContext, "登录成功");

                    // The current push settings are fetched, switched on and written back; an
                    // error while fetching is ignored, and then push stays as it was.
                    TIMManager.getInstance().getOfflinePushSettings(new TIMValueCallBack<TIMOfflinePushSettings>() {
                        @Override
                        public void onError(int i, String s) {

                        }

                        @Override
                        public void onSuccess(TIMOfflinePushSettings timOfflinePushSettings) {
                            timOfflinePushSettings.setEnabled(true);
                            TIMManager.getInstance().configOfflinePushSettings(timOfflinePushSettings);
                        }
                    });
                    // This runs at once and does not wait for the push-settings callback above, so
                    // the two steps may finish in either order.
                    initMiAndHuaWeiToken();
                    // The listener is optional; LoginRetryRunnable passes null.
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            });
        }
    }

    /**
     * 登录成功后初始化第三方推送token
     */
    private void initMiAndHuaWeiToken() {
        String phoneManufacturer = Build.MANUFACTURER;
        // The manufacturer is lowercased with Locale.ENGLISH so the match does not depend on the
        // device's language, and devices from other makers register no push token.
        if (phoneManufacturer.toLowerCase( Locale.ENGLISH ).contains("xiaomi")) {
            TIMOfflinePushToken param = new TIMOfflinePushToken();
            param.setToken(PreferenceManager.getInstance().getMiPushRegid());
            // Each vendor's token goes with its own fixed business id, which keeps the Xiaomi and
            // Huawei registrations apart.
            param.setBussid(2228L);
            TIMManager.getInstance().setOfflinePushToken(param);
        } else if (phoneManufacturer.toLowerCase( Locale.ENGLISH ).contains("huawei")) {
            TIMOfflinePushToken param = new TIMOfflinePushToken();
            param.setToken(PreferenceManager.getInstance().getHuaweiRequesttoken());
            param.setBussid(2229L);
            TIMManager.getInstance().setOfflinePushToken(param);
        }
    }
}
