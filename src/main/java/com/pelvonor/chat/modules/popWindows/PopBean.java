package com.pelvonor.chat.modules.popWindows;

import java.io.Serializable;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class PopBean implements Serializable {
    private String broad_cast;
    private String list;
    private String to_uid;
    private String from_uid;
    public int is_show;
    public int auto_hidden;
    public String pop_position;
    private String icon;
    private String label;
    private String msg_id;
    private String title;
    private String button;
    private String text;

    public String getBroad_cast() {
        return broad_cast;
    }

    public void setBroad_cast(String broad_cast) {
        this.broad_cast = broad_cast;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }

    public String getFrom_uid() {
        return from_uid;
    }

    public void setFrom_uid(String from_uid) {
        this.from_uid = from_uid;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
