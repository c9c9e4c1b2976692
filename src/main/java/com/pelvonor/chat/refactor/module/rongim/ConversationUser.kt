/*
 * Gson-mapped user summary; uid is filled from either the "id" or the "uid" JSON key.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.google.gson.annotations.SerializedName

data class ConversationUser(
        @SerializedName(value = "id", alternate = ["uid"]) val uid: Int,
        @SerializedName(value = "avatar") val avatar: String,
        @SerializedName(value = "nickname") val nickname: String
)
