package com.torvalia.zegolibrary.entity;

/** One stream in a room, as the room library hands it to the app. */
public class ZegoStreamInfo {
    public String userID;
    public String userName;
    public String streamID;
    public String extraInfo;
}
