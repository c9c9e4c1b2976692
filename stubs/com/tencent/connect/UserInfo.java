// Stand-in for the QQ open SDK's profile request. No QQ server is reached: for a valid session
// the listener gets a profile JSON (ret 0) built from the session's openid; without one, an error.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (listener == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        if (token == null || !token.isSessionValid()) {
            main.post(() -> listener.onError(new UiError(100030, "no valid QQ session", null)));
            return;
        }
        JSONObject profile = new JSONObject();
        try {
            String openId = token.getOpenId();
            profile.put("ret", 0);
            profile.put("msg", "");
            profile.put("nickname", "QQ" + openId.substring(0, Math.min(6, openId.length())));
            profile.put("gender", "");
            profile.put("figureurl_qq_1", "");
            profile.put("figureurl_qq_2", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(() -> listener.onComplete(profile));
    }
}
