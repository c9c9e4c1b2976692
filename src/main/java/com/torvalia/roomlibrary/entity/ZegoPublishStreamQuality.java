package com.torvalia.roomlibrary.entity;

/**
 * 推流质量实体类
 */
public final class ZegoPublishStreamQuality {
    /**
     * 视频采集帧率
     */
    public double vcapFps;
    /**
     * 视频编码帧率
     */
    public double vencFps;
    /**
     * 音频采集帧率
     */
    public double acapFps;
    /**
     * 视频网络帧率
     */
    public double vnetFps;
    /**
     * 音频网络帧率
     */
    public double anetFps;
    /**
     * 丢包率
     */
    public int pktLostRate;
    /**
     * 流质量
     */
    public int quality;
    /**
     * 视频码率
     */
    public double vkbps;
    /**
     * 音频码率
     */
    public double akbps;
    /**
     * 是否使用硬件编码
     */
    public boolean isHardwareVenc;
    /**
     * 延迟时间
     */
    public int rtt;
    /**
     * 视频宽
     */
    public int width;
    /**
     * 视频高
     */
    public int height;
}
