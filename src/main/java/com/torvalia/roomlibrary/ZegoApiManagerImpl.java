/*
 * Adapts the room library's BaseApiManager contract onto the ZegoApiManager singleton from
 * zegolibrary, so callers can drive live streaming without touching that library's types. Most
 * methods look up ZegoApiManager.getInstance() on each call, forward their arguments unchanged and
 * return its result as they are. The callback setters and loginRoom wrap room-library listeners in
 * anonymous zegolibrary listeners. Those wrappers copy each incoming SDK entity (quality reports,
 * stream lists, aux audio) field by field into a new room-library entity before calling on. Setup
 * is guarded by the init field: initZegoApiManager configures the SDK once, and unInit clears the
 * flag so setup can run again. Methods named for other engines (channel, engine and trtc* calls)
 * are empty here, and those returning int return 0.
 */
package com.torvalia.roomlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.torvalia.roomlibrary.callback.IZegoDeviceEventCallback;
import com.torvalia.roomlibrary.callback.IZegoLivePlayerCallback;
import com.torvalia.roomlibrary.callback.IZegoLivePublisherCallback;
import com.torvalia.roomlibrary.callback.IZegoLoginCompletionCallback;
import com.torvalia.roomlibrary.callback.IZegoRoomCallback;
import com.torvalia.roomlibrary.trtc.MyTRTCUserInfo;
import com.torvalia.roomlibrary.trtc.MyTRTCCloudDef;
import com.torvalia.zegolibrary.ZegoApiManager;
import com.torvalia.zegolibrary.entity.AuxData;
import com.torvalia.zegolibrary.entity.ZegoPlayStreamQuality;
import com.torvalia.zegolibrary.entity.ZegoPublishStreamQuality;
import com.torvalia.zegolibrary.entity.ZegoStreamInfo;

import java.util.HashMap;
import java.util.List;

public class ZegoApiManagerImpl implements BaseApiManager {
    /**
     * Records whether initZegoApiManager has already configured the SDK. It is set there and
     * cleared only by unInit; it is per instance, while the SDK state it guards lives in the
     * shared singleton.
     */
    private boolean init = false;

    @Override
    public void initZegoApiManager(Context context, boolean useVideoCapture, String clientConfig, String config, String enable_prefix, String live_play_prefix, String live_play_suffix) {
        // A repeat call returns before any setter runs, so a different context, config or prefix
        // passed on a second call is ignored until unInit resets the flag.
        if (init) {
            return;
        }

        // The flag is raised before the SDK is configured, so the remaining steps are not
        // re-entered through this method while the flag is true.
        init = true;
        // The context and every option are pushed onto the singleton before initSDK at the end of
        // this method, so the values are already set on the singleton when initSDK is called.
        ZegoApiManager.getInstance().setContext(context);
        // The test-environment switch is forced off here whatever the arguments say; per-call test
        // flags are passed separately to the startPlaying* methods.
        ZegoApiManager.getInstance().setUseTestEvn(false);
        ZegoApiManager.getInstance().setUseVideoCapture(useVideoCapture);

        // The config string is applied only when clientConfig equals "1". TextUtils.equals
        // tolerates null, so clientConfig of null or "0" leaves the config untouched, while "1"
        // with config "x" calls setConfig("x").
        if (TextUtils.equals("1", clientConfig)) {
            ZegoApiManager.getInstance().setConfig(config);
        }
        // The prefix and suffix values are forwarded unconditionally, nulls included, with no
        // check against clientConfig.
        ZegoApiManager.getInstance().setEnable_prefix(enable_prefix);
        ZegoApiManager.getInstance().setLive_play_prefix(live_play_prefix);
        ZegoApiManager.getInstance().setLive_play_suffix(live_play_suffix);
        ZegoApiManager.getInstance().initSDK();
    }

    @Override
    public void unInit() {
        // Clearing the flag first means a later initZegoApiManager reruns the full setup. The flag
        // is not checked here, so releaseSDK is called even if init never ran.
        init = false;
        ZegoApiManager.getInstance().releaseSDK();
    }

    /**
     * Does nothing in this implementation; all setup for this engine happens in
     * initZegoApiManager.
     */
    @Override
    public void init() {

    }

    @Override
    public boolean initUserInfo(String id, String name) {
        return ZegoApiManager.getInstance().initUserInfo(id, name);
    }

    /**
     * No engine of this kind exists behind this class, so the call is a no-op.
     */
    @Override
    public void initAgoraEngine() {

    }

    @Override
    public boolean setPreviewView(View view) {
        return ZegoApiManager.getInstance().setPreviewView(view);
    }

    @Override
    public void updatePlayView(String streamId, View view) {
        ZegoApiManager.getInstance().updatePlayView(streamId, view);
    }

    @Override
    public boolean setViewMode(int mode, String streamId) {
        return ZegoApiManager.getInstance().setViewMode(mode, streamId);
    }

    @Override
    public boolean logoutRoom() {
        return ZegoApiManager.getInstance().logoutRoom();
    }

    @Override
    public void enableTrafficControl(int properties, boolean enable) {
        ZegoApiManager.getInstance().enableTrafficControl(properties, enable);
    }

    @Override
    public boolean setFrontCam(boolean isFrontCam) {
        return ZegoApiManager.getInstance().setFrontCam(isFrontCam);
    }

    @Override
    public boolean enableCamera(boolean enable) {
        return ZegoApiManager.getInstance().enableCamera(enable);
    }

    @Override
    public boolean enableMic(boolean enable) {
        return ZegoApiManager.getInstance().enableMic(enable);
    }

    @Override
    public boolean setPreviewViewMode(int mode) {
        return ZegoApiManager.getInstance().setPreviewViewMode(mode);
    }

    @Override
    public boolean startPreview() {
        return ZegoApiManager.getInstance().startPreview();
    }

    @Override
    public boolean stopPreview() {
        return ZegoApiManager.getInstance().stopPreview();
    }

    @Override
    public void enableAEC(boolean enable) {
        ZegoApiManager.getInstance().enableAEC(enable);
    }

    @Override
    public boolean startPublishing(String streamId, String title, int flag) {
        return ZegoApiManager.getInstance().startPublishing(streamId, title, flag);
    }

    @Override
    public boolean stopPublishing() {
        return ZegoApiManager.getInstance().stopPublishing();
    }

    @Override
    public boolean updateStreamExtraInfo(String extraInfo) {
        return ZegoApiManager.getInstance().updateStreamExtraInfo(extraInfo);
    }

    /**
     * isTestEnv is chosen per call and forwarded as given, independent of the setUseTestEvn(false)
     * done during initialization.
     */
    @Override
    public boolean startPlayingStreamFromCDN(String cdnUrl, View playView, boolean isTestEnv) {
        return ZegoApiManager.getInstance().startPlayingStreamFromCDN(cdnUrl, playView, isTestEnv);
    }

    @Override
    public boolean startPlayingStream(String streamId, View playView, boolean isTestEnv) {
        return ZegoApiManager.getInstance().startPlayingStream(streamId, playView, isTestEnv);
    }

    /**
     * Same as the three-argument overload but also hands the extra sourse value to the SDK
     * untouched.
     */
    @Override
    public boolean startPlayingStream(String streamId, View playView, boolean isTestEnv, String sourse) {
        return ZegoApiManager.getInstance().startPlayingStream(streamId, playView, isTestEnv, sourse);
    }

    @Override
    public boolean stopPlayingStream(String streamId) {
        return ZegoApiManager.getInstance().stopPlayingStream(streamId);
    }

    /**
     * The int status comes straight from the SDK; this class does not interpret it.
     */
    @Override
    public int activateAudioPlayStream(String streamId, boolean enable) {
        return ZegoApiManager.getInstance().activateAudioPlayStream(streamId, enable);
    }

    @Override
    public boolean enableLoopback(boolean enable) {
        return ZegoApiManager.getInstance().enableLoopback(enable);
    }

    @Override
    public boolean setAppOrientation(int orientation) {
        return ZegoApiManager.getInstance().setAppOrientation(orientation);
    }

    @Override
    public float getCaptureSoundLevel() {
        return ZegoApiManager.getInstance().getCaptureSoundLevel();
    }

    @Override
    public float getSoundLevelOfStream(String steamId) {
        return ZegoApiManager.getInstance().getSoundLevelOfStream(steamId);
    }

    @Override
    public boolean enableSpeaker(boolean enable) {
        return ZegoApiManager.getInstance().enableSpeaker(enable);
    }

    @Override
    public boolean setPlayVolume(int volume, String streamId) {
        return ZegoApiManager.getInstance().setPlayVolume(volume, streamId);
    }

    @Override
    public int activateVideoPlayStream(String streamId, boolean enable) {
        return ZegoApiManager.getInstance().activateVideoPlayStream(streamId, enable);
    }

    @Override
    public void setBuiltInSpeakerOn(boolean enable) {
        ZegoApiManager.getInstance().setBuiltInSpeakerOn(enable);
    }


    @Override
    public boolean enableBeautifying(int feature) {
        return ZegoApiManager.getInstance().enableBeautifying(feature);
    }

    @Override
    public boolean setFilter(int type) {
        return ZegoApiManager.getInstance().setFilter(type);
    }

    /**
     * No-op; the two-argument overload below is empty as well.
     */
    @Override
    public void initTCApiManager(Context context, boolean isTestEnv, String env) {

    }

    // Zego has no TRTC engine: this does nothing here.
    @Override
    public void initTCApiManager(Context context, boolean wtEnabled) {
    }

    @Override
    public void setZegoLivePublisherCallback(final IZegoLivePublisherCallback callback_) {
        // A null listener is forwarded as null rather than wrapped. Otherwise an adapter captures
        // callback_ and translates each SDK event to the matching room-library call.
        ZegoApiManager.getInstance().setZegoLivePublisherCallback(callback_ == null ?
                null : new com.torvalia.zegolibrary.callback.IZegoLivePublisherCallback() {
            @Override
            public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> info) {
                callback_.onPublishStateUpdate(stateCode, streamID, info);
            }

            @Override
            public void onJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId) {
                callback_.onJoinLiveRequest(seq, fromUserId, fromUserName, roomId);
            }

            @Override
            public void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality quality) {
                // Converts the SDK quality report by copying thirteen fields into a fresh
                // room-library object. A field present in the SDK class but not listed here never
                // reaches the listener.
                com.torvalia.roomlibrary.entity.ZegoPublishStreamQuality quality_ = new com.torvalia.roomlibrary.entity.ZegoPublishStreamQuality();
                quality_.vcapFps = quality.vcapFps;
                quality_.vencFps = quality.vencFps;
                quality_.vnetFps = quality.vnetFps;
                quality_.vkbps = quality.vkbps;
                quality_.acapFps = quality.acapFps;
                quality_.anetFps = quality.anetFps;
                quality_.akbps = quality.akbps;
                quality_.rtt = quality.rtt;
                quality_.pktLostRate = quality.pktLostRate;
                quality_.quality = quality.quality;
                quality_.isHardwareVenc = quality.isHardwareVenc;
                quality_.width = quality.width;
                quality_.height = quality.height;
                callback_.onPublishQualityUpdate(streamID, quality_);
            }

            @Override
            public AuxData onAuxCallback(int dataLen) {
                // A null result (no aux audio) is passed on as null. Otherwise the three fields
                // are assigned as they are, so dataBuf refers to the same object the caller
                // returned.
                AuxData data = new AuxData();
                // The caller's aux result is read before any copying; a null return ends the
                // method without using the prepared AuxData.
                com.torvalia.roomlibrary.entity.AuxData auxData = callback_.onAuxCallback(dataLen);
                if (auxData == null) {
                    return null;
                }
                data.dataBuf = auxData.dataBuf;
                data.sampleRate = auxData.sampleRate;
                data.channelCount = auxData.channelCount;
                return data;
            }

            @Override
            public void onCaptureVideoSizeChangedTo(int width, int height) {
                callback_.onCaptureVideoSizeChangedTo(width, height);
            }

            @Override
            public void onMixStreamConfigUpdate(int errorCode, String mixStreamID, HashMap<String, Object> info) {
                callback_.onMixStreamConfigUpdate(errorCode, mixStreamID, info);
            }
        });
    }

    @Override
    public void setZegoLivePlayerCallback(final IZegoLivePlayerCallback callback_) {
        // Same null handling as the publisher setter: no listener means null is registered instead
        // of an adapter.
        ZegoApiManager.getInstance().setZegoLivePlayerCallback(callback_ == null ? null :

                new com.torvalia.zegolibrary.callback.IZegoLivePlayerCallback() {
                    @Override
                    public void onPlayStateUpdate(int stateCode, String streamID) {
                        callback_.onPlayStateUpdate(stateCode, streamID);
                    }

                    @Override
                    public void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality quality) {
                        // Builds a new room-library play-quality object from nineteen copied
                        // fields: video and audio rates, break rates, network figures, delay,
                        // decoder flag and size. Any SDK field not copied here is dropped.
                        com.torvalia.roomlibrary.entity.ZegoPlayStreamQuality quality_ = new com.torvalia.roomlibrary.entity.ZegoPlayStreamQuality();
                        quality_.vnetFps = quality.vnetFps;
                        quality_.vdjFps = quality.vdjFps;
                        quality_.vdecFps = quality.vdecFps;
                        quality_.vrndFps = quality.vrndFps;
                        quality_.vkbps = quality.vkbps;

                        quality_.anetFps = quality.anetFps;
                        quality_.adjFps = quality.adjFps;
                        quality_.adecFps = quality.adecFps;
                        quality_.arndFps = quality.arndFps;
                        quality_.akbps = quality.akbps;

                        quality_.audioBreakRate = quality.audioBreakRate;
                        quality_.videoBreakRate = quality.videoBreakRate;

                        quality_.rtt = quality.rtt;
                        quality_.pktLostRate = quality.pktLostRate;
                        quality_.quality = quality.quality;
                        quality_.delay = quality.delay;
                        quality_.isHardwareVdec = quality.isHardwareVdec;

                        quality_.width = quality.width;
                        quality_.height = quality.height;
                        callback_.onPlayQualityUpdate(streamID, quality_);
                    }

                    @Override
                    public void onInviteJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId) {
                        callback_.onInviteJoinLiveRequest(seq, fromUserId, fromUserName, roomId);
                    }

                    @Override
                    public void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String roomId) {
                        callback_.onRecvEndJoinLiveCommand(fromUserId, fromUserName, roomId);
                    }

                    @Override
                    public void onVideoSizeChangedTo(String streamID, int width, int height) {
                        callback_.onVideoSizeChangedTo(streamID, width, height);
                    }
                });
    }

    @Override
    public void setZegoRoomCallback(final IZegoRoomCallback callback_) {
        // A null listener is registered as null; otherwise each room event is forwarded, with
        // stream arrays converted first.
        ZegoApiManager.getInstance().setZegoRoomCallback(callback_ == null ? null :
                new com.torvalia.zegolibrary.callback.IZegoRoomCallback() {
                    @Override
                    public void onKickOut(int reason, String roomID) {
                        callback_.onKickOut(reason, roomID);
                    }

                    @Override
                    public void onDisconnect(int stateCode, String roomID) {
                        callback_.onDisconnect(stateCode, roomID);
                    }

                    @Override
                    public void onReconnect(int errorCode, String roomID) {
                        callback_.onReconnect(errorCode, roomID);
                    }

                    @Override
                    public void onTempBroken(int errorCode, String roomID) {
                        callback_.onTempBroken(errorCode, roomID);
                    }

                    @Override
                    public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID) {
                        // Builds a parallel array of the same length and order, one new
                        // ZegoStreamInfo per element with userID, userName, streamID and extraInfo
                        // copied by reference. Two incoming streams yield two new objects at
                        // indexes 0 and 1. An empty array yields an empty array, and reading
                        // streamList.length needs a non-null array.
                        com.torvalia.roomlibrary.entity.ZegoStreamInfo[] streamList_ = new com.torvalia.roomlibrary.entity.ZegoStreamInfo[streamList.length];
                        for (int i = 0; i < streamList.length; i++) {
                            com.torvalia.roomlibrary.entity.ZegoStreamInfo streamInfo_ = new com.torvalia.roomlibrary.entity.ZegoStreamInfo();
                            streamInfo_.userID = streamList[i].userID;
                            streamInfo_.userName = streamList[i].userName;
                            streamInfo_.streamID = streamList[i].streamID;
                            streamInfo_.extraInfo = streamList[i].extraInfo;
                            streamList_[i] = streamInfo_;
                        }
                        callback_.onStreamUpdated(type, streamList_, roomID);
                    }

                    @Override
                    public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String roomID) {
                        // Same element-by-element conversion as onStreamUpdated, producing a new
                        // room-library array before forwarding.
                        com.torvalia.roomlibrary.entity.ZegoStreamInfo[] streamList_ = new com.torvalia.roomlibrary.entity.ZegoStreamInfo[streamList.length];
                        for (int i = 0; i < streamList.length; i++) {
                            com.torvalia.roomlibrary.entity.ZegoStreamInfo streamInfo_ = new com.torvalia.roomlibrary.entity.ZegoStreamInfo();
                            streamInfo_.userID = streamList[i].userID;
                            streamInfo_.userName = streamList[i].userName;
                            streamInfo_.streamID = streamList[i].streamID;
                            streamInfo_.extraInfo = streamList[i].extraInfo;
                            streamList_[i] = streamInfo_;
                        }
                        callback_.onStreamExtraInfoUpdated(streamList_, roomID);
                    }

                    @Override
                    public void onRecvCustomCommand(String fromUserID, String fromUserName, String roomID, String customContent) {
                        callback_.onRecvCustomCommand(fromUserID, fromUserName, roomID, customContent);
                    }
                });
    }

    @Override
    public void setZegoDeviceEventCallback(final IZegoDeviceEventCallback callback_) {
        // Device errors carry only a name and code, so they are passed through without conversion;
        // null registers null.
        ZegoApiManager.getInstance().setZegoDeviceEventCallback(callback_ == null ? null :
                new com.torvalia.zegolibrary.callback.IZegoDeviceEventCallback() {
                    @Override
                    public void onDeviceError(String deviceName, int errorCode) {
                        callback_.onDeviceError(deviceName, errorCode);
                    }
                });
    }

    // The first argument is not used by the Zego implementation
    @Override
    public boolean loginRoom(int type, String roomId, int role, final IZegoLoginCompletionCallback callback_) {
        // The adapter is always created, even for a null callback_. The null check happens when
        // the SDK reports completion, so with no listener the result is dropped, while the boolean
        // returned here still comes from the SDK.
        return ZegoApiManager.getInstance().loginRoom(roomId, role, new com.torvalia.zegolibrary.callback.IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList) {
                if (callback_ != null) {
                    // Converts the SDK stream list into room-library objects in the same order
                    // before calling the listener; a null streamList would fail at
                    // streamList.length.
                    com.torvalia.roomlibrary.entity.ZegoStreamInfo[] streamList_ = new com.torvalia.roomlibrary.entity.ZegoStreamInfo[streamList.length];
                    for (int i = 0; i < streamList.length; i++) {
                        com.torvalia.roomlibrary.entity.ZegoStreamInfo streamInfo_ = new com.torvalia.roomlibrary.entity.ZegoStreamInfo();
                        streamInfo_.userID = streamList[i].userID;
                        streamInfo_.userName = streamList[i].userName;
                        streamInfo_.streamID = streamList[i].streamID;
                        streamInfo_.extraInfo = streamList[i].extraInfo;
                        streamList_[i] = streamInfo_;
                    }
                    callback_.onLoginCompletion(errorCode, streamList_);
                }
            }
        });
    }

    /**
     * This and the neighbouring channel and video-profile methods have no counterpart in this
     * engine and do nothing.
     */
    @Override
    public void enableVideo() {

    }

    @Override
    public void setVideoProfile() {

    }

    @Override
    public void setChannelProfile(int value) {

    }

    @Override
    public void joinChannel(String channelId, int userId) {

    }

    @Override
    public void setClientRole(int value) {

    }

    @Override
    public void enableAudioVolumeIndication(int variable, int value) {

    }

    @Override
    public void setIRtcEngineEventHandler(IRtcEngineEventHandler iRtcEngineEventHandler) {

    }

    @Override
    public void setVideoSource() {
        // Unlike the empty methods around it, this delegates to setBeauty on the SDK rather than
        // setting any video source.
        ZegoApiManager.getInstance().setBeauty();
    }

    @Override
    public void disableVideo() {

    }

    /**
     * Nothing is set up; 0 is returned without consulting the SDK.
     */
    @Override
    public int setupRemoteVideo(View view, String uid, String channelName, boolean isLocal, boolean mute) {
        return 0;
    }

    @Override
    public void muteRemoteAudioStream(String uid, boolean mute) {

    }

    @Override
    public void muteRemoteVideoStream(String uid, boolean mute) {

    }

    /**
     * Error-code classification is delegated to the SDK, so the set of codes that count as
     * media-server network errors is defined there, not here.
     */
    @Override
    public boolean isMediaServerNetWorkError(int errorCode) {
        return ZegoApiManager.getInstance().isMediaServerNetWorkError(errorCode);
    }

    /**
     * As with the network-error check, which codes mean a request-frequency limit is decided
     * inside the SDK.
     */
    @Override
    public boolean isReqFrequencyLimitError(int errorCode) {
        return ZegoApiManager.getInstance().isReqFrequencyLimitError(errorCode);
    }

    /**
     * All trtc* methods from here on are empty for this engine; listeners passed in are not
     * stored, so their events never fire.
     */
    @Override
    public void trtcSetTRTCListener(TRTCListener listener) {

    }

    /**
     * Room entry for the other engine is ignored; room joining here goes through loginRoom
     * instead.
     */
    @Override
    public void trtcEnterRoom(String sdkAppId, String userId, String userSig, int trtcRoomId, String strRoomId, int roomType) {

    }

    @Override
    public void trtcSetDebugView(boolean isDebugEnv) {

    }

    @Override
    public void trtcStartLocalAudio() {

    }

    @Override
    public void trtcStartLocalPreviewCustomVideoCapture() {

    }

    @Override
    public void trtcSetCustomVideoCapture() {

    }

    @Override
    public void trtcMuteLocalVideo(boolean enable) {

    }

    @Override
    public void trtcUpMic() {

    }

    @Override
    public void trtcStopLocalAudio() {

    }

    @Override
    public void trtcDownMic() {

    }

    /**
     * Local preview for this engine goes through setPreviewView and startPreview, so this variant
     * does nothing.
     */
    @Override
    public void trtcStartLocalPreview(boolean frontCamera, View view) {

    }

    @Override
    public void trtcStopLocalPreviewCustomVideoCapture() {

    }

    @Override
    public void trtcUpdateUserInfoList(List<MyTRTCUserInfo> userInfos) {

    }

    /**
     * Remote views here are attached through startPlayingStream and updatePlayView; this method
     * ignores its arguments.
     */
    @Override
    public void trtcStartRemoteView(String userId, View view) {

    }

    @Override
    public void trtcStopLocalPreview() {

    }

    @Override
    public void trtcConnectOtherRoom(String cdnUrl) {

    }

    @Override
    public void trtcStopRemoteView(String id) {

    }

    @Override
    public void trtcDisconnectOtherRoom() {

    }

    @Override
    public void trtcStartPublishCDNStream(String trtcCDNUrl) {

    }

    @Override
    public void trtcSwitchRole(int role) {

    }

    @Override
    public void trtcStopPublishCDNStream() {

    }

    @Override
    public void trtcStartPlayCDNStream(String userId, String sdkAppId, String userSig, String strRoomId, String cdnUrl, View view) {

    }

    @Override
    public void trtcEnableANS(boolean enable) {

    }

    @Override
    public void trtcStopPlayCDNStream(String userId, String sdkAppId, String userSig, String strRoomId, String cdnUrl) {

    }

    @Override
    public void trtcEnableAGC(boolean enable) {

    }

    @Override
    public void trtcExitRoom() {

    }

    /**
     * No gain-control level is tracked here, so the result is always 0.
     */
    @Override
    public int trtcGetAudioAGCLevel() {
        return 0;
    }

    @Override
    public void trtcSetTRTCCloudParam() {

    }

    /**
     * Two-argument overload of trtcEnableAGC; like the one-argument form it does nothing.
     */
    @Override
    public void trtcEnableAGC(boolean isAudioVolumeEvaluation, int levle) {

    }

    @Override
    public void trtcPlayAudioEffect(MyTRTCCloudDef.TRTCAudioEffectParam param) {

    }

    /**
     * No user value is stored, so this always returns 0 and ignores any earlier trtcSetTCUser
     * call.
     */
    @Override
    public int trtcGetTCUser() {
        return 0;
    }

    /**
     * The argument is discarded; nothing is kept for trtcGetTCUser to read back.
     */
    @Override
    public void trtcSetTCUser(int user) {

    }

}
