package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class MenuConfigModel implements Serializable {
    public static class Children implements Serializable {
    }

    public static class Index implements Serializable {
    }

    public static class Rank implements Serializable {
        public static class Tab implements Serializable {
        }

    }

}
