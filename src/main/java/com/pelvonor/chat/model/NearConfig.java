package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class NearConfig implements Serializable {
    public static class SelcetEntry implements Serializable {
        public static class EntryOBject implements Serializable {
        }

    }

}
