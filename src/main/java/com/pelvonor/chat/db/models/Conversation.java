/*
 * Realm-persisted conversation record with one row per user_id. Only name and avatar have
 * accessors here. last_update_time and order are indexed so that queries filtering or sorting on
 * them can use the index.
 */
package com.pelvonor.chat.db.models;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

//消息表
public class Conversation extends RealmObject {

    /**
     * Primary key: Realm keeps at most one Conversation per user_id.
     */
    @PrimaryKey
    private long user_id;
    private String name;
    private String avatar;
    private String last_msg;
    @Index
    private long last_update_time;
    private int unread_num;
    private int group_id;

    @Index
    private int order;

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }


    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

}
