/*
 * Declares the Room schema that AppDBHelper builds: four entity tables at schema version 2, with
 * one DAO accessor per table whose implementation Room generates.
 */
package com.pelvonor.chat.im.db

import androidx.room.Database
import androidx.room.RoomDatabase

import com.pelvonor.chat.im.db.dao.ChatDao
import com.pelvonor.chat.im.db.dao.MessageDao
import com.pelvonor.chat.im.db.dao.SearchHistoryDao
import com.pelvonor.chat.im.db.dao.UnreadDao
import com.pelvonor.chat.im.db.entity.ChatEntity
import com.pelvonor.chat.refactor.im.MessageEntity
import com.pelvonor.chat.im.db.entity.SearchHistoryEntity
import com.pelvonor.chat.im.db.entity.UnreadEntity

@Database(
    entities = [ChatEntity::class, MessageEntity::class, UnreadEntity::class, SearchHistoryEntity::class],
    version = 2
)
abstract class AppDatabase : RoomDatabase() {
    abstract val chatDao: ChatDao
    abstract val messageDao: MessageDao
    abstract val unreadDao: UnreadDao

    abstract val searchHistoryDao: SearchHistoryDao
}
