/*
 * Pairs a list of PrizeBean entries, each holding pic, name and number strings, with msg, day_text
 * and tips texts. The list is stored and returned as the same reference, and nothing here checks
 * for a null or empty prize list.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class SignSuccessBean implements Serializable {
    private List<PrizeBean> prize;
    private String msg;
    private String day_text;
    private String tips;

    public List<PrizeBean> getPrize() {
        return prize;
    }

    public void setPrize(List<PrizeBean> prize) {
        this.prize = prize;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getDay_text() {
        return day_text;
    }

    public void setDay_text(String day_text) {
        this.day_text = day_text;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
