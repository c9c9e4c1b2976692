package com.torvalia.wtbeautylibrary.utils;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Debug log of the beauty library's camera and recorder code: e/i write to the Android log, and
 * beg/end time a named step.
 */
public final class D {
    private static final String TAG = "WTBeauty";
    private static final Map<String, Long> STARTS = new HashMap<>();

    private D() {
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static synchronized void beg(String step) {
        STARTS.put(step, SystemClock.elapsedRealtime());
    }

    /** Logs how long step took since its beg. */
    public static synchronized void end(String step) {
        Long start = STARTS.remove(step);
        if (start != null) {
            Log.i(TAG, step + ": " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
