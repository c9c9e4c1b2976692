// Stand-in for DanmakuFlameMaster's (master.flame.danmaku) DanmakuTimer: the current danmaku time.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;
}
