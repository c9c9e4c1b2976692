/*
 * Gson-mapped response for starting a chat, read from snake_case JSON keys through
 * @SerializedName. An optional nested Msg holds a message record, and its Data part names a chat
 * room. Only coinChatId and msg are declared nullable; every other property has a non-null Kotlin
 * type.
 */
package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these properties by reflection rather than through this constructor, so a key missing
 * from the JSON can still leave a non-null property holding null at runtime.
 */
data class ChatStartModel(
    @SerializedName("coin_chat_id")
    val coinChatId: String?,
    @SerializedName("live_audio_suffix")
    val liveAudioSuffix: String,
    @SerializedName("live_play_prefix")
    val livePlayPrefix: String,
    @SerializedName("live_play_suffix")
    val livePlaySuffix: String,
    @SerializedName("live_push_prefix")
    val livePushPrefix: String,
    @SerializedName("live_push_suffix")
    val livePushSuffix: String,
    @SerializedName("msg")
    val msg: Msg?,
    @SerializedName("room_server")
    val roomServer: String,
    @SerializedName("s_t_ms")
    val sTMs: Long,
    @SerializedName("stream_id")
    val streamId: String,
    @SerializedName("to_user_before_porn")
    val toUserBeforePorn: String,
    @SerializedName("video_chat_status")
    val videoChatStatus: Int
) : BaseResponseMode() {
    /**
     * Stays null when the msg key is absent; createdAtMs is kept as a string and is never parsed
     * here.
     */
    data class Msg(
        @SerializedName("avatar")
        val avatar: String,
        @SerializedName("created_at_ms")
        val createdAtMs: String,
        @SerializedName("data")
        val `data`: Data,
        @SerializedName("msg_id")
        val msgId: String,
        @SerializedName("nickname")
        val nickname: String,
        @SerializedName("to_avatar")
        val toAvatar: String,
        @SerializedName("to_nickname")
        val toNickname: String,
        @SerializedName("to_uid")
        val toUid: String,
        @SerializedName("type")
        val type: String,
        @SerializedName("uid")
        val uid: String,
        @SerializedName("unread")
        val unread: Int
    ) {
        /**
         * Carries its own coin_chat_id key, separate from the top-level coinChatId.
         */
        data class Data(
            @SerializedName("chat_room_id")
            val chatRoomId: String,
            @SerializedName("coin_chat_id")
            val coinChatId: String,
            @SerializedName("type")
            val type: String
        )
    }
}
