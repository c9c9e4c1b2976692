package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class OpenQQInfo implements Serializable {
    private String access_token;
    private int expires_in;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
