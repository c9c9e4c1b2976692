/*
 * Serializable model of one fan-club record with eight String fields, each with a getter and
 * setter. Numeric-looking values such as exp and club_level are stored as text, so arithmetic or
 * ordering needs parsing first.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

public class FansClubPick implements Serializable {
    private String id;
    /**
     * uid and to_uid name the two sides of the record. Both are Strings, unlike the long ids in
     * Coin_log.
     */
    private String uid;
    private String to_uid;
    private String exp;
    /**
     * end_at is kept as unparsed text; nothing here checks its format.
     */
    private String end_at;
    private String club_name;
    private String club_level;
    private String pick;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getEnd_at() {
        return end_at;
    }

    public void setEnd_at(String end_at) {
        this.end_at = end_at;
    }

    public String getClub_name() {
        return club_name;
    }

    public void setClub_name(String club_name) {
        this.club_name = club_name;
    }

    public String getClub_level() {
        return club_level;
    }

    public void setClub_level(String club_level) {
        this.club_level = club_level;
    }

    public String getPick() {
        return pick;
    }

    public void setPick(String pick) {
        this.pick = pick;
    }

}
