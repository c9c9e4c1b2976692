/*
 * Holds one chat-up phrase record as strings, plus a local flag that switches its row into delete
 * mode.
 */
package com.pelvonor.chat.modules.chat.chatupword

data class ChatUpWordsTextBean(
    var id: String = "",
    var uid: String = "",
    var type: String = "",
    var state: String = "", // 1审核中，3已拒绝
    var is_default: String = "", // 是否我的默认语
    var content: String = "",
    var is_sys: String = "",
    var isShowDelete: Boolean = false,
)
