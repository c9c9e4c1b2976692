package com.pelvonor.chat.refactor.module.rongim.convert

import com.pelvonor.chat.refactor.im.MessageData

/**
 * 对话列表数据模型
 */
data class Chat(
    var uid: String = "",
    var nickname: String = "",
    var avatar: String = "",
    var chat_type: String = "",
    var can_sort: Boolean = true,
    var sort: Int = 0,
    var last_time: Long = 0,
    var updated_at: Long = 0,
    var unreads: Int = 0,
    var is_online: Int = 0,
    var draft: String = "",
    var noDisturb: String = "",
    var hasAtMessage: String = "",
    var data: MessageData? = null
)
