// Stand-in for the LiteAV SDK's device manager (the SDK needs its Android native runtime):
// it keeps which camera is chosen; no camera is opened.
package com.tencent.liteav.device;

public interface TXDeviceManager {
    boolean isFrontCamera();

    int switchCamera(boolean frontCamera);
}
