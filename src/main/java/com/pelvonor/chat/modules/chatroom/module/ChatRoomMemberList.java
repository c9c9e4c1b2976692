/*
 * A plain data model of a room's member list: a total count plus one page of ChatRoomMember
 * entries. Each entry carries profile fields and optional VIP and guard LevelData. It holds no
 * logic; the values are whatever the caller or a JSON mapper sets.
 */
package com.pelvonor.chat.modules.chatroom.module;

import java.util.ArrayList;

/**
 * The answer of room/user-list: how many users are in the room and one page of them.
 */
public class ChatRoomMemberList {
    /**
     * Total users in the room; it can exceed data.size(), since data holds one page.
     */
    private int count;
    /**
     * Starts empty, not null, so a response without data still yields a list; setData can still
     * replace it with null.
     */
    private ArrayList<ChatRoomMember> data = new ArrayList<>();

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<ChatRoomMember> getData() {
        // Returns the held list itself, so a caller's changes alter this object.
        return data;
    }

    public void setData(ArrayList<ChatRoomMember> data) {
        // Stores the given reference without copying it.
        this.data = data;
    }

    /**
     * A user in the room as the online lists show them.
     */
    public static class ChatRoomMember {
        private long id;
        private long uid;
        private String nickname;
        private String avatar;
        private String sign;
        private int gender;
        /**
         * Kept as text, not as a number.
         */
        private String age;
        private int wealth_level;
        private int live_level;
        private int club_level;
        private int is_fav;
        /**
         * Null when the answer carries no such object.
         */
        private LevelData vip_data;
        private LevelData ward_data;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getUid() {
            return uid;
        }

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

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public int getWealth_level() {
            return wealth_level;
        }

        public void setWealth_level(int wealth_level) {
            this.wealth_level = wealth_level;
        }

        public int getLive_level() {
            return live_level;
        }

        public void setLive_level(int live_level) {
            this.live_level = live_level;
        }

        public int getClub_level() {
            return club_level;
        }

        public void setClub_level(int club_level) {
            this.club_level = club_level;
        }

        public int getIs_fav() {
            return is_fav;
        }

        public void setIs_fav(int is_fav) {
            this.is_fav = is_fav;
        }

        public LevelData getVip_data() {
            return vip_data;
        }

        public void setVip_data(LevelData vip_data) {
            this.vip_data = vip_data;
        }

        public LevelData getWard_data() {
            return ward_data;
        }

        public void setWard_data(LevelData ward_data) {
            this.ward_data = ward_data;
        }
    }

    /**
     * A VIP or guard level; "0" is none.
     */
    public static class LevelData {
        /**
         * A String, so a "none" check must compare text: "00" or " 0" differ from "0".
         */
        private String level;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }
    }
}
