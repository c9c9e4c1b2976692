/*
 * Holds one photo record as a mutable bean. Some fields are public and are read or written
 * directly; the others are private behind getters and setters. The constructors seed only type,
 * filename and cover, and every other field keeps its Java default (null, 0 or false).
 * PhotoList.Photo extends this class without adding members, so any field or accessor changed here
 * changes that nested type too.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class Photo implements Serializable {
    /**
     * Public fields can be assigned without the setters, so nothing checks or normalises values
     * written this way.
     */
    public String filename;
    public long public_at;
    public int id;
    private String width;
    private String height;
    /**
     * like, like_count and dislike_count have no accessors; they are read and written only as
     * public fields.
     */
    public int like;
    public int like_count;
    public int dislike_count;
    public String is_seen;
    private int pay;
    public String cover;
    private long price;
    public String type;
    private boolean pass;
    private int uid;

    public Photo() {
    }

    public Photo(String type, String filename) {
        this.type = type;
        this.filename = filename;
    }

    /**
     * Delegates to the two-argument constructor first, so type and filename are set before cover.
     */
    public Photo(String type, String filename, String cover) {
        this(type, filename);
        this.cover = cover;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public long getPublic_at() {
        return public_at;
    }

    public void setPublic_at(long public_at) {
        this.public_at = public_at;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getIs_seen() {
        return is_seen;
    }

    public void setIs_seen(String is_seen) {
        this.is_seen = is_seen;
    }

    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isPass() {
        return pass;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
