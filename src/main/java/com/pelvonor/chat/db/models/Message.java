/*
 * Holds one chat message as a Realm-persisted record. It stores sender and receiver ids,
 * timestamp, type, text and read/delete flags, plus payload fields for voice, video, photo, GIF,
 * gift, shared dating room, video-chat tips and ads. Every field is private and reached only
 * through plain getter/setter pairs with no checks, so Realm's generated proxy can route those
 * calls to the database for managed objects. Records are keyed by server_msg_id and indexed on
 * from_uid, timestamp and chat_text_id.
 */
package com.pelvonor.chat.db.models;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

/**
 * Realm turns each non-static, non-transient field into a column named after it, so renaming or
 * retyping a field changes the stored schema and needs a Realm migration. Callers must go through
 * the accessors rather than the fields, because on a managed instance the generated proxy reads
 * and writes the database inside them.
 */
public class Message extends RealmObject {
    private long to_uid;
    /**
     * Indexed so equality queries on the sender id find rows without a full scan, at the cost of
     * slightly slower inserts.
     */
    @Index
    private long from_uid;
    private boolean read;
    /**
     * Primary key: at most one stored Message per server_msg_id, so saving through
     * copyToRealmOrUpdate with an id already present overwrites that record instead of adding a
     * second one.
     */
    @PrimaryKey
    private String server_msg_id;
    /**
     * Indexed like from_uid; the class itself does not fix the unit or epoch of the value.
     */
    @Index
    private long timestamp;
    private long coin;
    private long money;
    /**
     * state and msg_type are bare ints whose meaning is not assigned in this class, and nothing
     * here rejects any value.
     */
    private int state;
    private int msg_type;
    private String msg_content;
    /**
     * Indexed string key, so all messages sharing one chat_text_id can be fetched by an equality
     * query.
     */
    @Index
    private String chat_text_id;
    private String staff_nickname;
    private String nickname;
    private String avatar;
    private String custom_content;
    private long msg_uid;
    /**
     * Deletion here is only a flag; setting it leaves the row in Realm until something removes it.
     */
    private boolean is_delete;
    private int av_chat_type;

    /**
     * Accessors for gif_id and gif_file_name, whose fields are declared further down; Java allows
     * members in any order, so the placement has no effect.
     */
    public int getGif_id() {
        return gif_id;
    }

    public void setGif_id(int gif_id) {
        this.gif_id = gif_id;
    }

    public String getGif_file_name() {
        return gif_file_name;
    }

    public void setGif_file_name(String gif_file_name) {
        this.gif_file_name = gif_file_name;
    }

    public int getAv_chat_type() {
        return av_chat_type;
    }

    public void setAv_chat_type(int av_chat_type) {
        this.av_chat_type = av_chat_type;
    }

    /**
     * Both getter/setter pairs below, Voice_Duration and Void_duration, read and write this one
     * field, so either pair can be used and they always return the same value.
     */
    private long void_duration;

    public long getVoice_Duration() {
        return void_duration;
    }

    public void setVoice_Duration(long void_duration) {
        this.void_duration = void_duration;
    }

    public long getVoid_duration() {
        return void_duration;
    }

    public void setVoid_duration(long void_duration) {
        this.void_duration = void_duration;
    }

    public String getVoice_path() {
        return voice_path;
    }

    public void setVoice_path(String voice_path) {
        this.voice_path = voice_path;
    }

    /**
     * The video and photo ids and uids are int, unlike the long from_uid, to_uid and msg_uid, so
     * values outside the int range cannot be held in them.
     */
    private String voice_path;
    private int video_id;
    private int video_uid;
    private int video_length;
    private String video_cover_filename;
    private String video_cover;
    private String video_filename;
    private int photo_id;
    private int photo_uid;
    private String photo_file_name;
    private String photo_cover;
    private String gift_id;
    private String gift_file_name;
    private String gift_name;
    private int gift_price;
    private int gift_number;
    private String gift_prefix_text;
    private String gift_prefix_text_to;
    private long gift_touid_coins;
    private String share_dating_room_cover;
    private String share_dating_dating_id;
    private String share_dating_bottom_text_left;
    private String share_dating_bottom_text_right;
    private String video_chat_tips_title;
    private String video_chat_tips_fei_intro;
    private String video_chat_tips_intro;
    /**
     * is_seen is a String kept separately from the boolean read flag; this class does not keep the
     * two in step.
     */
    private String is_seen;
    /**
     * ad_content and ad_type start as empty strings on a new instance, while every other String
     * field starts null; their setters still accept null.
     */
    private String ad_content = "";
    private String ad_type = "";
    private int gif_id;
    private String gif_file_name;

    /**
     * Realm needs a public no-argument constructor to build instances when it reads results, so
     * this must stay even though it does nothing.
     */
    public Message() {
    }

    public String getVideo_filename() {
        return video_filename;
    }

    public void setVideo_filename(String video_filename) {
        this.video_filename = video_filename;
    }

    public int getPhoto_id() {
        return photo_id;
    }

    public void setPhoto_id(int photo_id) {
        this.photo_id = photo_id;
    }

    public int getPhoto_uid() {
        return photo_uid;
    }

    public void setPhoto_uid(int photo_uid) {
        this.photo_uid = photo_uid;
    }

    public String getPhoto_file_name() {
        return photo_file_name;
    }

    public void setPhoto_file_name(String photo_file_name) {
        this.photo_file_name = photo_file_name;
    }

    public String getPhoto_cover() {
        return photo_cover;
    }

    public void setPhoto_cover(String photo_cover) {
        this.photo_cover = photo_cover;
    }

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getGift_file_name() {
        return gift_file_name;
    }

    public void setGift_file_name(String gift_file_name) {
        this.gift_file_name = gift_file_name;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public int getGift_price() {
        return gift_price;
    }

    public void setGift_price(int gift_price) {
        this.gift_price = gift_price;
    }

    public int getGift_number() {
        return gift_number;
    }

    public void setGift_number(int gift_number) {
        this.gift_number = gift_number;
    }

    public String getGift_prefix_text() {
        return gift_prefix_text;
    }

    public void setGift_prefix_text(String gift_prefix_text) {
        this.gift_prefix_text = gift_prefix_text;
    }

    public String getGift_prefix_text_to() {
        return gift_prefix_text_to;
    }

    public void setGift_prefix_text_to(String gift_prefix_text_to) {
        this.gift_prefix_text_to = gift_prefix_text_to;
    }

    public long getGift_touid_coins() {
        return gift_touid_coins;
    }

    public void setGift_touid_coins(long gift_touid_coins) {
        this.gift_touid_coins = gift_touid_coins;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getServer_msg_id() {
        return server_msg_id;
    }

    /**
     * Once the Message is managed by Realm, changing its primary key through this setter throws,
     * so the id has to be set before the object is first stored.
     */
    public void setServer_msg_id(String server_msg_id) {
        this.server_msg_id = server_msg_id;
    }

    public long getFrom_uid() {
        return from_uid;
    }

    public void setFrom_uid(long from_uid) {
        this.from_uid = from_uid;
    }

    public long getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(long to_uid) {
        this.to_uid = to_uid;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * Like every setter here, calling this on a managed object outside a Realm write transaction
     * throws an IllegalStateException.
     */
    public void setRead(boolean read) {
        this.read = read;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getCoin() {
        return coin;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public String getChat_text_id() {
        return chat_text_id;
    }

    public void setChat_text_id(String chat_text_id) {
        this.chat_text_id = chat_text_id;
    }

    public String getStaff_nickname() {
        return staff_nickname;
    }

    public void setStaff_nickname(String staff_nickname) {
        this.staff_nickname = staff_nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCustom_content() {
        return custom_content;
    }

    public void setCustom_content(String custom_content) {
        this.custom_content = custom_content;
    }

    public long getMsg_uid() {
        return msg_uid;
    }

    public void setMsg_uid(long msg_uid) {
        this.msg_uid = msg_uid;
    }

    public boolean isIs_delete() {
        return is_delete;
    }

    public void setIs_delete(boolean is_delete) {
        this.is_delete = is_delete;
    }

    public String getShare_dating_room_cover() {
        return share_dating_room_cover;
    }

    public void setShare_dating_room_cover(String share_dating_room_cover) {
        this.share_dating_room_cover = share_dating_room_cover;
    }

    public String getShare_dating_dating_id() {
        return share_dating_dating_id;
    }

    public void setShare_dating_dating_id(String share_dating_dating_id) {
        this.share_dating_dating_id = share_dating_dating_id;
    }

    public String getShare_dating_bottom_text_left() {
        return share_dating_bottom_text_left;
    }

    public void setShare_dating_bottom_text_left(String share_dating_bottom_text_left) {
        this.share_dating_bottom_text_left = share_dating_bottom_text_left;
    }

    public String getShare_dating_bottom_text_right() {
        return share_dating_bottom_text_right;
    }

    public void setShare_dating_bottom_text_right(String share_dating_bottom_text_right) {
        this.share_dating_bottom_text_right = share_dating_bottom_text_right;
    }

    public String getIs_seen() {
        return is_seen;
    }

    public void setIs_seen(String is_seen) {
        this.is_seen = is_seen;
    }

    public String getVideo_chat_tips_title() {
        return video_chat_tips_title;
    }

    public void setVideo_chat_tips_title(String video_chat_tips_title) {
        this.video_chat_tips_title = video_chat_tips_title;
    }

    public String getVideo_chat_tips_fei_intro() {
        return video_chat_tips_fei_intro;
    }

    public void setVideo_chat_tips_fei_intro(String video_chat_tips_fei_intro) {
        this.video_chat_tips_fei_intro = video_chat_tips_fei_intro;
    }

    public String getVideo_chat_tips_intro() {
        return video_chat_tips_intro;
    }

    public void setVideo_chat_tips_intro(String video_chat_tips_intro) {
        this.video_chat_tips_intro = video_chat_tips_intro;
    }

    public String getAd_content() {
        return ad_content;
    }

    public void setAd_content(String ad_content) {
        this.ad_content = ad_content;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public int getVideo_length() {
        return video_length;
    }

    public void setVideo_length(int video_length) {
        this.video_length = video_length;
    }

    public String getVideo_cover_filename() {
        return video_cover_filename;
    }

    public void setVideo_cover_filename(String video_cover_filename) {
        this.video_cover_filename = video_cover_filename;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public int getVideo_uid() {
        return video_uid;
    }

    public void setVideo_uid(int video_uid) {
        this.video_uid = video_uid;
    }
}
