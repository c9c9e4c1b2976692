/*
 * Holds one gift record read from JSON with Gson. Each property is bound to a snake_case key by
 * its @SerializedName annotation. The class has no logic of its own. The user_vip_data and
 * user_ward_data objects map to the nested UserVipData and UserWardData types. Most values are
 * kept as strings, even ones that look numeric such as price, number and combo, while combo_new,
 * combo_number and is_group are Int.
 */
package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName

/**
 * No property has a default, so there is no no-arg constructor and Gson typically builds instances
 * without running the constructor. A key missing from the JSON then leaves its property null
 * despite the non-null type, and code that relies on it can fail with a NullPointerException,
 * while a missing Int reads as 0. The key exists only in the annotation, so renaming a property is
 * harmless, but editing an annotation string quietly stops that field being filled. The equals,
 * hashCode and copy methods cover every property, and the nested objects' own equals decide part
 * of the result.
 */
data class GiftLog(
    @SerializedName("ball_dragon_img")
    val ballDragonImg: String,
    @SerializedName("ball_percent")
    val ballPercent: String,
    @SerializedName("ball_type")
    val ballType: String,
    @SerializedName("ball_wave_img")
    val ballWaveImg: String,
    @SerializedName("big")
    val big: String,
    @SerializedName("combo")
    val combo: String,
    @SerializedName("combo_change_number")
    val comboChangeNumber: String,
    @SerializedName("combo_new")
    val comboNew: Int,
    @SerializedName("combo_number")
    val comboNumber: Int,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("created_by")
    val createdBy: String,
    @SerializedName("doodle")
    val doodle: String,
    @SerializedName("effect")
    val effect: String,
    @SerializedName("effect_audio")
    val effectAudio: String,
    @SerializedName("effect_length")
    val effectLength: String,
    @SerializedName("effect_pic")
    val effectPic: String,
    @SerializedName("effect_pic_ios")
    val effectPicIos: String,
    @SerializedName("extra_type")
    val extraType: String,
    @SerializedName("filename")
    val filename: String,
    @SerializedName("gift_id")
    val giftId: String,
    @SerializedName("hidden")
    val hidden: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("is_group")
    val isGroup: Int,
    @SerializedName("like_count")
    val likeCount: String,
    @SerializedName("luck")
    val luck: String,
    @SerializedName("luxury")
    val luxury: String,
    @SerializedName("msg_show")
    val msgShow: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("number")
    val number: String,
    @SerializedName("pack")
    val pack: String,
    @SerializedName("pk_lucky_text")
    val pkLuckyText: String,
    @SerializedName("price")
    val price: String,
    @SerializedName("rate")
    val rate: String,
    @SerializedName("roomid")
    val roomid: String,
    @SerializedName("star")
    val star: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("to_nickname")
    val toNickname: String,
    @SerializedName("to_uid")
    val toUid: String,
    @SerializedName("to_user_avatar")
    val toUserAvatar: String,
    @SerializedName("to_user_gender")
    val toUserGender: String,
    @SerializedName("to_user_live_level")
    val toUserLiveLevel: String,
    @SerializedName("to_user_live_level_percent")
    val toUserLiveLevelPercent: String,
    @SerializedName("to_user_live_next_level")
    val toUserLiveNextLevel: String,
    @SerializedName("to_user_nickname")
    val toUserNickname: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("user_avatar")
    val userAvatar: String,
    @SerializedName("user_gender")
    val userGender: String,
    @SerializedName("user_live_level")
    val userLiveLevel: String,
    @SerializedName("user_live_level_percent")
    val userLiveLevelPercent: String,
    @SerializedName("user_live_next_level")
    val userLiveNextLevel: String,
    @SerializedName("user_nickname")
    val userNickname: String,
    @SerializedName("user_vip_data")
    val userVipData: UserVipData,
    @SerializedName("user_ward_data")
    val userWardData: UserWardData,
    @SerializedName("user_wealth_level")
    val userWealthLevel: String,
    @SerializedName("user_wealth_level_percent")
    val userWealthLevelPercent: String,
    @SerializedName("user_wealth_next_level")
    val userWealthNextLevel: String,
    @SerializedName("video_effect")
    val videoEffect: String
)
