// Stand-in for the Alibaba real-person (face) verification SDK. No verification service or
// camera flow exists here, so a started check finishes as not completed: it never passes.
package com.alibaba.security.realidentity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RPVerify {
    private RPVerify() {
    }

    public static void init(Context context) {
    }

    public static void startByNative(Context context, String verifyToken, RPEventListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onFinish(RPResult.AUDIT_NOT, "-1", "verification service unavailable"));
    }
}
