// Stand-in for DanmakuFlameMaster's (master.flame.danmaku) IDanmakuView, written from its callers.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public interface IDanmakuView {
    void prepare(BaseDanmakuParser parser, DanmakuContext config);

    boolean isPrepared();

    boolean isPaused();

    void start();

    void pause();

    void resume();

    void hide();

    void show();

    void release();

    void addDanmaku(BaseDanmaku item);

    /** Milliseconds of danmaku time played since start. */
    long getCurrentTime();

    void setCallback(DrawHandler.Callback callback);

    void enableDanmakuDrawingCache(boolean enable);
}
