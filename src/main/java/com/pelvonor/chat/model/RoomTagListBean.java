package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class RoomTagListBean implements Serializable {
    private List<RoomTagBean> room_tag_list;

    public List<RoomTagBean> getRoom_tag_list() {
        return room_tag_list;
    }

    public void setRoom_tag_list(List<RoomTagBean> room_tag_list) {
        this.room_tag_list = room_tag_list;
    }

    public static class RoomTagBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
