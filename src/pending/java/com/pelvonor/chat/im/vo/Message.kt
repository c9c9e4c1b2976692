package com.pelvonor.chat.im.vo

import com.pelvonor.chat.refactor.im.MessageState

/**
 * Every field except data has a default, so data must always be passed; it may be null. The
 * created_at_ms field defaults to zero until set.
 */
data class Message(
    var chat_text_id: String = "",
    var uid: String = "",
    var nickname: String = "",
    var avatar: String = "",
    var to_uid: String = "",
    var to_nickname: String = "",
    var to_avatar: String = "",
    var created_at_ms: Long = 0,
    var staff_nickname: String? = "",
    var state: Enum<MessageState> = MessageState.NORMAL,
    var push: Int = 0,
    var data: MessageData?
)
