/*
 * Gson model of one wheel draw record: the user (uid, nickname, avatar), gift, coin and money
 * fields, and display text; every field is a string that defaults to empty.
 */
package com.pelvonor.chat.modules.turntable

import com.google.gson.annotations.SerializedName

data class WheelDraw(
        val avatar: String = "",
        val coins: String = "",
        @SerializedName("created_text")
        val createdText: String = "",
        @SerializedName("draw_text")
        val drawText: String = "",
        @SerializedName("gift_id")
        val giftId: String = "",
        @SerializedName("gift_number")
        val giftNumber: String = "",
        val money: String = "",
        val nickname: String = "",
        val type: String = "",
        val uid: String = ""
)
