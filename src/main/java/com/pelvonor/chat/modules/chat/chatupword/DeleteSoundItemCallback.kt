/*
 * Confirm callback that, only for button 0, parses the row's JSON content and asks the view model
 * to delete that sound by its id, type and content at the given list position.
 */
package com.pelvonor.chat.modules.chat.chatupword

import com.pelvonor.chat.refactor.pub.PopLoading
import org.json.JSONObject

/**
 * 删除录音子项的确认回调
 */
internal class DeleteSoundItemCallback(
    private val content: String,
    private val activity: ChatUpWordsTypeHouseActivity,
    private val position: Int
) : Function2<Int, Boolean, Unit> {
    override fun invoke(positionBtn: Int, recurringStatu: Boolean) {
        if (positionBtn == 0) {
            // JSONObject throws JSONException when content is not a JSON object; missing keys give
            // optString's default instead of throwing.
            val item = JSONObject(content)
            PopLoading.setText("正在删除中").show(activity)
            activity.viewModel.deleteSoundListNet(
                item.optString("id"),
                item.optString("type"),
                item.optString("content"),
                position
            )
        }
    }
}
