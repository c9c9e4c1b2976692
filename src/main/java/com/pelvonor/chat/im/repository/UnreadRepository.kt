package com.pelvonor.chat.im.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.pelvonor.chat.im.db.AppDBHelper
import com.pelvonor.chat.im.db.dao.UnreadDao
import com.pelvonor.chat.im.db.entity.UnreadEntity
import com.pelvonor.chat.im.util.AppExecutors

/**
 * Unread counts kept in the unread table of the IM database. Uid "0" holds the system notices.
 * Lookups (findUnreadByUid, addOneNewSystemNoticeUnread) touch the database on the calling
 * thread; read() queues its write on the disk executor.
 */
class UnreadRepository private constructor() {

    private val unreadDao: UnreadDao
        get() = AppDBHelper.appDatabase!!.unreadDao

    fun findUnreadByUid(uid: String): Long = unreadDao.findByUid(uid)

    fun addOneNewSystemNoticeUnread() {
        unreadDao.insert(UnreadEntity(SYSTEM_UID, findUnreadByUid(SYSTEM_UID) + 1))
    }

    /** Marks count messages of uid as read, or all of them when count is 0 or less. */
    @JvmOverloads
    fun read(uid: String, count: Int = 0) {
        AppExecutors.diskIO().execute {
            val left = if (count > 0) maxOf(0L, findUnreadByUid(uid) - count) else 0L
            unreadDao.insert(UnreadEntity(uid, left))
        }
    }

    /** The unread sum of every conversation, system notices included. */
    fun sumNot0AndSystemNotice(): LiveData<Int> {
        val result = MediatorLiveData<Int>()
        result.addSource(unreadDao.sumAll()) { sum -> result.value = (sum ?: 0L).toInt() }
        return result
    }

    companion object {
        private const val SYSTEM_UID = "0"
        private val holder by lazy { UnreadRepository() }

        @JvmStatic
        fun getInstance(): UnreadRepository = holder
    }
}
