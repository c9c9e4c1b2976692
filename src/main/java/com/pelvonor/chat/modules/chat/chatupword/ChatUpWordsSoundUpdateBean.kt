/*
 * Holds a voice greeting's file, duration and status; the strings default to empty.
 */
package com.pelvonor.chat.modules.chat.chatupword

data class ChatUpWordsSoundUpdateBean(
    var file: String = "",
    var duration: String = "",
    var status: Int
)
