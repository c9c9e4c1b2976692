package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class WardList implements Serializable {
    private List<User> ward_list;

    public List<User> getWard_list() {
        return ward_list;
    }

    public void setWard_list(List<User> ward_list) {
        this.ward_list = ward_list;
    }
}
