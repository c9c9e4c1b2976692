/*
 * Receives the watermarked Bitmap from the addWatermark overload that takes a callback.
 */
package com.brivivo.wutasdk;

import android.graphics.Bitmap;

public interface WatermarkCallback {

    /**
     * 加入水印结束，生成新的Bitmap返回
     */
    void watermarkAddFinished(Bitmap bitmap);
}
