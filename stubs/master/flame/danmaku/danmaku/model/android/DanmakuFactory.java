// Stand-in for DanmakuFlameMaster's (master.flame.danmaku) danmaku factory, reached by callers through
// DanmakuContext.mDanmakuFactory.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.Duration;

public class DanmakuFactory {
    private final DanmakuContext mContext;

    DanmakuFactory(DanmakuContext context) {
        mContext = context;
    }

    /** A new danmaku of the given type, with the context's default on-screen duration. */
    public BaseDanmaku createDanmaku(int type) {
        BaseDanmaku danmaku = new BaseDanmaku(type);
        danmaku.setDuration(new Duration(mContext.getDefaultDuration(type)));
        return danmaku;
    }
}
