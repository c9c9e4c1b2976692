/*
 * Accepts the chat-start response on the answer path and takes no action with it.
 */
package com.pelvonor.chat.refactor.module.avchat

import com.selrolix.requester.Response
import com.pelvonor.chat.refactor.model.ChatStartModel

internal object AnswerProcessResponseHandler : (Response<ChatStartModel>) -> Unit {
    override fun invoke(it: Response<ChatStartModel>) {
    }
}
