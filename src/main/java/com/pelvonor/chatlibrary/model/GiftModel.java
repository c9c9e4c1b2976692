/*
 * Holds one gift event as a plain serializable bean: sender and receiver identity, gift details,
 * level progress, prize and red-envelope figures, and the media to play for it. Nothing here
 * computes, validates or converts, and each accessor reads or writes one field with no copying.
 * Fields that are never set keep Java defaults: 0 for numbers and null for strings, lists and
 * nested objects. Readers must therefore check text, list and object fields for null before use.
 * The draw-effect constants are only declared here, and no code in this class compares them with
 * any field.
 */
package com.pelvonor.chatlibrary.model;

import java.io.Serializable;
import java.util.List;

import com.pelvonor.chat.model.Group;

/**
 * Default Java serialization writes every non-transient field. Any Vip_data, Ward_data, Group or
 * DoodleBean value held here must therefore be serializable when it is non-null, or writing the
 * object throws NotSerializableException.
 */
public class GiftModel implements Serializable {

    /**
     * The five draw-effect codes run from 1 to 5. An int field such as all_draw_effect that is
     * never set holds 0, which matches none of them.
     */
    public static final int DRAW_EFFECT_AWARD_BANNER = 1;//有中奖提示

    public static final int DRAW_EFFECT_LONG_TIME_AWARD_BANNER = 2;//有中奖提示，宝箱类似于是一副扑克牌，长时间动画宝箱转动

    public static final int DRAW_EFFECT_FULL_SCREEN = 3;//全屏播放动画，中间一个大banner显示中奖信息

    public static final int DRAW_EFFECT_SMALL_FULL_SCREEN = 4;//礼物在1/2屏幕大小的空间内进行播放，带音效

    public static final int DRAW_EFFECT_SMALL_FULL_SCREEN_NO_AUDIO = 5;//礼物在1/2屏幕大小的空间内进行播放，没有音效

    /**
     * combo is numeric, while combo_new below is kept as text. They are independent fields, so
     * setting one never updates the other.
     */
    private int combo;
    private String to_avatar;
    private String from_nickname;
    private int user_live_level;
    private String msg_show;
    private String gift_name;
    private String from_avatar;
    private int seq;
    private long id;
    private long from_uid;
    private String gift_img;
    private int type;
    private int number;
    private String to_nickname;
    /**
     * The price is stored as a String, as are coin, like_count and user_coins. Any arithmetic
     * needs parsing by the caller, and Long.parseLong throws NumberFormatException on null or
     * non-numeric text.
     */
    private String gift_price;
    private long win_coin;
    private String effect;
    private Vip_data user_vip_data;
    private Ward_data user_ward_data;
    private String msg_text;
    private int luxury;
    private long created_at;
    private int video_effect;
    private long roomid;
    private int all_draw_effect;
    private List<Group> group;
    private String combo_new;
    private String is_group;
    /**
     * The value is stored exactly as given. Nothing here clamps it, so a value outside 0 to 100
     * reaches readers unchanged.
     */
    private int ball_percent;//红包百分比
    /**
     * An unset model reports 0, which is none of the three listed kinds.
     */
    private int ball_type;//1是鸡 2头猫 3狮子
    private String ball_dragon_img;//飞龙动画图片
    private String ball_wave_img;//红包最下面的波浪
    private String coin;
    private String user_nickname;
    private String like_count;
    private String effect_pic;//图片地址
    private String effect_audio;//音乐地址
    private long effect_length;//礼物动画播放时长
    private String room_rank;//礼物之王排名
    private String room_exp_text;//房间经验文案
    private String show_room_rank;//是否显示展示礼物之王排名专属标签
    /**
     * Because this flag is a String, a null-safe test such as "1".equals(getShow_room_exp())
     * treats both null and "0" as no.
     */
    private String show_room_exp;//是否显示展示房间经验的标签，1=是，0=否

    private int user_wealth_level;
    private int user_wealth_next_level;
    /**
     * Unlike the int ball_percent, this progress value is text, so readers must parse it before
     * comparing or drawing it.
     */
    private String user_wealth_level_percent;
    private int to_user_live_level;//真实接收礼物的用户的消费等级
    private int to_user_live_next_level;//真实接收礼物的用户下一等级的prop
    private String to_user_live_level_percent;//真实接收礼物的用户的消费等级百分比
    private String skill_content;//你使用了弹幕功能，此次送礼不会享受任何加成
    private String user_coins;
    /**
     * Following the note, doodle.get(2).get(3) is the cell in column 2, row 3. Nothing here
     * ensures that the outer list or any inner list really holds five entries. Code that indexes
     * into the grid has to guard against shorter lists and null.
     */
    private List<List<DoodleBean>> doodle;//5*5,第一个是列，第二个是行，0清空，1画
    private String pk_lucky_text;//pk奖时氛围组文案
    private int user_gender;
    /**
     * Only the exact text "1" means a backpack gift, so a null pack counts as not from the
     * backpack.
     */
    private String pack;//标识是否是礼物背包打赏 1是 其他否

    /**
     * Each resolution is set on its own, so one may be present while the other is null. The int
     * video_effect is a separate field and is not tied to either string.
     */
    private String video_effect_1080p;//高清
    private String video_effect_540p;//标清540

    /**
     * doodle 需要画的格子对象数组集合
     */
    public static class DoodleBean implements Serializable {
        /**
         * Each cell carries two floats, x and y, that default to 0.0f. The class implements
         * Serializable so that the doodle grid can be written out together with the outer model.
         */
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
     * The accessor pair spells the property Like_Count while the field is like_count. Tools that
     * derive property names from getters see Like_Count.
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

    /**
     * gift_id is declared below its accessors. Java field order does not affect access, and the
     * value defaults to 0 like the other int fields.
     */
    public int getGift_id() {
        return gift_id;
    }

    public void setGift_id(int gift_id) {
        this.gift_id = gift_id;
    }

    private int gift_id;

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

    /**
     * room_money is a long declared after this pair, and it reads 0 until set.
     */
    public long getRoom_money() {
        return room_money;
    }

    public void setRoom_money(long room_money) {
        this.room_money = room_money;
    }

    private long room_money;//房间正常额度上的红包财富值

    public int getNumber() {
        return number;
    }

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

    /**
     * to_uid is a long, matching from_uid, and it reads 0 when the receiver was never filled in.
     */
    public long getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(long to_uid) {
        this.to_uid = to_uid;
    }

    private long to_uid;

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

    /**
     * Returns the held object itself, so changes made through it alter this model. The result is
     * null when nothing was set.
     */
    public Vip_data getUser_vip_data() {
        return user_vip_data;
    }

    public void setUser_vip_data(Vip_data user_vip_data) {
        this.user_vip_data = user_vip_data;
    }

    public Ward_data getUser_ward_data() {
        return user_ward_data;
    }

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

    public void setAll_draw_effect(int all_draw_effect) {
        this.all_draw_effect = all_draw_effect;
    }

    /**
     * Returns the stored list itself, not a copy. Adding to it changes this model and every other
     * holder of the same list.
     */
    public List<Group> getGroup() {
        return group;
    }

    /**
     * Keeps the passed reference, so later changes to that list by the caller show up here.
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

    /**
     * The outer list and each inner list come back as stored. A caller that clears a column list
     * also empties it inside this model.
     */
    public List<List<DoodleBean>> getDoodle() {
        return doodle;
    }

    public void setDoodle(List<List<DoodleBean>> doodle) {
        this.doodle = doodle;
    }

    public String getPk_lucky_text() {
        return pk_lucky_text;
    }

    public void setPk_lucky_text(String pk_lucky_text) {
        this.pk_lucky_text = pk_lucky_text;
    }

    /**
     * Returns null when no 1080p source was set. The int video_effect is not consulted here.
     */
    public String getVideo_effect_1080p() {
        return video_effect_1080p;
    }

    public void setVideo_effect_1080p(String video_effect_1080p) {
        this.video_effect_1080p = video_effect_1080p;
    }

    /**
     * This getter is independent of getVideo_effect_1080p, and it can return null when only the
     * other resolution was provided.
     */
    public String getVideo_effect_540p() {
        return video_effect_540p;
    }

    public void setVideo_effect_540p(String video_effect_540p) {
        this.video_effect_540p = video_effect_540p;
    }
}
