/*
 * Callback interface through which an expression picker reports the chosen item's index and name.
 */
package com.pelvonor.chat.modules.session.motion;

/**
 * <p>
 * 表情选择监听
 */

public interface MotionSelectedListener {
    void onMotionSelected(int index, String name);
}
