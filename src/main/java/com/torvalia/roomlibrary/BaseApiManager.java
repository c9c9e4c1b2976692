/*
 * Declares the contract that each media-room engine must meet so callers can drive any of them
 * through one static facade. It has two groups of methods. The abstract ones, mostly trtc-prefixed
 * plus a few login, camera, microphone and filter calls, must be implemented by every engine. The
 * default ones do nothing and report false or 0 unless an engine overrides them. An engine
 * therefore only supplies the calls it actually supports.
 */
package com.torvalia.roomlibrary;

import android.content.Context;
import android.view.View;

import com.torvalia.roomlibrary.callback.IZegoDeviceEventCallback;
import com.torvalia.roomlibrary.callback.IZegoLivePlayerCallback;
import com.torvalia.roomlibrary.callback.IZegoLivePublisherCallback;
import com.torvalia.roomlibrary.callback.IZegoLoginCompletionCallback;
import com.torvalia.roomlibrary.callback.IZegoRoomCallback;
import com.torvalia.roomlibrary.trtc.MyTRTCCloudDef;
import com.torvalia.roomlibrary.trtc.MyTRTCUserInfo;

import java.util.List;

/**
 * Implementations are held behind RoomApiManager's static field, so each method here is reached
 * through that facade rather than called on an instance directly.
 */
public interface BaseApiManager {

    void init();

    /**
     * This two-argument overload is abstract; the three-argument overload further down is a
     * default no-op, so the two are not interchangeable on an engine that only overrides this one.
     */
    void initTCApiManager(Context context, boolean wtEnabled);

    void trtcSetTCUser(int user);

    int trtcGetTCUser();

    void trtcSetDebugView(boolean regular);

    void trtcSetTRTCListener(TRTCListener listener);

    /**
     * The role and appScene ints are passed through untouched; their valid values are whatever the
     * implementing engine accepts.
     */
    void trtcEnterRoom(String roomId,String userId,String userSig,int role,String streamId,int appScene);

    void trtcExitRoom();

    void trtcSwitchRole(int role);

    void trtcStartPublishCDNStream(String CDNStreamUrl);

    void trtcStopPublishCDNStream();

    void trtcUpdateUserInfoList(List<MyTRTCUserInfo> list);

    void trtcStartRemoteView(String userId, View playView);

    void trtcStopRemoteView(String userId);

    /**
     * The CDN play URL parts arrive as separate prefix, suffix and audio-suffix strings, and the
     * stop call takes the same set minus the view, so a caller should pass identical values to
     * both.
     */
    void trtcStartPlayCDNStream(String uid, String streamId, String livePlayPrefix, String livePlaySuffix, String liveAudioSuffix, View playView);

    void trtcStopPlayCDNStream(String uid, String streamId, String livePlayPrefix, String livePlaySuffix, String liveAudioSuffix);

    void trtcStartLocalPreviewCustomVideoCapture();

    void trtcStopLocalPreviewCustomVideoCapture();

    void trtcStartLocalPreview(boolean frontCamera, View userVideoView);

    void trtcStopLocalPreview();

    void trtcSetTRTCCloudParam();

    void trtcSetCustomVideoCapture();

    void trtcUpMic();

    void trtcDownMic();

    void trtcStartLocalAudio();

    void trtcStopLocalAudio();

    void trtcConnectOtherRoom(String mixString);

    void trtcDisconnectOtherRoom();

    void trtcMuteLocalVideo(boolean mute);

    void trtcEnableANS(boolean enable);
    /**
     * Paired with the two trtcEnableAGC overloads below; both overloads are abstract, so every
     * implementation must handle a call with and without an explicit level.
     */
    int trtcGetAudioAGCLevel();

    void trtcEnableAGC(boolean enable);

    void trtcEnableAGC(boolean enable, int level);


    void trtcPlayAudioEffect(MyTRTCCloudDef.TRTCAudioEffectParam audioEffectParam);

    boolean setPreviewView(View view);

    boolean enableSpeaker(boolean use);

    /**
     * The callback is declared final in the signature; whether it fires synchronously or later is
     * up to the implementation.
     */
    boolean loginRoom(int uid, String roomID,int role, final IZegoLoginCompletionCallback callback);

    boolean logoutRoom();


    boolean setFrontCam(boolean front);


    boolean enableMic(boolean enable);

    boolean enableBeautifying(int feature);

    boolean setFilter(int filter);

    /**
     * Unlike most of the boolean-returning calls around it, this one returns nothing, so a caller
     * gets no success flag for muting.
     */
    void muteRemoteAudioStream(String uid, boolean mute);

    // The engine calls of the Zego/Agora-era managers (ZegoApiManagerImpl, AgoraApiManagerImpl,
    // EmptyBaseApiManagerImpl). An engine without them (TRTC) keeps these defaults: nothing is done,
    // false / 0 is reported.
    default void initZegoApiManager(Context context, boolean testEnv, String appID, String userID, String userName, String anchorID, String anchorName) {}
    default void initTCApiManager(Context context, boolean testEnv, String appID) {}
    default void initAgoraEngine() {}
    /**
     * The default returns false, so on an engine that does not override it a false result cannot
     * be told apart from a failed attempt.
     */
    default boolean initUserInfo(String userId, String userName) { return false; }
    default void unInit() {}
    default void setZegoRoomCallback(IZegoRoomCallback callback) {}
    default void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {}
    default void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {}
    default void setZegoDeviceEventCallback(IZegoDeviceEventCallback callback) {}
    default void setChannelProfile(int channelProfile) {}
    default void setIRtcEngineEventHandler(IRtcEngineEventHandler handler) {}
    default void setVideoSource() {}
    default void setClientRole(int role) {}
    default void setVideoProfile() {}
    default void joinChannel(String channelId, int uid) {}
    /**
     * For the int-returning defaults, 0 is what an engine without an override reports; a caller
     * checking for a non-zero code will see no error.
     */
    default int setupRemoteVideo(View view, String uid, String streamId, boolean stop, boolean mute) { return 0; }
    default int activateVideoPlayStream(String streamID, boolean active) { return 0; }
    default int activateAudioPlayStream(String streamID, boolean active) { return 0; }
    default void enableVideo() {}
    default void disableVideo() {}
    default void enableAudioVolumeIndication(int interval, int smooth) {}
    default void enableAEC(boolean enable) {}
    default void enableTrafficControl(int properties, boolean enable) {}
    default void muteRemoteVideoStream(String uid, boolean mute) {}
    /**
     * Both sound-level defaults return 0, which reads the same as silence to a caller polling
     * levels.
     */
    default float getSoundLevelOfStream(String streamID) { return 0; }
    default float getCaptureSoundLevel() { return 0; }
    default boolean startPreview() { return false; }
    default boolean stopPreview() { return false; }
    default boolean enableLoopback(boolean enable) { return false; }
    default boolean setPreviewViewMode(int viewMode) { return false; }
    default boolean setAppOrientation(int orientation) { return false; }
    default boolean startPublishing(String streamID, String title, int flag) { return false; }
    default boolean stopPublishing() { return false; }
    default boolean startPlayingStream(String streamID, View view, boolean audioOnly) { return false; }
    /**
     * A second overload that adds a stream address; overriding one overload does not cover the
     * other, and each default returns false independently.
     */
    default boolean startPlayingStream(String streamID, View view, boolean audioOnly, String streamAddr) { return false; }
    default boolean startPlayingStreamFromCDN(String streamUrl, View view, boolean audioOnly) { return false; }
    default boolean stopPlayingStream(String streamID) { return false; }
    default boolean setViewMode(int mode, String streamID) { return false; }
    default boolean setPlayVolume(int volume, String streamID) { return false; }
    default boolean updateStreamExtraInfo(String extraInfo) { return false; }
    default boolean enableCamera(boolean enable) { return false; }
    default void setBuiltInSpeakerOn(boolean enable) {}
    /**
     * These two classifiers default to false, so on an engine without overrides no error code is
     * ever treated as a media-server or rate-limit error.
     */
    default boolean isMediaServerNetWorkError(int errorCode) { return false; }
    default boolean isReqFrequencyLimitError(int errorCode) { return false; }
    default void updatePlayView(String streamId, View playView) {}
}
