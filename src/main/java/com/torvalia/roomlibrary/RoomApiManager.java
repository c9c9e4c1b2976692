/*
 * Exposes every media-room operation as a static method that forwards to one shared BaseApiManager
 * instance. That instance is built once when the class loads and starts out as the TRTC
 * implementation. init and initTCApiManager call that instance directly, and isTCValid asks the
 * TRTCApiManager singleton. Every other method goes through the shared field, so whatever
 * setApiType leaves there handles all later calls. Most forwarders pass their arguments through
 * unchanged. trtcPlayAudioEffect is the exception: it first rebuilds its parameter object.
 */
package com.torvalia.roomlibrary;

import android.content.Context;
import android.view.View;

import com.torvalia.roomlibrary.callback.IZegoLivePlayerCallback;
import com.torvalia.roomlibrary.callback.IZegoLivePublisherCallback;
import com.torvalia.roomlibrary.callback.IZegoLoginCompletionCallback;
import com.torvalia.roomlibrary.callback.IZegoRoomCallback;
import com.torvalia.roomlibrary.trtc.MyTRTCCloudDef;
import com.torvalia.roomlibrary.trtc.MyTRTCUserInfo;

import java.util.List;

//统一所有api接口的调用
public class RoomApiManager {

    /**
     * Only TRTC is ever stored in apiType by the code below; ZEGO is accepted as an argument to
     * setApiType but never becomes the current value.
     */
    public enum ApiType
    {
        TRTC,
        ZEGO,
    }

    /**
     * Shared target of every forwarding method; it is set in the static initializer before any
     * static method can run, so it is non-null for the life of the class.
     */
    private static BaseApiManager baseApiManager;

    private static ApiType apiType = ApiType.TRTC;

    /**
     * Created eagerly at class load, and also reused directly by init and initTCApiManager instead
     * of going through baseApiManager.
     */
    private static BaseApiManager trtcImpl = new TRTCApiManagerImpl();

    static {
        // Runs after the field initializers above, so trtcImpl already exists when it is assigned
        // here.
        baseApiManager = trtcImpl;
    }

    public static ApiType getApiType() {
        return apiType;
    }
    /**
     * Trace: with apiType TRTC, setApiType(ZEGO) skips the early return because the values differ,
     * then stores TRTC and trtcImpl again. Passing TRTC returns at once. Either way the state ends
     * as TRTC, and any argument leaves baseApiManager pointing at trtcImpl.
     */
    public static void setApiType(ApiType api)
    {
        if (apiType == api) return;

        // TRTC is the only supported implementation
        apiType = ApiType.TRTC;
        baseApiManager = trtcImpl;
    }

    /**
     * Validity is read from the TRTCApiManager singleton, not from baseApiManager, so it reflects
     * that singleton's state regardless of the current implementation.
     */
    public static boolean isTCValid()
    {
        return TRTCApiManager.getInstance().isValid();
    }

    /**
     * Goes straight to trtcImpl; because setApiType always leaves baseApiManager equal to
     * trtcImpl, this initializes the same object that later calls reach.
     */
    public static void init()
    {
        trtcImpl.init();
    }


    public static void initTCApiManager(Context context, boolean wtEnabled) {
        trtcImpl.initTCApiManager(context,wtEnabled);
    }

    /**
     * The boolean result of the underlying call is dropped here, as it is for enableSpeaker,
     * setFrontCam and enableMic; callers of these four cannot learn whether the call succeeded.
     */
    public static void setPreviewView(View view) {
        baseApiManager.setPreviewView(view);
    }

    public static void enableSpeaker(boolean use) {
        baseApiManager.enableSpeaker(use);
    }

    /**
     * Unlike the setters above, this one hands the implementation's result back to the caller.
     */
    public static boolean logoutRoom() {
       return baseApiManager.logoutRoom();
    }


    public static void setFrontCam(boolean front) {
        baseApiManager.setFrontCam(front);
    }


    public static void enableMic(boolean enable) {
        baseApiManager.enableMic(enable);
    }

    public static boolean enableBeautifying(int feature) {
        return baseApiManager.enableBeautifying(feature);
    }

    public static boolean setFilter(int filter) {
        return baseApiManager.setFilter(filter);
    }


    /**
     * Arguments, including the callback, go through unchanged; when and on which thread the
     * callback runs is decided by the implementation.
     */
    public static boolean loginRoom(int uid, String roomID,int role, final IZegoLoginCompletionCallback callback) {
        return baseApiManager.loginRoom(uid,roomID,role,callback);
    }

    public static void muteRemoteAudioStream(String uid, boolean mute) {
        baseApiManager.muteRemoteAudioStream(uid,mute);
    }

    public static void trtcSetTCUser(int i) {
        baseApiManager.trtcSetTCUser(i);
    }

    public static int trtcGetTCUser() {
       return baseApiManager.trtcGetTCUser();
    }

    public static void trtcSetDebugView(boolean enable) {
        baseApiManager.trtcSetDebugView(enable);
    }

    public static void trtcSetTRTCListener(TRTCListener listener) {
        baseApiManager.trtcSetTRTCListener(listener);
    }

    /**
     * All six arguments, including role and appScene, are passed through without checks, so their
     * valid ranges are whatever the implementation accepts.
     */
    public static void trtcEnterRoom(String roomId, String userId, String userSig,int role, String streamId,int appScene) {
        baseApiManager.trtcEnterRoom(roomId,userId,userSig,role,streamId,appScene);
    }

    public static void trtcExitRoom() {
       baseApiManager.trtcExitRoom();
    }

    public static void trtcSwitchRole(int role) {
        baseApiManager.trtcSwitchRole(role);
    }

    public static void trtcStartPublishCDNStream(String CDNStreamUrl) {
        baseApiManager.trtcStartPublishCDNStream(CDNStreamUrl);
    }

    public static void trtcStopPublishCDNStream() {
        baseApiManager.trtcStopPublishCDNStream();
    }

    public static void trtcUpdateUserInfoList(List<MyTRTCUserInfo> list) {
        baseApiManager.trtcUpdateUserInfoList(list);
    }

    public static void trtcStartRemoteView(String userId, View playView) {
        baseApiManager.trtcStartRemoteView(userId,playView);
    }

    public static void trtcStopRemoteView(String userId) {
        baseApiManager.trtcStopRemoteView(userId);
    }

    /**
     * The prefix and suffix strings are forwarded as given; the matching stop call should receive
     * the same values for the same uid and streamId.
     */
    public static void trtcStartPlayCDNStream(String uid, String streamId, String live_play_prefix, String live_play_suffix, String live_audio_suffix, View view) {
        baseApiManager.trtcStartPlayCDNStream(uid,streamId,live_play_prefix,live_play_suffix,live_audio_suffix,view);
    }

    public static void trtcStopPlayCDNStream(String uid, String streamId, String live_play_prefix, String live_play_suffix, String live_audio_suffix) {
        baseApiManager.trtcStopPlayCDNStream(uid,streamId,live_play_prefix,live_play_suffix,live_audio_suffix);
    }

    public static void trtcStartLocalPreviewCustomVideoCapture() {
        baseApiManager.trtcStartLocalPreviewCustomVideoCapture();
    }

    public static void trtcStopLocalPreviewCustomVideoCapture() {
        baseApiManager.trtcStopLocalPreviewCustomVideoCapture();
    }

    public static void trtcStartLocalPreview(boolean frontCamera, View local_ui_video_view) {
        baseApiManager.trtcStartLocalPreview(frontCamera,local_ui_video_view);
    }

    public static void trtcStopLocalPreview() {
        baseApiManager.trtcStopLocalPreview();
    }

    public static void trtcSetTRTCCloudParam() {
        baseApiManager.trtcSetTRTCCloudParam();
    }

    public static void trtcSetCustomVideoCapture() {
        baseApiManager.trtcSetCustomVideoCapture();
    }

    public static void trtcUpMic() {
        baseApiManager.trtcUpMic();
    }

    public static void trtcDownMic() {
        baseApiManager.trtcDownMic();
    }

    public static void trtcStartLocalAudio() {
        baseApiManager.trtcStartLocalAudio();
    }

    public static void trtcStopLocalAudio() {
        baseApiManager.trtcStopLocalAudio();
    }

    public static void trtcConnectOtherRoom(String roomParam) {
        baseApiManager.trtcConnectOtherRoom(roomParam);
    }

    public static void trtcDisconnectOtherRoom() {
        baseApiManager.trtcDisconnectOtherRoom();
    }

    public static void trtcMuteLocalVideo(boolean mute) {
        baseApiManager.trtcMuteLocalVideo(mute);
    }

    public static void trtcEnableANS(boolean value) {
        baseApiManager.trtcEnableANS(value);
    }

    public static int trtcGetAudioAGCLevel() {
      return  baseApiManager.trtcGetAudioAGCLevel();
    }

    public static void trtcEnableAGC(boolean enable) {
        baseApiManager.trtcEnableAGC(enable);
    }

    /**
     * Overload of the one-argument form that also passes an AGC level; the range of level is left
     * to the implementation.
     */
    public static void trtcEnableAGC(boolean value, int level) {
        baseApiManager.trtcEnableAGC(value,level);
    }

    /**
     * A null argument throws NullPointerException on the first field read, before anything reaches
     * the implementation.
     */
    public static void trtcPlayAudioEffect( MyTRTCCloudDef.TRTCAudioEffectParam trtcAudioEffectParam) {
        int id = trtcAudioEffectParam.effectId;
        String path = trtcAudioEffectParam.path;
        // Builds a fresh param from the caller's effectId and path, then copies loopCount, publish
        // and volume. The implementation therefore receives its own object, and later changes the
        // caller makes to its instance do not reach it.
        MyTRTCCloudDef.TRTCAudioEffectParam audioEffectParam = new MyTRTCCloudDef.TRTCAudioEffectParam(id, path);
        audioEffectParam.loopCount = trtcAudioEffectParam.loopCount;
        audioEffectParam.publish = trtcAudioEffectParam.publish;
        audioEffectParam.volume = trtcAudioEffectParam.volume;
        baseApiManager.trtcPlayAudioEffect(audioEffectParam);
    }

    /**
     * These one-line forwarders reach the interface's default methods; unless the current
     * implementation overrides them, they return false or 0 or do nothing.
     */
    public static boolean initUserInfo(String userId, String userName) { return baseApiManager.initUserInfo(userId, userName); }
    public static void setZegoRoomCallback(IZegoRoomCallback callback) { baseApiManager.setZegoRoomCallback(callback); }
    public static void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) { baseApiManager.setZegoLivePlayerCallback(callback); }
    public static void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) { baseApiManager.setZegoLivePublisherCallback(callback); }
    public static void setChannelProfile(int channelProfile) { baseApiManager.setChannelProfile(channelProfile); }
    public static void setIRtcEngineEventHandler(IRtcEngineEventHandler handler) { baseApiManager.setIRtcEngineEventHandler(handler); }
    public static void setVideoSource() { baseApiManager.setVideoSource(); }
    public static void setClientRole(int role) { baseApiManager.setClientRole(role); }
    public static void setVideoProfile() { baseApiManager.setVideoProfile(); }
    public static void joinChannel(String channelId, int uid) { baseApiManager.joinChannel(channelId, uid); }
    public static int setupRemoteVideo(View view, String uid, String streamId, boolean stop, boolean mute) { return baseApiManager.setupRemoteVideo(view, uid, streamId, stop, mute); }
    public static int activateVideoPlayStream(String streamID, boolean active) { return baseApiManager.activateVideoPlayStream(streamID, active); }
    public static int activateAudioPlayStream(String streamID, boolean active) { return baseApiManager.activateAudioPlayStream(streamID, active); }
    public static void enableVideo() { baseApiManager.enableVideo(); }
    public static void disableVideo() { baseApiManager.disableVideo(); }
    public static void enableAudioVolumeIndication(int interval, int smooth) { baseApiManager.enableAudioVolumeIndication(interval, smooth); }
    public static void enableAEC(boolean enable) { baseApiManager.enableAEC(enable); }
    public static void enableTrafficControl(int properties, boolean enable) { baseApiManager.enableTrafficControl(properties, enable); }
    public static boolean startPreview() { return baseApiManager.startPreview(); }
    public static boolean stopPreview() { return baseApiManager.stopPreview(); }
    public static boolean enableLoopback(boolean enable) { return baseApiManager.enableLoopback(enable); }
    public static boolean setPreviewViewMode(int viewMode) { return baseApiManager.setPreviewViewMode(viewMode); }
    public static boolean startPublishing(String streamID, String title, int flag) { return baseApiManager.startPublishing(streamID, title, flag); }
    public static boolean stopPublishing() { return baseApiManager.stopPublishing(); }
    /**
     * Only the three-argument startPlayingStream overload is forwarded; the overload that adds a
     * stream address is not reachable through this facade.
     */
    public static boolean startPlayingStream(String streamID, View view, boolean audioOnly) { return baseApiManager.startPlayingStream(streamID, view, audioOnly); }
    public static boolean stopPlayingStream(String streamID) { return baseApiManager.stopPlayingStream(streamID); }
    public static boolean setViewMode(int mode, String streamID) { return baseApiManager.setViewMode(mode, streamID); }
    public static boolean updateStreamExtraInfo(String extraInfo) { return baseApiManager.updateStreamExtraInfo(extraInfo); }
    public static boolean enableCamera(boolean enable) { return baseApiManager.enableCamera(enable); }
    public static void setBuiltInSpeakerOn(boolean enable) { baseApiManager.setBuiltInSpeakerOn(enable); }
}
