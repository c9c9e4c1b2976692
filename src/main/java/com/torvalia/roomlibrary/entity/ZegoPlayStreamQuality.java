package com.torvalia.roomlibrary.entity;

/**
 * 拉流质量实体类
 */
public final class ZegoPlayStreamQuality {

    /**
     * 音频码率
     */
    public double akbps;
    /**
     * 音频解码帧率
     */
    public double adecFps;
    /**
     * 音频时间戳校正帧率
     */
    public double adjFps;
    /**
     * 视频码率
     */
    public double vkbps;
    /**
     * 视频解码帧率
     */
    public double vdecFps;
    /**
     * 视频渲染帧率
     */
    public double vrndFps;
    /**
     * 视频时间戳校正帧率
     */
    public double vdjFps;
    /**
     * 是否使用硬件解码
     */
    public boolean isHardwareVdec;
    /**
     * 视频卡顿率
     */
    public double videoBreakRate;
    /**
     * 音频卡顿率
     */
    public double audioBreakRate;
    /**
     * 延迟
     */
    public int delay;
    /**
     * 丢包率
     */
    public int pktLostRate;
    /**
     * 视频宽
     */
    public int width;
    /**
     * 视频高
     */
    public int height;
    /**
     * 音频网络帧率
     */
    public double anetFps;
    /**
     * 视频网络帧率
     */
    public double vnetFps;
    /**
     * 音频渲染帧率
     */
    public double arndFps;
    /**
     * 延迟时间
     */
    public int rtt;
    /**
     * 流质量
     */
    public int quality;
}
