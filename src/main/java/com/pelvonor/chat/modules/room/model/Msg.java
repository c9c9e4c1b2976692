package com.pelvonor.chat.modules.room.model;

import java.io.Serializable;
import java.util.List;

/**
 * The "msg" of a room switching between live and voice: data.user is the room's new state (type,
 * owner and chat topics), data.view_count its audience count.
 */
public class Msg implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private UserBean user;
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

        public static class UserBean implements Serializable {
            private String id;
            private String nickname;
            private String room_type;
            private List<String> room_chat_topic;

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
