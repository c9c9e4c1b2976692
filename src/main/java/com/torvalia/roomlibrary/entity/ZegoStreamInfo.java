package com.torvalia.roomlibrary.entity;

/**
 * 流信息
 */
public class ZegoStreamInfo {
    /**
     * 用户id
     */
    public String userID;
    /**
     * 用户名称
     */
    public String userName;
    /**
     * 流id
     */
    public String streamID;
    /**
     * 额外信息
     */
    public String extraInfo;
}
