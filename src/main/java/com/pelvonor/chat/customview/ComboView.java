/*
 * A TextView that shows a combo count, styled in init with a fixed typeface, 28 sp yellow text and
 * a pink shadow. updateCombo picks a suffix by the size of the count, sets "×", the number and
 * that suffix as the text, then briefly scales the view up and back.
 */
package com.pelvonor.chat.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.TypefaceUtil;

public class ComboView extends TextView {

    public ComboView(Context context) {
        super(context);
        init();
    }

    public ComboView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ComboView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setTypeface(TypefaceUtil.INSTANCE.getLkFontNew());
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        setTextColor(0xfffff800);
        setShadowLayer(2, 0, 4, getResources().getColor(R.color.pink_1));
    }

    public void updateCombo(long comboNum) {
        if (comboNum != 0) {
            String comboStr = "";
            // Thresholds are checked from the highest down, so each count gets exactly one suffix:
            // 10000 and above, 50 to 9999, 10 to 49, and everything below 10, negatives included.
            if (comboNum >= 10000) {
                comboStr = "×" + comboNum + getContext().getString(R.string.combo_text_1);
            } else if (comboNum >= 50) {
                comboStr = "×" + comboNum + getContext().getString(R.string.combo_text_2);
            } else if (comboNum >= 10) {
                comboStr = "×" + comboNum + getContext().getString(R.string.combo_text_3);
            } else {
                comboStr = "×" + comboNum + getContext().getString(R.string.combo_text_4);
            }
            setText(comboStr);

            ViewPropertyAnimator propertyAnimator = animate();
            // Cancelling first lets rapid updates restart the pulse from the current scale; the 50
            // ms grow to 1.1 is followed by a return to 1 in the end action.
            propertyAnimator.cancel();
            propertyAnimator.scaleX(1.1f).scaleY(1.1f)
                    .setInterpolator(new DecelerateInterpolator())
                    .setDuration(50)
                    .withEndAction(() -> {
                        propertyAnimator.scaleX(1f).scaleY(1f).start();
                    })
                    .start();
        } else {
            // A count of zero clears the text and skips the pulse.
            setText("");
        }
    }
}
