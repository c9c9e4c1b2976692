package com.pelvonor.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A round image (avatars, covers): a Fresco view whose picture is clipped to a circle. The
 * rounding can be read and changed through getHierarchy().getRoundingParams() (border colour and
 * width, for example).
 */
public class CircleImageView extends SimpleDraweeView {

    public CircleImageView(Context context) {
        super(context);
        makeRound();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        makeRound();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        makeRound();
    }

    /** A rounding set in the layout is kept; otherwise the picture becomes a circle. */
    private void makeRound() {
        RoundingParams roundingParams = getHierarchy().getRoundingParams();
        if (roundingParams == null) {
            getHierarchy().setRoundingParams(RoundingParams.asCircle());
        }
    }
}
