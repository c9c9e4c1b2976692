/*
 * Carries a list of RecommendBean entries for users in accosted_user_list. The list starts empty,
 * not null. Each bean holds profile fields and accost texts, mostly as Strings; age and is_online
 * are ints.
 */
package com.pelvonor.chat.model;

import java.util.ArrayList;
import java.util.List;

public class ConversationRecommendList {

    /**
     * The setter swaps the whole list, so code holding the old reference keeps seeing the old
     * entries.
     */
    private List<RecommendBean> accosted_user_list = new ArrayList<>();

    public List<RecommendBean> getAccosted_user_list() {
        return accosted_user_list;
    }

    public void setAccosted_user_list(List<RecommendBean> accosted_user_list) {
        this.accosted_user_list = accosted_user_list;
    }

    /**
     * Non-static inner class: creating one with new needs an enclosing instance, as outer.new
     * RecommendBean(), unlike the static nested beans elsewhere in this package.
     */
    public class RecommendBean {
        private String nickname;
        private String avatar;
        private String gender;
        /**
         * uid is a String here, so comparing it with long ids, as in Coin_log, needs a parse or a
         * String.valueOf.
         */
        private String uid;
        /**
         * age and is_online are ints and default to 0 when absent; the other flags, such as is_fav
         * and is_in_dating, are Strings and default to null.
         */
        private int age;
        private String accost_msg_content;
        private String accost_button_text;
        private String city;
        /**
         * in_room and in_room_text are paired: one holds the value, the other the text shown for
         * it.
         */
        private String in_room;
        private String in_room_text;
        private String is_fav;
        private int is_online;
        private String wealth_level;
        private String is_in_dating;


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

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getAccost_msg_content() {
            return accost_msg_content;
        }

        public void setAccost_msg_content(String accost_msg_content) {
            this.accost_msg_content = accost_msg_content;
        }

        public String getAccost_button_text() {
            return accost_button_text;
        }

        public void setAccost_button_text(String accost_button_text) {
            this.accost_button_text = accost_button_text;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getIn_room() {
            return in_room;
        }

        public void setIn_room(String in_room) {
            this.in_room = in_room;
        }

        public String getIn_room_text() {
            return in_room_text;
        }

        public void setIn_room_text(String in_room_text) {
            this.in_room_text = in_room_text;
        }

        public String getIs_fav() {
            return is_fav;
        }

        public void setIs_fav(String is_fav) {
            this.is_fav = is_fav;
        }

        public int getIs_online() {
            return is_online;
        }

        public void setIs_online(int is_online) {
            this.is_online = is_online;
        }

        public String getWealth_level() {
            return wealth_level;
        }

        public void setWealth_level(String wealth_level) {
            this.wealth_level = wealth_level;
        }

        public String getIs_in_dating() {
            return is_in_dating;
        }

        public void setIs_in_dating(String is_in_dating) {
            this.is_in_dating = is_in_dating;
        }
    }
}
