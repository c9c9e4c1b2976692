/*
 * Keeps one shared camera configuration: it reads facing, sensor angle and sizes from a Camera,
 * derives a display rotation and an output size, and writes the values into a direct parameter
 * buffer for native code. setupCamera and updatePreview each end in pushParams, which rewrites
 * that buffer and rebinds it. onNativeReady rebinds the same buffer when the hub calls it.
 * getWidth and getHeight report whichever update ran last.
 */
package com.brivivo.wutasdk.camera2;

import android.hardware.Camera;

import com.brivivo.wutasdk.CameraListenerHub;
import com.brivivo.wutasdk.jni.NativeBridge;
import com.brivivo.wutasdk.jni.NativeListener;
import com.brivivo.wutasdk.jni.pipe.CameraParamsBuffer;
import com.brivivo.wutasdk.util.Size;

public final class CameraConfig implements NativeListener {

    private final Size previewSize = new Size(640, 480);
    /**
     * Starts as the 640x480 default preview turned a quarter, and is rewritten from previewSize on
     * each update.
     */
    private final Size outputSize = new Size(480, 640);
    private final Size pictureSize = new Size(640, 480);

    private int cameraId = -1;
    private boolean frontFacing = true;
    private int displayOrientation = 0;
    private int sensorOrientation = 0;

    private final CameraParamsBuffer pipeParams;

    /**
     * Built when the class loads, which runs the constructor and so registers this object with the
     * hub.
     */
    public static final CameraConfig INSTANCE = new CameraConfig();


    /**
     * pipeParams is built before registering, so an early onNativeReady call finds it set.
     */
    private CameraConfig(){
        pipeParams = new CameraParamsBuffer();
        CameraListenerHub.INSTANCE.registerCallback(this);
    }

    public int getWidth() {
        return outputSize.width;
    }

    public int getHeight() {
        return outputSize.height;
    }

    @Override
    public void onNativeReady() {
        NativeBridge.bindBuffer(pipeParams.getByteBuffer());
    }

    /**
     * The target size slots get the picture size, the mirror flag follows frontFacing, and both
     * trailing flags are false; the buffer is bound again after every rewrite.
     */
    private void pushParams(){
        pipeParams.setParams(
                frontFacing, previewSize.width, previewSize.height,
                pictureSize.width, pictureSize.height, sensorOrientation,
                frontFacing, false, false
        );
        NativeBridge.bindBuffer(pipeParams.getByteBuffer());
    }

    public void setupCamera(Camera camera, int id){
        cameraId = id;
        //调整摄像头
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int cameraFacing = info.facing;
        frontFacing = (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT);
        sensorOrientation = info.orientation;

        // Front sensors turn the other way: sensor 270 gives 360-270=90, and sensor 0 gives
        // (360-0)%360=0 rather than 360; back cameras keep the sensor angle, so 90 stays 90.
        if (frontFacing) {
            displayOrientation = (info.orientation % 360);
            displayOrientation = ((360 - displayOrientation) % 360);
        } else {
            displayOrientation = (info.orientation + 360) % 360;
        }
        camera.setDisplayOrientation(displayOrientation);


        //尺寸调整
        Camera.Parameters param = camera.getParameters();
        Camera.Size cameraPreviewSize = param.getPreviewSize();
        // When the camera reports a null size, the earlier value (640x480 at first) stays.
        if (null != cameraPreviewSize) {
            previewSize.set(cameraPreviewSize.width, cameraPreviewSize.height);
        }
        Camera.Size cameraPictureSize = param.getPictureSize();
        if (null != cameraPictureSize) {
            pictureSize.set(cameraPictureSize.width, cameraPictureSize.height);
        }

        //处理旋转90和270
        if (displayOrientation == 90 || displayOrientation == 270) {
            // Example: a 1280x720 preview at 90 degrees gives a 720x1280 output.
            outputSize.set(previewSize.swap());
        } else {
            outputSize.set(previewSize);
        }

        pushParams();
    }

    public void updatePreview(boolean isFrontFacing, int width, int height, int sensorDegree){

        frontFacing = isFrontFacing;
        sensorOrientation = sensorDegree;

        //尺寸调整
        previewSize.set(width, height);

        // Here the swap follows the sensor angle, not displayOrientation, which keeps its last
        // value along with pictureSize.
        if (sensorOrientation == 90 || sensorOrientation == 270) {
            outputSize.set(previewSize.swap());
        } else {
            outputSize.set(previewSize);
        }

        pushParams();
    }
}
