/*
 * Wraps a single Soft_version object holding two int numbers, a filename, an intro and a name.
 * Reading any of them goes through getSoft_version, which returns null until a value is set.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class SoftVersion implements Serializable {
    private Soft_version soft_version;

    public Soft_version getSoft_version() {
        return soft_version;
    }

    public void setSoft_version(Soft_version soft_version) {
        this.soft_version = soft_version;
    }

    /**
     * Static nested and Serializable, so it is serialized along with the outer SoftVersion.
     */
    public static class Soft_version implements Serializable {
        /**
         * support_number and number are plain ints defaulting to 0; this class does not compare
         * them or enforce any order between them, so any check that uses both lives in calling
         * code.
         */
        private int support_number;
        private int number;
        private String filename;
        private String intro;
        private String name;

        public int getSupport_number() {
            return support_number;
        }

        public void setSupport_number(int support_number) {
            this.support_number = support_number;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
