/*
 * Closes the chat activity when a disconnect callback reports code 0.
 */
package com.pelvonor.chat.refactor.module.avchat

internal class ConnectionDisconnectedListener(
    private val controller: AVChatController
) : (Int, Boolean) -> Unit {
    override fun invoke(code: Int, flag: Boolean) {
        // Any nonzero code and the flag are ignored.
        if (code == 0) {
            controller.activity.actionCloseClick()
        }
    }
}
