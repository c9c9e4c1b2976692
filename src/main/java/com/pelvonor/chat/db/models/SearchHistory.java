package com.pelvonor.chat.db.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

//搜索历史表
public class SearchHistory extends RealmObject {

    /**
     * The search text; Realm primary key, so one row per text.
     */
    @PrimaryKey
    private String name;
    private long time;
    private String userID;

    public SearchHistory() {
    }

    public SearchHistory(String name, String userID) {
        this.name = name;
        this.userID = userID;
        this.time = System.currentTimeMillis();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
