// Stand-in for the Tencent captcha SDK's dialog. There is no captcha service here: show() draws
// nothing and hands the app what the service gives after a solved puzzle, {"ret":0, "appid",
// "ticket", "randstr"}, through the listener (on the main thread). The ticket is random;
// checking it is the backend's job.
package com.tencent.captchasdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.UUID;

public class TCaptchaDialog extends Dialog {
    private final String appId;
    private final TCaptchaVerifyListener listener;
    private final String bizState;
    private boolean answered;

    public TCaptchaDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener,
                          String appId, TCaptchaVerifyListener listener, String bizState) {
        super(context);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        this.appId = appId;
        this.listener = listener;
        this.bizState = bizState;
    }

    @Override
    public void show() {
        if (answered || listener == null) {
            return;
        }
        answered = true;
        JSONObject result = new JSONObject();
        try {
            result.put("ret", 0);
            result.put("appid", appId);
            result.put("ticket", "t" + UUID.randomUUID().toString().replace("-", ""));
            result.put("randstr", "@" + Integer.toString(new SecureRandom().nextInt(0x1000000), 36));
            if (bizState != null) {
                result.put("bizState", bizState);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onVerifyCallback(result));
    }
}
