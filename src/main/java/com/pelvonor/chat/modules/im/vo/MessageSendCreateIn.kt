package com.pelvonor.chat.modules.im.vo

/**
 * Where a private message was written (created_in / created_from of chat/send and the group sends).
 */
enum class MessageSendCreateIn(val value: String) {
    CHAT("chat"),
    TEXT_FORWARD("text_forward"),
    TRANS_GROUP("trans_group"),
    CITY_GROUP("city_group"),
    SEARCH("search"),
    HOMEPAGE("homepage"),
    DYNAMIC("dynamic")
}
