/*
 * Keeps the device orientation and the screen rotation in a small parameter buffer that native
 * code reads: slot 0 holds the raw sensor angle, slot 1 that angle snapped to a multiple of 90,
 * and slot 2 the display rotation in degrees. The single instance registers with CameraListenerHub
 * when created and hands the buffer to NativeBridge in onNativeReady. start enables the sensor
 * listener, which keeps slots 0 and 1 current, and stop disables it.
 */
package com.brivivo.wutasdk.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import com.brivivo.wutasdk.CameraListenerHub;
import com.brivivo.wutasdk.jni.NativeBridge;
import com.brivivo.wutasdk.jni.NativeListener;
import com.brivivo.wutasdk.jni.pipe.SmallParamBuffer;

/**
 * Tracks device orientation and screen rotation and passes them to native code.
 */
public final class OrientationTracker implements NativeListener {

    /**
     * Created when the class loads, which also registers it with the hub.
     */
    public static final OrientationTracker instance = new OrientationTracker();

    private OrientationEventListener orientationListener;

    int orientation = 0;
    int rawDegrees = 0;

    final SmallParamBuffer orientationSink;

    private OrientationTracker() {
        orientationSink = new SmallParamBuffer();
        CameraListenerHub.INSTANCE.registerCallback(this);
    }

    /**
     * Only an Activity exposes the display rotation here; other contexts, ROTATION_0 and any
     * exception give 0.
     */
    private static int getScreenRotation(Context context) {
        int screenRotation = 0;
        if (context instanceof Activity) {
            try {
                WindowManager windowService = ((Activity) context).getWindowManager();
                int rotation = windowService.getDefaultDisplay().getRotation();
                switch (rotation) {
                    case Surface.ROTATION_270:
                        screenRotation = 270;
                        break;
                    case Surface.ROTATION_180:
                        screenRotation = 180;
                        break;
                    case Surface.ROTATION_90:
                        screenRotation = 90;
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return screenRotation;
    }

    /**
     * Only disables the listener; it stays allocated for the next start.
     */
    public void stop() {
        try {
            if (orientationListener != null) {
                orientationListener.disable();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void start(Context ctx) {
        try {
            // The listener is created once and reused across start and stop.
            if (null == orientationListener) {
                orientationListener = new DeviceOrientationListener(this, ctx, SensorManager.SENSOR_DELAY_UI);
            }
            if (orientationListener.canDetectOrientation()) {
                orientationListener.enable();
            } else {
                // Without an orientation sensor both angles are published as 0.
                rawDegrees = orientation = 0;
                orientationSink.setInt(0, 0);
                orientationSink.setInt(1, orientation);
            }

            // Screen rotation is read only here, so it reflects the display at the time start is
            // called.
            final int screenRotation = getScreenRotation(ctx);
            orientationSink.setInt(2, screenRotation);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onNativeReady() {
        NativeBridge.readBuffer(orientationSink.getByteBuffer());
    }
}
