/*
 * Holds one user-list payload: today's and total money texts, today's dating tip, today's money,
 * chat and view counts, and the users in data, each with an id, an avatar and a Vip_data.
 * SpeedDatingHelper parses room_user_list messages into this class with fastjson and hands the
 * result to onRefreshUserListBean.
 */
package com.pelvonor.chat.modules.speeddating.model;

import com.pelvonor.chat.model.Vip_data;
import java.io.Serializable;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class HomeUserListBean implements Serializable {
    /**
     * fastjson maps keys through these getter and setter names, so renaming a pair stops its key
     * from being read.
     */
    private String today_money_text;
    private String total_money_text;
    private String today_dating_tips;
    /**
     * Stays null when the message has no data key, so it is not an empty list in that case.
     */
    private List<DataBean> data;
    /**
     * Money and counts are kept as the strings the JSON sent and are never parsed to numbers here.
     */
    private String today_money;
    private String today_chat_count;
    private String today_view_count;

    public String getToday_money_text() {
        return today_money_text;
    }

    public void setToday_money_text(String today_money_text) {
        this.today_money_text = today_money_text;
    }

    public String getTotal_money_text() {
        return total_money_text;
    }

    public void setTotal_money_text(String total_money_text) {
        this.total_money_text = total_money_text;
    }

    public String getToday_dating_tips() {
        return today_dating_tips;
    }

    public void setToday_dating_tips(String today_dating_tips) {
        this.today_dating_tips = today_dating_tips;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getToday_money() {
        return today_money;
    }

    public void setToday_money(String today_money) {
        this.today_money = today_money;
    }

    public String getToday_chat_count() {
        return today_chat_count;
    }

    public void setToday_chat_count(String today_chat_count) {
        this.today_chat_count = today_chat_count;
    }

    public String getToday_view_count() {
        return today_view_count;
    }

    public void setToday_view_count(String today_view_count) {
        this.today_view_count = today_view_count;
    }

    /**
     * Also Serializable, because serializing the outer bean writes every element of data as well.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String avatar;
        /**
         * Parsed from a nested JSON object into the app's Vip_data type.
         */
        private Vip_data vip_data;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public Vip_data getVip_data() {
            return vip_data;
        }

        public void setVip_data(Vip_data vip_data) {
            this.vip_data = vip_data;
        }
    }
}
