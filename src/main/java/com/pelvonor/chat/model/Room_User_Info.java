/*
 * Holds a user's profile fields (avatar, names, levels, location, club data, a voice sign)
 * alongside a set of can_ action flags, as private fields with one plain getter and setter each.
 * No accessor validates, converts or copies: setters store the argument and getters return the
 * same value or reference, so the nested Vip_data and VoiceSign objects are shared with whoever
 * set them. Fields never set keep Java defaults: null for strings and nested objects, 0 for ints
 * and false for booleans.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class Room_User_Info implements Serializable {
    /**
     * state is a bare int with no named constants in this class; any meaning for its values is
     * defined by the code that sets and reads it.
     */
    private int state;
    private String avatar;
    private int live_level;
    private int wealth_level;
    private String club_pick;
    private String remark_name;
    private String nickname;
    /**
     * Serializing this object also serializes the referenced Vip_data; Java serialization throws
     * NotSerializableException if that object's class does not implement Serializable, and the
     * same holds for voice_sign.
     */
    private Vip_data vip_data;
    /**
     * age and gender are ints here, while TalkUserList.TalkUser keeps age as a String, so moving a
     * value between the two types needs a conversion.
     */
    private int age;
    private int gender;
    private String city;
    private String distance_text;
    private String sign;
    /**
     * Flags in this class use three representations: ints such as club_is_join_history, is_admin,
     * is_police and has_club; booleans such as the can_ fields; and strings such as club_is_join,
     * in_room and can_send_invite. A change to one field's type does not carry over to the others.
     */
    private int club_is_join_history;
    private String club_name;
    private int room_in_talk;
    /**
     * Each can_ getter returns false for an instance where that flag was never set.
     */
    private boolean can_kick;
    private boolean can_lock;
    private boolean can_invite_talk;
    private boolean can_mute_seat;
    private boolean can_close_seat;
    private int is_admin;
    private boolean can_shut_up;
    private boolean can_stop_voice;
    /**
     * is_fav is a boolean here but an int in TalkUserList.TalkUser, so the same key cannot be
     * copied between the two types without converting it.
     */
    private boolean is_fav;
    private int is_police;
    private int shut_up_state;
    /**
     * in_room is kept as a String rather than a boolean or int, so callers compare its text; an
     * unset value is null, not empty.
     */
    private String in_room;
    private String province;
    private VoiceSign voice_sign;
    private String user_show_check_in;
    /**
     * live_grade_score and chat_grade_score are Strings, so any numeric use needs parsing by the
     * caller; this class does no parsing, and null means never set.
     */
    private String live_grade_score;
    private String chat_grade_score;
    private int has_club;
    private String club_is_join;
    private String can_send_invite;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getLive_level() {
        return live_level;
    }

    public void setLive_level(int live_level) {
        this.live_level = live_level;
    }

    public int getWealth_level() {
        return wealth_level;
    }

    public void setWealth_level(int wealth_level) {
        this.wealth_level = wealth_level;
    }

    public String getClub_pick() {
        return club_pick;
    }

    public void setClub_pick(String club_pick) {
        this.club_pick = club_pick;
    }

    public String getRemark_name() {
        return remark_name;
    }

    public void setRemark_name(String remark_name) {
        this.remark_name = remark_name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Vip_data getVip_data() {
        return vip_data;
    }

    public void setVip_data(Vip_data vip_data) {
        this.vip_data = vip_data;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistance_text() {
        return distance_text;
    }

    public void setDistance_text(String distance_text) {
        this.distance_text = distance_text;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getClub_is_join_history() {
        return club_is_join_history;
    }

    public void setClub_is_join_history(int club_is_join_history) {
        this.club_is_join_history = club_is_join_history;
    }

    public String getClub_name() {
        return club_name;
    }

    public void setClub_name(String club_name) {
        this.club_name = club_name;
    }

    public int getRoom_in_talk() {
        return room_in_talk;
    }

    public void setRoom_in_talk(int room_in_talk) {
        this.room_in_talk = room_in_talk;
    }

    public boolean isCan_kick() {
        return can_kick;
    }

    public void setCan_kick(boolean can_kick) {
        this.can_kick = can_kick;
    }

    public boolean isCan_lock() {
        return can_lock;
    }

    public void setCan_lock(boolean can_lock) {
        this.can_lock = can_lock;
    }

    public boolean isCan_invite_talk() {
        return can_invite_talk;
    }

    public void setCan_invite_talk(boolean can_invite_talk) {
        this.can_invite_talk = can_invite_talk;
    }

    public boolean isCan_mute_seat() {
        return can_mute_seat;
    }

    public void setCan_mute_seat(boolean can_mute_seat) {
        this.can_mute_seat = can_mute_seat;
    }

    public boolean isCan_close_seat() {
        return can_close_seat;
    }

    public void setCan_close_seat(boolean can_close_seat) {
        this.can_close_seat = can_close_seat;
    }

    /**
     * getIs_admin returns an int, not a boolean, because is_admin is stored as an int; callers
     * compare it to a number.
     */
    public int getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }

    public boolean isCan_shut_up() {
        return can_shut_up;
    }

    public void setCan_shut_up(boolean can_shut_up) {
        this.can_shut_up = can_shut_up;
    }

    public boolean isCan_stop_voice() {
        return can_stop_voice;
    }

    public void setCan_stop_voice(boolean can_stop_voice) {
        this.can_stop_voice = can_stop_voice;
    }

    /**
     * The boolean field is_fav yields the getter name isIs_fav, following the is-prefix convention
     * for boolean getters.
     */
    public boolean isIs_fav() {
        return is_fav;
    }

    public void setIs_fav(boolean is_fav) {
        this.is_fav = is_fav;
    }

    public int getIs_police() {
        return is_police;
    }

    public void setIs_police(int is_police) {
        this.is_police = is_police;
    }

    public int getShut_up_state() {
        return shut_up_state;
    }

    public void setShut_up_state(int shut_up_state) {
        this.shut_up_state = shut_up_state;
    }

    public String getIn_room() {
        return in_room;
    }

    public void setIn_room(String in_room) {
        this.in_room = in_room;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public VoiceSign getVoice_sign() {
        return voice_sign;
    }

    public void setVoice_sign(VoiceSign voice_sign) {
        this.voice_sign = voice_sign;
    }

    public String getUser_show_check_in() {
        return user_show_check_in;
    }

    public void setUser_show_check_in(String user_show_check_in) {
        this.user_show_check_in = user_show_check_in;
    }

    public String getLive_grade_score() {
        return live_grade_score;
    }

    public void setLive_grade_score(String live_grade_score) {
        this.live_grade_score = live_grade_score;
    }

    public String getChat_grade_score() {
        return chat_grade_score;
    }

    public void setChat_grade_score(String chat_grade_score) {
        this.chat_grade_score = chat_grade_score;
    }

    public int getHas_club() {
        return has_club;
    }

    public void setHas_club(int has_club) {
        this.has_club = has_club;
    }

    public String getClub_is_join() {
        return club_is_join;
    }

    public void setClub_is_join(String club_is_join) {
        this.club_is_join = club_is_join;
    }

    public String getCan_send_invite() {
        return can_send_invite;
    }

    public void setCan_send_invite(String can_send_invite) {
        this.can_send_invite = can_send_invite;
    }
}
