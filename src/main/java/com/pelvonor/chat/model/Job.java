package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * One entry of user/info job_list (EditInformationJobActivity's choices).
 */
public class Job implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
