/*
 * Adapts the shared BaseApiManager room interface to AgoraApiManager. Preview, mic, speaker,
 * channel, video, remote-mute and event-handler calls are forwarded to
 * AgoraApiManager.getInstance(), and integer engine results become booleans by comparing with 0.
 * Zego-, TRTC- and CDN-named calls have empty bodies or return fixed values. loginRoom completes
 * at once with an empty stream list. setIRtcEngineEventHandler wraps the caller's handler so
 * engine events reach it, with volume data copied into this package's AudioVolumeInfo type.
 */
package com.torvalia.roomlibrary;

import android.content.Context;
import android.view.View;

import com.torvalia.agoralibrary.AgoraApiManager;
import com.torvalia.roomlibrary.callback.IZegoDeviceEventCallback;
import com.torvalia.roomlibrary.callback.IZegoLivePlayerCallback;
import com.torvalia.roomlibrary.callback.IZegoLivePublisherCallback;
import com.torvalia.roomlibrary.callback.IZegoLoginCompletionCallback;
import com.torvalia.roomlibrary.callback.IZegoRoomCallback;
import com.torvalia.roomlibrary.entity.ZegoStreamInfo;
import com.torvalia.roomlibrary.trtc.MyTRTCUserInfo;
import com.torvalia.roomlibrary.trtc.MyTRTCCloudDef;

import java.util.List;

public class AgoraApiManagerImpl implements BaseApiManager {

    private boolean init = false;

    /**
     * Makes no engine call and reports success, so callers always see true.
     */
    @Override
    public boolean enableLoopback(boolean enable) {
        return true;
    }

    @Override
    public void init() {

    }

    /**
     * Because getInstance builds a new AgoraApiManager per call, this and every later forwarded
     * call reach separate instances.
     */
    @Override
    public void initAgoraEngine() {
        AgoraApiManager.getInstance().initAgoraEngine();
    }

    @Override
    public void setVideoSource() {
        AgoraApiManager.getInstance().setVideoSource();
    }

    @Override
    public float getCaptureSoundLevel() {
        return 0;
    }

    @Override
    public boolean setFrontCam(boolean front_cam) {
        return true;
    }

    @Override
    public boolean setFilter(int level) {
        return true;
    }

    @Override
    public void trtcSetCustomVideoCapture() {

    }

    @Override
    public void trtcEnableAGC(boolean enable) {

    }

    @Override
    public void trtcSetDebugView(boolean enable) {

    }

    @Override
    public void trtcPlayAudioEffect(MyTRTCCloudDef.TRTCAudioEffectParam effectParam) {

    }

    @Override
    public void trtcEnableANS(boolean enable) {

    }

    @Override
    public boolean enableBeautifying(int level) {
        return true;
    }

    @Override
    public void trtcMuteLocalVideo(boolean mute) {

    }

    @Override
    public void trtcStopRemoteView(String userId) {

    }

    @Override
    public void trtcStopLocalPreviewCustomVideoCapture() {

    }

    @Override
    public void trtcEnableAGC(boolean enable, int level){

    }

    @Override
    public void trtcStopLocalPreview() {

    }

    @Override
    public void trtcStartLocalPreviewCustomVideoCapture() {

    }

    @Override
    public void trtcExitRoom() {

    }

    @Override
    public float getSoundLevelOfStream(String streamID) {
        return 0;
    }

    @Override
    public void enableAEC(boolean enable) {

    }

    @Override
    public boolean updateStreamExtraInfo(String extraInfo) {
        return true;
    }

    @Override
    public boolean enableCamera(boolean enable) {
        return true;
    }

    @Override
    public boolean setPreviewViewMode(int mode) {
        return true;
    }

    /**
     * Returns 0, the value that the forwarding methods below treat as success, without touching
     * any stream.
     */
    @Override
    public int activateAudioPlayStream(String streamID, boolean isActive) {
        return 0;
    }

    @Override
    public int activateVideoPlayStream(String streamID, boolean isActive) {
        return 0;
    }

    @Override
    public boolean setViewMode(int mode, String streamID) {
        return true;
    }

    @Override
    public boolean setPlayVolume(int volume, String streamID) {
        return true;
    }

    /**
     * Only clears the init flag; nothing is forwarded to AgoraApiManager, so no engine call undoes
     * earlier setup.
     */
    @Override
    public void unInit() {
        init = false;
    }

    /**
     * The callback is not stored, so none of the Zego callback setters here lead to any later
     * invocation.
     */
    @Override
    public void setZegoRoomCallback(IZegoRoomCallback callback) {

    }

    @Override
    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {

    }

    @Override
    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {

    }

    @Override
    public void setZegoDeviceEventCallback(IZegoDeviceEventCallback callback) {

    }

    @Override
    public boolean setAppOrientation(int orientation) {
        return true;
    }

    @Override
    public void trtcUpdateUserInfoList(List<MyTRTCUserInfo> userInfoList) {

    }

    @Override
    public void trtcStartLocalAudio() {

    }

    @Override
    public void trtcStartRemoteView(String userId, View videoView) {

    }

    @Override
    public void trtcStartLocalPreview(boolean isFrontCamera, View videoView) {

    }

    @Override
    public void trtcStopLocalAudio() {

    }

    /**
     * Empty here; joining goes through loginRoom and joinChannel instead.
     */
    @Override
    public void trtcEnterRoom(String username, String bizId, String liveId, int appId, String userSig, int streamType) {

    }

    @Override
    public void trtcSwitchRole(int role) {

    }

    @Override
    public void trtcSetTRTCCloudParam() {

    }

    @Override
    public void trtcSetTCUser(int user) {

    }

    @Override
    public int trtcGetAudioAGCLevel() {
        // Always 0, since no AGC level is kept.
        return 0;
    }

    @Override
    public void trtcSetTRTCListener(TRTCListener trtcListener) {

    }

    @Override
    public int trtcGetTCUser() {
        return 0;
    }

    @Override
    public void trtcDisconnectOtherRoom() {

    }

    @Override
    public boolean setPreviewView(View view) {
        // The engine's setPreviewView returns nothing, so this answers true unconditionally.
        AgoraApiManager.getInstance().setPreviewView(view);
        return true;
    }

    @Override
    public boolean startPreview() {
        // An engine code of 0 means success; for example, a code of -1 makes -1 == 0 false and the
        // method returns false.
        int code = AgoraApiManager.getInstance().startPreview();
        return code == 0;
    }

    @Override
    public boolean stopPreview() {
        int code = AgoraApiManager.getInstance().stopPreview();
        return code == 0;
    }

    @Override
    public boolean enableMic(boolean enable) {
        // The flag is inverted: enableMic(true) calls muteLocalAudioStream(false), so turning the
        // mic on means unmuting the local stream.
        int code = AgoraApiManager.getInstance().muteLocalAudioStream(!enable);
        return code == 0;
    }

    @Override
    public boolean enableSpeaker(boolean enable) {
        // Speaker on/off is mapped to playback volume rather than audio routing: true sets 100 and
        // false sets 0. Routing to the built-in speaker is handled separately by
        // setBuiltInSpeakerOn.
        int code = AgoraApiManager.getInstance().adjustPlaybackSignalVolume(enable ? 100 : 0);
        return code == 0;
    }

    /**
     * The int returned by setEnableSpeakerphone is dropped because this interface method returns
     * void.
     */
    @Override
    public void setBuiltInSpeakerOn(boolean enabled) {
        // Passes enabled straight to setEnableSpeakerphone.
        AgoraApiManager.getInstance().setEnableSpeakerphone(enabled);
    }

    @Override
    public boolean logoutRoom() {
        // Leaving the channel counts as a successful logout only when leaveChannel returns 0.
        return AgoraApiManager.getInstance().leaveChannel() == 0;
    }

    @Override
    public boolean loginRoom(int role, final String roomId, int engineType, final IZegoLoginCompletionCallback callback) {
        // Calls the callback synchronously with error code 0 and an empty stream array before
        // returning. A null callback is skipped, and role, roomId and engineType are ignored.
        if (callback != null)
            callback.onLoginCompletion(0, new ZegoStreamInfo[]{});
        return true;
    }

    @Override
    public void enableTrafficControl(int property, boolean enable) {

    }

    @Override
    public void updatePlayView(String streamID, View playView) {

    }

    @Override
    public boolean initUserInfo(String userId, String userName) {
        return true;
    }

    @Override
    public boolean startPublishing(String streamID, String mixStreamID, int flag) {
        return true;
    }

    @Override
    public boolean stopPublishing() {
        return true;
    }
    /**
     * Reports success without starting playback; the view and the scale-mode flag are unused.
     */
    @Override
    public boolean startPlayingStream(String streamID, View view,boolean zegoScaleMode) {
        return true;
    }

    /**
     * Like the overload above, this answers true without using the view or the mix stream id.
     */
    @Override
    public boolean startPlayingStream(String streamID, View view,boolean enable ,String strMixStreamId) {
        return true;
    }
    /**
     * CDN playback is not performed; the method always answers true.
     */
    @Override
    public boolean startPlayingStreamFromCDN(String streamID, View view,boolean enable) {
        return true;
    }

    @Override
    public boolean stopPlayingStream(String streamID) {
        return true;
    }

    @Override
    public void initTCApiManager(Context context, boolean isDebug, String libraryPath) {

    }

    @Override
    public void initZegoApiManager(Context context, boolean isTestEnv, String userID, String userName, String appKey,
                                   String url, String strLogPath) {

    }

    /**
     * Always false, so no error code is classified as a media-server network error here.
     */
    @Override
    public boolean isMediaServerNetWorkError(int errorCode) {
        return false;
    }

    /**
     * Always false, so no error code is treated as a request-frequency limit.
     */
    @Override
    public boolean isReqFrequencyLimitError(int errorCode) {
        return false;
    }

    @Override
    public void setIRtcEngineEventHandler(final IRtcEngineEventHandler rtcEngineEventHandler) {
        // Each call registers a new anonymous engine handler that captures the given handler. If
        // that handler is null, the events still reach the engine handler's own base methods but
        // go nowhere else.
        AgoraApiManager.getInstance().setIRtcEngineEventHandler(new com.torvalia.agoralibrary.IRtcEngineEventHandler() {
            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                // The base implementation runs first and the caller's handler second, so both see
                // the event in that order.
                super.onJoinChannelSuccess(channel, uid, elapsed);
                if (rtcEngineEventHandler != null) {
                    rtcEngineEventHandler.onJoinChannelSuccess(channel, uid, elapsed);
                }
            }

            @Override
            public void onUserOffline(int uid, int reason) {
                super.onUserOffline(uid, reason);
                if (rtcEngineEventHandler != null)
                    rtcEngineEventHandler.onUserOffline(uid, reason);
            }

            @Override
            public void onUserJoined(int uid, int elapsed) {
                super.onUserJoined(uid, elapsed);
                if (rtcEngineEventHandler != null)
                    rtcEngineEventHandler.onUserJoined(uid, elapsed);
            }

            @Override
            public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
                super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
                if (rtcEngineEventHandler != null)
                    rtcEngineEventHandler.onFirstRemoteVideoFrame(uid, width, height, elapsed);
            }

            @Override
            public void onAudioVolumeIndication(com.torvalia.agoralibrary.IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
                super.onAudioVolumeIndication(speakers, totalVolume);
                if (rtcEngineEventHandler != null) {
                    // Copy the engine's volume info into this library's own type
                    IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfos = new IRtcEngineEventHandler.AudioVolumeInfo[speakers.length];
                    for (int i = 0; i < speakers.length; i++) {
                        IRtcEngineEventHandler.AudioVolumeInfo audioVolumeInfo = new IRtcEngineEventHandler.AudioVolumeInfo();
                        audioVolumeInfo.uid = speakers[i].uid;
                        audioVolumeInfo.volume = speakers[i].volume;
                        audioVolumeInfos[i] = audioVolumeInfo;
                    }
                    rtcEngineEventHandler.onAudioVolumeIndication(audioVolumeInfos, totalVolume);
                }
            }
        });
    }

    @Override
    public int setupRemoteVideo(View view, String userId, String api, boolean isPreview, boolean isPlay) {
        // The api and isPlay arguments are dropped; userId is passed to the engine as its uid,
        // with the engine's return code.
        return AgoraApiManager.getInstance().setupRemoteVideo(view, userId, isPreview);
    }

    @Override
    public void enableVideo() {
        AgoraApiManager.getInstance().enableVideo();
    }

    @Override
    public void disableVideo() {
        AgoraApiManager.getInstance().disableVideo();
    }

    @Override
    public void setChannelProfile(int channelProfile) {
        AgoraApiManager.getInstance().setChannelProfile(channelProfile);
    }

    @Override
    public void setClientRole(int type) {
        AgoraApiManager.getInstance().setClientRole(type);
    }

    @Override
    public void setVideoProfile() {
        AgoraApiManager.getInstance().setVideoProfile();
    }

    @Override
    public void joinChannel(String user, int uid) {
        // The user argument becomes the channel name, and the engine's result code is discarded
        // because the interface returns void.
        AgoraApiManager.getInstance().joinChannel(user, uid);
    }


    @Override
    public void enableAudioVolumeIndication(int interval, int smooth) {
        AgoraApiManager.getInstance().enableAudioVolumeIndication(interval, smooth);
    }

    @Override
    public void trtcUpMic() {

    }

    @Override
    public void trtcDownMic() {

    }

    @Override
    public void trtcConnectOtherRoom(String userId) {

    }

    @Override
    public void muteRemoteAudioStream(String uid, boolean muted) {
        // The string uid goes to the engine as is, and the engine's code is not returned.
        AgoraApiManager.getInstance().muteRemoteAudioStream(uid, muted);
    }

    @Override
    public void muteRemoteVideoStream(String uid, boolean muted) {
        // Same as remote audio muting: the uid is passed through and the result is dropped.
        AgoraApiManager.getInstance().muteRemoteVideoStream(uid, muted);
    }

    // Agora has no TRTC engine or CDN relay: these calls do nothing here.
    @Override
    public void initTCApiManager(Context context, boolean wtEnabled) {
    }

    @Override
    public void trtcStartPublishCDNStream(String CDNStreamUrl) {
    }

    @Override
    public void trtcStopPublishCDNStream() {
    }

    @Override
    public void trtcStartPlayCDNStream(String uid, String streamId, String livePlayPrefix, String livePlaySuffix, String liveAudioSuffix, View playView) {
    }

    @Override
    public void trtcStopPlayCDNStream(String uid, String streamId, String livePlayPrefix, String livePlaySuffix, String liveAudioSuffix) {
    }
}
