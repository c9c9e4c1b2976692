/*
 * Camera controller with no behaviour. getInstance builds a new object on every call, so callers
 * never share an instance or state. The preview sizes report 0 and an empty Size, the face count
 * reports -1, and the camera actions do nothing.
 */
package com.torvalia.wtbeautylibrary.camera;

import com.brivivo.wutasdk.util.Size;

public class WTCameraController {

    public static WTCameraController getInstance() {
        return new WTCameraController();
    }

    public void setCameraListener(WTCameraListener mCameraCallback){}

    public int getPreviewCameraWidth(){
        return 0;
    }

    public int getPreviewCameraHeight(){
        return 0;
    }

    public Size getmPreviewCameraSize(){
        return new Size();
    }

    public void closeCamera(){
    }

    public void resumeCamera(){
    }

    public void switchCamera(){

    }

    public int getFaceCount() {
        return -1;
    }
}
