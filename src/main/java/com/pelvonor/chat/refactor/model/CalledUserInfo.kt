/*
 * Describes a user read from JSON by Gson. Each property is bound to the JSON key in its
 * @SerializedName annotation, so Kotlin names can change without changing the wire format.
 */
package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName

/**
 * Holds profile text, flags and video and voice chat prices. tagList is List<Any>, so Gson builds
 * each element from the JSON's own shape, for example maps for objects.
 */
data class CalledUserInfo(
    @SerializedName("avatar")
    val avatar: String,
    @SerializedName("city")
    val city: String,
    @SerializedName("distance_text")
    val distanceText: String,
    @SerializedName("gender")
    val gender: Int,
    @SerializedName("is_fav")
    val isFav: Int,
    @SerializedName("nickname")
    val nickname: String,
    @SerializedName("s_t_ms")
    val sTMs: Long,
    @SerializedName("sign")
    val sign: String,
    @SerializedName("tag_list")
    val tagList: List<Any>,
    @SerializedName("uid")
    val uid: String,
    @SerializedName("video_chat_money")
    val videoChatMoney: Long,
    @SerializedName("video_chat_price")
    val videoChatPrice: Long,
    @SerializedName("voice_chat_money")
    val voiceChatMoney: Long,
    @SerializedName("voice_chat_price")
    val voiceChatPrice: Long
) : BaseResponseMode() {
    /**
     * A tag entry whose id, name and category are all strings.
     */
    data class Tag(
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("category")
        val category: String
    )
}
