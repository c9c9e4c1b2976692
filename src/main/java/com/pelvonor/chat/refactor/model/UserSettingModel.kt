/*
 * Gson model for a response that wraps the user's auto-reply settings under the "user_setting" key
 * and extends BaseResponseMode.
 */
package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName

/**
 * 用户设置
 *
 */
data class UserSettingModel(
    @SerializedName("user_setting") val userSetting: UserSetting
) : BaseResponseMode() {
    /**
     * Holds three Int flags for automatic replies when busy, offline or refusing.
     */
    data class UserSetting(
        @SerializedName("auto_reply_busy")    val autoReplyBusy   : Int, // 1为打开，0为关闭
        @SerializedName("auto_reply_offline") val autoReplyOffline: Int, // 1为打开，0为关闭
        @SerializedName("auto_reply_refuse")  val autoReplyRefuse: Int,
    )
}
