/*
 * Describes a config response whose JSON body holds one "data" object, which Gson maps into the
 * nested Data type through the serialized names. Both the outer type and Data extend
 * BaseResponseMode.
 */
package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName

/**
 * config数据类
 */
data class TRTCSDKConfig(@SerializedName("data") var data: Data) :
    BaseResponseMode() {

    /**
     * The annotations, not the property names, decide which JSON key fills each field: for
     * example, the "dating_cover_checking" key fills auditCover. Only uid can change after
     * parsing.
     */
    data class Data(
        @SerializedName("uid") var uid: Int,
        @SerializedName("tls_sign") val tlsSign: String,
        @SerializedName("dating_stream_id") val datingStreamId: String,
        @SerializedName("dating_room_id") val datingRoomId: Int,
        @SerializedName("live_push_prefix") val livePushPrefix: String,
        @SerializedName("live_push_suffix") val livePushSuffix: String,
        @SerializedName("live_play_prefix") val livePlayPrefix: String,
        @SerializedName("live_play_suffix") val livePlaySuffix: String,
        @SerializedName("dating_cover") val datingCover: String,
        @SerializedName("dating_cover_checking") val auditCover:String,
        @SerializedName("dating_cover_hint") val datingCoverHint:String,
        @SerializedName("video_chat_jia_is_show") val videoChatJiaIsShow:Int,
        @SerializedName("video_chat_jia_text") val videoChatJiaText:String):
        BaseResponseMode()
}
