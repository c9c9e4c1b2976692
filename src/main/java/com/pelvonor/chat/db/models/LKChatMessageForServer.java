/*
 * Realm-stored chat-list row, keyed by uid, holding a peer's nickname, avatar, last message and
 * its time, unread count, sort value, a sortable flag, chat type and update time. Every public
 * getter and setter goes through the matching realmGet$ or realmSet$ method rather than the field.
 * When Realm hands out a managed proxy subclass, those overridden methods read and write the
 * stored row. An unmanaged instance uses the plain-field versions below. Realm keeps indexes on
 * sort and updated_at, which speeds queries that filter or order on those columns.
 */
package com.pelvonor.chat.db.models;

import io.realm.LKChatMessageForServerRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * LKChatMessageForServer
 * 封装聊天列表的参数
 * Realm
 */

public class LKChatMessageForServer extends RealmObject implements LKChatMessageForServerRealmProxyInterface{
    /**
     *  昵称 头像地址 最后一条消息 最后一条消息时间 未读数 排序数 是否能修改排序 消息更新时间
     */
    @PrimaryKey
    private long uid;
    private String nickname;
    private String avatar;
    private String last_msg;
    private long last_time;
    private int unreads;
    /**
     * Indexed int sort value; can_sort records whether the entry may be reordered, and nothing in
     * this class enforces that flag.
     */
    @Index
    private int sort;
    private boolean can_sort; // 聊天列表是否可以排序
    private String chat_type; // 聊天类型
    /**
     * Indexed update time, kept apart from last_time; the setters store whatever value they are
     * given, so callers must supply both.
     */
    @Index
    private long updated_at;

    /**
     * Realm's proxy subclass needs its object context injected as it is built. On a plain instance
     * the check fails and nothing happens, so fields keep their Java defaults: null strings, zero
     * numbers and false.
     */
    public LKChatMessageForServer() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads go through realmGet$uid rather than the field, so a managed proxy can return the
     * stored value; every getter and setter below follows the same pattern.
     */
    public long getUid() {
        return realmGet$uid();
    }

    public void setUid(long uid) {
        realmSet$uid(uid);
    }

    public String getNickname() {
        return realmGet$nickname();
    }

    public void setNickname(String nickname) {
        realmSet$nickname(nickname);
    }

    public String getAvatar() {
        return realmGet$avatar();
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    public String getLast_msg() {
        return realmGet$last_msg();
    }

    public void setLast_msg(String last_msg) {
        realmSet$last_msg(last_msg);
    }

    public long getLast_time() {
        return realmGet$last_time();
    }

    public void setLast_time(long last_time) {
        realmSet$last_time(last_time);
    }

    public int getUnreads() {
        return realmGet$unreads();
    }

    public void setUnreads(int unreads) {
        realmSet$unreads(unreads);
    }

    public int getSort() {
        return realmGet$sort();
    }

    public void setSort(int sort) {
        realmSet$sort(sort);
    }

    public boolean isCan_sort() {
        return realmGet$can_sort();
    }

    public void setCan_sort(boolean can_sort) {
        realmSet$can_sort(can_sort);
    }

    public String getChat_type() {
        return realmGet$chat_type();
    }

    public void setChat_type(String chat_type) {
        realmSet$chat_type(chat_type);
    }

    public long getUpdated_at() {
        return realmGet$updated_at();
    }

    public void setUpdated_at(long updated_at) {
        realmSet$updated_at(updated_at);
    }

    /**
     * Plain-field implementations of the proxy interface; on a managed object Realm's proxy
     * overrides them with database access, so these act only on unmanaged instances.
     */
    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public boolean realmGet$can_sort() {
        return can_sort;
    }

    @Override
    public String realmGet$chat_type() {
        return chat_type;
    }

    @Override
    public String realmGet$last_msg() {
        return last_msg;
    }

    @Override
    public long realmGet$last_time() {
        return last_time;
    }

    @Override
    public String realmGet$nickname() {
        return nickname;
    }

    @Override
    public int realmGet$sort() {
        return sort;
    }

    @Override
    public long realmGet$uid() {
        return uid;
    }

    @Override
    public int realmGet$unreads() {
        return unreads;
    }

    @Override
    public long realmGet$updated_at() {
        return updated_at;
    }

    /**
     * Setters store the value without checks, so null strings and any numbers are accepted on an
     * unmanaged object.
     */
    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public void realmSet$can_sort(boolean can_sort) {
        this.can_sort = can_sort;
    }

    @Override
    public void realmSet$chat_type(String chat_type) {
        this.chat_type = chat_type;
    }

    @Override
    public void realmSet$last_msg(String last_msg) {
        this.last_msg = last_msg;
    }

    @Override
    public void realmSet$last_time(long last_time) {
        this.last_time = last_time;
    }

    @Override
    public void realmSet$nickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public void realmSet$sort(int sort) {
        this.sort = sort;
    }

    @Override
    public void realmSet$uid(long uid) {
        this.uid = uid;
    }

    @Override
    public void realmSet$unreads(int unreads) {
        this.unreads = unreads;
    }

    @Override
    public void realmSet$updated_at(long updated_at) {
        this.updated_at = updated_at;
    }
}
