package com.pelvonor.chat.im.ui.chat

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.pelvonor.chat.im.vo.Message

/**
 * Each new list from the database is merged with the local tip messages held at that moment and
 * handed on as the chat's message list.
 */
internal class MessageListObserver(
    private val viewModel: ChatViewModel,
    private val result: MediatorLiveData<List<Message>>,
    private val tipMessageList: MutableLiveData<ArrayList<Message>>
) : Observer<List<Message>> {
    override fun onChanged(dbMessageList: List<Message>?) {
        result.value = viewModel.mergeMessageData(dbMessageList, tipMessageList.value)
    }
}
