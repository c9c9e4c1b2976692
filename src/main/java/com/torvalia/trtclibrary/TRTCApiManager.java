/*
 * Wraps one TRTCCloud and per-user TXLivePlayer CDN players behind a process-wide singleton, used
 * to join rooms, publish and preview local video, render remote users and pull CDN streams. Setup
 * runs in order: init(Context, ...) stores the context, sharedInstance creates the cloud and its
 * callback object, setTRTCListener attaches the app listener, then setTRTCCloudParam and
 * setCustomVideoCapture configure it before enterRoom. With wtEnabled, local video comes from
 * WTBeautyApiManager and SendCustomVideoData rather than the SDK camera. Shared state includes
 * speaker and mic flags, the player map and a tracked co-host list whose changes reach
 * TRTCListener.
 */
package com.torvalia.trtclibrary;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.torvalia.trtclibrary.CustomVideo.SendCustomVideoData;
import com.torvalia.trtclibrary.trtc.PlayerItem;
import com.torvalia.trtclibrary.trtc.TRTCUserInfo;
import com.torvalia.wtbeautylibrary.WTBeautyApiManager;
import com.torvalia.wtbeautylibrary.widgets.ViewLive;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class TRTCApiManager {
    private final static String TAG = TRTCApiManager.class.getSimpleName();

    /**
     * The single instance is built when getInstance first touches this holder class, since the JVM
     * initialises a nested class only on its first use.
     */
    private static class SingletonHolder {
        private static final TRTCApiManager INSTANCE = new TRTCApiManager();
    }

    private TRTCApiManager() {
    }

    public static TRTCApiManager getInstance() {
        return TRTCApiManager.SingletonHolder.INSTANCE;
    }

    /**
     * Index into the TRTCTestInfo user id and token arrays read by enterRoom; it must stay within
     * both arrays' bounds or enterRoom throws ArrayIndexOutOfBoundsException. Starts at 0.
     */
    private int uidPos = 0;

    public void setTCUser(int tcUser) {
        this.uidPos = tcUser;
    }

    public int getTCUser() {
        return uidPos;
    }

    /**
     * Set only by init(Context, ...); sharedInstance, remote view creation, TXLivePlayer
     * construction and the beauty camera resume all read it, so that init must run first.
     */
    private Context context;
    private TRTCCloud trtcCloud;
    private SendCustomVideoData sendCustomVideoData;
    private TRTCCloudListenerImpl trtcCloudListener;
    private TRTCListener trtcListener;
    /**
     * Starts true and is updated by setFrontCam and startLocalPreview; startLocalPreview passes it
     * to the SDK.
     */
    private boolean frontCamera = true;
    private boolean enableMic = false;
    /**
     * Read when each CDN player starts so a new player inherits the current speaker mute; changed
     * only by enableSpeaker.
     */
    private boolean enableSpeaker = true;
    /**
     * One CDN player per user id; entries are added by startTXLivePlayer and removed only when
     * stopPlay returns 0, so a failed stop leaves the entry in place.
     */
    private final HashMap<String, PlayerItem> mapPlayerItems = new HashMap<>();
    /**
     * Guards the beauty camera so repeated start or stop calls do not resume or close it twice.
     */
    private boolean isCameraOpen = false;
    private boolean wtEnabled = false;
    //连麦用户
    private List<TRTCUserInfo> trtcUserInfos = new ArrayList<>();
    /**
     * Gates the onUserAdd and onUserDel callbacks from updateUserInfoList; loginRoom and downMic
     * turn it on, logoutRoom and upMic turn it off.
     */
    private boolean enableUpdateUserInfo = false;
    /**
     * The user id used in the last enterRoom; updateUserInfoList skips this id so the local user
     * is never tracked or reported.
     */
    private String selfUserId = "";
    /**
     * True between startPublishCDNStream and the next stopPublishCDNStream or enterRoom;
     * stopPublishCDNStream does nothing while it is false.
     */
    private boolean startPublishCDNStream = false;
    private int debug = 2;

    /**
     * Static SDK log setup that needs neither the context nor a cloud instance: console output
     * off, log files compressed, log lines routed to TRTCLogListenerImpl, and the SDK version
     * logged.
     */
    public void init() {
        String sdkVersion = TRTCCloud.getSDKVersion();
        int logLevel = 6;
        TRTCCloud.setLogLevel(logLevel);
        TRTCCloud.setConsoleEnabled(false);
        TRTCCloud.setLogCompressEnabled(true);
        TRTCCloud.setLogListener(new TRTCLogListenerImpl());
        com.pelvonor.chat.refactor.util.Log.w(TAG, "init" +
                " sdkVersion: " + sdkVersion);
    }

    /**
     * Stores the context and the beauty flag; the flag decides for the rest of the session whether
     * camera, preview and capture calls go through WTBeautyApiManager or the SDK.
     */
    public void init(Context context, boolean enableWt, String preprocess) {
        this.context = context;
        this.wtEnabled = enableWt;
        com.pelvonor.chat.refactor.util.Log.w(TAG, "init" +
                " context: " + context +
                " wtEnabled: " + enableWt);
    }

    /**
     * Creates the cloud and attaches a fresh TRTCCloudListenerImpl only when none exists, so
     * repeated calls keep the first instance and listener.
     */
    public void sharedInstance() {
        if (trtcCloud == null) {
            com.pelvonor.chat.refactor.util.Log.w(TAG, "sharedInstance");
            trtcCloud = TRTCCloud.sharedInstance(context);
            trtcCloudListener = new TRTCCloudListenerImpl();
            trtcCloud.setListener(trtcCloudListener);
        }
    }

    /**
     * Detaches the callback object before dropping the reference and destroying the SDK singleton;
     * trtcCloudListener itself is kept, and a later sharedInstance replaces it with a new one that
     * has no app listener until setTRTCListener runs again.
     */
    public void destroySharedInstance() {
        if (trtcCloud != null) {
            trtcCloud.setListener(null);
        }
        trtcCloud = null;
        com.pelvonor.chat.refactor.util.Log.w(TAG, "destroySharedInstance");
        TRTCCloud.destroySharedInstance();
    }

    /**
     * The listener is forwarded to the cloud callback object only when that object already exists,
     * so call this after sharedInstance; CDN player and user-list events read trtcListener
     * directly and need no such order.
     */
    public void setTRTCListener(TRTCListener listener) {
        this.trtcListener = listener;
        if (trtcListener != null && trtcCloudListener != null) {
            trtcCloudListener.setTRTCListener(trtcListener);
        }
    }

    //自定义视频采集
    public void setCustomVideoCapture() {
        // Does nothing but log when beauty is off. Enabling custom capture needs the cloud to
        // exist, so this belongs after sharedInstance; the SendCustomVideoData worker is created
        // once, reused, and handed this manager on each call.
        if (wtEnabled) {
            //设置自定义视频采集
            if (trtcCloud != null) {
                trtcCloud.enableCustomVideoCapture(true);
            }
            if (sendCustomVideoData == null) {
                sendCustomVideoData = new SendCustomVideoData();
            }
            sendCustomVideoData.setTRTCApiManager(this);
        }
        com.pelvonor.chat.refactor.util.Log.w(TAG, "setCustomVideoCapture wtEnabled: " + wtEnabled);
    }

    //直接发送视频数据
    public void sendCustomVideoData(TRTCCloudDef.TRTCVideoFrame trtcVideoFrame) {
        // Frames are dropped silently while no cloud exists, for example before sharedInstance or
        // after destroySharedInstance.
        if (trtcCloud != null) {
            trtcCloud.sendCustomVideoData(trtcVideoFrame);
        }
    }

    /**
     * The frame rate here is shared by the encoder in setTRTCCloudParam and the beauty renderer in
     * startLocalPreviewCustomVideoCapture, keeping capture and encoding at the same rate.
     */
    private static final int DEFAULT_FPS = 15;
    private static final int DEFAULT_BITRATE = 1000;

    public void setTRTCCloudParam() {
        // Applies the fixed encoder settings (DEFAULT_FPS, DEFAULT_BITRATE), server-controlled QoS
        // preferring clarity, big remote streams, speaker route, media volume type and volume
        // evaluation with interval 500; with no cloud nothing is applied, so call it after
        // sharedInstance.
        if (trtcCloud != null) {
            TRTCCloudDef.TRTCVideoEncParam trtcVideoEncParam = new TRTCCloudDef.TRTCVideoEncParam();
            trtcVideoEncParam.videoResolution = 108;
            trtcVideoEncParam.videoFps = DEFAULT_FPS;
            trtcVideoEncParam.videoBitrate = DEFAULT_BITRATE;
            trtcVideoEncParam.videoResolutionMode = 1;
            trtcCloud.setVideoEncoderParam(trtcVideoEncParam);

            TRTCCloudDef.TRTCNetworkQosParam trtcNetworkQosParam = new TRTCCloudDef.TRTCNetworkQosParam();
            trtcNetworkQosParam.controlMode = TRTCCloudDef.VIDEO_QOS_CONTROL_SERVER;
            trtcNetworkQosParam.preference = TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_CLEAR;
            trtcCloud.setNetworkQosParam(trtcNetworkQosParam);
            trtcCloud.setPriorRemoteVideoStreamType(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
            trtcCloud.setLocalViewFillMode(0);
            trtcCloud.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_0);
            trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
            trtcCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);
            trtcCloud.enableAudioVolumeEvaluation(500);
            trtcCloud.setVideoEncoderMirror(false);
            trtcCloud.setLocalViewMirror(TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_AUTO);
            trtcCloud.setSystemVolumeType(TRTCCloudDef.TRTCSystemVolumeTypeMedia);

            com.pelvonor.chat.refactor.util.Log.w(TAG, "setTRTCCloudParam");
        }
    }

    public void enterRoom(String roomId, String tag, String sig, int role, String streamId, int appScene) {
        int sdkAppId = TRTCTestInfo.sdkAppId;
        // Non-empty entries in the TRTCTestInfo arrays at uidPos override the tag and sig
        // arguments; for example, with userIdList[0] = "u1" and uidPos 0, tag becomes "u1"
        // whatever the caller passed.
        String userId = TRTCTestInfo.userIdList[uidPos];
        if (!TextUtils.isEmpty(userId))
            tag = userId;
        // Recorded before entering so updateUserInfoList can exclude the local user.
        this.selfUserId = tag;
        String token = TRTCTestInfo.userTokenList[uidPos];
        if (!TextUtils.isEmpty(token))
            sig = token;
        TRTCCloudDef.TRTCParams param = new TRTCCloudDef.TRTCParams();
        param.sdkAppId = sdkAppId;
        param.userId = tag;
        param.userSig = sig;
        // Room ids must be decimal integers; anything else throws NumberFormatException before the
        // room is entered.
        param.roomId = Integer.parseInt(roomId);
        param.role = role;

        // For streamId "s1" businessInfo becomes
        // {"Str_uc_params":{"pure_audio_push_mod":1,"userdefine_streamid_main":"s1"}}; an empty or
        // null streamId leaves out the second key.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject jsonObjectMain = new JSONObject();
            jsonObjectMain.put("pure_audio_push_mod", 1);
            if (!TextUtils.isEmpty(streamId)) {
                jsonObjectMain.put("userdefine_streamid_main", streamId);
            }
            jsonObject.put("Str_uc_params", jsonObjectMain);
        } catch (Exception e) {
            e.printStackTrace();
        }
        param.businessInfo = jsonObject.toString();
        // The signature is logged as *** when present, so its value does not reach the log.
        com.pelvonor.chat.refactor.util.Log.w(TAG, "enterRoom" +
                "\n param.sdkAppId: " + param.sdkAppId +
                "\n param.userId: " + param.userId +
                "\n param.userSig: " + (TextUtils.isEmpty(param.userSig) ? "" : "***") +
                "\n param.roomId: " + param.roomId +
                "\n param.role: " + param.role +
                "\n param.businessInfo: " + param.businessInfo +
                "\n appScene: " + appScene +
                "\n roomId: " + roomId +
                "\n userId: " + tag);
        if (trtcCloud != null) {
            trtcCloud.enterRoom(param, appScene);
        }
        // The GL thread starts after enterRoom is issued and is stopped again in exitRoom before
        // the cloud leaves.
        if (wtEnabled) {
            if (sendCustomVideoData != null) {
                sendCustomVideoData.startGLThread();
            }
        }

        // Reset so a stopPublishCDNStream after re-entering does nothing until a new publish
        // starts.
        startPublishCDNStream = false;
        com.pelvonor.chat.refactor.util.Log.w(TAG, "enterRoom wtEnabled: " + wtEnabled);
    }

    public void exitRoom() {
        // Stopping the custom-capture thread first halts frame delivery before the room is left.
        if (wtEnabled) {
            if (sendCustomVideoData != null) {
                sendCustomVideoData.stopGLThread();
            }
        }
        com.pelvonor.chat.refactor.util.Log.w(TAG, "exitRoom wtEnabled: " + wtEnabled);
        if (trtcCloud != null) {
            trtcCloud.exitRoom();
        }

    }

    public void switchRole(int role) {
        com.pelvonor.chat.refactor.util.Log.w(TAG, "switchRole: " + role + "注: Anchor = 20, Audience = 21");
        if (trtcCloud != null) {
            trtcCloud.switchRole(role);
        }
    }

    public void setFrontCam(boolean enableFront) {
        com.pelvonor.chat.refactor.util.Log.w(TAG, "setFrontCam" +
                " front: " + enableFront +
                " old frontCamera: " + frontCamera);
        // Only a real change is acted on; with beauty enabled the new facing is only recorded, and
        // the SDK camera is switched only when the SDK owns capture.
        if (frontCamera != enableFront) {
            frontCamera = enableFront;
            if (!wtEnabled) {
                com.pelvonor.chat.refactor.util.Log.w(TAG, "switchCamera");
                if (trtcCloud != null) {
                    trtcCloud.switchCamera();
                }
            }
        }
    }

    public void setPreviewView(View view) {
        com.pelvonor.chat.refactor.util.Log.w(TAG, "setPreviewView view: " + view);
        // A ViewLive is unwrapped to its texture view before being given to the beauty renderer;
        // other views are passed as they are; without beauty the call only logs.
        if (wtEnabled) {
            WTBeautyApiManager.updateDisplayView(view instanceof com.torvalia.wtbeautylibrary.widgets.ViewLive ? ((ViewLive) view).getTextureView() : view);
        }
    }

    public void startLocalPreviewCustomVideoCapture() {
        com.pelvonor.chat.refactor.util.Log.e(TAG, "startLocalPreviewCustomVideoCapture isCameraOpen: " + isCameraOpen);
        if (wtEnabled) {
            // Resumes the beauty pipeline, sets its render rate to DEFAULT_FPS and opens the
            // camera, in that order.
            if (!isCameraOpen) {
                WTBeautyApiManager.resume(context);
                WTBeautyApiManager.setRenderFPS(DEFAULT_FPS);
                WTBeautyApiManager.resumeCamera();
                isCameraOpen = true;
            }
        }
    }

    public void stopLocalPreviewCustomVideoCapture() {
        com.pelvonor.chat.refactor.util.Log.e(TAG, "stopLocalPreviewCustomVideoCapture isCameraOpen: " + isCameraOpen);
        if (wtEnabled) {
            if (isCameraOpen) {
                // Pauses the beauty pipeline before closing its camera.
                WTBeautyApiManager.pause();
                WTBeautyApiManager.closeCamera();
                isCameraOpen = false;
            }
        }
    }

    public void startLocalPreview(boolean enableFront, View view) {
        // Only a ViewLive container is used: its children are cleared, a SurfaceView is added and
        // wrapped in a TXCloudVideoView for the SDK preview; other view types are only logged.
        // frontCamera is overwritten here, so a later setFrontCam compares against this value.
        if (view instanceof com.torvalia.wtbeautylibrary.widgets.ViewLive) {
            frontCamera = enableFront;
            com.pelvonor.chat.refactor.util.Log.e(TAG, "startLocalPreview frontCamera: " + frontCamera + " view: " + view);
            ViewLive viewLive = (ViewLive) view;
            FrameLayout frameLayout = viewLive.getContainer();
            if (frameLayout.getChildCount() >= 1) {
                frameLayout.removeAllViews();
            }
            SurfaceView surfaceView = new SurfaceView(frameLayout.getContext());
            TXCloudVideoView txCloudVideoView = new TXCloudVideoView(surfaceView);
            txCloudVideoView.setVisibility(View.VISIBLE);
            frameLayout.addView(surfaceView);
            if (trtcCloud != null) {
                trtcCloud.startLocalPreview(frontCamera, txCloudVideoView);
            }
        } else {
            com.pelvonor.chat.refactor.util.Log.e(TAG, "startLocalPreview view 不是 ViewLive 实例 view: " + view);
        }
    }

    public void stopLocalPreview() {
        com.pelvonor.chat.refactor.util.Log.w(TAG, "stopLocalPreview");
        if (trtcCloud != null) {
            trtcCloud.stopLocalPreview();
        }
    }

    public void startRemoteView(String userId, View view) {
        // Remote video needs a ViewLive container; any existing child is replaced by a new
        // TXCloudVideoView built from the stored context. Other view types are ignored without a
        // log line.
        if (view instanceof com.torvalia.wtbeautylibrary.widgets.ViewLive) {
            com.pelvonor.chat.refactor.util.Log.w(TAG, "startRemoteView uid: " + userId + " view.getVisibility(): " + view.getVisibility());
            //渲染器
            ViewLive viewLive = (ViewLive) view;
            FrameLayout frameLayout = viewLive.getContainer();
            if (frameLayout.getChildCount() >= 1) {
                frameLayout.removeAllViews();
            }
            TXCloudVideoView txCloudVideoView = new TXCloudVideoView(context);
            txCloudVideoView.setVisibility(View.VISIBLE);
            frameLayout.addView(txCloudVideoView);
            if (trtcCloud != null) {
                trtcCloud.startRemoteView(userId, txCloudVideoView);
            }

        }
    }

    public void stopRemoteView(String userId) {
        com.pelvonor.chat.refactor.util.Log.w(TAG, "stopRemoteView uid: " + userId);
        // Null or empty user ids are ignored.
        if (!TextUtils.isEmpty(userId)) {
            if (trtcCloud != null) {
                trtcCloud.stopRemoteView(userId);
            }
        }
    }

    public void startPlayCDNStream(String userId, String streamUrl, String rtmpDomain, String rtmpScheme, String params, View view) {
        com.pelvonor.chat.refactor.util.Log.w(TAG, "startPlayCDNStream uid: " + userId + " streamId: " + streamUrl + " view: " + view);
        // A ViewLive gets a fresh video view and a hardware-decoded player; any other view,
        // including null, starts an audio-only player, and on that path params must be non-null
        // because startTXLivePlayer calls contains on it.
        if (view instanceof com.torvalia.wtbeautylibrary.widgets.ViewLive) {
            //渲染器
            ViewLive viewLive = (ViewLive) view;
            FrameLayout frameLayout = viewLive.getContainer();
            if (frameLayout.getChildCount() >= 1) {
                frameLayout.removeAllViews();
            }
            TXCloudVideoView txCloudVideoView = new TXCloudVideoView(context);
            txCloudVideoView.setVisibility(View.VISIBLE);
            frameLayout.addView(txCloudVideoView);
            startTXLivePlayer(userId, streamUrl, rtmpDomain, rtmpScheme, params, txCloudVideoView);

        } else {
            //音频播放器
            startTXLivePlayer(userId, streamUrl, rtmpDomain, rtmpScheme, params, null);
        }
    }

    public void stopPlayCDNStream(String userId, String streamUrl, String rtmpDomain, String rtmpScheme, String params) {
        // Only userId selects the player to stop; streamUrl is logged and the remaining arguments
        // are passed through.
        com.pelvonor.chat.refactor.util.Log.w(TAG, "stopPlayCDNStream uid: " + userId + " streamId: " + streamUrl);
        //音频播放器
        stopTXLivePlayer(userId, streamUrl, rtmpDomain, rtmpScheme, params);
    }

    //开启/停止本地画面编码发送
    public void muteLocalVideo(boolean mute) {
        com.pelvonor.chat.refactor.util.Log.w(TAG, "muteLocalVideo" +
                " muted: " + mute);
        if (trtcCloud != null) {
            trtcCloud.muteLocalVideo(mute);
        }
    }

    //开启麦克风
    public void enableMic(boolean enable) {
        // Acts only on a change, so with the initial false a first enableMic(false) does not mute;
        // enableMic(true) unmutes.
        if (enableMic != enable) {
            enableMic = enable;
            muteLocalAudio(!enable);
        }
    }

    //开启本地音频的采集和上行
    public void startLocalAudio() {
        com.pelvonor.chat.refactor.util.Log.w(TAG, "startLocalAudio");
        if (trtcCloud != null) {
            trtcCloud.startLocalAudio();
            // Volume evaluation is set again here with the same interval as setTRTCCloudParam.
            trtcCloud.enableAudioVolumeEvaluation(500);
        }
    }

    //关闭本地音频的采集和上行
    public void stopLocalAudio() {
        com.pelvonor.chat.refactor.util.Log.w(TAG, "stopLocalAudio");
        if (trtcCloud != null) {
            trtcCloud.stopLocalAudio();
        }
    }

    //暂停/恢复发布本地的音频流
    private void muteLocalAudio(boolean mute) {
        com.pelvonor.chat.refactor.util.Log.w(TAG, "muteLocalAudio" +
                " muted: " + mute);
        if (trtcCloud != null) {
            trtcCloud.muteLocalAudio(mute);
        }
    }

    //扬声器
    public void enableSpeaker(boolean enable) {
        // Unlike enableMic this always applies, and the stored flag makes later CDN players start
        // with the same mute state.
        enableSpeaker = enable;
        muteAllRemoteAudio(!enable);
    }

    //屏蔽/取消屏蔽所有用户的声音
    private void muteAllRemoteAudio(boolean mute) {
        com.pelvonor.chat.refactor.util.Log.w(TAG, "muteAllRemoteAudio" +
                " mute: " + mute);
        // Mutes both the room audio and every CDN player in the map, since the two play audio
        // separately.
        if (trtcCloud != null) {
            trtcCloud.muteAllRemoteAudio(mute);
        }
        //音频播放
        Set<Map.Entry<String, PlayerItem>> set = mapPlayerItems.entrySet();
        Iterator<Map.Entry<String, PlayerItem>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, PlayerItem> entry = iterator.next();
            PlayerItem item = entry.getValue();
            if (item != null) {
                item.livePlayer.setMute(mute);
            }
        }
    }

    //屏蔽/取消屏蔽指定用户的声音
    public void muteRemoteAudio(String userId, boolean mute) {
        com.pelvonor.chat.refactor.util.Log.v(TAG, "muteRemoteAudio" +
                " userId: " + userId +
                " mute: " + mute);
        // Mute maps to volume 1 and unmute to 100; the same value goes to the room user and to any
        // CDN player stored under that user id.
        int audioVolume = mute ? 1 : 100;
        if (trtcCloud != null) {
            trtcCloud.setRemoteAudioVolume(userId, audioVolume);
        }
        //音频播放器
        PlayerItem item = mapPlayerItems.get(userId);
        if (item != null) {
            item.livePlayer.setVolume(audioVolume);
        }
    }

    //开始向腾讯云的直播 CDN 推流
    public void startPublishCDNStream(String url) {
        // appId and bizId come from TRTCTestInfo, not from the caller.
        int appId = TRTCTestInfo.appid;
        int bizId = TRTCTestInfo.bizid;
        com.pelvonor.chat.refactor.util.Log.w(TAG, "startPublishCDNStream" +
                " appId: " + appId +
                " bizId: " + bizId +
                " url: " + url);
        TRTCCloudDef.TRTCPublishCDNParam param = new TRTCCloudDef.TRTCPublishCDNParam();
        param.appId = appId;
        param.bizId = bizId;
        param.url = url;

        if (trtcCloud != null) {
            trtcCloud.startPublishCDNStream(param);
        }
        // Set even when no cloud exists, so a later stopPublishCDNStream still clears it.
        startPublishCDNStream = true;
    }

    //停止向腾讯云的直播 CDN 推流
    public void stopPublishCDNStream() {
        if (startPublishCDNStream) {
            com.pelvonor.chat.refactor.util.Log.w(TAG, "stopPublishCDNStream");
            if (trtcCloud != null) {
                trtcCloud.stopPublishCDNStream();
            }
            startPublishCDNStream = false;
        }
    }

    public boolean isValid() {
        return true;
    }


    private void startTXLivePlayer(String uid, String streamId, String rtmpDomain, String rtmpScheme, String params, TXCloudVideoView txCloudVideoView) {
        com.pelvonor.chat.refactor.util.Log.w(TAG, "startTXLivePlayer: uid: " + uid + " streamId: " + streamId + " txCloudVideoView: " + txCloudVideoView);
        // An existing player for the uid is stopped first and removed only if stopPlay returns 0;
        // if it stays, the put below replaces it and it is stopped again with stopPlay(true).
        if (mapPlayerItems.containsKey(uid)) {
            PlayerItem playerItem = mapPlayerItems.get(uid);
            if (playerItem != null) {
                int stopPlayResult = playerItem.livePlayer.stopPlay(false);
                com.pelvonor.chat.refactor.util.Log.w(TAG, "startTXLivePlayer containsKey" +
                        " stopPlayResult: " + stopPlayResult +
                        " playerItem.userId: " + playerItem.userId +
                        " playerItem.playUrl: " + playerItem.playUrl);
                if (stopPlayResult == 0) {
                    mapPlayerItems.remove(uid);
                }
            }
        }
        // Both listeners capture uid, so events are reported for the user this player was started
        // for; the first I-frame event becomes onFirstVideoFrame with three zero arguments.
        ITXLivePlayListener livePlayListener = new ITXLivePlayListener() {

            @Override
            public void onPlayEvent(int event, Bundle bundle) {
                com.pelvonor.chat.refactor.util.Log.d(TAG, "onPlayEvent: event: " + event + " bundle: " + bundle.toString());
                if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME && trtcListener != null) {
                    trtcListener.onFirstVideoFrame(uid, 0, 0, 0);
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {
                com.pelvonor.chat.refactor.util.Log.v(TAG, "onNetStatus: bundle: " + bundle.toString());
            }
        };

        // Each volume sample becomes a one-element list holding the library's TRTCVolumeInfo for
        // this uid, passed to onUserVoiceVolume with a second argument of 0.
        TXLivePlayer.ITXAudioVolumeEvaluationListener audioVolumeEvaluationListener = new TXLivePlayer.ITXAudioVolumeEvaluationListener() {
            @Override
            public void onAudioVolumeEvaluationNotify(int volume) {
                com.pelvonor.chat.refactor.util.Log.v(TAG, "onVoiceVolumeEvaluationNotify: volume: " + volume);
                //说话音频强度变化
                com.torvalia.trtclibrary.trtc.TRTCCloudDef.TRTCVolumeInfo trtcVolumeInfo = new com.torvalia.trtclibrary.trtc.TRTCCloudDef.TRTCVolumeInfo();
                trtcVolumeInfo.userId = uid;
                trtcVolumeInfo.volume = volume;
                ArrayList<com.torvalia.trtclibrary.trtc.TRTCCloudDef.TRTCVolumeInfo> arrayList = new ArrayList<>();
                arrayList.add(trtcVolumeInfo);
                if (trtcListener != null) {
                    trtcListener.onUserVoiceVolume(arrayList, 0);
                }
            }
        };
        int playType = 0;
        // Min and max auto cache time are both 1, so automatic adjustment keeps the cache time at
        // that single value.
        TXLivePlayConfig config = new TXLivePlayConfig();
        config.setAutoAdjustCacheTime(true);
        config.setMaxAutoAdjustCacheTime(1);
        config.setMinAutoAdjustCacheTime(1);
        TXLivePlayer livePlayer = new TXLivePlayer(context);
        livePlayer.setConfig(config);
        livePlayer.setPlayListener(livePlayListener);
        livePlayer.setAudioVolumeEvaluationListener(audioVolumeEvaluationListener);
        livePlayer.enableAudioVolumeEvaluation(500);
        String url;
        // The URL is plain concatenation. With a view: rtmpDomain "D/", streamId "s1", rtmpScheme
        // "S" give "D/s1S". Without a view, params containing "=" is appended after "&", so "k=v"
        // gives "D/s1S&k=v"; otherwise params goes before rtmpScheme, so "_a" gives "D/s1_aS".
        if (txCloudVideoView != null) {
            livePlayer.enableHardwareDecode(true);
            livePlayer.setPlayerView(txCloudVideoView);
            url = rtmpDomain + streamId + rtmpScheme;
        } else {
            if (params.contains("=")) {
                url = rtmpDomain + streamId + rtmpScheme + "&" + params;
            } else {
                url = rtmpDomain + streamId + params + rtmpScheme;
            }
        }
        com.pelvonor.chat.refactor.util.Log.w(TAG, "startTXLivePlayer: uid: " + uid + " url: " + url);
        if (!url.startsWith("rtmp://")) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                if (url.contains(".flv")) {
                    playType = 1;
                }
            }
        }
        livePlayer.startPlay(url, playType);
        // Applies the current speaker state so a player started while the speaker is off starts
        // muted.
        livePlayer.setMute(!enableSpeaker);
        PlayerItem playerItem = new PlayerItem();
        playerItem.userId = uid;
        playerItem.playUrl = url;
        playerItem.livePlayer = livePlayer;
        // put returns the entry left behind when the earlier stop failed; that old player is
        // stopped with stopPlay(true) after the new one is stored.
        PlayerItem oldPlayerItem = mapPlayerItems.put(uid, playerItem);
        if (oldPlayerItem != null && oldPlayerItem.livePlayer != null) {
            int stopPlayResult = oldPlayerItem.livePlayer.stopPlay(true);
            com.pelvonor.chat.refactor.util.Log.e(TAG, "startTXLivePlayer: stopPlay" +
                    " old livePlayer: " + oldPlayerItem.livePlayer +
                    " stopPlayResult: " + stopPlayResult);
        }
    }

    private void stopTXLivePlayer(String uid, String streamId, String rtmpDomain, String rtmpScheme, String params) {
        com.pelvonor.chat.refactor.util.Log.w(TAG, "stopTXLivePlayer: uid: " + uid + " streamId: " + streamId);
        PlayerItem playerItem = mapPlayerItems.get(uid);
        if (playerItem != null) {
            // The entry is kept when stopPlay does not return 0, so a later start for the same uid
            // stops it again.
            int stopPlayResult = playerItem.livePlayer.stopPlay(false);
            com.pelvonor.chat.refactor.util.Log.w(TAG, "stopTXLivePlayer" +
                    " stopPlayResult: " + stopPlayResult +
                    " playerItem.userId: " + playerItem.userId +
                    " playerItem.playUrl: " + playerItem.playUrl);
            if (stopPlayResult == 0) {
                mapPlayerItems.remove(uid);
            }
        }
    }


    public void setDebugView(boolean show) {
    }


    //更新 trtc 房间内用户列表
    public void updateUserInfoList(List<TRTCUserInfo> trtcUserInfos) {
        // Reconciles the tracked list with the given one in two passes, skipping selfUserId:
        // tracked users missing from the new list are removed with onUserDel, and untracked new
        // users are appended with onUserAdd, callbacks firing only while enableUpdateUserInfo is
        // true. Matching uses List.contains, so it follows TRTCUserInfo.equals. Example: tracked
        // [A, B], given [B, C] yields [B, C] with onUserDel(A) and onUserAdd(C). A null list
        // changes nothing; an empty list removes every tracked user.
        if (trtcUserInfos == null) {
            return;
        }
        Iterator<TRTCUserInfo> iterator = this.trtcUserInfos.iterator();
        while (iterator.hasNext()) {
            TRTCUserInfo trtcUserInfo = iterator.next();
            if (TextUtils.equals(selfUserId, trtcUserInfo.userId)) {
                continue;
            }
            if (!trtcUserInfos.contains(trtcUserInfo)) {
                iterator.remove();
                if (enableUpdateUserInfo) {
                    onUserDel(trtcUserInfo);
                }
            }
        }
        for (TRTCUserInfo trtcUserInfo : trtcUserInfos) {
            if (TextUtils.equals(selfUserId, trtcUserInfo.userId)) {
                continue;
            }
            if (!this.trtcUserInfos.contains(trtcUserInfo)) {
                this.trtcUserInfos.add(trtcUserInfo);
                if (enableUpdateUserInfo) {
                    onUserAdd(trtcUserInfo);
                }
            }
        }
    }

    private void onUserAdd(TRTCUserInfo userInfo) {
        String logString = "onUserAdd 新增用户 " + userInfo.toString();
        Log.i(TAG, logString);
        if (trtcListener != null) {
            trtcListener.onUserAdd(userInfo);
        }
    }

    private void onUserDel(TRTCUserInfo userInfo) {
        String logString = "onUserDel 移除用户 " + userInfo.toString();
        Log.i(TAG, logString);
        if (trtcListener != null) {
            trtcListener.onUserDel(userInfo);
        }
    }

    //连麦
    public void upMic() {
        // Tracking is switched off first, then onUserDel fires for every tracked user while the
        // list itself is kept, so downMic can re-announce the same users.
        enableUpdateUserInfo = false;
        for (TRTCUserInfo trtcUserInfo : trtcUserInfos) {
            onUserDel(trtcUserInfo);
        }
    }

    //下麦
    public void downMic() {
        // Re-announces every tracked user with onUserAdd before tracking resumes, mirroring upMic.
        for (TRTCUserInfo trtcUserInfo : trtcUserInfos) {
            onUserAdd(trtcUserInfo);
        }
        enableUpdateUserInfo = true;
    }

    //进入或离开直播间
    public void loginRoom() {
        // Starts a room with an empty tracked list and callbacks enabled, so the first
        // updateUserInfoList reports every other user as added.
        trtcUserInfos.clear();
        enableUpdateUserInfo = true;
    }

    public void logoutRoom() {
        // Callbacks are disabled before clearing so no removal events fire; each CDN player is
        // stopped with stopPlay(true), only entries whose stop returns 0 leave the map, and the
        // remaining count is logged.
        enableUpdateUserInfo = false;
        trtcUserInfos.clear();
        Iterator<Map.Entry<String, PlayerItem>> iterator = mapPlayerItems.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, PlayerItem> entry = iterator.next();
            PlayerItem playerItem = entry.getValue();
            if (playerItem != null) {
                int stopPlayResult = playerItem.livePlayer.stopPlay(true);
                com.pelvonor.chat.refactor.util.Log.w(TAG, "logoutRoom: stopPlayResult: " + stopPlayResult + " playerItem.userId: " + playerItem.userId + " playerItem.playUrl: " + playerItem.playUrl);
                if (stopPlayResult == 0) {
                    iterator.remove();
                }
            }
        }
        com.pelvonor.chat.refactor.util.Log.e(TAG, "logoutRoom: mapPlayerItems.size(): " + mapPlayerItems.size());
    }

    public void connectOtherRoom(String jsonString) {
        com.pelvonor.chat.refactor.util.Log.w(TAG, "connectOtherRoom: param: " + jsonString);
        if (trtcCloud != null) {
            trtcCloud.ConnectOtherRoom(jsonString);
        }
    }

    public void disconnectOtherRoom() {
        com.pelvonor.chat.refactor.util.Log.w(TAG, "disconnectOtherRoom: ");
        if (trtcCloud != null) {
            trtcCloud.DisconnectOtherRoom();
        }
    }

    /**
     * Last level passed to enableAGC, starting at 30; enableAGC(boolean) reuses it.
     */
    private int audioAGCLevel = 30;

    public int getAudioAGCLevel() {
        return audioAGCLevel;
    }

    public void enableAGC(boolean enable) {
        enableAGC(enable, audioAGCLevel);
    }

    /**
     * Sends {"api":"enableAudioAGC","params":{"enable":1 or 0,"level":level}} through
     * callExperimentalAPI; the level is stored even when no cloud exists, but not if building the
     * JSON throws.
     */
    public void enableAGC(boolean enable, int level) {
        JSONObject json = new JSONObject();
        try {
            json.put("api", "enableAudioAGC");
            JSONObject params = new JSONObject();
            params.put("enable", enable ? 1 : 0);
            params.put("level", level);
            json.put("params", params);
            if (trtcCloud != null) {
                trtcCloud.callExperimentalAPI(json.toString());
            }
            audioAGCLevel = level;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same experimental call shape as enableAGC but for enableAudioANS, with level fixed at 30 and
     * not stored.
     */
    public void enableANS(boolean enable) {
        JSONObject json = new JSONObject();
        try {
            json.put("api", "enableAudioANS");
            JSONObject params = new JSONObject();
            params.put("enable", enable ? 1 : 0);
            params.put("level", 30);
            json.put("params", params);
            if (trtcCloud != null) {
                trtcCloud.callExperimentalAPI(json.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void playAudioEffect(com.torvalia.trtclibrary.trtc.TRTCCloudDef.TRTCAudioEffectParam trtcAudioEffectParam) {
        // Copies the library's own effect parameters into the SDK type; id and path go through the
        // constructor, loop count, publish flag and volume field by field.
        int effectId = trtcAudioEffectParam.effectId;
        String path = trtcAudioEffectParam.path;
        TRTCCloudDef.TRTCAudioEffectParam param = new TRTCCloudDef.TRTCAudioEffectParam(effectId, path);
        param.loopCount = trtcAudioEffectParam.loopCount;
        param.publish = trtcAudioEffectParam.publish;
        param.volume = trtcAudioEffectParam.volume;
        //播放音效并设置音量
        if (trtcCloud != null) {
            trtcCloud.playAudioEffect(param);
            trtcCloud.setAudioEffectVolume(effectId, 100);
        }
    }

}
