/*
 * Writes one fixed status-log entry through AVChatStatusLogHelper each time it is invoked.
 */
package com.pelvonor.chat.refactor.module.avchat

import com.pelvonor.chat.refactor.net.uploadlog.AVChatStatusLogHelper

internal object BeforeStartSpeedDatingLogger : () -> Unit {
    override fun invoke() {
        AVChatStatusLogHelper.writerLog("beforeStartSpeedDating准备开始速配")
    }
}
