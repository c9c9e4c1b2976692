/*
 * Wraps a Tencent instance bound to one Activity for QQ login and sharing. doQQLogin drops any
 * valid session before logging in. loginListener parses the returned JSON, stores the token and
 * openid on the Tencent instance, and then calls the QQLoginCallBack. The owning Activity must
 * forward its activity results to onActivityResult or onActivityResultShare, which pass them to
 * the SDK with loginListener or shareListener. Share success for two request codes is also
 * reported to QQShareListener.
 */
package com.pelvonor.chat.thridparty.openqq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelvonor.chat.refactor.constants.Constants;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLoginHelper {
    private QQLoginCallBack qqLoginCallBack;
    private QQShareListener qqShareListener;
    private Tencent mTencent;
    private Activity mActivity;

    public QQLoginHelper(Activity activity) {
        mActivity = activity;
        mTencent = Tencent.createInstance(Constants._TENCENT_APP_ID_, activity);
    }


    public void doQQLogin(QQLoginCallBack qqLoginCallBack) {
        // A valid session is logged out first, so the next check passes and each call starts a
        // fresh login.
        if (mTencent.isSessionValid()) {
            mTencent.logout(mActivity);
        }
        if (!mTencent.isSessionValid()) {
            mTencent.login(mActivity, "all", loginListener);
        }
        // Stored after login starts; loginListener reads it only when the login completes.
        this.qqLoginCallBack = qqLoginCallBack;
    }

    public void setQqShareListener(QQShareListener qqShareListener) {
        this.qqShareListener = qqShareListener;
    }

    public void logout() {
        mTencent.logout(mActivity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Recreated when null, so forwarded results always have an instance to handle them.
        if (mTencent == null) {
            mTencent = Tencent.createInstance(Constants._TENCENT_APP_ID_, mActivity);
        }
        // handleLoginData runs only for request 10100 with result 11101; onActivityResultData
        // below then receives every result, routed to loginListener.
        if (requestCode == 10100) {
            if (resultCode == 11101) {
                mTencent.handleLoginData(data, loginListener);
            }
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);

    }

    public void doShare(Bundle params) {
        mTencent.shareToQQ(mActivity, params, shareListener);
    }

    public void onActivityResultShare(int requestCode, int resultCode, Intent data) {
        if (mTencent == null) {
            mTencent = Tencent.createInstance(Constants._TENCENT_APP_ID_, mActivity);
        }
        if (requestCode == 10100) {
            if (resultCode == 11101) {
                mTencent.handleLoginData(data, loginListener);
            }
            mTencent.onActivityResult(requestCode, resultCode, data);
        }

        // Only RESULT_OK for request 10103 or 10104 reports success, as qq and qzone respectively;
        // cancels and other codes do not notify QQShareListener.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10103) {
                if (qqShareListener != null) {
                    qqShareListener.shareQQSuccess("qq");
                }
            } else if (requestCode == 10104) {
                if (qqShareListener != null) {
                    qqShareListener.shareQQSuccess("qzone");
                }
            }
        }

        // The SDK's share result goes to shareListener, which only logs errors and cancels.
        Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);

    }

    /**
     * onComplete forwards to doComplete, an empty hook that subclasses override; errors and
     * cancels are only logged, and warnings are ignored.
     */
    public static class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            doComplete(response);
        }

        protected void doComplete(Object values) {
        }

        @Override
        public void onError(UiError e) {
            Log.e("onError:","code:" + e.errorCode + ", msg:"
                    + e.errorMessage + ", detail:" + e.errorDetail);
        }

        @Override
        public void onCancel() {
            Log.e("onCancel","");
        }
        @Override
        public void onWarning(int code) {
        }

    }

    //登录监听
    IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(Object values) {
            try {
                JSONObject jsonResponse = (JSONObject) values;
                // getString throws JSONException if any of these six keys is missing, which skips
                // both the token update and loginSuccess.
                String expiresIn = jsonResponse.getString("expires_in");
                long now = System.currentTimeMillis();
                long expiration = now + Long.parseLong(expiresIn);
                String qqToken = jsonResponse.getString("access_token");
                String openId = jsonResponse.getString("openid");
                String pay_token = jsonResponse.getString("pay_token");
                String pf = jsonResponse.getString("pf");
                String pfkey = jsonResponse.getString("pfkey");
                // Token and openid are applied only when all three values are non-empty, yet
                // loginSuccess below is called either way.
                if (!TextUtils.isEmpty(qqToken) && !TextUtils.isEmpty(expiresIn)
                        && !TextUtils.isEmpty(openId)) {
                    mTencent.setAccessToken(qqToken, expiresIn);
                    mTencent.setOpenId(openId);
                }

                if (qqLoginCallBack != null) {
                    qqLoginCallBack.loginSuccess();
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };

    //分享监听
    private BaseUiListener shareListener = new BaseUiListener();


    public static interface QQLoginCallBack {

        public void loginSuccess();

    }

    public static interface QQShareListener {

        public void shareQQSuccess(String type);

    }
}
