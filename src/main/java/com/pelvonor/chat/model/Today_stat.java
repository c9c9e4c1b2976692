package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class Today_stat implements Serializable {
    private String win;
    private String pay;
    private String send;

    public String getWin() {
        return win;
    }

    public void setWin(String win) {
        this.win = win;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public String getSend() {
        return send;
    }

    public void setSend(String send) {
        this.send = send;
    }
}
