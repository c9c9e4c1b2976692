package com.pelvonor.chatlibrary.widget.imagepicker.bean;

import java.io.Serializable;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class Photo implements Serializable {
    public String filename;
    public String id;
    public String cover;
    public String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
