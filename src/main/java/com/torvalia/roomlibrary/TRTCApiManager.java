/*
 * Wraps one shared TRTC cloud instance to run a live room: entering and leaving rooms, local
 * camera preview and audio, remote views, CDN publishing, and CDN playback through one
 * TXLivePlayer per user id kept in mapPlayerItems. When init(Context, boolean) enables effects, a
 * local frame listener passes each camera texture through an EffectHelper, and the effect settings
 * are stored in RefactorLibrary so setDefaultBe can reapply them. sharedInstance must run before
 * the room, camera and audio calls. Most of those calls skip their work while the cloud is null,
 * and enterRoom attaches the listener that sharedInstance built. updateUserInfoList compares the
 * incoming user list with the stored one and reports each added or removed user to the
 * TRTCListener, but only while a flag is set; loginRoom, upMic, downMic and logoutRoom change that
 * flag.
 */
package com.torvalia.roomlibrary;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.torvalia.roomlibrary.trtc.MyTRTCCloudDef;
import com.torvalia.roomlibrary.trtc.MyTRTCTestInfo;
import com.torvalia.roomlibrary.trtc.MyTRTCUserInfo;
import com.torvalia.roomlibrary.trtc.PlayerItem;
import com.torvalia.roomlibrary.trtclibrary.TRTCCloudListenerImpl;
import com.torvalia.roomlibrary.trtclibrary.TRTCLogListenerImpl;
import com.bytedance.labcv.demo.model.ComposerNode;
import com.bytedance.labcv.demo.presenter.EffectDataProvider;
import com.bytedance.labcv.demo.v4.EffectHelper;
import com.bytedance.labcv.demo.v4.effect.EffectManager;
import com.pelvonor.chat.refactor.RefactorLibrary;
import com.pelvonor.chat.refactor.module.trtc.TRTCCloudProvider;
import com.pelvonor.chat.refactor.net.uploadlog.LiveRoomStatusLogHelper;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.torvalia.wtbeautylibrary.widgets.ViewLive;

public class TRTCApiManager {

    private static final String TAG = TRTCApiManager.class.getSimpleName();
    /**
     * Passed as videoBitrate by setTRTCCloudParam, together with DEFAULT_FPS and a 960x540
     * portrait resolution.
     */
    private static final int DEFAULT_BITRATE = 1400;
    private static final int DEFAULT_FPS = 15;

    /**
     * Null until sharedInstance fetches it from TRTCCloudProvider.
     */
    private TRTCCloud trtcCloud;
    private TRTCListener trtcListener;
    /**
     * Built once in sharedInstance, set on the cloud by enterRoom and cleared from it by exitRoom.
     */
    private TRTCCloudListenerImpl trtcCloudListener;

    /**
     * Index into MyTRTCTestInfo.userIdList and userTokenList in enterRoom, so it must be within
     * the bounds of both arrays.
     */
    private int uidPos = 0;
    private Context context;
    /**
     * Read on every processed frame to tell the effect helper which camera is active, and compared
     * in setFrontCam to decide whether to switch.
     */
    private boolean frontCamera = true;
    /**
     * Starts false, so a first enableMic(false) changes nothing and does not call muteLocalAudio.
     */
    private boolean enableMic = false;
    /**
     * Each new CDN player starts muted when this is false.
     */
    private boolean enableSpeaker = true;
    private boolean bytedEffectEnabled = false;
    /**
     * One CDN player per user id; an entry is dropped only when its stopPlay returns 0.
     */
    private final HashMap<String, PlayerItem> mapPlayerItems = new HashMap<>();
    /**
     * Known remote users, excluding selfUserId; matching uses contains, so MyTRTCUserInfo equality
     * decides what counts as the same user.
     */
    private List<MyTRTCUserInfo> trtcUserInfos = new ArrayList<>();
    /**
     * When false, updateUserInfoList still updates the list but fires no add or remove events.
     */
    private boolean enableUpdateUserInfo = false;
    private String selfUserId = "";
    /**
     * Set by startPublishCDNStream, cleared by enterRoom and stopPublishCDNStream; while false,
     * stopPublishCDNStream does nothing.
     */
    private boolean startPublishCDNStream = false;

    private EffectDataProvider effectDataProvider = new EffectDataProvider();
    protected EffectHelper mEffectHelper;
    /**
     * Ensures initBe registers the frame listener only once; destroyEffect clears it so the next
     * initBe registers again.
     */
    private boolean hasEffectListener = false;
    /**
     * Last level passed to enableAGC(boolean, int) whose JSON was built without error;
     * enableAGC(boolean) reuses it.
     */
    private int audioAGCLevel = 30;

    /**
     * Takes effect on the next enterRoom, which reads the test id and token at this index.
     */
    public void setTCUser(int index) {
        uidPos = index;
    }

    public int getTCUser() {
        return uidPos;
    }

    /**
     * The holder class is initialized on the first getInstance call, so the instance is created
     * lazily, and the JVM's class initialization rules make that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final TRTCApiManager INSTANCE = new TRTCApiManager();
    }

    private TRTCApiManager() {
    }

    public static TRTCApiManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean isValid() {
        return true;
    }

    /**
     * Sets only SDK-wide static logging options (error level, console off, compressed logs, custom
     * listener) and does not create the cloud.
     */
    public void init() {
        String version = TRTCCloud.getSDKVersion();
        TRTCCloud.setLogLevel(Log.ERROR);
        TRTCCloud.setConsoleEnabled(false);//正式版本禁用log日志
        TRTCCloud.setLogCompressEnabled(true);
        TRTCCloud.setLogListener(new TRTCLogListenerImpl());
        Log.w(TAG, "init sdkVersion: " + version);
    }

    /**
     * The stored context is used by the effect helper, remote views and CDN players;
     * startRemoteView returns early while it is null.
     */
    public void init(Context context, boolean bytedEffectEnabled) {
        this.context = context;
        this.bytedEffectEnabled = bytedEffectEnabled;
        Log.w(TAG, "init context: " + context + " wtEnabled: " + bytedEffectEnabled);
    }

    /**
     * Calling it again is a no-op. The listener runs initEffect after each first video frame. It
     * also receives any TRTCListener that was stored before this call.
     */
    public void sharedInstance() {
        if (trtcCloud == null) {
            Log.w(TAG, "sharedInstance");
            trtcCloud = TRTCCloudProvider.INSTANCE.getCloud();
            trtcCloudListener = new TRTCCloudListenerImpl() {
                @Override
                public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
                    super.onFirstVideoFrame(userId, streamType, width, height);
                    initEffect();
                }
            };
            trtcCloudListener.setTRTCListener(trtcListener);
        }
    }

    /**
     * Needs mEffectHelper to be non-null. Applies the stored effect state in this order: composer
     * nodes, the intensity of each node that has one, sticker, filter file, filter strength. The
     * last three setters write the same values back into RefactorLibrary.
     */
    private void setDefaultBe() {
        mEffectHelper.setComposeNodes(effectDataProvider.generateComposerNodes(RefactorLibrary.INSTANCE.getEffectValue()));
        Log.e("zlj", "getEffectValue " + RefactorLibrary.INSTANCE.getEffectValue().size());
        // getEffectValue is read with size and valueAt, so it is walked by position rather than by
        // key.
        for (int index=0; index < RefactorLibrary.INSTANCE.getEffectValue().size(); index++) {
            ComposerNode node = RefactorLibrary.INSTANCE.getEffectValue().valueAt(index);
            // Only nodes for which the provider reports an intensity get updateComposeNode; the
            // other nodes keep whatever setComposeNodes gave them.
            if (node != null && effectDataProvider.hasIntensity(node.getId())) {
                mEffectHelper.updateComposeNode(node, true);
            }
        }
        setSticker(RefactorLibrary.INSTANCE.getEffectSticker());
        onFilterSelected(RefactorLibrary.INSTANCE.getFilterFile());
        onFilterValueChanged(RefactorLibrary.INSTANCE.getFilterValue());
    }

    /**
     * Does nothing when effects are disabled. The frame listener is registered first. The helper
     * is created once and reused, but init, recoverStatus and setDefaultBe run on every call. This
     * happens from startLocalPreview, from each first-frame callback, and from the frame callback
     * while the helper is still null.
     */
    public void initEffect() {
        if (bytedEffectEnabled) {
            initBe();
            LiveRoomStatusLogHelper.INSTANCE.writerLog("初始化美颜 initEffect", 1);
            if (mEffectHelper == null) {
                mEffectHelper = new EffectHelper(context, EffectManager.EffectType.PREVIEW);
                // When the helper reports that its effects have finished loading, the stored
                // defaults are applied again.
                mEffectHelper.setOnEffectListener(() -> {
                    // effect加载完成，设置默认参数
                    setDefaultBe();
                });
            }
            mEffectHelper.init();
            mEffectHelper.recoverStatus();
            setDefaultBe();
        }
    }

    /**
     * Passing null unregisters the frame listener before the helper is destroyed. mEffectHelper
     * keeps the destroyed object, so a later initEffect calls init on that same object again.
     */
    private void destroyEffect() {
        if (bytedEffectEnabled) {
            if (mEffectHelper != null) {
                trtcCloud.setLocalVideoProcessListener(TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D, TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE, null);
                mEffectHelper.destroy();
                hasEffectListener = false;
                LiveRoomStatusLogHelper.INSTANCE.writerLog("销毁美颜 destroyEffect", 1);
            }
        }
    }

    /**
     * Registers a 2D-texture frame listener, so effects work on GPU textures rather than CPU
     * buffers.
     */
    private void initBe() {
        if (bytedEffectEnabled && !hasEffectListener) {
            LiveRoomStatusLogHelper.INSTANCE.writerLog("设置美颜监听 initBe", 1);
            hasEffectListener = true;
            trtcCloud.setLocalVideoProcessListener(TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D, TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE, new TRTCCloudListener.TRTCVideoFrameListener() {

                @Override
                public void onGLContextCreated() {
                }

                @Override
                public int onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame srcFrame, TRTCCloudDef.TRTCVideoFrame dstFrame) {
                    // Frames can arrive before any helper exists; in that case the helper is built
                    // inside this frame callback.
                    if (mEffectHelper == null) {
                        initEffect();
                    }
                    if (!hasEffectListener) {
                        Log.e("zlj", "onProcessVideoFrame");
                    }
                    // !frontCamera is true for the back camera; the same value is also passed as
                    // the flip argument to processTexture below.
                    mEffectHelper.setCameraPosition(!frontCamera);
                    // The output frame carries the helper's processed texture id; size, rotation
                    // and timestamp come from the source frame.
                    dstFrame.texture.textureId = mEffectHelper
                            .processTexture(srcFrame.texture.textureId,
                                    srcFrame.width,
                                    srcFrame.height,
                                    srcFrame.rotation,
                                    !frontCamera,
                                    srcFrame.timestamp);
                    return 0;
                }

                @Override
                public void onGLContextDestory() {
                }
            });
        }
    }

    public void setDebugView(boolean enable) {
    }

    /**
     * When the cloud listener does not exist yet, the listener is stored and sharedInstance hands it
     * on. A null listener is stored but not forwarded.
     */
    public void setTRTCListener(TRTCListener listener) {
        trtcListener = listener;
        if (listener != null && trtcCloudListener != null) {
            trtcCloudListener.setTRTCListener(listener);
        }
    }

    /**
     * No-op until the helper exists. The paths are not saved to RefactorLibrary, so the next
     * setDefaultBe replaces them with nodes built from the stored effect values.
     */
    public void updateComposeNodes(final String[] path) {
        if (mEffectHelper != null) {
            mEffectHelper.setComposeNodes(path);
        }
    }

    /**
     * Applies the intensity only to the live helper; it is not stored for setDefaultBe.
     */
    public void updateComposeNodeIntensity(final ComposerNode node) {
        if (mEffectHelper != null) {
            mEffectHelper.updateComposeNode(node, true);
            // 设置美颜参数强度
        }
    }

    /**
     * Saves the choice only when a helper exists. A null file clears the filter by passing an
     * empty path.
     */
    public void onFilterSelected(final File file) {
        //设置滤镜
        if (mEffectHelper != null) {
            RefactorLibrary.INSTANCE.setFilterFile(file);
            if (file != null) {
                mEffectHelper.setFilter(file.getAbsolutePath());
            } else {
                mEffectHelper.setFilter("");
            }
        }
    }

    /**
     * Stores the strength for setDefaultBe and applies it at once; ignored while there is no
     * helper.
     */
    public void onFilterValueChanged(final float cur) {
        if (mEffectHelper != null) {
            RefactorLibrary.INSTANCE.setFilterValue(cur);
            mEffectHelper.updateFilterIntensity(cur);
        }

    }

    /**
     * Stores the sticker for setDefaultBe and applies it; ignored while there is no helper.
     */
    public void setSticker(String res) {
        if (mEffectHelper != null) {
            //设置贴纸
            RefactorLibrary.INSTANCE.setEffectSticker(res);
            mEffectHelper.setSticker(res);
        }
    }

    /**
     * Does nothing before sharedInstance. Sets 540p portrait at 15 fps, server-controlled QoS that
     * prefers clarity, the big remote stream, speaker output, G-sensor off, and volume reports
     * every 500 ms. It turns encoder mirroring on, which setFrontCam later resets per camera.
     */
    public void setTRTCCloudParam() {
        if (trtcCloud != null) {
            TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
            encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_540;
            encParam.videoFps = DEFAULT_FPS;
            encParam.videoBitrate = DEFAULT_BITRATE;
            encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
            trtcCloud.setVideoEncoderParam(encParam);

            TRTCCloudDef.TRTCNetworkQosParam qos = new TRTCCloudDef.TRTCNetworkQosParam();
            qos.controlMode = TRTCCloudDef.VIDEO_QOS_CONTROL_SERVER;
            qos.preference = TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_CLEAR;
            trtcCloud.setNetworkQosParam(qos);

            trtcCloud.setPriorRemoteVideoStreamType(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
            trtcCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
            trtcCloud.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_0);
            trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
            trtcCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);
            trtcCloud.enableAudioVolumeEvaluation(500);
            trtcCloud.setVideoEncoderMirror(true);
            trtcCloud.setLocalViewMirror(TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_AUTO);
            trtcCloud.setSystemVolumeType(TRTCCloudDef.TRTCSystemVolumeTypeMedia);
            Log.w(TAG, "setTRTCCloudParam");
        }
    }

    /**
     * Non-empty test values at uidPos replace the userId and userSign arguments. For example, if
     * userIdList[uidPos] is non-empty, it is used whatever userId the caller passed. selfUserId
     * records the id actually used.
     */
    public void enterRoom(String roomId, String userId, String userSign, int role, String streamId, int scene) {
        int sdkAppId = MyTRTCTestInfo.sdkAppId;
        String userId1 = MyTRTCTestInfo.userIdList[uidPos];
        if (!TextUtils.isEmpty(userId1))
            userId = userId1;
        selfUserId = userId;
        String sign = MyTRTCTestInfo.userTokenList[uidPos];
        if (!TextUtils.isEmpty(sign))
            userSign = sign;
        TRTCCloudDef.TRTCParams param = new TRTCCloudDef.TRTCParams();
        param.sdkAppId = sdkAppId;
        param.userId = userId;
        param.userSig = userSign;
        // A non-numeric roomId throws NumberFormatException here, before any SDK call.
        param.roomId = Integer.parseInt(roomId);
        param.role = role;
        // Produces {"Str_uc_params":{"pure_audio_push_mod":1}}, plus "userdefine_streamid_main"
        // only when streamId is non-empty.
        JSONObject json = new JSONObject();
        try {
            JSONObject ucParams = new JSONObject();
            ucParams.put("pure_audio_push_mod", 1);
            if (!TextUtils.isEmpty(streamId)) {
                ucParams.put("userdefine_streamid_main", streamId);
            }
            json.put("Str_uc_params", ucParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        param.businessInfo = json.toString();
        Log.w(TAG, "enterRoom"
                + "\n param.sdkAppId: " + param.sdkAppId
                + "\n param.userId: " + param.userId
                + "\n param.roomId: " + param.roomId
                + "\n param.role: " + param.role
                + "\n param.businessInfo: " + param.businessInfo
                + "\n appScene: " + scene
                + "\n roomId: " + roomId
                + "\n userId: " + userId
        );
        // The listener is attached before entering so that callbacks from the entry itself reach
        // it.
        if (trtcCloud != null) {
            trtcCloud.setListener(trtcCloudListener);
            trtcCloud.enterRoom(param, scene);
        }
        // A new room starts with no CDN publish recorded, so stopPublishCDNStream does nothing
        // until startPublishCDNStream is called again.
        startPublishCDNStream = false;
        Log.w(TAG, "enterRoom wtEnabled: " + bytedEffectEnabled);
    }

    /**
     * Stops the preview, and with it the effects, before leaving. The listener is detached
     * afterwards and enterRoom attaches it again.
     */
    public void exitRoom() {
        stopLocalPreview();
        Log.w(TAG, "exitRoom wtEnabled: " + bytedEffectEnabled);
        if (trtcCloud != null) {
            trtcCloud.exitRoom();
            trtcCloud.setListener(null);
        }
    }

    public void switchRole(int role) {
        Log.w(TAG, "switchRole: " + role + "注: Anchor = 20, Audience = 21");
        if (trtcCloud != null)
            trtcCloud.switchRole(role);
    }

    /**
     * Does nothing if the camera is already the requested one. switchCamera toggles cameras, so
     * frontCamera must match the camera that is really active. Encoder mirroring is turned on for
     * the front camera only.
     */
    public void setFrontCam(boolean isCamera) {
        Log.w(TAG, "setFrontCam front: " + isCamera + " old frontCamera: " + frontCamera);
        if (frontCamera != isCamera) {
            frontCamera = isCamera;
            Log.w(TAG, "switchCamera");
            if (trtcCloud != null) {
                trtcCloud.switchCamera();
                trtcCloud.setVideoEncoderMirror(frontCamera);
            }
            if (mEffectHelper != null) {
                mEffectHelper.onCameraChanged();
            }
        }
    }

    public void setCustomVideoCapture() {
    }

    public void setPreviewView(View view) {
        Log.w(TAG, "setPreviewView view: " + view);
    }

    public void startLocalPreviewCustomVideoCapture() {
        Log.e(TAG, "startLocalPreviewCustomVideoCapture isCameraOpen: " + isCameraOpen);
    }

    public void stopLocalPreviewCustomVideoCapture() {
    }

    private boolean isCameraOpen = false;
    /**
     * Accepts only a ViewLive; any other view is just logged. The container is replaced with a
     * fresh video view that stays hidden until the preview starts, so it remains GONE if the cloud
     * is null. frontCamera is set here without a camera switch.
     */
    public void startLocalPreview(boolean front, View view) {
        if (view instanceof ViewLive) {
            frontCamera = front;
            Log.e(TAG, "startLocalPreview frontCamera: " + front + " view: " + view);
            FrameLayout flContainer = ((ViewLive) view).getContainer();
            if (flContainer.getChildCount() >= 1) {
                flContainer.removeAllViews();
            }
            TXCloudVideoView txCloudVideoView = new TXCloudVideoView(flContainer.getContext());
            flContainer.addView(txCloudVideoView);
            txCloudVideoView.setVisibility(View.GONE);

            // Effects are set up before the preview starts, so the frame listener is in place for
            // the first camera frame.
            initEffect();

            if (trtcCloud != null) {
                trtcCloud.setVideoEncoderMirror(front);
                trtcCloud.startLocalPreview(front, txCloudVideoView);
                txCloudVideoView.setVisibility(View.VISIBLE);
            }
        } else {
            Log.e(TAG, "startLocalPreview view 不是 ViewLive 实例 view: " + view);
        }
    }

    /**
     * Effects are torn down only when a cloud exists.
     */
    public void stopLocalPreview() {
        Log.w(TAG, "stopLocalPreview");
        if (trtcCloud != null) {
            trtcCloud.stopLocalPreview();
            destroyEffect();
        }
    }

    /**
     * Needs init(Context, boolean) to have run first. Views that are not ViewLive are ignored.
     * Whatever was in the container is replaced by a new video view.
     */
    public void startRemoteView(String userId, View view) {
        if (context == null) return;
        if (view instanceof ViewLive) {
            Log.w(TAG, "startRemoteView uid: " + userId + " view.getVisibility(): " + view.getVisibility());
            FrameLayout flContainer = ((ViewLive) view).getContainer();
            if (flContainer.getChildCount() >= 1) {
                flContainer.removeAllViews();
            }

            TXCloudVideoView txCloudVideoView = new TXCloudVideoView(context);
            txCloudVideoView.setVisibility(View.VISIBLE);
            flContainer.addView(txCloudVideoView);

            if (trtcCloud != null)
                trtcCloud.startRemoteView(userId, txCloudVideoView);
        }
    }

    public void stopRemoteView(String userId) {
        Log.w(TAG, "stopRemoteView uid: " + userId);
        // An empty user id is skipped rather than passed to the SDK.
        if (!TextUtils.isEmpty(userId) && trtcCloud != null) {
            trtcCloud.stopRemoteView(userId);
        }
    }

    /**
     * A ViewLive gets a video view and a video URL; any other view, including null, starts
     * audio-only playback, whose URL uses audioSuffix.
     */
    public void startPlayCDNStream(String userId, String streamId, String play_prefix, String play_suffix, String audioSuffix, View view) {
        Log.w(TAG, "startPlayCDNStream uid: " + userId + " streamId: " + streamId + " view: " + view);
        if (view instanceof ViewLive) {
            FrameLayout flContainer = ((ViewLive) view).getContainer();
            if (flContainer.getChildCount() >= 1) {
                flContainer.removeAllViews();
            }
            TXCloudVideoView txCloudVideoView = new TXCloudVideoView(context);
            txCloudVideoView.setVisibility(View.VISIBLE);
            flContainer.addView(txCloudVideoView);
            startTXLivePlayer(userId, streamId, play_prefix, play_suffix, audioSuffix, txCloudVideoView);
        } else {
            startTXLivePlayer(userId, streamId, play_prefix, play_suffix, audioSuffix, null);
        }
    }

    public void stopPlayCDNStream(String userId, String streamId, String play_prefix, String play_suffix, String audioSuffix) {
        Log.w(TAG, "stopPlayCDNStream uid: " + userId + " streamId: " + streamId);
        stopTXLivePlayer(userId, streamId, play_prefix, play_suffix, audioSuffix);
    }

    public void muteLocalVideo(boolean mute) {
        Log.w(TAG, "muteLocalVideo muted: " + mute);
        if (trtcCloud != null) {
            trtcCloud.muteLocalVideo(mute);
        }
    }

    /**
     * Only a change from the stored state reaches the SDK; enabling the mic unmutes the local
     * audio.
     */
    public void enableMic(boolean enable) {
        if (enableMic != enable) {
            enableMic = enable;
            muteLocalAudio(!enable);
        }
    }

    /**
     * Volume evaluation is switched on again at 500 ms each time local audio starts.
     */
    public void startLocalAudio() {
        Log.w(TAG, "startLocalAudio");
        if (trtcCloud != null) {
            trtcCloud.startLocalAudio();
            trtcCloud.enableAudioVolumeEvaluation(500);
        }
    }

    public void stopLocalAudio() {
        Log.w(TAG, "stopLocalAudio");
        if (trtcCloud != null)
            trtcCloud.stopLocalAudio();
    }

    private void muteLocalAudio(boolean mute) {
        Log.w(TAG, "muteLocalAudio muted: " + mute);
        if (trtcCloud != null)
            trtcCloud.muteLocalAudio(mute);
    }

    /**
     * Applies on every call and is remembered for CDN players started later.
     */
    public void enableSpeaker(boolean enable) {
        enableSpeaker = enable;
        muteAllRemoteAudio(!enable);
    }

    /**
     * Mutes or unmutes both TRTC remote users and every CDN player, so both kinds of remote audio
     * stay in step.
     */
    private void muteAllRemoteAudio(boolean muted) {
        Log.w(TAG, "muteAllRemoteAudio mute: " + muted);
        if (trtcCloud != null)
            trtcCloud.muteAllRemoteAudio(muted);
        for (Map.Entry<String, PlayerItem> item : mapPlayerItems.entrySet()) {
            PlayerItem playerItem = item.getValue();
            if (playerItem != null) {
                playerItem.livePlayer.setMute(muted);
            }
        }
    }

    public void muteRemoteAudio(String userId, boolean muted) {
        Log.v(TAG, "muteRemoteAudio userId: " + userId + " mute: " + muted);
        // Muting sets volume 1 instead of 0; for example, muted=true gives 1 and muted=false gives
        // 100. The value goes to both the TRTC user and any CDN player with the same id.
        int volume = muted ? 1 : 100;
        if (trtcCloud != null) {
            trtcCloud.setRemoteAudioVolume(userId, volume);
        }
        PlayerItem playerItem = mapPlayerItems.get(userId);
        if (playerItem != null) {
            playerItem.livePlayer.setVolume(volume);
        }
    }

    /**
     * appId and bizId come from MyTRTCTestInfo. The flag is set even when the cloud is null, so a
     * later stop call will try to stop.
     */
    public void startPublishCDNStream(String url) {
        int appId = MyTRTCTestInfo.appid;
        int bizId = MyTRTCTestInfo.bizid;
        Log.w(TAG, "startPublishCDNStream appId: " + appId + " bizId: " + bizId + " url: " + url);
        TRTCCloudDef.TRTCPublishCDNParam param = new TRTCCloudDef.TRTCPublishCDNParam();
        param.appId = appId;
        param.bizId = bizId;
        param.url = url;
        if (trtcCloud != null)
            trtcCloud.startPublishCDNStream(param);
        startPublishCDNStream = true;
    }

    /**
     * Guarded by the flag, so calling it twice stops publishing only once.
     */
    public void stopPublishCDNStream() {
        if (startPublishCDNStream) {
            Log.w(TAG, "stopPublishCDNStream");
            if (trtcCloud != null)
                trtcCloud.stopPublishCDNStream();
            startPublishCDNStream = false;
        }
    }

    /**
     * Replaces any existing player for userId. If the first stop returns non-zero, the old entry
     * stays in the map; put then returns it and that player is stopped again with stopPlay(true).
     */
    private void startTXLivePlayer(String userId, String streamId, String play_prefix, String play_suffix, String audioSuffix, TXCloudVideoView txCloudVideoView) {
        Log.w(TAG, "startTXLivePlayer: uid: " + userId + " streamId: " + streamId + " txCloudVideoView: " + txCloudVideoView);
        if (mapPlayerItems.containsKey(userId)) {
            PlayerItem oldPlayerItem = mapPlayerItems.get(userId);
            if (oldPlayerItem != null) {
                int result = oldPlayerItem.livePlayer.stopPlay(false);
                Log.w(TAG, "startTXLivePlayer containsKey stopPlayResult: " + result + " playerItem.userId: " + oldPlayerItem.userId + " playerItem.playUrl: " + oldPlayerItem.playUrl);
                if (result == 0)
                    mapPlayerItems.remove(userId);
            }
        }

        // The first I-frame is reported through onFirstVideoFrame with the CDN user's id; stream
        // type, width and height are passed as 0.
        ITXLivePlayListener playListener = new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle bundle) {
                Log.d(TAG, "onPlayEvent: event: " + event + " bundle: " + bundle.toString());
                if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME && trtcListener != null) {
                    trtcListener.onFirstVideoFrame(userId, 0, 0, 0);
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {
                Log.v(TAG, "onNetStatus: bundle: " + bundle.toString());
            }
        };

        // Each volume report is wrapped in a one-element list, so CDN users reach the same
        // onUserVoiceVolume callback as TRTC users; the total volume is passed as 0.
        TXLivePlayer.ITXAudioVolumeEvaluationListener audioVolumeEvaluationListener = new TXLivePlayer.ITXAudioVolumeEvaluationListener() {
            @Override
            public void onAudioVolumeEvaluationNotify(int volume) {
                Log.v(TAG, "onVoiceVolumeEvaluationNotify: volume: " + volume);
                MyTRTCCloudDef.TRTCVolumeInfo info = new MyTRTCCloudDef.TRTCVolumeInfo();
                info.userId = userId;
                info.volume = volume;
                ArrayList<MyTRTCCloudDef.TRTCVolumeInfo> volumeInfos = new ArrayList<>();
                volumeInfos.add(info);
                if (trtcListener != null) {
                    trtcListener.onUserVoiceVolume(volumeInfos, 0);
                }
            }
        };

        // Equal minimum and maximum auto-adjust times fix the playback cache at 1 second.
        TXLivePlayConfig config = new TXLivePlayConfig();
        config.setAutoAdjustCacheTime(true);
        config.setMaxAutoAdjustCacheTime(1.0f);
        config.setMinAutoAdjustCacheTime(1.0f);

        TXLivePlayer livePlayer = new TXLivePlayer(context);
        livePlayer.setConfig(config);
        livePlayer.setPlayListener(playListener);
        livePlayer.setAudioVolumeEvaluationListener(audioVolumeEvaluationListener);
        livePlayer.enableAudioVolumeEvaluation(500);

        String playUrl;
        if (txCloudVideoView != null) {
            livePlayer.enableHardwareDecode(true);
            livePlayer.setPlayerView(txCloudVideoView);
            playUrl = play_prefix + streamId + play_suffix;
        } else {
            if (audioSuffix.contains("=")) {
                playUrl = play_prefix + streamId + play_suffix + "&" + audioSuffix;
            } else {
                playUrl = play_prefix + streamId + audioSuffix + play_suffix;
            }
        }

        Log.w(TAG, "startTXLivePlayer: uid: " + userId + " url: " + playUrl);
        // Defaults to RTMP. Only http or https URLs that contain ".flv" switch to FLV; any other
        // URL is still played as RTMP.
        int playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        if (playUrl.startsWith("rtmp://")) {
            playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        } else if ((playUrl.startsWith("http://") || playUrl.startsWith("https://")) && playUrl.contains(".flv")) {
            playType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
        }
        livePlayer.startPlay(playUrl, playType);
        // A new player follows the current speaker setting.
        livePlayer.setMute(!enableSpeaker);

        PlayerItem playerItem = new PlayerItem();
        playerItem.userId = userId;
        playerItem.playUrl = playUrl;
        playerItem.livePlayer = livePlayer;
        // put returns the entry it replaced; such an entry exists only when the earlier stop
        // failed, and here it is stopped with stopPlay(true).
        PlayerItem put = mapPlayerItems.put(userId, playerItem);
        if (put != null && put.livePlayer != null) {
            int result = put.livePlayer.stopPlay(true);
            Log.e(TAG, "startTXLivePlayer: stopPlay old livePlayer: " + put.livePlayer + " stopPlayResult: " + result);
        }
    }

    /**
     * Only userId selects the player; the URL parts are just logged or unused. The entry stays if
     * stopPlay returns non-zero.
     */
    private void stopTXLivePlayer(String userId, String streamId, String play_prefix, String play_suffix, String audioSuffix) {
        Log.w(TAG, "stopTXLivePlayer: uid: " + userId + " streamId: " + streamId);
        PlayerItem item = mapPlayerItems.get(userId);
        if (item != null) {
            int result = item.livePlayer.stopPlay(false);
            Log.w(TAG, "stopTXLivePlayer stopPlayResult: " + result + " playerItem.userId: " + item.userId + " playerItem.playUrl: " + item.playUrl);
            if (result == 0)
                mapPlayerItems.remove(userId);
        }
    }

    /**
     * A null list is ignored. First, stored users missing from infoList are removed; then new
     * users are added, skipping selfUserId in both passes. For example, stored [A,B] and incoming
     * [B,C] remove A, add C and leave B untouched. A duplicate in infoList is added only once.
     */
    public void updateUserInfoList(List<MyTRTCUserInfo> infoList) {
        if (infoList == null) return;
        // Removing through the iterator avoids ConcurrentModificationException while the stored
        // list is walked.
        for (Iterator<MyTRTCUserInfo> iterator = trtcUserInfos.iterator(); iterator.hasNext(); ) {
            MyTRTCUserInfo info = iterator.next();
            if (TextUtils.equals(selfUserId, info.userId)) //忽略自己
                continue;
            if (!infoList.contains(info)) {
                iterator.remove();
                if (enableUpdateUserInfo) {
                    onUserDel(info);
                }
            }
        }
        for (MyTRTCUserInfo info : infoList) {
            if (TextUtils.equals(selfUserId, info.userId)) //忽略自己
                continue;
            if (!trtcUserInfos.contains(info)) {
                trtcUserInfos.add(info);
                if (enableUpdateUserInfo) {
                    onUserAdd(info);
                }
            }
        }
    }

    private void onUserAdd(MyTRTCUserInfo userInfo) {
        String log = "onUserAdd " + "新增用户 " + userInfo.toString();
        Log.i(TAG, log);
        if (trtcListener != null) {
            trtcListener.onUserAdd(userInfo);
        }
    }

    private void onUserDel(MyTRTCUserInfo userInfo) {
        String log = "onUserDel " + "移除用户 " + userInfo.toString();
        Log.i(TAG, log);
        if (trtcListener != null) {
            trtcListener.onUserDel(userInfo);
        }
    }

    /**
     * Stops event updates and reports every known user as removed, but keeps the list so that
     * downMic can announce them again.
     */
    public void upMic() {
        enableUpdateUserInfo = false;
        for (MyTRTCUserInfo info : trtcUserInfos) {
            onUserDel(info);
        }
    }

    /**
     * Announces every stored user again before turning event updates back on.
     */
    public void downMic() {
        for (MyTRTCUserInfo info : trtcUserInfos) {
            onUserAdd(info);
        }
        enableUpdateUserInfo = true;
    }

    /**
     * Starts from an empty user list with event updates on, so the first updateUserInfoList
     * reports each listed user as added.
     */
    public void loginRoom() {
        trtcUserInfos.clear();
        enableUpdateUserInfo = true;
    }

    /**
     * Each CDN player is stopped with stopPlay(true). Entries whose stop returns non-zero remain
     * in the map, and the remaining count is logged.
     */
    public void logoutRoom() {
        enableUpdateUserInfo = false;
        trtcUserInfos.clear();
        Iterator<Map.Entry<String, PlayerItem>> iterator = mapPlayerItems.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, PlayerItem> item = iterator.next();
            PlayerItem playerItem = item.getValue();
            if (playerItem != null) {
                int result = playerItem.livePlayer.stopPlay(true);
                Log.w(TAG, "logoutRoom: stopPlayResult: " + result + " playerItem.userId: " + playerItem.userId + " playerItem.playUrl: " + playerItem.playUrl);
                if (result == 0)
                    iterator.remove();
            }
        }
        Log.e(TAG, "logoutRoom: mapPlayerItems.size(): " + mapPlayerItems.size());
    }

    /**
     * The param string is passed to the SDK as is.
     */
    public void connectOtherRoom(String param) {
        Log.w(TAG, "connectOtherRoom: param: " + param);
        if (trtcCloud != null) {
            trtcCloud.ConnectOtherRoom(param);
        }
    }

    public void disconnectOtherRoom() {
        Log.w(TAG, "disconnectOtherRoom: ");
        if (trtcCloud != null) {
            trtcCloud.DisconnectOtherRoom();
        }
    }

    public int getAudioAGCLevel() {
        return audioAGCLevel;
    }

    public void enableAGC(boolean enable) {
        enableAGC(enable, audioAGCLevel);
    }

    /**
     * Sends {"api":"enableAudioAGC","params":{"enable":1 or 0,"level":level}} through the
     * experimental API. The level is stored even when the cloud is null and is left unchanged only
     * on JSONException.
     */
    public void enableAGC(boolean enable, int level) {
        JSONObject agcParams = new JSONObject();
        try {
            agcParams.put("api", "enableAudioAGC");
            JSONObject params = new JSONObject();
            params.put("enable", enable ? 1 : 0); //枚举值，1：开启；0：关闭。
            params.put("level", level);
            agcParams.put("params", params);
            if (trtcCloud != null) {
                trtcCloud.callExperimentalAPI(agcParams.toString());
            }
            audioAGCLevel = level;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same JSON form as enableAGC, with a fixed level of 30 that is not stored.
     */
    public void enableANS(boolean enable) {
        JSONObject ansParams = new JSONObject();
        try {
            ansParams.put("api", "enableAudioANS");
            JSONObject params = new JSONObject();
            params.put("enable", enable ? 1 : 0);
            params.put("level", 30);
            ansParams.put("params", params);
            if (trtcCloud != null) {
                trtcCloud.callExperimentalAPI(ansParams.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * param must be non-null. Its fields are copied into the SDK's own effect parameter; after
     * playback starts, that effect id's volume is set to 100 through setAudioEffectVolume.
     */
    public void playAudioEffect(MyTRTCCloudDef.TRTCAudioEffectParam param) {
        int effectId = param.effectId;
        String path = param.path;
        TRTCCloudDef.TRTCAudioEffectParam audioEffectParam = new TRTCCloudDef.TRTCAudioEffectParam(effectId, path);
        audioEffectParam.loopCount = param.loopCount;
        audioEffectParam.publish = param.publish;
        audioEffectParam.volume = param.volume;
        if (trtcCloud != null) {
            trtcCloud.playAudioEffect(audioEffectParam);
            trtcCloud.setAudioEffectVolume(effectId, 100);
        }
    }
}
