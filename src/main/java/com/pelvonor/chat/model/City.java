package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class City implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
