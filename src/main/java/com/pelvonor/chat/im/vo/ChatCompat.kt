package com.pelvonor.chat.im.vo

import com.alibaba.fastjson.annotation.JSONField
import com.google.gson.annotations.JsonAdapter
import com.pelvonor.chat.im.util.RawStringJsonAdapter

/**
 * 与 [Chat] 字段相同, 但 `last_chat_text` 以字符串保存:
 * fastjson 从 `content` 字段读取, gson 经 [RawStringJsonAdapter] 读取.
 */
data class ChatCompat(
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
    @JSONField(name = "content")
    @JsonAdapter(RawStringJsonAdapter::class)
    var last_chat_text: String?,
)
