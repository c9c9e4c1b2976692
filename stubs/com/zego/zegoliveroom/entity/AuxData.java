// Stand-in for the Zego live-room SDK: mixed-in audio data.
package com.zego.zegoliveroom.entity;

public class AuxData {
    public byte[] dataBuf;
    public int sampleRate;
    public int channelCount;
}
