/*
 * Holds six flat text fields from server JSON, each with a getter and setter; nothing here
 * validates or combines them.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class PayTypeListBean implements Serializable {
    private String code;
    private String client;
    /**
     * Kept as raw text with no format check; null when the key is missing.
     */
    private String url;
    private String system;
    /**
     * app_id and channel_id are strings, so their values are compared as text rather than as
     * numbers.
     */
    private String app_id;
    private String channel_id;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }
}
