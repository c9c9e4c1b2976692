package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName

/**
 * 用户贵族信息
 *
 * @param level   贵族等级
 * @param name    贵族名称
 * @param endAt   到期时间
 *
 */
data class UserVipData(
    @SerializedName("end_at") val endAt: String,
    @SerializedName("level")  val level: String,
    @SerializedName("name")   val name : String
)
