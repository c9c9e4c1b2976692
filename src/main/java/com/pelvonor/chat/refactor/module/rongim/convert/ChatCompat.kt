package com.pelvonor.chat.refactor.module.rongim.convert

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.pelvonor.chat.refactor.util.RawStringJsonAdapter

/**
 * 兼容部分字段的Chat
 */
data class ChatCompat(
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
    var draft: String,
    @SerializedName(value = "last_chat_text", alternate = ["content"])
    @JsonAdapter(RawStringJsonAdapter::class)
    var last_chat_text: String?,
    var mute: Int = 0,
    var has_at_message: String = ""
)
