/*
 * Runs one two-party audio/video call screen through RoomApiManager, which is driven here along
 * two paths at once. One path uses the IZego* room, publish and play callbacks and keys remote
 * video by stream id; the other uses the trtc* calls with IRtcEngineEventHandler and TRTCListener
 * events and keys it by user id. setParams chooses the backend and initViews registers up to two
 * ViewLive tiles; doBusiness then configures the engine, installs the listeners and logs in, and
 * the login completion publishes the local stream and plays the peer's. Every tile carries a
 * stream id, a uid, publish/play flags and a big/small flag, which the play, release, swap and
 * mask methods all read and rewrite. logoutRoom shuts the engine down and release drops the views
 * and the activity.
 */
package com.pelvonor.chat.modules.avchat.manager;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.torvalia.roomlibrary.IRtcEngineEventHandler;
import com.torvalia.roomlibrary.RoomApiManager;
import com.torvalia.roomlibrary.TRTCListener;
import com.torvalia.roomlibrary.callback.IZegoLivePlayerCallback;
import com.torvalia.roomlibrary.callback.IZegoLivePublisherCallback;
import com.torvalia.roomlibrary.callback.IZegoLoginCompletionCallback;
import com.torvalia.roomlibrary.callback.IZegoRoomCallback;
import com.torvalia.roomlibrary.entity.AuxData;
import com.torvalia.roomlibrary.entity.ZegoPlayStreamQuality;
import com.torvalia.roomlibrary.entity.ZegoPublishStreamQuality;
import com.torvalia.roomlibrary.entity.ZegoStreamInfo;
import com.torvalia.roomlibrary.trtc.MyTRTCCloudDef;
import com.torvalia.roomlibrary.trtc.MyTRTCStatistics;
import com.torvalia.wtbeautylibrary.camera.WTCameraController;
import com.torvalia.wtbeautylibrary.widgets.ViewLive;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.refactor.manager.PreferenceManager2;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.modules.avchat.activity.AVChatActivity;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ShareObjectInstaller;
import com.pelvonor.chat.refactor.util.Log;

import java.util.HashMap;
import java.util.LinkedList;

public class AVChatManager {
    public static final String TAG = "AVChatManager";

    private Activity activity;
    private String selfStreamId;// 本方的streamId
    /**
     * Prefix and suffix of the CDN push address; publishStream builds it as prefix +
     * mPublishStreamID + suffix, so "a/" + "123" + "?b" gives "a/123?b".
     */
    private String live_push_prefix;// 推流地址前缀
    private String live_push_suffix;

    private ViewLive vlBigView;
    private ViewLive vlView;
    /**
     * Tiles in the order initViews added them, big view first, so the list holds zero, one or two
     * entries. The swap logic addresses index 0 and 1 directly. initViews and release both clear
     * the list.
     */
    private LinkedList<ViewLive> mListViewLive = new LinkedList<>();

    /**
     * Set from selfStreamId both in the login completion and in publishStream; stopPublish frees
     * the tile bound to this id.
     */
    private String mPublishStreamID = null;// 推流ID

    /**
     * Read once when the manager is built. When true, capture and preview go through the custom
     * video capture calls and camera switching goes through WTCameraController instead of
     * setFrontCam.
     */
    private boolean wtEnabled = MyApplication.bytedEffectEnabled;
    /**
     * Reset to null by the login completion. While it holds a non-empty value, startPlay refuses
     * any stream with a different id.
     */
    private String playStreamId;// 正在拉的流的名字
    private boolean playSucc = false;// 录播是否拉流成功

    /**
     * Recomputed by toExchangeView from the tiles' big/small flags, and set to true when a remote
     * tile first plays while small and the stored gender is 2.
     */
    public boolean isVisibilityVideoSwitch = false;// 视频看点切换是否可见

    /**
     * False after initViews; set to true only as the last step of a publishStream call that
     * reaches the end.
     */
    public boolean isPublish = false;// "是否推流成功"

    /**
     * Used only when wtEnabled is false. It starts at 1 to match the setFrontCam(true) call in
     * publishStream, and switchCamera flips it between 0 and 1.
     */
    private int mCameraFacing = 1;//0 后置 1 前置
    /**
     * Cached last requested state, not read back from the engine. Both flags start false, so the
     * first changeMic or changeSpeaker call turns the device on.
     */
    private boolean onMic;// 麦克风开关
    private boolean onSpeaker;// 扬声器开关

    private OnVisibilityVideoSwitchListener onVisibilityVideoSwitchListener;

    public void setOnVisibilityVideoSwitchListener(OnVisibilityVideoSwitchListener onVisibilityVideoSwitchListener) {
        this.onVisibilityVideoSwitchListener = onVisibilityVideoSwitchListener;
    }

    private OnStatisticsListener onStatisticsListener;

    public void setOnStatisticsListener(OnStatisticsListener onStatisticsListener) {
        this.onStatisticsListener = onStatisticsListener;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private String getSelfStreamId() {
        return selfStreamId;
    }

    public void setSelfStreamId(String selfStreamId) {
        this.selfStreamId = selfStreamId;
    }

    /**
     * A platform of "zego" loads or initialises the native call module. "qq" switches
     * RoomApiManager to the TRTC api type unless it is already set. Any other value changes
     * neither. The selfStreamId argument is not written to the field here; publishStream reads the
     * value given to setSelfStreamId.
     */
    public void setParams(String platform, String live_push_prefix, String live_push_suffix, String selfStreamId, String rtc_app_id, String rtc_app_sign) {
        this.live_push_prefix = live_push_prefix;
        this.live_push_suffix = live_push_suffix;
        if (TextUtils.equals("zego", platform)) {
            checkSOFile(selfStreamId, rtc_app_id, rtc_app_sign);
        } else if (TextUtils.equals("qq", platform)) {
            if (RoomApiManager.getApiType() != RoomApiManager.ApiType.TRTC) {
                RoomApiManager.setApiType(RoomApiManager.ApiType.TRTC);
            }
        }
    }

    /**
     * If the stored preference says the library is loaded, user info is set at once. Otherwise a
     * loading dialog is shown on the top activity, ShareObjectInstaller installs the library
     * asynchronously, and only a true result hides the dialog, persists the loaded flag and sets
     * user info.
     */
    private void checkSOFile(String selfStreamId, String rtc_app_id, String rtc_app_sign) {
        if (PreferenceManager.getInstance().isZegoSoLoaded()) {
            RoomApiManager.initUserInfo(String.valueOf(PreferenceManager.getInstance().getUserId()), "A#" + PreferenceManager.getInstance().getUserNickName());//设置用户信息
        } else {
            // This local activity is captured by the install callback, so the dialog is hidden on
            // the same activity it was shown on, even if the field changes meanwhile.
            Activity activity = MyApplication.getInstance().getTopActivityStance();
            if (activity != null) {
                // Showing the dialog is wrapped in try/catch so that a failure to show it does not
                // stop the install below.
                try {
                    PopLoading.getInstance().setText("正在加载通话模块，请稍等...").show(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            ShareObjectInstaller.INSTANCE.install(MyApplication.applicationContext, res -> {
                if (res) {
                    try {
                        if (activity != null) {
                            try {
                                PopLoading.getInstance().hide(activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Persisting the flag lets later setParams calls take the immediate branch
                        // above instead of installing again.
                        PreferenceManager.getInstance().setZegoSoLoaded(true);
                        RoomApiManager.initUserInfo(String.valueOf(PreferenceManager.getInstance().getUserId()), "A#" + PreferenceManager.getInstance().getUserNickName());//设置用户信息
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                return null;
            });
        }
    }

    /**
     * These four helpers read the live call state from AVChatController's helper on every call, so
     * values that change after setup are picked up.
     */
    private boolean isHost() {
        return AVChatController.getInstance().getAvChatHelper().isHost();
    }

    private String getHostId() {
        return AVChatController.getInstance().getAvChatHelper().getHostId();
    }

    private String getIdentifier() {
        return AVChatController.getInstance().getAvChatHelper().getIdentifier();
    }

    private boolean isVideo() {
        return AVChatController.getInstance().getAvChatHelper().isVideo();
    }

    public boolean isPlaySucc() {
        return playSucc;
    }

    /**
     * Must run before doBusiness, because publishing and playing only bind to tiles registered
     * here. Null views are skipped, and the big view is added first so it becomes index 0.
     */
    public void initViews(Activity activity, ViewLive vlBigView, ViewLive vlView) {
        setActivity(activity);
        isPublish = false;

        mListViewLive.clear();

        this.vlBigView = vlBigView;
        if (vlBigView != null) {
            mListViewLive.add(vlBigView);
        }
        this.vlView = vlView;
        if (vlView != null) {
            mListViewLive.add(vlView);
        }

        for (final ViewLive viewLive : mListViewLive) {
            viewLive.setOnClickListener(new NoDoubleClickListener(1000) {
                @Override
                public void onNoDoubleClick(View v) {
                    // Only a tap on the current small tile swaps, and only when both tiles exist.
                    // NoDoubleClickListener is built with 1000 to throttle repeated taps.
                    if (mListViewLive != null && mListViewLive.size() == 2 && !viewLive.isBigView()) {
                        toExchangeView(mListViewLive.get(0), mListViewLive.get(1));
                    }
                }
            });
        }
    }

    /**
     * Returns the first free tile in list order, so the big view wins when both are free. It makes
     * that tile visible as a side effect and returns null when none is free.
     */
    private ViewLive getFreeViewLive() {
        for (int i = 0, length = mListViewLive.size(); i < length; i++) {
            ViewLive viewLive = mListViewLive.get(i);
            if (viewLive.isFree()) {
                viewLive.setVisibility(View.VISIBLE);
                return viewLive;
            }
        }
        return null;
    }

    /**
     * Like getFreeViewLive but skips vlBigView, and returns null whenever vlBigView is null.
     * Non-hosts use it so their own preview goes to the small tile.
     */
    private ViewLive getOtherFreeViewLive() {
        for (int i = 0, length = mListViewLive.size(); i < length; i++) {
            ViewLive viewLive = mListViewLive.get(i);
            if (vlBigView != null && viewLive.isFree() && viewLive != vlBigView) {
                viewLive.setVisibility(View.VISIBLE);
                return viewLive;
            }
        }
        return null;
    }

    public void doBusiness() {
        doBusiness(null);
    }

    /**
     * Setup order: event listeners, engine audio and video settings, audience role, room
     * callbacks, then login. Publishing switches the role to broadcaster later. activity must be
     * an AVChatActivity, because it is cast to read magisk_state.
     */
    public void doBusiness(IZegoLoginCompletionCallback iZegoLoginCompletionCallback) {
        // 设置事件监听器：
        setIRtcEngineEventHandler();
        setTRTCListener();
        RoomApiManager.trtcSetTRTCCloudParam();

        // An audioMode preference of 1 turns both automatic gain control and noise suppression on;
        // any other value turns both off.
        boolean audioMode = (PreferenceManager.getInstance().getAudioMode() == 1);
        trtcEnableAGC(audioMode);
        trtcEnableANS(audioMode);
        // Local video starts muted; publishStream unmutes it only when magisk_state is not 1.
        trtcMuteLocalVideo(true);

        // 设置自定义视频采集
        if (wtEnabled) {
            // Custom capture is set up only with wtEnabled; trtcStartLocalPreview then uses the
            // matching custom-capture preview call.
            RoomApiManager.trtcSetCustomVideoCapture();
        }
        // 1：采集：
        setVideoSource();

        // 场景设置：直播
        setChannelProfile(1);

        // 开启视频功能
        if (isVideo() && !(((AVChatActivity) activity).magisk_state == 1)) {
            // The video engine is enabled only for video calls whose activity does not report
            // magisk_state 1; audio calls and magisk_state 1 skip it.
            enableVideo();
        }

        // 视频配置
        setVideoProfile();

        // 音量监听
        enableAudioVolumeIndication(0, 3);

        // 角色设置：观众
        setClientRole(2);

        // 设置Zego事件监听器：
        setZegoRoomCallback();// 房间状态更新回调
        // These callbacks are registered before loginRoom so that the stream list and state events
        // caused by the login reach the handlers below.
        setZegoLivePublisherCallback();// 推流回调
        setZegoLivePlayerCallback();// 拉流回调

        // 登录房间：
        loginRoom(iZegoLoginCompletionCallback);
    }

    /**
     * Host logs in with role 1 and everyone else with role 2. The completion enters both backends
     * with the same room id and user id, then forwards the result to the caller and then publishes
     * and/or plays. A non-numeric host id makes Integer.parseInt throw before any login happens.
     */
    private void loginRoom(IZegoLoginCompletionCallback iZegoLoginCompletionCallback) {
        int role = isHost() ? 1 : 2;
        // The room number is the host id plus 2 * 10^9 cast to int (2000000000). Example: host id
        // "12345" gives 2000012345, and that same number is used for loginRoom, joinChannel and
        // trtcEnterRoom.
        int roomId = Integer.parseInt(getHostId()) + (int) (2 * Math.pow(10, 9));
        Log.w(TAG, "loginRoom: " + roomId);
        int userId = PreferenceManager.getInstance().getUserId();
        // Inside the completion, joinChannel and enterRoom run before errorCode is checked, so the
        // other paths are entered even when this login reports an error. enterRoom passes the
        // stored TLS sign, scene 20, the publish stream id and role type 0.
        boolean result = loginRoom(userId, String.valueOf(roomId), role, (errorCode, streamInfo) -> {
            playStreamId = null;
            playSucc = false;
            joinChannel(String.valueOf(roomId), userId);
            // Assigned before enterRoom so the room entry carries the current self stream id.
            mPublishStreamID = getSelfStreamId();
            // 加入直播间
            enterRoom(String.valueOf(roomId), String.valueOf(userId), PreferenceManager.getInstance().getUserTlsSign(), 20, mPublishStreamID, 0);
            Log.w(TAG, "onLoginCompletion: errorCode: " + errorCode);
            // The caller's callback runs before publishing or playing starts below.
            if (iZegoLoginCompletionCallback != null) {
                iZegoLoginCompletionCallback.onLoginCompletion(errorCode, streamInfo);
            }

            // Only errorCode 0 counts as success; a host then publishes and plays existing
            // streams, and an audience member only plays them.
            if (errorCode == 0) {
                if (isHost()) {
                    // 登录房间成功
                    handleAnchorLoginRoomSuccess(streamInfo);
                } else {
                    handleAudienceLoginRoomSuccess(streamInfo);
                }
            } else {
                if (isHost()) {
                    Log.w(TAG, ": onLoginRoom fail"
                            + "(" + getHostId() + ") errorCode:" + errorCode);
                } else {
                    Log.w(TAG, ": onLoginRoom fail"
                            + "(" + getHostId() + ") errorCode:" + errorCode);
                }
            }
        });

        // A false return means the login call was not accepted. User info is set again so a later
        // login can proceed, and no retry is made here.
        if (!result) {
            // 登录失败时重新设置用户信息
            RoomApiManager.initUserInfo(String.valueOf(PreferenceManager.getInstance().getUserId()), "A#" + PreferenceManager.getInstance().getUserNickName());//设置用户信息
        }

        Log.w(TAG, "loginRoom: " + result);
    }

    /**
     * stateCode 0 means the publish started. In that case a host whose activity does not report
     * magisk_state 1 hides the call background, since its own video now shows. Any other code
     * frees the tile bound to the reported stream id.
     */
    private void setZegoLivePublisherCallback() {
        setZegoLivePublisherCallback(new IZegoLivePublisherCallback() {

            // Zego推流回调
            @Override
            public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo) {
                if (stateCode == 0) {
                    Log.w(TAG, "onPublishSucc: (" + streamID + ") --stateCode:" + stateCode);
                    if (isHost() && !(((AVChatActivity) activity).magisk_state == 1) && getActivity() != null && getActivity() instanceof AVChatActivity) {
                        ((AVChatActivity) getActivity()).avBgVisibility(View.GONE);
                    }
                } else {
                    // 推流失败
                    Log.w(TAG, "onPublishStop: (" + streamID + ") --stateCode:" + stateCode);
                    // A failed publish frees the view bound to that stream id. Here streamID is the
                    // stream id reported by the SDK.
                    releaseLiveView(streamID);
                }
            }

            @Override
            public void onJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {

            }

            @Override
            public void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality zegoPublishStreamQuality) {
                //推流质量回调
            }

            @Override
            public void onCaptureVideoSizeChangedTo(int width, int height) {

            }

            @Override
            public void onMixStreamConfigUpdate(int errorCode, String mixStreamID, HashMap<String, Object> streamInfo) {

            }

            // Returning null gives the SDK no auxiliary audio data.
            @Override
            public AuxData onAuxCallback(int dataLen) {
                return null;
            }
        });
    }

    /**
     * stateCode 0 means playback began. Any other code frees the tile and immediately calls
     * startPlay for the same stream. That retry has no count limit, and it only binds a tile if no
     * tile still holds the stream id and a free tile exists.
     */
    private void setZegoLivePlayerCallback() {
        setZegoLivePlayerCallback(new IZegoLivePlayerCallback() {

            @Override
            public void onPlayStateUpdate(int stateCode, String streamID) {
                Log.w(TAG, ": onPlayStateUpdate"
                        + "(" + streamID + ") --stateCode:" + stateCode);
                if (stateCode == 0) {
                    // 成功开始拉流
                    handlePlaySucc(streamID);
                } else {
                    showToast("onPlayStateUpdate : " + stateCode);
                    // 拉流失败
                    releaseLiveView(streamID);
                    startPlay(streamID);
                }
            }

            @Override
            public void onInviteJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {

            }

            @Override
            public void onRecvEndJoinLiveCommand(String fromUserID, String fromUserName, String roomID) {

            }

            // Only frames wider than tall change the tile's render mode; see
            // handleVideoSizeChanged.
            @Override
            public void onVideoSizeChangedTo(String streamID, int width, int height) {
                handleVideoSizeChanged(streamID, width, height);
            }

            @Override
            public void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality zegoPlayStreamQuality) {
                //拉流质量回调
            }
        });
    }

    /**
     * On first playback, a host with gender value 1 swaps tiles when the remote tile is the small
     * one, which moves the remote picture to the big tile. Non-hosts mark playSucc. Then, for
     * gender value 2, a small remote tile makes the switch control visible, and the mask is
     * redrawn from the stored getAvChatKanTa preference.
     */
    private void handlePlaySucc(String streamID) {
        if (isHost()) {
            // 成功开始拉流时调用
            ViewLive viewLive = getViewLiveByStreamID(streamID);
            if (viewLive != null) {
                if (mListViewLive != null && mListViewLive.size() == 2 && !viewLive.isBigView()) {
                    if (PreferenceManager.getInstance().getUserGender() == 1) {
                        toExchangeView(mListViewLive.get(0), mListViewLive.get(1));
                    }
                }
            }
        } else {
            // The background stays up when isMan is true and the call status is not
            // eAVChatEstablish, or when a show_filename is set; because && binds before ||, a
            // show_filename keeps it whatever the status is.
            playSucc = true;// 录播拉流成功
            // 关闭背景图
            if (AVChatController.getInstance().getAvChatHelper().isMan() && AVChatController.getInstance().mAvChatStatus != AVChatController.AVChatStatus.eAVChatEstablish
                    || !TextUtils.isEmpty(AVChatController.getInstance().getAvChatHelper().getShow_filename())) {
                //男端尚未接通，或设置了show_filename时，不在此关闭背景图
            } else {
                if (getActivity() != null && getActivity() instanceof AVChatActivity) {
                    ((AVChatActivity) getActivity()).avBgVisibility(View.GONE);
                }
            }
        }

        // This block runs for hosts and non-hosts alike; it only tests the stored gender value.
        if (PreferenceManager.getInstance().getUserGender() == 2) {
            ViewLive viewLive = getViewLiveByStreamID(streamID);
            if (viewLive != null) {
                if (!viewLive.isBigView()) {

                    isVisibilityVideoSwitch = true;

                    if (onVisibilityVideoSwitchListener != null) {
                        onVisibilityVideoSwitchListener.onVisibilityVideoSwitch(true);
                    }
                }
            }
            updatePlayViewKanTa(PreferenceManager2.getInstance().getAvChatKanTa());
        }
    }

    /**
     * Frees the first tile whose stream id matches; an empty id does nothing. With an activity the
     * setFree call is posted to the UI thread, so the tile may still look busy just after this
     * returns. Without one it runs directly, and any exception is printed.
     */
    private void releaseLiveView(String streamID) {
        if (TextUtils.isEmpty(streamID)) {
            return;
        }
        for (int i = 0, length = mListViewLive.size(); i < length; i++) {
            if (streamID.equals(mListViewLive.get(i).getStreamID())) {
                ViewLive viewLive = mListViewLive.get(i);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(viewLive::setFree);
                } else {
                    try {
                        viewLive.setFree();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Stops at the first match, so at most one tile is freed per call.
                break;
            }
        }
    }

    /**
     * Portrait frames (w <= h) are ignored. For a landscape frame, a tile taller than wide gets
     * mode 0 and any other tile mode 1. Example: a 1280x720 frame on a 360x640 tile selects mode
     * 0.
     */
    private void handleVideoSizeChanged(String streamID, int w, int h) {
        if (w > h) {// 判断横屏，需要调整模式
            ViewLive viewLive = getViewLiveByStreamID(streamID);
            if (viewLive != null) {
                if (viewLive.getWidth() < viewLive.getHeight()) {
                    setViewMode(0, streamID);
                } else {
                    setViewMode(1, streamID);
                }
            }
        }
    }

    private ViewLive getViewLiveByStreamID(String streamID) {
        if (TextUtils.isEmpty(streamID)) {
            return null;
        }
        for (ViewLive viewLive : mListViewLive) {
            if (streamID.equals(viewLive.getStreamID())) {
                return viewLive;
            }
        }
        return null;
    }

    /**
     * Kick-out, reconnect, temp-broken, extra-info and custom-command events are not handled; a
     * disconnect is only logged.
     */
    private void setZegoRoomCallback() {
        setZegoRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onKickOut(int reason, String roomID) {
                // 被踢出房间
            }

            @Override
            public void onDisconnect(int errorCode, String roomID) {
                Log.w(TAG, ": onDisconnected"
                        + ", roomID:" + roomID
                        + ", errorCode:" + errorCode);
            }

            @Override
            public void onReconnect(int errorCode, String roomID) {

            }

            @Override
            public void onTempBroken(int errorCode, String roomID) {

            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streams, String roomID) {
                // 当前流的附加信息更新通知
            }

            @Override
            public void onStreamUpdated(int type, ZegoStreamInfo[] listStream, String roomID) {
                // Null or empty stream arrays are dropped, and update types other than 2001 and
                // 2002 are ignored.
                if (listStream == null || listStream.length <= 0) {
                    return;
                }
                // 2001：新增流，2002：删除流
                if (type == 2001) {
                    handleStreamAdded(listStream);
                } else if (type == 2002) {
                    handleStreamDeleted(listStream);
                }
            }

            @Override
            public void onRecvCustomCommand(String userID, String userName, String content, String roomID) {
                // 收到信令消息的回调
            }

        });
    }

    /**
     * Only streams owned by the peer are played. A host plays the stream of the user with the
     * helper's identifier, and anyone else plays the host's stream. Other users' streams are only
     * logged.
     */
    private void handleStreamAdded(ZegoStreamInfo[] listStream) {

        if (listStream == null || listStream.length <= 0) {
            return;
        }

        for (ZegoStreamInfo info : listStream) {
            Log.w(TAG, info.userName + ": added stream"
                    + "(" + info.streamID + ")");
            if (TextUtils.equals(info.userID, isHost() ? getIdentifier() : getHostId())) {
                startPlay(info.streamID);
            }
        }
    }

    /**
     * Skips empty ids and ids already bound to a tile, refuses a second distinct stream while
     * playStreamId is set, and does nothing when no tile is free. Otherwise the tile claims the
     * stream before the SDK calls, so a repeat event for the same stream is caught by
     * isStreamExisted.
     */
    private void startPlay(String streamID) {
        if (TextUtils.isEmpty(streamID)) {
            return;
        }
        if (isStreamExisted(streamID)) {
            return;
        }
        if (!TextUtils.isEmpty(playStreamId) && !TextUtils.equals(playStreamId, streamID)) {
            String log = "已经播了一个流了(" + playStreamId + ")，\n" + "又来了一个新的流(" + streamID + ")，直接return处理";
            Log.w(TAG, log);
            showToast(log);
            return;
        }
        Log.w(TAG, ": start play stream"
                + "(" + streamID + ")");
        // Writing the stream id into the tile is what stopPlay, releaseLiveView and
        // getViewLiveByStreamID search by later.
        ViewLive viewLive = getFreeViewLive();
        if (viewLive == null) {
            return;
        }
        // 获取一个未在使用的View界面以供播流，并把流ID记录到视图中，方便后面停止播流时使用
        viewLive.setStreamID(streamID);
        viewLive.setPlayView(true);

        // 设置View播放涞源流
        startPlayingStream(streamID, viewLive.getTextureView());
        // 拉取声音流
        activateAudioPlayStream(streamID, true);
        // 拉取视频流
        activateVideoPlayStream(streamID, true);
        /**
         * 设置view的显示模式
         */
        setViewMode(1, streamID);
    }

    /**
     * An empty id counts as existing, which makes startPlay's duplicate check also reject empty
     * ids.
     */
    private boolean isStreamExisted(String streamID) {
        if (TextUtils.isEmpty(streamID)) {
            return true;
        }
        for (ViewLive viewLive : mListViewLive) {
            if (streamID.equals(viewLive.getStreamID())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mirrors handleStreamAdded: only the peer's deleted streams stop playing.
     */
    private void handleStreamDeleted(ZegoStreamInfo[] listStream) {
        if (listStream == null || listStream.length <= 0) {
            return;
        }

        for (ZegoStreamInfo info : listStream) {
            Log.w(TAG, info.userName + ": deleted stream"
                    + "(" + info.streamID + ")");
            if (TextUtils.equals(info.userID, isHost() ? getIdentifier() : getHostId())) {
                stopPlay(info.streamID);
            }
        }
    }

    /**
     * The tile is released before the SDK stops playback; both steps use the same stream id.
     */
    private void stopPlay(String streamID) {
        if (TextUtils.isEmpty(streamID)) {
            return;
        }
        releaseLiveView(streamID);
        Log.w(TAG, ": stop play stream"
                + "(" + streamID + ")");
        stopPlayingStream(streamID);
    }

    /**
     * Publishing starts even when the stream list is null. Every listed stream is then passed to
     * startPlay without the peer filter that handleStreamAdded applies, so startPlay's own checks
     * decide what gets a tile.
     */
    private void handleAnchorLoginRoomSuccess(ZegoStreamInfo[] listStream) {
        // 登录房间成功
        startPublish();// 开始推流
        if (listStream == null) {
            return;
        }

        Log.w(TAG, ": onLoginRoom success(" + getHostId() + "), "
                + "streamCounts:" + listStream.length);

        if (listStream.length > 0) {
            // 登录房间后，如果存在流，则开始拉流
            for (ZegoStreamInfo aListStream : listStream) {
                startPlay(aListStream.streamID);
            }
        }
    }

    /**
     * Unlike the host path, nothing is published here. The audience member only plays the streams
     * already in the room.
     */
    private void handleAudienceLoginRoomSuccess(ZegoStreamInfo[] listStream) {
        if (listStream == null) {
            return;
        }

        Log.w(TAG, ": onLoginRoom success(" + getHostId() + "), "
                + "streamCounts:" + listStream.length);

        if (listStream.length > 0) {
            // 登录房间后，如果存在流，则开始拉流
            for (ZegoStreamInfo aListStream : listStream) {
                startPlay(aListStream.streamID);
            }
        }
    }

    /**
     * On Android 6 and above, a missing CAMERA or RECORD_AUDIO permission means the permissions
     * are requested with request code 101 and nothing is published. The grant result goes to the
     * activity, and nothing here resumes publishing. With a null activity and missing permission,
     * the call does nothing.
     */
    public void startPublish() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(MyApplication.applicationContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(MyApplication.applicationContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                if (activity != null) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 101);// 请求权限
                }
            } else {
                publishStream();
            }
        } else {
            publishStream();
        }
    }

    private void publishStream() {
        mPublishStreamID = getSelfStreamId();
        // An empty self stream id ends the call before any engine setup, so isPublish stays false.
        if (TextUtils.isEmpty(mPublishStreamID)) {
            return;
        }

        Log.w(TAG, ": prepare publishing"
                + "(" + mPublishStreamID + ")");

        // 流量控制
        enableTrafficControl(3, true);

        //视频模式调用
        setPreviewViewMode(1);

        // 开启摄像头预览
        if (isVideo()) {
            // With magisk_state 1 the camera is disabled, local preview is skipped, local video
            // stays muted and the closed-camera mask is shown on the tile.
            boolean isMagisk = ((AVChatActivity) activity).magisk_state == 1;
            enableCamera(!isMagisk);

            // 设置视频推流采用前置摄像头
            setFrontCam(true);

            // A host takes the first free tile, normally the big one, and a non-host takes a free
            // tile other than the big view.
            ViewLive viewLive;
            if (isHost()) {
                viewLive = getFreeViewLive();
            } else {
                viewLive = getOtherFreeViewLive();
            }
            // Without a free tile the method returns here, so neither publishing nor the CDN push
            // starts, and isPublish stays false.
            if (viewLive == null) {
                return;
            }

            // The uid is stored so getViewLiveByUid and releaseLiveViewByUid can also find the
            // local tile.
            viewLive.setUid(String.valueOf(PreferenceManager.getInstance().getUserId()));

            viewLive.setStreamID(mPublishStreamID);
            viewLive.setPublishView(true);
            // 预览本地视频图像
            setPreviewView(viewLive);

            // The preview view was attached just above, before startPreview, as startPreview's
            // contract requires.
            if (!isMagisk) {
                // 开始预览
                startPreview();

                // 同时预览本地视频图像
                trtcStartLocalPreview();
            }
            trtcMuteLocalVideo(isMagisk);
            updatePublishViewMask(isMagisk);

            // Only a host hides the call background here, and only when the activity does not
            // report magisk_state 1.
            if (isHost()) {
                if (!(((AVChatActivity) activity).magisk_state == 1)) {
                    if (getActivity() != null && getActivity() instanceof AVChatActivity) {
                        ((AVChatActivity) getActivity()).avBgVisibility(View.GONE);
                    }
                }
            }

        } else {
            // Audio calls keep the camera off and local video muted, and bind no tile.
            enableCamera(false);
            trtcMuteLocalVideo(true);
        }

        // 开启回声消除
        enableAEC(true);

        // 开启推流
        startPublishing(mPublishStreamID, isHost() ? getHostId() : getIdentifier(), 0);

        // The push address is built from the values saved by setParams; see the example on the
        // fields.
        RoomApiManager.trtcStartPublishCDNStream(live_push_prefix + mPublishStreamID + live_push_suffix);

        // Broadcaster role 1 is set only after publishing starts; doBusiness set audience role 2.
        setClientRole(1);
        // The mic starts on only when the call's created_from value equals CreateInType.DATING's
        // value, ignoring case; otherwise it starts muted.
        enableMic(CreateInType.DATING.getValue().equalsIgnoreCase(AVChatController.getInstance().getAvChatHelper().getCreated_from()));
        isPublish = true;
    }

    /**
     * A publish tile stops publishing, and a play tile stops its stream and detaches remote video
     * for its uid. Every tile is then freed, whatever its role. Tiles bound by uid have an empty
     * stream id, so stopPlay returns early for them.
     */
    public void stopAllStream() {
        for (ViewLive viewLive : mListViewLive) {
            if (viewLive.isPublishView()) {// 是推流View
                stopPublish();
            } else if (viewLive.isPlayView()) {// 是拉流View
                stopPlay(viewLive.getStreamID());
                setupRemoteVideo(null, viewLive.getUid(), viewLive.getStreamID(), false);
            }
            if (getActivity() != null) {
                getActivity().runOnUiThread(viewLive::setFree);
            } else {
                try {
                    viewLive.setFree();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reverses publishStream partly: it frees the tile, stops preview, returns to audience role,
     * stops publishing and detaches the preview view. The CDN push and the trtc local preview are
     * stopped only in logoutRoom.
     */
    private void stopPublish() {
        Log.w(TAG, ": stop publishing"
                + "(" + mPublishStreamID + ")");

        releaseLiveView(mPublishStreamID);
        // 结束预览本地视频图像
        stopPreview();
        setClientRole(2);

        stopPublishing();

        setPreviewView(null);
    }

    /**
     * Does nothing at all while MyApplication.SpeedDatingState is 1. Otherwise local capture and
     * publishing stop first. The three room callbacks are cleared so later SDK events no longer
     * reach this manager, then the CDN push, trtc preview and trtc room are left, and finally the
     * room logout runs.
     */
    public void logoutRoom() {
        if (MyApplication.SpeedDatingState == 1) {
            return;
        }
        //停止本地的预览
        stopPreview();
        // 停止该推流
        stopPublishing();
        setPreviewView(null);

        // 关闭环回采集
        enableLoopback(false);

        // 移除Zego事件监听器：
        setZegoLivePublisherCallback(null);
        setZegoLivePlayerCallback(null);
        setZegoRoomCallback(null);

        RoomApiManager.trtcStopPublishCDNStream();

        // 停止视频采集：
        trtcStopLocalPreview();

        // 离开房间
        RoomApiManager.trtcExitRoom();

        apiLogoutRoom();

        Log.w(TAG, "logoutRoom");
    }

    /**
     * Afterwards the manager holds no views or activity. Methods that read activity.magisk_state
     * or call activity.runOnUiThread need initViews or setActivity again before use.
     */
    public void release() {
        mListViewLive.clear();
        vlBigView = null;
        vlView = null;
        activity = null;
    }

    /**
     * Swaps only when the second tile is currently the big one, so it restores the
     * first-registered tile to the big position and does nothing otherwise.
     */
    public void toExChange() {
        if (mListViewLive != null && mListViewLive.size() >= 2 && mListViewLive.get(1).isBigView()) {
            toExchangeView(mListViewLive.get(0), mListViewLive.get(1));
        }
    }

    /**
     * Flips the big flag of both tiles to opposite values. It then works out whether the switch
     * control should show: gender value 1 shows it when the remote tile is big, other values when
     * the remote tile is small. Example: gender 1, publish tile goes from big to small, so the
     * value becomes true.
     */
    private void toExchangeView(final ViewLive viewLive, final ViewLive vlView) {
        if (viewLive == null || vlView == null) {
            return;
        }

        if (viewLive.isBigView()) {// 原来是大屏，切换为小屏
            viewLive.setBigView(false);
            vlView.setBigView(true);
        } else {// 原来是小屏，切换为大屏
            viewLive.setBigView(true);
            vlView.setBigView(false);
        }

        if (PreferenceManager.getInstance().getUserGender() == 1) {
            if (viewLive.isPublishView()) {// viewLive是推流画面，vlView是拉流画面
                isVisibilityVideoSwitch = !viewLive.isBigView();// 显示的是拉流画面
            } else {
                isVisibilityVideoSwitch = !vlView.isBigView();
            }
        } else {
            if (viewLive.isPlayView()) {
                isVisibilityVideoSwitch = !viewLive.isBigView();
            } else {
                isVisibilityVideoSwitch = !vlView.isBigView();
            }
        }

        // Masks are redrawn after the flag flip so icon size, text line breaks and the related
        // controls match each tile's new size.
        if (viewLive.isPublishView()) {
            updatePublishViewMaskView(viewLive);
            updatePlayViewMaskViewPornView(vlView);
        } else {
            updatePublishViewMaskView(vlView);
            updatePlayViewMaskViewPornView(viewLive);
        }

        if (onVisibilityVideoSwitchListener != null) {
            onVisibilityVideoSwitchListener.onVisibilityVideoSwitch(isVisibilityVideoSwitch);
        }
    }

    /**
     * Priority runs shielding, then my own choice to close, then the peer's closed camera, then a
     * bare publish tile. Small tiles get line-broken text for two of these. An empty string is
     * returned when none applies.
     */
    private String getState(ViewLive viewLive) {
        String state = "";
        if (viewLive.camera_shielding) {
            state = viewLive.isBigView() ? "该用户涉嫌违规，视频已被屏蔽" : "该用户涉嫌违规\n视频已被屏蔽";
        } else if (viewLive.camera_me_close) {
            state = viewLive.isBigView() ? "你已选择不看对方" : "已关闭对方视频";
        } else if (viewLive.camera_across_close) {
            state = viewLive.isBigView() ? "对方已关闭摄像头" : "对方\n已关闭摄像头";
        } else if (viewLive.isPublishView()) {
            state = "已关闭摄像头";
        }
        return state;
    }

    /**
     * Same priority as getState, but a publish tile with no flag set returns 0; publish masks set
     * their icon directly instead.
     */
    private int getImageState(ViewLive viewLive) {
        int state = 0;
        if (viewLive.camera_shielding) {
            state = R.drawable.icon_camera_shielding;
        } else if (viewLive.camera_me_close) {
            state = R.drawable.icon_camera_me_close;
        } else if (viewLive.camera_across_close) {
            state = R.drawable.icon_camera_across_close;
        }
        return state;
    }

    /**
     * Acts only when the mask is already visible: it redraws the closed-camera icon, text and
     * size, and shows the turn-on-camera control only when this tile is big.
     */
    private void updatePublishViewMaskView(ViewLive viewLive) {
        if (viewLive.getMask().getVisibility() == View.VISIBLE) {
            viewLive.getMask().setImageResource(R.drawable.icon_camera_me_close);
            viewLive.getTvCameraState().setText("已关闭摄像头");
            updateStateIcon(viewLive);
            ((AVChatActivity) activity).setTurnOnTheCameraVisibility(viewLive.isBigView() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * When the mask is visible, camera_me_close is first synced from the stored preference. With
     * the preference true, the mask is redrawn only if the peer's camera-closed tag is set; with
     * it false it is always redrawn. A set R.id.tag tag, written by updatePlayViewPorn, then
     * forces the mask visible whatever came before.
     */
    private void updatePlayViewMaskViewPornView(ViewLive viewLive) {

        if (viewLive.getMask().getVisibility() == View.VISIBLE) {//不看对方||对方关闭摄像头
            boolean isKanTa = PreferenceManager2.getInstance().getAvChatKanTa();
            viewLive.camera_me_close = !isKanTa;
            if (isKanTa) {
                if (viewLive.getTag() != null && (boolean) viewLive.getTag()) {//显示对方关闭摄像头
                    viewLive.getMask().setImageResource(getImageState(viewLive));
                    viewLive.getTvCameraState().setText(getState(viewLive));
                    updateStateIcon(viewLive);
                }
            } else {
                viewLive.getMask().setImageResource(getImageState(viewLive));
                viewLive.getTvCameraState().setText(getState(viewLive));
                updateStateIcon(viewLive);
            }
        }
        if (viewLive.getTag(R.id.tag) != null && (boolean) viewLive.getTag(R.id.tag)) {
            viewLive.getMask().setVisibility(View.VISIBLE);
            viewLive.getMask().setImageResource(getImageState(viewLive));
            viewLive.getTvCameraState().setText(getState(viewLive));
            updateStateIcon(viewLive);
        }
    }

    /**
     * Returns the first tile flagged for publishing, or null when nothing is published.
     */
    private ViewLive getPublishViewLive() {
        for (ViewLive viewLive : mListViewLive) {
            if (viewLive.isPublishView()) {
                return viewLive;
            }
        }
        return null;
    }

    /**
     * Restarts local capture on the publish tile in a fixed order: stop both previews, camera off,
     * reattach the view, camera on, then both previews again. Without a publish tile nothing
     * happens.
     */
    public void onResume() {
        ViewLive viewLive = getPublishViewLive();
        if (viewLive != null) {
            stopPreview();
            enableCamera(false);
            trtcStopLocalPreview();
            setPreviewView(viewLive);
            enableCamera(true);
            startPreview();
            trtcStartLocalPreview();
        }
    }

    /**
     * With wtEnabled the beauty camera controller switches. Otherwise mCameraFacing flips between
     * 0 and 1, and setFrontCam gets the new side; the field never holds another value in this
     * class.
     */
    public void switchCamera() {
        if (wtEnabled) {
            WTCameraController.getInstance().switchCamera();
        } else {
            switch (mCameraFacing) {
                case 0: {
                    mCameraFacing = 1;
                    setFrontCam(true);
                    break;
                }
                case 1: {
                    mCameraFacing = 0;
                    setFrontCam(false);
                    break;
                }
            }
        }

    }

    /**
     * The cached flag is written before the engine call, so getMicState reports the request even
     * if the engine rejects it.
     */
    public void enableMic(boolean enable) {
        onMic = enable;
        apiEnableMic(enable);
    }

    /**
     * Toggles the cached value, not the engine's; e.g. after enableMic(false), changeMic turns the
     * mic on.
     */
    public void changeMic() {
        onMic = !onMic;
        enableMic(onMic);
    }

    public boolean getMicState() {
        return onMic;
    }

    /**
     * Same caching as enableMic; getSpeakerState returns the last requested value.
     */
    public void enableSpeaker(boolean enable) {
        onSpeaker = enable;
        apiEnableSpeaker(enable);
    }

    public void changeSpeaker() {
        onSpeaker = !onSpeaker;
        enableSpeaker(onSpeaker);
    }

    public boolean getSpeakerState() {
        return onSpeaker;
    }

    /**
     * ==================================================================================
     * API
     * ==================================================================================
     */

    /**
     * 设置本地预览View
     */
    private void setPreviewView(ViewLive viewLive) {
        RoomApiManager.setPreviewView(viewLive);
    }

    /**
     * 设置拉流View的View渲染模式
     */
    private void setViewMode(int mode, String streamid) {
        RoomApiManager.setViewMode(mode, streamid);
    }

    /**
     * 退出聊天室
     */
    private void apiLogoutRoom() {
        RoomApiManager.logoutRoom();
    }

    /**
     * 音视频流量控制功能
     */
    private void enableTrafficControl(int property, boolean enable) {
        RoomApiManager.enableTrafficControl(property, enable);
    }

    /**
     * 设置是否使用前置摄像头推流
     */
    private void setFrontCam(boolean isFrontCam) {
        RoomApiManager.setFrontCam(isFrontCam);
    }

    /**
     * 开启或关闭摄像头采集
     *
     * @param enable YES：打开摄像头；NO：关闭摄像头不采集数据，但不停止推流
     */
    public void enableCamera(boolean enable) {
        RoomApiManager.enableCamera(enable);
    }

    /**
     * 模式：开启或关闭本地通话的麦克风声音
     */
    private void apiEnableMic(boolean enable) {
        // Both the trtc local audio path and the RoomApiManager mic switch are set, so both
        // backends agree.
        if (enable) {
            RoomApiManager.trtcStartLocalAudio();
        } else {
            RoomApiManager.trtcStopLocalAudio();
        }
        RoomApiManager.enableMic(enable);
    }

    /**
     * 设置本地预览view Mode
     */
    private void setPreviewViewMode(int viewMode) {
        RoomApiManager.setPreviewViewMode(viewMode);
    }

    /**
     * 开始预览本地视频。<br/>
     * 如果您需要渲染本地预览视频的画面，请在该方法前调用setPreviewView()。<br/>
     */
    public void startPreview() {
        RoomApiManager.startPreview();
    }

    /**
     * 开启声学回声消除
     *
     * @param enable        true：开启声学回声消除，false：不开启声学回声消除
     */
    private void enableAEC(boolean enable) {
        RoomApiManager.enableAEC(enable);
    }

    /**
     * 开始推流
     *
     * @param streamID      流ID
     * @param title         标题
     * @param publishFlag   推流方式
     */
    private void startPublishing(String streamID, String title, int publishFlag) {
        RoomApiManager.startPublishing(streamID, title, publishFlag);
    }

    /**
     * 停止拉流
     *
     * @param streamID      流ID
     */
    private void stopPlayingStream(String streamID) {
        RoomApiManager.stopPlayingStream(streamID);
    }

    /**
     * 开始拉流
     */
    private void startPlayingStream(String streamID, View view) {
        RoomApiManager.startPlayingStream(streamID, view, true);
    }

    /**
     * 调用该接口实现拉取声音流，需指定播放流ID和状态。
     *
     * @param streamID 指定流ID，需确保唯一。
     * @param enable   是否拉取声音流<br/>true: 拉取声音流<br/>false: 不拉取声音流，后续可以再次调用该接口拉取。
     */
    private void activateAudioPlayStream(String streamID, boolean enable) {
        RoomApiManager.activateAudioPlayStream(streamID, enable);
    }

    /**
     * 停止本地预览。<br/>
     * 如果当前处于推流中，推流依然继续进行。
     */
    public void stopPreview() {
        RoomApiManager.stopPreview();
    }

    /**
     * 停止推流
     */
    private void stopPublishing() {
        RoomApiManager.stopPublishing();
    }

    /**
     * 模式：启用或关闭回音到扬声器
     */
    private void enableLoopback(boolean enable) {
        RoomApiManager.enableLoopback(enable);
    }

    /**
     * 模式：启用本地通话的扬声器
     * @param enable       true：开启扬声器，false：关闭扬声器
     */
    private void apiEnableSpeaker(boolean enable) {
        RoomApiManager.enableSpeaker(enable);
    }

    /**
     * 调用该接口实现拉取视频流，需指定播放流ID和状态。
     *
     * @param streamID 指定流ID，需确保唯一。
     * @param enable   是否拉取视频流<br/>true: 拉取视频流<br/>false: 不拉取视频流，后续可以再次调用该接口拉取。
     */
    private void activateVideoPlayStream(String streamID, boolean enable) {
        RoomApiManager.activateVideoPlayStream(streamID, enable);
    }

    /**
     * 控制模式切换扬声器（true：切换到扬声器, false: 切换到耳机
     */
    private void setBuiltInSpeakerOn(boolean enable) {
        RoomApiManager.setBuiltInSpeakerOn(enable);
    }

    /**
     * ==================================================================================
     * Callback
     * ==================================================================================
     */

    /**
     * 设置推流状态回调类
     */
    private void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        RoomApiManager.setZegoLivePublisherCallback(callback);
    }

    /**
     * 设置拉流状态回调类
     */
    private void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        RoomApiManager.setZegoLivePlayerCallback(callback);
    }

    /**
     * 设置Room登录状态的回调类
     */
    private void setZegoRoomCallback(IZegoRoomCallback callback) {
        RoomApiManager.setZegoRoomCallback(callback);
    }

    /**
     * 登录房间
     *
     * @param roomID
     */
    private boolean loginRoom(int customId, String roomID, int role, IZegoLoginCompletionCallback callback) {
        return RoomApiManager.loginRoom(customId, roomID, role, callback);
    }

    /**
     * 设置视频源
     */
    private void setVideoSource() {
        RoomApiManager.setVideoSource();
    }

    /**
     * 设置频道属性
     */
    private void setChannelProfile(int profile) {
        RoomApiManager.setChannelProfile(profile);
    }

    /**
     * 启用视频模块，启动视频引擎
     */
    public void enableVideo() {
        RoomApiManager.enableVideo();
    }

    /**
     * 禁用视频模块，关闭视频引擎
     */
    public void disableVideo() {
        RoomApiManager.disableVideo();
    }

    /**
     * 设置视频参数
     */
    private void setVideoProfile() {
        RoomApiManager.setVideoProfile();
    }

    /**
     * 音量监听
     *
     * @param interval 此值>0 启用音量提示。interval表示返回音量提示的时间间隔,
     *                 <=0 禁用音量提示
     * @param smooth   音量提示灵敏度
     */
    private void enableAudioVolumeIndication(int interval, int smooth) {
        RoomApiManager.enableAudioVolumeIndication(interval, smooth);
    }

    /**
     * 设置用户角色
     *
     * @param role 角色类型<br/>CLIENT_ROLE_BROADCASTER=1<br/>CLIENT_ROLE_AUDIENCE=2
     */
    private void setClientRole(int role) {
        RoomApiManager.setClientRole(role);
    }

    /**
     * 设置远端视频窗口
     */
    private void setupRemoteVideo(ViewLive viewLive, String uid, String streamID, boolean stop) {
        // The fifth argument to RoomApiManager.setupRemoteVideo is always false from here; callers
        // pass null as the view to detach.
        RoomApiManager.setupRemoteVideo(viewLive, uid, streamID, stop, false);
    }

    /**
     * 加入频道<br/>
     * 该方法需要传递一个用户号，保证用户在频道内的唯一性
     */
    private void joinChannel(String roomId, int uid) {
        RoomApiManager.joinChannel(roomId, uid);
    }

    /**
     * 加入房间
     */
    private void enterRoom(String roomID, String userId, String userSig, int scene, String userdefine, int roleType) {
        RoomApiManager.trtcEnterRoom(roomID, userId, userSig, scene, userdefine, roleType);
    }

    /**
     * 设置事件监听器：IRtcEngineEventHandler
     */
    private void setIRtcEngineEventHandler() {
        // onUserJoined and onFirstRemoteVideoFrame post their work through activity.runOnUiThread,
        // so activity must be set when they fire. onUserOffline runs on the callback thread, and
        // the setFree it triggers posts itself to the UI thread.
        RoomApiManager.setIRtcEngineEventHandler(new IRtcEngineEventHandler() {

            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                super.onJoinChannelSuccess(channel, uid, elapsed);
                Log.w(TAG, "onJoinChannelSuccess: channel: " + channel + " uid: " + uid + " elapsed: " + elapsed);
            }

            @Override
            public void onUserJoined(int uid, int elapsed) {
                super.onUserJoined(uid, elapsed);
                Log.w(TAG, "onUserJoined: uid: " + uid + " elapsed: " + elapsed);
                // Tile claiming is done on the UI thread because it changes view visibility.
                activity.runOnUiThread(() -> AVChatManager.this.onUserJoined(String.valueOf(uid)));
            }

            @Override
            public void onUserOffline(int uid, int reason) {
                super.onUserOffline(uid, reason);
                Log.w(TAG, "onUserOffline: uid: " + uid + " reason: " + reason);
                AVChatManager.this.onUserOffline(String.valueOf(uid));
            }

            @Override
            public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
                super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
                Log.w(TAG, "onFirstRemoteVideoFrame: uid: " + uid + " width: " + width + " height: " + height + " elapsed: " + elapsed);
                // Same handling as handlePlaySucc, but the tile is found by uid instead of stream
                // id.
                activity.runOnUiThread(() -> {
                    if (isHost()) {
                        // 成功开始拉流时调用
                        ViewLive viewLive = getViewLiveByUid(String.valueOf(uid));
                        if (viewLive != null) {
                            if (mListViewLive != null && mListViewLive.size() == 2 && !viewLive.isBigView()) {
                                if (PreferenceManager.getInstance().getUserGender() == 1) {
                                    toExchangeView(mListViewLive.get(0), mListViewLive.get(1));
                                }
                            }
                        }
                    } else {
                        playSucc = true;// 录播拉流成功
                        // 关闭背景图
                        if (AVChatController.getInstance().getAvChatHelper().isMan() && AVChatController.getInstance().mAvChatStatus != AVChatController.AVChatStatus.eAVChatEstablish
                                || !TextUtils.isEmpty(AVChatController.getInstance().getAvChatHelper().getShow_filename())) {
                            //男端尚未接通，或设置了show_filename时，不在此关闭背景图
                        } else {
                            if (getActivity() != null && getActivity() instanceof AVChatActivity) {
                                ((AVChatActivity) getActivity()).avBgVisibility(View.GONE);
                            }
                        }
                    }

                    if (PreferenceManager.getInstance().getUserGender() == 2) {
                        ViewLive viewLive = getViewLiveByUid(String.valueOf(uid));
                        if (viewLive != null) {
                            if (!viewLive.isBigView()) {

                                isVisibilityVideoSwitch = true;

                                if (onVisibilityVideoSwitchListener != null) {
                                    onVisibilityVideoSwitchListener.onVisibilityVideoSwitch(true);
                                }
                            }
                        }
                        updatePlayViewKanTa(PreferenceManager2.getInstance().getAvChatKanTa());
                    }
                });
            }
        });
    }

    /**
     * An empty uid counts as existing. Callers reject empty ids before this check anyway.
     */
    private boolean isUidExisted(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return true;
        }
        for (ViewLive viewLive : mListViewLive) {
            if (TextUtils.equals(uid, viewLive.getUid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike releaseLiveView there is no break, so every tile carrying the uid is freed.
     */
    private void releaseLiveViewByUid(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        for (int i = 0, length = mListViewLive.size(); i < length; i++) {
            ViewLive viewLive = mListViewLive.get(i);
            if (TextUtils.equals(uid, viewLive.getUid())) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(viewLive::setFree);
                } else {
                    try {
                        viewLive.setFree();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    private ViewLive getViewLiveByUid(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        for (ViewLive viewLive : mListViewLive) {
            if (TextUtils.equals(uid, viewLive.getUid())) {
                return viewLive;
            }
        }
        return null;
    }

    /**
     * Binds the first free tile to the uid and attaches remote video with an empty stream id.
     * Duplicate or empty uids are rejected, and nothing happens when no tile is free.
     */
    private void onUserJoined(String uid) {
        if (TextUtils.isEmpty(uid)) {
            Log.e(TAG, "onUserJoined empty: " + uid);
            return;
        }
        if (isUidExisted(uid)) {
            Log.e(TAG, "onUserJoined 已存在 uid: " + uid);
            showToast("onUserJoined 已存在 uid: " + uid);
            return;
        }
        Log.e(TAG, ": onUserJoined"
                + " uid(" + uid + ")");

        ViewLive viewLive = getFreeViewLive();
        if (viewLive == null) {
            return;
        }
        viewLive.setUid(uid);
        viewLive.setPlayView(true);
        setupRemoteVideo(viewLive, uid, "", false);
    }

    /**
     * Frees the uid's tiles before detaching remote video with a null view.
     */
    private void onUserOffline(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        Log.e(TAG, ": onUserOffline"
                + " uid(" + uid + ")");
        releaseLiveViewByUid(uid);
        setupRemoteVideo(null, uid, "", false);
    }

    /**
     * show true draws the closed-camera icon and state text on each publish tile and shows the
     * turn-on control only for a big tile. show false clears the icon, hides the mask and hides
     * the control.
     */
    public void updatePublishViewMask(boolean show) {
        if (mListViewLive == null || mListViewLive.isEmpty()) {
            return;
        }
        for (ViewLive viewLive : mListViewLive) {
            if (viewLive.isPublishView()) {
                ImageView ivMask = viewLive.getMask();
                if (show) {
                    viewLive.getMask().setImageResource(R.drawable.icon_camera_me_close);
                    viewLive.getTvCameraState().setText(getState(viewLive));
                    viewLive.setMaskVisible(View.VISIBLE);
                    updateStateIcon(viewLive);
                    ((AVChatActivity) activity).setTurnOnTheCameraVisibility(viewLive.isBigView() ? View.VISIBLE : View.GONE);
                } else {
                    ivMask.setImageDrawable(null);
                    viewLive.setMaskVisible(View.GONE);
                    ((AVChatActivity) activity).setTurnOnTheCameraVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * show records that the peer's camera is closed. When the stored preference is true, show is
     * saved in the tile's plain tag and drives mask visibility. When it is false, the mask always
     * shows, and camera_me_close outranks the peer flag. Example: preference false, show true, no
     * shielding gives "你已选择不看对方" on a big tile.
     */
    public void updatePlayViewMask(boolean show) {
        if (mListViewLive == null || mListViewLive.isEmpty()) {
            return;
        }
        for (ViewLive viewLive : mListViewLive) {
            if (viewLive.isPlayView()) {

                boolean isKanTa = PreferenceManager2.getInstance().getAvChatKanTa();

                viewLive.camera_me_close = !isKanTa;

                viewLive.camera_across_close = show;// 对方是否关闭摄像头

                if (isKanTa) {
                    viewLive.setTag(show);
                    if (show) {//显示对方关闭摄像头
                        ImageView ivMask = viewLive.getMask();
                        ivMask.setImageResource(getImageState(viewLive));
                        viewLive.getTvCameraState().setText(getState(viewLive));
                        updateStateIcon(viewLive);
                    }

                    viewLive.setMaskVisible(show ? View.VISIBLE : View.GONE);

                    ((AVChatActivity) activity).setUnShieldVisibility(View.GONE);
                } else {
                    ImageView ivMask = viewLive.getMask();
                    ivMask.setImageResource(getImageState(viewLive));
                    viewLive.getTvCameraState().setText(getState(viewLive));
                    viewLive.setMaskVisible(View.VISIBLE);
                    updateStateIcon(viewLive);

                    ((AVChatActivity) activity).setUnShieldVisibility(viewLive.isBigView() ? View.VISIBLE : View.GONE);
                }
            }
        }

    }

    /**
     * Reapplies the preference to play tiles. When true, the mask follows the peer-closed tag
     * saved by updatePlayViewMask, and a null tag hides it. When false, the mask is shown and the
     * unshield control appears only for the big tile.
     */
    public void updatePlayViewKanTa(boolean isKanTa) {

        if (mListViewLive == null || mListViewLive.isEmpty()) {
            return;
        }

        for (ViewLive viewLive : mListViewLive) {

            if (viewLive.isPlayView()) {

                viewLive.camera_me_close = !isKanTa;//看对方时，如果对方关闭摄像头，则显示对方关闭摄像头

                if (isKanTa) {

                    if (viewLive.getTag() != null) {
                        boolean isDuiFangGuanBi = (boolean) viewLive.getTag();
                        if (isDuiFangGuanBi) {//显示对方关闭摄像头
                            ImageView ivMask = viewLive.getMask();
                            ivMask.setImageResource(getImageState(viewLive));
                            viewLive.getTvCameraState().setText(getState(viewLive));
                            updateStateIcon(viewLive);
                        }

                        viewLive.setMaskVisible(isDuiFangGuanBi ? View.VISIBLE : View.GONE);
                    } else {
                        viewLive.setMaskVisible(View.GONE);
                    }

                    ((AVChatActivity) activity).setUnShieldVisibility(View.GONE);
                } else {
                    ImageView ivMask = viewLive.getMask();
                    ivMask.setImageResource(getImageState(viewLive));
                    viewLive.getTvCameraState().setText(getState(viewLive));
                    viewLive.setMaskVisible(View.VISIBLE);
                    updateStateIcon(viewLive);

                    ((AVChatActivity) activity).setUnShieldVisibility(viewLive.isBigView() ? View.VISIBLE : View.GONE);
                }

            }
        }

    }

    /**
     * show is stored both in camera_shielding and under R.id.tag, so
     * updatePlayViewMaskViewPornView can restore it after a swap. Clearing it falls back to the
     * peer-closed tag, then to the stored preference, so the mask stays up whenever another reason
     * still applies.
     */
    public void updatePlayViewPorn(boolean show) {
        if (mListViewLive == null || mListViewLive.isEmpty()) {
            return;
        }

        for (ViewLive viewLive : mListViewLive) {
            if (viewLive.isPlayView()) {
                viewLive.camera_shielding = show;
                viewLive.setTag(R.id.tag, show);

                if (show) {

                    viewLive.getMask().setImageResource(getImageState(viewLive));
                    viewLive.getTvCameraState().setText(getState(viewLive));
                    updateStateIcon(viewLive);
                    viewLive.setMaskVisible(View.VISIBLE);

                } else if (viewLive.getTag() != null && (boolean) viewLive.getTag()) {

                    viewLive.getMask().setImageResource(getImageState(viewLive));
                    viewLive.getTvCameraState().setText(getState(viewLive));
                    updateStateIcon(viewLive);
                    viewLive.setMaskVisible(View.VISIBLE);
                } else {
                    if (PreferenceManager2.getInstance().getAvChatKanTa()) {
                        viewLive.setMaskVisible(View.GONE);
                    } else {
                        viewLive.getMask().setImageResource(getImageState(viewLive));
                        viewLive.getTvCameraState().setText(getState(viewLive));
                        updateStateIcon(viewLive);
                        viewLive.setMaskVisible(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Big tiles get a 56dp icon and 14dip text, small tiles a 32dp icon and 10dip text. The layout
     * params are edited in place rather than replaced.
     */
    private void updateStateIcon(ViewLive viewLive) {
        if (viewLive.isBigView()) {
            viewLive.getMask().getLayoutParams().height = OtherUtils.dpToPx(56);
            viewLive.getMask().getLayoutParams().width = OtherUtils.dpToPx(56);
            viewLive.getTvCameraState().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else {
            viewLive.getMask().getLayoutParams().height = OtherUtils.dpToPx(32);
            viewLive.getMask().getLayoutParams().width = OtherUtils.dpToPx(32);
            viewLive.getTvCameraState().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        }
    }

    /**
     * ==================================================================================
     * TRTC
     * ==================================================================================
     */

    private void setTRTCListener() {
        // Only the peer counts here: a host's peer is the helper's identifier and everyone else's
        // peer is the host id. Every other entering user's remote audio is muted, and exits of
        // other users are ignored. Statistics go straight to onStatisticsListener.
        RoomApiManager.trtcSetTRTCListener(new TRTCListener() {
            @Override
            public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
            }

            @Override
            public void onUserEnter(String userId) {
                Log.w(TAG, "onUserEnter: userId: " + userId);
                // 每次都过滤掉之外的音频流
                {
                    // Audio is muted or unmuted on each enter event, before the peer gets a tile.
                    if (TextUtils.equals(userId, isHost() ? getIdentifier() : getHostId())) {
                        RoomApiManager.muteRemoteAudioStream(userId, false);
                        AVChatManager.this.onUserEnter(userId);
                    } else {
                        RoomApiManager.muteRemoteAudioStream(userId, true);
                    }
                }
            }

            @Override
            public void onUserExit(String userId, int reason) {
                Log.w(TAG, "onUserEnter: userId: " + userId + " reason: " + reason);
                if (TextUtils.equals(userId, isHost() ? getIdentifier() : getHostId())) {
                    AVChatManager.this.onUserExit(userId);
                }
            }

            @Override
            public void onStatistics(MyTRTCStatistics trtcStatistics) {
                AVChatManager.this.onStatistics(trtcStatistics);
            }
        });
    }

    /**
     * Same tile claiming as onUserJoined, plus trtcStartRemoteView on the tile. After that it
     * repeats the first-playback handling of handlePlaySucc, keyed by uid.
     */
    private void onUserEnter(String uid) {
        if (TextUtils.isEmpty(uid)) {
            Log.e(TAG, "onUserEnter empty: " + uid);
            return;
        }
        if (isUidExisted(uid)) {
            Log.e(TAG, "onUserEnter 已存在 uid: " + uid);
            showToast("onUserEnter 已存在 uid: " + uid);
            return;
        }
        Log.e(TAG, ": onUserEnter"
                + " uid(" + uid + ")");

        ViewLive viewLive = getFreeViewLive();
        if (viewLive == null) {
            return;
        }
        viewLive.setUid(uid);
        viewLive.setPlayView(true);
        setupRemoteVideo(viewLive, uid, "", false);

        RoomApiManager.trtcStartRemoteView(uid, viewLive);

        // A host with gender value 1 swaps so the remote tile becomes big, as in handlePlaySucc.
        if (isHost()) {
            // 成功开始拉流时调用
            ViewLive vl = getViewLiveByUid(uid);
            if (vl != null) {
                if (mListViewLive != null && mListViewLive.size() == 2 && !vl.isBigView()) {
                    if (PreferenceManager.getInstance().getUserGender() == 1) {
                        toExchangeView(mListViewLive.get(0), mListViewLive.get(1));
                    }
                }
            }
        } else {
            // playSucc is set as soon as the remote view starts, not on a first frame.
            playSucc = true;// 录播拉流成功
            // 关闭背景图
            if (AVChatController.getInstance().getAvChatHelper().isMan() && AVChatController.getInstance().mAvChatStatus != AVChatController.AVChatStatus.eAVChatEstablish
                    || !TextUtils.isEmpty(AVChatController.getInstance().getAvChatHelper().getShow_filename())) {
                //男端尚未接通，或设置了show_filename时，不在此关闭背景图
            } else {
                if (getActivity() != null && getActivity() instanceof AVChatActivity) {
                    ((AVChatActivity) getActivity()).avBgVisibility(View.GONE);
                }
            }
        }

        if (PreferenceManager.getInstance().getUserGender() == 2) {
            ViewLive vl = getViewLiveByUid(uid);
            if (vl != null) {
                if (!vl.isBigView()) {

                    isVisibilityVideoSwitch = true;

                    if (onVisibilityVideoSwitchListener != null) {
                        onVisibilityVideoSwitchListener.onVisibilityVideoSwitch(true);
                    }
                }
            }
            updatePlayViewKanTa(PreferenceManager2.getInstance().getAvChatKanTa());
        }
    }

    /**
     * Frees the uid's tiles, detaches remote video and stops the trtc remote view, in that order.
     */
    private void onUserExit(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        Log.e(TAG, ": onUserExit"
                + " uid(" + uid + ")");
        releaseLiveViewByUid(uid);
        setupRemoteVideo(null, uid, "", false);
        RoomApiManager.trtcStopRemoteView(uid);
    }

    /**
     * Checks permissions with PermissionChecker and uses the same request code 101 as
     * startPublish. With wtEnabled, the custom-capture preview starts without a view. Otherwise a
     * publish tile must exist, or nothing starts.
     */
    public void trtcStartLocalPreview() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionChecker.checkSelfPermission(MyApplication.applicationContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || PermissionChecker.checkSelfPermission(MyApplication.applicationContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                if (activity != null) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 101);// 请求权限
                }
            } else {
                if (wtEnabled) {
                    RoomApiManager.trtcStartLocalPreviewCustomVideoCapture();
                } else {
                    ViewLive viewLive = getPublishViewLive();
                    if (viewLive != null) {
                        RoomApiManager.trtcStartLocalPreview(true, viewLive);
                    }
                }
            }
        } else {
            if (wtEnabled) {
                RoomApiManager.trtcStartLocalPreviewCustomVideoCapture();
            } else {
                ViewLive viewLive = getPublishViewLive();
                if (viewLive != null) {
                    RoomApiManager.trtcStartLocalPreview(true, viewLive);
                }
            }
        }
    }

    /**
     * Stops whichever preview path trtcStartLocalPreview would have started, based on wtEnabled.
     */
    public void trtcStopLocalPreview() {
        if (wtEnabled) {
            RoomApiManager.trtcStopLocalPreviewCustomVideoCapture();
        } else {
            RoomApiManager.trtcStopLocalPreview();
        }
    }

    public void trtcMuteLocalVideo(boolean mute) {
        RoomApiManager.trtcMuteLocalVideo(mute);
    }

    public void trtcEnableAGC(boolean enable) {
        RoomApiManager.trtcEnableAGC(enable);
    }

    public void trtcEnableANS(boolean enable) {
        RoomApiManager.trtcEnableANS(enable);
    }

    /**
     * Statistics are dropped while no listener is set.
     */
    private void onStatistics(MyTRTCStatistics trtcStatistics) {
        if (onStatisticsListener != null) {
            onStatisticsListener.onStatistics(trtcStatistics);
        }
    }

    public interface OnVisibilityVideoSwitchListener {
        void onVisibilityVideoSwitch(boolean isVisibilityVideoSwitch);
    }

    public interface OnStatisticsListener {
        void onStatistics(MyTRTCStatistics trtcStatistics);
    }

    public void showToast(String msg) {
    }

    /**
     * Each effect is sent with its publish field set to true; the id and path go unchanged into
     * the parameter.
     */
    public void playAudioEffect(int audioEffectID, String path) {
        MyTRTCCloudDef.TRTCAudioEffectParam trtcAudioEffectParam = new MyTRTCCloudDef.TRTCAudioEffectParam(audioEffectID, path);
        trtcAudioEffectParam.publish = true;
        RoomApiManager.trtcPlayAudioEffect(trtcAudioEffectParam);
    }
}
