/*
 * Engine task that uploads a watermark bitmap as a texture and sets it as the native region at x,
 * y, width and height, without any completion notice.
 */
package com.brivivo.wutasdk;

import android.graphics.Bitmap;

import com.brivivo.wutasdk.task.Task2;
import com.brivivo.wutasdk.jni.NativeBridge;
import com.brivivo.wutasdk.util.TextureUtils;

final class WatermarkTask extends Task2 {

    private Bitmap bitmap;

    private float x;
    private float y;
    private float width;
    private float height;

    WatermarkTask(WTSDKImpl sdk, Bitmap bitmap, float x, float y, float width, float height) {
        this.bitmap = bitmap;
        this.x = x; this.y = y; this.width = width; this.height = height;
    }

    @Override
    public final void execute(int taskId) {
        // The third createTexture argument is true here but false in WatermarkCallbackTask.
        NativeBridge.setRegion(TextureUtils.createTexture(bitmap, -1, true), x, y, width, height);
    }

    @Override
    public final boolean isFinished() {
        return true;
    }
}
