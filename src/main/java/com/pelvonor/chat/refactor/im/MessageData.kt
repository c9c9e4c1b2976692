/*
 * Holds one chat message's fields as a Kotlin data class, so equals, hashCode, toString and copy
 * cover every property listed. The @JsonAdapter annotations on four properties make Gson read and
 * write those properties through RawStringJsonAdapter.
 */
package com.pelvonor.chat.refactor.im

import com.google.gson.annotations.JsonAdapter
import com.pelvonor.chat.refactor.util.RawStringJsonAdapter

/**
 * item, custom, coin_log and gift_log have no defaults, so Kotlin callers must pass them, and the
 * JVM class gets no no-argument constructor. Gson then creates instances without running this
 * constructor, so properties missing from the JSON stay null instead of taking the defaults shown.
 * Properties declared var, such as is_seen or localMsgId (which starts at "0"), can be changed
 * after construction.
 */
data class MessageData(
    var data_type: String = "",
    val content: String = "",
    val title: String = "",
    var direct: String?=null,
    val intro: String = "",
    val fei_intro: String = "",
    val prefix_text: String = "",
    val prefix_text_to: String = "",
    var id: String = "",
    val gift_id: String = "",
    val uid: String = "",
    val to_uid: String = "",
    var is_seen: String = "",
    val cover: String? = "",
    val cover_filename: String = "",
    val length: String = "",
    var name: String = "",
    val filename: String = "",
    val room_cover: String = "",
    val dating_id: String = "",
    val bottom_text_left: String = "",
    val bottom_text_right: String = "",
    val number: String = "",
    val price: String = "",
    val effect_audio: String = "",
    val effect_length: String = "",
    val effect_pic: String = "",
    val duration: String = "",
    val url: String = "",
    val gif_id: String = "",
    var width: Int? = 0,
    var height: Int? = 0,
    @JsonAdapter(RawStringJsonAdapter::class)
    val item: String?,
    @JsonAdapter(RawStringJsonAdapter::class)
    val custom: String?,
    @JsonAdapter(RawStringJsonAdapter::class)
    var coin_log: String?,
    @JsonAdapter(RawStringJsonAdapter::class)
    var gift_log: String?,
    var score: String="",
    val path: String = "",
    val nickname: String? = null,
    val bottle_content: String? = null,
    val avatar: String? = null,
    val ui_type: String? = null,
    var showAvatar: Boolean? = true,
    var chat_relation_type: Int = 1,
    var summary: String? = "",
    var formatted_content: String? = "",
    var at_uid: String? = null,
    var jia_chat_type: String? = null,
    var tips_content: String? = null,
    var source: String? = null,
    var localMsgId: String = "0" // 本地消息ID
)
