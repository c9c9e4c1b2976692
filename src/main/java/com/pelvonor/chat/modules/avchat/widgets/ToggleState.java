/*
 * The three toggle states: disabled, off and on.
 */
package com.pelvonor.chat.modules.avchat.widgets;

/**
 * 开关状态
 */

public enum ToggleState {
    DISABLE, OFF, ON
}
