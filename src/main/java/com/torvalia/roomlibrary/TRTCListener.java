/*
 * Declares the engine event callbacks that room code can observe, each with an empty body, so a
 * subclass overrides only the events it needs and every other event does nothing.
 * TRTCApiManagerImpl subclasses it for the wrapper it installs on TRTCApiManager, and it also
 * calls the caller's instance with copied event objects. Because these bodies are empty, the
 * wrapper's super calls add no behaviour.
 */
package com.torvalia.roomlibrary;

import android.os.Bundle;

import com.torvalia.roomlibrary.trtc.MyTRTCCloudDef;
import com.torvalia.roomlibrary.trtc.MyTRTCStatistics;
import com.torvalia.roomlibrary.trtc.MyTRTCUserInfo;

import java.util.ArrayList;

/**
 * The class is abstract but has no abstract methods, so it cannot be instantiated directly and is
 * used through subclasses, including anonymous ones.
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

    public void onUserVoiceVolume(ArrayList<MyTRTCCloudDef.TRTCVolumeInfo> trtcVolumeInfos,  int totalVolume) {

    }

    public void onNetworkQuality( MyTRTCCloudDef.TRTCQuality trtcQuality, ArrayList<MyTRTCCloudDef.TRTCQuality> remoteQuality) {

    }

    public void onStatistics( MyTRTCStatistics statics) {

    }

    /**
     * When delivered through the wrapper in TRTCApiManagerImpl, this is reached only with a
     * non-empty userId.
     */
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

    public void onSpeedTest( MyTRTCCloudDef.TRTCSpeedTestResult trtcSpeedTestResult,  int finishedCount, int totalCount) {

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
     * Frames delivered through the wrapper are new objects, but their data and buffer still point
     * at the engine's memory.
     */
    public void onRenderVideoFrame( String userId, int streamType, MyTRTCCloudDef.TRTCVideoFrame frame) {

    }

    public void onCapturedAudioFrame( MyTRTCCloudDef.TRTCAudioFrame frame) {

    }

    public void onPlayAudioFrame( MyTRTCCloudDef.TRTCAudioFrame frame,  String userId) {

    }

    public void onMixedPlayAudioFrame( MyTRTCCloudDef.TRTCAudioFrame frame) {

    }

    public void onUserAdd(MyTRTCUserInfo streamInfo) {

    }

    public void onUserDel(MyTRTCUserInfo streamInfo) {

    }
}
