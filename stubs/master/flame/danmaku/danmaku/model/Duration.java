// Stand-in for DanmakuFlameMaster's (master.flame.danmaku) Duration: how long a danmaku stays on screen.
package master.flame.danmaku.danmaku.model;

public class Duration {
    public long value;

    public Duration(long value) {
        this.value = value;
    }
}
