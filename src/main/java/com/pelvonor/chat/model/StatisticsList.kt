/*
 * Gson model of a statistics response that adds a data object, holding money groups and a color
 * string list, to BaseResponseEntity's status and error fields.
 */
package com.pelvonor.chat.model

import com.google.gson.annotations.SerializedName
import com.pelvonor.chat.http.BaseResponseEntity

data class StatisticsList(
    @SerializedName("data")
    val data: Data
) : BaseResponseEntity() {
    data class Data(
        @SerializedName("money_list")
        val money_list: ArrayList<MoneyData>,
        @SerializedName("color_list")
        val color_list: ArrayList<String>,
    ) {
        /**
         * One group of amounts labeled by type, each amount carrying its own type too.
         */
        data class MoneyData(
            @SerializedName("type")
            val type: String,
            @SerializedName("list")
            val list: ArrayList<Money>
        ) {
            data class Money(
                @SerializedName("money")
                val money: Int,
                @SerializedName("type")
                val type: String
            )
        }
    }
}
