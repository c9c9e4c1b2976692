/*
 * Holds one row of a gift log as parsed from server JSON. The outer class has no fields and only
 * scopes the nested bean, whose fields are named after the JSON keys so that parsing matches them
 * by name. Every field is a plain value with a getter and setter, except uid, which has only a
 * getter. Nothing here validates or converts, so strings such as price and created_at stay exactly
 * as the server sent them.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class GiftLogList implements Serializable {
    public static class GiftLogListBean implements Serializable {
        private String name;
        /**
         * Kept as a String, so any sum or comparison of prices needs the caller to parse it first;
         * a missing key leaves null.
         */
        private String price;
        private String created_at;
        private String user_nickname;
        private String to_nickname;
        private String filename;
        private String user_avatar;
        private String to_user_avatar;
        private Vip_data vip_data;
        /**
         * An int with no setter: if the JSON omits the key, getUid returns 0.
         */
        private int uid;

        /** The sender, whose homepage a tap on the gift opens. */
        public int getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getTo_nickname() {
            return to_nickname;
        }

        public void setTo_nickname(String to_nickname) {
            this.to_nickname = to_nickname;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public String getTo_user_avatar() {
            return to_user_avatar;
        }

        public void setTo_user_avatar(String to_user_avatar) {
            this.to_user_avatar = to_user_avatar;
        }

        public Vip_data getVip_data() {
            return vip_data;
        }

        public void setVip_data(Vip_data vip_data) {
            this.vip_data = vip_data;
        }
    }
}
