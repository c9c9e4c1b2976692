// Stand-in for the Baidu location SDK's obfuscated indoor sensor state (com.baidu.location.indoor.l):
// only what its sensor listener m reads and writes. No indoor positioning service exists here.
package com.baidu.location.indoor;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

class l {
    /** Whether readings go to the recorder (a_2) as well. */
    boolean k;
    /** Moving state: 1 moving, 0 still. */
    int n;
    /** Counts of accelerometer and orientation readings. */
    int v;
    int w;
    /** The last raw accelerometer reading. */
    float[] q;
    /** Ring buffer of the last N headings and its write index. */
    final int N = 5;
    final float[] P = new float[N];
    int O;
    /** Whether the orientation sensor gives usable headings (i()). */
    boolean Q;
    /** Heading (smoothed), pitch and roll. */
    final double[] r = new double[3];
    /** The sensor manager, the listener registered with it and the orientation sensor. */
    SensorManager d;
    SensorEventListener b;
    Sensor h;
    /** Gravity as the low-pass part of the accelerometer readings. */
    private final float[] gravity = new float[3];

    /** A sensor that keeps giving one heading is taken as not working: usable when the last N differ. */
    boolean i() {
        for (float heading : P) {
            if (heading != P[0]) return true;
        }
        return false;
    }

    /** The acceleration without gravity: a high-pass filter (gravity follows the readings at 0.8). */
    static float[] access$12000(l s, float x, float y, float z) {
        float[] in = {x, y, z};
        float[] out = new float[3];
        for (int i = 0; i < 3; i++) {
            s.gravity[i] = 0.8f * s.gravity[i] + 0.2f * in[i];
            out[i] = in[i] - s.gravity[i];
        }
        return out;
    }

    /** Heading blend: weight of the previous heading (degrees), taking the short way round 0/360. */
    static double access$11600(l s, double previous, double heading, double weight) {
        if (heading - previous > 180) heading -= 360;
        else if (previous - heading > 180) heading += 360;
        double blended = weight * previous + (1 - weight) * heading;
        return (blended + 360) % 360;
    }
}
