// Stand-in for the WuTa beauty SDK's logger (the SDK's own util classes are not in the tree and can't be had).
package com.brivivo.wutasdk.util;

import android.util.Log;

/** Writes the SDK's messages to the Android log under the tag "WTSDK" or the one given. */
public final class Logger {
    private static final String TAG = "WTSDK";

    /** When false, the debug messages (log) are left out; info, warn and error always go out. */
    public static boolean debug;

    private Logger() {
    }

    public static void log(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    public static void log(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
