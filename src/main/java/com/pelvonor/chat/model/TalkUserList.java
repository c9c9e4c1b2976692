/*
 * Bundles seat entries in seat_list_data, two TalkUser lists (talk_user and want_talk_user) with
 * separate counts, plus stream, mute, video and game-state markers. The three nested classes are
 * static and Serializable and only hold data. SeatData nests its own User type with a few fields,
 * while TalkUser carries a fuller profile. Every accessor stores or returns values as-is, so lists
 * and nested objects are shared, not copied.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class TalkUserList implements Serializable {
    /**
     * want_talk_user_count is stored apart from want_talk_user, and nothing keeps it equal to that
     * list's size; for example, a count of 3 can sit beside a null list.
     */
    private int want_talk_user_count;
    private List<SeatData> seat_list_data;
    /**
     * talk_user and want_talk_user hold the same TalkUser type, so moving an entry between them
     * needs no conversion.
     */
    private List<TalkUser> talk_user;
    /**
     * queue is a bare int with no named values in this class; its meaning comes from the code that
     * sets and reads it.
     */
    private int queue;
    private List<TalkUser> want_talk_user;
    /**
     * This top-level stream_id is separate from SeatData.stream_id on each seat; setting one does
     * not change the other.
     */
    private String stream_id;
    private int master_online;
    /**
     * talk_user_count is likewise independent of talk_user's size.
     */
    private int talk_user_count;
    private String master_video;
    private String owner_mute;
    /**
     * user_game_state also exists on each SeatData, and the two copies are independent fields.
     */
    private String user_game_state;

    public String getMaster_video() {
        return master_video;
    }

    public void setMaster_video(String master_video) {
        this.master_video = master_video;
    }

    public String getOwner_mute() {
        return owner_mute;
    }

    public void setOwner_mute(String owner_mute) {
        this.owner_mute = owner_mute;
    }

    public String getUser_game_state() {
        return user_game_state;
    }

    public void setUser_game_state(String user_game_state) {
        this.user_game_state = user_game_state;
    }

    public int getWant_talk_user_count() {
        return want_talk_user_count;
    }

    public void setWant_talk_user_count(int want_talk_user_count) {
        this.want_talk_user_count = want_talk_user_count;
    }

    public List<SeatData> getSeat_list_data() {
        return seat_list_data;
    }

    public void setSeat_list_data(List<SeatData> seat_list_data) {
        this.seat_list_data = seat_list_data;
    }

    public List<TalkUser> getTalk_user() {
        return talk_user;
    }

    public void setTalk_user(List<TalkUser> talk_user) {
        this.talk_user = talk_user;
    }

    public int getQueue() {
        return queue;
    }

    public void setQueue(int queue) {
        this.queue = queue;
    }

    public List<TalkUser> getWant_talk_user() {
        return want_talk_user;
    }

    public void setWant_talk_user(List<TalkUser> want_talk_user) {
        this.want_talk_user = want_talk_user;
    }

    public String getStream_id() {
        return stream_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public int getMaster_online() {
        return master_online;
    }

    public void setMaster_online(int master_online) {
        this.master_online = master_online;
    }

    public int getTalk_user_count() {
        return talk_user_count;
    }

    public void setTalk_user_count(int talk_user_count) {
        this.talk_user_count = talk_user_count;
    }

    /**
     * One seat entry: seat number, mute, close and video markers as ints, the occupant's uid and
     * optional nested user, plus cap_ values kept as text.
     */
    public static class SeatData implements Serializable {
        /**
         * uid here is a long while the nested User.uid is an int, so a value above 2147483647 fits
         * here but would overflow if cast into User.uid; nothing keeps the two equal.
         */
        private long uid;
        private int seat;
        private int mute;
        private int close;
        private String stream_id;
        private int video;
        /**
         * The simple name User resolves to the nested SeatData.User, not to any top-level User
         * class, because member types shadow package types inside this class body.
         */
        private User user;
        private String cap_figure_state;
        private String cap_state;
        /**
         * cap_figure_num is a String, so any arithmetic on it needs parsing in the caller.
         */
        private String cap_figure_num;
        private String user_game_state;

        public String getCap_figure_state() {
            return cap_figure_state;
        }

        public void setCap_figure_state(String cap_figure_state) {
            this.cap_figure_state = cap_figure_state;
        }

        public String getCap_state() {
            return cap_state;
        }

        public void setCap_state(String cap_state) {
            this.cap_state = cap_state;
        }

        public String getCap_figure_num() {
            return cap_figure_num;
        }

        public void setCap_figure_num(String cap_figure_num) {
            this.cap_figure_num = cap_figure_num;
        }

        public String getUser_game_state() {
            return user_game_state;
        }

        public void setUser_game_state(String user_game_state) {
            this.user_game_state = user_game_state;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public int getSeat() {
            return seat;
        }

        public void setSeat(int seat) {
            this.seat = seat;
        }

        public int getMute() {
            return mute;
        }

        public void setMute(int mute) {
            this.mute = mute;
        }

        public int getClose() {
            return close;
        }

        public void setClose(int close) {
            this.close = close;
        }

        public String getStream_id() {
            return stream_id;
        }

        public void setStream_id(String stream_id) {
            this.stream_id = stream_id;
        }

        public int getVideo() {
            return video;
        }

        public void setVideo(int video) {
            this.video = video;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        /**
         * Holds only avatar, nickname, uid, gender and a Ward_data reference, which stays null
         * when never set.
         */
        public static class User implements Serializable {
            private String avatar;
            /**
             * Serializing a seat walks into ward_data, so its class must implement Serializable or
             * Java serialization throws NotSerializableException.
             */
            private Ward_data ward_data;
            private String nickname;
            private int uid;
            private int gender;

            public int getGender() {
                return gender;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public Ward_data getWard_data() {
                return ward_data;
            }

            public void setWard_data(Ward_data ward_data) {
                this.ward_data = ward_data;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }
        }
    }

    /**
     * Entry type of both talk_user and want_talk_user, so an entry carries the same fields
     * whichever list holds it.
     */
    public static class TalkUser implements Serializable {
        private String avatar;
        private String nickname;
        /**
         * id and uid are separate longs with no link kept between them; callers choose which one
         * identifies the user.
         */
        private long id;
        private long uid;
        /**
         * club_level is a String, while live_level and wealth_level are ints.
         */
        private String club_level;
        private Vip_data vip_data;
        private int gender;
        /**
         * age is a String here, unlike Room_User_Info.age, which is an int.
         */
        private String age;
        private int live_level;
        private int wealth_level;
        private String club_name;
        private String sign;
        /**
         * is_fav is an int here, while Room_User_Info.is_fav is a boolean.
         */
        private int is_fav;
        private Ward_data ward_data;

        public Ward_data getWard_data() {
            return ward_data;
        }

        public void setWard_data(Ward_data ward_data) {
            this.ward_data = ward_data;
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

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public String getClub_level() {
            return club_level;
        }

        public void setClub_level(String club_level) {
            this.club_level = club_level;
        }

        public Vip_data getVip_data() {
            return vip_data;
        }

        public void setVip_data(Vip_data vip_data) {
            this.vip_data = vip_data;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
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

        public String getClub_name() {
            return club_name;
        }

        public void setClub_name(String club_name) {
            this.club_name = club_name;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public int getIs_fav() {
            return is_fav;
        }

        public void setIs_fav(int is_fav) {
            this.is_fav = is_fav;
        }
    }
}
