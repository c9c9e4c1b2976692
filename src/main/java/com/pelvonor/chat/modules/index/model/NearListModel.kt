/*
 * Holds one page of nearby users as parsed by Gson, with currentPage starting at 1. Each NearBean
 * carries one user's profile fields and derives display strings from them. Those strings are empty
 * when the source is zero or blank, so callers can join them without checking. Two beans count as
 * equal whenever their uid values match.
 */
package com.pelvonor.chat.modules.index.model

import com.google.gson.annotations.SerializedName
import com.pelvonor.chat.model.VoiceSign

class NearListModel {
    var near: List<NearBean>? = null
    var currentPage: Int = 1

    class NearBean {
        @SerializedName("tag_icon_type")
        var tagIconType: String? = null

        @SerializedName("tag_text")
        var tagText: String? = null

        /**
         * Zero is read as no age, so 0 gives "" and 25 gives "25岁".
         */
        val ageDisplay: String
            get() = if (this.age == 0) "" else this.age.toString() + "岁"

        /**
         * Starts with a full-width bar separator so it can follow the age text directly, so "170"
         * becomes "｜170cm".
         */
        val detailHeightDisplay: String
            get() = if (this.detail_height.isNullOrBlank()) "" else "｜" + this.detail_height + "cm"

        val jobDisplay: String
            get() = if (this.job.isNullOrBlank()) "" else job.toString()

        /**
         * Follows the same separator rule as the height text: a value v becomes "｜v", and null or
         * blank gives "".
         */
        val yearIncome: String
            get() = if (this.year_income.isNullOrBlank()) "" else "｜" + this.year_income

        var accost_msg_content: String? = null
        var accost_msg_id: String? = null
        var age: Int = 0
        var avatar: String? = null
        var can_free_chat: String? = null
        var city: String? = null
        var constellation: String? = null
        var detail_height: String? = null
        var distance_text: String? = null
        var dynamic_photo_list: ArrayList<DynamicPhotoList>? = null
        var gender: Int = 0
        var in_room: String? = null
        var in_room_text: String? = null
        var is_accost_city: String? = null
        var is_fav: String? = null
        var is_in_dating: String? = null
        var is_in_live: String? = null
        var is_online: String? = null
        var is_real_person: Int = 0
        var job: String? = null
        var last_online_at_text: String? = null
        var live_level: Int = 0
        var nickname: String? = null
        var room_cover: String? = null
        var room_enter_cover: String? = null
        var room_type: String? = null
        var sign: String? = null
        var uid: String? = null
        var user_state_tip_button: UserStateTipButton? = null
        var video_chat_jia_text: String? = null
        var voice_sign: VoiceSign? = null
        var wealth_level: Int = 0
        var year_income: String? = null
        var isPlay: Boolean = false

        /**
         * Kotlin's == on two null uids is true, so two beans that both lack a uid also compare
         * equal.
         */
        override fun equals(other: Any?): Boolean { // 方法体是让当uid相同时就认为是同一个对象
            if (other is NearBean) {
                return this.uid == other.uid
            }
            return false
        }

        class DynamicPhotoList {
            var filename: String? = null
        }

        class UserStateTipButton {

            val action: String? = null

            val button_text: String? = null

            val state: String? = null

            val tip_text: String? = null

            val uid: String? = null
        }
    }
}
