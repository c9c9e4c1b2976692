package com.torvalia.roomlibrary.callback;

/** A camera or microphone failed. */
public interface IZegoDeviceEventCallback {
    void onDeviceError(String deviceName, int errorCode);
}
