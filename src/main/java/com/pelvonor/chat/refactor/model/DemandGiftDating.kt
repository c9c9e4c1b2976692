/*
 * Maps a gift-for-dating chat message from JSON with Gson, which matches each snake_case key to
 * the @SerializedName on a property. The outer envelope holds room, message and dating ids. Data
 * adds intro text, two button labels with their types, and the nested Gift being offered.
 */
package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName

/**
 * dating_id is read as an Int here but as a String inside Data, so each level's declared type must
 * match how that key arrives in the JSON.
 */
data class DemandGiftDating(
    @SerializedName("created_at_ms")
    val createdAtMs: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("dating_id")
    val datingId: Int,
    @SerializedName("msg_id")
    val msgId: String,
    @SerializedName("room_id")
    val roomId: String,
    @SerializedName("type")
    val type: String,
) {
    data class Data(
        @SerializedName("button_left_text")
        val buttonLeftText: String,
        @SerializedName("button_left_type")
        val buttonLeftType: String,
        @SerializedName("button_right_text")
        val buttonRightText: String,
        @SerializedName("button_right_type")
        val buttonRightType: String,
        @SerializedName("dating_id")
        val datingId: String,
        @SerializedName("filename")
        val filename: String,
        @SerializedName("gift")
        val gift: Gift,
        @SerializedName("gift_id")
        val giftId: String,
        @SerializedName("id")
        val id: String,
        @SerializedName("intro_content")
        val introContent: String,
        @SerializedName("intro_title")
        val introTitle: String,
        @SerializedName("room_id")
        val roomId: String,
    ) {
        /**
         * Only number is numeric here; price, effect length and the asset fields stay as the
         * strings received.
         */
        data class Gift(
            @SerializedName("effect_audio")
            val effectAudio: String,
            @SerializedName("effect_length")
            val effectLength: String,
            @SerializedName("effect_pic")
            val effectPic: String,
            @SerializedName("effect_pic_ios")
            val effectPicIos: String,
            @SerializedName("filename")
            val filename: String,
            @SerializedName("id")
            val id: String,
            @SerializedName("name")
            val name: String,
            @SerializedName("number")
            val number: Int,
            @SerializedName("price")
            val price: String,
        )
    }
}
