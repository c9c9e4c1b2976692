/*
 * Holds gift_list, a list of GiftItem entries, plus the constant REQUEST_CODE. A GiftItem is
 * filled either through its no-argument constructor and setters, or from the seven values its
 * second constructor takes, with the rest left at defaults. Beyond its strings and send_number
 * list, a GiftItem carries int price, number, paint and type, a long effect_length, two video
 * effect strings, effect_pic, effect_audio and a set of boolean flags.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class GiftList implements Serializable {
    /**
     * Null until setGift_list runs; the getter returns the stored list, so adding or removing
     * gifts through it changes this object.
     */
    private List<GiftItem> gift_list;

    public List<GiftItem> getGift_list() {
        return gift_list;
    }

    public void setGift_list(List<GiftItem> gift_list) {
        this.gift_list = gift_list;
    }

    /**
     * Equal to the name of the gift_list field; because it is static, Java serialization does not
     * write it with each GiftList.
     */
    public static final String REQUEST_CODE = "gift_list";

    public static class GiftItem implements Serializable {
        /**
         * Null unless set, even for items built with the seven-argument constructor, which does
         * not touch it.
         */
        private List<Integer> send_number;
        private String id;
        private String pack;
        private String filename;
        private boolean combo;
        private int paint;
        private String name;
        private int price;
        private String intro;
        private long effect_length;
        private String video_effect_1080p;
        private String video_effect_540p;
        private String effect_pic;
        private String effect_audio;
        /**
         * star, luck, fans, ward, active and sound, like combo, read false until set, so an item
         * never given them reports every flag as off.
         */
        private boolean star;
        private boolean luck;
        private boolean fans;
        private boolean ward;
        private boolean active;
        private boolean sound;
        /**
         * Reads 0 when never set; neither constructor assigns it.
         */
        private int type;
        /**
         * Neither constructor sets it, so it stays false until setSendByMyself(true) runs.
         */
        private boolean sendByMyself;
        private String prefix_text;
        private String prefix_text_to;
        /**
         * Set by the seven-argument constructor; on the no-argument path it stays 0 until
         * setNumber runs.
         */
        private int number;
        /**
         * Its getter is named getNeed_small_screen rather than isNeed_small_screen, unlike the
         * other boolean getters here.
         */
        private boolean need_small_screen;

        /**
         * Keeps new GiftItem() compiling, because once the seven-argument constructor exists Java
         * no longer supplies a default one. Every field then starts at null, 0 or false.
         */
        public GiftItem() {
        }

        /**
         * Copies only id, price, name, filename, number and the two prefix texts; every other
         * field keeps its default. For example, new GiftItem("7", 100, "gift", "a.png", 3, "x",
         * "y") gives getPrice() 100 and getNumber() 3, while isCombo() is false, getType() is 0
         * and getSend_number() is null.
         */
        public GiftItem(String id, int price, String name, String filename, int number, String prefix_text, String prefix_text_to) {
            this.id = id;
            this.price = price;
            this.name = name;
            this.filename = filename;
            this.number = number;
            this.prefix_text = prefix_text;
            this.prefix_text_to = prefix_text_to;
        }

        public List<Integer> getSend_number() {
            return send_number;
        }

        public void setSend_number(List<Integer> send_number) {
            this.send_number = send_number;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPack() {
            return pack;
        }

        public void setPack(String pack) {
            this.pack = pack;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public boolean isCombo() {
            return combo;
        }

        public void setCombo(boolean combo) {
            this.combo = combo;
        }

        public int getPaint() {
            return paint;
        }

        public void setPaint(int paint) {
            this.paint = paint;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public long getEffect_length() {
            return effect_length;
        }

        public void setEffect_length(long effect_length) {
            this.effect_length = effect_length;
        }

        public String getVideo_effect_1080p() {
            return video_effect_1080p;
        }

        public void setVideo_effect_1080p(String video_effect_1080p) {
            this.video_effect_1080p = video_effect_1080p;
        }

        public String getVideo_effect_540p() {
            return video_effect_540p;
        }

        public void setVideo_effect_540p(String video_effect_540p) {
            this.video_effect_540p = video_effect_540p;
        }

        public String getEffect_pic() {
            return effect_pic;
        }

        public void setEffect_pic(String effect_pic) {
            this.effect_pic = effect_pic;
        }

        public String getEffect_audio() {
            return effect_audio;
        }

        public void setEffect_audio(String effect_audio) {
            this.effect_audio = effect_audio;
        }

        public boolean isStar() {
            return star;
        }

        public void setStar(boolean star) {
            this.star = star;
        }

        public boolean isLuck() {
            return luck;
        }

        public void setLuck(boolean luck) {
            this.luck = luck;
        }

        public boolean isFans() {
            return fans;
        }

        public void setFans(boolean fans) {
            this.fans = fans;
        }

        public boolean isWard() {
            return ward;
        }

        public void setWard(boolean ward) {
            this.ward = ward;
        }

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public boolean isSound() {
            return sound;
        }

        public void setSound(boolean sound) {
            this.sound = sound;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isSendByMyself() {
            return sendByMyself;
        }

        public void setSendByMyself(boolean sendByMyself) {
            this.sendByMyself = sendByMyself;
        }

        public String getPrefix_text() {
            return prefix_text;
        }

        public void setPrefix_text(String prefix_text) {
            this.prefix_text = prefix_text;
        }

        public String getPrefix_text_to() {
            return prefix_text_to;
        }

        public void setPrefix_text_to(String prefix_text_to) {
            this.prefix_text_to = prefix_text_to;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public boolean getNeed_small_screen() {
            return need_small_screen;
        }

        public void setNeed_small_screen(boolean need_small_screen) {
            this.need_small_screen = need_small_screen;
        }
    }
}
