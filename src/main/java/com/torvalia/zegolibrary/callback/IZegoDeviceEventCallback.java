package com.torvalia.zegolibrary.callback;

/** A camera or microphone error, forwarded by ZegoApiManager. */
public interface IZegoDeviceEventCallback {
    void onDeviceError(String deviceName, int errorCode);
}
