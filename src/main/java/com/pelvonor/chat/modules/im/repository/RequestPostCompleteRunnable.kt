package com.pelvonor.chat.modules.im.repository

import androidx.lifecycle.MutableLiveData
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.im.MessageEntity
import com.pelvonor.chat.refactor.util.JSONUtil
import kotlin.Pair
import org.json.JSONObject

/**
 * Must run off the main thread: it posts to LiveData and writes the received message to the
 * repository.
 */
internal class RequestPostCompleteRunnable(
        private val jsonObject: JSONObject,
        private val updateMessage: MutableLiveData<Pair<Message, Message>>,
        private val repository: MessageRepository,
        private val message: Message,
        private val sendingMessageEntity: MessageEntity
) : Runnable {
    override fun run() {
        // optString returns an empty string when "msg" is missing, and that string is still passed
        // to the parser.
        val string = jsonObject.optString("msg")
        val receivedMessage = JSONUtil.fromJSON(string, Message::class.java)
        // The raw "msg" string is handed on alongside the parsed message.
        updateMessage.postValue(
                repository.updateSuccessMessage(message, receivedMessage, string)
        )
        repository.insertSuccessMessage(sendingMessageEntity, receivedMessage)
    }
}
