// Stand-in for the Zego live-room SDK engine (ZegoLiveRoom). There is no audio/video engine or
// room server here: nothing is captured, sent or drawn. Calls are accepted (true / 0) once
// initSDK has run, and the app's callbacks hear what the engine would report for a room of one:
// login succeeds with no streams, publishing and playing report state 0 (started). Callbacks run
// on the main thread.
package com.zego.zegoliveroom;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.zego.zegoavkit2.ZegoStreamExtraPlayInfo;
import com.zego.zegoavkit2.ZegoVideoCaptureFactory;
import com.zego.zegoavkit2.videofilter.ZegoVideoFilterFactory;
import com.zego.zegoliveroom.callback.IZegoDeviceEventCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class ZegoLiveRoom {
    public interface SDKContextEx {
        String getSoFullPath();

        Application getAppContext();

        long getLogFileSize();

        String getLogPath();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static SDKContextEx sdkContext;
    private static String userID;
    private static String userName;

    private boolean initialized;
    private String roomID;
    private String publishingStream;
    private final Set<String> playing = new HashSet<>();
    private ZegoAvConfig avConfig;
    private IZegoLivePublisherCallback publisherCallback;
    private IZegoLivePlayerCallback playerCallback;
    private IZegoRoomCallback roomCallback;
    private IZegoDeviceEventCallback deviceCallback;

    // ---- static settings: kept, no engine reads them ----

    public static void setTestEnv(boolean test) {
    }

    /**
     * Every static setting from here through setConfig is ignored, so a capture factory handed in
     * is never asked for a device, unlike the Zego SDK, which takes its camera input from a set
     * factory.
     */
    public static void enableExternalRender(boolean enable) {
    }

    public static void setVideoCaptureFactory(ZegoVideoCaptureFactory factory) {
    }

    public static void setVideoFilterFactory(ZegoVideoFilterFactory factory) {
    }

    public static void setAudioDeviceMode(int mode) {
    }

    public static void requireHardwareEncoder(boolean require) {
    }

    public static void requireHardwareDecoder(boolean require) {
    }

    public static void setConfig(String config) {
    }

    public static void setSDKContext(SDKContextEx context) {
        sdkContext = context;
    }

    public static boolean setUser(String id, String name) {
        if (id == null || id.isEmpty()) {
            return false;
        }
        userID = id;
        userName = name;
        return true;
    }

    // ---- engine ----

    public boolean initSDK(long appID, byte[] signKey) {
        // The appID is ignored and any non-null key succeeds, with no check against Zego's
        // service.
        initialized = signKey != null;
        return initialized;
    }

    public boolean unInitSDK() {
        initialized = false;
        roomID = null;
        publishingStream = null;
        playing.clear();
        return true;
    }

    public boolean setAVConfig(ZegoAvConfig config) {
        avConfig = config;
        return initialized;
    }

    public boolean enableRateControl(boolean enable) { return initialized; }
    public boolean enableDTX(boolean enable) { return initialized; }
    public boolean enableAEC(boolean enable) { return initialized; }
    public boolean enableNoiseSuppress(boolean enable) { return initialized; }
    public boolean enableAGC(boolean enable) { return initialized; }
    public boolean enableTrafficControl(int properties, boolean enable) { return initialized; }
    public boolean setFrontCam(boolean front) { return initialized; }
    public boolean enableCamera(boolean enable) { return initialized; }
    public boolean enableMic(boolean enable) { return initialized; }
    public boolean enableSpeaker(boolean enable) { return initialized; }
    public boolean setBuiltInSpeakerOn(boolean on) { return initialized; }
    public boolean enableLoopback(boolean enable) { return initialized; }
    public boolean enableBeautifying(int feature) { return initialized; }
    public boolean setFilter(int filter) { return initialized; }
    public boolean setAppOrientation(int orientation) { return initialized; }
    public boolean setPreviewView(Object view) { return initialized; }
    public boolean setPreviewViewMode(int mode) { return initialized; }
    public boolean setViewMode(int mode, String streamID) { return initialized; }
    public boolean updatePlayView(String streamID, Object view) { return initialized && playing.contains(streamID); }
    public boolean setPlayVolume(int volume, String streamID) { return initialized; }
    public boolean startPreview() { return initialized; }
    public boolean stopPreview() { return initialized; }

    /** Nothing is captured, so the level is silence. */
    public float getCaptureSoundLevel() { return 0f; }

    /**
     * Played streams also read as silence.
     */
    public float getSoundLevelOfStream(String streamID) { return 0f; }

    public int activateAudioPlayStream(String streamID, boolean active) {
        return initialized && playing.contains(streamID) ? 0 : -1;
    }

    public int activateVideoPlayStream(String streamID, boolean active) {
        return initialized && playing.contains(streamID) ? 0 : -1;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) { publisherCallback = callback; }
    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) { playerCallback = callback; }
    public void setZegoRoomCallback(IZegoRoomCallback callback) { roomCallback = callback; }
    public void setZegoDeviceEventCallback(IZegoDeviceEventCallback callback) { deviceCallback = callback; }

    public boolean loginRoom(String room, int role, IZegoLoginCompletionCallback callback) {
        if (!initialized || room == null || userID == null) {
            return false;
        }
        roomID = room;
        if (callback != null) {
            // Login reports success with an empty stream list even when others publish in the
            // room, since there is no room server here.
            MAIN.post(() -> callback.onLoginCompletion(0, new ZegoStreamInfo[0]));
        }
        return true;
    }

    public boolean logoutRoom() {
        roomID = null;
        publishingStream = null;
        playing.clear();
        return initialized;
    }

    public boolean startPublishing(String streamID, String title, int flag) {
        if (!initialized || roomID == null || streamID == null) {
            return false;
        }
        publishingStream = streamID;
        IZegoLivePublisherCallback cb = publisherCallback;
        if (cb != null) {
            HashMap<String, Object> info = new HashMap<>();
            info.put("streamID", streamID);
            MAIN.post(() -> cb.onPublishStateUpdate(0, streamID, info));
        }
        return true;
    }

    public boolean stopPublishing() {
        publishingStream = null;
        return initialized;
    }

    public boolean updateStreamExtraInfo(String extraInfo) {
        return initialized && publishingStream != null;
    }

    public boolean startPlayingStream(String streamID, Object view, ZegoStreamExtraPlayInfo info) {
        if (!initialized || streamID == null) {
            return false;
        }
        playing.add(streamID);
        IZegoLivePlayerCallback cb = playerCallback;
        if (cb != null) {
            // Play state 0 is posted for any stream ID, even one nobody publishes, while the Zego
            // SDK reports a nonzero state when a stream can't be played.
            MAIN.post(() -> cb.onPlayStateUpdate(0, streamID));
        }
        return true;
    }

    public boolean startPlayingStream(String streamID, Object view) {
        return startPlayingStream(streamID, view, null);
    }

    public boolean stopPlayingStream(String streamID) {
        return initialized && playing.remove(streamID);
    }
}
