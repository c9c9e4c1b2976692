package com.pelvonor.chat.modules.room.model;

/**
 * One change of a room's settings, as the room_info room message carries it: which setting
 * (key, e.g. "room_pwd", "remove_room_pwd") and its new value.
 */
public class RoomInfo {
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
