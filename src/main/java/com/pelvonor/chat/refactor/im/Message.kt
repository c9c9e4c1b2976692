package com.pelvonor.chat.refactor.im

/**
 * A chat message as the chat screen shows it: the MessageCompat header with its data parsed into
 * MessageData. state holds a MessageState ordinal; sdk_id is the id of the stored IM message.
 */
data class Message(
    var chat_text_id: String? = "",
    var uid: String = "",
    var nickname: String = "",
    var avatar: String = "",
    var to_uid: String = "",
    var to_nickname: String = "",
    var to_avatar: String = "",
    var created_at_ms: Long = 0,         // 毫秒时间戳
    var staff_nickname: String? = "",
    var state: Int = MessageState.NORMAL.ordinal,
    var push: Int = 0,
    var data: MessageData? = null,
    var sdk_id: Int = 0
)
