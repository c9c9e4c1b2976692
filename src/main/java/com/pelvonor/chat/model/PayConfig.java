/*
 * Holds payment options from server JSON: a list of PayItem entries, an untyped vip list and
 * scalar fields such as id, checked_id, agree and coupon. Each PayItem pairs an int rmb amount
 * with coin, intro and label strings.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class PayConfig implements Serializable {
    private String agree;
    /**
     * Elements are typed only as Object, so callers must check and cast each one before use.
     */
    private List<Object> vip;
    private int id;
    private List<PayItem> list;
    /**
     * An int; it reads 0 when the key is absent, as does id.
     */
    private int checked_id;
    /**
     * Text; null when the response has no coupon key.
     */
    private String coupon;

    public String getAgree() {
        return agree;
    }

    public void setAgree(String agree) {
        this.agree = agree;
    }

    public List<Object> getVip() {
        return vip;
    }

    public void setVip(List<Object> vip) {
        this.vip = vip;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<PayItem> getList() {
        return list;
    }

    public void setList(List<PayItem> list) {
        this.list = list;
    }

    public int getChecked_id() {
        return checked_id;
    }

    public void setChecked_id(int checked_id) {
        this.checked_id = checked_id;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public static class PayItem implements Serializable {
        /**
         * The only numeric field in PayItem; coin stays text and must be parsed for arithmetic.
         */
        private int rmb;
        private String coin;
        private String intro;
        private String label;

        public int getRmb() {
            return rmb;
        }

        public void setRmb(int rmb) {
            this.rmb = rmb;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
