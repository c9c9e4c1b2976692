package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class Dynamic implements Serializable {
    private String content;
    private String id;
    private String created_at_text;
    private String photo_list;
    private String video_list;
    private String like_count;
    private int comment_count;
    private String like_at;
    private List<Likes_info> likes;
    private List<Comment> comment_list;
    private String created_by_user;
    private int uid;
    private long public_at;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreated_at_text() {
        return created_at_text;
    }

    public void setCreated_at_text(String created_at_text) {
        this.created_at_text = created_at_text;
    }

    public String getPhoto_list() {
        return photo_list;
    }

    public void setPhoto_list(String photo_list) {
        this.photo_list = photo_list;
    }

    public String getVideo_list() {
        return video_list;
    }

    public void setVideo_list(String video_list) {
        this.video_list = video_list;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public String getLike_at() {
        return like_at;
    }

    public void setLike_at(String like_at) {
        this.like_at = like_at;
    }

    public List<Likes_info> getLikes() {
        return likes;
    }

    public void setLikes(List<Likes_info> likes) {
        this.likes = likes;
    }

    public List<Comment> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<Comment> comment_list) {
        this.comment_list = comment_list;
    }

    public String getCreated_by_user() {
        return created_by_user;
    }

    public void setCreated_by_user(String created_by_user) {
        this.created_by_user = created_by_user;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public long getPublic_at() {
        return public_at;
    }

    public void setPublic_at(long public_at) {
        this.public_at = public_at;
    }

    public static class Video implements Serializable {
        private String url;
        private String cover;
        private String length;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getLength() {
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }

    }

    public static class Permission implements Serializable {
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

    }
}
