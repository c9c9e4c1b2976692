// Stand-in for the WuTa beauty SDK's frame-rate meter (the SDK's own util classes are not in the tree and can't be had).
package com.brivivo.wutasdk.util;

import java.util.HashMap;
import java.util.Map;

/** Counts the frames passed under each name and logs the rate once a second. */
public final class FPSMeter {
    private static final Map<String, long[]> meters = new HashMap<>();

    private FPSMeter() {
    }

    public static synchronized void meter(String name) {
        long now = System.currentTimeMillis();
        long[] m = meters.get(name);
        if (m == null) {
            meters.put(name, new long[]{now, 1});
            return;
        }
        m[1]++;
        if (now - m[0] >= 1000) {
            Logger.log("FPS " + name + ": " + (m[1] * 1000 / (now - m[0])));
            m[0] = now;
            m[1] = 0;
        }
    }
}
