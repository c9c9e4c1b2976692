/*
 * Wraps a status and one detail bean in public fields. Only the inner bean implements
 * Serializable, so the outer object cannot be Java-serialized.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

public class SquadDetailModel {

    public String status;
    public SquadDetailBean squad_detail;

    public static class SquadDetailBean implements Serializable {

        public String name;
        public String desc;
        public String broadcast;
        public int is_checked;
        public String uid;
        public String avatar;
        public int rank;
        public String squad_id;
    }
}
