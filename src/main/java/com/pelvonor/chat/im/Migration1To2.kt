package com.pelvonor.chat.im

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** Version 2 of the IM database adds chat_relation_type (1 = normal chat, 2 = aggregated) to chat_table. */
class Migration1To2 : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE chat_table ADD COLUMN chat_relation_type INTEGER NOT NULL DEFAULT 1")
    }
}
