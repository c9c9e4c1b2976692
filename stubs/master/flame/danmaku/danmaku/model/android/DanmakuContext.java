// Stand-in for DanmakuFlameMaster's (master.flame.danmaku) DanmakuContext, written from its callers:
// the display settings a DanmakuView draws with.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuContext {
    private static final long BASE_SCROLL_DURATION = 3800;
    private static final long FIXED_DURATION = 3800;

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory(this);

    int danmakuStyle;
    float[] danmakuStyleValues;
    boolean duplicateMergingEnabled;
    float scrollSpeedFactor = 1f;
    float scaleTextSize = 1f;
    BaseCacheStuffer cacheStuffer = new SpannedCacheStuffer();
    BaseCacheStuffer.Proxy cacheStufferProxy;
    final Map<Integer, Integer> maximumLines = new HashMap<>();
    final Map<Integer, Boolean> preventOverlapping = new HashMap<>();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setDanmakuStyle(int style, float... values) {
        // The style and its values are only stored, and nothing here reads them, whereas the
        // library applies the chosen stroke or shadow style to the danmaku it draws.
        danmakuStyle = style;
        danmakuStyleValues = values;
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        // The flag is only stored; unlike the library, duplicate danmaku are never merged here.
        duplicateMergingEnabled = enabled;
        return this;
    }

    /** Larger factors keep scrolling danmaku on screen longer (slower). */
    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        cacheStuffer = stuffer == null ? new SpannedCacheStuffer() : stuffer;
        cacheStufferProxy = proxy;
        return this;
    }

    /** Lines per danmaku type; a missing type has no limit. */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> maxLines) {
        maximumLines.clear();
        if (maxLines != null) {
            maximumLines.putAll(maxLines);
        }
        return this;
    }

    /** Types for which a danmaku waits for a free line rather than overlapping another. */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> prevent) {
        preventOverlapping.clear();
        if (prevent != null) {
            preventOverlapping.putAll(prevent);
        }
        return this;
    }

    public BaseCacheStuffer getCacheStuffer() {
        return cacheStuffer;
    }

    public BaseCacheStuffer.Proxy getCacheStufferProxy() {
        return cacheStufferProxy;
    }

    public float getScaleTextSize() {
        return scaleTextSize;
    }

    public int getMaximumLines(int type) {
        Integer lines = maximumLines.get(type);
        return lines == null ? Integer.MAX_VALUE : lines;
    }

    public boolean isPreventOverlapping(int type) {
        return Boolean.TRUE.equals(preventOverlapping.get(type));
    }

    long getDefaultDuration(int type) {
        return type == BaseDanmaku.TYPE_SCROLL_RL ? (long) (BASE_SCROLL_DURATION * scrollSpeedFactor) : FIXED_DURATION;
    }
}
