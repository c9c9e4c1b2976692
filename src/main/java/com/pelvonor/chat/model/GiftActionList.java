/*
 * Wraps room_activity, a list of RoomActivityBean entries that each hold an icon, title, url and
 * custom.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class GiftActionList implements Serializable {
    /**
     * Null until setRoom_activity runs, and the getter returns the stored list itself.
     */
    private List<RoomActivityBean> room_activity;

    public List<RoomActivityBean> getRoom_activity() {
        return room_activity;
    }

    public void setRoom_activity(List<RoomActivityBean> room_activity) {
        this.room_activity = room_activity;
    }

    public static class RoomActivityBean implements Serializable {
        private String icon;
        private String title;
        /**
         * Null until set. It is an object rather than a string, so Java serialization of a
         * RoomActivityBean also writes it, and its type must therefore be Serializable as well.
         */
        private Custom custom;
        private String url;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Custom getCustom() {
            return custom;
        }

        public void setCustom(Custom custom) {
            this.custom = custom;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
