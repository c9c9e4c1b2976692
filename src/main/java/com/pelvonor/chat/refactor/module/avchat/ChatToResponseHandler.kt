/*
 * Receives the chat-start response from ChatToRoomHandler's request and does nothing with it.
 */
package com.pelvonor.chat.refactor.module.avchat

import com.selrolix.requester.Response
import com.pelvonor.chat.refactor.model.ChatStartModel

internal object ChatToResponseHandler : (Response<ChatStartModel>) -> Unit {
    override fun invoke(it: Response<ChatStartModel>) {
    }
}
