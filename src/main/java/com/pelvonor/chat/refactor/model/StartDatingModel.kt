/*
 * Describes the JSON body of a start-dating response so Gson can bind it by reflection. Each
 * property is matched to the exact key in its @SerializedName, so a Kotlin property can be renamed
 * freely but the key string cannot. The top-level class holds room, stream and text settings and
 * links to two nested trees: a home user list with its user entries, and a rank configuration with
 * its children. Gson builds these data classes without running their constructors, so a key
 * missing from the JSON leaves that field null or zero even where the Kotlin type is non-null.
 */
package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName

/**
 * The data-class equals, hashCode and copy cover only these constructor properties, not any state
 * inherited from BaseResponseMode. Elements of tagList are untyped, so Gson fills them with its
 * default shapes: maps for objects, Double for numbers and String for text.
 */
data class StartDatingModel(
    @SerializedName("dating_ann")
    val datingAnn: String,
    @SerializedName("dating_marry_mode")
    val datingMarryMode: String,
    @SerializedName("dating_rule_text")
    val datingRuleText: String,
    @SerializedName("dating_server_topic")
    val datingServerTopic: List<String>,
    @SerializedName("home_user_list")
    val homeUserList: HomeUserList,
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
    @SerializedName("mic")
    val mic: Int,
    @SerializedName("rank_config")
    val rankConfig: List<RankConfig>,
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
    @SerializedName("s_t_ms")
    val sTMs: Long,
    @SerializedName("stream_id")
    val streamId: String,
    @SerializedName("tag_list")
    val tagList: List<Any?>,
    @SerializedName("today_money_text")
    val todayMoneyText: String
) : BaseResponseMode() {
    // The money and count fields are typed String, so they are kept as text. Gson's String adapter
    // also accepts a JSON number here and stores its text form. This todayMoneyText is separate
    // from the top-level field with the same key.
    data class HomeUserList(
        @SerializedName("count")
        val count: Int,
        @SerializedName("data")
        val `data`: List<Data>,
        @SerializedName("id")
        val id: Int,
        @SerializedName("room_id")
        val roomId: Int,
        @SerializedName("today_chat_count")
        val todayChatCount: String,
        @SerializedName("today_dating_tips")
        val todayDatingTips: String,
        @SerializedName("today_money")
        val todayMoney: String,
        @SerializedName("today_money_text")
        val todayMoneyText: String,
        @SerializedName("today_view_count")
        val todayViewCount: String,
        @SerializedName("total_money")
        val totalMoney: String,
        @SerializedName("total_money_text")
        val totalMoneyText: String,
        @SerializedName("type")
        val type: String
    ) {
        /**
         * id and uid are Strings, while HomeUserList.id is an Int, so the two ids cannot be
         * compared directly without converting one of them. vipData and wardData are nested
         * objects that Gson leaves null when the JSON gives null.
         */
        data class Data(
            @SerializedName("age")
            val age: Int,
            @SerializedName("avatar")
            val avatar: String,
            @SerializedName("club_level")
            val clubLevel: String,
            @SerializedName("gender")
            val gender: String,
            @SerializedName("id")
            val id: String,
            @SerializedName("introduction")
            val introduction: String,
            @SerializedName("live_level")
            val liveLevel: String,
            @SerializedName("nickname")
            val nickname: String,
            @SerializedName("role")
            val role: String,
            @SerializedName("sign")
            val sign: String,
            @SerializedName("uid")
            val uid: String,
            @SerializedName("vip_data")
            val vipData: VipData,
            @SerializedName("ward_data")
            val wardData: WardData,
            @SerializedName("wealth_level")
            val wealthLevel: String
        ) {
            /**
             * endAt and level stay raw strings, and nothing here parses them into dates or
             * numbers.
             */
            data class VipData(
                @SerializedName("end_at")
                val endAt: String,
                @SerializedName("level")
                val level: String,
                @SerializedName("name")
                val name: String
            )

            /**
             * Has the same shape as VipData plus endDay, which is also kept as text.
             */
            data class WardData(
                @SerializedName("end_at")
                val endAt: String,
                @SerializedName("end_day")
                val endDay: String,
                @SerializedName("level")
                val level: String,
                @SerializedName("name")
                val name: String
            )
        }
    }

    // Each rank entry holds at most one level of children, because Children declares no list of
    // its own.
    data class RankConfig(
        @SerializedName("children")
        val children: List<Children>,
        @SerializedName("label")
        val label: String,
        @SerializedName("pick")
        val pick: String,
        @SerializedName("type")
        val type: String
    ) {
        /**
         * A leaf node of the rank tree.
         */
        data class Children(
            @SerializedName("label")
            val label: String,
            @SerializedName("name")
            val name: String,
            @SerializedName("pic")
            val pic: String,
            @SerializedName("pick")
            val pick: String
        )
    }
}
