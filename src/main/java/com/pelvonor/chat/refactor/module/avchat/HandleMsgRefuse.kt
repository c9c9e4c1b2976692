/*
 * Shows the given text as a toast unless it is empty, then calls controller.remoteUserRefuse().
 */
package com.pelvonor.chat.refactor.module.avchat

import com.pelvonor.chat.refactor.util.ToastUtils

internal class HandleMsgRefuse(
    private val text: String,
    private val controller: AVChatController
) {
    operator fun invoke() {
        if (text.isNotEmpty()) ToastUtils.showToast(text)
        controller.remoteUserRefuse()
    }
}
