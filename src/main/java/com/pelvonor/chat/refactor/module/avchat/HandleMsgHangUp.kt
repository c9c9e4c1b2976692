/*
 * Ends the chat with AVChatManager.remoteUid after an optional toast and a fixed status-log entry.
 */
package com.pelvonor.chat.refactor.module.avchat

import com.pelvonor.chat.refactor.net.uploadlog.AVChatStatusLogHelper
import com.pelvonor.chat.refactor.util.ToastUtils

internal class HandleMsgHangUp(
    private val text: String,
    private val controller: AVChatController
) {
    operator fun invoke() {
        // An empty text skips the toast, but logging and ending still run.
        if(text.isNotEmpty()) ToastUtils.showToast(text)
        AVChatStatusLogHelper.writerLog("视频聊天对方挂断")
        controller.onChatEnded(AVChatManager.remoteUid)
    }
}
