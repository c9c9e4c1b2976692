/*
 * Holds one ward level entry: level, name, coin_price, discount and percent, each kept as the
 * server's text. Any arithmetic on price, discount or percent needs parsing first, and a missing
 * key leaves that field null.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class WardLevelData implements Serializable {
    private String level;
    /**
     * Text like the other numeric fields, so "0" and an absent value are different states here.
     */
    private String coin_price;
    private String discount;
    private String percent;
    private String name;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCoin_price() {
        return coin_price;
    }

    public void setCoin_price(String coin_price) {
        this.coin_price = coin_price;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
