/*
 * Describes a turntable screen: a diamond value, rule text, PrizeType groups each with a
 * diamond_num and its Prize list, history lines and a WA block. Fields are public and read or
 * written directly, so nothing guards against null lists.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class TurntableModel implements Serializable {
    /**
     * A long here, while WA.diamond is a String; the two come from different keys and nothing
     * keeps them in step.
     */
    public long diamond;
    public String rule;
    public List<PrizeType> prize_type_list;
    public List<HistoryListBean> history_list;
    public WA wa;

    public static class HistoryListBean implements Serializable {
        public String avatar;
        public String content;
    }

    public static class Prize implements Serializable {
        public String name;
        public String pic;
        /**
         * number is private with accessors, while name, pic, type and num_text are public fields,
         * so callers can reach name and pic either way.
         */
        private String number;
        public String type;
        public String num_text;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }

    public static class PrizeType implements Serializable {
        public long diamond_num;
        public List<Prize> prize_list;
        public String diamond_num_text;
        public String selected;
        public String type;
    }

    public static class WA implements Serializable {
        public String id;
        public String diamond;
    }
}
