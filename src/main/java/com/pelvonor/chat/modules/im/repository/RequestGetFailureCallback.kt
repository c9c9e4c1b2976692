package com.pelvonor.chat.modules.im.repository

import androidx.lifecycle.MutableLiveData
import com.pelvonor.chat.modules.im.api.JSONObjectResponse
import com.pelvonor.chat.modules.im.utils.AppExecutors
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.im.MessageEntity
import kotlin.Pair

internal class RequestGetFailureCallback(
        private val updateMessage: MutableLiveData<Pair<Message, Message>>?,
        private val sendingMessage: Message?,
        private val repository: MessageRepository,
        private val sendingMessageEntity: MessageEntity
): (JSONObjectResponse<*>?) -> Unit {
    /**
     * Response may be null; the failure is still recorded, only the server timestamp is skipped.
     */
    override fun invoke(response: JSONObjectResponse<*>?) {
        // Marks the message as failed on the main thread after a short delay
        AppExecutors.mainThread().executeDelay(
                300L
        ) {
            // Uses the server-side time so the failed message sorts by server time instead of
            // local time.
            if (response != null) {
                sendingMessageEntity.createdAtMs = response.s_t_ms
            }
            // Runs on the main thread, so assigning value directly is allowed here.
            updateMessage?.value = if (sendingMessage == null) null else
                repository.updateFailureMessage(sendingMessageEntity, sendingMessage)
            repository.updateMessage(sendingMessageEntity)
        }
    }
}
