package com.pelvonor.chat.im.db.converter

import androidx.room.TypeConverter
import com.pelvonor.chat.refactor.im.MessageState

/**
 * Stores a message's state as its MessageState ordinal (the state column of message_table). A
 * NULL column or an unknown ordinal reads back as NORMAL.
 */
class MessageStateConverter {

    @TypeConverter
    fun toOrdinal(state: Enum<MessageState>?): Int? = state?.ordinal

    @TypeConverter
    fun toMessageState(ordinal: Int?): Enum<MessageState> =
        MessageState.values().getOrNull(ordinal ?: -1) ?: MessageState.NORMAL
}
