/*
 * On success it posts a message_clear event, even when the reported Boolean is false. Errors are
 * ignored and post nothing.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.base.event.LiveDataBus
import com.pelvonor.chat.refactor.base.event.MsgEvent
import io.rong.imlib.RongIMClient

class ClearChatHistoryCallback : RongIMClient.ResultCallback<Boolean>() {
    override fun onSuccess(bool: Boolean) {
        LiveDataBus.get().with("message_clear").postValue(
            MsgEvent(
                "message_clear", MsgEvent.TYPE.MESSAGE
            )
        )
    }

    override fun onError(errorCode: RongIMClient.ErrorCode) {
    }
}
