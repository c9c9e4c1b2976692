package com.pelvonor.chat.refactor.im

import com.google.gson.annotations.JsonAdapter
import com.pelvonor.chat.refactor.util.RawStringJsonAdapter

//外部接口包装
data class MessageCompat(
    var chat_text_id: String? = "",
    var uid: String? = "",
    var nickname: String? = "",
    var avatar: String? = "",
    var to_uid: String? = "",
    var to_nickname: String? = "",
    var to_avatar: String? = "",
    var created_at_ms: Long = 0L,        // 毫秒时间戳
    var staff_nickname: String? = "",
    var state: Int = MessageState.NORMAL.ordinal,
    var push: Int = 0,
    @JsonAdapter(RawStringJsonAdapter::class)
    var data: String?,
    var unread: Int? = 1,
    var group_nickname: String = "",
    var role: String = "",
    var tag: String = "",
    var source: String? = null,
    var sdk_id:Int =0
)
