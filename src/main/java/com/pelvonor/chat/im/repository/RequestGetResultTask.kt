/*
 * Handles a send result. It parses the confirmed message from the response's msg field and posts
 * the sending and confirmed pair, then swaps the stored sending row for the confirmed one.
 */
package com.pelvonor.chat.im.repository

import androidx.lifecycle.MutableLiveData
import com.pelvonor.chat.refactor.im.MessageEntity
import com.pelvonor.chat.im.vo.Message
import com.pelvonor.chat.refactor.util.JSONUtil
import org.json.JSONObject

internal class RequestGetResultTask(private val repository: MessageRepository, private val updateMessage: MutableLiveData<Pair<Message, Message>>?,
                                    private val sendingMessage: Message?, private val sendingMessageEntity: MessageEntity,
                                    private val jsonObject: JSONObject) : Runnable {

    override fun run() {
        val message = JSONUtil.fromJSON(jsonObject.optString("msg"), Message::class.java)
        // Without sendingMessage, null is posted; without updateMessage, nothing is posted.
        updateMessage?.postValue(sendingMessage?.let { repository.updateSuccessMessage(it, message) })
        // The stored row is replaced whether or not an update was posted.
        repository.deleteAndInsertMessage(sendingMessageEntity, message)
    }

}
