/*
 * Thin ViewModel that passes unread counts and bulk chat actions through to UnreadRepository,
 * ChatListRepository and RongCloudHelper.
 */
package com.pelvonor.chat.modules.news

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.pelvonor.chat.modules.im.repository.ChatListRepository
import com.pelvonor.chat.modules.im.repository.UnreadRepository
import com.pelvonor.chat.refactor.module.rongim.RongCloudHelper

class NewsViewModel : ViewModel() {
    private val unreadRepository = UnreadRepository.getInstance()
    private val chatListRepository = ChatListRepository.getInstance()
    /**
     * Obtained once, when the ViewModel is created.
     */
    val sumNot0AndSystemNoticeUnread = unreadRepository.sumNot0AndSystemNotice()

    // 删除全部消息
    fun delAllChats(isAggregate: Boolean = false) = chatListRepository.delAllChats(isAggregate)

    // 全部已读
    fun readAllChat(isAggregate: Boolean = false) = chatListRepository.readAllChat(isAggregate)

    fun unreadNumAggregate() : MediatorLiveData<Int>{
        val liveData = MediatorLiveData<Int>()
        // Each call creates a new LiveData and starts a new query. The LiveData stays empty until
        // the callback posts, and postValue lets that callback run off the main thread.
        RongCloudHelper.getUnreadByTag("2") {
            liveData.postValue(it)
        }
        return liveData
    }
}
