/*
 * Holds a status plus two independent public lists, squads and invitations, each starting as an
 * empty ArrayList. has_submitted defaults to false and users_count to 0.
 */
package com.pelvonor.chat.model;

import java.util.ArrayList;
import java.util.List;

public class SquadListModel {

    public String status;
    public List<SquadListBean> squad_list=new ArrayList<>();
    public List<SquadInvitationBean> squad_invitation=new ArrayList<>();


    public static class SquadListBean {

        public String squad_id;
        public String name;
        public int users_count;
        public boolean has_submitted;
        public String avatar;
        public String desc;
    }

    public static class SquadInvitationBean {

        public String event_id;
        public String message;
        public String avatar;
    }
}
