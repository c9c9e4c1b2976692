/*
 * Which input panel the room input dialog currently shows, or none.
 */
package com.pelvonor.chat.refactor.pub

/**
 * 当前显示的布局
 */
enum class InputMode2 {
    TEXT,
    EMOTICON,
    NONE
}
