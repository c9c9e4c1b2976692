/*
 * Holds basic user profile fields read by Gson; uid accepts either the "id" or the "uid" JSON key,
 * and each other field maps to its listed key.
 */
package com.pelvonor.chat.refactor.module.avchat

import com.google.gson.annotations.SerializedName

data class BaseUserInfo(
    @SerializedName(value = "id", alternate = ["uid"]) val uid: Int,
    @SerializedName("avatar") val avatar: String,
    @SerializedName("nickname") val nickname: String,
    @SerializedName("gender") val gender: String,
    @SerializedName("video_chat_jia") val videoChatJia: String,
    @SerializedName("voice_chat_jia") val voiceChatJia: String,
)
