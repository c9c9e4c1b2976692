/*
 * Gson-mapped response holding a list of auto-reply entries, layered on the shared status and
 * error fields of BaseResponseMode.
 */
package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName

data class AutoReplyModel(
    @SerializedName("list")
    val list: List<AutoReplyListItem>
) : BaseResponseMode(){
    /**
     * The is_default, is_sys and state flags arrive as strings rather than booleans, so callers
     * compare text values. isMultipleLines is the only mutable field.
     */
    data class AutoReplyListItem(
        @SerializedName("content")
        val content: String,
        @SerializedName("id")
        val id: String,
        @SerializedName("is_default")
        val isDefault: String,
        @SerializedName("is_sys")
        val isSys: String,
        @SerializedName("state")
        val state: String,
        @SerializedName("uid")
        val uid: String,
        var isMultipleLines: Boolean
    )
}
