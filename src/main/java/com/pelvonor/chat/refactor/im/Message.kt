package com.pelvonor.chat.refactor.im

/**
 * One private message as the chat screen shows it: the parsed form of a MessageCompat or a stored
 * MessageEntity. state holds a MessageState ordinal; sdk_id is the IM store's message id (0 when
 * the message is not in the store), used to delete it there.
 */
data class Message(
    var chat_text_id: String? = "",
    var uid: String = "",
    var nickname: String = "",
    var avatar: String = "",
    var to_uid: String = "",
    var to_nickname: String = "",
    var to_avatar: String = "",
    var created_at_ms: Long = 0L,
    var staff_nickname: String? = "",
    var state: Int = MessageState.NORMAL.ordinal,
    var push: Int = 0,
    var data: MessageData? = null,
    var sdk_id: Int = 0
)
