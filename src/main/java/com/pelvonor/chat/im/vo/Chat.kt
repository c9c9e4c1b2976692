package com.pelvonor.chat.im.vo

/**
 * 会话列表中的一条会话记录.
 */
data class Chat(
    var uid: String = "",
    var nickname: String = "",
    var avatar: String = "",
    var chat_type: String = "",
    var can_sort: Boolean = true,
    var sort: Int = 0,
    var last_time: Long = 0L,
    var updated_at: Long = 0L,
    var unreads: Int = 0,
    var is_online: Int = 0,
    var draft: String,
    var chat_relation_type: Int = 1,
    var data: MessageData?,
)
