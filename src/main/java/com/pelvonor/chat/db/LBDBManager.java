/*
 * Reads every row of the three SQLite tables into model lists, as MigrateDBFromSqlite does before
 * copying them into Realm. One lazily built instance wraps the shared DbOpenHelper, which it opens
 * through a DatabaseContext around the application context. The read methods are synchronized on
 * that instance, and closeDB closes the helper and drops the instance so the next getInstance
 * builds a new one.
 */
package com.pelvonor.chat.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.db.models.MessageCoinLog;
import com.pelvonor.chat.db.models.SearchHistory;
import com.pelvonor.chat.db.models.UploadFile;

import java.util.ArrayList;

public class LBDBManager {
    /**
     * getInstance checks this twice around a class lock so that only one thread constructs the
     * manager.
     */
    private static LBDBManager dbMgr = null;
    private DbOpenHelper dbHelper;

    /**
     * Opening and closing a writable database once makes SQLiteOpenHelper run onCreate or
     * onUpgrade before any read.
     */
    private LBDBManager(){
        dbHelper = DbOpenHelper.getInstance(new DatabaseContext(MyApplication.applicationContext));
        initTables();
    }

    /**
     * An exception from construction is logged and swallowed, leaving dbMgr unset, so this returns
     * null in that case.
     */
    public static LBDBManager getInstance(){
        try{
            if(dbMgr == null){
                synchronized (LBDBManager.class){
                    if(dbMgr == null){
                        dbMgr = new LBDBManager();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return dbMgr;
    }

    private void initTables(){
        dbHelper.getWritableDatabase().close();
    }

    /**
     * Returns an empty list when the table has no rows or the database is not open; only the name
     * and path columns are copied, and the id column is not read.
     */
    public synchronized ArrayList<UploadFile> getUploadFiles(){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<UploadFile> contactList = new ArrayList<UploadFile>();
        if(db.isOpen()){
            Cursor cursor = db.rawQuery("select * from " + UploadFileDao.TABLE_NAME,null);
            while(cursor.moveToNext()){
                String name = cursor.getString(cursor.getColumnIndex(UploadFileDao.COLUMN_NAME_NAME));
                String path = cursor.getString(cursor.getColumnIndex(UploadFileDao.COLUMN_NAME_PATH));

                UploadFile uploadFile = new UploadFile();
                uploadFile.setFile_name(name);
                uploadFile.setFile_path(path);
                contactList.add(uploadFile);
            }
            cursor.close();
        }

        return contactList;
    }

    /**
     * Only the name column is carried over; id and user_id are not read.
     */
    public synchronized ArrayList<SearchHistory> getSearchHistory(){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<SearchHistory> contactList = new ArrayList<SearchHistory>();
        if(db.isOpen()){
            Cursor cursor = db.rawQuery("select * from " + SearchHistoryDao.TABLE_NAME,null);
            while(cursor.moveToNext()){
                String name = cursor.getString(cursor.getColumnIndex(SearchHistoryDao.COLUMN_NAME_NAME));

                SearchHistory searchHistory = new SearchHistory();
                searchHistory.setName(name);
                contactList.add(searchHistory);
            }
            cursor.close();
        }

        return contactList;
    }

    /**
     * Copies msg_uniqueId, user_id and coin_log for each row; the id column is left out.
     */
    public synchronized ArrayList<MessageCoinLog> getMessageCoinLogItems(){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<MessageCoinLog> contactList = new ArrayList<MessageCoinLog>();
        if(db.isOpen()){
            Cursor cursor = db.rawQuery("select * from " + MessageCoinLogDao.TABLE_NAME,null);
            while(cursor.moveToNext()){
                String msg_uniqueId = cursor.getString(cursor.getColumnIndex(MessageCoinLogDao.COLUMN_NAME_MSGUNIQUEID));
                String userId = cursor.getString(cursor.getColumnIndex(MessageCoinLogDao.COLUMN_NAME_USERID));
                String coinLog = cursor.getString(cursor.getColumnIndex(MessageCoinLogDao.COLUMN_NAME_COINLOG));

                MessageCoinLog messageCoinLog = new MessageCoinLog();
                messageCoinLog.setMsg_uniqueId(msg_uniqueId);
                messageCoinLog.setUser_id(userId);
                messageCoinLog.setCoin_log(coinLog);
                contactList.add(messageCoinLog);
            }
            cursor.close();
        }

        return contactList;
    }

    /**
     * Clears the singleton even when the helper is null, so any later getInstance reopens the
     * database.
     */
    public synchronized void closeDB(){
        if(dbHelper != null){
            dbHelper.closeDB();
        }
        dbMgr = null;
    }
}
