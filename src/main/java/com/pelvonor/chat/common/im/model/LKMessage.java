/*
 * Holds one chat message as plain mutable fields, each with a getter and a setter that store and
 * return the value as given. No method checks or derives anything, so a field that was never set
 * reads back as its default: 0, false or null. Because the class is Serializable, the whole
 * object, with every non-null object it holds, can be written out with Java serialization.
 */
package com.pelvonor.chat.common.im.model;

import com.pelvonor.chat.common.im.IInterface.LKMessageStatus;
import com.pelvonor.chat.model.Coin_log;
import com.pelvonor.chat.model.GiftList;
import com.pelvonor.chat.model.Photo;
import com.pelvonor.chat.model.ShareDatingMsgModel;
import com.pelvonor.chat.model.Video;
import java.io.Serializable;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class LKMessage implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class's shape. Adding,
     * removing or retyping a field or a non-private method changes that id, and streams written
     * before the change then fail to read back with InvalidClassException.
     */
    private LKMessageStatus state;
    /**
     * msg_type is a bare int with no range check, so any value set is kept. When it was never set
     * it reads 0, which cannot be told apart from a type that really was set to 0.
     */
    private int msg_type;
    /**
     * timestamp is a long with no unit fixed in this class; it is stored and returned unchanged,
     * and reads 0 when unset.
     */
    private long timestamp;
    /**
     * Sender and receiver ids are long here, while LKServerMessage keeps uid and to_uid as String.
     * Copying from one to the other therefore needs a parse, and Long.parseLong throws
     * NumberFormatException on text that is not a number.
     */
    private long from_uid;
    /**
     * Object fields such as this one are written along with the message during Java serialization.
     * Each non-null one must itself be Serializable, or writing fails with
     * NotSerializableException.
     */
    private Coin_log coin_log;
    private String staff_nickname;
    private String chat_text_id;
    private String server_msg_id;
    private String custom_content;
    private long to_uid;
    private long msg_uid;
    private String nickname;
    private String avatar;
    private int push;
    private ShareDatingMsgModel shareDatingMsg;
    private Video video;
    private String msg_content;
    private int av_chat_state;
    private int av_chat_type;
    /**
     * av_chat_duration is held as a String while voice_duration is a long, so the two cannot be
     * compared or summed without converting first.
     */
    private String av_chat_duration;
    private Photo photo;
    private GiftList.GiftItem gift_log;
    private String gif_file_name;
    private String ad_content;
    private String ad_type;
    private String video_chat_tips_title;
    private String video_chat_tips_fei_intro;
    private String video_chat_tips_intro;
    /**
     * self is a plain boolean and reads false until set, so a message never given a value counts
     * as not self.
     */
    private boolean self;
    private String voice_path;
    private long voice_duration;

    public LKMessageStatus getState() {
        return state;
    }

    public void setState(LKMessageStatus state) {
        this.state = state;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getFrom_uid() {
        return from_uid;
    }

    public void setFrom_uid(long from_uid) {
        this.from_uid = from_uid;
    }

    /**
     * Getters for object fields hand back the stored reference rather than a copy, and setters
     * store the argument as given. Later changes to that object therefore show through this
     * message.
     */
    public Coin_log getCoin_log() {
        return coin_log;
    }

    public void setCoin_log(Coin_log coin_log) {
        this.coin_log = coin_log;
    }

    public String getStaff_nickname() {
        return staff_nickname;
    }

    public void setStaff_nickname(String staff_nickname) {
        this.staff_nickname = staff_nickname;
    }

    public String getChat_text_id() {
        return chat_text_id;
    }

    public void setChat_text_id(String chat_text_id) {
        this.chat_text_id = chat_text_id;
    }

    public String getServer_msg_id() {
        return server_msg_id;
    }

    public void setServer_msg_id(String server_msg_id) {
        this.server_msg_id = server_msg_id;
    }

    public String getCustom_content() {
        return custom_content;
    }

    public void setCustom_content(String custom_content) {
        this.custom_content = custom_content;
    }

    public long getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(long to_uid) {
        this.to_uid = to_uid;
    }

    public long getMsg_uid() {
        return msg_uid;
    }

    public void setMsg_uid(long msg_uid) {
        this.msg_uid = msg_uid;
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

    public int getPush() {
        return push;
    }

    public void setPush(int push) {
        this.push = push;
    }

    public ShareDatingMsgModel getShareDatingMsg() {
        return shareDatingMsg;
    }

    public void setShareDatingMsg(ShareDatingMsgModel shareDatingMsg) {
        this.shareDatingMsg = shareDatingMsg;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public int getAv_chat_state() {
        return av_chat_state;
    }

    public void setAv_chat_state(int av_chat_state) {
        this.av_chat_state = av_chat_state;
    }

    public int getAv_chat_type() {
        return av_chat_type;
    }

    public void setAv_chat_type(int av_chat_type) {
        this.av_chat_type = av_chat_type;
    }

    public String getAv_chat_duration() {
        return av_chat_duration;
    }

    public void setAv_chat_duration(String av_chat_duration) {
        this.av_chat_duration = av_chat_duration;
    }

    public Photo getPhoto() {
        return photo;
    }

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }

    public GiftList.GiftItem getGift_log() {
        return gift_log;
    }

    public void setGift_log(GiftList.GiftItem gift_log) {
        this.gift_log = gift_log;
    }

    public String getGif_file_name() {
        return gif_file_name;
    }

    public void setGif_file_name(String gif_file_name) {
        this.gif_file_name = gif_file_name;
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

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public String getVoice_path() {
        return voice_path;
    }

    public void setVoice_path(String voice_path) {
        this.voice_path = voice_path;
    }

    public long getVoice_duration() {
        return voice_duration;
    }

    /**
     * No check keeps voice_duration non-negative; a negative value is stored as given.
     */
    public void setVoice_duration(long voice_duration) {
        this.voice_duration = voice_duration;
    }
}
