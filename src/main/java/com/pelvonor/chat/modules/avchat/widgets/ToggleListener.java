/*
 * Callbacks for a view being switched on, switched off or disabled.
 */
package com.pelvonor.chat.modules.avchat.widgets;

import android.view.View;

/**
 * 开关接口
 */

public interface ToggleListener {
    void toggleOn(View v);

    void toggleOff(View v);

    void toggleDisable(View v);
}
