/*
 * Turns a delete result into a Boolean callback; success also posts a message_change event through
 * LiveDataBus for observers.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.base.event.LiveDataBus
import com.pelvonor.chat.refactor.base.event.MsgEvent
import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper

import io.rong.imlib.RongIMClient

class DeleteMessageCallback(private val callback: (Boolean) -> Unit) :
    RongIMClient.ResultCallback<Boolean>() {
    override fun onSuccess(result: Boolean?) {
        LiveDataBus.get().with("message_change")
            .postValue(MsgEvent("message_change", MsgEvent.TYPE.MESSAGE))
        // Reports true whatever Boolean the result carries, including null.
        callback.invoke(true)

    }

    override fun onError(errorCode: RongIMClient.ErrorCode?) {
        // Failure reports false; the error code only goes to the log.
        callback.invoke(false)
        EaseLogHelper.writerLog("deleteMessage ${errorCode?.message}", 1)
    }
}
