package com.torvalia.roomlibrary.trtc;

/** The room library's copy of the RTC SDK's performance statistics. */
public class MyTRTCStatistics {
    public int appCpu;
    public int systemCpu;
    public int rtt;
    public int upLoss;
    public int downLoss;
    public long sendBytes;
    public long receiveBytes;
}
