/*
 * Holds one spin result: a diamond value, the prizes as a list of Prize, and index, an int that a
 * missing key leaves at 0.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class TurntableResultModel implements Serializable {
    public long diamond;
    /**
     * Public and unchecked, so it is null when the JSON has no prize key; callers that loop over
     * it must test for that.
     */
    public List<Prize> prize;
    public int index;

    public static class Prize implements Serializable {
        private String name;
        private String pic;
        private String number;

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
}
