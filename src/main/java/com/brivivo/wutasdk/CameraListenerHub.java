/*
 * Public handle to the listener registry; INSTANCE is the single CallbackRegistryImpl object.
 */
package com.brivivo.wutasdk;

import com.brivivo.wutasdk.jni.NativeListener;

public interface CameraListenerHub {

    /**
     * 单例
     */
    CameraListenerHub INSTANCE = CallbackRegistryImpl.INSTANCE2;

    /**
     * 注册Native回调
     */
    void registerCallback(NativeListener callback);

    /**
     * 通知所有已注册的回调
     */
    void dispatchCallbacks();
}
