/*
 * Acts only on a response that contains "msg". It parses that field into a Message on the
 * work-thread executor, posts the success pair to the optional LiveData, replaces the sending
 * entity in storage with the parsed message, and passes the raw JSON to the optional success
 * callback.
 */
package com.pelvonor.chat.im.repository

import androidx.lifecycle.MutableLiveData
import com.pelvonor.chat.refactor.im.MessageEntity
import com.pelvonor.chat.im.util.AppExecutors
import com.pelvonor.chat.im.vo.Message
import com.pelvonor.chat.refactor.util.JSONUtil
import org.json.JSONObject

internal class GetSuccessCallback(private val repository: MessageRepository, private val updateMessage: MutableLiveData<Pair<Message, Message>>?,
                                  private val sendingMessage: Message, private val sendingMessageEntity: MessageEntity,
                                  private val success: ((JSONObject) -> Unit)?) : (JSONObject) -> Unit {

    private class GetSuccessTask(private val successCallback: GetSuccessCallback, private val jsonObject: JSONObject) : Runnable {
        override fun run() {
            val message = JSONUtil.fromJSON(jsonObject.optString("msg"), Message::class.java)
            // postValue is used because this runs off the main thread.
            successCallback.updateMessage?.postValue(successCallback.repository.updateSuccessMessage(successCallback.sendingMessage, message))
            successCallback.repository.deleteAndInsertMessage(successCallback.sendingMessageEntity, message)
        }
    }

    override fun invoke(jsonObject: JSONObject) {
        if (jsonObject.has("msg")) {
            AppExecutors.workThread().execute(GetSuccessTask(this, jsonObject))
            // Called right after queuing, so it may run before the task above has finished.
            success?.invoke(jsonObject)
        }
    }
}
