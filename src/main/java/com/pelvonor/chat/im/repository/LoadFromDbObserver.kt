/*
 * Turns each new list of database rows into Message objects on a worker thread. It fills in
 * missing directions and avatar flags, then posts the list to the result MediatorLiveData.
 */
package com.pelvonor.chat.im.repository

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.pelvonor.chat.refactor.im.MessageEntity
import com.pelvonor.chat.im.util.AppExecutors
import com.pelvonor.chat.im.vo.Message

internal class LoadFromDbObserver(private val repository: MessageRepository, private val result: MediatorLiveData<List<Message>>) : Observer<List<MessageEntity>> {

    override fun onChanged(messageEntities: List<MessageEntity>) {
        AppExecutors.workThread().execute {
            val messageList = ArrayList<Message>(messageEntities.size)
            messageEntities.mapTo(messageList) {
                val data = repository.getMessageData(it.data)
                // push is always 0 for messages rebuilt from the database.
                Message(chat_text_id = it.chatTextId, uid = it.uid, nickname = it.nickname, avatar = it.avatar,
                        to_uid = it.toUid, to_nickname = it.toNickname, to_avatar = it.toAvatar, created_at_ms = it.createdAtMs,
                        staff_nickname = it.staffNickname, state = it.state, push = 0,
                        data = data)
            }
            // A single forward pass fills in a missing direction from the sender uid. It then has
            // the repository decide the avatar by comparing with the previous index; at i = 0 the
            // previous index is -1.
            for (i in 0 until messageList.size) {
                if (messageList[i].data?.direct == null) {
                    messageList[i].data?.direct = repository.getMessageDirect(messageList[i].uid)
                }
                repository.setShowAvatar(messageList, i, i - 1)
            }
            // postValue is used because this runs off the main thread; several quick changes may
            // deliver only the last list.
            result.postValue(messageList)
        }
    }

}
