/*
 * Holds one chat message payload as a flat object mapped by Gson, with mostly string fields that
 * default to empty and a few nullable or numeric ones. The var fields, such as id, is_seen, width
 * and showAvatar, can be changed in place after parsing, while the val fields can only be changed
 * through copy().
 */
package com.pelvonor.chat.im.vo

import com.google.gson.annotations.JsonAdapter
import com.pelvonor.chat.im.util.RawStringJsonAdapter

/**
 * item, custom, coin_log and gift_log have no defaults, so every Kotlin caller must pass them.
 * Gson reads these four through RawStringJsonAdapter instead of its default string mapping. equals
 * and copy cover every constructor field.
 */
data class MessageData(
    var data_type: String = "",
    val content: String = "",
    val title: String = "",
    var direct: String? = null,
    val intro: String = "",
    val fei_intro: String = "",
    val prefix_text: String = "",
    val prefix_text_to: String = "",
    var id: String = "",
    val gift_id: String = "",
    val uid: String = "",
    val to_uid: String = "",
    var is_seen: String = "",
    val cover: String = "",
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
    @JsonAdapter(RawStringJsonAdapter::class) val item: String?,
    @JsonAdapter(RawStringJsonAdapter::class) val custom: String?,
    @JsonAdapter(RawStringJsonAdapter::class)
    var coin_log: String?,
    @JsonAdapter(RawStringJsonAdapter::class)
    var gift_log: String?,
    var score: String = "",
    val path: String = "",

    val nickname: String? = null,
    val bottle_content: String? = null,
    val avatar: String? = null,

    val notice_type: String? = null,
    val ui_type: String? = null,

    // 展示头像
    var showAvatar: Boolean? = true,

    var chat_relation_type: Int = 1
)
