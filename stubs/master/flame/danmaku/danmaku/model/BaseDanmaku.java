// Stand-in for DanmakuFlameMaster's (master.flame.danmaku) BaseDanmaku, written from its callers: one
// comment with its text, style, start time and duration; DanmakuView lays it out and draws it.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_TOP = 5;

    public CharSequence text;
    public int userId;
    public boolean isGuest;
    public int padding;
    public byte priority;
    public boolean isLive;
    public float textSize = -1;
    public int textColor = 0xFFFFFFFF;
    public int textShadowColor;
    public int underlineColor;
    public int borderColor;

    /** Size measured by the cache stuffer, in pixels. */
    public float paintWidth = -1;
    public float paintHeight = -1;
    /** Layout the stuffer built for the text; left to it. */
    public Object obj;

    private final int mType;
    private long mTime;
    private Duration mDuration;
    private float mLeft;
    private float mTop;
    int line = -1;
    boolean shown;

    public BaseDanmaku(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public Duration getDuration() {
        return mDuration;
    }

    public void setDuration(Duration duration) {
        mDuration = duration;
    }

    public boolean isMeasured() {
        return paintWidth >= 0 && paintHeight >= 0;
    }

    public float getLeft() {
        return mLeft;
    }

    public float getTop() {
        return mTop;
    }

    public float getRight() {
        return mLeft + paintWidth;
    }

    public float getBottom() {
        return mTop + paintHeight;
    }

    public void layout(float left, float top) {
        mLeft = left;
        mTop = top;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
