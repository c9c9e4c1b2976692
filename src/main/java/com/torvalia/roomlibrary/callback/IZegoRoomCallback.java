/*
 * Declares the events an implementer receives for a room it logged into, each tagged with the room
 * id. These are kick-out, disconnect, reconnect and temporary breaks with their codes, stream list
 * and extra-info updates, and custom commands from other users.
 */
package com.torvalia.roomlibrary.callback;

import com.torvalia.roomlibrary.entity.ZegoStreamInfo;

/** Events of the room a user logged into. */
public interface IZegoRoomCallback {
    void onKickOut(int reason, String roomID);

    void onDisconnect(int errorCode, String roomID);

    void onReconnect(int errorCode, String roomID);

    void onTempBroken(int errorCode, String roomID);

    void onStreamUpdated(int type, ZegoStreamInfo[] listStream, String roomID);

    void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String roomID);

    void onRecvCustomCommand(String userID, String userName, String content, String roomID);
}
