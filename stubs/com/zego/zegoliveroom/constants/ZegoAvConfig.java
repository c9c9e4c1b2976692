// Stand-in for the Zego live-room SDK: audio/video settings (kept, nothing is encoded).
package com.zego.zegoliveroom.constants;

public class ZegoAvConfig {
    private final int level;
    private int videoBitrate;

    public ZegoAvConfig(int level) {
        this.level = level;
    }

    public int getLevel() { return level; }
    public int getVideoBitrate() { return videoBitrate; }
    public void setVideoBitrate(int bitrate) { this.videoBitrate = bitrate; }
}
