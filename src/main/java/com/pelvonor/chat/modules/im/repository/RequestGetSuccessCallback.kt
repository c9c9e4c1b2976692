package com.pelvonor.chat.modules.im.repository

import androidx.lifecycle.MutableLiveData
import com.pelvonor.chat.modules.im.utils.AppExecutors
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.im.MessageEntity
import com.pelvonor.chat.refactor.util.JSONUtil
import kotlin.Pair
import org.json.JSONObject

/**
 * Handles a successful send response; it does nothing unless the response carries a "msg" field.
 */
internal class RequestGetSuccessCallback(
        private val success: ((JSONObject) -> Unit)?,
        private val updateMessage: MutableLiveData<Pair<Message, Message>>?,
        private val sendingMessage: Message?,
        private val repository: MessageRepository,
        private val sendingMessageEntity: MessageEntity
): (JSONObject) -> Unit {
    override fun invoke(response: JSONObject) {
        if (response.has("msg")) {
            // Parsing and repository writes run on the worker thread, so LiveData must be set with
            // postValue rather than value.
            AppExecutors.workThread().execute {
                val message = JSONUtil.fromJSON<Message>(response.optString("msg"), Message::class.java)
                // With no sending message the observer receives null instead of an updated pair.
                updateMessage?.postValue(if (sendingMessage == null) null else
                    repository.updateSuccessMessage(sendingMessage, message, response.toString()))
                repository.insertSuccessMessage(sendingMessageEntity, message)
            }
            // Runs right after scheduling the background work, so the caller may see the response
            // before the repository update finishes.
            success?.invoke(response)
        }
    }
}
