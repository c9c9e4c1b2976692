/*
 * Carries coins and money as strings at the top, then coin_log_list. Each CoinLogBean in that list
 * holds long coins and money, string has_coins and has_money, a type_text, a date string beside a
 * long created_at, and a custom_text. custom_text nests further: CustomTextBean holds text and a
 * list of CustomBean, and each CustomBean holds a title and a Params with one id. All four nested
 * classes are static and Serializable, so serializing a Coin_log_list also writes every entry down
 * to Params.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class Coin_log_list implements Serializable {
    /**
     * Kept as a String while CoinLogBean.coins is a long, so totalling entries against this value
     * needs parsing first.
     */
    private String coins;
    private List<CoinLogBean> coin_log_list;
    private String money;

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public List<CoinLogBean> getCoin_log_list() {
        return coin_log_list;
    }

    public void setCoin_log_list(List<CoinLogBean> coin_log_list) {
        this.coin_log_list = coin_log_list;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public static class CoinLogBean implements Serializable {
        /**
         * A long that reads 0 when never set, never null; date is a separate string, and nothing
         * here derives one from the other.
         */
        private long created_at;
        private long coins;
        private long money;
        private String has_coins;
        private String has_money;
        /**
         * Null until set; reaching an id means going through custom_text, then getCustom(), then
         * each CustomBean's getParams(), with a null check at every step.
         */
        private CustomTextBean custom_text;
        private String type_text;
        private String date;

        public long getCreated_at() {
            return created_at;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }

        public long getCoins() {
            return coins;
        }

        public void setCoins(long coins) {
            this.coins = coins;
        }

        public long getMoney() {
            return money;
        }

        public void setMoney(long money) {
            this.money = money;
        }

        public String getHas_coins() {
            return has_coins;
        }

        public void setHas_coins(String has_coins) {
            this.has_coins = has_coins;
        }

        public String getHas_money() {
            return has_money;
        }

        public void setHas_money(String has_money) {
            this.has_money = has_money;
        }

        public CustomTextBean getCustom_text() {
            return custom_text;
        }

        public void setCustom_text(CustomTextBean custom_text) {
            this.custom_text = custom_text;
        }

        public String getType_text() {
            return type_text;
        }

        public void setType_text(String type_text) {
            this.type_text = type_text;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }

    public static class CustomBean implements Serializable {
        private String title;
        private Params params;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Params getParams() {
            return params;
        }

        public void setParams(Params params) {
            this.params = params;
        }
    }

    public static class Params implements Serializable {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Reached only through CoinLogBean.custom_text in this file; custom stays null until setCustom
     * runs.
     */
    public static class CustomTextBean implements Serializable {
        private String text;
        private List<CustomBean> custom;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public List<CustomBean> getCustom() {
            return custom;
        }

        public void setCustom(List<CustomBean> custom) {
            this.custom = custom;
        }
    }
}
