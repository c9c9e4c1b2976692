package com.pelvonor.chatlibrary.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

/**
 * An image span that can be clicked; subclasses such as CenterImageSpan say what a click does.
 */
public abstract class ClickableImageSpan extends ImageSpan {

    public ClickableImageSpan(Context context, Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }

    public ClickableImageSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    public abstract void onClick(View view);
}
