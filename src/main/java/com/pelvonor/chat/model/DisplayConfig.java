package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class DisplayConfig implements Serializable {
    public static class IndexBean implements Serializable {
    }

    public static class NearBean implements Serializable {
        public static class MenuBean implements Serializable {
        }

    }

}
