// Stand-in for DanmakuFlameMaster's (master.flame.danmaku) Danmakus: a time-ordered set of danmaku.
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class Danmakus {
    /**
     * Items keep insertion order with no sorting or duplicate check, unlike the library's
     * time-sorted set.
     */
    private final List<BaseDanmaku> mItems = new ArrayList<>();

    public void addItem(BaseDanmaku item) {
        mItems.add(item);
    }

    public List<BaseDanmaku> getItems() {
        return mItems;
    }

    public int size() {
        return mItems.size();
    }
}
