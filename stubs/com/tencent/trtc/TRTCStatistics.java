// Stand-in for the LiteAV SDK's TRTC statistics (the SDK needs its Android native runtime).
package com.tencent.trtc;

public class TRTCStatistics {
    public int appCpu;
    public int systemCpu;
    public int upLoss;
    public int downLoss;
    public int rtt;
    public long sendBytes;
    public long receiveBytes;
}
