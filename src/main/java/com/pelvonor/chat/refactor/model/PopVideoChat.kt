/*
 * Models the JSON body of a response that carries pop-up settings, a timestamp in sTMs and one
 * user's profile, for Gson to parse. Each property's @SerializedName key decides which JSON field
 * fills it, not its Kotlin name, so a property can be renamed while its key must keep matching the
 * server. Nested data classes model the inner objects: PopParam for the pop settings, UserData for
 * the profile, and Tag and VipData inside UserData. As data classes they compare by value and
 * support copy, but only primary-constructor properties count, so fields inherited from
 * BaseResponseMode are ignored by equals.
 */
package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName

/**
 * popParam and userData are nullable, so a body without either object still parses and callers
 * must check them for null. sTMs is a primitive Long and holds 0 if its key is absent, since Gson
 * leaves unset primitives at their zero value.
 */
data class PopVideoChat(

   @SerializedName("pop_param")
   val popParam: PopParam?,

   @SerializedName("s_t_ms")
   val sTMs: Long,

   @SerializedName("user_data")
   val userData: UserData?
): BaseResponseMode() {
    /**
     * All three values arrive as strings, so code that uses displayTime or interval as numbers
     * must parse them itself and handle text that is not numeric.
     */
    data class PopParam(
        @SerializedName("display_time")
        val displayTime: String,
        @SerializedName("interval")
        val interval: String,
        @SerializedName("state")
        val state: String
    )

    /**
     * Amounts such as videoChatMoney, videoChatPrice and the voice chat pair are Int, while
     * levels, scores and flags like isFav are strings, so comparing those is a text comparison.
     * Among these fields only id and popStyle are declared nullable.
     */
    data class UserData(
        @SerializedName("age")
        val age: Int,
        @SerializedName("avatar")
        val avatar: String,
        @SerializedName("chat_grade_score")
        val chatGradeScore: String,
        @SerializedName("city")
        val city: String,

        @SerializedName("dating_cover")
        val datingCover: String,
        @SerializedName("dating_play_url")
        val datingPlayUrl: String,

        @SerializedName("show_filename")
        val showFilename: String,

        @SerializedName("dating_server_topic")
        val datingServerTopic: List<String>,
        @SerializedName("detail_height")
        val detailHeight: String,
        @SerializedName("distance_text")
        val distanceText: String,
        @SerializedName("home_id")
        val homeId: Int,
        @SerializedName("home_play_url")
        val homePlayUrl: String,
        @SerializedName("id")
        val id: String?,
        @SerializedName("is_fav")
        val isFav: String,
        @SerializedName("job")
        val job: String,
        @SerializedName("live_audio_suffix")
        val liveAudioSuffix: String,
        @SerializedName("live_level")
        val liveLevel: String,
        @SerializedName("live_play_prefix")
        val livePlayPrefix: String,
        @SerializedName("live_play_suffix")
        val livePlaySuffix: String,
        @SerializedName("live_push_prefix")
        val livePushPrefix: String,
        @SerializedName("live_push_suffix")
        val livePushSuffix: String,
        @SerializedName("nickname")
        val nickname: String,
        @SerializedName("room_background")
        val roomBackground: String,
        @SerializedName("room_chat_server")
        val roomChatServer: String,
        @SerializedName("room_chat_type")
        val roomChatType: String,
        @SerializedName("room_cover")
        val roomCover: String,
        @SerializedName("room_enter_cover")
        val roomEnterCover: String,
        @SerializedName("room_server")
        val roomServer: String,

        @SerializedName("can_free_chat")
        val canFreeChat: Int,
        @SerializedName("video_chat_free_times")
        val videoChatFreeTimes: Int,
        @SerializedName("sign")
        val sign: String,
        @SerializedName("stream_id")
        val streamId: String,

        @SerializedName("tag_list")
        val tagList: List<Tag>,

        @SerializedName("video_chat_ji_text")
        val videoChatJiText: String,

        @SerializedName("video_chat_jia_text")
        val videoChatJiaText: String,

        @SerializedName("video_chat_ji_jia_text")
        val videoChatJiJiaText: String,

        @SerializedName("video_chat_money")
        val videoChatMoney: Int,

        @SerializedName("video_chat_price")
        val videoChatPrice: Int,

        @SerializedName("vip_data")
        val vipData: VipData,
        @SerializedName("voice_chat_money")
        val voiceChatMoney: Int,
        @SerializedName("voice_chat_price")
        val voiceChatPrice: Int,
        @SerializedName("wealth_level")
        val wealthLevel: String,

        @SerializedName("chat_to_tips")
        val chatToTips: String,

        @SerializedName("pop_style")
        val popStyle: String?
    ) {

        // One entry of tagList, keyed by its own string id.
        data class Tag(
            @SerializedName("category")
            val category: String,
            @SerializedName("id")
            val id: String,
            @SerializedName("name")
            val name: String
        )

        // endAt and level are strings, so any date check or ordering by level must parse them
        // first.
        data class VipData(
            @SerializedName("end_at")
            val endAt: String,
            @SerializedName("level")
            val level: String,
            @SerializedName("name")
            val name: String
        )
    }
}
