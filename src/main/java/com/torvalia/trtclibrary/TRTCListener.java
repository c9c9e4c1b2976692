/*
 * Forms the receiving end of TRTCCloudListenerImpl. Its private Relay calls each of these methods
 * with arguments copied from the room library's types into TRTCCloudDef and TRTCUserInfo. Any
 * event a subclass does not override is dropped.
 */
package com.torvalia.trtclibrary;

import android.os.Bundle;

import com.torvalia.trtclibrary.trtc.TRTCCloudDef;
import com.torvalia.trtclibrary.trtc.TRTCUserInfo;

import java.util.ArrayList;

/**
 * Events of the TRTC library's room and players, with an empty body each, so a subclass overrides
 * only what it needs (the room library's TRTCVodPlayer wraps it into its own TRTCListener).
 */
public abstract class TRTCListener {

    public void onError(int errCode, String errMsg, Bundle extraInfo){

    }

    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {

    }

    public void onEnterRoom(long result) {

    }

    public void onExitRoom(int reason) {

    }

    public void onConnectOtherRoom(String userID, int errCode, String errMsg) {

    }

    public void onDisConnectOtherRoom( int errCode, String errMsg) {

    }

    public void onUserEnter(String userId) {

    }

    public void onUserExit(String userId,  int reason) {

    }

    public void onUserVideoAvailable( String userId,  boolean available) {

    }

    public void onUserSubStreamAvailable(String userID, boolean available) {

    }

    public void onUserAudioAvailable( String userId, boolean available) {

    }

    /**
     * When called through Relay, the list is never null, though it can be empty.
     */
    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> trtcVolumeInfos,  int totalVolume) {

    }

    /**
     * When called through Relay, remoteQuality is never null, but trtcQuality and entries of
     * remoteQuality can be null.
     */
    public void onNetworkQuality( TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {

    }

    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {

    }

    public void onFirstAudioFrame(String userId) {

    }

    public void onConnectionLost() {

    }

    public void onTryToReconnect() {

    }

    public void onConnectionRecovery() {

    }

    /**
     * trtcSpeedTestResult is null when the room library sent none, but finishedCount and
     * totalCount still arrive.
     */
    public void onSpeedTest( TRTCCloudDef.TRTCSpeedTestResult trtcSpeedTestResult,  int finishedCount, int totalCount) {

    }

    public void onCameraDidReady() {

    }

    public void onMicDidReady() {

    }

    public void onAudioRouteChanged( int newRoute, int oldRoute) {

    }

    public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {

    }



    public void onMissCustomCmdMsg(String userId, int cmdID, int errCode, int missed) {

    }

    public void onRecvSEIMsg( String userId, byte[] data) {

    }

    public void onStartPublishCDNStream(int err,  String errMsg) {

    }

    public void onStopPublishCDNStream( int err,  String errMsg) {

    }

    public void onSetMixTranscodingConfig( int err,  String errMsg) {

    }

    /**
     * frame may be null. Its data, buffer and texture contexts are the same objects as in the room
     * library's frame, so changes show there too.
     */
    public void onRenderVideoFrame( String userId, int streamType, TRTCCloudDef.TRTCVideoFrame frame) {

    }

    /**
     * frame may be null, and its data is the same array that the room library holds.
     */
    public void onCapturedAudioFrame( TRTCCloudDef.TRTCAudioFrame frame) {

    }

    public void onPlayAudioFrame( TRTCCloudDef.TRTCAudioFrame frame,  String userId) {

    }

    public void onMixedPlayAudioFrame( TRTCCloudDef.TRTCAudioFrame frame) {

    }

    /**
     * streamInfo may be null. When it is not, Relay has filled only userId and streamId.
     */
    public void onUserAdd(TRTCUserInfo streamInfo) {

    }

    public void onUserDel(TRTCUserInfo streamInfo) {

    }
}
