/*
 * Describes one withdrawal method: its type, name and intro, plus two further strings, recommend
 * and select. Both are stored as text, so whatever marks an item as recommended or selected is a
 * string comparison done by callers.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class WithdrawItem implements Serializable {
    private String type;
    private String name;
    private String intro;
    private String recommend;
    /**
     * A plain field with no link to other items; setting it on one item does not clear it on
     * another in the same list.
     */
    private String select;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }
}
