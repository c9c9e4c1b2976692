package com.pelvonor.chat.im.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.pelvonor.chat.refactor.im.MessageEntity

/** The private messages (message_table), msg_uid being the other party; MessageDao_Impl implements it. */
@Dao
interface MessageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vipUserEntity: MessageEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vipUserEntitys: List<MessageEntity>)

    @Delete
    fun delete(vipUserEntity: MessageEntity)

    @Delete
    fun deleteMessages(vararg vipUserEntitys: MessageEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(vipUserEntity: MessageEntity)

    @Query("SELECT * FROM message_table WHERE msg_uid = :uid AND del = 0 ORDER BY created_at_ms")
    fun loadAllByUid(uid: String): LiveData<List<MessageEntity>>

    @Query("SELECT * FROM message_table WHERE msg_uid = :uid ORDER BY created_at_ms")
    fun findListByUid(uid: String): List<MessageEntity>

    @Query("SELECT chat_text_id FROM message_table WHERE msg_uid = :uid AND created_at_ms > :minTimestamp AND state = 0 ORDER BY created_at_ms limit 30")
    fun findIdsByUid(uid: String, minTimestamp: Long): List<String>

    @Query("SELECT * FROM message_table WHERE msg_uid = :uid and del != 1 AND state = 0 ORDER BY created_at_ms ASC limit 1")
    fun findFirstNormalMessageByUid(uid: String): MessageEntity?

    @Query("SELECT * FROM message_table WHERE msg_uid = :uid and del != 1 ORDER BY created_at_ms DESC limit 1")
    fun findLastMessageByUid(uid: String): MessageEntity?

    @Query("SELECT * FROM message_table WHERE msg_uid = :uid and del != 1 and chat_text_id != :msgId ORDER BY created_at_ms DESC limit 1")
    fun findLastMessageByUidAndMsgId(uid: String, msgId: String): MessageEntity?

    @Query("SELECT * FROM message_table WHERE chat_text_id = :msgId AND del = 0 ")
    fun findMessageByMsgId(msgId: String): MessageEntity?
}
