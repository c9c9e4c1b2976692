/*
 * Static helpers over the legacy Camera API and the window's display. One gives the screen
 * rotation in degrees, one the id of the first camera with a given facing, and one a facing that
 * some camera really has.
 */
package com.torvalia.wtbeautylibrary.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

public class CameraHelper {

    private static final String TAG = "CameraHelper";

    /**
     * If the rotation lookup throws, rotation stays 0 and the result is 0 degrees; any unknown
     * constant also yields 0.
     */
    public static int getScreenOrientation(Activity activity) {
        int rotation = 0;
        try {
            rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
        }
        return 0;
    }

    /**
     * Scans ids in ascending order, so the lowest matching id wins; returns -1 when no camera
     * matches or there are no cameras.
     */
    public static int getCameraId(int facing) {
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < numberOfCameras; id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }
        return -1;
    }

    /**
     * 检查指定摄像头方向是否存在，若存在，直接返回，
     * 否则，返回最后一个摄像头的方向（没有摄像头时返回 -1）
     * @param facing 摄像头方向
     * @return 可用的摄像头方向
     */
    public static int checkAndGetAvailableFacing(int facing) {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        boolean avaliable = false;
        int useFacing = -1;
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                avaliable = true;
                break;
            }
            // Remembers the facing of each non-matching camera, so on a miss it holds the last one
            // scanned. Example: with two cameras that both face back, asking for front returns the
            // back facing; with zero cameras the result stays -1.
            useFacing = info.facing;
        }
        return avaliable ? facing : useFacing;
    }

}
