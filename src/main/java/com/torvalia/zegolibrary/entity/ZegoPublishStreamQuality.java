/*
 * Plain data holder for the published stream, with public fields only: video and audio rates as
 * doubles, int network and frame-size figures, and a hardware-encode flag.
 */
package com.torvalia.zegolibrary.entity;

/** Quality figures of the stream being published. */
public class ZegoPublishStreamQuality {
    public double vcapFps;
    public double vencFps;
    public double vnetFps;
    public double vkbps;
    public double acapFps;
    public double anetFps;
    public double akbps;
    public int rtt;
    public int pktLostRate;
    public int quality;
    public boolean isHardwareVenc;
    public int width;
    public int height;
}
