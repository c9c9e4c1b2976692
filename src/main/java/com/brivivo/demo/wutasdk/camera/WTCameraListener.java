package com.brivivo.demo.wutasdk.camera;

import android.hardware.Camera;

/**
 * Callbacks arrive on the camera controller's handler thread.
 */
public interface WTCameraListener {

    /**
     * open camera success
     *
     * @param camera object
     * @param cameraId camera_id
     */
    void onCameraOpened(Camera camera, int cameraId);


    /**
     * open camera failed时调用
     *
     * @param isFacingFront is CAMERA_FACING_FRONT
     */
    void onCameraOpenFailed(boolean isFacingFront);

    /**
     * Called on every close, including the implicit close before each open and after a failed
     * open.
     */
    void onCameraClosed(boolean isFacingFront);
}
