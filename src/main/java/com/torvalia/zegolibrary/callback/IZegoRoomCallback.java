/*
 * Callback contract for room events. Every method carries the roomID it concerns, and stream
 * changes arrive as ZegoStreamInfo arrays; onStreamUpdated also passes an int type for the kind of
 * change.
 */
package com.torvalia.zegolibrary.callback;

import com.torvalia.zegolibrary.entity.ZegoStreamInfo;

/** Room events (connection, streams, commands), forwarded by ZegoApiManager. */
public interface IZegoRoomCallback {
    void onKickOut(int reason, String roomID);

    void onDisconnect(int errorCode, String roomID);

    void onReconnect(int errorCode, String roomID);

    void onTempBroken(int errorCode, String roomID);

    void onStreamUpdated(int type, ZegoStreamInfo[] streams, String roomID);

    void onStreamExtraInfoUpdated(ZegoStreamInfo[] streams, String roomID);

    void onRecvCustomCommand(String userID, String userName, String content, String roomID);
}
