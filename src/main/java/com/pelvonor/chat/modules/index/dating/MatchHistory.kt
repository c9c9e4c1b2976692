/*
 * Gson model of one match history entry; @Keep preserves the field names that reflection-based
 * parsing matches against.
 */
package com.pelvonor.chat.modules.index.dating

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MatchHistory(
    val id: String,
    @SerializedName("length_text")
    val lengthText: String,
    val length: Long,
    val user: MatchHistoryUser,
    @SerializedName("error_code_text")
    val errorCodeText: String?,
)
