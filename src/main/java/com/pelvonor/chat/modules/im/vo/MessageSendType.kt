package com.pelvonor.chat.modules.im.vo

/**
 * The msg_type sent with chat/send: which kind of content a private message carries.
 */
enum class MessageSendType(val value: String) {
    TEXT("text"),
    EMOJI("emoji"),
    GIF("gif"),
    VOICE("voice"),
    IMAGE("image"),
    VIDEO("video")
}
