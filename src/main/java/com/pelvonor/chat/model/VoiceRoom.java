/*
 * Describes one voice room: owner uid and avatar, title, lock state, online count and two cover
 * pictures, all kept as strings. Since online_count and room_lock are text, a caller that shows a
 * number or tests the lock parses or compares the string itself and must allow for null.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class VoiceRoom implements Serializable {
    private String avatar;
    private String room_title;
    private String room_lock;
    private String online_count;
    private String uid;
    /**
     * room_cover and room_enter_cover are two separate images under their own keys; either may be
     * null while the other is set.
     */
    private String room_cover;
    private String room_enter_cover;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRoom_title() {
        return room_title;
    }

    public void setRoom_title(String room_title) {
        this.room_title = room_title;
    }

    public String getRoom_lock() {
        return room_lock;
    }

    public void setRoom_lock(String room_lock) {
        this.room_lock = room_lock;
    }

    public String getOnline_count() {
        return online_count;
    }

    public void setOnline_count(String online_count) {
        this.online_count = online_count;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRoom_cover() {
        return room_cover;
    }

    public void setRoom_cover(String room_cover) {
        this.room_cover = room_cover;
    }

    public String getRoom_enter_cover() {
        return room_enter_cover;
    }

    public void setRoom_enter_cover(String room_enter_cover) {
        this.room_enter_cover = room_enter_cover;
    }
}
