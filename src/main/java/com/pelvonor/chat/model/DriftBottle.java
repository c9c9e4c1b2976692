/*
 * Holds a string id, text content and a nested UserBean with an int id, nickname, avatar, int
 * gender and age, and an is_online string.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class DriftBottle implements Serializable {
    private String id;
    private String content;
    /**
     * A UserBean nested in this class, which is a separate type from the User held by Comment and
     * Dynamic, so the two are not interchangeable.
     */
    private UserBean user;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public static class UserBean implements Serializable {
        /**
         * An int while the outer DriftBottle id is a String, so comparing them needs a conversion;
         * the int fields read 0 when never filled.
         */
        private int id;
        private String nickname;
        private String avatar;
        private int gender;
        private int age;
        /**
         * A String rather than a boolean, so callers compare its text.
         */
        private String is_online;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getIs_online() {
            return is_online;
        }

        public void setIs_online(String is_online) {
            this.is_online = is_online;
        }
    }
}
