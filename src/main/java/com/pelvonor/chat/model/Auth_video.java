package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class Auth_video implements Serializable {
    private int comment_list;
    private String like_at;
    private String like_count;
    private String comment_count;
    private int gift_log_count;
    private List<Object> like_list;
    private List<Object> gift_log_list;

    public int getComment_list() {
        return comment_list;
    }

    public void setComment_list(int comment_list) {
        this.comment_list = comment_list;
    }

    public String getLike_at() {
        return like_at;
    }

    public void setLike_at(String like_at) {
        this.like_at = like_at;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public int getGift_log_count() {
        return gift_log_count;
    }

    public void setGift_log_count(int gift_log_count) {
        this.gift_log_count = gift_log_count;
    }

    public List<Object> getLike_list() {
        return like_list;
    }

    public void setLike_list(List<Object> like_list) {
        this.like_list = like_list;
    }

    public List<Object> getGift_log_list() {
        return gift_log_list;
    }

    public void setGift_log_list(List<Object> gift_log_list) {
        this.gift_log_list = gift_log_list;
    }

}
