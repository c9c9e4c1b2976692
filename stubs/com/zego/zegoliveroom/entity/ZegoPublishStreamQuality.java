// Stand-in for the Zego live-room SDK: publish stream quality figures.
package com.zego.zegoliveroom.entity;

public class ZegoPublishStreamQuality {
    public double vnetFps;
    public double vkbps;
    public double anetFps;
    public double akbps;
    public int rtt;
    public int pktLostRate;
    public int quality;
    public int width;
    public int height;
    public double vcapFps;
    public double vencFps;
    public double acapFps;
    public boolean isHardwareVenc;

    @Override
    public String toString() {
        return "ZegoPublishStreamQuality{quality=" + quality + ", vkbps=" + vkbps + ", akbps=" + akbps + ", rtt=" + rtt + "}";
    }
}
