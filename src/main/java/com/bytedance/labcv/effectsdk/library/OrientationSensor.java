/*
 * Tracks the device's physical rotation through one shared OrientationEventListener and keeps the
 * last reading, snapped to 0, 90, 180 or 270 degrees, in static state. Until start runs, or when
 * the device cannot report orientation, both getters return 0 or its Rotation equivalent. stop
 * disables the listener so a later start can build a new one.
 */
package com.bytedance.labcv.effectsdk.library;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

import com.bytedance.labcv.effectsdk.BytedEffectConstants;

public class OrientationSensor {
    private static OrientationEventListener mOrientationListener;
    private static int mOrientation;

    public static void start(Context context) {
        // Repeated start calls do nothing while a listener exists, so only one is registered at a
        // time.
        if (mOrientationListener != null) {
            return;
        }

        mOrientationListener = new OrientationEventListener(context,
                SensorManager.SENSOR_DELAY_NORMAL){
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }

                // Rounds to the nearest quarter turn by integer division: 50 gives 95/90*90 = 90,
                // 314 gives 270, and 330 gives 360, which the modulo folds back to 0.
                orientation = (orientation + 45) / 90 * 90;
                orientation = orientation % 360;
                if (orientation != mOrientation) {
                    mOrientation = orientation;
                }
            }
        };

        if(mOrientationListener.canDetectOrientation()){
            mOrientationListener.enable();
        }
        else{
            // Dropping the reference on unsupported devices lets a later start try again instead
            // of returning early.
            mOrientationListener = null;
        }
    }

    public static void stop() {
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        mOrientationListener = null;
    }

    public static int getSensorOrientation() {
        return mOrientation;
    }

    public static BytedEffectConstants.Rotation getOrientation() {
        switch (mOrientation) {
            // Values other than the four steps land on the 0 case, though the listener only ever
            // stores 0, 90, 180 or 270.
            default:
            case 0:
                return BytedEffectConstants.Rotation.CLOCKWISE_ROTATE_0;
            case 90:
                return BytedEffectConstants.Rotation.CLOCKWISE_ROTATE_90;
            case 180:
                return BytedEffectConstants.Rotation.CLOCKWISE_ROTATE_180;
            case 270:
                return BytedEffectConstants.Rotation.CLOCKWISE_ROTATE_270;
        }
    }
}
