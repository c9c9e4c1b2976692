/*
 * Declares the events an implementer receives about streams it plays: a state code and quality for
 * each stream id, video size changes, and join-live invitations and end commands that name the
 * sending user and room.
 */
package com.torvalia.roomlibrary.callback;

import com.torvalia.roomlibrary.entity.ZegoPlayStreamQuality;

/** Events of the streams this user plays. */
public interface IZegoLivePlayerCallback {
    void onPlayStateUpdate(int stateCode, String streamID);

    void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality zegoPlayStreamQuality);

    void onInviteJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID);

    void onRecvEndJoinLiveCommand(String fromUserID, String fromUserName, String roomID);

    void onVideoSizeChangedTo(String streamID, int width, int height);
}
