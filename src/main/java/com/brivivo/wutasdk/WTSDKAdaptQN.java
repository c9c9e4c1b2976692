/*
 * Public API for hosts that run their own camera and GL surface and forward its callbacks into the
 * SDK; sdk is the single PreviewRenderer instance.
 */
package com.brivivo.wutasdk;

/**
 * onDrawFrame takes viewHeight before viewWidth. It returns the texture to display, which is
 * srcTexture itself until the first preview frame arrives.
 */
public interface WTSDKAdaptQN extends WTSDKBase, WTSDKLifeCycle {
    /**
     * 返回当前实例
     */
    WTSDKAdaptQN sdk = PreviewRenderer.INSTANCE;

    /**
     * onSurfaceCreated 注入
     */
    void onSurfaceCreated();

    /**
     * onSurfaceChanged 注入
     * @param width surface大小
     * @param height surface大小
     */
    void onSurfaceChanged(int width, int height);

    /**
     * onSurfaceDestroyed 注入
     */
    void onSurfaceDestroyed();

    /**
     * 渲染回调
     */
    int onDrawFrame(int srcTexture,
                    int viewHeight,
                    int viewWidth,
                    float texMatrix[]);

    /**
     * PreviewFrame
     */
    void onPreviewFrame(boolean needMirror,
                        byte[] data,
                        int orientation,
                        int width, int height,
                        int dataFormat,
                        long timeStamp);

}
