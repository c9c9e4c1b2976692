/*
 * Serializable holder for a hide flag, 0 by default, and two string sets of uids to show and to
 * hide; the getters return the stored sets themselves, so changes made through them alter this
 * bean.
 */
package com.pelvonor.chat.thridparty.LMQ;

import java.io.Serializable;
import java.util.HashSet;

public class ValidMsgBean implements Serializable {

    private int hide = 0;
    private HashSet<String> show_uid = new HashSet<>();
    private HashSet<String> hide_uid = new HashSet<>();

    public int getHide() {
        return hide;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }

    public HashSet<String> getShow_uid() {
        return show_uid;
    }

    public void setShow_uid(HashSet<String> show_uid) {
        this.show_uid = show_uid;
    }

    public HashSet<String> getHide_uid() {
        return hide_uid;
    }

    public void setHide_uid(HashSet<String> hide_uid) {
        this.hide_uid = hide_uid;
    }
}
