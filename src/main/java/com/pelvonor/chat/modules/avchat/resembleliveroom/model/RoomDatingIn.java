/*
 * Holds the detail record of a live room as a flat, mutable bean. Top-level fields cover identity,
 * stream addresses, levels, display switches and fan-club data, and reference fields hold nested
 * bean types for guard data, the host user, rank configuration and a lucky-star entry. Each field
 * is private and paired with a plain getter and setter, with no constructor logic, validation or
 * derived values, so whatever a caller sets comes back unchanged. Values that look numeric, such
 * as counts, levels and percentages, are mostly Strings that callers must parse themselves; only
 * the ball fields and LuckyStar.is_show are ints. Reference fields start as null and int fields as
 * 0 until a setter runs.
 */
package com.pelvonor.chat.modules.avchat.resembleliveroom.model;

import com.pelvonor.chat.model.RoomAnnounce;
import com.pelvonor.chat.model.RoomIcon;
import com.pelvonor.chat.model.Wish;

import java.util.ArrayList;
import java.util.List;

//直播间  详情
public class RoomDatingIn {
    /**
     * id and room_id are separate fields with no code linking them, so setting one leaves the
     * other as it was, and a caller has to read the one it means.
     */
    private String id;
    /**
     * These top-level nickname and avatar values are stored apart from the ones inside the
     * UserBean held by user, so updating one pair never changes the other.
     */
    private String nickname;
    private String avatar;
    private String gender;
    private String dating_chat_server;
    /**
     * Flag-like values such as is_fav are Strings, not booleans, so a caller compares text and has
     * to allow for null when the field was never set.
     */
    private String is_fav;
    private String live_flv_url;
    /**
     * live_level, live_level_percent and live_next_level are all Strings, and nothing here
     * converts or checks them. A percent such as "45" must be parsed by the caller, and a
     * non-numeric value passes through untouched.
     */
    private String live_level;
    private String live_level_percent;
    private String live_next_level;
    /**
     * Play and push addresses are held as independent prefix, suffix and full-url fields. No
     * method combines them or keeps them consistent, so changing a prefix does not update the
     * matching url.
     */
    private String live_play_prefix;
    private String live_play_suffix;
    private String live_play_url;
    private String live_push_prefix;
    private String live_push_suffix;
    private String live_push_url;
    private String room_background;
    private String room_exp_text;
    private String room_rank;
    private String room_server;
    private String room_talk_state;
    private String show_room_exp;
    private String show_room_rank;
    /**
     * Null until set; getWard_data returns this same instance, so edits made through it change
     * this room's ward data directly.
     */
    private WardDataBean ward_data;
    private String room_id;
    private String like_count;
    /**
     * stream_id and room_stream_id are separate fields with no code keeping them equal.
     */
    private String stream_id;
    private String room_stream_id;
    private String queue;
    private String show_tag;
    private String show_pk;
    private String talk_video;
    /**
     * Holds a nested UserBean whose own nickname and avatar are independent of the top-level ones
     * above.
     */
    private UserBean user;
    private String show_wish;
    /**
     * The Wish type comes from the shared model package, so its shape is defined outside this
     * class; the field stays null until setWish is called.
     */
    private Wish wish;
    // 粉丝俱乐部
    private String fans_club_count;
    private String fans_club_name;
    /**
     * fans_club_isJoin is a String like the other switches, so null, empty and any flag text all
     * reach the caller unchanged.
     */
    private String fans_club_isJoin;
    private String show_club;
    // 后台状态字段
    private String status;
    // 直播间标签
    private List<?> tag;
    // 直播间聊天主题
    private List<String> dating_chat_topic;

    // 直播经验排行信息
    private List<RankConfigBean> rank_config;
    /**
     * room_show_check_in is kept as text like the other show_* switches; no method here interprets
     * it.
     */
    private String room_show_check_in;

    /**
     * Declared as ArrayList rather than List, so the setter only accepts ArrayList instances, and
     * the getter returns the stored list itself rather than a copy.
     */
    private ArrayList<RoomIcon> room_icon_list;
    // 距离字段
    private String distance_text;
    private String city;
    private String sign;

    /**
     * ball_percent and ball_type are primitive ints, so an unset value reads as 0 rather than
     * null. A ball_type of 0 matches neither of the two codes named beside it.
     */
    private int ball_percent;
    private int ball_type; // 1龙 2海浪
    /**
     * Both image fields are held whatever ball_type is, and no method here chooses between them by
     * type.
     */
    private String ball_dragon_img;
    private String ball_wave_img;

    private LuckyStar lucky_star;

    /**
     * room_ann is null until setRoom_ann runs; the getter returns that same RoomAnnounce instance.
     */
    private RoomAnnounce room_ann;// 房间公告

    /**
     * Each getter returns its field exactly as stored, with no default substituted, so an unset
     * String comes back as null.
     */
    public String getId() {
        return id;
    }

    /**
     * Each setter overwrites its field with no check, so passing null clears a previously set
     * value.
     */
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDating_chat_server() {
        return dating_chat_server;
    }

    public void setDating_chat_server(String dating_chat_server) {
        this.dating_chat_server = dating_chat_server;
    }

    public String getIs_fav() {
        return is_fav;
    }

    public void setIs_fav(String is_fav) {
        this.is_fav = is_fav;
    }

    public String getLive_flv_url() {
        return live_flv_url;
    }

    public void setLive_flv_url(String live_flv_url) {
        this.live_flv_url = live_flv_url;
    }

    public String getLive_level() {
        return live_level;
    }

    public void setLive_level(String live_level) {
        this.live_level = live_level;
    }

    public String getLive_level_percent() {
        return live_level_percent;
    }

    public void setLive_level_percent(String live_level_percent) {
        this.live_level_percent = live_level_percent;
    }

    public String getLive_next_level() {
        return live_next_level;
    }

    public void setLive_next_level(String live_next_level) {
        this.live_next_level = live_next_level;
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

    public String getLive_play_url() {
        return live_play_url;
    }

    public void setLive_play_url(String live_play_url) {
        this.live_play_url = live_play_url;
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

    public String getLive_push_url() {
        return live_push_url;
    }

    public void setLive_push_url(String live_push_url) {
        this.live_push_url = live_push_url;
    }

    public String getRoom_background() {
        return room_background;
    }

    public void setRoom_background(String room_background) {
        this.room_background = room_background;
    }

    public String getRoom_exp_text() {
        return room_exp_text;
    }

    public void setRoom_exp_text(String room_exp_text) {
        this.room_exp_text = room_exp_text;
    }

    public String getRoom_rank() {
        return room_rank;
    }

    public void setRoom_rank(String room_rank) {
        this.room_rank = room_rank;
    }

    public String getRoom_server() {
        return room_server;
    }

    public void setRoom_server(String room_server) {
        this.room_server = room_server;
    }

    public String getRoom_talk_state() {
        return room_talk_state;
    }

    public void setRoom_talk_state(String room_talk_state) {
        this.room_talk_state = room_talk_state;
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

    public WardDataBean getWard_data() {
        return ward_data;
    }

    public void setWard_data(WardDataBean ward_data) {
        this.ward_data = ward_data;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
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

    public String getQueue() {
        return queue;
    }

    public void setQueue(String queue) {
        this.queue = queue;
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

    public String getTalk_video() {
        return talk_video;
    }

    public void setTalk_video(String talk_video) {
        this.talk_video = talk_video;
    }

    /**
     * Returns the stored UserBean, so a caller that edits it changes this room's user data; null
     * if setUser was never called.
     */
    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public String getShow_wish() {
        return show_wish;
    }

    public void setShow_wish(String show_wish) {
        this.show_wish = show_wish;
    }

    public Wish getWish() {
        return wish;
    }

    public void setWish(Wish wish) {
        this.wish = wish;
    }

    public String getFans_club_count() {
        return fans_club_count;
    }

    public void setFans_club_count(String fans_club_count) {
        this.fans_club_count = fans_club_count;
    }

    public String getFans_club_name() {
        return fans_club_name;
    }

    public void setFans_club_name(String fans_club_name) {
        this.fans_club_name = fans_club_name;
    }

    public String getFans_club_isJoin() {
        return fans_club_isJoin;
    }

    public void setFans_club_isJoin(String fans_club_isJoin) {
        this.fans_club_isJoin = fans_club_isJoin;
    }

    public String getShow_club() {
        return show_club;
    }

    public void setShow_club(String show_club) {
        this.show_club = show_club;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * tag is typed List<?>, so its elements can be read as Object, but nothing except null can be
     * added through this reference without a cast. The returned list is the stored one.
     */
    public List<?> getTag() {
        return tag;
    }

    /**
     * Stores the given list reference, so later changes the caller makes to that list show up here
     * as well.
     */
    public void setTag(List<?> tag) {
        this.tag = tag;
    }

    /**
     * Returns the stored list. A null result means the field was never set, which differs from an
     * empty list.
     */
    public List<String> getDating_chat_topic() {
        return dating_chat_topic;
    }

    public void setDating_chat_topic(List<String> dating_chat_topic) {
        this.dating_chat_topic = dating_chat_topic;
    }

    public List<RankConfigBean> getRank_config() {
        return rank_config;
    }

    /**
     * Keeps the caller's list reference; adding or removing RankConfigBean entries in it
     * afterwards changes what getRank_config returns.
     */
    public void setRank_config(List<RankConfigBean> rank_config) {
        this.rank_config = rank_config;
    }

    public String getRoom_show_check_in() {
        return room_show_check_in;
    }

    public void setRoom_show_check_in(String room_show_check_in) {
        this.room_show_check_in = room_show_check_in;
    }

    public ArrayList<RoomIcon> getRoom_icon_list() {
        return room_icon_list;
    }

    /**
     * Because the parameter is ArrayList, a List built by other means (for example from List.of)
     * must be copied into an ArrayList before it can be passed here.
     */
    public void setRoom_icon_list(ArrayList<RoomIcon> room_icon_list) {
        this.room_icon_list = room_icon_list;
    }

    public String getDistance_text() {
        return distance_text;
    }

    public void setDistance_text(String distance_text) {
        this.distance_text = distance_text;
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

    /**
     * There is no range check, so values below 0 or above 100 are stored and returned as given.
     */
    public int getBall_percent() {
        return ball_percent;
    }

    public void setBall_percent(int ball_percent) {
        this.ball_percent = ball_percent;
    }

    public int getBall_type() {
        return ball_type;
    }

    /**
     * Accepts any int; a value such as 3 is kept as-is even though only 1 and 2 are named.
     */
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

    /**
     * Returns null until setLucky_star has been called.
     */
    public LuckyStar getLucky_star() {
        return lucky_star;
    }

    public void setLucky_star(LuckyStar lucky_star) {
        this.lucky_star = lucky_star;
    }

    public RoomAnnounce getRoom_ann() {
        return room_ann;
    }

    public void setRoom_ann(RoomAnnounce room_ann) {
        this.room_ann = room_ann;
    }

    /**
     * A static nested class, so its instances need no enclosing RoomDatingIn and can be built on
     * their own; the outer class reaches one only through ward_data.
     */
    public static class WardDataBean {
        private String level;
        /**
         * end_at and end_day are both Strings and independent of each other; nothing derives or
         * checks one against the other.
         */
        private String end_at;
        private String end_day;
        /**
         * This fans_club_level is separate from the outer fans_club_* fields, and no code keeps
         * them in step.
         */
        private String fans_club_level;
        private String name;
        private String signin;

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

        public String getEnd_day() {
            return end_day;
        }

        public void setEnd_day(String end_day) {
            this.end_day = end_day;
        }

        public String getFans_club_level() {
            return fans_club_level;
        }

        public void setFans_club_level(String fans_club_level) {
            this.fans_club_level = fans_club_level;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSignin() {
            return signin;
        }

        public void setSignin(String signin) {
            this.signin = signin;
        }
    }

    /**
     * Static nested type for the user shown in the room; it carries its own nested PetDataBean,
     * reached through pet_data.
     */
    public static class UserBean {
        private String nickname;

        private String avatar;
        /**
         * is_stealth is text, not a boolean, so any comparison happens in the caller and must
         * handle null.
         */
        private String is_stealth;
        private PetDataBean pet_data;
        private String uid;

        /**
         * wealth_level is a String with no parsing or bounds applied here.
         */
        private String wealth_level;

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

        public String getIs_stealth() {
            return is_stealth;
        }

        public void setIs_stealth(String is_stealth) {
            this.is_stealth = is_stealth;
        }

        /**
         * Returns the stored PetDataBean instance, or null when none was set.
         */
        public PetDataBean getPet_data() {
            return pet_data;
        }

        public void setPet_data(PetDataBean pet_data) {
            this.pet_data = pet_data;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getWealth_level() {
            return wealth_level;
        }

        public void setWealth_level(String wealth_level) {
            this.wealth_level = wealth_level;
        }

        /**
         * The two picture fields are set independently, and nothing falls back from one to the
         * other when one of them is null.
         */
        public static class PetDataBean {
            private String effect_pic;
            private String effect_pic_ios;

            public String getEffect_pic() {
                return effect_pic;
            }

            public void setEffect_pic(String effect_pic) {
                this.effect_pic = effect_pic;
            }

            public String getEffect_pic_ios() {
                return effect_pic_ios;
            }

            public void setEffect_pic_ios(String effect_pic_ios) {
                this.effect_pic_ios = effect_pic_ios;
            }
        }
    }

    /**
     * Each entry carries a label, a type, a pick and a list of ChildrenBean. pick appears both
     * here and in each child, and no code links the two values.
     */
    public static class RankConfigBean {

        private String pick;
        private String type;
        private String label;
        /**
         * Null until set; the getter returns this same list, so callers share it with the bean.
         */
        private List<ChildrenBean> children;

        public String getPick() {
            return pick;
        }

        public void setPick(String pick) {
            this.pick = pick;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        /**
         * Static nested child entry inside a rank entry; instances exist independently of their
         * parent and hold no reference back to it.
         */
        public static class ChildrenBean {
            private String label;
            private String pic;
            private String name;
            private String pick;

            public String getPick() {
                return pick;
            }

            public void setPick(String pick) {
                this.pick = pick;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * is_show is an int while every other field here is a String, so an unset is_show reads as 0
     * and an unset text field reads as null.
     */
    public static class LuckyStar {

        /**
         * gift_id is stored as text; nothing here checks that it is numeric or non-empty.
         */
        private String gift_id;
        private String luck;
        private String icon;
        private String intro;
        private String intro_small;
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

        /**
         * Accepts any int without checking it, so values other than 0 and 1 are stored unchanged.
         */
        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }
    }
}
