/*
 * Carries four strings, a cover, a dating id and two footer texts, each behind a plain getter and
 * setter and null until set.
 */
package com.pelvonor.chat.model;

public class ShareDatingMsgModel {
    private String room_cover;// （文件地址）
    /**
     * The id is text, so a caller needing a number must convert it.
     */
    private String dating_id;// （房间ID）
    private String bottom_text_left;// （左边说明文）
    private String bottom_text_right;// （右边说明文（点赞数，观看数））

    public String getRoom_cover() {
        return room_cover;
    }

    public void setRoom_cover(String room_cover) {
        this.room_cover = room_cover;
    }

    public String getDating_id() {
        return dating_id;
    }

    public void setDating_id(String dating_id) {
        this.dating_id = dating_id;
    }

    public String getBottom_text_left() {
        return bottom_text_left;
    }

    public void setBottom_text_left(String bottom_text_left) {
        this.bottom_text_left = bottom_text_left;
    }

    public String getBottom_text_right() {
        return bottom_text_right;
    }

    public void setBottom_text_right(String bottom_text_right) {
        this.bottom_text_right = bottom_text_right;
    }
}
