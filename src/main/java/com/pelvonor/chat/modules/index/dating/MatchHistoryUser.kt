/*
 * Gson model of a user in a match history entry, where is_online maps to isOnline.
 */
package com.pelvonor.chat.modules.index.dating

import com.google.gson.annotations.SerializedName

data class MatchHistoryUser(
    val id:String,
    val nickname:String,
    val avatar:String,
    val gender:String,
    val age:String,
    @SerializedName("is_online") val isOnline:String
)
