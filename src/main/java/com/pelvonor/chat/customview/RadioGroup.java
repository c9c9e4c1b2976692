/*
 * Puts one shared checked-change listener on every RadioButton found, at any depth, in each child
 * when that child is added. When a button becomes checked, the listener walks the whole tree from
 * this group and unchecks every other RadioButton. The updating flag blocks nested walks started
 * by those uncheck calls.
 */
package com.pelvonor.chat.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Radio group whose buttons may sit inside row layouts instead of being direct children: checking
 * any RadioButton below it unchecks the others.
 */
public class RadioGroup extends LinearLayout {
    /**
     * True only while uncheckOthers runs, so callbacks raised by its setChecked(false) calls start
     * no second walk.
     */
    private boolean updating;

    private final CompoundButton.OnCheckedChangeListener checkedListener = (button, isChecked) -> {
        // Only a button turning on drives the group; turning off is ignored.
        if (!isChecked || updating) {
            return;
        }
        updating = true;
        uncheckOthers(RadioGroup.this, button);
        updating = false;
    };

    public RadioGroup(Context context) {
        super(context);
        // Only this constructor forces vertical; the XML one keeps whatever orientation the layout
        // gives.
        setOrientation(VERTICAL);
    }

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Buttons are looked up when a direct child is added, so a child's nested buttons must
        // already be inside it by then.
        listenTo(child);
    }

    private void listenTo(View view) {
        if (view instanceof RadioButton) {
            ((RadioButton) view).setOnCheckedChangeListener(checkedListener);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                listenTo(group.getChildAt(i));
            }
        }
    }

    private static void uncheckOthers(View view, CompoundButton checked) {
        if (view instanceof RadioButton) {
            // Compared by identity: the button that was just checked is the one left on.
            if (view != checked) {
                ((RadioButton) view).setChecked(false);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                uncheckOthers(group.getChildAt(i), checked);
            }
        }
    }
}
