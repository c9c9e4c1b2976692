/*
 * Table and column names for search_history, used by DbOpenHelper and LBDBManager.
 */
package com.pelvonor.chat.db;

public class SearchHistoryDao {
    static final String TABLE_NAME = "search_history";
    static final String COLUMN_NAME_ID = "id";
    static final String COLUMN_NAME_NAME = "name";
    static final String COLUMN_NAME_USERID = "user_id";
}
