/*
 * Single callback that CameraConfig implements and registers with the listener hub.
 */
package com.brivivo.wutasdk.jni;

public interface NativeListener {

    void onNativeReady();

}
