package com.pelvonor.chat.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Always-scrolling one-line text whose marquee can be restarted from the beginning when the text
 * is replaced (setText(text, true)), instead of carrying on from where the old text had scrolled.
 */
public class AlwaysMarqueeDirectTextView extends AlwaysMarqueeTextView {

    public AlwaysMarqueeDirectTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeDirectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(CharSequence text, boolean restartMarquee) {
        setText(text);
        if (restartMarquee) {
            // Deselecting stops the marquee; selecting again starts it from the first character.
            setSelected(false);
            setSelected(true);
        }
    }
}
