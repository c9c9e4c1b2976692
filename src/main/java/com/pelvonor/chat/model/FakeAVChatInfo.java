/*
 * Serializable model of one audio or video chat entry: uid (long), avatar, nickname, content, and
 * int fields for live_level, video_chat_price, refresh_time and first_at. All fields have package
 * access and default to 0 or null until set.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

public class FakeAVChatInfo implements Serializable {
    long uid;
    String avatar;
    String nickname;
    int live_level;
    /**
     * video_chat_price and refresh_time are ints, so values past Integer.MAX_VALUE cannot be held.
     */
    int video_chat_price;
    int refresh_time;
    String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRefresh_time() {
        return refresh_time;
    }

    public void setRefresh_time(int refresh_time) {
        this.refresh_time = refresh_time;
    }

    /**
     * Declared among the methods, but it is still an ordinary instance field with the same package
     * access and default 0 as the fields above.
     */
    int first_at;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getLive_level() {
        return live_level;
    }

    public void setLive_level(int live_level) {
        this.live_level = live_level;
    }

    public int getVideo_chat_price() {
        return video_chat_price;
    }

    public void setVideo_chat_price(int video_chat_price) {
        this.video_chat_price = video_chat_price;
    }

    public void setFirst_at(int first_at) {
        this.first_at = first_at;
    }

    public int getFirst_at() {
        return first_at;
    }

}
