/*
 * Lazily creates one MutableLiveData per string key and returns it cast to the caller's type, so
 * senders and observers using the same key share one instance.
 */
package com.pelvonor.chat.utils

import androidx.lifecycle.MutableLiveData

object LiveEventBus {

    //刷新未读数信息
    const val REFRESH_MSG_UNREAD_STATUS = "refreshMsgUnreadStatus"

    //未读消息数变化信息
    const val UNREAD_MSG_COUNT = "unreadMsgCount"

    private val bus: HashMap<String, MutableLiveData<Any>> = HashMap()

    fun <T> getDefault(key: String, clz: Class<T>): MutableLiveData<T> {
        return with(key, clz)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> with(key: String, clz: Class<T>): MutableLiveData<T> {
        // clz is never read, and the cast is unchecked, so the key alone decides which instance is
        // shared.
        if (!bus.containsKey(key)) {
            val liveData = MutableLiveData<Any>()
            bus[key] = liveData
        }
        return bus[key] as MutableLiveData<T>
    }
}
