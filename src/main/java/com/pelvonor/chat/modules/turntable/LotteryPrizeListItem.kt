/*
 * Holds the parsed wheel_draw_list array, which is empty by default.
 */
package com.pelvonor.chat.modules.turntable

import com.google.gson.annotations.SerializedName

data class LotteryPrizeListItem(
        @SerializedName("wheel_draw_list")
        val wheelDrawList: List<WheelDraw> = mutableListOf()
)
