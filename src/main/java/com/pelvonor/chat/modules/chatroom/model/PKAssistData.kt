/*
 * Holds one PK assist record: the user, their avatar, and combo values kept as strings.
 */
package com.pelvonor.chat.modules.chatroom.model

import androidx.annotation.Keep

@Keep
data class PKAssistData(
        val type: String,
        val uid: String,
        val nickname: String,
        val avatar: String,
        val combo: String,
        val combo_text: String)
