/*
 * Serializable pair of String fields: can_show and intro.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

public class InviterStatConfig implements Serializable {
    /**
     * A String flag, so callers compare it as text; it stays null when never set.
     */
    private String can_show;
    private String intro;

    public String getCan_show() {
        return can_show;
    }

    public void setCan_show(String can_show) {
        this.can_show = can_show;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
