/*
 * Maps a JSON response whose data object wraps one coupon, so callers reach it as data.coupon.
 * Every key is bound through @SerializedName.
 */
package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CashBackModel(
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("s_t_ms")
    val sTMs: Long
) : BaseResponseMode() {
    data class Data(
        @SerializedName("coupon")
        val coupon: Coupon
    ) {
        /**
         * Coupon display settings, where autoHidden and isShow are Int flags. Only this class
         * implements Serializable, so it can go through Java serialization without its enclosing
         * classes.
         */
        data class Coupon(
            @SerializedName("auto_hidden")
            val autoHidden: Int,
            @SerializedName("icon")
            val icon: String,
            @SerializedName("is_show")
            val isShow: Int,
            @SerializedName("pop_position")
            val popPosition: List<String>,
            @SerializedName("text")
            val text: String,
            @SerializedName("tip")
            val tip: String,
            @SerializedName("title")
            val title: String
        ) : Serializable
    }
}
