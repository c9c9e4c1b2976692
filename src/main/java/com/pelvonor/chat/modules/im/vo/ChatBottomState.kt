/*
 * An immutable holder of eleven String values. As a data class it gets equals, hashCode, toString
 * and copy.
 */
package com.pelvonor.chat.modules.im.vo

data class ChatBottomState(
        val chat_price: String,
        val chat_video: String,
        val expression: String,
        val photo: String,
        val video: String,
        val gif: String,
        val police_photo: String,
        val police_video: String,
        val chat_mai_state: String,
        val pm_photo: String,
        val pm_text_user_msg: String
)
