/*
 * Describes one speed-dating profile as Gson reads it from JSON, with each @SerializedName key
 * mapped onto a Kotlin property. It extends BaseResponseMode and implements Serializable, so
 * instances can also go through Java serialization.
 */
package com.pelvonor.chat.modules.index.dating

import com.google.gson.annotations.SerializedName
import com.pelvonor.chat.refactor.model.BaseResponseMode
import java.io.Serializable

/**
 * Gson fills these properties by reflection, not through the constructor. A key missing from the
 * JSON can leave a non-null-typed field null, and only showFileName is declared nullable. The
 * flags are typed differently: isFav is a String, while canFreeChat is an Int.
 */
data class SpeedDatingInfo(

    @SerializedName("id")
    val uid: Int,

    @SerializedName("home_id")
    val roomId: Int,

    @SerializedName("nickname")
    val nickname: String,

    @SerializedName("city")
    val city: String,

    @SerializedName("job")
    val job: String,

    @SerializedName("is_fav")
    val isFav: String,

    @SerializedName("avatar")
    val avatar: String,
    @SerializedName("detail_height")
    val detail_height: String,

    @SerializedName("sign")
    val sign: String,


    @SerializedName("gender")
    val gender: Int,


    @SerializedName("age")
    val age: Int,


    @SerializedName("country")
    val country: String,


    @SerializedName("dating_cover")
    val datingCover: String,


    @SerializedName("dating_next_time")
    val datingNextTime: Int,


    @SerializedName("dating_play_url")
    val datingPlayUrl: String,


    @SerializedName("dating_ann")
    val datingAnn: String,


    @SerializedName("video_chat_price")
    val videoChatPrice: Int,

    @SerializedName("video_chat_jia_text")
    val videoChatJiaText: String,

    @SerializedName("dating_server_topic")
    val datingServerTopic: MutableList<String>,


    @SerializedName("show_filename")
    val showFileName: String?,
    @SerializedName("video_chat_free_times")
    val freeCount: Int,
    @SerializedName("can_free_chat")
    val canFreeChat: Int
) : BaseResponseMode(), Serializable
