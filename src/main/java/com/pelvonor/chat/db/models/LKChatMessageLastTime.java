/*
 * Realm row that keeps a time as text under an int primary key. Callers must parse the time
 * themselves, since it is stored as a String rather than a number.
 */
package com.pelvonor.chat.db.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 记录lkchatmessage刷新的最晚时间
 */
public class LKChatMessageLastTime extends RealmObject {

    @PrimaryKey
    private int id;

    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
