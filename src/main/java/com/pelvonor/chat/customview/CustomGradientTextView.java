/*
 * Draws its text twice: first with the shadow and no shader, then again with no shadow and a
 * two-colour linear gradient, either across the width or down the height. XML attributes set the
 * colours and the direction, and setColors replaces the colours and redraws.
 */
package com.pelvonor.chat.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelvonor.chat.R;

/*
   自定义渐变textview
*/
public class CustomGradientTextView extends AppCompatTextView {
    private boolean isHorizontal;
    private int[] mColors = new int[0];

    /**
     * Without attributes mColors stays empty, and LinearGradient needs at least two colours, so
     * setColors must be called before the view draws.
     */
    public CustomGradientTextView(Context context) {
        super(context);
    }

    public CustomGradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public CustomGradientTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Attributes are read by index: 0 is the start colour, 1 the direction string and 2 the
        // end colour.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,  R.styleable.CustomGradientTextView);

        // 方向为"2"时纵向渐变，其余为横向
        String direction = typedArray.getString(1);
        isHorizontal = !"2".equals(direction);

        mColors = new int[]{
                typedArray.getColor(0, 0x00ffffff),
                typedArray.getColor(2, Color.TRANSPARENT)
        };
        typedArray.recycle();

        setTextColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The first pass draws shadowed text in the plain text colour; the shadow is then cleared
        // so the gradient pass adds none of its own.
        getPaint().setShadowLayer(getShadowRadius(), getShadowDx(), getShadowDy(), getShadowColor());
        getPaint().setShader(null);
        super.onDraw(canvas);
        getPaint().clearShadowLayer();
        if (isHorizontal) {
            getPaint().setShader(new LinearGradient(0, 0, getWidth(), 0, mColors, null, Shader.TileMode.REPEAT));
        } else {
            getPaint().setShader(new LinearGradient(0, 0, 0, getHeight(), mColors, null, Shader.TileMode.REPEAT));
        }

        super.onDraw(canvas);
    }

    public void setColors(int[] colorList) {
        mColors = colorList.clone();
        invalidate();
    }
}
