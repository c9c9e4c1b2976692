/*
 * Serializable record for one car entry. It holds catalogue values such as name, price and image,
 * Android animation and sound assets with their timings, and ownership state such as active, rest,
 * days, end_at and is_default. It also holds the owner's nickname, avatar, wealth level, ward data
 * and VIP data. Apart from the accessors, equals and hashCode make the id the car's identity.
 * Lists and hash collections therefore treat two entries with the same id as one car, whatever
 * their other fields.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

public class RoomDriveCar implements Serializable {
    private String id;
    private String name;
    /**
     * price, coins and days are text, so any arithmetic on them needs the caller to parse them and
     * handle a non-numeric value.
     */
    private String price;
    private String image;
    private String animation_android;
    private String sound;
    /**
     * Held as a long, unlike sound_time, which is a String, so the two timing values cannot be
     * compared directly.
     */
    private long animation_android_time;
    private String sound_time;
    private String active;
    private long rest;
    private Ward_data ward_data;
    private String nickname;
    private String avatar;

    private String is_default;

    private String expensive;

    private String coins;
    private String days;//剩余天数
    private String ride;
    /**
     * Two video effect sources at different resolutions, stored independently; nothing here
     * chooses between them.
     */
    private String video_effect_1080p;
    private String video_effect_540p;

    private String effect_pic;

    private String end_at;

    private int wealth_level;

    private Vip_data vip_data;//VIP数据

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAnimation_android() {
        return animation_android;
    }

    public void setAnimation_android(String animation_android) {
        this.animation_android = animation_android;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public long getAnimation_android_time() {
        return animation_android_time;
    }

    public void setAnimation_android_time(long animation_android_time) {
        this.animation_android_time = animation_android_time;
    }

    public String getSound_time() {
        return sound_time;
    }

    public void setSound_time(String sound_time) {
        this.sound_time = sound_time;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public long getRest() {
        return rest;
    }

    public void setRest(long rest) {
        this.rest = rest;
    }

    public Ward_data getWard_data() {
        return ward_data;
    }

    public void setWard_data(Ward_data ward_data) {
        this.ward_data = ward_data;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getWealth_level() {
        return wealth_level;
    }

    public void setWealth_level(int wealth_level) {
        this.wealth_level = wealth_level;
    }

    public Vip_data getVip_data() {
        return vip_data;
    }

    public void setVip_data(Vip_data vip_data) {
        this.vip_data = vip_data;
    }

    public String getExpensive() {
        return expensive;
    }

    public void setExpensive(String expensive) {
        this.expensive = expensive;
    }

    public String getRide() {
        return ride;
    }

    public void setRide(String ride) {
        this.ride = ride;
    }

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getEffect_pic() {
        return effect_pic;
    }

    public void setEffect_pic(String effect_pic) {
        this.effect_pic = effect_pic;
    }

    public String getEnd_at() {
        return end_at;
    }

    public void setEnd_at(String end_at) {
        this.end_at = end_at;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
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

    /**
     * Two cars are equal when their ids match. hashCode is derived from id as well, so equal
     * cars land in the same hash bucket.
     */
    @Override
    public boolean equals(Object o) {

        // instanceof is false for null, so equals(null) returns false. A subclass instance can
        // compare equal to a plain instance with the same id.
        if(o instanceof RoomDriveCar){
            String otherId = ((RoomDriveCar) o).getId();
            // Null-safe id comparison: two cars with null ids are equal, while a null id and a
            // non-null id are not. Example: ids "7" and "7" match even if the two cars' days or
            // active values differ.
            return  this.id == null ? otherId == null : this.id.equals(otherId);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0, otherwise the result is the String hash of id.
        // Because id has a public setter, changing it while the car is a HashSet element or
        // HashMap key leaves it in its old bucket, where lookups no longer find it.
        return id == null ? 0 : id.hashCode();
    }
}
