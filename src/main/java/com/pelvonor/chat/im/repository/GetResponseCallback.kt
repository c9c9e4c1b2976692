/*
 * Handles a send response, or null from the error path, by waiting 300 ms on the main-thread
 * executor. It then stamps the sending entity with the server time, publishes a failure pair to
 * the optional LiveData and saves the entity through the repository.
 */
package com.pelvonor.chat.im.repository

import androidx.lifecycle.MutableLiveData
import com.pelvonor.chat.modules.im.api.JSONObjectResponse
import com.pelvonor.chat.refactor.im.MessageEntity
import com.pelvonor.chat.im.util.AppExecutors
import com.pelvonor.chat.im.vo.Message

internal class GetResponseCallback(private val repository: MessageRepository,
                                   private val sendingMessageEntity: MessageEntity,
                                   private val updateMessage: MutableLiveData<Pair<Message, Message>>?, private val sendingMessage: Message?) : (JSONObjectResponse<Any?>?) -> Unit {

    private class GetResponseRunnable(successCallback: GetResponseCallback, response: JSONObjectResponse<Any?>?) : Runnable {
        private var response: JSONObjectResponse<Any?>? = null
        private var successCallback: GetResponseCallback? = null

        init {
            this.response = response
            this.successCallback = successCallback
        }

        override fun run() {
            if (this.response != null) {
                // A null response leaves createdAtMs as it was; otherwise it is overwritten with
                // the server's s_t_ms.
                successCallback!!.sendingMessageEntity.createdAtMs = response!!.s_t_ms
            }
            if (successCallback!!.updateMessage != null) {
                if (successCallback!!.sendingMessage != null) {
                    successCallback!!.updateMessage!!.value = successCallback!!.repository.updateFailureMessage(successCallback!!.sendingMessageEntity, successCallback!!.sendingMessage!!)
                } else {
                    // Without a sending message, observers receive null instead of a pair.
                    successCallback!!.updateMessage!!.value = null
                }
            }
            successCallback!!.repository.updateMessage(successCallback!!.sendingMessageEntity)
        }
    }

    override fun invoke(response: JSONObjectResponse<Any?>?) {
        // The runnable calls setValue on updateMessage, which LiveData permits only on the main
        // thread.
        AppExecutors.mainThread().executeDelay(300, GetResponseRunnable(this, response))
    }
}
