/*
 * Holds a titled list of reward entries, one ListBean for each entry. Each entry carries a uid,
 * nickname and avatar, a prize text, a button's text and click value, a winner_id and a date, all
 * as strings. Lists and values pass through the getters and setters unchanged, with no defaults,
 * so any key the JSON lacks reads as null.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class TeacherRewardList implements Serializable {
    private List<ListBean> list;
    private String title;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class ListBean implements Serializable {
        private String avatar;
        private String uid;
        private String nickname;
        private String prize_text;
        /**
         * button_text and button_click are stored side by side, and nothing here ties one to the
         * other; either can be null while the other is set.
         */
        private String button_text;
        private String button_click;
        private String winner_id;
        /**
         * Kept as the server's text, with no parsing and no time zone applied, so any ordering or
         * formatting by date is left to callers.
         */
        private String date;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPrize_text() {
            return prize_text;
        }

        public void setPrize_text(String prize_text) {
            this.prize_text = prize_text;
        }

        public String getButton_text() {
            return button_text;
        }

        public void setButton_text(String button_text) {
            this.button_text = button_text;
        }

        public String getButton_click() {
            return button_click;
        }

        public void setButton_click(String button_click) {
            this.button_click = button_click;
        }

        public String getWinner_id() {
            return winner_id;
        }

        public void setWinner_id(String winner_id) {
            this.winner_id = winner_id;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
