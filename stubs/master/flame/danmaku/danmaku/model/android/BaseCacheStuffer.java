// Stand-in for DanmakuFlameMaster's (master.flame.danmaku) BaseCacheStuffer, written from its callers:
// measures and draws one danmaku; Proxy hears when a danmaku is about to be drawn and released.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {
    public interface Proxy {
        void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        void releaseResource(BaseDanmaku danmaku);
    }

    /** Sets danmaku.paintWidth/paintHeight for the text drawn with paint. */
    public abstract void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread);

    public abstract void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top);

    public abstract void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint);

    public abstract void drawText(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint);

    /** Draws background, stroke (when the danmaku has a shadow colour) and text at (left, top). */
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint) {
        drawBackground(danmaku, canvas, left, top);
        if (danmaku.textShadowColor != 0 && danmaku.text != null) {
            Paint stroke = new Paint(paint);
            stroke.setColor(danmaku.textShadowColor);
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setStrokeWidth(3f);
            drawStroke(danmaku, danmaku.text.toString(), canvas, left, top, stroke);
        }
        drawText(danmaku, canvas, left, top, paint);
    }
}
