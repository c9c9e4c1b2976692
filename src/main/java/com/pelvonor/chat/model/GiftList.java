package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class GiftList implements Serializable {
    public static final String REQUEST_CODE = "gift_list";

    public static class GiftItem implements Serializable {
    }

}
