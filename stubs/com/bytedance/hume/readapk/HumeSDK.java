// Stand-in for the ByteDance Hume channel SDK, which reads a channel written into the installed
// package. This build writes none, so no channel is found (null), and the app keeps its own.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    private HumeSDK() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
