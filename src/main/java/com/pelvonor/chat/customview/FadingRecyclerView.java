/*
 * Fades the list's content out at its top and bottom edges by drawing alpha gradient masks over it
 * in an offscreen layer. onSizeChanged builds one shader per edge from the height and spanPixel,
 * draw renders the children and then the masks, and onScrolled sets the flags that let draw skip
 * the mask at an edge already reached. Both flags start false, so both masks show until the first
 * scroll.
 */
package com.pelvonor.chat.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class FadingRecyclerView extends RecyclerView {
    private static final String TAG = "FadingRecyclerView";
    private Paint paintTop;
    private Paint paintBottom;
    private int width;
    private int height;
    /**
     * Length in pixels of each fade, read only when the shaders are built in onSizeChanged.
     */
    private int spanPixel = 100;

    // 跟踪是否已经滚动到顶部或底部
    private boolean scrolledToTop;
    private boolean scrolledToBottom;

    public FadingRecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public FadingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FadingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        paintTop = new Paint();
        paintTop.setAntiAlias(true);
        // DST_IN keeps the pixels already drawn and multiplies their alpha by the mask's alpha, so
        // black leaves content unchanged and transparent erases it.
        paintTop.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_IN));

        paintBottom = new Paint();
        paintBottom.setAntiAlias(true);
        paintBottom.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_IN));
    }

    /**
     * A new value takes effect only at the next onSizeChanged, which rebuilds the shaders.
     */
    public void setSpanPixel(int pixel) {
        spanPixel = pixel;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
        width = w;
        final int colorTransparentBlack = 0x00000000;
        final int colorBlack = 0xFF000000;
        float halfHeight = (float) height / 2;
        // Stops are fractions of the half-height span; with height 1000 and spanPixel 100 this is
        // 100/500 = 0.2, so the fade covers the outer 100 pixels.
        float gradientStop = spanPixel / halfHeight;
        Shader shaderTop = new LinearGradient(0, 0, 0, height / 2,
                new int[]{colorTransparentBlack, colorBlack, colorBlack},
                new float[]{0, gradientStop, 1},
                Shader.TileMode.CLAMP);

        paintTop.setShader(shaderTop);

        // Runs upward from the bottom edge, so the same stops mirror the top fade.
        Shader shaderBottom = new LinearGradient(0, height, 0, height / 2,
                new int[]{colorTransparentBlack, colorBlack, colorBlack},
                new float[]{0, gradientStop, 1},
                Shader.TileMode.CLAMP);

        paintBottom.setShader(shaderBottom);
    }

    @Override
    public void draw(Canvas c) {
        // The offscreen layer confines DST_IN to this view's pixels; restore then composites the
        // masked result onto the parent.
        c.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);

        super.draw(c);

        // 只有在未完全滚动到顶部时才绘制顶部遮罩
        if (!scrolledToTop) {
            c.drawRect(0, 0, width, height / 2, paintTop);
        }

        // 只有在未完全滚动到底部时才绘制底部遮罩
        if (!scrolledToBottom) {
            c.drawRect(0, height / 2, width, height, paintBottom);
        }

        c.restore();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // 重置滚动状态
        scrolledToTop = false;
        scrolledToBottom = false;

        // 检查是否已经滚动到顶部，不能继续在 Y 轴方向（即垂直方向）的负方向（即向上方向）上继续滚动
        if (!canScrollVertically(-1)) {
            onScrolledToTop();
        } else if (!canScrollVertically(1)) { // 即你已滚动到底部
            onScrolledToBottom();
        }
    }

    private void onScrolledToTop() {
        // 当RecyclerView滚动到顶部时设置标记，并重绘以移除顶部遮罩
        scrolledToTop = true;
        invalidate();
    }

    private void onScrolledToBottom() {
        // 当RecyclerView滚动到底部时设置标记，并重绘以移除底部遮罩
        scrolledToBottom = true;
        invalidate();
    }
}
