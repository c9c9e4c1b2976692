package com.pelvonor.chat.customview.MarqueeView;

import android.content.Context;
import android.view.View;

/**
 * Makes one marquee item view of type T from one data item of type E; subclasses such as
 * PaoDaoViewMF say how each item is drawn.
 */
public abstract class MarqueeFactory<T extends View, E> {

    protected Context mContext;

    public MarqueeFactory(Context mContext) {
        this.mContext = mContext;
    }

    public abstract T generateMarqueeItemView(E data);
}
