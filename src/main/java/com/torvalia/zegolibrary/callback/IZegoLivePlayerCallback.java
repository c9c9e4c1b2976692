/*
 * Declares what an implementer receives for played streams: a state code and quality for each
 * stream id, video size changes, and join-live invitations and end commands that name the sending
 * user and room.
 */
package com.torvalia.zegolibrary.callback;

import com.torvalia.zegolibrary.entity.ZegoPlayStreamQuality;

/** Events of the streams this user plays, forwarded by ZegoApiManager. */
public interface IZegoLivePlayerCallback {
    void onPlayStateUpdate(int stateCode, String streamID);

    void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality quality);

    void onVideoSizeChangedTo(String streamID, int width, int height);

    void onInviteJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID);

    void onRecvEndJoinLiveCommand(String fromUserID, String fromUserName, String roomID);
}
