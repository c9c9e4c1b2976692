/*
 * Table and column names for message_coin_log, shared by DbOpenHelper's CREATE TABLE and
 * LBDBManager's queries.
 */
package com.pelvonor.chat.db;

public class MessageCoinLogDao {
    static final String TABLE_NAME = "message_coin_log";
    static final String COLUMN_NAME_ID = "id";
    static final String COLUMN_NAME_MSGUNIQUEID = "msg_uniqueId";
    static final String COLUMN_NAME_USERID = "user_id";
    static final String COLUMN_NAME_COINLOG = "coin_log";
}
