// Stand-in for the LiteAV SDK's TRTC engine (the SDK needs its Android native runtime): one shared
// instance that keeps the room, role, audio, preview and CDN-publish state the app sets, and
// reports on the main thread what follows from those local calls (entering and leaving the room,
// starting and stopping the CDN publish). No media is captured, sent or shown, and no other user
// is ever in the room.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

public class TRTCCloud {

    private static TRTCCloud instance;
    private static int logLevel;
    private static boolean consoleEnabled = true;
    private static boolean logCompressEnabled = true;
    private static TRTCCloudListener.TRTCLogListener logListener;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;
    private TRTCCloudListener.TRTCAudioFrameListener audioFrameListener;
    private TRTCCloudListener.TRTCVideoFrameListener videoProcessListener;

    private TRTCCloudDef.TRTCParams room;
    private int role;
    private boolean localAudioStarted;
    private int audioQuality;
    private boolean localAudioMuted;
    private boolean allRemoteAudioMuted;
    private final Map<String, Integer> remoteVolumes = new HashMap<>();
    private int audioRoute;
    private int systemVolumeType;
    private int volumeEvaluationInterval;
    private TXCloudVideoView localView;
    private boolean localVideoMuted;
    private boolean customVideoCapture;
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    private boolean frontCamera = true;
    private boolean encoderMirror;
    private TRTCCloudDef.TRTCVideoEncParam encParam;
    private TRTCCloudDef.TRTCNetworkQosParam qosParam;
    private TRTCCloudDef.TRTCPublishCDNParam cdnParam;
    private final Map<Integer, Integer> effectVolumes = new HashMap<>();

    private final TXDeviceManager deviceManager = new TXDeviceManager() {
        @Override
        public boolean isFrontCamera() {
            return frontCamera;
        }

        @Override
        public int switchCamera(boolean front) {
            frontCamera = front;
            return 0;
        }
    };

    private TRTCCloud(Context context) {
        this.context = context;
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud(context == null ? null : context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The listener is cleared before exitRoom, so the onExitRoom that exitRoom posts finds no
     * listener and is dropped; the SDK's call also frees its native engine.
     */
    public static synchronized void destroySharedInstance() {
        if (instance != null) {
            instance.listener = null;
            instance.exitRoom();
            instance = null;
        }
    }

    public static String getSDKVersion() {
        // Fixed text, where the SDK returns its version number.
        return "stand-in";
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setConsoleEnabled(boolean enabled) {
        consoleEnabled = enabled;
    }

    public static void setLogCompressEnabled(boolean enabled) {
        logCompressEnabled = enabled;
    }

    public static void setLogListener(TRTCCloudListener.TRTCLogListener listener) {
        logListener = listener;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    /** The listener set when a callback runs gets it, as the app clears the listener right after exitRoom. */
    private void post(final Callback callback) {
        mainHandler.post(() -> {
            TRTCCloudListener l = listener;
            if (l != null) {
                callback.on(l);
            }
        });
    }

    private interface Callback {
        void on(TRTCCloudListener listener);
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        room = params;
        role = params.role;
        final long start = SystemClock.elapsedRealtime();
        // Always reports success with at least 1 ms, since SDK results above zero are elapsed
        // milliseconds; the SDK's negative error results never occur here.
        post(l -> l.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start)));
    }

    public void exitRoom() {
        if (room == null) {
            return;
        }
        room = null;
        remoteViews.clear();
        remoteVolumes.clear();
        cdnParam = null;
        post(l -> l.onExitRoom(0));
    }

    public void switchRole(int role) {
        this.role = role;
    }

    /**
     * Ignored: no onConnectOtherRoom follows, whereas the SDK reports the cross-room result
     * through that callback.
     */
    public void ConnectOtherRoom(String param) {
    }

    public void DisconnectOtherRoom() {
    }

    public void startPublishCDNStream(TRTCCloudDef.TRTCPublishCDNParam param) {
        cdnParam = param;
        // Always reports err 0, so publishing never fails here as it can in the SDK.
        post(l -> l.onStartPublishCDNStream(0, ""));
    }

    public void stopPublishCDNStream() {
        cdnParam = null;
        post(l -> l.onStopPublishCDNStream(0, ""));
    }

    /**
     * True while in a room, but nothing is sent, so no peer ever gets onRecvCustomCmdMsg.
     */
    public boolean sendCustomCmdMsg(int cmdID, byte[] data, boolean reliable, boolean ordered) {
        return room != null;
    }

    public void callExperimentalAPI(String json) {
    }

    // audio

    public void startLocalAudio() {
        localAudioStarted = true;
    }

    public void startLocalAudio(int quality) {
        audioQuality = quality;
        localAudioStarted = true;
    }

    public void stopLocalAudio() {
        localAudioStarted = false;
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public void muteAllRemoteAudio(boolean mute) {
        allRemoteAudioMuted = mute;
    }

    public void setRemoteAudioVolume(String userId, int volume) {
        remoteVolumes.put(userId, volume);
    }

    public void setAudioRoute(int route) {
        audioRoute = route;
    }

    public void setSystemVolumeType(int type) {
        systemVolumeType = type;
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
        volumeEvaluationInterval = intervalMs;
    }

    public void setAudioFrameListener(TRTCCloudListener.TRTCAudioFrameListener listener) {
        audioFrameListener = listener;
    }

    public void playAudioEffect(TRTCCloudDef.TRTCAudioEffectParam param) {
        effectVolumes.put(param.effectId, param.volume);
    }

    public void setAudioEffectVolume(int effectId, int volume) {
        effectVolumes.put(effectId, volume);
    }

    // video

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        this.frontCamera = frontCamera;
        localView = view;
    }

    public void stopLocalPreview() {
        localView = null;
    }

    public void muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId) {
        remoteViews.remove(userId);
    }

    public void setRemoteRenderParams(String userId, int streamType, TRTCCloudDef.TRTCRenderParams params) {
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        encParam = param;
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
        qosParam = param;
    }

    public int setPriorRemoteVideoStreamType(int streamType) {
        return 0;
    }

    public void setVideoEncoderMirror(boolean mirror) {
        encoderMirror = mirror;
    }

    public void setLocalViewFillMode(int mode) {
    }

    public void setLocalViewRotation(int rotation) {
    }

    public void setLocalViewMirror(int mirrorType) {
    }

    public void setGSensorMode(int mode) {
    }

    public int setLocalVideoProcessListener(int pixelFormat, int bufferType, TRTCCloudListener.TRTCVideoFrameListener listener) {
        videoProcessListener = listener;
        return 0;
    }

    public void enableCustomVideoCapture(boolean enable) {
        customVideoCapture = enable;
    }

    public void sendCustomVideoData(TRTCCloudDef.TRTCVideoFrame frame) {
    }
}
