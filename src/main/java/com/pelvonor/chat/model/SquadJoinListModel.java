/*
 * Holds a status and a public list of join-request beans. The list starts empty, so an unfilled
 * instance reads as zero requests rather than null.
 */
package com.pelvonor.chat.model;

import java.util.ArrayList;
import java.util.List;

public class SquadJoinListModel {

    public String status;
    public List<SquadJoinRequestBean> squad_join_request=new ArrayList<>();

    public static class SquadJoinRequestBean {

        public String event_id;
        public String uid;
        public String avatar;
        public String nickname;
        public int wealth_level;
    }
}
