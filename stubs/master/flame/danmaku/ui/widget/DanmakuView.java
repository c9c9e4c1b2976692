// Stand-in for DanmakuFlameMaster's (master.flame.danmaku) DanmakuView, written from its callers: a
// view that plays danmaku on its own clock. Right-to-left danmaku cross the view over their duration
// on the first free line; top-fixed danmaku sit centred on a top line. Lines and overlap follow the
// DanmakuContext.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    private final List<BaseDanmaku> mPending = new ArrayList<>();
    private final List<BaseDanmaku> mItems = new ArrayList<>();
    private final DanmakuTimer mTimer = new DanmakuTimer();
    private final TextPaint mPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private DanmakuContext mContext;
    private DrawHandler.Callback mCallback;
    private boolean mPrepared;
    private boolean mStarted;
    private boolean mPaused;
    private boolean mDrawingCache;
    private long mStartUptime;
    private long mPausedAt;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        mContext = config == null ? DanmakuContext.create() : config;
        synchronized (mPending) {
            mPending.clear();
            if (parser != null) {
                mPending.addAll(parser.getDanmakus().getItems());
            }
        }
        mPrepared = true;
        post(() -> {
            if (mCallback != null && mPrepared) {
                mCallback.prepared();
            }
        });
    }

    @Override
    public boolean isPrepared() {
        return mPrepared;
    }

    @Override
    public boolean isPaused() {
        return mPaused;
    }

    @Override
    public void start() {
        if (!mPrepared) {
            return;
        }
        mStarted = true;
        mPaused = false;
        mStartUptime = SystemClock.uptimeMillis();
        postInvalidateOnAnimation();
    }

    @Override
    public void pause() {
        if (mStarted && !mPaused) {
            mPausedAt = getCurrentTime();
            mPaused = true;
        }
    }

    @Override
    public void resume() {
        if (mStarted && mPaused) {
            mStartUptime = SystemClock.uptimeMillis() - mPausedAt;
            mPaused = false;
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void hide() {
        setVisibility(INVISIBLE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void release() {
        mStarted = false;
        mPrepared = false;
        BaseCacheStuffer.Proxy proxy = mContext == null ? null : mContext.getCacheStufferProxy();
        synchronized (mPending) {
            if (proxy != null) {
                for (BaseDanmaku d : mItems) {
                    proxy.releaseResource(d);
                }
            }
            mPending.clear();
            mItems.clear();
        }
        invalidate();
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        if (item == null) {
            return;
        }
        synchronized (mPending) {
            mPending.add(item);
        }
        postInvalidateOnAnimation();
    }

    @Override
    public long getCurrentTime() {
        if (!mStarted) {
            return 0;
        }
        return mPaused ? mPausedAt : SystemClock.uptimeMillis() - mStartUptime;
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
        // Only records the flag, which isDanmakuDrawingCacheEnabled reports; unlike the library,
        // which then draws danmaku through cached bitmaps, drawing here is the same either way.
        mDrawingCache = enable;
    }

    public boolean isDanmakuDrawingCacheEnabled() {
        return mDrawingCache;
    }

    private static long durationOf(BaseDanmaku d) {
        Duration duration = d.getDuration();
        return duration == null ? 3800 : duration.value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mStarted || mContext == null) {
            return;
        }
        long now = getCurrentTime();
        mTimer.currMillisecond = now;
        synchronized (mPending) {
            mItems.addAll(mPending);
            mPending.clear();
        }
        BaseCacheStuffer stuffer = mContext.getCacheStuffer();
        BaseCacheStuffer.Proxy proxy = mContext.getCacheStufferProxy();
        int width = getWidth();
        Iterator<BaseDanmaku> it = mItems.iterator();
        while (it.hasNext()) {
            BaseDanmaku d = it.next();
            long duration = durationOf(d);
            if (d.getTime() > now) {
                continue;
            }
            if (now >= d.getTime() + duration) {
                it.remove();
                if (proxy != null) {
                    proxy.releaseResource(d);
                }
                continue;
            }
            if (!d.isMeasured()) {
                if (proxy != null) {
                    proxy.prepareDrawing(d, false);
                }
                float size = d.textSize > 0 ? d.textSize : 25f * getResources().getDisplayMetrics().density;
                mPaint.setTextSize(size * mContext.getScaleTextSize());
                mPaint.setColor(d.textColor);
                mPaint.setUnderlineText(d.underlineColor != 0);
                stuffer.measure(d, mPaint, false);
            }
            if (d.getLine() < 0 && !placeOnLine(d, now, width)) {
                // No free line: the danmaku waits and starts when one frees up.
                d.setTime(now);
                continue;
            }
            float progress = (now - d.getTime()) / (float) duration;
            float left = d.getType() == BaseDanmaku.TYPE_SCROLL_RL
                    ? width - progress * (width + d.paintWidth)
                    : (width - d.paintWidth) / 2f;
            d.layout(left, d.getLine() * d.paintHeight);
            mPaint.setTextSize((d.textSize > 0 ? d.textSize : 25f * getResources().getDisplayMetrics().density)
                    * mContext.getScaleTextSize());
            mPaint.setColor(d.textColor);
            stuffer.drawDanmaku(d, canvas, d.getLeft(), d.getTop(), mPaint);
            if (!d.isShown()) {
                d.setShown(true);
                if (mCallback != null) {
                    mCallback.danmakuShown(d);
                }
            }
        }
        if (mCallback != null) {
            mCallback.updateTimer(mTimer);
            if (mItems.isEmpty()) {
                mCallback.drawingFinished();
            }
        }
        if (!mPaused && !mItems.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }

    /** Picks the first line of d's type that is free at time now; false when every line is taken. */
    private boolean placeOnLine(BaseDanmaku d, long now, int width) {
        int maxLines = mContext.getMaximumLines(d.getType());
        int fit = d.paintHeight > 0 ? (int) (getHeight() / d.paintHeight) : 1;
        int lines = Math.max(1, Math.min(maxLines, fit));
        boolean noOverlap = mContext.isPreventOverlapping(d.getType());
        for (int line = 0; line < lines; line++) {
            boolean free = true;
            for (BaseDanmaku other : mItems) {
                if (other == d || other.getLine() != line || other.getType() != d.getType()) {
                    continue;
                }
                if (d.getType() == BaseDanmaku.TYPE_SCROLL_RL) {
                    // The line is busy while the last danmaku on it has not fully entered the view.
                    long otherDuration = durationOf(other);
                    float otherProgress = (now - other.getTime()) / (float) otherDuration;
                    float otherRight = width - otherProgress * (width + other.paintWidth) + other.paintWidth;
                    if (otherRight >= width) {
                        free = false;
                    }
                } else {
                    free = false;
                }
                if (!free) {
                    break;
                }
            }
            if (free || (!noOverlap && line == lines - 1)) {
                d.setLine(line);
                return true;
            }
        }
        return false;
    }
}
