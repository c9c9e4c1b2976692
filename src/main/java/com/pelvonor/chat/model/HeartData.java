/*
 * Holds three String fields with getters and setters: two rank texts and a province zone text. All
 * are null until set.
 */
package com.pelvonor.chat.model;

public class HeartData {

    private String room_hour_rank_text;
    private String room_province_day_rank_text;
    /**
     * Unlike the other two fields, this holds a zone value rather than a rank text.
     */
    private String room_province_zone;

    public String getRoom_hour_rank_text() {
        return room_hour_rank_text;
    }

    public void setRoom_hour_rank_text(String room_hour_rank_text) {
        this.room_hour_rank_text = room_hour_rank_text;
    }

    public String getRoom_province_day_rank_text() {
        return room_province_day_rank_text;
    }

    public void setRoom_province_day_rank_text(String room_province_day_rank_text) {
        this.room_province_day_rank_text = room_province_day_rank_text;
    }

    public String getRoom_province_zone() {
        return room_province_zone;
    }

    public void setRoom_province_zone(String room_province_zone) {
        this.room_province_zone = room_province_zone;
    }
}
