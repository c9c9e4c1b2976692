package com.brivivo.wutasdk;

import android.graphics.Bitmap;

/**
 * Result target for WTSDK.screenshot: either the captured bitmap or a failure message.
 */
public interface ScreenshotListener {

    /**
     * 输出截图
     * @param bitmap 截图结果
     */
    void onImageCaptured(Bitmap bitmap);

    /**
     * 截图失败
     * @param msg 失败原因
     */
    void onCaptureFailed(String msg);
}
