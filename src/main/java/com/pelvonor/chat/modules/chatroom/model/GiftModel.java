/*
 * Carries one chat-room gift event as plain fields with getter and setter pairs. The fields cover
 * sender and receiver identity, the gift itself, counts and combos, level progress, coin values,
 * effect media and doodle points. No method does more than read or assign a single field, so
 * nothing here keeps one field consistent with another. The class is Serializable, and Java
 * serialization succeeds only if the nested Group, Vip_data, Ward_data and DoodleBean values it
 * holds are serializable too.
 */
package com.pelvonor.chat.modules.chatroom.model;

import com.pelvonor.chat.model.Group;
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.model.Ward_data;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes that value, and instances serialized before the change then fail to
 * deserialize.
 */
public class GiftModel implements Serializable {
    /**
     * These are draw-effect codes 1 to 5. No setter here checks that all_draw_effect or any other
     * int field holds one of these values.
     */
    public static final int DRAW_EFFECT_AWARD_BANNER = 1;   // 中奖栏
    public static final int DRAW_EFFECT_LONG_TIME_AWARD_BANNER = 2;   // 传奇中奖栏
    public static final int DRAW_EFFECT_FULL_SCREEN = 3;   // 全屏幕
    public static final int DRAW_EFFECT_SMALL_FULL_SCREEN = 4;   // 小窗口全屏
    public static final int DRAW_EFFECT_SMALL_FULL_SCREEN_NO_AUDIO = 5;   // 小窗口全屏：没有音频

    /**
     * Many numbers are kept as String: show_room_exp, like_count, gift_price, coin, user_coins and
     * both level percents. Callers must parse them before any arithmetic and handle null or
     * non-numeric text.
     */
    private String show_room_rank;
    private String show_room_exp;
    private String room_rank;
    private String room_exp_text;
    private String effect_pic;//特效礼物图片
    private String effect_audio;//特效礼物音频
    private long effect_length;//特效礼物时长
    private String like_count;
    private int type;
    /**
     * combo (int) and combo_new (String) are separate fields. Setting one never updates the other.
     */
    private int combo;
    private int gift_id;
    private long roomid;
    private long from_uid;
    private String from_nickname;
    private String from_avatar;
    private String to_nickname;
    private long to_uid;
    private String to_avatar;
    private long room_money;
    private int number;
    private String gift_img;
    private String gift_name;
    private String gift_price;
    private long created_at;
    private String msg_show;
    private String pack;
    private int seq;
    private long id;
    private long win_coin;
    private int luxury;
    private int all_draw_effect;
    /**
     * The group list is stored and returned by reference, so changes made through either side are
     * seen by the other.
     */
    private List<Group> group;
    /**
     * is_group is text, not a boolean, so callers have to compare strings to test it.
     */
    private String is_group;
    /**
     * video_effect is an int. The two resolution-specific video_effect_* fields below are separate
     * strings, not derived from it.
     */
    private int video_effect;
    private int user_live_level;
    /**
     * The level, next-level and percent fields are set independently. Nothing here computes one
     * from another.
     */
    private int user_wealth_level;
    private int user_wealth_next_level;
    private String user_wealth_level_percent;
    private String coin;
    private String user_coins;
    private String user_nickname;
    private String msg_text;//弹幕
    private String effect;//弹道
    private String combo_new;
    private int ball_type;
    private int ball_percent;
    private String ball_wave_img;
    private String ball_dragon_img;
    private int to_user_live_level;
    private int to_user_live_next_level;
    private String skill_content;
    private String to_user_live_level_percent;
    private int user_gender;
    private Vip_data user_vip_data;
    private Ward_data user_ward_data;
    /**
     * Each inner list is one sequence of DoodleBean points. The outer list is stored and returned
     * without copying.
     */
    private List<List<DoodleBean>> doodle;
    private String pk_lucky_text;

    private String video_effect_1080p;
    private String video_effect_540p;

    public String getShow_room_exp() {
        return show_room_exp;
    }

    public void setShow_room_exp(String show_room_exp) {
        this.show_room_exp = show_room_exp;
    }

    public String getShow_room_rank() {
        return show_room_rank;
    }

    public void setShow_room_rank(String show_room_rank) {
        this.show_room_rank = show_room_rank;
    }

    public String getRoom_rank() {
        return room_rank;
    }

    public void setRoom_rank(String room_rank) {
        this.room_rank = room_rank;
    }

    public String getRoom_exp_text() {
        return room_exp_text;
    }

    public void setRoom_exp_text(String room_exp_text) {
        this.room_exp_text = room_exp_text;
    }

    public String getEffect_pic() {
        return effect_pic;
    }

    public void setEffect_pic(String effect_pic) {
        this.effect_pic = effect_pic;
    }

    public String getEffect_audio() {
        return effect_audio;
    }

    public void setEffect_audio(String effect_audio) {
        this.effect_audio = effect_audio;
    }

    public long getEffect_length() {
        return effect_length;
    }

    public void setEffect_length(long effect_length) {
        this.effect_length = effect_length;
    }

    /**
     * The accessor names use Like_Count while the field is like_count. A mapper that derives
     * property names from getters sees a different name than one that reads the field directly.
     */
    public String getLike_Count() {
        return like_count;
    }

    public void setLike_Count(String like_count) {
        this.like_count = like_count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCombo() {
        return combo;
    }

    /**
     * No range check is made, so zero or negative combo counts are stored as given.
     */
    public void setCombo(int combo) {
        this.combo = combo;
    }

    public String getFrom_nickname() {
        return from_nickname;
    }

    public void setFrom_nickname(String from_nickname) {
        this.from_nickname = from_nickname;
    }

    public long getFrom_uid() {
        return from_uid;
    }

    public void setFrom_uid(long from_uid) {
        this.from_uid = from_uid;
    }

    public int getGift_id() {
        return gift_id;
    }

    public void setGift_id(int gift_id) {
        this.gift_id = gift_id;
    }

    public String getGift_img() {
        return gift_img;
    }

    public void setGift_img(String gift_img) {
        this.gift_img = gift_img;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getGift_price() {
        return gift_price;
    }

    public void setGift_price(String gift_price) {
        this.gift_price = gift_price;
    }

    public long getRoom_money() {
        return room_money;
    }

    public void setRoom_money(long room_money) {
        this.room_money = room_money;
    }

    public int getNumber() {
        return number;
    }

    /**
     * The number is stored as given. Nothing here ties it to combo or price.
     */
    public void setNumber(int number) {
        this.number = number;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getTo_nickname() {
        return to_nickname;
    }

    public void setTo_nickname(String to_nickname) {
        this.to_nickname = to_nickname;
    }

    public String getTo_avatar() {
        return to_avatar;
    }

    public void setTo_avatar(String to_avatar) {
        this.to_avatar = to_avatar;
    }

    public long getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(long to_uid) {
        this.to_uid = to_uid;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFrom_avatar() {
        return from_avatar;
    }

    public void setFrom_avatar(String from_avatar) {
        this.from_avatar = from_avatar;
    }

    public long getWin_coin() {
        return win_coin;
    }

    public void setWin_coin(long win_coin) {
        this.win_coin = win_coin;
    }

    public int getUser_live_level() {
        return user_live_level;
    }

    public void setUser_live_level(int user_live_level) {
        this.user_live_level = user_live_level;
    }

    public int getUser_gender() {
        return user_gender;
    }

    public void setUser_gender(int user_gender) {
        this.user_gender = user_gender;
    }

    public int getUser_wealth_level() {
        return user_wealth_level;
    }

    public void setUser_wealth_level(int user_wealth_level) {
        this.user_wealth_level = user_wealth_level;
    }

    public int getUser_wealth_next_level() {
        return user_wealth_next_level;
    }

    public void setUser_wealth_next_level(int user_wealth_next_level) {
        this.user_wealth_next_level = user_wealth_next_level;
    }

    public String getUser_wealth_level_percent() {
        return user_wealth_level_percent;
    }

    public void setUser_wealth_level_percent(String user_wealth_level_percent) {
        this.user_wealth_level_percent = user_wealth_level_percent;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public Vip_data getUser_vip_data() {
        return user_vip_data;
    }

    /**
     * The VIP data object is kept by reference. Later changes to it through another holder show up
     * here.
     */
    public void setUser_vip_data(Vip_data user_vip_data) {
        this.user_vip_data = user_vip_data;
    }

    public Ward_data getUser_ward_data() {
        return user_ward_data;
    }

    /**
     * The ward data is kept by reference in the same way as the VIP data.
     */
    public void setUser_ward_data(Ward_data user_ward_data) {
        this.user_ward_data = user_ward_data;
    }

    public String getMsg_show() {
        return msg_show;
    }

    public void setMsg_show(String msg_show) {
        this.msg_show = msg_show;
    }

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public int getLuxury() {
        return luxury;
    }

    public void setLuxury(int luxury) {
        this.luxury = luxury;
    }

    public int getVideo_effect() {
        return video_effect;
    }

    public void setVideo_effect(int video_effect) {
        this.video_effect = video_effect;
    }

    public long getRoomid() {
        return roomid;
    }

    public void setRoomid(long roomid) {
        this.roomid = roomid;
    }

    public int getAll_draw_effect() {
        return all_draw_effect;
    }

    /**
     * Any int is accepted, including values outside the DRAW_EFFECT_* codes above.
     */
    public void setAll_draw_effect(int all_draw_effect) {
        this.all_draw_effect = all_draw_effect;
    }

    public List<Group> getGroup() {
        return group;
    }

    /**
     * The caller's list itself becomes the stored value. Passing null clears it.
     */
    public void setGroup(List<Group> group) {
        this.group = group;
    }

    public String getCombo_new() {
        return combo_new;
    }

    public void setCombo_new(String combo_new) {
        this.combo_new = combo_new;
    }

    public String getIs_group() {
        return is_group;
    }

    public void setIs_group(String is_group) {
        this.is_group = is_group;
    }

    public int getBall_percent() {
        return ball_percent;
    }

    public void setBall_percent(int ball_percent) {
        this.ball_percent = ball_percent;
    }

    public int getBall_type() {
        return ball_type;
    }

    public void setBall_type(int ball_type) {
        this.ball_type = ball_type;
    }

    public String getMsg_text() {
        return msg_text;
    }

    public void setMsg_text(String msg_text) {
        this.msg_text = msg_text;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getBall_dragon_img() {
        return ball_dragon_img;
    }

    public void setBall_dragon_img(String ball_dragon_img) {
        this.ball_dragon_img = ball_dragon_img;
    }

    public String getBall_wave_img() {
        return ball_wave_img;
    }

    public void setBall_wave_img(String ball_wave_img) {
        this.ball_wave_img = ball_wave_img;
    }

    public int getTo_user_live_level() {
        return to_user_live_level;
    }

    public void setTo_user_live_level(int to_user_live_level) {
        this.to_user_live_level = to_user_live_level;
    }

    public int getTo_user_live_next_level() {
        return to_user_live_next_level;
    }

    public void setTo_user_live_next_level(int to_user_live_next_level) {
        this.to_user_live_next_level = to_user_live_next_level;
    }

    public String getTo_user_live_level_percent() {
        return to_user_live_level_percent;
    }

    public void setTo_user_live_level_percent(String to_user_live_level_percent) {
        this.to_user_live_level_percent = to_user_live_level_percent;
    }

    public String getSkill_content() {
        return skill_content;
    }

    public void setSkill_content(String skill_content) {
        this.skill_content = skill_content;
    }

    public String getUser_coins() {
        return user_coins;
    }

    public void setUser_coins(String user_coins) {
        this.user_coins = user_coins;
    }

    public List<List<DoodleBean>> getDoodle() {
        return doodle;
    }

    /**
     * The caller's nested lists are kept as is, so mutating them afterwards changes this model's
     * doodle.
     */
    public void setDoodle(List<List<DoodleBean>> doodle) {
        this.doodle = doodle;
    }

    public String getPk_lucky_text() {
        return pk_lucky_text;
    }

    public void setPk_lucky_text(String pk_lucky_text) {
        this.pk_lucky_text = pk_lucky_text;
    }

    public String getVideo_effect_1080p() {
        return video_effect_1080p;
    }

    public void setVideo_effect_1080p(String video_effect_1080p) {
        this.video_effect_1080p = video_effect_1080p;
    }

    public String getVideo_effect_540p() {
        return video_effect_540p;
    }

    public void setVideo_effect_540p(String video_effect_540p) {
        this.video_effect_540p = video_effect_540p;
    }

    /**
     * Holds one x and y coordinate pair. It is Serializable so the doodle field does not stop the
     * enclosing model from serializing.
     */
    public static class DoodleBean implements Serializable {
        private float x;
        private float y;

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }
    }
}
