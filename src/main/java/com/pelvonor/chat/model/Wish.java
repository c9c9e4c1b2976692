/*
 * Serializable record of public fields with no accessors; int fields default to 0 and Strings to
 * null.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

public class Wish implements Serializable {

    public int wish_id;//许愿id
    public String name;
    public String intro;//介绍
    public String icon;
    public int coin;//档位金币
    public int status;
    public String progress;//进度
    public int wid;//自己所对应的许愿id
}
