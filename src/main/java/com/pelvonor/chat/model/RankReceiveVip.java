/*
 * Groups a list of User entries with intro, tip, button and link texts and an int rank. Each
 * accessor stores or returns the field as-is, so the getter hands back the same List instance the
 * setter received, and changes made through it show up here.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class RankReceiveVip implements Serializable {
    private List<User> list;
    private String intro;
    private String my_tips;
    /**
     * rank is a primitive int, so an instance whose rank was never set reads 0, which cannot be
     * told apart from an explicit 0.
     */
    private int rank;
    private String button_text;
    private String button_click;
    private String link;

    public List<User> getList() {
        return list;
    }

    public void setList(List<User> list) {
        this.list = list;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getMy_tips() {
        return my_tips;
    }

    public void setMy_tips(String my_tips) {
        this.my_tips = my_tips;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getButton_text() {
        return button_text;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }

    public String getButton_click() {
        return button_click;
    }

    public void setButton_click(String button_click) {
        this.button_click = button_click;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
