/*
 * Adapts the room library's TRTC listener for callers of this library. setTRTCListener wraps a
 * trtclibrary TRTCListener in Relay and registers it through the inherited setter, which takes the
 * room library's listener type. Relay forwards each event. Plain arguments pass as they are.
 * Volume, quality, speed-test, video-frame, audio-frame and user-info objects are copied field by
 * field into new objects of this library's types. The copies are shallow: byte arrays, ByteBuffers
 * and EGL contexts stay shared with the source objects.
 */
package com.torvalia.trtclibrary;

import android.os.Bundle;

import com.torvalia.roomlibrary.trtc.MyTRTCCloudDef;
import com.torvalia.roomlibrary.trtc.MyTRTCUserInfo;
import com.torvalia.trtclibrary.trtc.TRTCCloudDef;
import com.torvalia.trtclibrary.trtc.TRTCUserInfo;

import java.util.ArrayList;

/**
 * The TRTC cloud listener of this library: the room library's listener does the work, and the
 * events reach this library's TRTCListener in this library's types.
 */
public class TRTCCloudListenerImpl extends com.torvalia.roomlibrary.trtclibrary.TRTCCloudListenerImpl {

    /** A null listener is ignored, as in the room library's listener. */
    public void setTRTCListener(final TRTCListener listener) {
        if (listener != null) {
            // This resolves to the inherited overload, because Relay is a room-library
            // TRTCListener, so it is not a recursive call. Each call builds a new Relay around the
            // given listener.
            setTRTCListener(new Relay(listener));
        }
    }

    /**
     * Copies one quality entry into a new object. A null input gives a null output, so a null
     * local quality or a null list entry reaches the target as null.
     */
    private static TRTCCloudDef.TRTCQuality quality(MyTRTCCloudDef.TRTCQuality q) {
        if (q == null) {
            return null;
        }
        TRTCCloudDef.TRTCQuality out = new TRTCCloudDef.TRTCQuality();
        out.userId = q.userId;
        out.quality = q.quality;
        return out;
    }

    /**
     * This is a shallow copy: out.data is the same byte array as f.data, so a target that changes
     * the samples changes the room library's array too.
     */
    private static TRTCCloudDef.TRTCAudioFrame audio(MyTRTCCloudDef.TRTCAudioFrame f) {
        if (f == null) {
            return null;
        }
        TRTCCloudDef.TRTCAudioFrame out = new TRTCCloudDef.TRTCAudioFrame();
        out.data = f.data;
        out.sampleRate = f.sampleRate;
        out.channel = f.channel;
        out.timestamp = f.timestamp;
        return out;
    }

    /**
     * Copies userId and streamId into a new TRTCUserInfo. A null input gives null.
     */
    private static TRTCUserInfo user(MyTRTCUserInfo u) {
        if (u == null) {
            return null;
        }
        TRTCUserInfo out = new TRTCUserInfo();
        out.userId = u.userId;
        out.streamId = u.streamId;
        return out;
    }

    /** Hands each room library event on to this library's listener. */
    private static final class Relay extends com.torvalia.roomlibrary.TRTCListener {
        /**
         * Every event goes to this listener. It is non-null, because setTRTCListener builds a
         * Relay only from a non-null listener.
         */
        private final TRTCListener target;

        Relay(TRTCListener target) {
            this.target = target;
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            // Codes, messages and the Bundle need no conversion, so they pass unchanged. The same
            // holds for every event below whose arguments are only strings, numbers, booleans or
            // byte arrays.
            target.onError(errCode, errMsg, extraInfo);
        }

        @Override
        public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
            target.onWarning(warningCode, warningMsg, extraInfo);
        }

        @Override
        public void onEnterRoom(long result) {
            target.onEnterRoom(result);
        }

        @Override
        public void onExitRoom(int reason) {
            target.onExitRoom(reason);
        }

        @Override
        public void onConnectOtherRoom(String userID, int errCode, String errMsg) {
            target.onConnectOtherRoom(userID, errCode, errMsg);
        }

        @Override
        public void onDisConnectOtherRoom(int errCode, String errMsg) {
            target.onDisConnectOtherRoom(errCode, errMsg);
        }

        @Override
        public void onUserEnter(String userId) {
            target.onUserEnter(userId);
        }

        @Override
        public void onUserExit(String userId, int reason) {
            target.onUserExit(userId, reason);
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            target.onUserVideoAvailable(userId, available);
        }

        @Override
        public void onUserSubStreamAvailable(String userID, boolean available) {
            target.onUserSubStreamAvailable(userID, available);
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            target.onUserAudioAvailable(userId, available);
        }

        @Override
        public void onUserVoiceVolume(ArrayList<MyTRTCCloudDef.TRTCVolumeInfo> infos, int totalVolume) {
            // A new list is always passed on, and it is empty when infos is null, so the target
            // never receives a null volume list.
            ArrayList<TRTCCloudDef.TRTCVolumeInfo> out = new ArrayList<>();
            if (infos != null) {
                // Each entry must be non-null, because info.userId is read without a check.
                for (MyTRTCCloudDef.TRTCVolumeInfo info : infos) {
                    TRTCCloudDef.TRTCVolumeInfo v = new TRTCCloudDef.TRTCVolumeInfo();
                    v.userId = info.userId;
                    v.volume = info.volume;
                    out.add(v);
                }
            }
            target.onUserVoiceVolume(out, totalVolume);
        }

        @Override
        public void onNetworkQuality(MyTRTCCloudDef.TRTCQuality local, ArrayList<MyTRTCCloudDef.TRTCQuality> remote) {
            // Null entries are allowed here, since quality(q) maps each one to null. The output
            // keeps the size and order of remote; for example, remote [A, null] becomes [copy of
            // A, null].
            ArrayList<TRTCCloudDef.TRTCQuality> out = new ArrayList<>();
            if (remote != null) {
                for (MyTRTCCloudDef.TRTCQuality q : remote) {
                    out.add(quality(q));
                }
            }
            // A null list becomes an empty list, but a null local quality is passed on as null.
            target.onNetworkQuality(quality(local), out);
        }

        @Override
        public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
            target.onFirstVideoFrame(userId, streamType, width, height);
        }

        @Override
        public void onFirstAudioFrame(String userId) {
            target.onFirstAudioFrame(userId);
        }

        @Override
        public void onConnectionLost() {
            target.onConnectionLost();
        }

        @Override
        public void onTryToReconnect() {
            target.onTryToReconnect();
        }

        @Override
        public void onConnectionRecovery() {
            target.onConnectionRecovery();
        }

        @Override
        public void onSpeedTest(MyTRTCCloudDef.TRTCSpeedTestResult r, int finishedCount, int totalCount) {
            // out stays null when r is null. The target then receives null while the counts still
            // arrive, for example finishedCount 2 of totalCount 5.
            TRTCCloudDef.TRTCSpeedTestResult out = null;
            if (r != null) {
                out = new TRTCCloudDef.TRTCSpeedTestResult();
                out.ip = r.ip;
                out.quality = r.quality;
                out.upLostRate = r.upLostRate;
                out.downLostRate = r.downLostRate;
                out.rtt = r.rtt;
            }
            target.onSpeedTest(out, finishedCount, totalCount);
        }

        @Override
        public void onCameraDidReady() {
            target.onCameraDidReady();
        }

        @Override
        public void onMicDidReady() {
            target.onMicDidReady();
        }

        @Override
        public void onAudioRouteChanged(int newRoute, int oldRoute) {
            target.onAudioRouteChanged(newRoute, oldRoute);
        }

        @Override
        public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
            target.onRecvCustomCmdMsg(userId, cmdID, seq, message);
        }

        @Override
        public void onMissCustomCmdMsg(String userId, int cmdID, int errCode, int missed) {
            target.onMissCustomCmdMsg(userId, cmdID, errCode, missed);
        }

        @Override
        public void onRecvSEIMsg(String userId, byte[] data) {
            target.onRecvSEIMsg(userId, data);
        }

        @Override
        public void onStartPublishCDNStream(int err, String errMsg) {
            target.onStartPublishCDNStream(err, errMsg);
        }

        @Override
        public void onStopPublishCDNStream(int err, String errMsg) {
            target.onStopPublishCDNStream(err, errMsg);
        }

        @Override
        public void onSetMixTranscodingConfig(int err, String errMsg) {
            target.onSetMixTranscodingConfig(err, errMsg);
        }

        @Override
        public void onRenderVideoFrame(String userId, int streamType, MyTRTCCloudDef.TRTCVideoFrame f) {
            // A null frame is forwarded as null, and the target is still called.
            TRTCCloudDef.TRTCVideoFrame out = null;
            if (f != null) {
                out = new TRTCCloudDef.TRTCVideoFrame();
                out.pixelFormat = f.pixelFormat;
                out.bufferType = f.bufferType;
                // A new texture holder is built only when the source has one; otherwise
                // out.texture stays null. Both EGL context references are copied as they are.
                if (f.texture != null) {
                    out.texture = new TRTCCloudDef.TRTCTexture();
                    out.texture.textureId = f.texture.textureId;
                    out.texture.eglContext10 = f.texture.eglContext10;
                    out.texture.eglContext14 = f.texture.eglContext14;
                }
                // data and buffer are shared, not copied: the target sees the same pixel memory as
                // the room library's frame.
                out.data = f.data;
                out.buffer = f.buffer;
                out.width = f.width;
                out.height = f.height;
                out.timestamp = f.timestamp;
                out.rotation = f.rotation;
            }
            target.onRenderVideoFrame(userId, streamType, out);
        }

        @Override
        public void onCapturedAudioFrame(MyTRTCCloudDef.TRTCAudioFrame frame) {
            // audio() keeps a null frame as null and shares the sample array. The two audio events
            // below work the same way.
            target.onCapturedAudioFrame(audio(frame));
        }

        @Override
        public void onPlayAudioFrame(MyTRTCCloudDef.TRTCAudioFrame frame, String userId) {
            target.onPlayAudioFrame(audio(frame), userId);
        }

        @Override
        public void onMixedPlayAudioFrame(MyTRTCCloudDef.TRTCAudioFrame frame) {
            target.onMixedPlayAudioFrame(audio(frame));
        }

        @Override
        public void onUserAdd(MyTRTCUserInfo streamInfo) {
            // user() keeps a null streamInfo as null. onUserDel below works the same way.
            target.onUserAdd(user(streamInfo));
        }

        @Override
        public void onUserDel(MyTRTCUserInfo streamInfo) {
            target.onUserDel(user(streamInfo));
        }
    }
}
