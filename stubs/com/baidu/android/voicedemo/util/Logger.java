// Stand-in for the Baidu ASR sample's logger, which echoes log lines to a Handler; nothing is
// logged through it here, so only the handler is kept.
package com.baidu.android.voicedemo.util;

import android.os.Handler;

public class Logger {
    private static Handler handler;

    private Logger() {
    }

    public static void setHandler(Handler h) {
        handler = h;
    }
}
