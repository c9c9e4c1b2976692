/*
 * Engine task that uploads a watermark bitmap as a texture and sets it as the native region at the
 * given position and size. If a callback was given, it then posts WatermarkFinishRunnable to the
 * main looper, so the callback runs on the UI thread with the same bitmap.
 */
package com.brivivo.wutasdk;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.brivivo.wutasdk.task.Task2;
import com.brivivo.wutasdk.jni.NativeBridge;
import com.brivivo.wutasdk.util.TextureUtils;

final class WatermarkCallbackTask extends Task2 {

    final Bitmap bitmap;
    /**
     * Package-visible so that WatermarkFinishRunnable can read it.
     */
    final WatermarkCallback callback;

    private float x;
    private float y;
    private float width;
    private float height;

    WatermarkCallbackTask(WTSDKImpl sdk, Bitmap bitmap, float x, float y, float width, float height, WatermarkCallback callback) {
        this.bitmap = bitmap;
        this.x = x; this.y = y; this.width = width; this.height = height;
        this.callback = callback;
    }

    @Override
    public final void execute(int taskId) {
        NativeBridge.setRegion(TextureUtils.createTexture(bitmap, -1, false), x, y, width, height);
        if(callback != null) {
            new Handler(Looper.getMainLooper()).post(new WatermarkFinishRunnable(this));
        }
    }

    @Override
    public final boolean isFinished() {
        return true;
    }

}
