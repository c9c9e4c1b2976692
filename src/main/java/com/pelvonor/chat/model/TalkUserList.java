package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class TalkUserList implements Serializable {
    public static class SeatData implements Serializable {
        public static class User implements Serializable {
        }

    }

    public static class TalkUser implements Serializable {
    }

}
