/*
 * Acts as the SDK's external capture device, taking frames from the beauty module through a
 * Surface rather than from a camera. allocateAndStart sizes the client's SurfaceTexture to the
 * beauty module's preview width and height, wraps it in a Surface and registers that Surface with
 * WTBeautyApiManager. stopAndDeAllocate unregisters and releases it, then destroys the client.
 * Both methods share mClient and mEncodeSurface, so allocateAndStart must run first. setView
 * forwards the display view to the beauty module; the other overrides change nothing, returning 0,
 * except supportBufferType, which returns a fixed code.
 */
package com.torvalia.zegolibrary.videocapture;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.View;

import com.torvalia.wtbeautylibrary.WTBeautyApiManager;
import com.pelvonor.chat.refactor.util.Log;
import com.zego.zegoavkit2.ZegoVideoCaptureDevice;

/**
 * 外部采集类，将美颜模块输出的画面通过Surface交给推流端。 包括成员变量（client）和成员函数(allocateAndStart \ stopAndDeAllocate \ startCapture \
 * stopCapture \ startPreview \ stopPreview \ enableTorch \ setView \ setViewRotation \ setCaptureRotation \ setFrontCam)
 */
public class VideoCaptureFromCamera extends ZegoVideoCaptureDevice{
    private static final String TAG = VideoCaptureFromCamera.class.getSimpleName();

    /**
     * Set by allocateAndStart and cleared by stopAndDeAllocate, which expects it to be non-null.
     */
    private ZegoVideoCaptureDevice.Client mClient = null;

    /**
     * Surface over the client's SurfaceTexture that is registered with the beauty module; null
     * before allocation and after release.
     */
    private Surface mEncodeSurface = null;

    /**
     * 初始化外部采集，按预览宽高创建编码Surface并注册到美颜模块
     *
     * @param client SDK的设备代理
     */
    @Override
    protected void allocateAndStart(Client client) {
        // 保存client，设置参数
        mClient = client;
        int width = WTBeautyApiManager.getPreviewCameraWidth();
        int height = WTBeautyApiManager.getPreviewCameraHeight();
        SurfaceTexture surfaceTexture = mClient.getSurfaceTexture();
        // Buffers queued into the texture take this default size, so frames reaching the SDK match
        // the beauty module's preview size, for example 720 by 1280 if it reports those.
        surfaceTexture.setDefaultBufferSize(width,height);
        Surface surface = new Surface(surfaceTexture);
        mEncodeSurface = surface;
        // The same width and height go to the beauty module, so it draws at the size the buffer
        // was set to.
        WTBeautyApiManager.registerEncodeSurface(surface,width,height);

        Log.e(TAG,"allocateAndStart: width: "+width+" height: "+height);
    }

    /**
     * 注销并释放编码Surface，销毁client
     */
    @Override
    protected void stopAndDeAllocate() {
        // The Surface is unregistered before release so the beauty module no longer holds it once
        // it is freed.
        if(mEncodeSurface != null){
            WTBeautyApiManager.unregisterEncodeSurface(mEncodeSurface);
            mEncodeSurface.release();
            mEncodeSurface = null;
        }
        // The Surface wraps the client's texture and is released before the client is destroyed.
        mClient.destroy();
        mClient = null;
        Log.e(TAG,"stopAndDeAllocate: ");
    }

    /**
     * 更新美颜模块的显示View
     *
     * @return 0
     */
    @Override
    protected int setView(final View view) {
        // Only the beauty module is told about the view; the method reports 0 whatever view is
        // passed.
        WTBeautyApiManager.updateDisplayView(view);
        Log.e(TAG,"setView: view: "+view);
        return 0;
    }

    /**
     * @return 0
     */
    @Override
    protected int setViewMode(int mode) {
        return 0;
    }

    /**
     * @return 0
     */
    @Override
    protected int setViewRotation(int rotation) {
        return 0;
    }

    /**
     * 外部采集设备旋转角度
     *
     * @return 0
     */
    @Override
    protected int setCaptureRotation(int rotation) {
        return 0;
    }

    /**
     * 开启采集设备
     *
     * @return 0
     */
    @Override
    protected int startCapture() {
        // Frames arrive through the Surface registered in allocateAndStart, so starting and
        // stopping capture or preview has no work here.
        return 0;
    }

    /**
     * 停止采集设备
     *
     * @return 0
     */
    @Override
    protected int stopCapture() {
        return 0;
    }

    /**
     * 开启视频预览
     *
     * @return 0
     */
    @Override
    protected int startPreview() {
        return 0;
    }


    /**
     * 停止视频预览
     *
     * @return 0
     */
    @Override
    protected int stopPreview() {
        return 0;
    }


    /**
     * 设置采集设备当前使用的前置或者后置摄像头
     *
     * @param flag 摄像头标识
     * @return 0
     */
    @Override
    protected int setFrontCam(int flag) {
        return 0;
    }


    /**
     * 是否开启闪光灯
     *
     * @param enable 	true为开启闪光灯， false为关闭闪光灯
     * @return 0
     */
    @Override
    protected int enableTorch(boolean enable) {
        return 0;
    }


    /**
     * 设置外部采集分辨率
     *
     * @param width 宽度
     * @param height 高度
     * @return 0
     */
    @Override
    protected int setResolution(int width, int height) {
        // Resolution is fixed at allocation from the beauty module's preview size, so requests
        // here have no effect.
        return 0;
    }

    /**
     * 设置外部采集帧率
     *
     * @param frameRate 频率
     * @return 0
     */
    @Override
    protected int setFrameRate(int frameRate) {
        return 0;
    }

    /**
     * 设置电源频率
     *
     * @param freq 使用的频率
     * @return 0
     */
    @Override
    protected int setPowerlineFreq(int freq) {
        return 0;
    }

    @Override
    protected int takeSnapshot() {
        return 0;
    }

    @Override
    protected int supportBufferType() {
        // Reports a fixed buffer type code to the SDK that does not depend on any state of the
        // device.
        return 4;
    }
}
