// Stand-in for the Baidu location SDK's obfuscated indoor sensor recorder
// (com.baidu.location.indoor.mapversion.a_2): only the two members the sensor listener m calls.
// Nothing here turns the recorder on, so b() answers false until it is.
package com.baidu.location.indoor.mapversion;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private static volatile boolean recording;
    /** Recorded readings: type, timestamp (ns) and values. */
    private static final List<Object[]> readings = new ArrayList<>();

    /** Whether the recorder is on. */
    public static boolean b() {
        return recording;
    }

    /** Records one reading of a sensor type (1 accelerometer, 4 gyroscope, 5 orientation). */
    public static synchronized void a(int type, float[] values, long timestamp) {
        readings.add(new Object[]{type, timestamp, values.clone()});
    }
}
