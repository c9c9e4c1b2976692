/*
 * Table and column names for upload_files, used by DbOpenHelper and LBDBManager.
 */
package com.pelvonor.chat.db;

public class UploadFileDao {
    static final String TABLE_NAME = "upload_files";
    static final String COLUMN_NAME_ID = "id";
    static final String COLUMN_NAME_NAME = "name";
    static final String COLUMN_NAME_PATH = "path";
}
