package com.pelvonor.chat.modules.chatroom.model;

/**
 * One role badge of a room message's sender (the "role_ext" array of the message's user, e.g. an
 * admin or guard tag): the badge key, the text it shows and the badge colour.
 */
public class RoleExt {
    private String type;
    private String text;
    private String color;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
