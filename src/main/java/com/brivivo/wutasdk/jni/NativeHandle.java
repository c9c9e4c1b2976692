package com.brivivo.wutasdk.jni;

/**
 * Marker type for handles passed to the native layer.
 */
public interface NativeHandle {
}
