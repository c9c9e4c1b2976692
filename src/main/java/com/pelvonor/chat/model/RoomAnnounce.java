package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class RoomAnnounce implements Serializable {
    private String content;
    private String formatted_content;
    private String font_color;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFormatted_content() {
        return formatted_content;
    }

    public void setFormatted_content(String formatted_content) {
        this.formatted_content = formatted_content;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }
}
