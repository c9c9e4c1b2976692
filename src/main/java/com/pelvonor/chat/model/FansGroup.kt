/*
 * Immutable data classes describe a fan club as seen by one user: the club's settings and perks,
 * the user's progress toward it, and the user's rank. The list fields default to empty lists, so
 * they can be left out when constructing; every other field must be supplied.
 */
package com.pelvonor.chat.model

data class FansGroup(
    val avatar: String,
    val club: Club,
    val nickname: String,
    val sign: String,
    val status: String,
    val user_club_progress: List<UserClubProgress> = ArrayList(),
    val user_rank: UserRank
){
    /**
     * Club mixes membership state (is_join, join_price, end_at) with renewal text; yes/no flags
     * are held as Int, not Boolean.
     */
    data class Club(
        val club_help: ClubHelp,
        val club_rank: Int,
        val member_avatar: List<String> = ArrayList(),
        val member_count: Int,
        val name: Name,
        val prerogative_list: List<Prerogative> = ArrayList(),
        val join_price: String,
        val is_join: Int,
        val end_at: String,
        val renew_title: String,
        val renew_content: String
    ){
        data class ClubHelp(
            val title: String,
            val content: String
        )
        /**
         * Name carries the club name together with whether it can be edited and the hint and price
         * shown for that.
         */
        data class Name(
            val status: Int,
            val value: String,
            val is_editable: Int,
            val not_editable_hint: String,
            val price_text: String
        )
        data class Prerogative(
            val name: String,
            val pic: String
        )
    }
    /**
     * Nothing here computes progress_text from score and score_all; all three are stored as given.
     */
    data class UserClubProgress(
        val name: String,
        val progress_text: String,
        val score: Int,
        val score_all: Int
    )
    /**
     * Level fields are Int, but exp, sort and club_level_percent are Strings, so arithmetic on
     * them needs parsing first.
     */
    data class UserRank(
        val uid: String,
        val exp: String,
        val exp_text: String,
        val sort: String,
        val nickname: String,
        val avatar: String,
        val user_level: Int,
        val club_level: Int,
        val club_next_level: String,
        val club_level_percent: String,
        val vip_level: Int,
        val ward: Int
    )
}
