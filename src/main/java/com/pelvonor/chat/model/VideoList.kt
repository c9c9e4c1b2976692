/*
 * Gson-mapped model of a video list response, in which each Video entry is filled field by field
 * from its SerializedName keys.
 */
package com.pelvonor.chat.model

import com.google.gson.annotations.SerializedName

/**
 * The type is nullable, so a JSON null for video_list can leave it null despite the empty-list
 * default.
 */
data class VideoList(
    @SerializedName("video_list") val videoList: ArrayList<Video>? = ArrayList()
) {

    /**
     * Most fields are Strings even where they look numeric; only like and online are read as Int.
     */
    data class Video(
        @SerializedName("cover") val cover: String,
        @SerializedName("cover_filename") val coverFilename: String,
        @SerializedName("dislike_count") val dislikeCount: String,
        @SerializedName("filename") val filename: String,
        @SerializedName("height") val height: String,
        @SerializedName("id") val id: String,
        @SerializedName("is_seen") val isSeen: String,
        @SerializedName("length") val length: String,
        @SerializedName("like") val like: Int,
        @SerializedName("like_count") val likeCount: String,
        @SerializedName("online") val online: Int,
        @SerializedName("pay") val pay: String,
        @SerializedName("public_at") val publicAt: String,
        @SerializedName("time") val time: String,
        @SerializedName("width") val width: String
    )
}
