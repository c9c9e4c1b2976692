/*
 * Carries a large set of room-related values as one serializable bean: identity fields, level and
 * income numbers, covers and texts, chat and stream endpoints, many int or String switches, and
 * several nested objects. Lists start as empty ArrayLists, while strings and nested objects start
 * null and numbers start at 0. The nested types GreetingInfo, LuckyStar, SendFreeGiftGuide and
 * WatchLiveTask are held by fields of the outer class.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization also writes every non-null object this instance references. Any Vip_data,
 * Ward_data, RoomAnnounce, RoomMsgHistory, RoomIcon, RoomDriveCar, PKInfo, User or Wish value it
 * holds must therefore be serializable for writeObject to succeed. The same holds for any List
 * passed to the list setters. The four nested classes below already implement Serializable.
 */
public class RoomStateInfo implements Serializable {
    /**
     * Primitive numeric fields like this one read 0 when never set, which callers cannot tell
     * apart from a real zero. WatchLiveTask keeps its own id as a String, so the two ids are not
     * directly comparable.
     */
    private long id;
    private long in_room;
    private String avatar;
    private String nickname;
    private String gender;
    /**
     * live_level and live_next_level are ints, but live_level_percent is a String. Any progress
     * math on it needs parsing, and a missing value arrives as null rather than 0.
     */
    private int live_level;
    private int live_next_level;
    private String live_level_percent;
    /**
     * Read through two getters, isIs_fav and is_fav, which both return this same field. setIs_fav
     * is its only writer.
     */
    private boolean is_fav;
    /**
     * Income is a long, while the separate show_income further down is an int. The two are set and
     * read independently.
     */
    private long income;
    /**
     * Nested objects such as this one stay null until set, so readers must null-check before
     * dereferencing.
     */
    private Vip_data vip_data;
    private Ward_data ward_data;
    private String room_cover;
    private String room_enter_cover;
    private String room_background;
    private RoomAnnounce room_ann;
    /**
     * Declared as ArrayList rather than List in the field and in both accessors, so the setter
     * accepts only an ArrayList. room_icon_list below follows the same pattern.
     */
    private ArrayList<RoomMsgHistory> room_msg_history = new ArrayList<>();
    private ArrayList<RoomIcon> room_icon_list = new ArrayList<>();
    private String room_road;
    private int room_show_in; // 进场秀开关
    private String room_speaker; // 喇叭消息
    /**
     * Held as text, so it must be parsed before any comparison with a clock value. A null or
     * unparsable value has to be handled by the caller.
     */
    private String room_speaker_end_in; // 喇叭有效期末尾时间戳

    private int room_talk_state; // 自己的禁言状态
    private String room_chat_type;
    private String room_chat_server; // websocket链接地址
    private int show_income;
    private String room_type;
    private String room_title;
    /**
     * Typed as List, unlike the ArrayList-typed history and icon fields, so any List
     * implementation can be set. The setter replaces the initial empty list rather than merging
     * into it.
     */
    private List<String> room_chat_topic = new ArrayList<>();
    private String room_notice;
    /**
     * The full play and push URLs sit alongside the prefix and suffix pieces further down. This
     * class never builds one from the other, so the two sets can disagree.
     */
    private String live_flv_url;
    private String live_play_url;
    private String live_push_url;
    /**
     * stream_id and room_stream_id are independent strings; nothing here links or checks them
     * against each other.
     */
    private String stream_id;
    private String room_stream_id;
    private int queue;
    private String room_lock;
    /**
     * Counts are kept as Strings, so they can be shown as-is but need parsing before any
     * arithmetic.
     */
    private String like_count;
    private String view_count;
    private String talk_video;
    /**
     * Field and accessors are named limo, while the type is RoomDriveCar.
     */
    private RoomDriveCar limo;
    private String room_show_check_in;
    private List<String> tag = new ArrayList<>();
    private String show_tag;
    private String show_pk;
    /**
     * show_pk is text and pk_info is an object, and nothing keeps them consistent. pk_info may be
     * null whatever show_pk holds.
     */
    private PKInfo pk_info;
    private String show_room_exp;
    private String show_room_rank;
    private String room_rank;
    private String room_exp_text;

    private List<String> rank_config = new ArrayList<>();

    private User user;

    /**
     * wish and show_wish are stored independently in the same way: wish can be null even when
     * show_wish is non-zero.
     */
    private Wish wish;
    private int show_wish;

    /**
     * The ball_* values are set and read independently. ball_percent is a plain int with no range
     * check, so any clamping to a percentage range falls to the caller.
     */
    private int ball_percent; // 球形进度条百分比
    private int ball_type; // 球形进度条拖拽特效类型
    private String ball_dragon_img; // 龙图片
    private String ball_wave_img; // 浪图片
    private String ball_flash_img; // 闪电图片
    private String fans_club_name;
    private int fans_club_count;
    private int show_club;

    /**
     * An int rather than a boolean, so membership is tested by comparing values, and it reads 0
     * when never set.
     */
    private int fans_club_isJoin; // 是否加入粉丝团
    private String room_server;
    /**
     * Prefix and suffix pieces for push and play, plus an audio suffix with no matching prefix
     * field. Joining them into a URL is left to callers.
     */
    private String live_push_prefix;
    private String live_push_suffix;
    private String live_play_prefix;
    private String live_play_suffix;
    private String live_audio_suffix;

    /**
     * live_play_type, live_pk_talk_type and is_pk_star are free-form strings; no allowed values
     * are enforced here.
     */
    private String live_play_type;
    private String live_pk_talk_type;
    private String is_pk_star;
    private LuckyStar lucky_star;
    private GreetingInfo greeting_info;
    private String city;
    private String distance_text;
    private String room_in_content;
    private SendFreeGiftGuide send_free_gift_guide;
    private WatchLiveTask watch_live_task;
    /**
     * A String rather than a boolean or an int switch, so checks against it compare text and must
     * allow for null.
     */
    private String is_live;

    /**
     * From here on, each accessor in this file reads or writes exactly one field, with no
     * validation, copying or null handling.
     */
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

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getLive_level() {
        return live_level;
    }

    public void setLive_level(int live_level) {
        this.live_level = live_level;
    }

    public int getLive_next_level() {
        return live_next_level;
    }

    public void setLive_next_level(int live_next_level) {
        this.live_next_level = live_next_level;
    }

    public String getLive_level_percent() {
        return live_level_percent;
    }

    public void setLive_level_percent(String live_level_percent) {
        this.live_level_percent = live_level_percent;
    }

    /**
     * Returns the same value as is_fav(). Because one field has two getters, renaming or retyping
     * the field affects both.
     */
    public boolean isIs_fav() {
        return is_fav;
    }

    public long getIn_room() {
        return in_room;
    }

    public void setIn_room(long in_room) {
        this.in_room = in_room;
    }

    public boolean is_fav() {
        return is_fav;
    }

    public void setIs_fav(boolean is_fav) {
        this.is_fav = is_fav;
    }

    public long getIncome() {
        return income;
    }

    public void setIncome(long income) {
        this.income = income;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Vip_data getVip_data() {
        return vip_data;
    }

    public void setVip_data(Vip_data vip_data) {
        this.vip_data = vip_data;
    }

    public Ward_data getWard_data() {
        return ward_data;
    }

    public void setWard_data(Ward_data ward_data) {
        this.ward_data = ward_data;
    }

    public String getRoom_cover() {
        return room_cover;
    }

    public void setRoom_cover(String room_cover) {
        this.room_cover = room_cover;
    }

    public String getRoom_enter_cover() {
        return room_enter_cover;
    }

    public void setRoom_enter_cover(String room_enter_cover) {
        this.room_enter_cover = room_enter_cover;
    }

    public String getRoom_background() {
        return room_background;
    }

    public void setRoom_background(String room_background) {
        this.room_background = room_background;
    }

    public RoomAnnounce getRoom_ann() {
        return room_ann;
    }

    public void setRoom_ann(RoomAnnounce room_ann) {
        this.room_ann = room_ann;
    }

    /**
     * Returns the stored list itself, so adding to or clearing the result changes this object's
     * state directly.
     */
    public ArrayList<RoomMsgHistory> getRoom_msg_history() {
        return room_msg_history;
    }

    /**
     * Replaces the reference outright. Passing null makes the getter return null instead of the
     * empty default.
     */
    public void setRoom_msg_history(ArrayList<RoomMsgHistory> room_msg_history) {
        this.room_msg_history = room_msg_history;
    }

    public ArrayList<RoomIcon> getRoom_icon_list() {
        return room_icon_list;
    }

    public void setRoom_icon_list(ArrayList<RoomIcon> room_icon_list) {
        this.room_icon_list = room_icon_list;
    }

    public String getRoom_road() {
        return room_road;
    }

    public void setRoom_road(String room_road) {
        this.room_road = room_road;
    }

    public int getRoom_show_in() {
        return room_show_in;
    }

    public void setRoom_show_in(int room_show_in) {
        this.room_show_in = room_show_in;
    }

    public String getRoom_speaker() {
        return room_speaker;
    }

    public void setRoom_speaker(String room_speaker) {
        this.room_speaker = room_speaker;
    }

    public String getRoom_speaker_end_in() {
        return room_speaker_end_in;
    }

    public void setRoom_speaker_end_in(String room_speaker_end_in) {
        this.room_speaker_end_in = room_speaker_end_in;
    }

    public int getRoom_talk_state() {
        return room_talk_state;
    }

    public void setRoom_talk_state(int room_talk_state) {
        this.room_talk_state = room_talk_state;
    }

    public String getRoom_chat_type() {
        return room_chat_type;
    }

    public void setRoom_chat_type(String room_chat_type) {
        this.room_chat_type = room_chat_type;
    }

    public String getRoom_chat_server() {
        return room_chat_server;
    }

    public void setRoom_chat_server(String room_chat_server) {
        this.room_chat_server = room_chat_server;
    }

    public int getShow_income() {
        return show_income;
    }

    public void setShow_income(int show_income) {
        this.show_income = show_income;
    }

    public String getRoom_type() {
        return room_type;
    }

    public void setRoom_type(String room_type) {
        this.room_type = room_type;
    }

    public String getRoom_title() {
        return room_title;
    }

    public void setRoom_title(String room_title) {
        this.room_title = room_title;
    }

    /**
     * Like the history getter, this hands out the live list rather than a copy. The tag and
     * rank_config getters below do the same.
     */
    public List<String> getRoom_chat_topic() {
        return room_chat_topic;
    }

    public void setRoom_chat_topic(List<String> room_chat_topic) {
        this.room_chat_topic = room_chat_topic;
    }

    public String getRoom_notice() {
        return room_notice;
    }

    public void setRoom_notice(String room_notice) {
        this.room_notice = room_notice;
    }

    public String getLive_flv_url() {
        return live_flv_url;
    }

    public void setLive_flv_url(String live_flv_url) {
        this.live_flv_url = live_flv_url;
    }

    public String getLive_play_url() {
        return live_play_url;
    }

    public void setLive_play_url(String live_play_url) {
        this.live_play_url = live_play_url;
    }

    public String getLive_push_url() {
        return live_push_url;
    }

    public void setLive_push_url(String live_push_url) {
        this.live_push_url = live_push_url;
    }

    public String getStream_id() {
        return stream_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public String getRoom_stream_id() {
        return room_stream_id;
    }

    public void setRoom_stream_id(String room_stream_id) {
        this.room_stream_id = room_stream_id;
    }

    public int getQueue() {
        return queue;
    }

    public void setQueue(int queue) {
        this.queue = queue;
    }

    public String getRoom_lock() {
        return room_lock;
    }

    public void setRoom_lock(String room_lock) {
        this.room_lock = room_lock;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getView_count() {
        return view_count;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    public String getTalk_video() {
        return talk_video;
    }

    public void setTalk_video(String talk_video) {
        this.talk_video = talk_video;
    }

    public RoomDriveCar getLimo() {
        return limo;
    }

    public void setLimo(RoomDriveCar limo) {
        this.limo = limo;
    }

    public String getRoom_show_check_in() {
        return room_show_check_in;
    }

    public void setRoom_show_check_in(String room_show_check_in) {
        this.room_show_check_in = room_show_check_in;
    }

    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public String getShow_tag() {
        return show_tag;
    }

    public void setShow_tag(String show_tag) {
        this.show_tag = show_tag;
    }

    public String getShow_pk() {
        return show_pk;
    }

    public void setShow_pk(String show_pk) {
        this.show_pk = show_pk;
    }

    public PKInfo getPk_info() {
        return pk_info;
    }

    public void setPk_info(PKInfo pk_info) {
        this.pk_info = pk_info;
    }

    public List<String> getRank_config() {
        return rank_config;
    }

    public void setRank_config(List<String> rank_config) {
        this.rank_config = rank_config;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Wish getWish() {
        return wish;
    }

    public void setWish(Wish wish) {
        this.wish = wish;
    }

    public int getShow_wish() {
        return show_wish;
    }

    public void setShow_wish(int show_wish) {
        this.show_wish = show_wish;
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

    public String getBall_flash_img() {
        return ball_flash_img;
    }

    public void setBall_flash_img(String ball_flash_img) {
        this.ball_flash_img = ball_flash_img;
    }

    public String getFans_club_name() {
        return fans_club_name;
    }

    public void setFans_club_name(String fans_club_name) {
        this.fans_club_name = fans_club_name;
    }

    public int getFans_club_count() {
        return fans_club_count;
    }

    public void setFans_club_count(int fans_club_count) {
        this.fans_club_count = fans_club_count;
    }

    public int getShow_club() {
        return show_club;
    }

    public void setShow_club(int show_club) {
        this.show_club = show_club;
    }

    public int getFans_club_isJoin() {
        return fans_club_isJoin;
    }

    public void setFans_club_isJoin(int fans_club_isJoin) {
        this.fans_club_isJoin = fans_club_isJoin;
    }

    public String getRoom_server() {
        return room_server;
    }

    public void setRoom_server(String room_server) {
        this.room_server = room_server;
    }

    public String getLive_push_prefix() {
        return live_push_prefix;
    }

    public void setLive_push_prefix(String live_push_prefix) {
        this.live_push_prefix = live_push_prefix;
    }

    public String getLive_push_suffix() {
        return live_push_suffix;
    }

    public void setLive_push_suffix(String live_push_suffix) {
        this.live_push_suffix = live_push_suffix;
    }

    public String getLive_play_prefix() {
        return live_play_prefix;
    }

    public void setLive_play_prefix(String live_play_prefix) {
        this.live_play_prefix = live_play_prefix;
    }

    public String getLive_play_suffix() {
        return live_play_suffix;
    }

    public void setLive_play_suffix(String live_play_suffix) {
        this.live_play_suffix = live_play_suffix;
    }

    public String getLive_audio_suffix() {
        return live_audio_suffix;
    }

    public void setLive_audio_suffix(String live_audio_suffix) {
        this.live_audio_suffix = live_audio_suffix;
    }

    public String getLive_play_type() {
        return live_play_type;
    }

    public void setLive_play_type(String live_play_type) {
        this.live_play_type = live_play_type;
    }

    public String getLive_pk_talk_type() {
        return live_pk_talk_type;
    }

    public void setLive_pk_talk_type(String live_pk_talk_type) {
        this.live_pk_talk_type = live_pk_talk_type;
    }

    public String getIs_pk_star() {
        return is_pk_star;
    }

    public void setIs_pk_star(String is_pk_star) {
        this.is_pk_star = is_pk_star;
    }

    public LuckyStar getLucky_star() {
        return lucky_star;
    }

    public void setLucky_star(LuckyStar lucky_star) {
        this.lucky_star = lucky_star;
    }

    public GreetingInfo getGreeting_info() {
        return greeting_info;
    }

    public void setGreeting_info(GreetingInfo greeting_info) {
        this.greeting_info = greeting_info;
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

    public String getRoom_in_content() {
        return room_in_content;
    }

    public void setRoom_in_content(String room_in_content) {
        this.room_in_content = room_in_content;
    }

    public SendFreeGiftGuide getSend_free_gift_guide() {
        return send_free_gift_guide;
    }

    public void setSend_free_gift_guide(SendFreeGiftGuide send_free_gift_guide) {
        this.send_free_gift_guide = send_free_gift_guide;
    }

    public WatchLiveTask getWatch_live_task() {
        return watch_live_task;
    }

    public void setWatch_live_task(WatchLiveTask watch_live_task) {
        this.watch_live_task = watch_live_task;
    }

    public String getIs_live() {
        return is_live;
    }

    public void setIs_live(String is_live) {
        this.is_live = is_live;
    }

    /**
     * Holds a state string and two string lists. Unlike the outer class, its lists are not
     * initialised and read as null until set.
     */
    public static class GreetingInfo implements Serializable {
        private String state;
        private List<String> greeting_common;
        private List<String> greeting_list;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public List<String> getGreeting_common() {
            return greeting_common;
        }

        public void setGreeting_common(List<String> greeting_common) {
            this.greeting_common = greeting_common;
        }

        public List<String> getGreeting_list() {
            return greeting_list;
        }

        public void setGreeting_list(List<String> greeting_list) {
            this.greeting_list = greeting_list;
        }
    }

    /**
     * Shares six field names with SendFreeGiftGuide (luck, gift_id, icon, intro, intro_small and
     * is_show), but the two are unrelated types. Code handling both must treat them separately.
     */
    public static class LuckyStar implements Serializable {
        private String luck;
        private String gift_id;
        private String icon;
        private String intro;
        private String intro_small;
        /**
         * An int switch that reads 0 when never set.
         */
        private int is_show;

        public String getGift_id() {
            return gift_id;
        }

        public void setGift_id(String gift_id) {
            this.gift_id = gift_id;
        }

        public String getLuck() {
            return luck;
        }

        public void setLuck(String luck) {
            this.luck = luck;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getIntro_small() {
            return intro_small;
        }

        public void setIntro_small(String intro_small) {
            this.intro_small = intro_small;
        }

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }
    }

    /**
     * Has the same fields as LuckyStar plus display_time, a long that is 0 when never set.
     */
    public static class SendFreeGiftGuide implements Serializable {
        private String gift_id;
        private String icon;
        private String intro;
        private String intro_small;
        private int is_show; // 是否弹出
        private String luck; // 幸运等级
        private long display_time; // 关闭时间

        public String getGift_id() {
            return gift_id;
        }

        public void setGift_id(String gift_id) {
            this.gift_id = gift_id;
        }

        public String getLuck() {
            return luck;
        }

        public void setLuck(String luck) {
            this.luck = luck;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getIntro_small() {
            return intro_small;
        }

        public void setIntro_small(String intro_small) {
            this.intro_small = intro_small;
        }

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public long getDisplay_time() {
            return display_time;
        }

        public void setDisplay_time(long display_time) {
            this.display_time = display_time;
        }
    }

    /**
     * Keeps the target and the user's count as the ints type_number and user_current_number, and
     * completion separately as the String is_finish. The class never compares them: with
     * type_number 60 and user_current_number 60, is_finish still holds whatever was last set.
     */
    public static class WatchLiveTask implements Serializable {

        /**
         * A String id, unlike the outer class's long id.
         */
        private String id;
        private String is_finish;
        private int type_number;//多少秒完成任务
        private int user_current_number;//当前用户计时
        private String prize_icon;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIs_finish() {
            return is_finish;
        }

        public void setIs_finish(String is_finish) {
            this.is_finish = is_finish;
        }

        public int getType_number() {
            return type_number;
        }

        public void setType_number(int type_number) {
            this.type_number = type_number;
        }

        public int getUser_current_number() {
            return user_current_number;
        }

        public void setUser_current_number(int user_current_number) {
            this.user_current_number = user_current_number;
        }

        public String getPrize_icon() {
            return prize_icon;
        }

        public void setPrize_icon(String prize_icon) {
            this.prize_icon = prize_icon;
        }
    }

}
