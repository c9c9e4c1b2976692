package com.torvalia.zegolibrary.entity;

/** Audio the app mixes into the published stream: PCM bytes with their rate and channels. */
public class AuxData {
    public byte[] dataBuf;
    public int sampleRate;
    public int channelCount;
}
