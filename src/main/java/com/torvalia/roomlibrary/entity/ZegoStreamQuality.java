package com.torvalia.roomlibrary.entity;

/**
 * 流质量相关参数
 */
public class ZegoStreamQuality {
    /** 延迟 */
    public int rtt;
    /** 丢包率 */
    public int pktLostRate;
    /** 质量 */
    public int quality;
    /** 视频帧率 */
    public double videoFPS;
    /** 视频码率 */
    public double videoBitrate;
    /** 音频码率 */
    public double audioBitrate;
    /** 音频卡顿率 */
    public double audioBreakRate;
}
