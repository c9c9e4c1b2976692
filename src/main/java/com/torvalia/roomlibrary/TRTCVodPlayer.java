/*
 * Starts and stops playback of a stream through the shared player singleton in the trtclibrary
 * package, while giving callers this module's own listener and data types. startPlay wraps the
 * caller's TRTCListener in an anonymous subclass of the library's listener. Each override runs the
 * superclass handler first. When the caller's listener is non-null, the override then forwards the
 * event, copying library structs field by field into the MyTRTCCloudDef and MyTRTCUserInfo types.
 * Nothing is stored in this class: startPlay and stopPlay both hand their arguments to the same
 * singleton, and stopPlay is keyed only by stream id.
 */
package com.torvalia.roomlibrary;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.torvalia.trtclibrary.trtc.TRTCCloudDef;
import com.torvalia.trtclibrary.trtc.TRTCUserInfo;

import java.util.ArrayList;

/**
 * 点播播放
 */

public class TRTCVodPlayer {
    /**
     * Passes context, container, streamId, userId and useHWDecode unchanged to the singleton,
     * together with the wrapping listener built below. The caller's listener may be null: the
     * superclass handlers still run for every event, but nothing is forwarded. The listener
     * parameter is captured by the anonymous class, so each callback reads the value given at call
     * time.
     */
    public static void startPlay(Context context, FrameLayout videoContainer, String streamId,String userId, boolean useHWDecode, TRTCListener listener) {

        // Anonymous adapter between the two listener types. Each callback checks the caller's
        // listener itself rather than the check being done once here, so the wrapper can always be
        // registered, even with a null listener.
        com.torvalia.trtclibrary.TRTCListener trtcListener = new com.torvalia.trtclibrary.TRTCListener() {

            @Override
            public void onError(int errCode, String errMsg, Bundle bundle) {
                // The superclass handler is called before forwarding, in every override here
                // except onFirstVideoFrame. Base handling therefore happens whether or not a
                // caller listener exists, and before the caller sees the event.
                super.onError(errCode, errMsg, bundle);
                if (listener !=null){
                    listener.onError(errCode, errMsg, bundle);
                }
            }

            @Override
            public void onWarning(int warningCode, String warningMsg, Bundle bundle) {
                super.onWarning(warningCode, warningMsg, bundle);
                if (listener !=null){
                    listener.onWarning(warningCode, warningMsg, bundle);
                }
            }

            @Override
            public void onEnterRoom(long result) {
                // The result value is forwarded exactly as received, with no interpretation or
                // mapping of its sign or magnitude in this layer.
                super.onEnterRoom(result);
                if (listener !=null){
                    listener.onEnterRoom(result);
                }
            }

            @Override
            public void onExitRoom(int reason) {
                super.onExitRoom(reason);
                if (listener !=null){
                    listener.onExitRoom(reason);
                }
            }

            @Override
            public void onConnectOtherRoom(String userId, int err, String errMsg) {
                // Room-link results are passed through unchanged, including err and errMsg, so
                // callers see the library's own codes.
                super.onConnectOtherRoom(userId, err, errMsg);
                if (listener !=null){
                    listener.onConnectOtherRoom(userId, err, errMsg);
                }
            }

            @Override
            public void onDisConnectOtherRoom(int err, String errMsg) {
                super.onDisConnectOtherRoom(err, errMsg);
                if (listener !=null){
                    listener.onDisConnectOtherRoom(err, errMsg);
                }
            }

            @Override
            public void onUserEnter(String userId) {
                super.onUserEnter(userId);
                if (listener !=null){
                    listener.onUserEnter(userId);
                }
            }

            @Override
            public void onUserExit(String userId, int reason) {
                super.onUserExit(userId, reason);
                if (listener !=null){
                    listener.onUserExit(userId, reason);
                }
            }

            @Override
            public void onUserVideoAvailable(String userId, boolean available) {
                // Availability flags for video, sub stream and audio are forwarded one to one with
                // the same userId, so callers can track each stream kind per user.
                super.onUserVideoAvailable(userId, available);
                if (listener !=null){
                    listener.onUserVideoAvailable(userId, available);
                }
            }

            @Override
            public void onUserSubStreamAvailable(String userId, boolean available) {
                super.onUserSubStreamAvailable(userId, available);
                if (listener !=null){
                    listener.onUserSubStreamAvailable(userId, available);
                }
            }

            @Override
            public void onUserAudioAvailable(String userId, boolean available) {
                super.onUserAudioAvailable(userId, available);
                if (listener !=null){
                    listener.onUserAudioAvailable(userId, available);
                }
            }

            @Override
            public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> arrayList, int totalVolume) {
                super.onUserVoiceVolume(arrayList, totalVolume);
                if (listener !=null){
                    // A fresh list is built on each callback and the library's list is never
                    // handed out. For example, two incoming entries yield two MyTRTCCloudDef
                    // volume entries in the same order, each carrying only userId and volume;
                    // totalVolume is passed alongside unchanged.
                    ArrayList<com.torvalia.roomlibrary.trtc.MyTRTCCloudDef.TRTCVolumeInfo> list = new ArrayList<>();
                    for (TRTCCloudDef.TRTCVolumeInfo info : arrayList) {
                        com.torvalia.roomlibrary.trtc.MyTRTCCloudDef.TRTCVolumeInfo volumeInfo=new com.torvalia.roomlibrary.trtc.MyTRTCCloudDef.TRTCVolumeInfo();
                        volumeInfo.userId=info.userId;
                        volumeInfo.volume=info.volume;
                        list.add(volumeInfo);
                    }
                    listener.onUserVoiceVolume(list, totalVolume);
                }
            }

            @Override
            public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
                super.onNetworkQuality(trtcQuality, arrayList);
                if (listener !=null){
                    // The local quality and the per-user list are converted separately. The single
                    // quality value becomes one object and each list entry becomes a new object
                    // with userId and quality. Both are only dereferenced inside the null check,
                    // so no conversion work is done when there is no caller listener.
                    com.torvalia.roomlibrary.trtc.MyTRTCCloudDef.TRTCQuality quality =new com.torvalia.roomlibrary.trtc.MyTRTCCloudDef.TRTCQuality();
                    quality.userId=trtcQuality.userId;
                    quality.quality=trtcQuality.quality;
                    ArrayList<com.torvalia.roomlibrary.trtc.MyTRTCCloudDef.TRTCQuality> list = new ArrayList<>();
                    for (TRTCCloudDef.TRTCQuality info : arrayList) {
                        com.torvalia.roomlibrary.trtc.MyTRTCCloudDef.TRTCQuality quality2 =new com.torvalia.roomlibrary.trtc.MyTRTCCloudDef.TRTCQuality();
                        quality2.userId=info.userId;
                        quality2.quality=info.quality;
                        list.add(quality2);
                    }
                    listener.onNetworkQuality(quality, list);
                }
            }

            @Override
            public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
                // TextUtils.isEmpty is true for both null and "". In that case the method returns
                // before the superclass call, so neither the base handler nor the caller sees the
                // event. This is the one override where super is not always called.
                if (TextUtils.isEmpty(userId)) {
                    return;
                }
                // Reached only with a non-empty userId; streamType, width and height are forwarded
                // exactly as the library reported them.
                super.onFirstVideoFrame(userId, streamType, width, height);
                if (listener !=null){
                    listener.onFirstVideoFrame(userId, streamType, width, height);
                }
            }

            @Override
            public void onFirstAudioFrame(String userId) {
                super.onFirstAudioFrame(userId);
                if (listener !=null){
                    listener.onFirstAudioFrame(userId);
                }
            }

            @Override
            public void onConnectionLost() {
                // The connection lost, reconnect and recovery events carry no data, so they are
                // relayed with only the super call and a null check.
                super.onConnectionLost();
                if (listener !=null){
                    listener.onConnectionLost();
                }
            }

            @Override
            public void onTryToReconnect() {
                super.onTryToReconnect();
                if (listener !=null){
                    listener.onTryToReconnect();
                }
            }

            @Override
            public void onConnectionRecovery() {
                super.onConnectionRecovery();
                if (listener !=null){
                    listener.onConnectionRecovery();
                }
            }

            @Override
            public void onSpeedTest(TRTCCloudDef.TRTCSpeedTestResult trtcSpeedTestResult, int finishedCount, int totalCount) {
                super.onSpeedTest(trtcSpeedTestResult, finishedCount, totalCount);
                if (listener !=null){
                    // Copies exactly five fields: ip, quality, upLostRate, downLostRate and rtt.
                    // finishedCount and totalCount go through unchanged, so progress such as 3 of
                    // 5 reaches the caller as given.
                    com.torvalia.roomlibrary.trtc.MyTRTCCloudDef.TRTCSpeedTestResult testResult=new com.torvalia.roomlibrary.trtc.MyTRTCCloudDef.TRTCSpeedTestResult();
                    testResult.ip=trtcSpeedTestResult.ip;
                    testResult.quality=trtcSpeedTestResult.quality;
                    testResult.upLostRate=trtcSpeedTestResult.upLostRate;
                    testResult.downLostRate=trtcSpeedTestResult.downLostRate;
                    testResult.rtt=trtcSpeedTestResult.rtt;
                    listener.onSpeedTest(testResult, finishedCount, totalCount);
                }
            }

            @Override
            public void onCameraDidReady() {
                super.onCameraDidReady();
                if (listener !=null){
                    listener.onCameraDidReady();
                }
            }

            @Override
            public void onMicDidReady() {
                super.onMicDidReady();
                if (listener !=null){
                    listener.onMicDidReady();
                }
            }

            @Override
            public void onAudioRouteChanged(int newRoute, int oldRoute) {
                // Both the new and old route codes are forwarded in the same argument order the
                // library used.
                super.onAudioRouteChanged(newRoute, oldRoute);
                if (listener !=null){
                    listener.onAudioRouteChanged(newRoute, oldRoute);
                }
            }

            @Override
            public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] bytes) {
                // The custom command byte array is forwarded as the same array object, not a copy,
                // so the caller and the library share its contents.
                super.onRecvCustomCmdMsg(userId, cmdID, seq, bytes);
                if (listener !=null){
                    listener.onRecvCustomCmdMsg(userId, cmdID, seq, bytes);
                }
            }

            @Override
            public void onMissCustomCmdMsg(String userId, int cmdID, int errCode, int missed) {
                super.onMissCustomCmdMsg(userId, cmdID, errCode, missed);
                if (listener !=null){
                    listener.onMissCustomCmdMsg(userId, cmdID, errCode, missed);
                }
            }

            @Override
            public void onRecvSEIMsg(String userId, byte[] bytes) {
                // As with custom commands, the SEI payload array reference is passed straight
                // through without copying.
                super.onRecvSEIMsg(userId, bytes);
                if (listener !=null){
                    listener.onRecvSEIMsg(userId, bytes);
                }
            }

            @Override
            public void onStartPublishCDNStream(int err, String errMsg) {
                // CDN publish, stop and mix-config results all forward err and errMsg untouched.
                super.onStartPublishCDNStream(err, errMsg);
                if (listener !=null){
                    listener.onStartPublishCDNStream(err, errMsg);
                }
            }

            @Override
            public void onStopPublishCDNStream(int err, String errMsg) {
                super.onStopPublishCDNStream(err, errMsg);
                if (listener !=null){
                    listener.onStopPublishCDNStream(err,errMsg);
                }
            }

            @Override
            public void onSetMixTranscodingConfig(int err, String errMsg) {
                super.onSetMixTranscodingConfig(err, errMsg);
                if (listener !=null){
                    listener.onSetMixTranscodingConfig(err, errMsg);
                }
            }

            @Override
            public void onRenderVideoFrame(String userId, int streamType, TRTCCloudDef.TRTCVideoFrame trtcVideoFrame) {
                super.onRenderVideoFrame(userId, streamType, trtcVideoFrame);
                if (listener !=null){
                    // A new frame and a new texture holder are built because the library types and
                    // this module's types differ. Object-typed fields such as data and buffer are
                    // assigned by reference, so the caller sees the same underlying array or
                    // buffer objects. The texture member of the incoming frame is read without a
                    // null check.
                    com.torvalia.roomlibrary.trtc.MyTRTCCloudDef.TRTCVideoFrame frame=new com.torvalia.roomlibrary.trtc.MyTRTCCloudDef.TRTCVideoFrame();
                    frame.pixelFormat=trtcVideoFrame.pixelFormat;
                    frame.bufferType=trtcVideoFrame.bufferType;
                    // The texture wrapper copies textureId and both EGL context fields into this
                    // module's TRTCTexture before it is attached to the frame.
                    com.torvalia.roomlibrary.trtc.MyTRTCCloudDef.TRTCTexture texture=new com.torvalia.roomlibrary.trtc.MyTRTCCloudDef.TRTCTexture();
                    texture.textureId=trtcVideoFrame.texture.textureId;
                    texture.eglContext10=trtcVideoFrame.texture.eglContext10;
                    texture.eglContext14=trtcVideoFrame.texture.eglContext14;
                    frame.texture=texture;
                    frame.data=trtcVideoFrame.data;
                    frame.buffer=trtcVideoFrame.buffer;
                    frame.width=trtcVideoFrame.width;
                    frame.height=trtcVideoFrame.height;
                    frame.timestamp=trtcVideoFrame.timestamp;
                    frame.rotation=trtcVideoFrame.rotation;
                    listener.onRenderVideoFrame(userId, streamType, frame);
                }
            }

            @Override
            public void onCapturedAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame) {
                super.onCapturedAudioFrame(trtcAudioFrame);
                if (listener !=null){
                    // The audio frame conversion copies data, sampleRate, channel and timestamp,
                    // and the data reference is shared rather than cloned. The same four-field
                    // copy is repeated for the played and mixed audio callbacks below.
                    com.torvalia.roomlibrary.trtc.MyTRTCCloudDef.TRTCAudioFrame audioFrame=new com.torvalia.roomlibrary.trtc.MyTRTCCloudDef.TRTCAudioFrame();
                    audioFrame.data=trtcAudioFrame.data;
                    audioFrame.sampleRate=trtcAudioFrame.sampleRate;
                    audioFrame.channel=trtcAudioFrame.channel;
                    audioFrame.timestamp=trtcAudioFrame.timestamp;
                    listener.onCapturedAudioFrame(audioFrame);
                }
            }

            @Override
            public void onPlayAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame, String userId) {
                super.onPlayAudioFrame(trtcAudioFrame, userId);
                if (listener !=null){
                    // Same conversion as for captured audio; the userId identifying whose audio is
                    // played is passed through next to the frame.
                    com.torvalia.roomlibrary.trtc.MyTRTCCloudDef.TRTCAudioFrame audioFrame=new com.torvalia.roomlibrary.trtc.MyTRTCCloudDef.TRTCAudioFrame();
                    audioFrame.data=trtcAudioFrame.data;
                    audioFrame.sampleRate=trtcAudioFrame.sampleRate;
                    audioFrame.channel=trtcAudioFrame.channel;
                    audioFrame.timestamp=trtcAudioFrame.timestamp;
                    listener.onPlayAudioFrame(audioFrame, userId);
                }
            }

            @Override
            public void onMixedPlayAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame) {
                super.onMixedPlayAudioFrame(trtcAudioFrame);
                if (listener !=null){
                    // Mixed playback audio has no userId, so only the converted frame is
                    // forwarded.
                    com.torvalia.roomlibrary.trtc.MyTRTCCloudDef.TRTCAudioFrame audioFrame=new com.torvalia.roomlibrary.trtc.MyTRTCCloudDef.TRTCAudioFrame();
                    audioFrame.data=trtcAudioFrame.data;
                    audioFrame.sampleRate=trtcAudioFrame.sampleRate;
                    audioFrame.channel=trtcAudioFrame.channel;
                    audioFrame.timestamp=trtcAudioFrame.timestamp;
                    listener.onMixedPlayAudioFrame(audioFrame);
                }
            }

            @Override
            public void onUserAdd(TRTCUserInfo trtcUserInfo) {
                super.onUserAdd(trtcUserInfo);
                if (listener !=null){
                    // Only userId and streamId are carried over into MyTRTCUserInfo; any other
                    // fields of the library's user info do not reach the caller.
                    com.torvalia.roomlibrary.trtc.MyTRTCUserInfo userInfo=new com.torvalia.roomlibrary.trtc.MyTRTCUserInfo();
                    userInfo.userId=trtcUserInfo.userId;
                    userInfo.streamId=trtcUserInfo.streamId;
                    listener.onUserAdd(userInfo);
                }
            }

            @Override
            public void onUserDel(TRTCUserInfo trtcUserInfo) {
                super.onUserDel(trtcUserInfo);
                if (listener !=null){
                    // Removal uses the same two-field conversion as onUserAdd, so the caller
                    // receives matching userId and streamId values for a user it saw added.
                    com.torvalia.roomlibrary.trtc.MyTRTCUserInfo userInfo=new com.torvalia.roomlibrary.trtc.MyTRTCUserInfo();
                    userInfo.userId=trtcUserInfo.userId;
                    userInfo.streamId=trtcUserInfo.streamId;
                    listener.onUserDel(userInfo);
                }
            }
        };
        // Playback is started only after the wrapper is fully built. From this point the singleton
        // delivers its events to trtcListener, which forwards them to the caller's listener.
        com.torvalia.trtclibrary.TRTCVodPlayer.getInstance().startPlay(context, videoContainer, streamId,userId, useHWDecode,trtcListener);
    }

    /**
     * Forwards only the stream id to the same singleton; the caller needs the id it passed to
     * startPlay to target that playback.
     */
    public static void stopPlay(String streamId) {
        com.torvalia.trtclibrary.TRTCVodPlayer.getInstance().stopPlay(streamId);
    }
}
