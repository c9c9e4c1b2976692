/*
 * Holds content, an int id and uid, media in photo_list and video_list, like_count and
 * comment_count beside the likes and comment_list lists, created_by_user as a User, the longs
 * like_at and public_at, width, height, rotation, page and a Permission. The counts and lists are
 * separate fields. Nothing updates like_count when likes changes, or comment_count when
 * comment_list changes, so code that adds a like or comment must update both. Only Video and
 * Permission are declared inside this class.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class Dynamic implements Serializable {
    private String content;
    private int id;
    private String created_at_text;
    private List<Photo> photo_list;
    private List<Video> video_list;
    /**
     * Reads 0 when never filled, never null, even when likes itself is still null.
     */
    private int like_count;
    private int comment_count;
    /**
     * A long that reads 0 when never set; no code here ties it to likes or like_count.
     */
    private long like_at;
    private List<Likes_info> likes;
    private List<Comment> comment_list;
    private User created_by_user;
    private int uid;
    private long public_at;
    /**
     * These are plain ints that read 0 when unset, so any ratio computed from width and height
     * must guard against zero first. For example, with width 640 and height 0, width / height
     * throws ArithmeticException under int division. rotation likewise reads 0 when unset.
     */
    private int width;
    private int height;
    private int rotation;
    private int page;
    private Permission permission;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreated_at_text() {
        return created_at_text;
    }

    public void setCreated_at_text(String created_at_text) {
        this.created_at_text = created_at_text;
    }

    public List<Photo> getPhoto_list() {
        return photo_list;
    }

    public void setPhoto_list(List<Photo> photo_list) {
        this.photo_list = photo_list;
    }

    public List<Video> getVideo_list() {
        return video_list;
    }

    public void setVideo_list(List<Video> video_list) {
        this.video_list = video_list;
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

    public long getLike_at() {
        return like_at;
    }

    public void setLike_at(long like_at) {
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

    public User getCreated_by_user() {
        return created_by_user;
    }

    public void setCreated_by_user(User created_by_user) {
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

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public Permission getPermission() {
        return permission;
    }

    public void setPermission(Permission permission) {
        this.permission = permission;
    }

    public static class Video implements Serializable {
        private String url;
        private String cover;
        /**
         * A String, not a number, so any arithmetic on it needs parsing first; url and cover are
         * likewise null until set.
         */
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
        /**
         * The only field of Permission, null until setType runs; getPermission can also return
         * null, so check both.
         */
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
