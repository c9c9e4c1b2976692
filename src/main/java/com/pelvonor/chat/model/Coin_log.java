/*
 * Record of one coin entry. Long fields hold the amounts and the balances after the change, and
 * is_accost is an int flag; all fields default to 0 when never set.
 */
package com.pelvonor.chat.model;

public class Coin_log {
    /**
     * Fields have package access, so other classes in com.pelvonor.chat.model can read and write
     * them directly and skip the accessors.
     */
    long id;
    long uid;
    long to_uid;//送的人
    long coins;//钻石数
    long has_coins;//现有钻石
    /**
     * The has_ fields sit next to their amount fields, for example coins with has_coins and money
     * with has_money.
     */
    long money;//消耗现金
    long has_money;//现有现金
    long sys_money;//金币加数
    long has_sys_money;//金币数
    long to_uid_coins;
    /**
     * int flag, while every other numeric field is long.
     */
    int is_accost;//是否是搭讪获得金币

    public long getSys_money() {
        return sys_money;
    }

    public void setSys_money(long sys_money) {
        this.sys_money = sys_money;
    }

    public long getHas_sys_money() {
        return has_sys_money;
    }

    /**
     * Takes an int and stores it in the long field through Java's implicit widening.
     */
    public void setHas_sys_money(int has_sys_money) {
        this.has_sys_money = has_sys_money;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(long to_uid) {
        this.to_uid = to_uid;
    }

    public long getCoins() {
        return coins;
    }

    public void setCoins(long coins) {
        this.coins = coins;
    }

    public long getHas_coins() {
        return has_coins;
    }

    public void setHas_coins(long has_coins) {
        this.has_coins = has_coins;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public long getHas_money() {
        return has_money;
    }

    public void setHas_money(long has_money) {
        this.has_money = has_money;
    }

    public long getTo_uid_coins() {
        return to_uid_coins;
    }

    public void setTo_uid_coins(long to_uid_coins) {
        this.to_uid_coins = to_uid_coins;
    }

    public int getIs_accost() {
        return is_accost;
    }

    public void setIs_accost(int is_accost) {
        this.is_accost = is_accost;
    }

    /**
     * Prints id, uid, to_uid, coins, has_coins, money, has_money and to_uid_coins only. sys_money,
     * has_sys_money and is_accost are left out, so they never appear in this text.
     */
    @Override
    public String toString() {
        return "Coin_log{" +
                "id=" + id +
                ", uid=" + uid +
                ", to_uid=" + to_uid +
                ", coins=" + coins +
                ", has_coins=" + has_coins +
                ", money=" + money +
                ", has_money=" + has_money +
                ", to_uid_coins=" + to_uid_coins +
                '}';
    }

}
