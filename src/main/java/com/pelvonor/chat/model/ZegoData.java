/*
 * Serializable bean of three text values with plain getters and setters; each starts null and is
 * stored as given, and enable and enable_prefix are Strings rather than booleans, so no true or
 * false value is enforced.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

public class ZegoData implements Serializable {

    private String domain;
    private String enable;
    private String enable_prefix;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getEnable_prefix() {
        return enable_prefix;
    }

    public void setEnable_prefix(String enable_prefix) {
        this.enable_prefix = enable_prefix;
    }
}
