/*
 * Bridges a RongIMClient Boolean result callback: on success it logs and runs the given lambda,
 * whatever the Boolean value is.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import com.pelvonor.chat.refactor.util.Log

import io.rong.imlib.RongIMClient

/**
 * 更新消息Extra的回调，成功后执行callback，失败时写入日志
 */
class MessageExtraCallback(
    private val callback: () -> Unit
): RongIMClient.ResultCallback<Boolean>() {
    override fun onSuccess(b: Boolean) {
        Log.d("EASE_MOB_TAG", "MessageExtra更新成功")
        callback()
    }

    /**
     * On failure it only writes the error message and code to the log, and the callback is not
     * run.
     */
    override fun onError(errorCode: RongIMClient.ErrorCode?) {
        EaseLogHelper.writerLog("setMessageExtra ${errorCode?.message} ${errorCode?.code}", 1)
    }
}
