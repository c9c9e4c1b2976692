/*
 * Wraps a single SysDatingStatBean in the field sys_dating_stat. The bean holds three counts named
 * today_success_count, girl_online_count and user_online_count. Unlike the other models in this
 * package, neither class implements Serializable.
 */
package com.pelvonor.chat.modules.speeddating.model;

public class SysDatingStat {

    private SysDatingStatBean sys_dating_stat;

    public SysDatingStatBean getSys_dating_stat() {
        return sys_dating_stat;
    }

    public void setSys_dating_stat(SysDatingStatBean sys_dating_stat) {
        this.sys_dating_stat = sys_dating_stat;
    }

    public static class SysDatingStatBean {

        /**
         * All three counts are Strings, so a caller that needs arithmetic must parse them. Each is
         * null until its setter runs.
         */
        private String today_success_count;

        private String girl_online_count;

        private String user_online_count;

        public String getToday_success_count() {
            return today_success_count;
        }

        public void setToday_success_count(String today_success_count) {
            this.today_success_count = today_success_count;
        }

        public String getGirl_online_count() {
            return girl_online_count;
        }

        public void setGirl_online_count(String girl_online_count) {
            this.girl_online_count = girl_online_count;
        }

        public String getUser_online_count() {
            return user_online_count;
        }

        public void setUser_online_count(String user_online_count) {
            this.user_online_count = user_online_count;
        }
    }
}
