/*
 * Wraps a single DataBean that is null until setData is called. The bean holds three int counters
 * and seven String fields whose names end in _webp, with white and night variants for the send and
 * fishing cases.
 */
package com.pelvonor.chat.model;

public class Bottle {

    /**
     * Null until setData runs, so getData() needs a null check before its fields are read.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be built without an enclosing Bottle instance.
     */
    public static class DataBean {
        /**
         * send, fishing and bottles default to 0 when never set, so a zero here cannot be told
         * apart from a missing value.
         */
        private int send;
        private int fishing;
        private int bottles;
        /**
         * Each _webp field is a plain String with no checks, and is null until set.
         */
        private String throw_webp;
        /**
         * The send and fishing strings come in white and night pairs, so a caller picks one of
         * each pair by the same day or night choice.
         */
        private String white_send_webp;
        private String night_send_webp;
        private String fishing_night_webp;
        private String fishing_white_webp;
        private String white_webp;
        private String night_webp;

        public int getSend() {
            return send;
        }

        public void setSend(int send) {
            this.send = send;
        }

        public int getFishing() {
            return fishing;
        }

        public void setFishing(int fishing) {
            this.fishing = fishing;
        }

        public int getBottles() {
            return bottles;
        }

        public void setBottles(int bottles) {
            this.bottles = bottles;
        }

        public String getThrow_webp() {
            return throw_webp;
        }

        public void setThrow_webp(String throw_webp) {
            this.throw_webp = throw_webp;
        }

        public String getWhite_send_webp() {
            return white_send_webp;
        }

        public void setWhite_send_webp(String white_send_webp) {
            this.white_send_webp = white_send_webp;
        }

        public String getNight_send_webp() {
            return night_send_webp;
        }

        public void setNight_send_webp(String night_send_webp) {
            this.night_send_webp = night_send_webp;
        }

        public String getFishing_night_webp() {
            return fishing_night_webp;
        }

        public void setFishing_night_webp(String fishing_night_webp) {
            this.fishing_night_webp = fishing_night_webp;
        }

        public String getFishing_white_webp() {
            return fishing_white_webp;
        }

        public void setFishing_white_webp(String fishing_white_webp) {
            this.fishing_white_webp = fishing_white_webp;
        }

        public String getWhite_webp() {
            return white_webp;
        }

        public void setWhite_webp(String white_webp) {
            this.white_webp = white_webp;
        }

        public String getNight_webp() {
            return night_webp;
        }

        public void setNight_webp(String night_webp) {
            this.night_webp = night_webp;
        }
    }
}
