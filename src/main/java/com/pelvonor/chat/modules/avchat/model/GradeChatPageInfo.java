/*
 * Holds two parts from the server: user_info, with a user's avatar, nickname and is_fav value, and
 * star_tag, five separate tag lists named star_1 to star_5. Each list holds TagBean entries with
 * an id and content. Picking a list from a number needs the caller's own switch over the five
 * getters, since the lists are separate fields, not an array. All values pass through unchanged,
 * and missing keys stay null.
 */
package com.pelvonor.chat.modules.avchat.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class GradeChatPageInfo implements Serializable {
    private UserInfoBean user_info;
    private StarTag star_tag;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public StarTag getStar_tag() {
        return star_tag;
    }

    public void setStar_tag(StarTag star_tag) {
        this.star_tag = star_tag;
    }

    /**
     * Five named fields rather than one indexed list, so adding a sixth level means a new field
     * with its own getter, setter and matching JSON key.
     */
    public static class StarTag implements Serializable {
        private List<TagBean> star_1;
        private List<TagBean> star_2;
        private List<TagBean> star_3;
        private List<TagBean> star_4;
        private List<TagBean> star_5;

        public List<TagBean> getStar_1() {
            return star_1;
        }

        public void setStar_1(List<TagBean> star_1) {
            this.star_1 = star_1;
        }

        public List<TagBean> getStar_2() {
            return star_2;
        }

        public void setStar_2(List<TagBean> star_2) {
            this.star_2 = star_2;
        }

        public List<TagBean> getStar_3() {
            return star_3;
        }

        public void setStar_3(List<TagBean> star_3) {
            this.star_3 = star_3;
        }

        public List<TagBean> getStar_4() {
            return star_4;
        }

        public void setStar_4(List<TagBean> star_4) {
            this.star_4 = star_4;
        }

        public List<TagBean> getStar_5() {
            return star_5;
        }

        public void setStar_5(List<TagBean> star_5) {
            this.star_5 = star_5;
        }
    }

    /**
     * Shared by all five star lists; the same id may appear in more than one list, and nothing
     * here removes duplicates.
     */
    public static class TagBean implements Serializable {
        private String id;
        private String content;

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
    }

    public static class UserInfoBean implements Serializable {
        private String avatar;
        private String nickname;
        /**
         * Text, so a caller testing it compares strings; it is null when the key is absent.
         */
        private String is_fav;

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

        public String getIs_fav() {
            return is_fav;
        }

        public void setIs_fav(String is_fav) {
            this.is_fav = is_fav;
        }
    }
}
