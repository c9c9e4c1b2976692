/*
 * Plain data holder for a played stream, with public fields and no behaviour: double rates in the
 * Fps and kbps fields, two break rates, int network and frame-size figures, and a hardware-decode
 * flag.
 */
package com.torvalia.zegolibrary.entity;

/** Quality figures of a stream being played. */
public class ZegoPlayStreamQuality {
    public double vnetFps;
    public double vdjFps;
    public double vdecFps;
    public double vrndFps;
    public double vkbps;
    public double anetFps;
    public double adjFps;
    public double adecFps;
    public double arndFps;
    public double akbps;
    public double audioBreakRate;
    public double videoBreakRate;
    public int rtt;
    public int pktLostRate;
    public int quality;
    public int delay;
    public boolean isHardwareVdec;
    public int width;
    public int height;
}
