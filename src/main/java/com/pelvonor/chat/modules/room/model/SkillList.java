/*
 * Holds a list of skill entries, each carrying gift-related fields as strings, and lets an entry
 * be passed either through Java serialization or as an Android Parcel. The outer wrapper only
 * stores the list; every field of an entry, numbers included, is a String, so callers parse
 * numeric values themselves. Parcel writing and reading mirror each other field by field in one
 * fixed order.
 */
package com.pelvonor.chat.modules.room.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class SkillList implements Serializable {


    /**
     * Null until set; the setter stores the caller's list itself, so later changes to that list
     * show through the getter.
     */
    private List<SkillListBean> skill_list;

    public List<SkillListBean> getSkill_list() {
        return skill_list;
    }

    public void setSkill_list(List<SkillListBean> skill_list) {
        this.skill_list = skill_list;
    }

    /**
     * Implements both Parcelable and Serializable, so one entry type works with either mechanism;
     * the Parcel path goes through CREATOR and writeToParcel below.
     */
    public static class SkillListBean implements Parcelable,Serializable {

        private String content;
        private String gift_id;
        private String gift_num;
        private String checked_at;
        private String skill_id;
        private String gift_filename;
        private String gift_price;
        private String gift_name;
        private String count;

        /**
         * Leaves every field null; values are filled in later through the setters.
         */
        public SkillListBean() {
        }
        /**
         * Reads the nine strings in exactly the order writeToParcel writes them; reordering one
         * side without the other shifts every value into the wrong field. A null written for a
         * field reads back as null.
         */
        protected SkillListBean(Parcel in) {
            content = in.readString();
            gift_id = in.readString();
            gift_num = in.readString();
            checked_at = in.readString();
            skill_id = in.readString();
            gift_filename = in.readString();
            gift_price = in.readString();
            gift_name = in.readString();
            count = in.readString();
        }

        /**
         * Android looks up this static field by name to rebuild entries from a Parcel; newArray
         * supplies typed arrays when a whole array is unparceled.
         */
        public static final Creator<SkillListBean> CREATOR = new Creator<SkillListBean>() {
            @Override
            public SkillListBean createFromParcel(Parcel in) {
                return new SkillListBean(in);
            }

            @Override
            public SkillListBean[] newArray(int size) {
                return new SkillListBean[size];
            }
        };

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getGift_id() {
            return gift_id;
        }

        public void setGift_id(String gift_id) {
            this.gift_id = gift_id;
        }

        public String getGift_num() {
            return gift_num;
        }

        public void setGift_num(String gift_num) {
            this.gift_num = gift_num;
        }

        public String getChecked_at() {
            return checked_at;
        }

        public void setChecked_at(String checked_at) {
            this.checked_at = checked_at;
        }

        public String getSkill_id() {
            return skill_id;
        }

        public void setSkill_id(String skill_id) {
            this.skill_id = skill_id;
        }

        public String getGift_filename() {
            return gift_filename;
        }

        public void setGift_filename(String gift_filename) {
            this.gift_filename = gift_filename;
        }

        public String getGift_price() {
            return gift_price;
        }

        public void setGift_price(String gift_price) {
            this.gift_price = gift_price;
        }

        public String getGift_name() {
            return gift_name;
        }

        public void setGift_name(String gift_name) {
            this.gift_name = gift_name;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        @Override
        public int describeContents() {
            // Zero because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order must match the Parcel constructor above, from content first to count last.
            dest.writeString(content);
            dest.writeString(gift_id);
            dest.writeString(gift_num);
            dest.writeString(checked_at);
            dest.writeString(skill_id);
            dest.writeString(gift_filename);
            dest.writeString(gift_price);
            dest.writeString(gift_name);
            dest.writeString(count);
        }
    }
}
