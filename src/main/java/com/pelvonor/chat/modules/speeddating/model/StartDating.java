/*
 * Serializable bean for a dating session being started: a stream id, room announcement, background
 * and entrance cover, mic flag, home user list, status, chat server address, topic list and
 * marital-status text. It shares several field names with JoinDating but has no id and no equals
 * override, so two instances are equal only when they are the same object.
 */
package com.pelvonor.chat.modules.speeddating.model;

import java.io.Serializable;
import java.util.ArrayList;

public class StartDating implements Serializable {
    private String stream_id;
    private String dating_ann; //房间公告
    private String room_background;
    private String room_enter_cover;
    /**
     * Defaults to "0", so getMic returns "0" instead of null unless setMic supplies another value,
     * null included.
     */
    private String mic="0";//是否开启麦克风

    private HomeUserListBean home_user_list;
    private String status;
    private String room_chat_server;
    /**
     * The setter keeps the caller's list and the getter returns that same reference, so changes on
     * either side are shared.
     */
    private ArrayList<String> dating_server_topic;
    private String dating_marry_mode; //情感状态

    public String getDating_ann() {
        return dating_ann;
    }

    public void setDating_ann(String dating_ann) {
        this.dating_ann = dating_ann;
    }

    public String getRoom_background() {
        return room_background;
    }

    public void setRoom_background(String room_background) {
        this.room_background = room_background;
    }

    public String getRoom_enter_cover() {
        return room_enter_cover;
    }

    public void setRoom_enter_cover(String room_enter_cover) {
        this.room_enter_cover = room_enter_cover;
    }

    public HomeUserListBean getHome_user_list() {
        return home_user_list;
    }

    public void setHome_user_list(HomeUserListBean home_user_list) {
        this.home_user_list = home_user_list;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRoom_chat_server() {
        return room_chat_server;
    }

    public void setRoom_chat_server(String room_chat_server) {
        this.room_chat_server = room_chat_server;
    }

    public ArrayList<String> getDating_server_topic() {
        return dating_server_topic;
    }

    public void setDating_server_topic(ArrayList<String> dating_server_topic) {
        this.dating_server_topic = dating_server_topic;
    }

    /**
     * Only this model carries a stream id; JoinDating exposes play URLs instead.
     */
    public String getStream_id() {
        return stream_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public String getMic() {
        return mic;
    }

    public void setMic(String mic) {
        this.mic = mic;
    }

    public String getDating_marry_mode() {
        return dating_marry_mode;
    }

    public void setDating_marry_mode(String dating_marry_mode) {
        this.dating_marry_mode = dating_marry_mode;
    }
}
