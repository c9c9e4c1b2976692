/*
 * Gson-mapped popup settings, where is_show and auto_hidden are integer flags, room_id may be
 * null, and list holds NewUserGift entries.
 */
package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName

data class PopIndex(
    @SerializedName("is_show") val isShow: Int,
    @SerializedName("auto_hidden") val autoHidden: Int,
    @SerializedName("category") val category: String,
    @SerializedName("room_id") val roomId: String?,
    @SerializedName("tip") val tip: String,
    @SerializedName("list") val list: List<NewUserGift>
)
