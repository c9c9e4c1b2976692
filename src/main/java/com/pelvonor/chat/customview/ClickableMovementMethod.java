/*
 * Maps each touch-down and touch-up to a character offset in the TextView's layout and looks for a
 * ClickableSpan at that offset. Returning false for everything else lets the TextView and its
 * parents handle the touch as usual. A single shared instance serves every TextView, since it
 * keeps no per-widget state.
 */
package com.pelvonor.chat.customview;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Makes the links (ClickableSpans) in a text tappable while every other touch passes on to the
 * views below, unlike LinkMovementMethod, which takes all touches and scrolls the text.
 */
public class ClickableMovementMethod extends BaseMovementMethod {

    private static ClickableMovementMethod instance;

    public static ClickableMovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickableMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        // Moves and cancels are never claimed, so a drag that passes over a link still reaches
        // scrolling parents.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // Converts view coordinates into layout coordinates by removing the padding and adding the
        // scroll offset.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) return false;
        int line = layout.getLineForVertical(y);
        // Without this check, a touch in the blank space past a line's end would map to the
        // nearest offset and trigger a link at the line's edge.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) return false;
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        if (spans.length == 0) return false;
        // The down is claimed so that the matching up returns here. Only the up runs the link, and
        // only the first span when several overlap.
        if (action == MotionEvent.ACTION_UP) {
            spans[0].onClick(widget);
        }
        return true;
    }

    @Override
    public void initialize(TextView widget, Spannable text) {
        widget.setFocusable(false);
    }
}
