/*
 * Describes one chat message record as Gson reads it from JSON, with sender fields, recipient
 * fields under the to_ keys, and a string payload.
 */
package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.pelvonor.chat.refactor.util.RawStringJsonAdapter

/**
 * Each property binds to its SerializedName key, and the data key is read through
 * RawStringJsonAdapter instead of Gson's default string handling. Both user ids are numbers, while
 * msg_id and created_at_ms stay strings.
 */
data class MqttCommonModel(
    @SerializedName("uid_arr") val uidArr: ArrayList<String>,
    @SerializedName("avatar") val avatar: String,
    @SerializedName("created_at_ms") val createdAtMs: String,
    @SerializedName("data")
    @JsonAdapter(RawStringJsonAdapter::class)
    val data: String,
    @SerializedName("msg_id") val msgId: String,
    @SerializedName("nickname") val nickname: String,
    @SerializedName("to_avatar") val toAvatar: String,
    @SerializedName("to_nickname") val toNickname: String,
    @SerializedName("to_uid") val toUid: Int,
    @SerializedName("type") val type: String,
    @SerializedName("uid") val uid: Int
) {
    /**
     * Only room_topic may be null here, and wealth_level and is_fresh arrive as strings.
     */
    data class MqttUserInfo(
        @SerializedName("room_topic") val roomTopic: ArrayList<String>?,
        @SerializedName("nickname") val nickname: String,
        @SerializedName("city") val city: String,
        @SerializedName("avatar") val avatar: String,
        @SerializedName("wealth_level") val wealthLevel: String,
        @SerializedName("is_fresh") val isFresh: String,
    )
}
