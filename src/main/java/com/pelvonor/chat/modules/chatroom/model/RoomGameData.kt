/*
 * Describes one room game entry: an integer can_show_game plus title, type, icon, url and
 * background strings.
 */
package com.pelvonor.chat.modules.chatroom.model

import androidx.annotation.Keep

@Keep
data class RoomGameData(
        val can_show_game: Int,
        val title: String,
        val type: String,
        val icon: String,
        val url: String,
        val background: String)
