/*
 * Paints the text through a vertical LinearGradient set on the view's own paint just before
 * TextView draws, so each glyph takes the colour of its row.
 */
package com.pelvonor.chat.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text drawn with a top-to-bottom gold gradient, for room award banners.
 */
public class GradientTextView extends AppCompatTextView {
    /**
     * The first colour sits at the top edge and the second at the bottom; passing null positions
     * spreads them evenly.
     */
    private static final int[] COLORS = {0xFFFFF579, 0xFFF0D388};
    private LinearGradient gradient;
    private int gradientHeight;

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The gradient is rebuilt only when the height changes.
        if (gradient == null || gradientHeight != getHeight()) {
            gradientHeight = getHeight();
            // CLAMP keeps the end colours beyond the gradient's range. The shader stays on the
            // paint, so later draws reuse it.
            gradient = new LinearGradient(0, 0, 0, gradientHeight, COLORS, null, Shader.TileMode.CLAMP);
        }
        getPaint().setShader(gradient);
        super.onDraw(canvas);
    }
}
