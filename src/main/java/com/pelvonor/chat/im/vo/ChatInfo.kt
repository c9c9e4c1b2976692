/*
 * Holds one chat partner's profile and status. Some flags are Ints, while others are Strings that
 * default to "0". The companion create() returns a placeholder in which every required field is
 * filled.
 */
package com.pelvonor.chat.im.vo

import com.pelvonor.chat.model.RoomAnnounce
import com.pelvonor.chat.model.Vip_data

data class ChatInfo(
    val uid: String,
    val nickname: String? = "",
    val avatar: String? = "",
    val gender: Int = 0,
    val is_police: Int,
    val is_black: Int,
    val relation_score: Int,
    val is_fav: String = "0",
    val is_in_live: String = "0",
    val is_in_dating: String = "0",
    val in_room: String = "0",
    var chat_background: String,
    val ward_sign_img: String,
    val money: String = "0",
    val staff_uid: String,
    val coins: String = "0",
    val ann: RoomAnnounce?,
    val vip_data: Vip_data?,
    val state: Int,
    val city: String?,
    val distance_text: String?,
    val is_online: Int
) {
    companion object {
        fun create(): ChatInfo {
            // Arguments are positional and must follow constructor order. Here state is set to 1,
            // unlike the zeroed flags, and both nullable objects stay null.
            return ChatInfo("","","",0,0,0,0,"0","0","0","","","","0","",
                "0", null, null, 1, "", "",0)
        }
    }
}
