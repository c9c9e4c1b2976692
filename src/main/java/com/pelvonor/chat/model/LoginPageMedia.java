/*
 * Holds one profile card parsed from server JSON: a flat set of text fields plus a list of Tag
 * entries, each with a getter and setter named after its JSON key. Nothing is derived or checked
 * here, so every value reaches callers as the server sent it, and a missing key leaves its field
 * null.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class LoginPageMedia implements Serializable {
    private String title;
    private String avatar;
    private String nickname;
    private String uid;
    /**
     * Null, not empty, when the key is absent, so callers that loop over it need a null check.
     */
    private List<Tag> tag_list;
    private String province;
    /**
     * Age and height are strings, so sorting or comparing them numerically needs parsing first.
     */
    private String age;
    private String detail_height;
    private String job;
    private String sign;
    /**
     * Kept as raw text; no format check happens here.
     */
    private String dating_play_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public List<Tag> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<Tag> tag_list) {
        this.tag_list = tag_list;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getDetail_height() {
        return detail_height;
    }

    public void setDetail_height(String detail_height) {
        this.detail_height = detail_height;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getDating_play_url() {
        return dating_play_url;
    }

    public void setDating_play_url(String dating_play_url) {
        this.dating_play_url = dating_play_url;
    }
}
