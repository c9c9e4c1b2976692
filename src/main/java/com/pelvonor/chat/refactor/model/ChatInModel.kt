/*
 * Holds one chat-entry response decoded from JSON by Gson, which matches each snake_case key in
 * @SerializedName to its property and inherits whatever BaseResponseMode declares.
 */
package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName

/**
 * Gson sets these properties by reflection, so a missing key is not caught by Kotlin's
 * nullability. Flag-like fields differ in type: some are Int (videoChatStatus, magiskOpen,
 * toUserIsPorn) and others String (userIsPorn, isPay, isShowFastSwitch), so checks must compare
 * against the matching type.
 */
data class ChatInModel(
    @SerializedName("retry_mtime") val retryMTime: Long,
    @SerializedName("video_chat_status") val videoChatStatus: Int,
    @SerializedName("coin_chat_id") val coinChatId: String?,
    @SerializedName("length") val length: Int,
    @SerializedName("magisk_open") val magiskOpen: Int,
    @SerializedName("start_at") val startAt: Long,
    @SerializedName("end_at") val endAt: Long,
    @SerializedName("end_at_time") val endAtTime: String,
    @SerializedName("video_chat_ji_jia_text")
    val videoChatJiJiaText: String?,
    @SerializedName("s_t_ms") val sTMs: Long,
    @SerializedName("to_user_before_porn") val toUserBeforePorn: Int,
    @SerializedName("to_user_is_porn") val toUserIsPorn: Int,
    @SerializedName("user_is_porn") val userIsPorn: String,
    @SerializedName("no_coin_notice") val noCoinNotice: String?,
    @SerializedName("show_mai") val showMai: String?,
    @SerializedName("notice_second") val noticeSecond: String,
    @SerializedName("surplus_time") val surplusTime: Long,
    @SerializedName("surplus_time_text") val surplusTimeText: String?,
    @SerializedName("is_pay") val isPay: String,
    @SerializedName("is_show_fast_switch") val isShowFastSwitch: String
) : BaseResponseMode()
