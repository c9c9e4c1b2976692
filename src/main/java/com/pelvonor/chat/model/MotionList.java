/*
 * Carries a list of MotionItem entries parsed from server JSON, each holding length, id and cover
 * as text.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class MotionList implements Serializable {
    private List<MotionItem> motion_list;

    public List<MotionItem> getMotion_list() {
        return motion_list;
    }

    public void setMotion_list(List<MotionItem> motion_list) {
        this.motion_list = motion_list;
    }

    /**
     * Matches the JSON key of motion_list, so callers can use it as that list's key.
     */
    public static final String REQUEST_CODE = "motion_list";

    public static class MotionItem implements Serializable {
        private String length;
        /**
         * Unlike GiftSendList.GiftItem, the id here is a String, so it is compared as text.
         */
        private String id;
        private String cover;

        public String getLength() {
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
