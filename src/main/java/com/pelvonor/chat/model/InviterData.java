/*
 * Model for inviter earnings: a downline value, three money figures, tip and intro texts, and two
 * picture strings. Every field is a String with a getter and setter, and is null until set.
 */
package com.pelvonor.chat.model;

public class InviterData {
    private String downline;
    /**
     * money, today_money and sum_money are Strings, so adding or comparing them needs parsing
     * first. Nothing checks that sum_money matches the other two.
     */
    private String money;
    private String today_money;
    private String sum_money;
    private String tips;
    private String intro;
    /**
     * winner_pic and percent_pic are stored as given, with no format checks.
     */
    private String winner_pic;
    private String percent_pic;

    public String getDownline() {
        return downline;
    }

    public void setDownline(String downline) {
        this.downline = downline;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getToday_money() {
        return today_money;
    }

    public void setToday_money(String today_money) {
        this.today_money = today_money;
    }

    public String getSum_money() {
        return sum_money;
    }

    public void setSum_money(String sum_money) {
        this.sum_money = sum_money;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getWinner_pic() {
        return winner_pic;
    }

    public void setWinner_pic(String winner_pic) {
        this.winner_pic = winner_pic;
    }

    public String getPercent_pic() {
        return percent_pic;
    }

    public void setPercent_pic(String percent_pic) {
        this.percent_pic = percent_pic;
    }
}
