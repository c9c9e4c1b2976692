/*
 * Forwards orientation sensor angles to the tracker, storing the raw and the 90-degree-snapped
 * values and publishing them to buffer slots 0 and 1.
 */
package com.brivivo.wutasdk.camera;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

final class DeviceOrientationListener extends OrientationEventListener {

    private OrientationTracker owner;

    DeviceOrientationListener(OrientationTracker forObject, Context context, int rate) {
        super(context, SensorManager.SENSOR_DELAY_UI);
        this.owner = forObject;
    }

    @Override
    public void onOrientationChanged(int deviceDegrees) {
        final int normalizedDegrees = (deviceDegrees % 360);
        // Adding 45 rounds to the nearest quarter turn: 44 gives 0, 46 gives 90, 350 gives 360 and
        // then 0.
        owner.orientation = (((normalizedDegrees + 45) / 90) * 90) % 360;
        owner.rawDegrees = normalizedDegrees;
        owner.orientationSink.setInt(0,owner.rawDegrees);
        owner.orientationSink.setInt(1,owner.orientation);
    }
}
