/*
 * Implements BaseApiManager with no behaviour at all: void methods return at once, int and float
 * methods return 0, and boolean methods return true. No argument is read or stored, so callers get
 * fixed success and zero values with no side effects. Callback and listener setters keep no
 * reference, so no event ever reaches a caller through this class. Calls can come in any order,
 * and null arguments are never dereferenced.
 */
package com.torvalia.roomlibrary;

import android.content.Context;
import android.view.View;

import com.torvalia.roomlibrary.callback.IZegoDeviceEventCallback;
import com.torvalia.roomlibrary.callback.IZegoLivePlayerCallback;
import com.torvalia.roomlibrary.callback.IZegoLivePublisherCallback;
import com.torvalia.roomlibrary.callback.IZegoLoginCompletionCallback;
import com.torvalia.roomlibrary.callback.IZegoRoomCallback;
import com.torvalia.roomlibrary.trtc.MyTRTCUserInfo;
import com.torvalia.roomlibrary.trtc.MyTRTCCloudDef;

import java.util.List;

public class EmptyBaseApiManagerImpl implements BaseApiManager {

    /**
     * The connection settings are accepted but not kept, so later calls cannot depend on them.
     */
    @Override
    public void initZegoApiManager(Context context, boolean testEnv, String appID, String userID, String userName, String anchorID, String anchorName) {

    }

    /**
     * Nothing is acquired here or released in unInit, so the two may be called in any order or
     * more than once.
     */
    @Override
    public void init() {

    }

    @Override
    public void unInit() {

    }

    /**
     * The callback is discarded, so room events are never delivered through it.
     */
    @Override
    public void setZegoRoomCallback(IZegoRoomCallback zegoRoomCallback) {

    }

    @Override
    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback zegoLivePlayerCallback) {

    }

    @Override
    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback zegoLivePublisherCallback) {

    }

    /**
     * Like the other callback setters, this keeps no reference.
     */
    @Override
    public void setZegoDeviceEventCallback(IZegoDeviceEventCallback zegoDeviceEventCallback) {

    }

    /**
     * Both overloads ignore their arguments and set up nothing.
     */
    @Override
    public void initTCApiManager(Context context, boolean wtEnabled) {

    }

    @Override
    public void initTCApiManager(Context context, boolean testEnv, String appID) {

    }

    @Override
    public void setChannelProfile(int channelProfile) {

    }

    /**
     * The handler is dropped; no engine events are raised.
     */
    @Override
    public void setIRtcEngineEventHandler(IRtcEngineEventHandler iRtcEngineEventHandler) {

    }

    @Override
    public void setVideoSource() {

    }

    @Override
    public void setClientRole(int role) {

    }

    @Override
    public void setVideoProfile() {

    }

    /**
     * Returns 0 for any view and stream and leaves the view untouched.
     */
    @Override
    public int setupRemoteVideo(View view, String nodeId, String thumbUrl, boolean audioEnabled, boolean videoEnabled) {
        return 0;
    }

    /**
     * Returns 0 whatever the stream ID or flag, and so does the audio variant below.
     */
    @Override
    public int activateVideoPlayStream(String streamID, boolean active) {
        return 0;
    }

    @Override
    public int activateAudioPlayStream(String streamID, boolean active) {
        return 0;
    }

    @Override
    public void enableVideo() {

    }

    @Override
    public void disableVideo() {

    }

    @Override
    public void enableAudioVolumeIndication(int index, int timeout) {

    }

    @Override
    public void enableAEC(boolean enabled) {

    }

    @Override
    public void enableTrafficControl(int videoloss, boolean falge) {

    }

    @Override
    public void muteRemoteVideoStream(String anchorId, boolean mute) {

    }

    @Override
    public void muteRemoteAudioStream(String anchorId, boolean mute) {

    }

    /**
     * Reports a level of 0 for any stream ID, so a level meter fed from here stays at zero.
     */
    @Override
    public float getSoundLevelOfStream(String streamID) {
        return 0;
    }

    @Override
    public float getCaptureSoundLevel() {
        // The local capture level is likewise always 0.
        return 0;
    }

    /**
     * The listener is not stored, so TRTC room events never arrive.
     */
    @Override
    public void trtcSetTRTCListener(TRTCListener trtcListener) {

    }

    @Override
    public void trtcSetTRTCCloudParam() {

    }

    /**
     * Joins no room; none of the identifiers or the sign string is read.
     */
    @Override
    public void trtcEnterRoom(String sdkAppId, String userId, String userSign, int roomId, String localView, int role) {

    }

    @Override
    public void trtcExitRoom() {

    }

    @Override
    public void trtcSwitchRole(int role) {

    }

    /**
     * Always 0. trtcSetTCUser does not store its value, so trtcSetTCUser(3) followed by
     * trtcGetTCUser() still yields 0.
     */
    @Override
    public int trtcGetTCUser() {
        return 0;
    }

    @Override
    public void trtcSetTCUser(int tcUser) {

    }

    @Override
    public void trtcStartLocalAudio() {

    }

    @Override
    public void trtcStartLocalPreview(boolean frontCamera, View view) {

    }

    @Override
    public void trtcStartLocalPreviewCustomVideoCapture() {

    }

    @Override
    public void trtcStopLocalPreviewCustomVideoCapture() {

    }

    @Override
    public void trtcSetCustomVideoCapture() {

    }

    @Override
    public void trtcStartRemoteView(String userId, View view) {

    }

    @Override
    public void trtcStopRemoteView(String userId) {

    }

    /**
     * The list is never read, so an empty or null list behaves like any other.
     */
    @Override
    public void trtcUpdateUserInfoList(List<MyTRTCUserInfo> userInfoList) {

    }

    @Override
    public void trtcStartPublishCDNStream(String streamUrl) {

    }

    @Override
    public void trtcStartPlayCDNStream(String streamUrl, String sdkAppId, String userId, String userSign, String streamId, View localView) {

    }

    @Override
    public void trtcStopPublishCDNStream() {

    }

    @Override
    public void trtcStopPlayCDNStream(String streamUrl, String sdkAppId, String userId, String userSign, String streamId) {

    }

    @Override
    public void trtcConnectOtherRoom(String userSign) {

    }

    @Override
    public void trtcDisconnectOtherRoom() {

    }

    @Override
    public void trtcMuteLocalVideo(boolean mute) {

    }

    @Override
    public void trtcPlayAudioEffect(MyTRTCCloudDef.TRTCAudioEffectParam param) {

    }

    @Override
    public void trtcSetDebugView(boolean showView) {

    }

    @Override
    public void trtcStopLocalAudio() {

    }

    @Override
    public void trtcStopLocalPreview() {

    }

    @Override
    public void trtcEnableANS(boolean enable) {

    }

    @Override
    public void trtcEnableAGC(boolean enable) {

    }

    /**
     * Both AGC overloads ignore their arguments; trtcGetAudioAGCLevel returns 0 after either one.
     */
    @Override
    public void trtcEnableAGC(boolean enable, int level) {

    }

    @Override
    public int trtcGetAudioAGCLevel() {
        return 0;
    }

    @Override
    public void trtcUpMic() {

    }

    @Override
    public void trtcDownMic() {

    }

    /**
     * Reports success without starting a preview; every boolean method from here on returns true
     * whatever its arguments.
     */
    @Override
    public boolean startPreview() {
        return true;
    }

    @Override
    public boolean stopPreview() {
        return true;
    }

    @Override
    public boolean setPreviewView(View view) {
        return true;
    }

    @Override
    public boolean setFrontCam(boolean isFrontCam) {
        return true;
    }

    @Override
    public boolean enableBeautifying(int value) {
        return true;
    }

    @Override
    public boolean enableLoopback(boolean enable) {
        return true;
    }

    @Override
    public boolean setPreviewViewMode(int viewMode) {
        return true;
    }

    @Override
    public boolean setAppOrientation(int orientation) {
        return true;
    }

    @Override
    public boolean setFilter(int filter) {
        return true;
    }

    /**
     * The completion callback is never invoked; the true return value is the only outcome a caller
     * sees.
     */
    @Override
    public boolean loginRoom(final int room, final String anchorId, final int role, final IZegoLoginCompletionCallback callback) {
        return true;
    }

    @Override
    public boolean logoutRoom() {
        return true;
    }

    @Override
    public boolean startPublishing(String streamID, String title, int flag) {
        return true;
    }

    @Override
    public boolean stopPublishing() {
        return true;
    }

    @Override
    public boolean startPlayingStream(String streamAddr, View container, boolean audioOnly) {
        return true;
    }

    /**
     * This overload also ignores its extra stream address and returns true.
     */
    @Override
    public boolean startPlayingStream(String streamID, View container, boolean audioOnly, String streamAddr) {
        return true;
    }

    @Override
    public boolean startPlayingStreamFromCDN(String streamUrl, View container, boolean audioOnly) {
        return true;
    }

    @Override
    public boolean stopPlayingStream(String streamID) {
        return true;
    }

    @Override
    public boolean setViewMode(int mode, String streamID) {
        return true;
    }

    @Override
    public boolean setPlayVolume(int volume, String streamID) {
        return true;
    }

    @Override
    public boolean updateStreamExtraInfo(String streamTitle) {
        return true;
    }

    @Override
    public boolean enableCamera(boolean enable) {
        return true;
    }

    @Override
    public boolean enableMic(boolean enable) {
        return true;
    }

    @Override
    public boolean enableSpeaker(boolean enable) {
        return true;
    }

    @Override
    public void setBuiltInSpeakerOn(boolean enabled) {

    }

    //判断是否是媒体服务器网络错误
    @Override
    public boolean isMediaServerNetWorkError(int errorCode) {
        // Returns true for any errorCode, 0 included, so every code is classed as a media server
        // network error.
        return true;
    }

    //判断请求是否频繁
    @Override
    public boolean isReqFrequencyLimitError(int errorCode) {
        // Likewise true for every errorCode, so each error also counts as a request frequency
        // limit error.
        return true;
    }

    /**
     * No view is swapped; the stream ID and view are ignored.
     */
    @Override
    public void updatePlayView(String streamId, View playView) {

    }
}
