/*
 * Holds one award task as plain string fields, each with a getter and a setter. No field is
 * checked or converted here, so is_finish, action and link keep the exact text the server sent,
 * and a missing key stays null.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * One task of the award task list; is_finish "1" means its reward can be claimed, otherwise action
 * (with link for "link") says where the task is done.
 */
public class Task implements Serializable {
    private String id;
    private String pic;
    private String intro;
    private String prize_intro;
    private String text;
    private String style;
    /**
     * Kept as a String, so a finish test has to compare text, not a number; any value other than
     * "1", null included, reads as not finished.
     */
    private String is_finish;
    private String action;
    /**
     * Stored apart from action and never checked against it here, so link can be set or null
     * whatever action holds.
     */
    private String link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPrize_intro() {
        return prize_intro;
    }

    public void setPrize_intro(String prize_intro) {
        this.prize_intro = prize_intro;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getIs_finish() {
        return is_finish;
    }

    public void setIs_finish(String is_finish) {
        this.is_finish = is_finish;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
