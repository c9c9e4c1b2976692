// Stand-in for the QQ open SDK (Tencent): sign-in and share. There is no QQ app here, so login()
// plays it: the user backs out (onCancel) unless a test's own call (setUserAgrees) has the user
// agree; then the app gets what QQ would: a JSON with access_token, openid, expires_in, pay_token,
// pf and pfkey, through the listener the app registered (posted to the main thread). The openid
// is derived from this device and the app id; the access token is issued by QQ's server side
// (com.pelvonor.stubserver.SignInGateway), which the backend asks. Sharing has no QQ to go to: it
// keeps what it was handed (lastShared) and reports cancel.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.pelvonor.stubserver.SignInGateway;
import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.UUID;

public class Tencent {
    private static final String EXPIRES_IN = "7776000";
    private static IUiListener pendingListener;
    private static JSONObject pendingResult;
    private static volatile boolean userAgrees;

    private final Context context;
    private final QQToken token;

    private Tencent(String appId, Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public void logout(Context context) {
        token.setAccessToken(null, "0");
        token.setOpenId(null);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    /** A test's own call: the user agrees to sign in when QQ asks (else QQ's page is left, a cancel). */
    public static void setUserAgrees(boolean agrees) {
        userAgrees = agrees;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        if (!userAgrees) {
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(listener::onCancel);
            }
            return 0;
        }
        final JSONObject result = new JSONObject();
        try {
            String openId = openIdFor(token.getAppId());
            result.put("ret", 0);
            result.put("openid", openId);
            result.put("access_token", SignInGateway.issue(SignInGateway.QQ, openId));
            result.put("expires_in", EXPIRES_IN);
            result.put("pay_token", randomHex());
            result.put("pf", "openmobile_android");
            result.put("pfkey", randomHex());
            result.put("msg", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        synchronized (Tencent.class) {
            pendingListener = listener;
            pendingResult = result;
        }
        new Handler(Looper.getMainLooper()).post(() -> deliverPending(listener));
        return 0;
    }

    /** Hands a login result that has not been delivered yet to the given listener. */
    public void handleLoginData(Intent data, IUiListener listener) {
        deliverPending(listener);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return deliverPending(listener);
    }

    /** What was last handed to QQ to share (what the QQ app would show), or null. */
    public static Bundle lastShared;

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        lastShared = new Bundle(params);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onCancel);
        }
    }

    private static boolean deliverPending(IUiListener listener) {
        JSONObject result;
        synchronized (Tencent.class) {
            if (pendingResult == null || listener == null) {
                return false;
            }
            result = pendingResult;
            pendingResult = null;
            pendingListener = null;
        }
        listener.onComplete(result);
        return true;
    }

    private String openIdFor(String appId) {
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException ignored) {
        }
        String seed = "qq:" + appId + ":" + (androidId != null ? androidId : context.getPackageName());
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(seed.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(seed.hashCode()).toUpperCase();
        }
    }

    private static String randomHex() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }
}
