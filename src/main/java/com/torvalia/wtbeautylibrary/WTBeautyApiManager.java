/*
 * Static beauty-rendering facade with every method left as a no-op. Callers can still take the
 * whole lifecycle, preview, encode-surface, sticker, face and style path through it. Nothing
 * renders, no state is kept between calls, and call order has no effect.
 */
package com.torvalia.wtbeautylibrary;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.View;

import com.brivivo.wutasdk.FaceType;
import com.brivivo.wutasdk.RenderCallback;

import java.nio.ByteBuffer;
import java.util.Map;

/**
 * 空实现，所有调用均不做任何处理
 */
public class WTBeautyApiManager {

    /**
     * Returns false for any context, so a caller that checks it before the other calls sees the
     * beauty pipeline as unavailable.
     */
    public static boolean wtEnabled(Context context){
        return false;
    }

    public static void setDebug(boolean debug) {
    }

    public static void start(final Context context) {
    }

    public static void resume(final Context context) {
    }

    public static void pause() {
    }

    public static void destroy() {
    }

    public static void setRenderFPS(int renderFPS) {
    }

    public static void updateDisplayView(View textureView) {
    }

    public static void startPreview(final Camera camera, final int displayRotation) {
    }

    public static void startPreview(final Camera camera, final int displayRotation, RenderCallback callback) {
    }

    public static void registerEncodeSurface(Surface encodeSurface, int encodeWidth, int encodeHeight) {
    }

    public static void unregisterEncodeSurface(Surface encodeSurface) {
    }

    public static void setSticker(final String stickerId, final String path) {
    }

    public static void setStickerEnable(final boolean enable) {
    }

    public static void setBackgroundColor(float r, float g, float b, float a) {
    }

    public static void setFaceArg(FaceType type, int value) {
    }

    /**
     * The caller's map is not filled in, so it keeps exactly the entries it had on entry.
     */
    public static void getFaceArgDefaultValues(Map<FaceType, Integer> typeMap) {
    }

    public static void setImageStyleAlpha(int value) {
    }

    public static void setImageStyle(String key) {
    }

    public static void setImageStyleEnable(boolean enable) {
    }

    public static void resetFaceValues() {
    }

    public static void closeCamera() {
    }

    public static void resumeCamera() {
    }

    public static void setCameraListener() {
    }

    /**
     * Nothing is written to out, so the caller's buffer keeps its previous contents after the
     * call.
     */
    public static void colorToI420(ByteBuffer in, int format, byte[] out, int width, int height, int stride) {
    }

    /**
     * The preview width and height getters both report 0, so any size derived from them is zero.
     */
    public static int getPreviewCameraWidth() {
        return 0;
    }

    public static int getPreviewCameraHeight() {
        return 0;
    }
}
