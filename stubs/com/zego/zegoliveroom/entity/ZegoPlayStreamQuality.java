// Stand-in for the Zego live-room SDK: play stream quality figures.
package com.zego.zegoliveroom.entity;

public class ZegoPlayStreamQuality {
    public double vnetFps;
    public double vkbps;
    public double anetFps;
    public double akbps;
    public int rtt;
    public int pktLostRate;
    public int quality;
    public int width;
    public int height;
    public double vdjFps;
    public double vdecFps;
    public double vrndFps;
    public double adjFps;
    public double adecFps;
    public double arndFps;
    public double audioBreakRate;
    public double videoBreakRate;
    public int delay;
    public boolean isHardwareVdec;

    @Override
    public String toString() {
        return "ZegoPlayStreamQuality{quality=" + quality + ", vkbps=" + vkbps + ", akbps=" + akbps + ", rtt=" + rtt + "}";
    }
}
