/*
 * Exposes the engine calls the room library forwards to (preview, channel join and leave, audio
 * and video switches, mute, volume and an event handler), but keeps no state. Each int-returning
 * method answers 0, isValid answers false and every void method has an empty body, so a call here
 * has no effect beyond its return value.
 */
package com.torvalia.agoralibrary;

import android.content.Context;
import android.view.View;

public class AgoraApiManager {

    /**
     * Builds a new object on every call rather than reusing one; since the class has no fields,
     * every instance behaves the same.
     */
    public static AgoraApiManager getInstance() {
        return new AgoraApiManager();
    }

    public void init(Context context,boolean isDebug){

    }

    public void setPreviewView(View view) {

    }

    /**
     * Answers false whatever init or initAgoraEngine received earlier.
     */
    public boolean isValid() {
        return false;
    }

    public void initAgoraEngine() {
    }

    public void setVideoSource() {
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int setupRemoteVideo(View view, String uid, boolean isPreview) {
        return 0;
    }

    public void enableVideo() {
    }

    public void disableVideo() {
    }

    public void setIRtcEngineEventHandler(IRtcEngineEventHandler rtcEngineEventHandler) {

    }

    public void setChannelProfile(int channelProfile) {

    }

    public void setClientRole(int type) {
    }

    public void setVideoProfile() {

    }


    public int joinChannel(String channel, int uid) {
        return 0;
    }

    public int leaveChannel() {
        return 0;
    }


    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteRemoteAudioStream(String uid, boolean muted) {
        return 0;
    }


    public int muteRemoteVideoStream(String uid, boolean muted) {
        return 0;
    }


    public void enableAudio() {
    }

    public void disableAudio() {
    }

    public void enableAudioVolumeIndication(int interval, int smooth) {
    }
}
