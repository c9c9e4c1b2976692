/*
 * Hands the SDK a single VideoCaptureFromCamera: create builds it on the first call and returns
 * that same object afterwards whatever id is passed, and destroy drops the reference, ignoring its
 * argument, so the next create builds a fresh device.
 */
package com.torvalia.zegolibrary.videocapture;

import com.zego.zegoavkit2.ZegoVideoCaptureDevice;
import com.zego.zegoavkit2.ZegoVideoCaptureFactory;

/**
 * 外部采集工厂，用于创建设备对象（VideoCaptureFromCamera）。包括create函数和destroy函数。
 * create函数:创建设备对象，已存在时直接返回该对象。
 * destroy函数:清除当前保存的设备对象。
 * 注意：外部采集设备以单例方式保存。
 */
public class VideoCaptureFactory extends ZegoVideoCaptureFactory{
    private ZegoVideoCaptureDevice mDevice = null;

    @Override
    public ZegoVideoCaptureDevice create(String id) {
        if (null == mDevice) {
            mDevice = new VideoCaptureFromCamera();
        }
        return mDevice;
    }

    @Override
    public void destroy(ZegoVideoCaptureDevice device) {
        mDevice = null;
    }
}
