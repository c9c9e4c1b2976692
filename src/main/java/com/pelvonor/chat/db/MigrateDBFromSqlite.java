/*
 * Copies the rows of the old SQLite database into Realm and then deletes the SQLite file.
 * migrateDB first checks whether that file exists. If it does, an AsyncTask reads the rows through
 * LBDBManager, makes the three Realm writes, closes both databases and deletes the file, and
 * isMigrateDB reports true until that background work ends. The listener is notified right away
 * when there is no file and from onPostExecute otherwise, so setMigrateListener must come before
 * migrateDB.
 */
package com.pelvonor.chat.db;

import android.os.AsyncTask;

import com.pelvonor.chat.AppHelper;
import com.pelvonor.chat.db.models.MessageCoinLog;
import com.pelvonor.chat.db.models.SearchHistory;
import com.pelvonor.chat.db.models.UploadFile;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MigrateDBFromSqlite {
    /**
     * Set before the task starts, and cleared both in the task's finally block and in
     * onPostExecute.
     */
    private boolean migrateDB = false;
    private MigrateListener listener;

    /**
     * Does nothing if the SQLite file is absent. Otherwise the copy runs on an AsyncTask, and the
     * listener is notified only after the task.
     */
    public void migrateDB() {
        String sqliteDbPath = AppHelper.getDatabasePath();
        File sqliteDb = new File(sqliteDbPath);
        if (sqliteDb.exists()) {
            migrateDB = true;
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... voids) {
                    // The copies run in the order message coin logs, upload files, search history
                    // inside one try, so an exception reaching this block skips the later copies
                    // and the file deletion, and the SQLite file remains for the next call.
                    try {
                        Realm realm = Realm.getDefaultInstance();
                        ArrayList<MessageCoinLog> messageCoinLogs = LBDBManager.getInstance().getMessageCoinLogItems();
                        addMessageCoinLog(realm, messageCoinLogs);

                        ArrayList<UploadFile> uploadFiles = LBDBManager.getInstance().getUploadFiles();
                        addUploadFiles(realm, uploadFiles);

                        ArrayList<SearchHistory> searchHistoryArrayList = LBDBManager.getInstance().getSearchHistory();
                        addSearchHistory(realm, searchHistoryArrayList);

                        // Both databases are closed first, then the file is removed so the next
                        // migrateDB call takes the no-file path.
                        LBDBManager.getInstance().closeDB();
                        realm.close();
                        sqliteDb.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        migrateDB = false;
                    }

                    return "";
                }

                @Override
                protected void onPostExecute(String result) {
                    migrateDB = false;
                    if (listener != null)
                        listener.onFinished();
                }
            }.execute();
        } else if (listener != null) {
            listener.onFinished();
        }
    }

    public void setMigrateListener(MigrateListener listener) {
        this.listener = listener;
    }

    /**
     * Builds new SearchHistory objects holding only the name and writes them with
     * copyToRealmOrUpdate in one transaction; an exception is logged and swallowed, so the task
     * goes on.
     */
    private void addSearchHistory(Realm realm, ArrayList<SearchHistory> searchHistoryArrayList) {
        if (searchHistoryArrayList == null || searchHistoryArrayList.size() == 0) return;

        try {
            List<SearchHistory> temp = new ArrayList<>();
            for (SearchHistory searchHistory : searchHistoryArrayList) {
                SearchHistory realmSearchHistory = new SearchHistory();
                realmSearchHistory.setName(searchHistory.getName());
                temp.add(realmSearchHistory);
            }
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(temp);
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the new rows consecutive ids after the largest stored id; an empty table starts at 1.
     * With a stored maximum of 7 and three logs, the ids are 8, 9 and 10. An exception inside the
     * loop is logged and the transaction is still committed, keeping the rows created before it.
     */
    private void addMessageCoinLog(Realm realm, ArrayList<MessageCoinLog> messageCoinLogs) {
        if (messageCoinLogs == null || messageCoinLogs.size() == 0) return;

        Number currentIdNum = realm.where(MessageCoinLog.class).max("id");
        long nextId = 1;
        if (currentIdNum != null) {
            nextId = currentIdNum.longValue() + 1;
        }

        realm.beginTransaction();
        try {
            for (int i = 0; i < messageCoinLogs.size(); i++) {
                MessageCoinLog messageCoinLog = messageCoinLogs.get(i);
                MessageCoinLog realmMessageCoinLog = realm.createObject(MessageCoinLog.class, nextId + i);
                realmMessageCoinLog.setCoin_log(messageCoinLog.getCoin_log());
                realmMessageCoinLog.setMsg_uniqueId(messageCoinLog.getMsg_uniqueId());
                realmMessageCoinLog.setUser_id(messageCoinLog.getUser_id());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        realm.commitTransaction();
    }

    /**
     * Uses the same id scheme as addMessageCoinLog but has no catch, so an exception goes up to
     * the handler in doInBackground.
     */
    private void addUploadFiles(Realm realm, ArrayList<UploadFile> uploadFiles) {
        if (uploadFiles == null || uploadFiles.size() == 0) return;

        Number currentIdNum = realm.where(UploadFile.class).max("id");
        long nextId = 1;
        if (currentIdNum != null) {
            nextId = currentIdNum.longValue() + 1;
        }

        realm.beginTransaction();
        for (int i = 0; i < uploadFiles.size(); i++) {
            UploadFile uploadFile = uploadFiles.get(i);
            UploadFile realmUploadFile = realm.createObject(UploadFile.class, nextId + i);
            realmUploadFile.setFile_name(uploadFile.getFile_name());
            realmUploadFile.setFile_path(uploadFile.getFile_path());
        }
        realm.commitTransaction();
    }

    public boolean isMigrateDB() {
        return migrateDB;
    }

    public interface MigrateListener {
        void onFinished();
    }
}
