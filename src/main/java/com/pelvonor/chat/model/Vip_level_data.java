/*
 * Describes a fixed set of five VIP entries, each a VipData held in its own named field rather
 * than in a list or map. Code that picks an entry by level must therefore choose the field
 * explicitly, and adding an entry means adding a field and its accessors. Each VipData carries
 * mostly text values plus a nested DayBean of numeric amounts. The outer class implements
 * Serializable without a serialVersionUID, so the runtime derives one from the class shape.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

public class Vip_level_data implements Serializable {

    /**
     * Every entry starts null, and a getter returns null for any entry never set, so callers must
     * check before reading its fields.
     */
    private VipData vip1;
    private VipData vip2;
    private VipData vip3;
    private VipData vip99;
    private VipData vip188;


    public VipData getVip1() {
        return vip1;
    }

    public void setVip1(VipData vip1) {
        this.vip1 = vip1;
    }

    public VipData getVip2() {
        return vip2;
    }

    public void setVip2(VipData vip2) {
        this.vip2 = vip2;
    }

    public VipData getVip3() {
        return vip3;
    }

    public void setVip3(VipData vip3) {
        this.vip3 = vip3;
    }

    public VipData getVip99() {
        return vip99;
    }

    public void setVip99(VipData vip99) {
        this.vip99 = vip99;
    }

    public VipData getVip188() {
        return vip188;
    }

    public void setVip188(VipData vip188) {
        this.vip188 = vip188;
    }

    /**
     * Static nested class, so instances exist without an outer Vip_level_data, and the same
     * VipData object may be stored in more than one field.
     */
    public static class VipData {
        /**
         * level, price and the is_ and can_ fields are all Strings, so callers parse or compare
         * them as text themselves; a null means the value was never set.
         */
        private String level;
        private String name;
        private String price;
        private String is_stealth;
        private String is_renew;
        private String can_get;
        /**
         * Null until setDay runs, so reading amounts through getDay needs a null check first.
         */
        private DayBean day;
        private String vip_rule_text;//会员身份规则
        private String phone_text;  // 电话通话规则
        private String intro_text;  // 介绍
        private String end_at_text;  // 剩余天数

        private String can_charge;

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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getIs_stealth() {
            return is_stealth;
        }

        public void setIs_stealth(String is_stealth) {
            this.is_stealth = is_stealth;
        }

        public String getIs_renew() {
            return is_renew;
        }

        public void setIs_renew(String is_renew) {
            this.is_renew = is_renew;
        }

        public String getCan_get() {
            return can_get;
        }

        public void setCan_get(String can_get) {
            this.can_get = can_get;
        }

        public String getEnd_at_text() {
            return end_at_text;
        }

        public void setEnd_at_text(String end_at_text) {
            this.end_at_text = end_at_text;
        }

        public DayBean getDay() {
            return day;
        }

        public void setDay(DayBean day) {
            this.day = day;
        }

        public String getVip_rule_text() {
            return vip_rule_text;
        }

        public void setVip_rule_text(String vip_rule_text) {
            this.vip_rule_text = vip_rule_text;
        }

        public String getPhone_text() {
            return phone_text;
        }

        public void setPhone_text(String phone_text) {
            this.phone_text = phone_text;
        }

        public String getIntro_text() {
            return intro_text;
        }

        public void setIntro_text(String intro_text) {
            this.intro_text = intro_text;
        }

        public String getCan_charge() {
            return can_charge;
        }

        public void setCan_charge(String can_charge) {
            this.can_charge = can_charge;
        }

        /**
         * Static nested class of numeric amounts. The four coins and diamond fields use long,
         * while the bullet, speaker and free_photo fields use int, so only the int ones are capped
         * at 2,147,483,647; adding 1 to room_bullet at that value in int arithmetic wraps to
         * -2,147,483,648.
         */
        public static class DayBean {
            /**
             * All fields are primitives, so any amount never set reads as 0 and cannot be told
             * apart from a real zero.
             */
            private long coins;
            private long diamond;
            private int free_photo;
            private int broadcast_bullet;//广播
            private int room_bullet;
            private int speaker;//小喇叭
            /**
             * Each base amount has a separate _rmb counterpart that is stored, not derived;
             * nothing here ties coins_rmb to coins, so setting one leaves the other unchanged.
             */
            private long coins_rmb;
            private long diamond_rmb;
            private int room_bullet_rmb;
            private int broadcast_bullet_rmb;
            private int speaker_rmb;

            /**
             * Setters accept any value, negatives included, with no check.
             */
            public long getCoins() {
                return coins;
            }

            public void setCoins(long coins) {
                this.coins = coins;
            }

            public int getFree_photo() {
                return free_photo;
            }

            public void setFree_photo(int free_photo) {
                this.free_photo = free_photo;
            }

            public long getCoins_rmb() {
                return coins_rmb;
            }

            public void setCoins_rmb(long coins_rmb) {
                this.coins_rmb = coins_rmb;
            }

            public long getDiamond() {
                return diamond;
            }

            public void setDiamond(long diamond) {
                this.diamond = diamond;
            }

            public long getDiamond_rmb() {
                return diamond_rmb;
            }

            public void setDiamond_rmb(long diamond_rmb) {
                this.diamond_rmb = diamond_rmb;
            }

            public int getRoom_bullet() {
                return room_bullet;
            }

            public void setRoom_bullet(int room_bullet) {
                this.room_bullet = room_bullet;
            }

            public int getRoom_bullet_rmb() {
                return room_bullet_rmb;
            }

            public void setRoom_bullet_rmb(int room_bullet_rmb) {
                this.room_bullet_rmb = room_bullet_rmb;
            }

            public int getBroadcast_bullet() {
                return broadcast_bullet;
            }

            public void setBroadcast_bullet(int broadcast_bullet) {
                this.broadcast_bullet = broadcast_bullet;
            }

            public int getBroadcast_bullet_rmb() {
                return broadcast_bullet_rmb;
            }

            public void setBroadcast_bullet_rmb(int broadcast_bullet_rmb) {
                this.broadcast_bullet_rmb = broadcast_bullet_rmb;
            }

            public int getSpeaker() {
                return speaker;
            }

            public void setSpeaker(int speaker) {
                this.speaker = speaker;
            }

            public int getSpeaker_rmb() {
                return speaker_rmb;
            }

            public void setSpeaker_rmb(int speaker_rmb) {
                this.speaker_rmb = speaker_rmb;
            }
        }


    }

}
