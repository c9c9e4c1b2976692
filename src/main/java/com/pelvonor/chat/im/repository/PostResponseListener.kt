/*
 * Handles a successful HTTP reply to a sent message. If the repository filter or
 * MySingleton.showErrorCode judges the reply an error, the message is marked failed at once on the
 * calling thread. A reply carrying "msg" is instead parsed and stored on the work thread.
 */
package com.pelvonor.chat.im.repository

import androidx.lifecycle.MutableLiveData
import com.android.volley.Response
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.modules.im.api.JSONObjectResponse
import com.pelvonor.chat.refactor.im.MessageEntity
import com.pelvonor.chat.im.util.AppExecutors
import com.pelvonor.chat.im.vo.Message
import com.pelvonor.chat.refactor.util.JSONUtil
import org.json.JSONObject

internal class PostResponseListener<T>(private val repository: MessageRepository, private val updateMessage: MutableLiveData<Pair<Message, Message>>,
                                       private val sendingMessage: Message, private val sendingMessageEntity: MessageEntity,
                                       private val success: ((JSONObject) -> Unit)?) : Response.Listener<JSONObject> {

    override fun onResponse(jsonObject: JSONObject) {
        val response = JSONObjectResponse.create(jsonObject, null)
        // Either check alone takes the failure branch, even if the body also contains "msg".
        if (repository.filterErrorMsg(response.err_code, response.err_msg) || MySingleton.showErrorCode(jsonObject)) {
            sendingMessageEntity.createdAtMs = response.s_t_ms
            updateMessage.value = repository.updateFailureMessage(sendingMessageEntity, sendingMessage)
            repository.updateMessage(sendingMessageEntity)
        } else if (jsonObject.has("msg")) {
            AppExecutors.workThread().execute(object : Runnable {
                override fun run() {
                    val message = JSONUtil.fromJSON(jsonObject.optString("msg"), Message::class.java)
                    updateMessage.postValue(repository.updateSuccessMessage(sendingMessage, message))
                    repository.deleteAndInsertMessage(sendingMessageEntity, message)
                }
            })
            // The callback runs right after queuing, before the stored message is necessarily
            // replaced.
            success?.invoke(jsonObject)
        }
    }
}
