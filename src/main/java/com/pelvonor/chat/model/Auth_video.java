package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class Auth_video implements Serializable {
    private List<Comment> comment_list;
    private long like_at;
    private int like_count;
    private int comment_count;
    private int gift_log_count;
    private List<Likes_info> like_list;
    private List<GiftLogList.GiftLogListBean> gift_log_list;

    public List<Comment> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<Comment> comment_list) {
        this.comment_list = comment_list;
    }

    public long getLike_at() {
        return like_at;
    }

    public void setLike_at(long like_at) {
        this.like_at = like_at;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getGift_log_count() {
        return gift_log_count;
    }

    public void setGift_log_count(int gift_log_count) {
        this.gift_log_count = gift_log_count;
    }

    public List<Likes_info> getLike_list() {
        return like_list;
    }

    public void setLike_list(List<Likes_info> like_list) {
        this.like_list = like_list;
    }

    public List<GiftLogList.GiftLogListBean> getGift_log_list() {
        return gift_log_list;
    }

    public void setGift_log_list(List<GiftLogList.GiftLogListBean> gift_log_list) {
        this.gift_log_list = gift_log_list;
    }
}
