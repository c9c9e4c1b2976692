/*
 * Holds a list of per-user online states, each pairing a uid with an integer is_online value.
 */
package com.pelvonor.chat.common.im.model;

import java.util.List;

public class UserOnlineStateBean {

    private List<OnlineStateBean> user_list_info;

    public List<OnlineStateBean> getUser_list_info() {
        return user_list_info;
    }

    public void setUser_list_info(List<OnlineStateBean> user_list_info) {
        this.user_list_info = user_list_info;
    }

    /**
     * Non-static inner class, so constructing one needs an enclosing UserOnlineStateBean, as in
     * outer.new OnlineStateBean(1, uid).
     */
    public class OnlineStateBean {
        private int is_online;
        private String uid;

        public OnlineStateBean(int is_online, String uid) {
            this.is_online = is_online;
            this.uid = uid;
        }

        public int getIs_online() {
            return is_online;
        }

        public void setIs_online(int is_online) {
            this.is_online = is_online;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
