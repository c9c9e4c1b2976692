/*
 * Declares the native methods behind NativeBridge; the class and its members are package-private,
 * so code elsewhere reaches them only through NativeBridge, whose wrappers each call one of them.
 * Calling any of them before the native library is loaded throws UnsatisfiedLinkError.
 */
package com.brivivo.wutasdk.jni;

import android.content.Context;

import java.nio.ByteBuffer;

/**
 * Native entry points; the method names are bound by the native library.
 */
class WTJNI {

    /**
     * NativeBridge always passes a three-element array here and copies it back afterwards.
     */
    static native boolean method1499239641309(Context context, int[] infoList);   // checkGlSupport
    static native void method1499239641365(Context context);                      // initNative
    static native void method1499239641473();                                     // finishAll
    static native void method1499239641419();                                     // destroy
    static native int method1499239637674();                                      // getVersion
    static native int method1499239639249();                                      // getState

    static native int method1499239639189(int mode);                              // setMode
    static native int method1499239639358(int w, int h, int screenW, boolean hdr, boolean mirror);   // initPipeline
    static native int method1499239639582(int memIndex, int value, String valueString);            // setStringParam
    /**
     * CameraConfig passes its direct CameraParamsBuffer bytes here, through
     * NativeBridge.bindBuffer.
     */
    static native void method1499239641083(ByteBuffer byteBuffer);                // bindBuffer

    static native int method1499239639524(int memIndex, boolean value);           // setBoolParam
    static native void method1499239641139(ByteBuffer byteBuffer);                // readBuffer
    static native void method1499239641194(ByteBuffer byteBuffer);                // writeBuffer
    static native int method1499239639075(NativeHandle handle);                   // attachHandle
    static native int method1499239639302(NativeHandle handle);                   // detachHandle

    /**
     * The surface is typed Object to match createSurface, which yields either a Surface or a
     * SurfaceTexture.
     */
    static native int method1499239639136(int viewIndex, Object surface, int w, int h);            // bindSurface
    static native int method1499239637727(byte[] data);                           // loadData
    static native void method1499239639414(float exposure, float brightness,  float contrast, float saturation);   // setColorParams
    static native void method1499239639469(int memIndex, float left, float top, float right, float bottom);        // setRegion

    // convertFrame, heap array source
    static native void method1499239641583(byte[] srcData, int offset, byte[] dstData,
                                           int pFormat, int width, int height);
    // convertFrame, direct buffer source
    static native void method1499239641527(ByteBuffer srcData, int offset, byte[] dstData,
                                           int pFormat, int width, int height);


}
