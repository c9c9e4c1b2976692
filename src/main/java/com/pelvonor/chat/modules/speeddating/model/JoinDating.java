/*
 * Holds one speed-dating participant or room entry as a Serializable bean. It carries profile data
 * (name, avatar, age, height, job, tags, sign), room images and server addresses, play URLs, a
 * nested VIP record and a home user list. Every field is reached only through a plain getter and
 * setter pair, and the only logic is equals, which compares ids. Because the class implements
 * Serializable, any non-null value of a nested type must be serializable for an instance to be
 * written out; VipDataBean declares this itself, while HomeUserListBean and Tag must also provide
 * it. SpeedDatingHistoryViewedListDialog reads id, avatar, nickname, age, live_level and sign from
 * these objects.
 */
package com.pelvonor.chat.modules.speeddating.model;

import android.text.TextUtils;

import com.pelvonor.chat.model.Tag;

import java.io.Serializable;
import java.util.ArrayList;

public class JoinDating implements Serializable {
    private String id;
    private String nickname;
    private String avatar;
    private int age;   //年龄

    /**
     * Defaults to the string "0" rather than null, so getMic returns "0" until setMic is called.
     */
    private String mic="0";

    /**
     * Stored as a String, but SpeedDatingHistoryViewedListDialog parses it with Integer.valueOf,
     * so entries shown there must hold a decimal integer and not null.
     */
    private String live_level;
    private String room_cover;  //封面
    private String room_background;
    private String room_enter_cover;
    private String dating_cover;
    private String dating_play_url; //直播流地址
    private String room_server;
    private int video_chat_price;
    private String dating_ann;  //房间公告
    private int dating_loading_time;
    private VipDataBean vip_data;
    private HomeUserListBean home_user_list;
    private String status;
    /**
     * Unlike id, this is an int, so an entry that never had it set reads back 0 rather than null.
     */
    private int home_id;
    private String room_chat_server;
    private String city;
    /**
     * The setter stores the caller's list and the getter hands back that same reference, so edits
     * made through either side are shared.
     */
    private ArrayList<String> dating_server_topic;
    /**
     * Like the other int fields, this reads 0 when no value was ever set.
     */
    private int dating_next_time;  //下一期开始时间
    private int is_fav;
    private String detail_height; //身高
    private String job;
    private String chat_grade_score;
    private String live_grade_score;  //直播评分
    private String dating_marry_mode; //情感状态
    /**
     * Held by reference in the same way as dating_server_topic, and null until setTag_list is
     * called.
     */
    private ArrayList<Tag> tag_list; //标签
    private String sign;

    private String live_play_url;

    private String show_type;
    private String show_cover_filename;
    private String show_filename;

    /**
     * id is the only field that equals consults, so two entries with the same id count as the same
     * entry.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getHome_id() {
        return home_id;
    }

    public void setHome_id(int home_id) {
        this.home_id = home_id;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getLive_level() {
        return live_level;
    }

    public void setLive_level(String live_level) {
        this.live_level = live_level;
    }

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

    public String getDating_cover() {
        return dating_cover;
    }

    public void setDating_cover(String dating_cover) {
        this.dating_cover = dating_cover;
    }

    public String getRoom_server() {
        return room_server;
    }

    public void setRoom_server(String room_server) {
        this.room_server = room_server;
    }

    public int getVideo_chat_price() {
        return video_chat_price;
    }

    public void setVideo_chat_price(int video_chat_price) {
        this.video_chat_price = video_chat_price;
    }

    public VipDataBean getVip_data() {
        return vip_data;
    }

    public void setVip_data(VipDataBean vip_data) {
        this.vip_data = vip_data;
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

    public int getDating_next_time() {
        return dating_next_time;
    }

    public void setDating_next_time(int dating_next_time) {
        this.dating_next_time = dating_next_time;
    }

    public String getDating_play_url() {
        return dating_play_url;
    }

    public void setDating_play_url(String dating_play_url) {
        this.dating_play_url = dating_play_url;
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

    public int getDating_loading_time() {
        return dating_loading_time;
    }

    public void setDating_loading_time(int dating_loading_time) {
        this.dating_loading_time = dating_loading_time;
    }

    /**
     * Returns the "0" default until setMic replaces it; setMic accepts null and stores it as
     * given.
     */
    public String getMic() {
        return mic;
    }

    public void setMic(String mic) {
        this.mic = mic;
    }

    public int getIs_fav() {
        return is_fav;
    }

    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }

    public ArrayList<Tag> getTag_list() {
        return tag_list;
    }

    public void setTag_list(ArrayList<Tag> tag_list) {
        this.tag_list = tag_list;
    }

    public String getDating_marry_mode() {
        return dating_marry_mode;
    }

    public void setDating_marry_mode(String dating_marry_mode) {
        this.dating_marry_mode = dating_marry_mode;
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

    public String getChat_grade_score() {
        return chat_grade_score;
    }

    public void setChat_grade_score(String chat_grade_score) {
        this.chat_grade_score = chat_grade_score;
    }

    public String getLive_grade_score() {
        return live_grade_score;
    }

    public void setLive_grade_score(String live_grade_score) {
        this.live_grade_score = live_grade_score;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public String getLive_play_url() {
        return live_play_url;
    }

    public void setLive_play_url(String live_play_url) {
        this.live_play_url = live_play_url;
    }

    public String getRoom_cover() {
        return room_cover;
    }

    public void setRoom_cover(String room_cover) {
        this.room_cover = room_cover;
    }

    public String getShow_cover_filename() {
        return show_cover_filename;
    }

    public void setShow_cover_filename(String show_cover_filename) {
        this.show_cover_filename = show_cover_filename;
    }

    public String getShow_filename() {
        return show_filename;
    }

    public void setShow_filename(String show_filename) {
        this.show_filename = show_filename;
    }

    /**
     * Three VIP values (level, end_at, name) kept as unparsed strings; it implements Serializable
     * so a JoinDating holding one can still be serialized.
     */
    public static class VipDataBean implements Serializable {
        private String level;
        private String end_at;
        private String name;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getEnd_at() {
            return end_at;
        }

        public void setEnd_at(String end_at) {
            this.end_at = end_at;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


    /**
     * Two JoinDating objects are equal when their ids match under TextUtils.equals, which also
     * counts two null ids as equal; every other field is ignored. Example: entries with id "7" and
     * nicknames "A" and "B" compare equal. A null argument or any other type fails the instanceof
     * check and returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof JoinDating) {
            return TextUtils.equals(id, ((JoinDating) obj).id);
        }
        return false;
    }
}
