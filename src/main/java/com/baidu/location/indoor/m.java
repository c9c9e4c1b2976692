/*
 * Receives accelerometer, orientation and gyroscope events and writes the results into fields of
 * the enclosing l instance. Each event's values are copied first. When k and a_2.b() are both
 * true, the copy is passed to a_2.a along with a per-sensor code. Acceleration then drives the
 * two-state flag n. The first orientation value fills a reusable buffer and feeds the smoothed
 * r[0]. Gyroscope data is only forwarded.
 */
package com.baidu.location.indoor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.baidu.location.indoor.mapversion.a_2;

/**
 * Holds its l instance in a, and all state it reads or updates lives there.
 */
class m implements SensorEventListener {
    final l a;

    m(l outer) {
        this.a = outer;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Other sensor types are ignored.
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                float[] acceleration = event.values.clone();

                // q gets its own copy, so the reassignment of acceleration below leaves q
                // unchanged.
                this.a.q = acceleration.clone();
                if (this.a.k && a_2.b()) {
                    a_2.a(1, acceleration, event.timestamp);
                }

                acceleration = l.access$12000(this.a, acceleration[0], acceleration[1], acceleration[2]);
                // The state check runs only once counter v reaches 20. Before that, events just
                // update q. There is a gap between the two thresholds: with n at 0, filtered (1.5,
                // 1.5, 0.5) gives 2.25+2.25+0.25 = 4.75 > 4.0 and sets n to 1. n returns to 0 only
                // below 0.01, so values in between keep the current state.
                if (++this.a.v >= 20) {
                    // squared magnitude of the filtered acceleration decides the moving state
                    double squaredMagnitude = acceleration[0] * acceleration[0] + acceleration[1] * acceleration[1] + acceleration[2] * acceleration[2];
                    if (this.a.n == 0) {
                        if (squaredMagnitude > 4.0D)
                            this.a.n = 1;
                    } else if (squaredMagnitude < 0.01f) {
                        this.a.n = 0;
                    }
                }
                break;
            case Sensor.TYPE_ORIENTATION:
                float[] orientation = event.values.clone();
                if (this.a.k && a_2.b()) {
                    a_2.a(5, orientation, event.timestamp);
                }
                // ring buffer of the latest headings
                this.a.P[this.a.O] = orientation[0];
                this.a.O++;
                // The write index wraps to 0 when it reaches N, so the slots are reused in turn.
                if (this.a.O == this.a.N) {
                    this.a.O = 0;
                }
                // Once w reaches 20, every event re-evaluates i() and stores the result in Q. A
                // false result calls unregisterListener on d with b and h. r[0] combines its prior
                // value with the new azimuth through access$11600 using 0.7, while pitch and roll
                // are copied unchanged.
                if (++this.a.w >= 20) {
                    this.a.Q = this.a.i();
                    if (!this.a.Q) {
                        this.a.d.unregisterListener(this.a.b, this.a.h);
                    }
                    this.a.r[0] = l.access$11600(this.a, this.a.r[0], orientation[0], 0.7);
                    this.a.r[1] = orientation[1];
                    this.a.r[2] = orientation[2];
                }
                break;
            case Sensor.TYPE_GYROSCOPE:
                float[] rotationRate = event.values.clone();
                if (this.a.k && a_2.b()) {
                    a_2.a(4, rotationRate, event.timestamp);
                }
                break;
            default:
                break;
        }
    }
}
