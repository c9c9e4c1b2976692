/*
 * Names three task priority levels, in order HIGH, NORMAL, LOW.
 */
package com.pelvonor.chat.modules.chatroom.tools;

/**
 * 任务优先级
 */
public enum Priority {
    HIGH,
    NORMAL,
    LOW
}
