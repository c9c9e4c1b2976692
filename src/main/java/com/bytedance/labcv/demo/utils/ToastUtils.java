/*
 * Shows short toasts through a Context held in a static field and set by init. A show call made
 * before init only logs a debug message.
 */
package com.bytedance.labcv.demo.utils;

import android.content.Context;
import android.widget.Toast;

import com.bytedance.labcv.effectsdk.library.LogUtils;

public class ToastUtils {
    private static Context mAppContext;

    public static void init(Context context) {
        mAppContext = context;
    }

    public static void show(String text) {
        if (mAppContext == null) {
            LogUtils.d("ToastUtils not inited with Context");
            return;
        }
        Toast.makeText(mAppContext, text, Toast.LENGTH_SHORT).show();
    }

}
