/*
 * Holds a set of configuration values in a mutable bean, with one getter and setter pair per field
 * and a toString that prints them. Every value except need_locate_permit is kept as text, so
 * callers compare or parse it themselves. The class is Serializable but declares no
 * serialVersionUID, so the runtime derives one from the class shape. Adding, removing or retyping
 * a field therefore makes copies serialized earlier unreadable.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

public class SysConfig implements Serializable {
    /**
     * Each String field starts as null and stays null until its setter runs; nothing here supplies
     * a default or checks the value passed in.
     */
    private String first_menu;
    private String show_live_girl_level;
    private String show_dating_girl_level;
    private String show_chat_price;
    private String show_dating_price;
    private String show_girl_income;
    /**
     * This is the only primitive field, so it reads as 0 until set and an unset value cannot be
     * told apart from an explicit 0.
     */
    private int need_locate_permit;
    private String copy_text;
    private String grade_chat_video;
    private String end_talk_cdn;

    public String getFirst_menu() {
        return first_menu;
    }

    public void setFirst_menu(String first_menu) {
        this.first_menu = first_menu;
    }

    public String getShow_live_girl_level() {
        return show_live_girl_level;
    }

    public void setShow_live_girl_level(String show_live_girl_level) {
        this.show_live_girl_level = show_live_girl_level;
    }

    public String getShow_dating_girl_level() {
        return show_dating_girl_level;
    }

    public void setShow_dating_girl_level(String show_dating_girl_level) {
        this.show_dating_girl_level = show_dating_girl_level;
    }

    public String getShow_chat_price() {
        return show_chat_price;
    }

    public void setShow_chat_price(String show_chat_price) {
        this.show_chat_price = show_chat_price;
    }

    public String getShow_dating_price() {
        return show_dating_price;
    }

    public void setShow_dating_price(String show_dating_price) {
        this.show_dating_price = show_dating_price;
    }

    public String getShow_girl_income() {
        return show_girl_income;
    }

    public void setShow_girl_income(String show_girl_income) {
        this.show_girl_income = show_girl_income;
    }

    public int getNeed_locate_permit() {
        return need_locate_permit;
    }

    public void setNeed_locate_permit(int need_locate_permit) {
        this.need_locate_permit = need_locate_permit;
    }

    public String getCopy_text() {
        return copy_text;
    }

    public void setCopy_text(String copy_text) {
        this.copy_text = copy_text;
    }

    public String getEnd_talk_cdn() {
        return end_talk_cdn;
    }

    public void setEnd_talk_cdn(String end_talk_cdn) {
        this.end_talk_cdn = end_talk_cdn;
    }

    public String getGrade_chat_video() {
        return grade_chat_video;
    }

    public void setGrade_chat_video(String grade_chat_video) {
        this.grade_chat_video = grade_chat_video;
    }

    /**
     * Builds the text from eight of the ten fields in declaration order, leaving out
     * grade_chat_video and end_talk_cdn; null fields print as the word null.
     */
    @Override
    public String toString() {
        return "SysConfig{" +
                "first_menu='" + first_menu + '\'' +
                ", show_live_girl_level='" + show_live_girl_level + '\'' +
                ", show_dating_girl_level='" + show_dating_girl_level + '\'' +
                ", show_chat_price='" + show_chat_price + '\'' +
                ", show_dating_price='" + show_dating_price + '\'' +
                ", show_girl_income='" + show_girl_income + '\'' +
                ", need_locate_permit=" + need_locate_permit +
                ", copy_text='" + copy_text + '\'' +
                '}';
    }
}
