/*
 * Holds a status and a public list of member beans that starts empty. Each member's levels and
 * states are plain ints that read 0 when absent.
 */
package com.pelvonor.chat.model;

import java.util.ArrayList;
import java.util.List;

public class SquadMembersModel {

    public String status;
    public List<SquadMembersBean> squad_members=new ArrayList<>();

    public static class SquadMembersBean {

        public String uid;
        public String avatar;
        public String nickname;
        public int rank;
        public int is_in_live;
        public int wealth_level;
        public int identity_id;
    }
}
