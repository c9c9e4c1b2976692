/*
 * Bean pairing two text values with a list of User entries.
 */
package com.pelvonor.chat.model;

import java.util.ArrayList;

public class User_make_money_list {

    private String rmb_rate;
    private String text;
    /**
     * Starts as an empty list, so the getter is non-null until the setter passes in null; the
     * getter hands back the live list, so changes made through it alter this object.
     */
    private ArrayList<User> last_days_money = new ArrayList<>();

    public ArrayList<User> getLast_days_money() {
        return last_days_money;
    }

    public void setLast_days_money(ArrayList<User> last_days_money) {
        this.last_days_money = last_days_money;
    }

    public String getRmb_rate() {
        return rmb_rate;
    }

    public void setRmb_rate(String rmb_rate) {
        this.rmb_rate = rmb_rate;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
