package com.torvalia.roomlibrary;

/**
 * Channel events of the RTC engine, handed on by the engine wrappers; a handler overrides the
 * events it needs.
 */
public abstract class IRtcEngineEventHandler {

    /** The volume of one speaker (uid 0 is the local user). */
    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }
}
