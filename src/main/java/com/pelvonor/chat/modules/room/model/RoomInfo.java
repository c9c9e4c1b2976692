package com.pelvonor.chat.modules.room.model;

import java.io.Serializable;

/**
 * A change to one room setting pushed to the room: key names the setting (room_pwd, room_title,
 * room_notice, ...) and value its new value.
 */
public class RoomInfo implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
