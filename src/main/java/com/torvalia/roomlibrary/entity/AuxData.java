package com.torvalia.roomlibrary.entity;

/**
 * 音频数据
 */
public class AuxData {
    /** 数据buffer */
    public byte[] dataBuf;
    /** 采样率 */
    public int sampleRate;
    /** 声道数 */
    public int channelCount;
}
