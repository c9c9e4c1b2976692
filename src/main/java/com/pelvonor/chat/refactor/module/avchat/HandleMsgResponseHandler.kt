/*
 * Receives the chat-start response from HandleMsgRoomHandler's request and does nothing with it.
 */
package com.pelvonor.chat.refactor.module.avchat

import com.selrolix.requester.Response
import com.pelvonor.chat.refactor.model.ChatStartModel

internal object HandleMsgResponseHandler : (Response<ChatStartModel>) -> Unit {
    override fun invoke(it: Response<ChatStartModel>) {
    }
}
