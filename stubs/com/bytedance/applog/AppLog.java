// Stand-in for the ByteDance AppLog analytics SDK: accepts the app's calls and records nothing remote.
package com.bytedance.applog;

import android.content.Context;

public class AppLog {
    private AppLog() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
