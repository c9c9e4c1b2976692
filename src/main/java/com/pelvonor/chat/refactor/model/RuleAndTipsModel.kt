/*
 * Holds the auto-reply rules and tips text from a JSON response; either string may be null.
 */
package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName

data class RuleAndTipsModel(
        @SerializedName("auto_reply_setting_rules") val autoReplySettingRules: String?,
        @SerializedName("auto_reply_setting_tips") val autoReplySettingTips: String?): BaseResponseMode() {
}
