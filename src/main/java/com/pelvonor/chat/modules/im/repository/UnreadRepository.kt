package com.pelvonor.chat.modules.im.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

/**
 * Unread counts of the private conversations held by the IM store. Conversation "0" holds the
 * system notices; sumNot0AndSystemNotice() is the unread sum of all the others (muted ones left
 * out), kept current as messages arrive and chats are read.
 */
class UnreadRepository private constructor() {

    companion object {
        private const val SYSTEM_UID = "0"
        @get:JvmName("lazyInstance")
        private val instance by lazy { UnreadRepository() }

        @JvmStatic
        fun getInstance(): UnreadRepository = instance
    }

    private val sumNot0 = MutableLiveData<Int>()

    private val receiveListener = object : RongIMClient.OnReceiveMessageWrapperListener() {
        override fun onReceived(message: Message, left: Int, hasPackage: Boolean, offline: Boolean): Boolean {
            refresh()
            return false
        }
    }

    init {
        RongIMClient.addOnReceiveMessageListener(receiveListener)
    }

    fun sumNot0AndSystemNotice(): LiveData<Int> {
        refresh()
        return sumNot0
    }

    /**
     * Marks the chat with uid as read: count messages of it, or all of it when count is 0 or
     * less.
     */
    fun read(uid: String, count: Int) {
        val store = RongIMClient.getStore()
        if (count > 0) {
            store.decreaseUnread(Conversation.ConversationType.PRIVATE, uid, count)
        } else {
            store.clearUnread(Conversation.ConversationType.PRIVATE, uid)
        }
        refresh()
    }

    /** Recounts and posts the sum; safe from any thread. */
    fun refresh() {
        val sum = RongIMClient.getStore().conversations(Conversation.ConversationType.PRIVATE)
            .filter {
                it.targetId != SYSTEM_UID &&
                        it.notificationStatus != Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
            }
            .sumOf { it.unreadMessageCount }
        sumNot0.postValue(sum)
    }
}
