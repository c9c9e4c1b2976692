/*
 * Describes a JSON response as Gson maps it. Each property is bound by its @SerializedName key,
 * and the objects under room_ann, user, wish and lucky_star map to the nested data classes below.
 * Gson builds the whole tree in one pass from one response. The classes hold no behaviour and
 * share no state.
 */
package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName

data class RoomDatingIn(
    @SerializedName("avatar") val avatar: String,
    @SerializedName("can_join_skill_pk") val canJoinSkillPk: String,
    @SerializedName("chat_grade_score") val chatGradeScore: String,
    @SerializedName("city") val city: String,
    @SerializedName("dating_chat_server") val datingChatServer: String,
    @SerializedName("dating_chat_topic") val datingChatTopic: List<String>,
    @SerializedName("distance_text") val distanceText: String,
    @SerializedName("fans_club_count") val fansClubCount: String,
    @SerializedName("fans_club_isJoin") val fansClubIsJoin: Int,
    @SerializedName("fans_club_name") val fansClubName: String,
    @SerializedName("gender") val gender: String,
    @SerializedName("id") val id: String,
    @SerializedName("is_fav") val isFav: String,
    @SerializedName("like_count") val likeCount: String,
    @SerializedName("live_flv_url") val liveFlvUrl: String,
    @SerializedName("live_level") val liveLevel: String,
    @SerializedName("live_level_percent") val liveLevelPercent: String,
    @SerializedName("live_next_level") val liveNextLevel: String,
    @SerializedName("live_play_prefix") val livePlayPrefix: String,
    @SerializedName("live_play_suffix") val livePlaySuffix: String,
    @SerializedName("live_play_url") val livePlayUrl: String,
    @SerializedName("live_push_prefix") val livePushPrefix: String,
    @SerializedName("live_push_suffix") val livePushSuffix: String,
    @SerializedName("live_push_url") val livePushUrl: String,
    @SerializedName("nickname") val nickname: String,
    @SerializedName("queue") val queue: Int,
    @SerializedName("room_ann") val roomAnn: RoomAnn,
    @SerializedName("room_background") val roomBackground: String,
    @SerializedName("room_cover") val roomCover: String,
    @SerializedName("room_exp_text") val roomExpText: String,
    @SerializedName("room_rank") val roomRank: String,
    @SerializedName("room_server") val roomServer: String,
    @SerializedName("room_show_check_in") val roomShowCheckIn: Int,
    @SerializedName("room_stream_id") val roomStreamId: String,
    @SerializedName("room_talk_state") val roomTalkState: Int,
    @SerializedName("s_t_ms") val sTMs: Long,
    @SerializedName("show_club") val showClub: Int,
    @SerializedName("show_room_exp") val showRoomExp: Int,
    @SerializedName("show_room_rank") val showRoomRank: Int,
    @SerializedName("show_tag") val showTag: Int,
    @SerializedName("show_wish") val showWish: Int,
    @SerializedName("sign") val sign: String,
    @SerializedName("stream_id") val streamId: String,
    @SerializedName("tag") val tag: List<Any>,
    @SerializedName("talk_video") val talkVideo: Int,
    @SerializedName("user") val user: User,
    @SerializedName("wish") val wish: Wish,
    @SerializedName("lucky_star") val luckyStar: LuckyStar
) : BaseResponseMode(){
    // Maps the room_ann object. All three values, font_color included, stay raw strings, so any
    // colour parsing belongs to the code that reads them.
    data class RoomAnn(
        @SerializedName("code") val code: String,
        @SerializedName("content") val content: String,
        @SerializedName("font_color") val fontColor: String
    )

    // Maps the user object. is_stealth and wealth_level are strings, not booleans or numbers, so
    // checks must compare their string form.
    data class User(
        @SerializedName("avatar") val avatar: String,
        @SerializedName("is_stealth") val isStealth: String,
        @SerializedName("nickname") val nickname: String,
        @SerializedName("pet_data") val petData: PetData,
        @SerializedName("uid") val uid: String,
        @SerializedName("wealth_level") val wealthLevel: String
    ) {
        /**
         * Holds the two image strings under pet_data. Both keys are mapped as given, and nothing
         * here chooses between them.
         */
        data class PetData(
            @SerializedName("effect_pic") val effectPic: String,
            @SerializedName("effect_pic_ios") val effectPicIos: String
        )
    }

    // wid and wish_id are separate keys and both are kept. progress is a string, while coin and
    // status are Int.
    data class Wish(
        @SerializedName("coin") val coin: Int,
        @SerializedName("icon") val icon: String,
        @SerializedName("name") val name: String,
        @SerializedName("progress") val progress: String,
        @SerializedName("status") val status: Int,
        @SerializedName("wid") val wid: String,
        @SerializedName("wish_id") val wishId: String
    )


    // These property names keep the JSON snake_case, unlike the rest of the file, so callers write
    // gift_id and is_show. Gson still matches on the @SerializedName keys.
    data class LuckyStar(
        @SerializedName("gift_id") val gift_id: String,
        @SerializedName("luck") val luck: String,
        @SerializedName("icon") val icon: String,
        @SerializedName("intro") val intro: String,
        @SerializedName("intro_small") val intro_small: String,
        @SerializedName("is_show") val is_show: Int
    )
}
