/*
 * Nested data bean: a Msg holds one DataBean, which holds the owner's UserBean and the view count,
 * so readers go through getData().getUser() to reach the room type and topics.
 */
package com.pelvonor.chat.modules.room.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A room's switch between live and voice (the "msg" of room/start-live, the data of the
 * room_start_live and room_end_live room messages): the room owner with the new room type and
 * chat topics, and the room's view count.
 */
public class Msg {
    /**
     * Stays null unless setData is called or a parser fills it, so readers check it before
     * reaching the user or the view count.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private UserBean user;
        /**
         * Kept as a String, so any arithmetic on the count needs the caller to parse it first.
         */
        private String view_count;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public String getView_count() {
            return view_count;
        }

        public void setView_count(String view_count) {
            this.view_count = view_count;
        }

        public static class UserBean {
            private String id;
            private String nickname;
            private String room_type;
            /**
             * Starts as an empty list, so a message with no topics reads as empty rather than
             * null, unless setRoom_chat_topic is handed null.
             */
            private List<String> room_chat_topic = new ArrayList<>();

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

            public String getRoom_type() {
                return room_type;
            }

            public void setRoom_type(String room_type) {
                this.room_type = room_type;
            }

            public List<String> getRoom_chat_topic() {
                return room_chat_topic;
            }

            public void setRoom_chat_topic(List<String> room_chat_topic) {
                this.room_chat_topic = room_chat_topic;
            }
        }
    }
}
