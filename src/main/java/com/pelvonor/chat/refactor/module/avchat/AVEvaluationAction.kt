/*
 * Gson-mapped payload carrying one coin chat id, read from the coin_chat_id key.
 */
package com.pelvonor.chat.refactor.module.avchat

import com.google.gson.annotations.SerializedName

data class AVEvaluationAction(
    @SerializedName("coin_chat_id")
    val coinChatId: String
)
