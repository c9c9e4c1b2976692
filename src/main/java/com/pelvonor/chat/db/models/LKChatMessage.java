/*
 * Realm-persisted chat-list entry with one row per uid. It holds the peer's nickname and avatar,
 * the last message and its time, an unread count, draft text, a coin value and ordering fields.
 * Every field is read and written only through its plain getter and setter, so the class carries
 * no logic of its own. sort and updated_at are indexed so that queries filtering or ordering on
 * them can use the index instead of scanning every row.
 */
package com.pelvonor.chat.db.models;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class LKChatMessage extends RealmObject {

    /**
     * Kept separately from the uid key, so several entries can share one from_uid.
     */
    private long from_uid;
    private String data_type;
    /**
     * Primary key: Realm rejects a second managed object with the same uid, so uid alone
     * identifies the entry's row.
     */
    @PrimaryKey
    private long uid;
    private String nickname;
    private String avatar;
    private String last_msg;
    private long last_time;
    private int unreads;
    /**
     * Indexed integer for ordering. can_sort is stored next to it as a separate flag.
     */
    @Index
    private int sort;
    private boolean can_sort;
    private String chat_type;
    /**
     * Indexed timestamp. last_time has no index, so range or order queries on last_time cannot use
     * one.
     */
    @Index
    private long updated_at;


    private String draft;

    private long coin;

    public long getFrom_uid() {
        return from_uid;
    }

    public void setFrom_uid(long from_uid) {
        this.from_uid = from_uid;
    }

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Set this before the object is stored, because Realm does not allow changing a managed
     * object's primary key.
     */
    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLast_msg() {
        return last_msg;
    }

    public void setLast_msg(String last_msg) {
        this.last_msg = last_msg;
    }

    public long getLast_time() {
        return last_time;
    }

    public void setLast_time(long last_time) {
        this.last_time = last_time;
    }

    public int getUnreads() {
        return unreads;
    }

    public void setUnreads(int unreads) {
        this.unreads = unreads;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isCan_sort() {
        return can_sort;
    }

    public void setCan_sort(boolean can_sort) {
        this.can_sort = can_sort;
    }


    public String getChat_type() {
        return chat_type;
    }

    public void setChat_type(String chat_type) {
        this.chat_type = chat_type;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }


    public long getCoin() {
        return coin;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }
}
