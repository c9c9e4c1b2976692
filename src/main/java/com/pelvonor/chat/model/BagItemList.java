package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class BagItemList implements Serializable {
    public static final String REQUEST_CODE = "bag_item_list";

    public static class BagItem implements Serializable {
        public static class Item implements Serializable {
        }

    }

}
