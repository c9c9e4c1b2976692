/*
 * Carries the list of sendable gifts from server JSON, each GiftItem giving an int id plus name,
 * filename and price as text.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class GiftSendList implements Serializable {
    private List<GiftItem> gift_list;

    public List<GiftItem> getGift_list() {
        return gift_list;
    }

    public void setGift_list(List<GiftItem> gift_list) {
        this.gift_list = gift_list;
    }

    /**
     * Equal to the JSON key of gift_list, so a caller can use it to read or store that list under
     * the same name the field is parsed from.
     */
    public static final String REQUEST_GIFT_CODE = "gift_list";

    public static class GiftItem implements Serializable {
        private int id;
        private String name;
        private String filename;
        /**
         * Price is text; callers must parse it before doing arithmetic.
         */
        private String price;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
