/*
 * Describes one chat payload as Gson-mapped data classes. The outer class holds sender and
 * recipient identity plus message metadata. Its nested Data holds room, stream and video-chat
 * settings, and Data in turn nests a pair of verification filenames. Each @SerializedName fixes
 * the JSON key, so Kotlin property names can be renamed without changing the wire format, but the
 * key strings must stay as they are.
 */
package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName

/**
 * Sender fields (uid, nickname, avatar) sit beside to_-prefixed recipient fields. createdAtMs is a
 * String while both user ids are Int, so the timestamp must be parsed before doing arithmetic on
 * it.
 */
data class MqttChatToModel(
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
    val toUid: Int,
    @SerializedName("type")
    val type: String,
    @SerializedName("uid")
    val uid: Int
) {
    /**
     * popStyle is the only nullable property in the whole payload. Some flags are String
     * (canFreeChat, autoChatStart) and others are Int (videoChatStatus, new), so each comparison
     * must match its field's type.
     */
    data class Data(
        @SerializedName("video_chat_status")
        val videoChatStatus: Int,
        @SerializedName("chat_room_id")
        val chatRoomId: Int,
        @SerializedName("tls_sign")
        val tlsSign: String,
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
        @SerializedName("mtime")
        val mtime: Long,
        @SerializedName("new")
        val `new`: Int,
        @SerializedName("play_video_verification_url")
        val playVideoVerificationUrl: PlayVideoVerificationUrl,
        @SerializedName("room_cover")
        val roomCover: String,
        @SerializedName("room_background")
        val roomBackground: String,
        @SerializedName("room_server")
        val roomServer: String,
        @SerializedName("show_cover_filename")
        val showCoverFilename: String,
        @SerializedName("show_filename")
        val showFilename: String,
        @SerializedName("stream_id")
        val streamId: String,
        @SerializedName("type")
        val type: String,
        @SerializedName("coin_chat_id")
        val coinChatId:String,
        @SerializedName("video_chat_ji_text")
        val videoChatJiText:String,
        @SerializedName("video_chat_jia_text")
        val videoChatJiaText:String,
        @SerializedName("video_chat_ji_jia_text")
        val videoChatJiJiaText:String,
        @SerializedName("can_free_chat")
        val canFreeChat:String,
        @SerializedName("video_chat_free_times")
        val videoChatFreeTimes:Int,
        @SerializedName("chat_to_tips")
        val chatToTips:String,
        @SerializedName("auto_chat_start")
        val autoChatStart:String,
        @SerializedName("pop_style")
        val popStyle:String?
    ) {
        // Reuses the show_cover_filename and show_filename keys that Data also declares directly,
        // so the same names appear at two nesting levels.
        data class PlayVideoVerificationUrl(
            @SerializedName("show_cover_filename")
            val showCoverFilename: String,
            @SerializedName("show_filename")
            val showFilename: String
        )
    }
}
