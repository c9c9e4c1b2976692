/*
 * Sends each TRTC SDK log line to Logcat under this class's tag, prefixed with its level and
 * module.
 */
package com.torvalia.roomlibrary.trtclibrary;

import android.util.Log;

import com.tencent.trtc.TRTCCloudListener;

public class TRTCLogListenerImpl extends TRTCCloudListener.TRTCLogListener {
    private static final String TAG = TRTCLogListenerImpl.class.getSimpleName();

    public TRTCLogListenerImpl() {
    }

    /**
     * SDK 日志回调，按等级输出到 Logcat
     *
     * @param log    日志内容
     * @param level  信息等级
     * @param module 所属模块
     */
    @Override
    public void onLog(String log, int level, String module) {
        String content = "Lv[" + level + "] module [" + module + "]: " + log;
        // Levels 0 to 3 map to verbose, debug, info and warning; any other value, including
        // negatives, is logged as an error.
        if (level == 0) {
            Log.v(TAG, content);
        } else if (level == 1) {
            Log.d(TAG, content);

        } else if (level == 2) {
            Log.i(TAG, content);

        } else if (level == 3) {
            Log.w(TAG, content);

        } else {
            Log.e(TAG, content);

        }
    }
}
