package com.pelvonor.chat.modules.im.ui.chatlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.modules.im.repository.ChatListRepository
import com.pelvonor.chat.refactor.module.rongim.convert.Chat

/**
 * The message tab's conversation list (private chats and the system one), a page at a time.
 */
class ChatListViewModel : ViewModel() {

    private val chatListRepository = ChatListRepository.getInstance()

    /** Each page of chats as it arrives; a page of 100 means more may follow. */
    val chatsAndSystem = MediatorLiveData<List<Chat>>()

    /** All rows shown: the newest page and the pages loaded after it. */
    private var allChats: List<Chat> = emptyList()

    /** Loads the page of chats older than lastMs (0: the newest page). */
    fun getChatList(lastMs: Long = 0L) {
        chatListRepository.loadChats(false, lastMs) { chats ->
            allChats = if (lastMs == 0L) chats else allChats + chats
            chatsAndSystem.value = chats
        }
    }

    /** The aggregated chats (tag "2": those "interested in you"), replaced on each load. */
    private val chatsAggregation = MediatorLiveData<List<Chat>>()

    /** The aggregated chats; the first call loads them. */
    fun getChatsAggregation(): LiveData<List<Chat>> {
        if (chatsAggregation.value == null) getAggregateChatList()
        return chatsAggregation
    }

    fun getAggregateChatList() {
        chatListRepository.loadChats(true) { chats ->
            aggregateChats = chats
            chatsAggregation.value = chats
        }
    }

    private var aggregateChats: List<Chat> = emptyList()

    fun readChat(uid: String) = chatListRepository.readChat(uid)

    fun readAllChatNotSystem() = chatListRepository.readAllChatNotSystem()

    /** Pins the chat, or unpins a pinned one; the list reloads on the "message_change" the pin posts once done. */
    fun sortChat(chat: Chat) = chatListRepository.sortChat(chat)

    fun delChat(chat: Chat) {
        chatListRepository.delChat(chat)
        getChatList()
    }

    /** Asks the server which users of the rows on screen are online and records the answer. */
    fun refreshOnlineState(recyclerView: RecyclerView) {
        val chats = if (allChats.isNotEmpty()) allChats else aggregateChats
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition().coerceAtLeast(0)
        val last = layoutManager.findLastVisibleItemPosition().coerceAtMost(chats.size - 1)
        if (last < first) return
        val ids = chats.subList(first, last + 1).map { it.uid }.filter { it != "0" }
        if (ids.isEmpty()) return
        chatListRepository.refreshOnlineState(ids.joinToString(",")) { states ->
            for (state in states) {
                if (state != null) chatListRepository.onlineMap[state.uid] = state.is_online
            }
            chatListRepository.onlineMapLiveData.postValue(chatListRepository.onlineMap)
        }
    }

    /**
     * The position of the next chat with unread messages below the rows fully in view
     * (first..last), starting again from the top after the end; 0 when none has any.
     */
    fun getUnreadPosition(first: Int, last: Int): Int {
        val chats = allChats
        if (chats.isEmpty()) return 0
        val start = if (last in chats.indices) last + 1 else 0
        for (i in chats.indices) {
            val position = (start + i) % chats.size
            if (chats[position].unreads > 0 && position !in first..last) return position
        }
        return 0
    }
}
