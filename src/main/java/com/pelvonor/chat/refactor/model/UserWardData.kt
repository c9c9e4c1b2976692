package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName

/**
 * 用户守护信息
 *
 * @param level   守护等级
 * @param name    守护名称
 * @param endAt   到期时间
 * @param endDay  到期天数
 *
 */
data class UserWardData(
    @SerializedName("end_at")  val endAt : String,
    @SerializedName("end_day") val endDay: String,
    @SerializedName("level")   val level : String,
    @SerializedName("name")    val name  : String
)
