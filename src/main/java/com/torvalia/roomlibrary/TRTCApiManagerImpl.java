/*
 * Maps the BaseApiManager interface onto the TRTCApiManager singleton: almost every method
 * forwards its arguments to TRTCApiManager.getInstance() and keeps no state of its own. Boolean
 * methods report true after forwarding, except the beauty and filter calls, which issue nothing
 * and return false. Engine events reach the caller through trtcSetTRTCListener, which installs a
 * wrapping TRTCListener on the singleton. Each wrapped callback runs the empty base method, then
 * hands the caller's listener a fresh copy of any structured event object, while strings,
 * primitives, arrays and buffers pass by reference. initTCApiManager calls init with a context
 * first and sharedInstance() second.
 */
package com.torvalia.roomlibrary;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.torvalia.roomlibrary.callback.IZegoLoginCompletionCallback;
import com.torvalia.roomlibrary.entity.ZegoStreamInfo;
import com.torvalia.roomlibrary.trtc.MyTRTCCloudDef;
import com.torvalia.roomlibrary.trtc.MyTRTCStatistics;
import com.torvalia.roomlibrary.trtc.MyTRTCUserInfo;
import com.pelvonor.chat.refactor.net.uploadlog.LiveRoomStatusLogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no fields, so any number of instances all drive the same TRTCApiManager singleton and
 * share its state.
 */
public class TRTCApiManagerImpl implements BaseApiManager {
    @Override
    public void init() {
        // Runs the singleton's no-argument init; unlike initTCApiManager it passes no context and
        // does not call sharedInstance().
        TRTCApiManager.getInstance().init();
    }

    @Override
    public void initTCApiManager(Context context, boolean useCustomCapture) {
        // The context and the custom-capture flag go to init first, and sharedInstance() is called
        // only after that init returns.
        TRTCApiManager.getInstance().init(context, useCustomCapture);
        TRTCApiManager.getInstance().sharedInstance();
    }

    @Override
    public boolean setPreviewView(View view) {
        // Returns true whatever the singleton does with the view, because nothing is read back
        // from the call; logoutRoom, setFrontCam, enableMic and enableSpeaker below follow the
        // same pattern.
        TRTCApiManager.getInstance().setPreviewView(view);
        return true;
    }

    @Override
    public boolean logoutRoom() {
        TRTCApiManager.getInstance().logoutRoom();
        return true;
    }

    @Override
    public boolean setFrontCam(boolean enable) {
        TRTCApiManager.getInstance().setFrontCam(enable);
        return true;
    }

    @Override
    public boolean enableMic(boolean enable) {
        TRTCApiManager.getInstance().enableMic(enable);
        return true;
    }

    @Override
    public boolean enableSpeaker(boolean enable) {
        TRTCApiManager.getInstance().enableSpeaker(enable);
        return true;
    }

    /**
     * TRTC's beauty and filters are set through TRTCApiManager's effect panel (onFilterSelected,
     * onFilterValueChanged), not by these numeric levels, so nothing is issued here.
     */
    @Override
    public boolean enableBeautifying(int feature) {
        return false;
    }

    @Override
    public boolean setFilter(int filter) {
        // Issues no call for the filter index and reports false, in the same way as
        // enableBeautifying.
        return false;
    }


    @Override
    public boolean loginRoom(int uid, String token, int role, final IZegoLoginCompletionCallback completionCallback) {
        // Runs only the singleton's no-argument loginRoom; uid, token and role are not passed on
        // to it.
        TRTCApiManager.getInstance().loginRoom();
        // The callback fires synchronously, right after loginRoom() returns, with code 0 and an
        // empty ZegoStreamInfo array; it does not wait for any engine result. A null callback is
        // skipped, and the method still returns true.
        if (completionCallback != null) {
            completionCallback.onLoginCompletion(0, new ZegoStreamInfo[0]);
        }
        return true;
    }

    @Override
    public void muteRemoteAudioStream(String uid, boolean muted) {
        // The uid string and the mute flag are handed to the singleton's muteRemoteAudio
        // unchanged.
        TRTCApiManager.getInstance().muteRemoteAudio(uid, muted);
    }

    @Override
    public void trtcSetTCUser(int user) {
        // The value is stored and read back by the singleton alone; this class keeps no copy, so
        // trtcGetTCUser returns whatever the singleton holds.
        TRTCApiManager.getInstance().setTCUser(user);
    }

    @Override
    public int trtcGetTCUser() {
        return TRTCApiManager.getInstance().getTCUser();
    }

    @Override
    public void trtcSetDebugView(boolean enable) {
        TRTCApiManager.getInstance().setDebugView(enable);
    }

    @Override
    public void trtcSetTRTCListener(final TRTCListener listener) {
        // A wrapper is built even when listener is null, and then it only runs the base methods,
        // which are empty in TRTCListener. Each override below calls super first and then forwards
        // to the caller's listener when that listener is non-null.
        TRTCApiManager.getInstance().setTRTCListener(new TRTCListener() {
            @Override
            public void onError(int errCode, String errMsg, Bundle extraInfo) {
                super.onError(errCode, errMsg, extraInfo);
                // Errors and warnings pass on the same extraInfo Bundle instance; only the
                // structured event objects further down are copied.
                if (listener != null) {
                    listener.onError(errCode, errMsg, extraInfo);
                }
            }

            @Override
            public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
                super.onWarning(warningCode, warningMsg, extraInfo);
                if (listener != null) {
                    listener.onWarning(warningCode, warningMsg, extraInfo);
                }
            }

            @Override
            public void onEnterRoom(long result) {
                super.onEnterRoom(result);
                if (listener != null) {
                    listener.onEnterRoom(result);
                }
            }

            @Override
            public void onExitRoom(int reason) {
                super.onExitRoom(reason);
                if (listener != null) {
                    listener.onExitRoom(reason);
                }
            }

            @Override
            public void onConnectOtherRoom(String userID, int errCode, String errMsg) {
                super.onConnectOtherRoom(userID, errCode, errMsg);
                if (listener != null) {
                    listener.onConnectOtherRoom(userID, errCode, errMsg);
                }
            }

            @Override
            public void onDisConnectOtherRoom(int errCode, String errMsg) {
                super.onDisConnectOtherRoom(errCode, errMsg);
                if (listener != null) {
                    listener.onDisConnectOtherRoom(errCode, errMsg);
                }
            }

            @Override
            public void onUserEnter(String userId) {
                super.onUserEnter(userId);
                // Strings and primitives such as userId are passed straight through, since the
                // receiver cannot change them.
                if (listener != null) {
                    listener.onUserEnter(userId);
                }
            }

            @Override
            public void onUserExit(String userId, int reason) {
                super.onUserExit(userId, reason);
                if (listener != null) {
                    listener.onUserExit(userId, reason);
                }
            }

            @Override
            public void onUserVideoAvailable(String userId, boolean available) {
                super.onUserVideoAvailable(userId, available);
                if (listener != null) {
                    listener.onUserVideoAvailable(userId, available);
                }
            }

            @Override
            public void onUserSubStreamAvailable(String userId, boolean available) {
                super.onUserSubStreamAvailable(userId, available);
                if (listener != null) {
                    listener.onUserSubStreamAvailable(userId, available);
                }
            }

            @Override
            public void onUserAudioAvailable(String userId, boolean available) {
                super.onUserAudioAvailable(userId, available);
                if (listener != null) {
                    listener.onUserAudioAvailable(userId, available);
                }
            }

            @Override
            public void onUserVoiceVolume(ArrayList<MyTRTCCloudDef.TRTCVolumeInfo> trtcVolumeInfos, int totalVolume) {
                super.onUserVoiceVolume(trtcVolumeInfos, totalVolume);
                if (listener != null) {
                    // Builds a new list of new TRTCVolumeInfo objects carrying only userId and
                    // volume, so the caller can keep or change them without touching the engine's
                    // list. An empty input list gives an empty list, and totalVolume passes
                    // through as given.
                    ArrayList<MyTRTCCloudDef.TRTCVolumeInfo> trtcVolumeInfo = new ArrayList<>();
                    for (MyTRTCCloudDef.TRTCVolumeInfo info : trtcVolumeInfos) {
                        MyTRTCCloudDef.TRTCVolumeInfo volumeInfo = new MyTRTCCloudDef.TRTCVolumeInfo();
                        volumeInfo.userId = info.userId;
                        volumeInfo.volume = info.volume;
                        trtcVolumeInfo.add(volumeInfo);
                    }
                    listener.onUserVoiceVolume(trtcVolumeInfo, totalVolume);
                }
            }

            @Override
            public void onNetworkQuality(MyTRTCCloudDef.TRTCQuality trtcQuality, ArrayList<MyTRTCCloudDef.TRTCQuality> arrayList) {
                super.onNetworkQuality(trtcQuality, arrayList);
                if (listener != null) {
                    // The local quality and each remote entry are rebuilt field by field, userId
                    // and quality, into new objects and a new list before forwarding. Example: two
                    // remote entries give a list of two fresh TRTCQuality objects.
                    MyTRTCCloudDef.TRTCQuality trtcQuality1 = new MyTRTCCloudDef.TRTCQuality();
                    trtcQuality1.userId = trtcQuality.userId;
                    trtcQuality1.quality = trtcQuality.quality;
                    ArrayList<MyTRTCCloudDef.TRTCQuality> trtcQualities = new ArrayList<>();
                    for (MyTRTCCloudDef.TRTCQuality quality : arrayList) {
                        MyTRTCCloudDef.TRTCQuality trtcQuality2 = new MyTRTCCloudDef.TRTCQuality();
                        trtcQuality2.userId = quality.userId;
                        trtcQuality2.quality = quality.quality;
                        trtcQualities.add(trtcQuality2);
                    }
                    listener.onNetworkQuality(trtcQuality1, trtcQualities);
                }
            }

            @Override
            public void onStatistics(MyTRTCStatistics trtcStatistics) {
                super.onStatistics(trtcStatistics);
                if (listener != null) {
                    // Only these seven fields are carried into the new MyTRTCStatistics; nothing
                    // else on it is set here.
                    MyTRTCStatistics trtcStatistics1 = new MyTRTCStatistics();
                    trtcStatistics1.appCpu = trtcStatistics.appCpu;
                    trtcStatistics1.systemCpu = trtcStatistics.systemCpu;
                    trtcStatistics1.rtt = trtcStatistics.rtt;
                    trtcStatistics1.upLoss = trtcStatistics.upLoss;
                    trtcStatistics1.downLoss = trtcStatistics.downLoss;
                    trtcStatistics1.sendBytes = trtcStatistics.sendBytes;
                    trtcStatistics1.receiveBytes = trtcStatistics.receiveBytes;

                    listener.onStatistics(trtcStatistics1);
                }
            }

            @Override
            public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
                // initEffect() runs on every first video frame, before the userId check, so it
                // also runs for frames that are then dropped.
                TRTCApiManager.getInstance().initEffect();
                // A null or empty userId is logged at level 1 and the event ends here: neither
                // super nor the caller's listener sees it. Example: userId "" gives one log line
                // and no callback.
                if (TextUtils.isEmpty(userId)) {
                    LiveRoomStatusLogHelper.INSTANCE.writerLog("onFirstVideoFrame uid 为空", 1);
                    return;
                }
                super.onFirstVideoFrame(userId, streamType, width, height);
                if (listener != null) {
                    listener.onFirstVideoFrame(userId, streamType, width, height);
                }
            }

            @Override
            public void onFirstAudioFrame(String userId) {
                super.onFirstAudioFrame(userId);
                if (listener != null) {
                    listener.onFirstAudioFrame(userId);
                }
            }

            @Override
            public void onConnectionLost() {
                super.onConnectionLost();
                if (listener != null) {
                    listener.onConnectionLost();
                }
            }

            @Override
            public void onTryToReconnect() {
                super.onTryToReconnect();
                if (listener != null) {
                    listener.onTryToReconnect();
                }
            }

            @Override
            public void onConnectionRecovery() {
                super.onConnectionRecovery();
                if (listener != null) {
                    listener.onConnectionRecovery();
                }
            }

            @Override
            public void onSpeedTest(MyTRTCCloudDef.TRTCSpeedTestResult trtcSpeedTestResult, int finishedCount, int totalCount) {
                super.onSpeedTest(trtcSpeedTestResult, finishedCount, totalCount);
                if (listener != null) {
                    // Copies ip, quality, both loss rates and rtt into a new result; finishedCount
                    // and totalCount pass through unchanged.
                    MyTRTCCloudDef.TRTCSpeedTestResult trtcSpeedTestResult1 = new MyTRTCCloudDef.TRTCSpeedTestResult();
                    trtcSpeedTestResult1.ip = trtcSpeedTestResult.ip;
                    trtcSpeedTestResult1.quality = trtcSpeedTestResult.quality;
                    trtcSpeedTestResult1.upLostRate = trtcSpeedTestResult.upLostRate;
                    trtcSpeedTestResult1.downLostRate = trtcSpeedTestResult.downLostRate;
                    trtcSpeedTestResult1.rtt = trtcSpeedTestResult.rtt;
                    listener.onSpeedTest(trtcSpeedTestResult1, finishedCount, totalCount);
                }
            }

            @Override
            public void onCameraDidReady() {
                super.onCameraDidReady();
                if (listener != null) {
                    listener.onCameraDidReady();
                }
            }

            @Override
            public void onMicDidReady() {
                super.onMicDidReady();
                if (listener != null) {
                    listener.onMicDidReady();
                }
            }

            @Override
            public void onAudioRouteChanged(int newRoute, int oldRoute) {
                super.onAudioRouteChanged(newRoute, oldRoute);
                if (listener != null) {
                    listener.onAudioRouteChanged(newRoute, oldRoute);
                }
            }

            @Override
            public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
                // The message byte array is handed on as the same reference and is not copied,
                // unlike the frame and statistics objects; onRecvSEIMsg below does the same with
                // its data.
                super.onRecvCustomCmdMsg(userId, cmdID, seq, message);
                if (listener != null) {
                    listener.onRecvCustomCmdMsg(userId, cmdID, seq, message);
                }
            }

            @Override
            public void onMissCustomCmdMsg(String userId, int cmdID, int errCode, int missed) {
                super.onMissCustomCmdMsg(userId, cmdID, errCode, missed);
                if (listener != null) {
                    listener.onMissCustomCmdMsg(userId, cmdID, errCode, missed);
                }
            }

            @Override
            public void onRecvSEIMsg(String userId, byte[] data) {
                super.onRecvSEIMsg(userId, data);
                if (listener != null) {
                    listener.onRecvSEIMsg(userId, data);
                }
            }

            @Override
            public void onStartPublishCDNStream(int err, String errMsg) {
                super.onStartPublishCDNStream(err, errMsg);
                if (listener != null) {
                    listener.onStartPublishCDNStream(err, errMsg);
                }
            }

            @Override
            public void onStopPublishCDNStream(int err, String errMsg) {
                super.onStopPublishCDNStream(err, errMsg);
                if (listener != null) {
                    listener.onStopPublishCDNStream(err, errMsg);
                }
            }

            @Override
            public void onSetMixTranscodingConfig(int err, String errMsg) {
                super.onSetMixTranscodingConfig(err, errMsg);
                if (listener != null) {
                    listener.onSetMixTranscodingConfig(err, errMsg);
                }
            }

            @Override
            public void onRenderVideoFrame(String userId, int streamType, MyTRTCCloudDef.TRTCVideoFrame frame) {
                super.onRenderVideoFrame(userId, streamType, frame);
                if (listener != null) {
                    // The frame object is new, but data and buffer are assigned by reference, so
                    // the caller reads the same pixel memory as the engine.
                    MyTRTCCloudDef.TRTCVideoFrame trtcVideoFrame = new MyTRTCCloudDef.TRTCVideoFrame();
                    trtcVideoFrame.pixelFormat = frame.pixelFormat;
                    trtcVideoFrame.bufferType = frame.bufferType;
                    // The texture gets its own object when frame.texture is set. A frame without a
                    // texture is passed on without one.
                    if (frame.texture != null) {
                        MyTRTCCloudDef.TRTCTexture texture = new MyTRTCCloudDef.TRTCTexture();
                        texture.textureId = frame.texture.textureId;
                        texture.eglContext10 = frame.texture.eglContext10;
                        texture.eglContext14 = frame.texture.eglContext14;
                        trtcVideoFrame.texture = texture;
                    }
                    trtcVideoFrame.data = frame.data;
                    trtcVideoFrame.buffer = frame.buffer;
                    trtcVideoFrame.width = frame.width;
                    trtcVideoFrame.height = frame.height;
                    trtcVideoFrame.timestamp = frame.timestamp;
                    trtcVideoFrame.rotation = frame.rotation;
                    listener.onRenderVideoFrame(userId, streamType, trtcVideoFrame);
                }
            }

            @Override
            public void onCapturedAudioFrame(MyTRTCCloudDef.TRTCAudioFrame frame) {
                super.onCapturedAudioFrame(frame);
                if (listener != null) {
                    // The new TRTCAudioFrame shares the engine's data array by reference; only
                    // sampleRate, channel and timestamp are copied as values.
                    MyTRTCCloudDef.TRTCAudioFrame trtcAudioFrame = new MyTRTCCloudDef.TRTCAudioFrame();
                    trtcAudioFrame.data = frame.data;
                    trtcAudioFrame.sampleRate = frame.sampleRate;
                    trtcAudioFrame.channel = frame.channel;
                    trtcAudioFrame.timestamp = frame.timestamp;
                    listener.onCapturedAudioFrame(trtcAudioFrame);
                }
            }

            @Override
            public void onPlayAudioFrame(MyTRTCCloudDef.TRTCAudioFrame frame, String userId) {
                super.onPlayAudioFrame(frame, userId);
                if (listener != null) {
                    // Uses the same copy as for captured audio, and userId is passed through
                    // beside it.
                    MyTRTCCloudDef.TRTCAudioFrame trtcAudioFrame = new MyTRTCCloudDef.TRTCAudioFrame();
                    trtcAudioFrame.data = frame.data;
                    trtcAudioFrame.sampleRate = frame.sampleRate;
                    trtcAudioFrame.channel = frame.channel;
                    trtcAudioFrame.timestamp = frame.timestamp;
                    listener.onPlayAudioFrame(trtcAudioFrame, userId);
                }
            }

            @Override
            public void onMixedPlayAudioFrame(MyTRTCCloudDef.TRTCAudioFrame frame) {
                super.onMixedPlayAudioFrame(frame);
                if (listener != null) {
                    // Uses the same copy again for the mixed playback frame, which has no userId.
                    MyTRTCCloudDef.TRTCAudioFrame trtcAudioFrame = new MyTRTCCloudDef.TRTCAudioFrame();
                    trtcAudioFrame.data = frame.data;
                    trtcAudioFrame.sampleRate = frame.sampleRate;
                    trtcAudioFrame.channel = frame.channel;
                    trtcAudioFrame.timestamp = frame.timestamp;
                    listener.onMixedPlayAudioFrame(trtcAudioFrame);
                }
            }

            @Override
            public void onUserAdd(MyTRTCUserInfo streamInfo) {
                super.onUserAdd(streamInfo);
                if (listener != null) {
                    // Only userId and streamId are copied into the new MyTRTCUserInfo; onUserDel
                    // below copies the same two fields.
                    MyTRTCUserInfo trtcUserInfo = new MyTRTCUserInfo();
                    trtcUserInfo.userId = streamInfo.userId;
                    trtcUserInfo.streamId = streamInfo.streamId;
                    listener.onUserAdd(trtcUserInfo);
                }
            }

            @Override
            public void onUserDel(MyTRTCUserInfo streamInfo) {
                super.onUserDel(streamInfo);
                if (listener != null) {
                    MyTRTCUserInfo trtcUserInfo = new MyTRTCUserInfo();
                    trtcUserInfo.userId = streamInfo.userId;
                    trtcUserInfo.streamId = streamInfo.streamId;
                    listener.onUserDel(trtcUserInfo);
                }
            }
        });

    }


    @Override
    public void trtcEnterRoom(String roomId, String userId, String userSig, int role, String streamId, int appScene) {
        // All six arguments go to enterRoom unchanged; nothing is checked here.
        TRTCApiManager.getInstance().enterRoom(roomId, userId, userSig, role, streamId, appScene);
    }

    @Override
    public void trtcExitRoom() {
        // Runs the singleton's exitRoom, which is a separate call from the logoutRoom used by
        // logoutRoom() above.
        TRTCApiManager.getInstance().exitRoom();
    }

    @Override
    public void trtcSwitchRole(int role) {
        TRTCApiManager.getInstance().switchRole(role);
    }

    @Override
    public void trtcStartPublishCDNStream(String rtmpUrl) {
        TRTCApiManager.getInstance().startPublishCDNStream(rtmpUrl);
    }

    @Override
    public void trtcStopPublishCDNStream() {
        TRTCApiManager.getInstance().stopPublishCDNStream();
    }

    @Override
    public void trtcUpdateUserInfoList(List<MyTRTCUserInfo> userInfos) {
        // A null list makes no call to the singleton at all, while an empty list is still
        // forwarded as an empty list.
        if (userInfos == null) {
            return;
        }
        // Each entry is rebuilt with only userId and streamId, so the singleton gets its own list
        // and objects rather than the caller's.
        List<MyTRTCUserInfo> userInfoList = new ArrayList<>();
        for (MyTRTCUserInfo userInfo : userInfos) {
            MyTRTCUserInfo trtcUserInfo = new MyTRTCUserInfo();
            trtcUserInfo.userId = userInfo.userId;
            trtcUserInfo.streamId = userInfo.streamId;
            userInfoList.add(trtcUserInfo);
        }
        TRTCApiManager.getInstance().updateUserInfoList(userInfoList);
    }

    @Override
    public void trtcStartRemoteView(String userId, View view) {
        TRTCApiManager.getInstance().startRemoteView(userId, view);
    }

    @Override
    public void trtcStopRemoteView(String userId) {
        TRTCApiManager.getInstance().stopRemoteView(userId);
    }

    @Override
    public void trtcStartPlayCDNStream(String uid, String streamId, String live_play_prefix, String live_play_suffix, String live_audio_suffix, View view) {
        // The uid, stream id, prefix and suffixes are forwarded as given along with the view.
        TRTCApiManager.getInstance().startPlayCDNStream(uid, streamId, live_play_prefix, live_play_suffix, live_audio_suffix, view);
    }

    @Override
    public void trtcStopPlayCDNStream(String uid, String streamId, String live_play_prefix, String live_play_suffix, String live_audio_suffix) {
        // Takes the same uid, streamId, prefix and suffix values as the start call, but no view.
        TRTCApiManager.getInstance().stopPlayCDNStream(uid, streamId, live_play_prefix, live_play_suffix, live_audio_suffix);
    }

    @Override
    public void trtcStartLocalPreviewCustomVideoCapture() {
        TRTCApiManager.getInstance().startLocalPreviewCustomVideoCapture();
    }

    @Override
    public void trtcStopLocalPreviewCustomVideoCapture() {
        TRTCApiManager.getInstance().stopLocalPreviewCustomVideoCapture();
    }

    @Override
    public void trtcStartLocalPreview(boolean frontCamera, View view) {
        // The camera choice and the target view go through; the custom-capture preview calls above
        // take neither.
        TRTCApiManager.getInstance().startLocalPreview(frontCamera, view);
    }

    @Override
    public void trtcStopLocalPreview() {
        TRTCApiManager.getInstance().stopLocalPreview();
    }

    @Override
    public void trtcSetTRTCCloudParam() {
        TRTCApiManager.getInstance().setTRTCCloudParam();
    }

    @Override
    public void trtcSetCustomVideoCapture() {
        TRTCApiManager.getInstance().setCustomVideoCapture();
    }

    @Override
    public void trtcUpMic() {
        TRTCApiManager.getInstance().upMic();
    }

    @Override
    public void trtcDownMic() {
        TRTCApiManager.getInstance().downMic();
    }

    @Override
    public void trtcStartLocalAudio() {
        TRTCApiManager.getInstance().startLocalAudio();
    }


    @Override
    public void trtcStopLocalAudio() {
        TRTCApiManager.getInstance().stopLocalAudio();
    }

    @Override
    public void trtcConnectOtherRoom(String stringRoomParam) {
        // The room parameter string is forwarded as is; this class does not parse or check it.
        TRTCApiManager.getInstance().connectOtherRoom(stringRoomParam);
    }

    @Override
    public void trtcDisconnectOtherRoom() {
        TRTCApiManager.getInstance().disconnectOtherRoom();
    }

    @Override
    public void trtcMuteLocalVideo(boolean muted) {
        TRTCApiManager.getInstance().muteLocalVideo(muted);
    }

    @Override
    public int trtcGetAudioAGCLevel() {
        // Returns whatever AGC level the singleton reports; this class caches nothing.
        return TRTCApiManager.getInstance().getAudioAGCLevel();
    }

    @Override
    public void trtcEnableAGC(boolean enable) {
        TRTCApiManager.getInstance().enableAGC(enable);
    }

    /**
     * This overload passes the level along, while the one-argument form leaves the level to the
     * singleton.
     */
    @Override
    public void trtcEnableAGC(boolean enable, int level) {
        TRTCApiManager.getInstance().enableAGC(enable, level);
    }

    @Override
    public void trtcEnableANS(boolean enable) {
        TRTCApiManager.getInstance().enableANS(enable);
    }

    @Override
    public void trtcPlayAudioEffect(MyTRTCCloudDef.TRTCAudioEffectParam trtcAudioEffectParam) {
        TRTCApiManager.getInstance().playAudioEffect(trtcAudioEffectParam);
    }
}
