/*
 * Routes SDK log lines into the app's Log utility, with the log method chosen from the numeric
 * level.
 */
package com.torvalia.trtclibrary;

import com.pelvonor.chat.refactor.util.Log;
import com.tencent.trtc.TRTCCloudListener;

public class TRTCLogListenerImpl extends TRTCCloudListener.TRTCLogListener {

    private static final String TAG = TRTCLogListenerImpl.class.getSimpleName();

    public TRTCLogListenerImpl() {

    }

    @Override
    public void onLog(String log, int level, String module) {
        String message = "Lv[" + level + "] module [" + module + "]: " + log;
        // Levels 0 to 3 map to verbose, debug, info and warn, and any other value, negative
        // included, logs as an error. For example, level 2 from module m logs "Lv[2] module [m]:
        // text" at info.
        if (level == 0) {
            Log.v(TAG, message);
        } else if (level == 1) {
            Log.d(TAG, message);
        } else if (level == 2) {
            Log.i(TAG, message);
        } else if (level == 3) {
            Log.w(TAG, message);
        } else {
            Log.e(TAG, message);
        }
    }
}
