/*
 * Names three input states: TEXT, EMOTICON and NONE.
 */
package com.pelvonor.chat.modules.chatroom.widget

enum class InputMode {
    TEXT, EMOTICON, NONE
}
