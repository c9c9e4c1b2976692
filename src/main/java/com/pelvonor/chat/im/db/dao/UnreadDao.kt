package com.pelvonor.chat.im.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.pelvonor.chat.im.db.entity.UnreadEntity

/** Unread counts per chat partner (table unread); uid "0" holds the system notices. */
@Dao
interface UnreadDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(unreadEntity: UnreadEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(entityList: List<UnreadEntity>)

    /** 0 when the uid has no row. */
    @Query("SELECT IFNULL(SUM(unread), 0) FROM unread WHERE uid = :uid")
    fun findByUid(uid: String): Long

    @Query("SELECT IFNULL(SUM(unread), 0) FROM unread")
    fun sumAll(): LiveData<Long>
}
