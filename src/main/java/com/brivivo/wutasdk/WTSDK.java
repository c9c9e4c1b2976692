/*
 * Public API for hosts that give the SDK an android.hardware.Camera and a WTDisplayView, on top of
 * the shared effect and lifecycle calls.
 */
package com.brivivo.wutasdk;

import android.hardware.Camera;

import com.brivivo.wutasdk.view.WTDisplayView;

/**
 * 自定义画面的SDK
 */
public interface WTSDK extends WTSDKBase, WTSDKLifeCycle {

    /**
     * Callers reach the implementation only through this constant, because SdkFacade's constructor
     * is private.
     */
    WTSDK sdk = SdkFacade.INSTANCE;

    /**
     * Camera 预览初始化
     */
    void startPreview(Camera camera, int facing, RenderCallback listener);

    /**
     * 销毁预览
     **/
    void destroyPreview();

    /**
     * 绑定展示画面
     **/
    void updateDisplayView(WTDisplayView view);

    /**
     * 背景色指定
     */
    void setBackgroundColor(float r, float g, float b, float a);

    /**
     * 调试日志开关
     */
    void setDebug(boolean debug);

    /**
     * 是否强制同步渲染(已废弃)
     */
    void setForceSyncRenderEnable(boolean enable);

    /**
     * 当前显示内容截图
     */
    void screenshot(ScreenshotListener listener, int reqWidth, int reqHeight);
}
