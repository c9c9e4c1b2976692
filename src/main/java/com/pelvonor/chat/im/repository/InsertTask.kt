/*
 * Builds a MessageEntity from a server MessageCompat and inserts it on the diskIO executor; a null
 * message is ignored. Before serialising, the payload gets the same picture-size and direction
 * handling as InsertMessageEntityTask.
 */
package com.pelvonor.chat.im.repository

import com.pelvonor.chat.refactor.im.MessageEntity
import com.pelvonor.chat.refactor.im.MessageState
import com.pelvonor.chat.im.util.AppExecutors
import com.pelvonor.chat.im.vo.MessageCompat
import com.pelvonor.chat.refactor.util.JSONUtil

internal class InsertTask(private val repository: MessageRepository, private val message: MessageCompat?) : Runnable {

    override fun run() {
        if (message != null) {
            // Stays empty when the message has no data or its payload resolves to null.
            var msgDataString = ""
            if (message.data != null) {
                var messageData = repository.getMessageData(message.data!!)
                messageData = repository.setPicMessageSize(messageData)
                messageData?.direct = messageData?.direct ?: repository.getMessageDirect(message.uid)
                msgDataString = messageData?.let { JSONUtil.toJSON(it) } ?: ""
            }
            val messageEntity = MessageEntity(msgDataString)
            messageEntity.apply {
                chatTextId = message.chat_text_id
                // msgUid is derived by the repository from both uid and to_uid, whereas uid below
                // is the sender alone.
                msgUid = repository.getMsgUid(message.uid, message.to_uid)
                uid = message.uid
                toUid = message.to_uid
                createdAtMs = message.created_at_ms
                staffNickname = message.staff_nickname
                nickname = message.nickname
                // A missing recipient nickname or avatar becomes an empty string rather than null.
                toNickname = message.to_nickname ?: ""
                avatar = message.avatar
                toAvatar = message.to_avatar ?: ""
                // Every message stored by this task is marked NORMAL.
                state = MessageState.NORMAL
            }
            AppExecutors.diskIO().execute {
                repository.messageDao.insert(messageEntity)
            }
        }
    }

}
