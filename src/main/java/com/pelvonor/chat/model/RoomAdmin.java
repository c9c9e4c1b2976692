/*
 * Wraps the room_admin list of User. The list starts empty, so getRoom_admin is non-null unless it
 * is set to null.
 */
package com.pelvonor.chat.model;

import java.util.ArrayList;
import java.util.List;

public class RoomAdmin {
    private List<User> room_admin = new ArrayList<User>();

    public List<User> getRoom_admin() {
        return room_admin;
    }

    public void setRoom_admin(List<User> room_admin) {
        this.room_admin = room_admin;
    }
}
