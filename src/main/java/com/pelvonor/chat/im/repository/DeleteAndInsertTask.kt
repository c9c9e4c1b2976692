/*
 * Replaces the pending row of a message being sent with a success entity built from the confirmed
 * message, then refreshes the chat list.
 */
package com.pelvonor.chat.im.repository

import com.pelvonor.chat.refactor.im.MessageEntity
import com.pelvonor.chat.im.util.AppExecutors
import com.pelvonor.chat.im.vo.Message

internal class DeleteAndInsertTask(private val repository: MessageRepository, private val message: Message, private val sendingMessageEntity: MessageEntity) : Runnable {

    override fun run() {
        val messageEntity = repository.createSuccessMessageEntity(message)
        // The swap is queued on the diskIO executor, while the chat list update below runs on the
        // calling thread without waiting for it.
        AppExecutors.diskIO().execute {
            repository.delAndInsert(sendingMessageEntity, messageEntity)
        }
        repository.updateChatList(messageEntity.msgUid, repository.createMessageCompat(messageEntity))
    }

}
