/*
 * Holds a dating feed list parsed from server JSON together with an int next_time. Each ListBean
 * entry keeps every key as text, so uid, in_room and distance_text reach callers unparsed.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class IndexDating implements Serializable {
    /**
     * An int, so a response without next_time reads as 0 rather than null.
     */
    private int next_time;
    private List<ListBean> list;

    public int getNext_time() {
        return next_time;
    }

    public void setNext_time(int next_time) {
        this.next_time = next_time;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Has the same seven fields as IndexNear.ListBean but is a separate type, so instances of one
     * cannot be passed where the other is expected.
     */
    public static class ListBean implements Serializable {
        private String room_enter_cover;
        private String uid;
        private String home_play_url;
        private String avatar;
        /**
         * A String, not a boolean: callers must compare it as text, and a missing key gives null.
         */
        private String in_room;
        private String room_cover;
        private String distance_text;

        public String getRoom_enter_cover() {
            return room_enter_cover;
        }

        public void setRoom_enter_cover(String room_enter_cover) {
            this.room_enter_cover = room_enter_cover;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getHome_play_url() {
            return home_play_url;
        }

        public void setHome_play_url(String home_play_url) {
            this.home_play_url = home_play_url;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getIn_room() {
            return in_room;
        }

        public void setIn_room(String in_room) {
            this.in_room = in_room;
        }

        public String getRoom_cover() {
            return room_cover;
        }

        public void setRoom_cover(String room_cover) {
            this.room_cover = room_cover;
        }

        public String getDistance_text() {
            return distance_text;
        }

        public void setDistance_text(String distance_text) {
            this.distance_text = distance_text;
        }
    }
}
