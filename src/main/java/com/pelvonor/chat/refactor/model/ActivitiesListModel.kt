/*
 * Gson-mapped response listing the dating icons for an activities screen, each with icon, title,
 * type, url and an optional custom action; the status and error fields come from BaseResponseMode.
 */
package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName

data class ActivitiesListModel(
    @SerializedName("dating_icon_list")
    val datingIconList: List<DatingIcon>
): BaseResponseMode() {
    data class DatingIcon(
        @SerializedName("custom")
        val custom: Custom?,
        @SerializedName("icon")
        val icon: String,
        @SerializedName("title")
        val title: String,
        @SerializedName("type")
        val type: String,
        @SerializedName("url")
        val url: String
    ) {
        /**
         * Holds only an action string; a DatingIcon whose payload has no "custom" object keeps
         * this as null.
         */
        data class Custom(
            @SerializedName("action")
            val action: String
        )
    }
}
