package com.pelvonor.chat.im.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of the conversation list (chat_table), keyed by the other party's uid. data holds the
 * JSON of the last message shown as the preview; the extra columns are unused spares.
 */
@Entity(tableName = "chat_table")
data class ChatEntity(
    var data: String = ""
) {
    @PrimaryKey
    var uid: String = ""
    var nickname: String = ""
    var avatar: String = ""
    @ColumnInfo(name = "chat_type")
    var chatType: String = ""
    @ColumnInfo(name = "can_sort")
    var canSort: Boolean = false
    var sort: Int = 0
    @ColumnInfo(name = "last_time")
    var lastTime: Long = 0L
    @ColumnInfo(name = "updated_at")
    var updatedAt: Long = 0L
    var draft: String = ""
    @ColumnInfo(name = "chat_relation_type")
    var chatRelationType: Int = 1
    var extra: String? = null
    var extra2: String? = null
    var extra3: String? = null
    var extra4: String? = null
}
