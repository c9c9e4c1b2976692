package com.pelvonor.chat.im.ui.chatlist

import android.widget.ListView
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelvonor.chat.im.repository.ChatListRepository
import com.pelvonor.chat.im.repository.UnreadRepository
import com.pelvonor.chat.im.util.AppExecutors
import com.pelvonor.chat.im.vo.Chat

/**
 * 聊天列表的ViewModel
 */
class ChatListViewModel : ViewModel() {

    internal val chatListRepository = ChatListRepository.getInstance()

    /**
     * 一对一聊天列表
     */
    val chats: MediatorLiveData<List<Chat>> = chatListRepository.loadChats()

    /**
     * 一对一聊天和系统通知列表
     */
    val chatsAndSystem: MediatorLiveData<List<Chat>> = chatListRepository.loadChats(true)

    /**
     * 聚合列表
     *
     */
    val chatsAggregation: MediatorLiveData<List<Chat>> = chatListRepository.loadChats(false, true)

    /**
     * 同步会话
     */
    fun syncChats(isAggregate: Boolean = false) {
        chatListRepository.syncChats()
    }

    /**
     * 重新排序
     */
    fun sortChat(chat: Chat) = chatListRepository.sortChat(chat)

    /**
     * 当会话被移除
     */
    fun delChat(chat: Chat) = chatListRepository.delChat(chat)

    /**
     * 当会话已阅读
     */
    fun readChat(uid: String) = UnreadRepository.getInstance().read(uid)

    /**
     * 对话列表的全部已读会话
     */
    fun readAllChat() = chatListRepository.readAllChat(false)

    /**
     * 对话列表的全部未读会话, 系统通知除外
     */
    fun readAllChatNotSystem() = chatListRepository.readAllChatNotSystem()

    private var indexValue = 0
    private var unreadIndex = 0

    internal val refreshedIds = ArrayList<String>()
    internal val MAX_REQUEST_ONLINE_SIZE = 30
    internal var starIndex = 0
    internal var endIndex = 0

    /**
     * 刷新在线状态
     */
    fun refreshOnlineState(recyclerView: RecyclerView) {
        AppExecutors.workThread().execute {
            chatsAndSystem.value?.let { chatList ->
                val ids: String? = if (chatList.size <= MAX_REQUEST_ONLINE_SIZE) {
                    starIndex = 0
                    endIndex = chatList.size - 1
                    getIds(chatList)
                } else {
                    // Longer lists only ask for a window around the visible rows, at most about
                    // MAX_REQUEST_ONLINE_SIZE wide.
                    getVisibleItemId(recyclerView, chatList)
                }
                ids?.let {
                    chatListRepository.refreshOnlineState(ids) {
                        AppExecutors.workThread().execute {
                            for (bean in it) {
                                // The callback runs on a new worker thread, so onlineMap and
                                // refreshedIds are written off the main thread.
                                chatListRepository.onlineMap[bean.uid] = bean.is_online
                                // Recording the uid keeps getIds from asking for it again until
                                // resetRefresh clears the list.
                                refreshedIds.add(bean.uid)
                            }

                            chatListRepository.onlineMapLiveData.postValue(chatListRepository.onlineMap)
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取最近请求的ids
     */
    internal fun getVisibleItemId(recyclerView: RecyclerView, chatList: List<Chat>): String? {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        if (firstVisibleItemPosition == ListView.INVALID_POSITION) {
            return null
        }

        // Half of the unused budget goes on each side; e.g. visible rows 10..19 give (30 - 9) / 2
        // = 10, so the window is 0..29.
        val maxSpace = (MAX_REQUEST_ONLINE_SIZE - (lastVisibleItemPosition - firstVisibleItemPosition)) / 2
        // starIndex is left at its last value when the spare room reaches past the top of the
        // list.
        if (maxSpace < firstVisibleItemPosition) {
            starIndex = firstVisibleItemPosition - maxSpace
        }

        // The window is clamped to the last list index so chatList[index] stays in range.
        if (lastVisibleItemPosition + maxSpace >= chatList.size - 1) {
            endIndex = chatList.size - 1
        } else {
            endIndex = lastVisibleItemPosition + maxSpace
        }

        return getIds(chatList)
    }

    /**
     * 获取网络请求的ids
     */
    internal fun getIds(chatList: List<Chat>): String? {
        val buffer = StringBuilder()
        (starIndex..endIndex).forEach { index ->
            val chat = chatList[index]

            // System notices have no online state, so their uid is never sent.
            if (!refreshedIds.contains(chat.uid) && chat.uid != "system_notice") {
                buffer.append(chat.uid).append("|")
            }
        }

        // Ids are joined with "|" and the trailing separator is dropped; e.g. "a|b|" becomes
        // "a|b".
        if (buffer.isNotEmpty() && buffer.length > 1) {
            return buffer.substring(0, buffer.length - 1)
        }

        return null
    }

    /**
     * 清理在线状态的数据
     */
    fun resetRefresh() {
        refreshedIds.clear()
    }

    /**
     * 获取未读position
     */
    fun getUnreadPosition(topIndex: Int, bottomIndex: Int): Int {
        // Both lists hold list positions in ascending order; unreadIndexArray only those between
        // topIndex and bottomIndex inclusive.
        val unreadIndexArray = arrayListOf<Int>()
        val allIndexArray = arrayListOf<Int>()
        chatsAndSystem.value?.let {
            for (i in 0 until it.size) {
                if (it[i].unreads > 0) {
                    allIndexArray.add(i)

                    if (topIndex <= i && bottomIndex >= i) { //可见区域中的未选中未读的位置
                        unreadIndexArray.add(i)
                    }
                }
            }
        }

        // Returns 0 when no chat has unread messages.
        return if (unreadIndexArray.isNotEmpty()) { //在可见区域中找到有未读消息定位到未读消息位置
            getPositionInArray(unreadIndexArray, topIndex, allIndexArray)
        } else { //未在可见位置找到未读消息, 在所有未读消息中定位下一个位置
            getPositionInArray(allIndexArray, topIndex, allIndexArray)
        }
    }

    private fun getPositionInArray(unreadIndexArray: List<Int>, topIndex: Int, allIndexArray: List<Int>): Int {
        return if (unreadIndexArray.isNotEmpty()) {
            // unreadIndex is a cursor shared across calls; it wraps to 0 when past the end of the
            // array in use.
            val cursorIndex = if (unreadIndex > unreadIndexArray.lastIndex) 0 else unreadIndex
            unreadIndex++
            if (unreadIndex >= allIndexArray.size) {
                unreadIndex = 0
            }

            // When the visible unread row is already at the top, or the last jump hit the last
            // unread row, while other unread rows exist outside the view, the search moves on
            // through the full list instead.
            if (unreadIndexArray[cursorIndex] == indexValue && topIndex == indexValue && unreadIndexArray.size < allIndexArray.size || indexValue == allIndexArray.last() && unreadIndexArray.size < allIndexArray.size) {
                // Resumes the cursor just after the last jumped-to position in the full unread
                // list.
                unreadIndex = allIndexArray.indexOf(indexValue) + 1
                indexValue = getPositionInArray(allIndexArray, topIndex, allIndexArray)
                indexValue
            } else {
                indexValue = unreadIndexArray[cursorIndex]
                indexValue
            }
        } else 0
    }
}
