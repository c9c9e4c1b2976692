/*
 * Holds one record parsed from JSON. Gson's SerializedName binds each property to a snake_case
 * key, so Kotlin property names can be renamed freely, but the key strings must match the payload
 * exactly. Being a data class, its equals, hashCode, toString and copy cover every property listed
 * here, including the custom list and the nested userVipData.
 */
package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName

/**
 * Only showText, toUid and uid are typed Int; every other scalar, even numeric-looking ones such
 * as coin, rate, duration and winCoin, stays a String, so callers must convert it before doing
 * arithmetic. Gson fills the fields by reflection rather than through this constructor, so a key
 * missing from the JSON leaves that property null even where its declared type is non-null.
 * userVipData is the only property declared nullable.
 */
data class AwardModel(
    @SerializedName("all_draw_effect")
    val allDrawEffect: String,
    @SerializedName("coin")
    val coin: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("created_by")
    val createdBy: String,
    @SerializedName("custom")
    val custom: List<Custom>,
    @SerializedName("draw_effect")
    val drawEffect: String,
    @SerializedName("draw_id")
    val drawId: String,
    @SerializedName("duration")
    val duration: String,
    @SerializedName("effect_audio")
    val effectAudio: String,
    @SerializedName("enable_at")
    val enableAt: String,
    @SerializedName("gift_filename")
    val giftFilename: String,
    @SerializedName("gift_id")
    val giftId: String,
    @SerializedName("gift_log_id")
    val giftLogId: String,
    @SerializedName("gift_name")
    val giftName: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("is_random")
    val isRandom: String,
    @SerializedName("is_room")
    val isRoom: String,
    @SerializedName("like_count")
    val likeCount: String,
    @SerializedName("msg_text")
    val msgText: String,
    @SerializedName("rate")
    val rate: String,
    @SerializedName("roomid")
    val roomid: String,
    @SerializedName("show_text")
    val showText: Int,
    @SerializedName("start_id")
    val startId: String,
    @SerializedName("to_uid")
    val toUid: Int,
    @SerializedName("to_user_gender")
    val toUserGender: String,
    @SerializedName("to_user_nickname")
    val toUserNickname: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("uid")
    val uid: Int,
    @SerializedName("updated_at")
    val updatedAt: String,
    @SerializedName("updated_by")
    val updatedBy: String,
    @SerializedName("user_avatar")
    val userAvatar: String,
    @SerializedName("user_coins")
    val userCoins: String,
    @SerializedName("user_gender")
    val userGender: String,
    @SerializedName("user_live_level")
    val userLiveLevel: String,
    @SerializedName("user_nickname")
    val userNickname: String,
    @SerializedName("user_vip_data")
    val userVipData: VipData?,
    @SerializedName("user_wealth_level")
    val userWealthLevel: String,
    @SerializedName("win_coin")
    val winCoin: String
)
