/*
 * Thin static wrappers over android.util.Log that send verbose, info, debug and error messages
 * under one fixed tag, so callers pass only the message text.
 */
package com.bytedance.labcv.effectsdk.library;

import android.util.Log;

public class LogUtils {
    final static private String TAG = "bef_effect_ai";

    static public void v(String msg) {
        Log.v(TAG, msg);
    }

    static public void i(String msg) {
        Log.i(TAG, msg);
    }

    static public void d(String msg) {
        Log.d(TAG, msg);
    }

    static public void e(String msg) {
        Log.e(TAG, msg);
    }
}
