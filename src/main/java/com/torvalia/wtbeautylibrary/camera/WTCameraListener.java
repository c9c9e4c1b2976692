/*
 * Callbacks for a camera opening with its preview rotation, failing to open, and closing.
 */
package com.torvalia.wtbeautylibrary.camera;

import android.hardware.Camera;

public interface WTCameraListener {

    void onCameraOpened(Camera camera, int previewRotateDegree);

    void onCameraOpenFailed(boolean firstOpen);

    void onCameraClosed(boolean autoRepair);
}
