/*
 * Normalises an incoming entity's JSON payload on the calling thread, adjusting picture size and
 * filling in direction. It writes the result back into the entity, then inserts the entity on the
 * diskIO executor.
 */
package com.pelvonor.chat.im.repository

import com.pelvonor.chat.refactor.im.MessageEntity
import com.pelvonor.chat.im.util.AppExecutors
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.refactor.util.Log

internal class InsertMessageEntityTask(private val repository: MessageRepository, private val messageEntity: MessageEntity) : Runnable {

    override fun run() {
        var messageData = repository.getMessageData(messageEntity.data)
        messageData = repository.setPicMessageSize(messageData)
        // When the payload has no direction it is worked out from the sender uid, as InsertTask
        // does.
        messageData?.direct = messageData?.direct ?: repository.getMessageDirect(messageEntity.uid)
        // If getMessageData or setPicMessageSize yields null, the entity is stored with an empty
        // data string.
        messageEntity.data = messageData?.let { JSONUtil.toJSON(it) } ?: ""
        AppExecutors.diskIO().execute {
            Log.d("insertMessageEntity", "$messageEntity ")
            repository.messageDao.insert(messageEntity)
        }
    }

}
