/*
 * Wraps one ZegoLiveRoom instance in a lazily created singleton and adds logging plus a few extra
 * rules. Call setContext first, then set the feature flags, then call initSDK. initSDK picks an
 * app id and key, either the ones already held, the ones last saved in preferences, or a default
 * id with a requested key. It then applies the flags and audio settings. Most other methods
 * forward to the SDK and log the result. The callback setters wrap SDK callbacks so callers
 * receive the library's own entity types. Starting and stopping the preview also drives the
 * WTBeautyApiManager camera, tracked by isCameraOpen.
 */
package com.torvalia.zegolibrary;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.widget.Toast;

import com.torvalia.wtbeautylibrary.WTBeautyApiManager;
import com.torvalia.wtbeautylibrary.widgets.ViewLive;
import com.torvalia.zegolibrary.callback.IZegoDeviceEventCallback;
import com.torvalia.zegolibrary.callback.IZegoLivePlayerCallback;
import com.torvalia.zegolibrary.callback.IZegoLivePublisherCallback;
import com.torvalia.zegolibrary.callback.IZegoLoginCompletionCallback;
import com.torvalia.zegolibrary.callback.IZegoRoomCallback;
import com.torvalia.zegolibrary.utils.PreferenceUtil;
import com.torvalia.zegolibrary.videocapture.VideoCaptureFactory;
import com.pelvonor.chat.refactor.util.Log;
import com.zego.zegoavkit2.ZegoStreamExtraPlayInfo;
import com.zego.zegoavkit2.error.ZegoError;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.HashMap;

/**
 * Process-wide switches are called statically on ZegoLiveRoom, while room, stream, preview and
 * device calls go through the single instance in mZegoLiveRoom.
 */
public class ZegoApiManager {
    private static final String TAG = ZegoApiManager.class.getSimpleName();

    /**
     * Stays null until the first getInstance call builds the manager.
     */
    private static ZegoApiManager sInstance = null;

    /**
     * The SDK context callback casts this to Application, so by the time initSDK runs it must be
     * an Application instance. startPreview and the init-failure toast also use it.
     */
    private Context mContext;
    /**
     * Created once in the constructor and never replaced. releaseSDK uninitializes it but keeps
     * the reference, so a later initSDK reuses the same object.
     */
    private ZegoLiveRoom mZegoLiveRoom;
    /**
     * Null until init succeeds or setZegoConfig is called, so getZegoAvConfig can return null
     * before that.
     */
    private ZegoAvConfig mZegoAvConfig;

    /**
     * This flag, mUseTestEvn and mUseVideoCapture are read only inside openAdvancedFunctions
     * during init. Changing them after initSDK has no effect until the next init.
     */
    private boolean mUseExternalRender = false;
    private boolean mUseTestEvn = false;
    private boolean mUseVideoCapture = false;
    private boolean mUseVideoFilter = false;
    /**
     * These three flags mirror the last value passed to their setters. init re-applies them to the
     * new SDK session.
     */
    private boolean mUseHardwareEncode = false;
    private boolean mUseHardwareDecode = false;
    private boolean mUseRateControl = false;

    /**
     * A value of 0 or below tells initSDK that no id has been chosen yet, so it falls back to
     * stored or default credentials.
     */
    private long mAppID = 0L;
    private byte[] mSignKey = null;

    /**
     * Records whether startPreview has resumed the beauty camera. Repeated start or stop calls
     * therefore touch WTBeautyApiManager only on a real state change, while the SDK preview call
     * still runs every time.
     */
    private boolean isCameraOpen = false;

    private ZegoApiManager() {
        mZegoLiveRoom = new ZegoLiveRoom();
    }

    /**
     * Double-checked locking: the unsynchronized check keeps later calls cheap, and the check
     * inside the lock stops two threads that both saw null from each creating a manager.
     */
    public static ZegoApiManager getInstance() {
        if (sInstance == null) {
            synchronized (ZegoApiManager.class) {
                if (sInstance == null) {
                    sInstance = new ZegoApiManager();
                }
            }
        }
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Also hands the context to PreferenceUtil, which initSDK and init use to read and save the
     * app id and key. Call this before initSDK.
     */
    public void setContext(Context context) {
        this.mContext = context;
        PreferenceUtil.getInstance().setContext(context);
    }

    // init之前调用高级功能
    private void openAdvancedFunctions() {
        // Each switch is only turned on here. A false flag makes no call, so the SDK keeps
        // whatever it had; releaseSDK is where these switches are turned back off.
        if (mUseTestEvn) {
            ZegoLiveRoom.setTestEnv(true);
        }

        if (mUseExternalRender) {
            ZegoLiveRoom.enableExternalRender(true);
        }

        if (mUseVideoCapture) {
            ZegoLiveRoom.setVideoCaptureFactory(new VideoCaptureFactory());
        }

        // Runs on every init, whatever the flags say.
        ZegoLiveRoom.setAudioDeviceMode(2);
    }

    // 设置用户信息
    public boolean initUserInfo(String userID, String userName) {
        Log.w(TAG, "initUserInfo: userID: " + userID + " userName: " + userName);
        // This is a static call on ZegoLiveRoom, so it does not go through mZegoLiveRoom. The
        // returned boolean is exactly what the SDK reports.
        return ZegoLiveRoom.setUser(userID, userName);
    }

    // 初始化
    private void init(long id, byte[] signKey) {
        // 设置上下文
        ZegoLiveRoom.setSDKContext(new ZegoLiveRoom.SDKContextEx() {

            @Override
            public String getSoFullPath() {
                return null;
            }

            @Override
            public Application getAppContext() {
                // If mContext is not an Application this cast throws ClassCastException; a null
                // mContext yields null.
                return (Application) mContext;
            }

            // 日志文件大小 10M
            @Override
            public long getLogFileSize() {
                // 10 * 1024 * 1024 = 10,485,760 bytes.
                return 10 * 1024 * 1024;
            }

            @Override
            public String getLogPath() {
                return null;
            }
        });

        // 高级及测试功能
        openAdvancedFunctions();

        // The credentials are stored before the SDK is initialized, so getAppID, getSignKey and
        // the preferences reflect the attempted values even when initSDK below fails.
        mAppID = id;
        mSignKey = signKey;

        // Saving them lets a later initSDK with no id in memory reload this pair instead of the
        // default.
        PreferenceUtil.getInstance().setAppId(mAppID);
        PreferenceUtil.getInstance().setAppKey(mSignKey);

        // 初始化实例
        boolean succ = mZegoLiveRoom.initSDK(mAppID, mSignKey);
        // On failure the only action is a toast: mZegoAvConfig, the hardware and rate settings and
        // the audio processing below are all left as they were. Toast.makeText needs a thread with
        // a Looper, normally the main thread.
        if (!succ) {
            Toast.makeText(mContext, "Zego SDK初始化失败!", Toast.LENGTH_LONG).show();

        } else {
            // 加载默认配置
            mZegoAvConfig = new ZegoAvConfig(2);
            // The preset's bitrate is overridden with 1000000 before the config is handed to the
            // SDK, so the SDK receives the changed value.
            mZegoAvConfig.setVideoBitrate(1000000);
            mZegoLiveRoom.setAVConfig(mZegoAvConfig);

            // 设置硬件编码、硬件解码、流控
            setUseHardwareEncode(mUseHardwareEncode);
            // Re-applies the choices made before init. The setters keep hardware encode and rate
            // control exclusive, so at most one of the two ends up enabled.
            setUseHardwareDecode( mUseHardwareDecode);
            setUseRateControl(mUseRateControl);

            // 关闭舒适噪声
            mZegoLiveRoom.enableDTX(false);
            // 打开回声消除
            mZegoLiveRoom.enableAEC(true);
            // 使用噪声抑制功能
            mZegoLiveRoom.enableNoiseSuppress(true);
            // 打开自动增益控制
            mZegoLiveRoom.enableAGC(true);
        }
    }

    private byte[] requestSignKey(long id) {
        // Delegates to ZegoAppHelper; the key returned is used as-is by initSDK.
        return ZegoAppHelper.requestSignKey(id);
    }

    public void setConfig(String envId) {
        // The value is plain concatenation: envId "abc" gives "init_domain_name=abc", and a null
        // envId gives "init_domain_name=null".
        ZegoLiveRoom.setConfig("init_domain_name=" + envId);
        Log.w(TAG, "setConfig: init_domain_name=" + envId);
    }

    // 初始化ZegoSDK
    public void initSDK() {
        // Resolution order: an id already in memory wins. Otherwise the stored id is used if
        // positive, otherwise the fixed default. For example, with mAppID 0 and a stored id of 0,
        // the default id is used and its key is requested.
        if (mAppID <= 0) {
            // 加载用户上次所设置的appId、key
            long id = PreferenceUtil.getInstance().getAppId();
            if (id > 0) {
                mAppID = id;
                // The stored key is read together with the stored id, since init saved them as a
                // pair.
                mSignKey = PreferenceUtil.getInstance().getAppKey();
            } else {
                // 默认appId
                mAppID = 1234567890L;
                mSignKey = requestSignKey(mAppID);
            }

        }

        // When mAppID was already positive, mSignKey is reused unchanged, even if it is null.
        init(mAppID, mSignKey);
    }

    // 释放ZegoSDK
    public void releaseSDK() {
        // Turns off each process-wide switch and clears both factories before uninitializing. Any
        // Throwable is printed and swallowed, so the caller gets no failure signal. mAppID and
        // mSignKey stay set, so a later initSDK reuses them.
        try {
            ZegoLiveRoom.setTestEnv(false);

            ZegoLiveRoom.enableExternalRender(false);

            ZegoLiveRoom.setVideoCaptureFactory(null);
            ZegoLiveRoom.setVideoFilterFactory(null);

            mZegoLiveRoom.unInitSDK();

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void reInitSDK(long id, byte[] signKey) {
    }

    public ZegoLiveRoom getZegoLiveRoom() {
        return mZegoLiveRoom;
    }

    public void setZegoConfig(ZegoAvConfig config) {
        mZegoAvConfig = config;
        // Applied to the SDK at once, not deferred to the next init.
        mZegoLiveRoom.setAVConfig(mZegoAvConfig);
    }

    public ZegoAvConfig getZegoAvConfig() {
        return mZegoAvConfig;
    }

    public void setUseTestEvn(boolean useTestEvn) {
        this.mUseTestEvn = useTestEvn;
    }

    public boolean isUseExternalRender() {
        return mUseExternalRender;
    }

    public void setUseExternalRender(boolean useExternalRender) {
        this.mUseExternalRender = useExternalRender;
    }

    public void setUseVideoCapture(boolean useVideoCapture) {
        this.mUseVideoCapture = useVideoCapture;
    }

    // 是否使用美颜
    public void setUseVideoFilter(boolean useVideoFilter) {
        this.mUseVideoFilter = useVideoFilter;
    }

    public boolean isUseVideoCapture() {
        return mUseVideoCapture;
    }

    public boolean isUseVideoFilter() {
        return mUseVideoFilter;
    }

    public void setUseHardwareEncode(boolean useHardwareEncode) {
        // Hardware encoding and rate control are kept mutually exclusive. For example, with rate
        // control on, setUseHardwareEncode(true) first disables rate control in both the flag and
        // the SDK, then requires the encoder. Passing false leaves rate control untouched.
        if (useHardwareEncode && mUseRateControl) {
            mUseRateControl = false;
            mZegoLiveRoom.enableRateControl(false);
        }
        this.mUseHardwareEncode = useHardwareEncode;
        // This is a static SDK call, so it also works before init, and init re-issues it anyway.
        ZegoLiveRoom.requireHardwareEncoder(useHardwareEncode);
    }

    public void setUseHardwareDecode(boolean useHardwareDecode) {
        // Has no interaction with the other two settings; it is stored and passed straight
        // through.
        this.mUseHardwareDecode = useHardwareDecode;
        ZegoLiveRoom.requireHardwareDecoder(useHardwareDecode);

    }

    public void setUseRateControl(boolean useRateControl) {
        // The mirror image of setUseHardwareEncode: turning rate control on first drops the
        // hardware encoder requirement, while passing false leaves the encoder setting as is.
        if (useRateControl && mUseHardwareEncode) {
            mUseHardwareEncode = false;
            ZegoLiveRoom.requireHardwareEncoder(false);
        }
        this.mUseRateControl = useRateControl;
        mZegoLiveRoom.enableRateControl(useRateControl);
    }

    public long getAppID() {
        return mAppID;
    }

    public byte[] getSignKey() {
        return mSignKey;
    }

    public boolean isUseTestEvn() {
        return mUseTestEvn;
    }

    /**
     * Only the value "1" enables the prefix/suffix playback address in the startPlayingStream
     * overloads for non-anchors. startPlayingStreamFromCDN ignores it.
     */
    private String enable_prefix;
    private String live_play_prefix;
    private String live_play_suffix;

    private String getEnable_prefix() {
        return enable_prefix;
    }

    public void setEnable_prefix(String enable_prefix) {
        this.enable_prefix = enable_prefix;
    }

    public String getLive_play_prefix() {
        return live_play_prefix;
    }

    public void setLive_play_prefix(String live_play_prefix) {
        this.live_play_prefix = live_play_prefix;
    }

    public String getLive_play_suffix() {
        return live_play_suffix;
    }

    public void setLive_play_suffix(String live_play_suffix) {
        this.live_play_suffix = live_play_suffix;
    }

    private String getRtmpUrl(String streamID) {
        // Plain concatenation: prefix "P/", streamID "s1" and suffix "?x" give "P/s1?x". Callers
        // check that prefix and suffix are non-empty before calling, so "null" text is not
        // produced through them.
        return getLive_play_prefix() + streamID + getLive_play_suffix();
    }


    public boolean setPreviewView(View previewView) {
        boolean result;
        // A ViewLive is unwrapped to its TextureView, because that is what the SDK renders into.
        // Any other view, including null, is passed unchanged (instanceof is already false for
        // null).
        if (previewView != null && previewView instanceof ViewLive) {
            TextureView textureView = ((ViewLive) previewView).getTextureView();
            result = getZegoLiveRoom().setPreviewView(textureView);
        } else {
            result = getZegoLiveRoom().setPreviewView(previewView);
        }
        Log.w(TAG, "setPreviewView: ret: " + result + " view: " + previewView);
        return result;
    }

    public boolean updatePlayView(String streamID, View playView) {
        boolean result;
        // Uses the same ViewLive unwrapping as setPreviewView, applied to the view of one played
        // stream.
        if (playView != null && playView instanceof ViewLive) {
            TextureView textureView = ((ViewLive) playView).getTextureView();
            result = getZegoLiveRoom().updatePlayView(streamID, textureView);
        } else {
            result = getZegoLiveRoom().updatePlayView(streamID, playView);
        }
        Log.w(TAG, "updatePlayView: ret: " + result + " streamID: " + streamID + " view: " + playView);
        return result;
    }

    public boolean setViewMode(int viewMode, String streamId) {
        boolean result = getZegoLiveRoom().setViewMode(viewMode, streamId);
        Log.w(TAG, "setViewMode: ret: " + result + " mode: " + viewMode + " streamID: " + streamId);
        return result;
    }

    public boolean logoutRoom() {
        boolean result = getZegoLiveRoom().logoutRoom();
        Log.w(TAG, "logoutRoom: ret: " + result);
        return result;
    }

    public void enableTrafficControl(int properties, boolean enable) {
        getZegoLiveRoom().enableTrafficControl(properties, enable);
        Log.w(TAG, "enableTrafficControl: properties: " + properties + " enable: " + enable);
    }

    public boolean setFrontCam(boolean isFrontCamera) {
        boolean result = getZegoLiveRoom().setFrontCam(isFrontCamera);
        Log.w(TAG, "setFrontCam: ret: " + result + " front: " + isFrontCamera);
        return result;
    }

    public boolean enableCamera(boolean enable) {
        boolean result = getZegoLiveRoom().enableCamera(enable);
        Log.w(TAG, "enableCamera: ret: " + result + " enable: " + enable);
        return result;
    }

    public boolean enableMic(boolean enable) {
        boolean result = getZegoLiveRoom().enableMic(enable);
        // Logged at debug level, unlike the neighbouring forwarders, which log as warnings.
        Log.d(TAG, "enableMic: ret: " + result + " enable: " + enable);
        return result;
    }

    public boolean setPreviewViewMode(int viewMode) {
        boolean result = getZegoLiveRoom().setPreviewViewMode(viewMode);
        Log.w(TAG, "setPreviewViewMode: ret: " + result + " mode: " + viewMode);
        return result;
    }

    public boolean startPreview() {
        Log.e(TAG, "startPreview: isCameraOpen: " + isCameraOpen);
        // Only the first start since the last stop resumes the beauty engine with mContext, sets
        // its render rate to 25 and resumes its camera. The SDK preview is then started on every
        // call.
        if (!isCameraOpen) {
            WTBeautyApiManager.resume(mContext);
            WTBeautyApiManager.setRenderFPS(25);
            WTBeautyApiManager.resumeCamera();
            isCameraOpen = true;
        }

        boolean result = getZegoLiveRoom().startPreview();
        Log.w(TAG, "startPreview: ret: " + result);
        return result;
    }

    public boolean stopPreview() {
        Log.e(TAG, "stopPreview: isCameraOpen: " + isCameraOpen);
        // Pauses the beauty engine and closes its camera only if startPreview opened it. The SDK
        // preview is stopped on every call.
        if (isCameraOpen) {
            WTBeautyApiManager.pause();
            WTBeautyApiManager.closeCamera();
            isCameraOpen = false;
        }

        boolean result = getZegoLiveRoom().stopPreview();
        Log.w(TAG, "stopPreview: ret: " + result);
        return result;
    }

    // 打开回声消除
    public void enableAEC(boolean enable) {
        getZegoLiveRoom().enableAEC(enable);
        Log.w(TAG, "enableAEC: enable: " + enable);
    }

    public boolean startPublishing(String streamID, String title, int flag) {
        // The flag is passed through unchanged; its meaning is defined by the SDK.
        boolean result = getZegoLiveRoom().startPublishing(streamID, title, flag);
        Log.w(TAG, "startPublishing: ret: " + result + " streamID: " + streamID +
                   " title: " + title + " flag: " + flag);
        return result;
    }

    public boolean updateStreamExtraInfo(String extraInfo) {
        boolean result = getZegoLiveRoom().updateStreamExtraInfo(extraInfo);
        Log.w(TAG, "updateStreamExtraInfo: ret: " + result + " extraInfo: " + extraInfo);
        return result;
    }

    public boolean stopPlayingStream(String streamID) {
        boolean result = getZegoLiveRoom().stopPlayingStream(streamID);
        Log.w(TAG, "stopPlayingStream: ret: " + result + " streamID: " + streamID);
        return result;
    }


    public boolean startPlayingStreamFromCDN(String streamID, Object playView, boolean isAnchor) {
        ZegoStreamExtraPlayInfo extraPlayInfo = new ZegoStreamExtraPlayInfo();
        // Unlike startPlayingStream, this turns off server switching and ignores both
        // enable_prefix and isAnchor.
        extraPlayInfo.shouldSwitchServer = false;
        String urlStr;
        // If either part is empty, rtmpUrls is left unset and urlStr only carries a message for
        // the log line.
        if (TextUtils.isEmpty(getLive_play_prefix()) || TextUtils.isEmpty(getLive_play_suffix())) {
            urlStr = "rtmpUrls为空";
        } else {
            urlStr = getRtmpUrl(streamID);
            extraPlayInfo.rtmpUrls = new String[]{urlStr};
        }

        boolean result;
        if (playView != null && playView instanceof ViewLive) {
            TextureView textureView = ((ViewLive) playView).getTextureView();
            result = getZegoLiveRoom().startPlayingStream(streamID, textureView, extraPlayInfo);
        } else {
            // Non-ViewLive objects, including null or a non-View, go to the SDK overload taking
            // Object unchanged.
            result = getZegoLiveRoom().startPlayingStream(streamID, playView, extraPlayInfo);
        }
        Log.w(TAG, "startPlayingStream: ret: " + result + " streamID: " + streamID
                   + " url: " + urlStr
                   + " view: " + playView);
        return result;
    }

    public boolean startPlayingStream(String streamID, Object playView, boolean isAnchor) {
        ZegoStreamExtraPlayInfo extraPlayInfo = new ZegoStreamExtraPlayInfo();
        // Address selection: an anchor never gets an explicit address. A non-anchor gets prefix +
        // streamID + suffix only when enable_prefix is "1" and both parts are non-empty. In every
        // other case rtmpUrls stays unset and urlStr is just log text.
        extraPlayInfo.shouldSwitchServer = true;
        String urlStr;
        if (isAnchor) {
            urlStr = "当前是主播，连麦用户，或视频、语音通话";
        } else if (TextUtils.equals("1", getEnable_prefix())) {
            if (TextUtils.isEmpty(getLive_play_prefix()) || TextUtils.isEmpty(getLive_play_suffix())) {
                urlStr = "rtmpUrls为空";
            } else {
                urlStr = getRtmpUrl(streamID);
                extraPlayInfo.rtmpUrls = new String[]{urlStr};
            }
        } else {
            // Records the actual enable_prefix value, possibly "null", so the log shows why no
            // address was used.
            urlStr = "enable_prefix: " + getEnable_prefix();
        }

        boolean result;
        if (playView != null && playView instanceof ViewLive) {
            TextureView textureView = ((ViewLive) playView).getTextureView();
            result = getZegoLiveRoom().startPlayingStream(streamID, textureView, extraPlayInfo);
        } else {
            result = getZegoLiveRoom().startPlayingStream(streamID, playView, extraPlayInfo);
        }
        Log.w(TAG, "startPlayingStream: ret: " + result + " streamID: " + streamID +
                   " url: " + urlStr +
                   " view: " + playView);
        return result;
    }

    public boolean startPlayingStream(String streamID, Object playView, boolean isAnchor, String timeShift) {
        ZegoStreamExtraPlayInfo extraPlayInfo = new ZegoStreamExtraPlayInfo();
        extraPlayInfo.shouldSwitchServer = true;
        // The timeShift string goes into params unchanged. Address selection below follows the
        // same rules as the three-argument overload; only the log text differs.
        extraPlayInfo.params = timeShift;

        String urlStr;
        if (isAnchor) {
            urlStr = "当前是主播，连麦用户，或视频、语音通话";
        } else if (TextUtils.equals("1", getEnable_prefix())) {
            if (TextUtils.isEmpty(getLive_play_prefix()) || TextUtils.isEmpty(getLive_play_suffix())) {
                urlStr = "rtmpUrls, flvUrls 都为空";
            } else {
                urlStr = getRtmpUrl(streamID);
                extraPlayInfo.rtmpUrls = new String[]{urlStr};
            }
        } else {
            urlStr = "enable_prefix: " + getEnable_prefix();
        }

        boolean result;
        if (playView != null && playView instanceof ViewLive) {
            TextureView textureView = ((ViewLive) playView).getTextureView();
            result = getZegoLiveRoom().startPlayingStream(streamID, textureView, extraPlayInfo);
        } else {
            result = getZegoLiveRoom().startPlayingStream(streamID, playView, extraPlayInfo);
        }
        Log.w(TAG, "startPlayingStream: ret: " + result + " streamID: " + streamID +
                   " params: " + timeShift +
                   " url: " + urlStr +
                   " view: " + playView);
        return result;
    }

    public int activateAudioPlayStream(String streamId, boolean activate) {
        // Returns the SDK's int status code as-is, unlike most wrappers here, which return a
        // boolean.
        int result = getZegoLiveRoom().activateAudioPlayStream(streamId, activate);
        Log.w(TAG, "activateAudioPlayStream: ret: " + result + " streamId: " + streamId + " active: " + activate);
        return result;
    }

    public boolean stopPublishing() {
        boolean result = getZegoLiveRoom().stopPublishing();
        Log.w(TAG, "stopPublishing: ret: " + result);
        return result;
    }

    public boolean enableLoopback(boolean enable) {
        boolean result = getZegoLiveRoom().enableLoopback(enable);
        Log.w(TAG, "enableLoopback: ret: " + result + " enable: " + enable);
        return result;
    }

    public boolean setAppOrientation(int orientation) {
        boolean result = getZegoLiveRoom().setAppOrientation(orientation);
        Log.w(TAG, "setAppOrientation: ret: " + result + " orientation: " + orientation);
        return result;
    }

    // 获取采集声音音量
    public float getCaptureSoundLevel() {
        float captureSoundLevel = getZegoLiveRoom().getCaptureSoundLevel();
        // Logged at verbose level because it is a level reading rather than a state change.
        Log.v(TAG, "getCaptureSoundLevel: captureSoundLevel: " + captureSoundLevel);
        return captureSoundLevel;
    }

    public float getSoundLevelOfStream(String streamId) {
        // The returned level is for the given stream ID, as reported by the SDK.
        float soundLevelOfStream = getZegoLiveRoom().getSoundLevelOfStream(streamId);
        Log.v(TAG, "getSoundLevelOfStream: soundLevelOfStream: " + soundLevelOfStream + " streamID: " + streamId);
        return soundLevelOfStream;
    }

    // 打开扬声器
    public boolean enableSpeaker(boolean enable) {
        boolean result = getZegoLiveRoom().enableSpeaker(enable);
        Log.w(TAG, "enableSpeaker: ret: " + result + " enable: " + enable);
        return result;
    }

    // 设置音量
    public boolean setPlayVolume(int volume, String streamID) {
        // Volume and stream ID are passed through without range checks.
        boolean result = getZegoLiveRoom().setPlayVolume(volume, streamID);
        Log.v(TAG, "setPlayVolume: ret: " + result + " volume: " + volume + " streamID: " + streamID);
        return result;
    }


    public int activateVideoPlayStream(String streamId, boolean active) {
        // Like activateAudioPlayStream, returns the SDK's int code as-is.
        int result = getZegoLiveRoom().activateVideoPlayStream(streamId, active);
        Log.v(TAG, "activateVideoPlayStream: ret: " + result + " streamId: " + streamId + " active: " + active);
        return result;
    }

    // 扬声器切换
    public boolean setBuiltInSpeakerOn(boolean enable) {
        boolean result = getZegoLiveRoom().setBuiltInSpeakerOn(enable);
        Log.w(TAG, "setBuiltInSpeakerOn: ret: " + result + " on: " + enable);
        return result;
    }

    public boolean enableBeautifying(int feature) {
        // The feature value is passed straight to the SDK; no mapping happens here.
        boolean result = getZegoLiveRoom().enableBeautifying(feature);
        Log.w(TAG, "enableBeautifying: ret: " + result + " feature: " + feature);
        return result;
    }

    public boolean setFilter(int filterType) {
        boolean result = getZegoLiveRoom().setFilter(filterType);
        Log.w(TAG, "setFilter: ret: " + result + " filter: " + filterType);
        return result;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        // Passing null removes the SDK's publisher callback. Any other value installs a new
        // adapter that closes over this callback, replacing the previous adapter.
        if (callback == null) {
            getZegoLiveRoom().setZegoLivePublisherCallback(null);
        } else {
            getZegoLiveRoom().setZegoLivePublisherCallback(new com.zego.zegoliveroom.callback.IZegoLivePublisherCallback() {
                @Override
                public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> hashMap) {
                    if (callback != null) {
                        Log.d(TAG, "onPublishStateUpdate: i: " + stateCode + " s: " + streamID + " hashMap: " + hashMap);
                        callback.onPublishStateUpdate(stateCode, streamID, hashMap);
                    }
                }

                @Override
                public void onJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {
                    if (callback != null) {
                        Log.d(TAG, "onJoinLiveRequest: i: " + seq + " s: " + fromUserID + " s1: " + fromUserName + " s2: " + roomID);
                        callback.onJoinLiveRequest(seq, fromUserID, fromUserName, roomID);
                    }
                }

                @Override
                public void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality zegoStreamQuality) {
                    if (callback != null) {
                        // Each reported field is copied into the library's own quality type, which
                        // is the type the caller's callback receives. A field left out here would
                        // arrive at the caller as its default value.
                        com.torvalia.zegolibrary.entity.ZegoPublishStreamQuality zegoStreamQuality1 = new com.torvalia.zegolibrary.entity.ZegoPublishStreamQuality();
                        // 视频帧率
                        zegoStreamQuality1.vcapFps = zegoStreamQuality.vcapFps;
                        zegoStreamQuality1.vencFps = zegoStreamQuality.vencFps;
                        zegoStreamQuality1.vnetFps = zegoStreamQuality.vnetFps;
                        // 视频码率 kb
                        zegoStreamQuality1.vkbps = zegoStreamQuality.vkbps;
                        // 音频帧率
                        zegoStreamQuality1.acapFps = zegoStreamQuality.acapFps;
                        zegoStreamQuality1.anetFps = zegoStreamQuality.anetFps;
                        // 音频码率 kb
                        zegoStreamQuality1.akbps = zegoStreamQuality.akbps;
                        // 往返延时 毫秒
                        zegoStreamQuality1.rtt = zegoStreamQuality.rtt;
                        // 丢包率 %
                        zegoStreamQuality1.pktLostRate = zegoStreamQuality.pktLostRate;
                        // 网络质量 0 优秀， 1 好， 2 一般， 3 差
                        zegoStreamQuality1.quality = zegoStreamQuality.quality;
                        // 视频硬编
                        zegoStreamQuality1.isHardwareVenc = zegoStreamQuality.isHardwareVenc;
                        // 视频宽度
                        zegoStreamQuality1.width = zegoStreamQuality.width;
                        // 视频高度
                        zegoStreamQuality1.height = zegoStreamQuality.height;
                        Log.v(TAG, "onPublishQualityUpdate: s: " + streamID + " zegoStreamQuality1: " + zegoStreamQuality1.toString());
                        callback.onPublishQualityUpdate(streamID, zegoStreamQuality1);
                    }
                }

                @Override
                public AuxData onAuxCallback(int dataLen) {
                    // The caller supplies the aux audio. A null return from the caller is passed
                    // back to the SDK as null. Otherwise its buffer reference, sample rate and
                    // channel count are moved into the SDK's AuxData.
                    if (callback != null) {
                        Log.d(TAG, "onAuxCallback: i: " + dataLen);
                        AuxData auxData = new AuxData();
                        com.torvalia.zegolibrary.entity.AuxData callbackAuxData =
                                callback.onAuxCallback(dataLen);
                        if (callbackAuxData == null) {
                            return null;
                        }
                        // This assigns the same array reference, so the caller's buffer is handed
                        // over without copying.
                        auxData.dataBuf = callbackAuxData.dataBuf;
                        auxData.sampleRate = callbackAuxData.sampleRate;
                        auxData.channelCount = callbackAuxData.channelCount;
                        return auxData;
                    }
                    return null;
                }

                @Override
                public void onCaptureVideoSizeChangedTo(int width, int height) {
                    if (callback != null) {
                        Log.d(TAG, "onCaptureVideoSizeChangedTo: i: " + width + " i1: " + height);
                        callback.onCaptureVideoSizeChangedTo(width, height);
                    }
                }

                // This event is not forwarded to the caller's callback.
                @Override
                public void onCaptureVideoFirstFrame() {

                }

                @Override
                public void onMixStreamConfigUpdate(int errorCode, String mixStreamID, HashMap<String, Object> hashMap) {
                    if (callback != null) {
                        Log.d(TAG, "onMixStreamConfigUpdate: i: " + errorCode + " s: " + mixStreamID + " hashMap: " + hashMap);
                        callback.onMixStreamConfigUpdate(errorCode, mixStreamID, hashMap);
                    }
                }
            });
        }
        Log.w(TAG, "setZegoLivePublisherCallback: callback: " + callback);
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        // Null clears the SDK's player callback. Otherwise a fresh adapter forwards each event
        // after logging it.
        if (callback == null) {
            getZegoLiveRoom().setZegoLivePlayerCallback(null);
        } else {
            getZegoLiveRoom().setZegoLivePlayerCallback(new com.zego.zegoliveroom.callback.IZegoLivePlayerCallback() {
                @Override
                public void onPlayStateUpdate(int stateCode, String streamID) {
                    if (callback != null) {
                        Log.d(TAG, "onPlayStateUpdate: i: " + stateCode + " s: " + streamID);
                        callback.onPlayStateUpdate(stateCode, streamID);
                    }
                }

                @Override
                public void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality zegoStreamQuality) {
                    if (callback != null) {
                        // The same field-by-field conversion as for publish quality, here into the
                        // library's play-quality type, which additionally carries delay and break
                        // rates.
                        com.torvalia.zegolibrary.entity.ZegoPlayStreamQuality zegoStreamQuality1 = new com.torvalia.zegolibrary.entity.ZegoPlayStreamQuality();
                        // 视频帧率
                        zegoStreamQuality1.vnetFps = zegoStreamQuality.vnetFps;
                        zegoStreamQuality1.vdjFps = zegoStreamQuality.vdjFps;
                        zegoStreamQuality1.vdecFps = zegoStreamQuality.vdecFps;
                        zegoStreamQuality1.vrndFps = zegoStreamQuality.vrndFps;

                        // 视频码率
                        zegoStreamQuality1.vkbps = zegoStreamQuality.vkbps;

                        // 音频帧率
                        zegoStreamQuality1.anetFps = zegoStreamQuality.anetFps;
                        zegoStreamQuality1.adjFps = zegoStreamQuality.adjFps;
                        zegoStreamQuality1.adecFps = zegoStreamQuality.adecFps;
                        zegoStreamQuality1.arndFps = zegoStreamQuality.arndFps;
                        // 音频码率 kb
                        zegoStreamQuality1.akbps = zegoStreamQuality.akbps;
                        // 音频断续率 %
                        zegoStreamQuality1.audioBreakRate = zegoStreamQuality.audioBreakRate;
                        // 视频断续率 %
                        zegoStreamQuality1.videoBreakRate = zegoStreamQuality.videoBreakRate;
                        // 往返延时 毫秒
                        zegoStreamQuality1.rtt = zegoStreamQuality.rtt;
                        // 丢包率 %
                        zegoStreamQuality1.pktLostRate = zegoStreamQuality.pktLostRate;
                        // 网络质量 0 优秀， 1 好， 2 一般， 3 差
                        zegoStreamQuality1.quality = zegoStreamQuality.quality;
                        // 延时 毫秒
                        zegoStreamQuality1.delay = zegoStreamQuality.delay;
                        // 视频硬解
                        zegoStreamQuality1.isHardwareVdec = zegoStreamQuality.isHardwareVdec;
                        // 视频宽度
                        zegoStreamQuality1.width = zegoStreamQuality.width;
                        // 视频高度
                        zegoStreamQuality1.height = zegoStreamQuality.height;
                        Log.v(TAG, "onPlayQualityUpdate: s: " + streamID + " zegoStreamQuality1: " + zegoStreamQuality1.toString());
                        callback.onPlayQualityUpdate(streamID, zegoStreamQuality1);
                    }
                }

                @Override
                public void onVideoSizeChangedTo(String streamID, int width, int height) {
                    if (callback != null) {
                        Log.d(TAG, "onVideoSizeChangedTo: s: " + streamID + " i: " + width + " i1: " + height);
                        callback.onVideoSizeChangedTo(streamID, width, height);
                    }
                }

                @Override
                public void onInviteJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {
                    if (callback != null) {
                        Log.d(TAG, "onInviteJoinLiveRequest: i: " + seq + " s: " + fromUserID + " s1: " + fromUserName + " s2: " + roomID);
                        callback.onInviteJoinLiveRequest(seq, fromUserID, fromUserName, roomID);
                    }
                }

                @Override
                public void onRecvEndJoinLiveCommand(String fromUserID, String fromUserName, String roomID) {
                    if (callback != null) {
                        Log.d(TAG, "onRecvEndJoinLiveCommand: s: " + fromUserID + " s1: " + fromUserName + " s2: " + roomID);
                        callback.onRecvEndJoinLiveCommand(fromUserID, fromUserName, roomID);
                    }
                }
            });

        }
        Log.w(TAG, "setZegoLivePlayerCallback: callback: " + callback);
    }

    // 设置房间回调
    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        // Null clears the SDK's room callback. Otherwise the adapter logs each event and converts
        // stream arrays before forwarding them.
        if (callback == null) {
            getZegoLiveRoom().setZegoRoomCallback(null);
        } else {
            getZegoLiveRoom().setZegoRoomCallback(new com.zego.zegoliveroom.callback.IZegoRoomCallback() {
                @Override
                public void onKickOut(int reason, String roomID) {
                    if (callback != null) {
                        Log.w(TAG, "onKickOut: i: " + reason + " s: " + roomID);
                        callback.onKickOut(reason, roomID);
                    }
                }

                @Override
                public void onDisconnect(int errorCode, String roomID) {
                    if (callback != null) {
                        Log.w(TAG, "onDisconnect: i: " + errorCode + " s: " + roomID);
                        callback.onDisconnect(errorCode, roomID);
                    }
                }

                @Override
                public void onReconnect(int errorCode, String roomID) {
                    if (callback != null) {
                        Log.w(TAG, "onReconnect: i: " + errorCode + " s: " + roomID);
                        callback.onReconnect(errorCode, roomID);
                    }
                }

                @Override
                public void onTempBroken(int errorCode, String roomID) {
                    if (callback != null) {
                        Log.w(TAG, "onTempBroken: i: " + errorCode + " s: " + roomID);
                        callback.onTempBroken(errorCode, roomID);
                    }
                }

                @Override
                public void onStreamUpdated(int type, ZegoStreamInfo[] zegoStreamInfos, String roomID) {
                    if (callback != null) {
                        // The new array has the same length and order as the SDK's. Only userID,
                        // userName, streamID and extraInfo are carried over into each library
                        // ZegoStreamInfo.
                        com.torvalia.zegolibrary.entity.ZegoStreamInfo[] zegoStreamInfos1 = new com.torvalia.zegolibrary.entity.ZegoStreamInfo[zegoStreamInfos.length];
                        for (int index = 0; index < zegoStreamInfos.length; index++) {
                            com.torvalia.zegolibrary.entity.ZegoStreamInfo zegoStreamInfo = new com.torvalia.zegolibrary.entity.ZegoStreamInfo();
                            zegoStreamInfo.userID = zegoStreamInfos[index].userID;
                            zegoStreamInfo.userName = zegoStreamInfos[index].userName;
                            zegoStreamInfo.streamID = zegoStreamInfos[index].streamID;
                            zegoStreamInfo.extraInfo = zegoStreamInfos[index].extraInfo;
                            zegoStreamInfos1[index] = zegoStreamInfo;
                            Log.d(TAG, "onStreamUpdated: zegoStreamInfo: " + zegoStreamInfo.toString());
                        }
                        Log.d(TAG, "onStreamUpdated: i: " + type + " zegoStreamInfos.length: " + zegoStreamInfos.length + " s: " + roomID);
                        callback.onStreamUpdated(type, zegoStreamInfos1, roomID);
                    }
                }

                @Override
                public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String roomID) {
                    if (callback != null) {
                        // This is the same four-field conversion as onStreamUpdated, but no update
                        // type is passed for extra-info changes.
                        com.torvalia.zegolibrary.entity.ZegoStreamInfo[] zegoStreamInfos1 = new com.torvalia.zegolibrary.entity.ZegoStreamInfo[zegoStreamInfos.length];
                        for (int index = 0; index < zegoStreamInfos.length; index++) {
                            com.torvalia.zegolibrary.entity.ZegoStreamInfo zegoStreamInfo = new com.torvalia.zegolibrary.entity.ZegoStreamInfo();
                            zegoStreamInfo.userID = zegoStreamInfos[index].userID;
                            zegoStreamInfo.userName = zegoStreamInfos[index].userName;
                            zegoStreamInfo.streamID = zegoStreamInfos[index].streamID;
                            zegoStreamInfo.extraInfo = zegoStreamInfos[index].extraInfo;
                            zegoStreamInfos1[index] = zegoStreamInfo;
                            Log.d(TAG, "onStreamExtraInfoUpdated: zegoStreamInfo: " + zegoStreamInfo.toString());
                        }
                        Log.d(TAG, "onStreamExtraInfoUpdated: zegoStreamInfos.length: " + zegoStreamInfos.length + " s: " + roomID);
                        callback.onStreamExtraInfoUpdated(zegoStreamInfos1, roomID);
                    }
                }

                @Override
                public void onRecvCustomCommand(String userID, String userName, String content, String roomID) {
                    if (callback != null) {
                        Log.d(TAG, "onRecvCustomCommand: s: " + userID + " s1: " + userName + " s2: " + content + " s3: " + roomID);
                        callback.onRecvCustomCommand(userID, userName, content, roomID);
                    }
                }
            });
        }
        Log.w(TAG, "setZegoRoomCallback: callback: " + callback);
    }

    public void setZegoDeviceEventCallback(IZegoDeviceEventCallback callback) {
        // Null clears the SDK's device callback. Otherwise device errors are logged and forwarded
        // with the device name and error code unchanged.
        if (callback == null) {
            getZegoLiveRoom().setZegoDeviceEventCallback(null);
        } else {
            getZegoLiveRoom().setZegoDeviceEventCallback(new com.zego.zegoliveroom.callback.IZegoDeviceEventCallback() {
                @Override
                public void onDeviceError(String deviceName, int errorCode) {
                    if (callback != null) {
                        Log.d(TAG, "onDeviceError: s: " + deviceName + " i: " + errorCode);
                        callback.onDeviceError(deviceName, errorCode);
                    }
                }
            });
        }
        Log.w(TAG, "setZegoDeviceEventCallback: callback: " + callback);
    }

    public void setBeauty() {
        // Turns on beauty debugging, sets the background color from fixed values and registers the
        // camera listener. The log tag names this as the step done before logging into a room.
        WTBeautyApiManager.setDebug(true);
        WTBeautyApiManager.setBackgroundColor(0.5f, 0.f, 0.f, 1.0f);
        WTBeautyApiManager.setCameraListener();
        Log.w(TAG, "initBeautyBeforeLoginRoom: ");
    }

    // 登入房间
    public boolean loginRoom(String roomId, int role, IZegoLoginCompletionCallback callback) {
        // A null callback is passed to the SDK as null, so no completion is delivered. The
        // returned boolean is the SDK's immediate answer. The error code and current stream list
        // come later through onLoginCompletion, converted into library stream infos.
        boolean result = getZegoLiveRoom().loginRoom(roomId, role,
                callback == null ? null : new com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback() {
                    @Override
                    public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
                        if (callback != null) {
                            com.torvalia.zegolibrary.entity.ZegoStreamInfo[] zegoStreamInfos1 =
                                    new com.torvalia.zegolibrary.entity.ZegoStreamInfo[zegoStreamInfos.length];
                            for (int index = 0; index < zegoStreamInfos.length; index ++) {
                                com.torvalia.zegolibrary.entity.ZegoStreamInfo zegoStreamInfo =
                                        new com.torvalia.zegolibrary.entity.ZegoStreamInfo();
                                zegoStreamInfo.userID = zegoStreamInfos[index].userID;
                                zegoStreamInfo.userName = zegoStreamInfos[index].userName;
                                zegoStreamInfo.streamID = zegoStreamInfos[index].streamID;
                                zegoStreamInfo.extraInfo = zegoStreamInfos[index].extraInfo;
                                zegoStreamInfos1[index] = zegoStreamInfo;
                                Log.d(TAG, "onLoginCompletion: zegoStreamInfo: " + zegoStreamInfo.toString());
                            }

                            Log.d(TAG, "onLoginCompletion: i: " + errorCode +
                                       " zegoStreamInfos.length: " + zegoStreamInfos.length);
                            callback.onLoginCompletion(errorCode, zegoStreamInfos1);
                        }
                    }
                });

        Log.w(TAG, "loginRoom: ret: " + result + " roomID: " + roomId + " role: " + role +
                   " callback: " + callback);
        return result;
    }

    public boolean isMediaServerNetWorkError(int error) {
        // Classification is delegated to ZegoError, so any SDK error code can be passed in.
        return ZegoError.isMediaServerNetWorkError(error);
    }

    public boolean isReqFrequencyLimitError(int error) {
        // Delegates to ZegoError in the same way as isMediaServerNetWorkError.
        return ZegoError.isReqFrequencyLimitError(error);
    }

}
