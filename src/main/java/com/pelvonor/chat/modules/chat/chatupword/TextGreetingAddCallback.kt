/*
 * Text-dialog callback that adds the typed greeting through the view model.
 */
package com.pelvonor.chat.modules.chat.chatupword

import com.pelvonor.chat.refactor.pub.PopLoading

/**
 * 文本问候对话框添加回调
 */
internal class TextGreetingAddCallback(
    private val activity: ChatUpWordsTypeHouseActivity
) : Function2<Int, String, Unit> {
    override fun invoke(resultCode: Int, content: String) {
        // Only result code 0 with non-empty text adds anything; every other case is ignored.
        if (resultCode == 0 && content.length > 0) {
            PopLoading.setText("正在添加").show(activity)
            activity.viewModel.addTextGreeting(content, activity.isSend)
        }
    }
}
