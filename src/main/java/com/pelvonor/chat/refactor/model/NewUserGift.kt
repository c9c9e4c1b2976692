/*
 * Gson-mapped gift entry whose icon, text and title are all required strings.
 */
package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName

data class NewUserGift(
    @SerializedName("icon") val icon: String,
    @SerializedName("text") val text: String,
    @SerializedName("title") val title: String
)
