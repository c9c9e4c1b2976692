/*
 * Ranking page model: an intro string, a MyDataBean for the viewing user's own row, and a list of
 * ListBean rows for the other entries. MyDataBean and ListBean share most String fields (avatar,
 * button texts, gender, levels, nickname, prize_money, rank_number, score, sign). They differ in
 * their id field: MyDataBean has id, while ListBean has uid plus a nested VipDataBean. Every value
 * is a String, so sorting or adding scores needs parsing first.
 */
package com.pelvonor.chat.model;

import java.util.ArrayList;
import java.util.List;

public class DiamondRankList {

    private String intro;
    /**
     * Null until setMyData is called, while list starts as an empty ArrayList. Check myData for
     * null before reading the user's own row.
     */
    private MyDataBean myData;
    /**
     * Order is kept as given; nothing here sorts by rank_number or score.
     */
    private List<ListBean> list = new ArrayList<>();

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public MyDataBean getMyData() {
        return myData;
    }

    public void setMyData(MyDataBean myData) {
        this.myData = myData;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested bean for the current user's row. It is keyed by id, where ListBean is keyed by
     * uid.
     */
    public static class MyDataBean {

        private String avatar;
        /**
         * button_click and button_text come as a pair, the action and the label for the same
         * button.
         */
        private String button_click;
        private String button_text;
        private String gender;
        /**
         * Only this class has id. Code that handles both row types must read id here and getUid()
         * on ListBean.
         */
        private String id;
        private String live_level;
        private String nickname;
        private String prize_money;
        /**
         * rank_number, score and prize_money are Strings. Comparing them as text orders "10"
         * before "9", so parse them first for numeric order.
         */
        private String rank_number;
        private String score;
        private String sign;
        private String wealth_level;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getButton_click() {
            return button_click;
        }

        public void setButton_click(String button_click) {
            this.button_click = button_click;
        }

        public String getButton_text() {
            return button_text;
        }

        public void setButton_text(String button_text) {
            this.button_text = button_text;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLive_level() {
            return live_level;
        }

        public void setLive_level(String live_level) {
            this.live_level = live_level;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPrize_money() {
            return prize_money;
        }

        public void setPrize_money(String prize_money) {
            this.prize_money = prize_money;
        }

        public String getRank_number() {
            return rank_number;
        }

        public void setRank_number(String rank_number) {
            this.rank_number = rank_number;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getWealth_level() {
            return wealth_level;
        }

        public void setWealth_level(String wealth_level) {
            this.wealth_level = wealth_level;
        }
    }

    /**
     * Static nested bean for one ranked entry. It adds uid and vip_data to the fields it shares
     * with MyDataBean.
     */
    public static class ListBean {

        private String avatar;
        private String button_click;
        private String button_text;
        private String gender;
        private String live_level;
        private String nickname;
        private String prize_money;
        private String rank_number;
        private String score;
        private String sign;
        private String uid;
        /**
         * Null when never set, so rows without VIP data need a null check before getEnd_at(),
         * getLevel() or getName().
         */
        private VipDataBean vip_data;
        private String wealth_level;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getButton_click() {
            return button_click;
        }

        public void setButton_click(String button_click) {
            this.button_click = button_click;
        }

        public String getButton_text() {
            return button_text;
        }

        public void setButton_text(String button_text) {
            this.button_text = button_text;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getLive_level() {
            return live_level;
        }

        public void setLive_level(String live_level) {
            this.live_level = live_level;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPrize_money() {
            return prize_money;
        }

        public void setPrize_money(String prize_money) {
            this.prize_money = prize_money;
        }

        public String getRank_number() {
            return rank_number;
        }

        public void setRank_number(String rank_number) {
            this.rank_number = rank_number;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public VipDataBean getVip_data() {
            return vip_data;
        }

        public void setVip_data(VipDataBean vip_data) {
            this.vip_data = vip_data;
        }

        public String getWealth_level() {
            return wealth_level;
        }

        public void setWealth_level(String wealth_level) {
            this.wealth_level = wealth_level;
        }

        /**
         * Nested three deep and static, so it can be built as new
         * DiamondRankList.ListBean.VipDataBean() with no outer instances.
         */
        public static class VipDataBean {

            /**
             * end_at, level and name are all Strings with no format checks.
             */
            private String end_at;
            private String level;
            private String name;

            public String getEnd_at() {
                return end_at;
            }

            public void setEnd_at(String end_at) {
                this.end_at = end_at;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
