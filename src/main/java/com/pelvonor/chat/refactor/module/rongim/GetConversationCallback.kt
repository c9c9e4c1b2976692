/*
 * Relays a conversation lookup to the callback, switching to the main thread for both success and
 * failure.
 */
package com.pelvonor.chat.refactor.module.rongim

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetConversationCallback(private val callback: ((Conversation?) -> Unit)) :
    RongIMClient.ResultCallback<Conversation?>() {
    override fun onSuccess(conversation: Conversation?) {
        GlobalScope.launch(Dispatchers.Main) {
            callback.invoke(conversation)
        }
    }

    /**
     * The error code is dropped; callers see only null, the same as a null conversation.
     */
    override fun onError(errorCode: RongIMClient.ErrorCode) {
        GlobalScope.launch(Dispatchers.Main) {
            callback.invoke(null)
        }
    }
}
