package com.pelvonor.chat.customview.textview;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Gives the text it covers a drop shadow (radius, offset and colour as in setShadowLayer).
 */
public class ShadowColorSpan extends CharacterStyle implements UpdateAppearance {

    private float radius;
    private float dx;
    private float dy;
    private int color;

    public void setShadowLayer(float radius, float dx, float dy, int color) {
        this.radius = radius;
        this.dx = dx;
        this.dy = dy;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setShadowLayer(radius, dx, dy, color);
    }
}
