/*
 * Confirm callback that, only for button 0, shows a deleting indicator and asks the view model to
 * delete the text greeting by its raw content and list position; other buttons are ignored.
 */
package com.pelvonor.chat.modules.chat.chatupword

import com.pelvonor.chat.refactor.pub.PopLoading

/**
 * 删除文本子项的确认回调
 */
internal class DeleteTextItemCallback(
    private val activity: ChatUpWordsTypeHouseActivity,
    private val content: String,
    private val position: Int
) : Function2<Int, Boolean, Unit> {
    override fun invoke(positionBtn: Int, recurringStatu: Boolean) {
        if (positionBtn == 0) {
            PopLoading.setText("正在删除中").show(activity)
            activity.viewModel.deleteTextListNet(content, position)
        }
    }
}
