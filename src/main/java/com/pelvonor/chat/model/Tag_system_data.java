/*
 * Carries tags two ways: tag_system_data groups Tag lists under a category string, and tag_list
 * holds Tag objects directly. The class keeps no link between the two, so the same tag can appear
 * in both or in only one.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class Tag_system_data implements Serializable {
    private List<TagSystemDataBean> tag_system_data;
    /**
     * Declared as ArrayList, unlike tag_system_data, so its setter accepts only an ArrayList.
     */
    private ArrayList<Tag> tag_list;

    public List<TagSystemDataBean> getTag_system_data() {
        return tag_system_data;
    }

    public void setTag_system_data(List<TagSystemDataBean> tag_system_data) {
        this.tag_system_data = tag_system_data;
    }

    public ArrayList<Tag> getTag_list() {
        return tag_list;
    }

    public void setTag_list(ArrayList<Tag> tag_list) {
        this.tag_list = tag_list;
    }

    public static class TagSystemDataBean implements Serializable {
        private String category;
        /**
         * Nothing checks that each Tag in list has a category equal to this bean's category, since
         * Tag keeps its own category field.
         */
        private ArrayList<Tag> list;

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public ArrayList<Tag> getList() {
            return list;
        }

        public void setList(ArrayList<Tag> list) {
            this.list = list;
        }
    }
}
