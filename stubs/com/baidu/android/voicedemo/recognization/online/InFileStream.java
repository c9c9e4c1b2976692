// Stand-in for the Baidu ASR sample's audio-file input; only the context it reads from is kept.
package com.baidu.android.voicedemo.recognization.online;

import android.content.Context;

public class InFileStream {
    private static Context context;

    private InFileStream() {
    }

    public static void setContext(Context ctx) {
        context = ctx != null ? ctx.getApplicationContext() : null;
    }
}
