/*
 * Opens the app's SQLite database under the name AppHelper supplies and creates or upgrades its
 * three tables for upload files, search history and message coin logs. getInstance hands out one
 * shared helper and closeDB clears it, so the next getInstance builds a new one.
 * getReadableDatabase is overridden so that its first call in the process also sets SQLite's
 * temporary-store directory.
 */
package com.pelvonor.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelvonor.chat.AppHelper;
import com.pelvonor.chat.refactor.util.Log;

import java.io.File;

public class DbOpenHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored and new versions, and
     * each step between them needs a matching case there.
     */
    private static final int DATABASE_VERSION = 3;

    //uploadfiles表
    private static final String UPLOAD_FILES_TABLE_CREATE =
            "CREATE TABLE " + UploadFileDao.TABLE_NAME + " ("
                    + UploadFileDao.COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + UploadFileDao.COLUMN_NAME_NAME + " TEXT, "
                    + UploadFileDao.COLUMN_NAME_PATH + " TEXT); ";

    //searchhistory表
    private static final String SEARCH_HISTORY_TABLE_CREATE =
            "CREATE TABLE " + SearchHistoryDao.TABLE_NAME + " ("
                    + SearchHistoryDao.COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + SearchHistoryDao.COLUMN_NAME_NAME + " TEXT, "
                    + SearchHistoryDao.COLUMN_NAME_USERID + " TEXT); ";

    //message_coin_log表
    private static final String MESSAGE_COIN_LOG_TABLE_CREATE =
            "CREATE TABLE " + MessageCoinLogDao.TABLE_NAME + " ("
                    + MessageCoinLogDao.COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + MessageCoinLogDao.COLUMN_NAME_MSGUNIQUEID + " TEXT, "
                    + MessageCoinLogDao.COLUMN_NAME_USERID + " TEXT, "
                    + MessageCoinLogDao.COLUMN_NAME_COINLOG + " TEXT); ";

    /**
     * Shared by getInstance and closeDB; the context is used only when this is null.
     */
    private static DbOpenHelper instance;
    private static boolean mainTmpDirSet = false;

    private DbOpenHelper(Context context) {
        super(context, getUserDatabaseName(), null, DATABASE_VERSION);
    }

    public static DbOpenHelper getInstance(Context context){
        if(instance == null){
            instance = new DbOpenHelper(context);
        }

        return instance;
    }

    /**
     * Read at construction, so a changed name applies only after closeDB and a fresh getInstance.
     */
    private static String getUserDatabaseName(){
        return AppHelper.getDatabaseName();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(UPLOAD_FILES_TABLE_CREATE);
        db.execSQL(SEARCH_HISTORY_TABLE_CREATE);
        db.execSQL(MESSAGE_COIN_LOG_TABLE_CREATE);
    }

    /**
     * Runs one step for each version from oldVersion up to newVersion - 1, so a database at
     * version 1 opened at version 3 gets case 1 (search history) and then case 2 (message coin
     * log). New databases go through onCreate instead.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for(int i = oldVersion;i < newVersion;i++){
            switch (i){
                case 1:
                    upgradeDatabaseToVersion1(db);
                    break;
                case 2:
                    db.execSQL(MESSAGE_COIN_LOG_TABLE_CREATE);
                    break;
            }
        }
    }

    private void upgradeDatabaseToVersion1(SQLiteDatabase db) {
        db.execSQL(SEARCH_HISTORY_TABLE_CREATE);
    }

    /**
     * Closes through the static instance rather than this object and then clears it; a failing
     * close is logged and the reference is still cleared.
     */
    public void closeDB(){
        if(instance != null){
            try{
                instance.getWritableDatabase().close();
            }catch (Exception e){
                e.printStackTrace();
            }
            instance = null;
        }
    }

    @Override
    public SQLiteDatabase getReadableDatabase(){
        // On the first call in the process, creates the directory and points temp_store_directory
        // at it before returning the database; the flag is set even when that step throws, so the
        // step is not retried.
        if(!mainTmpDirSet){
            try {
                File f = new File("/data/data/com.pelvonor.chat/databases/main");
                Log.d("getReadableDatabase", "" + f.mkdirs());
                String sql = "PRAGMA temp_store_directory = '/data/data/com.pelvonor.chat/databases/main'";
                super.getReadableDatabase().execSQL(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mainTmpDirSet = true;

            return super.getReadableDatabase();
        }else {
            return super.getReadableDatabase();
        }
    }
}
