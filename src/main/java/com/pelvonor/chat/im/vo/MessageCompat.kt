package com.pelvonor.chat.im.vo

import com.google.gson.annotations.JsonAdapter
import com.pelvonor.chat.im.util.RawStringJsonAdapter
import com.pelvonor.chat.refactor.im.MessageState

/**
 * A message as the server sends it (and as it is stored): data keeps the message body as its raw
 * JSON string. The older form of refactor.im.MessageCompat, with state as a MessageState.
 */
data class MessageCompat(
    var chat_text_id: String = "",
    var uid: String = "",
    var nickname: String = "",
    var avatar: String = "",
    var to_uid: String = "",
    var to_nickname: String? = "",
    var to_avatar: String? = "",
    var created_at_ms: Long = 0L,
    var staff_nickname: String? = "",
    var state: Enum<MessageState> = MessageState.NORMAL,
    var push: Int = 0,
    @JsonAdapter(RawStringJsonAdapter::class)
    var data: String?
)
