package com.pelvonor.chat.im.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.pelvonor.chat.im.db.entity.ChatEntity

/** The conversation list (chat_table); ChatDao_Impl is its Room implementation. */
@Dao
interface ChatDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(chatEntity: ChatEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(entityList: List<ChatEntity>)

    @Delete
    fun delete(chatEntity: ChatEntity)

    @Delete
    fun deleteChats(vararg chats: ChatEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(chatEntity: ChatEntity)

    @Query("SELECT * FROM chat_table WHERE uid != 0 and uid != :uid and uid + 0 > 1000 and chat_relation_type < 2 ORDER BY sort DESC, last_time DESC")
    fun loadAllNot0(uid: String): LiveData<List<ChatEntity>>

    @Query("SELECT * FROM chat_table WHERE uid != 0 and uid != :uid  and chat_relation_type < 2  ORDER BY  sort DESC, last_time DESC")
    fun loadAll(uid: String): LiveData<List<ChatEntity>>

    @Query("SELECT * FROM chat_table WHERE uid = :uid")
    fun findByUid(uid: String): ChatEntity?

    @Query("SELECT * FROM chat_table WHERE uid != 0 and uid != :uid and uid + 0 > 1000")
    fun loadAllListNot0(uid: String): List<ChatEntity>

    @Query("SELECT * FROM chat_table WHERE chat_relation_type < 2 ")
    fun loadAllList(): List<ChatEntity>

    @Query("SELECT * FROM chat_table WHERE chat_relation_type = 2 ORDER BY  sort DESC, last_time DESC")
    fun loadAllAggregation(): LiveData<List<ChatEntity>>

    @Query("SELECT * FROM chat_table WHERE chat_relation_type = 2 ")
    fun loadAllListAggregation(): List<ChatEntity>
}
