/*
 * Brings the current user into a video room and publishes their camera and microphone through
 * RoomApiManager. initData fetches the room settings from the server; setData then picks the
 * "zego" or "qq" backend, and "zego" may first install a native library. doBusiness configures the
 * engine and logs in, and a successful login leads to startPublish, publishStream and trtcBegin.
 * The fields mPublishStreamID, mPublishFlag and onMic are shared by the start/stop publishing
 * methods and the publish-state callback, which restarts publishing whenever a non-zero state code
 * arrives. logoutRoom undoes the whole setup, and onResume rebinds the preview.
 */
package com.pelvonor.chat.modules.speeddating.Helper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.torvalia.roomlibrary.IRtcEngineEventHandler;
import com.torvalia.roomlibrary.RoomApiManager;
import com.torvalia.roomlibrary.TRTCListener;
import com.torvalia.roomlibrary.callback.IZegoLivePlayerCallback;
import com.torvalia.roomlibrary.callback.IZegoLivePublisherCallback;
import com.torvalia.roomlibrary.callback.IZegoLoginCompletionCallback;
import com.torvalia.roomlibrary.callback.IZegoRoomCallback;
import com.torvalia.roomlibrary.entity.AuxData;
import com.torvalia.roomlibrary.entity.ZegoPublishStreamQuality;
import com.torvalia.roomlibrary.entity.ZegoStreamInfo;
import com.torvalia.wtbeautylibrary.widgets.ViewLive;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.thridparty.LMQ.MqttReceiver;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ShareObjectInstaller;
import com.pelvonor.chat.refactor.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * Keeps the state of one room session, owned by the Activity passed to the constructor, which is
 * used for dialogs, permission requests and orientation.
 */
public class SpeedDatingPushHelper {
    public static final String TAG = "SpeedDatingPushHelper";
    private ViewLive viewLive;
    private String roomId;
    private Activity activity;
    /**
     * Stays 0 until publishStream sets it to 4; startPublishing passes it through unchanged as the
     * publish flag.
     */
    private int mPublishFlag;
    /**
     * Starts as the server's dating_stream_id, then is overwritten by startPublishing and by
     * trtcStartPublish, so it holds the most recently requested stream.
     */
    private String mPublishStreamID;
    /**
     * Remembered so that handlePublishStop can restart publishing with the same mic setting;
     * stopPublishing clears it.
     */
    private boolean onMic;
    /**
     * Filled from the initData response and wrapped around the user id in trtcStartPublish; both
     * stay null until that response arrives.
     */
    private String live_push_prefix;
    private String live_push_suffix;
    private PublishCallBack publishCallBack;

    public String getRoomId() {
        return roomId;
    }

    /**
     * Topics used by subscribe and unSubscribe; when null or empty, both methods do nothing.
     */
    private ArrayList<String> dating_server_topic;

    public ArrayList<String> getDating_server_topic() {
        return dating_server_topic;
    }

    public void setDating_server_topic(ArrayList<String> dating_server_topic) {
        this.dating_server_topic = dating_server_topic;
    }

    /**
     * roomId is derived here at once, so getRoomId is valid before initData or initView runs.
     */
    public SpeedDatingPushHelper(Activity activity) {
        this.activity = activity;
        initVariables();
    }

    public void setPublishCallBack(PublishCallBack publishCallBack) {
        this.publishCallBack = publishCallBack;
    }

    /**
     * Passing null stores null and skips the setup steps. Later calls such as publishStream and
     * trtcBegin use viewLive directly, so a real view is expected before publishing begins.
     */
    public void initView(ViewLive viewLive) {
        this.viewLive = viewLive;
        if (viewLive != null) {
            // Returning true consumes every touch, so the live view never passes gestures on to
            // views behind it.
            viewLive.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setPreviewView(viewLive);
        }
    }

    private void initVariables() {
        // Offsets the user id by (int) Math.pow(10, 9) = 1000000000, so user id 12345 gives the
        // room "1000012345". Each user gets their own fixed room number.
        roomId = String.valueOf(PreferenceManager.getInstance().getUserId() + (int) Math.pow(10, 9));//匹配房间号
    }

    public void initData() {
        // Requests six keys in one call. The response supplies the backend name, the push/play
        // prefixes and suffixes, and the dating stream id.
        String zegoRoomUrl = ApiUtils.getApiUserInfo("room_server|live_push_prefix|live_push_suffix|live_play_prefix|live_play_suffix|dating_stream_id");
        JsonObjectRequest jsonRequest = new JsonObjectRequest(zegoRoomUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.d(TAG, "onResponse: " + response.toString());
                    // Proceeds only when showErrorCode reports no error. Any exception while
                    // reading the response is printed and swallowed, so setup simply stops.
                    if (!MySingleton.showErrorCode(activity, response)) {
                        String room_server = response.optString("room_server");
                        live_push_prefix = response.optString("live_push_prefix");
                        live_push_suffix = response.optString("live_push_suffix");
                        // This prefix comes from local preferences, not from the response.
                        String zego_data_enable_prefix = PreferenceManager.getInstance().getZegoDataEnablePrefix();
                        String live_play_prefix = response.optString("live_play_prefix");
                        String live_play_suffix = response.optString("live_play_suffix");
                        mPublishStreamID = response.optString("dating_stream_id");
                        setData(room_server, zego_data_enable_prefix, live_play_prefix, live_play_suffix);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, error -> MySingleton.showVolleyError(activity, error));
        // Volley policy: 5000 ms timeout, zero retries, backoff multiplier 1, so a slow server
        // fails once and reports through showVolleyError.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1f));
        MySingleton.getInstance().addToRequestQueue(jsonRequest);
    }

    /**
     * Only the values "zego" and "qq" lead anywhere. Any other roomServer value, including an
     * empty string from a missing key, leaves the room untouched.
     */
    private void setData(String roomServer, String zegoPrefix, String livePlayPrefix, String livePlaySuffix) {
        if (TextUtils.equals("zego", roomServer)) {
            checkSOFile(zegoPrefix, livePlayPrefix, livePlaySuffix);
        } else if (TextUtils.equals("qq", roomServer)) {
            // Switches the shared RoomApiManager to TRTC before configuring it, because every
            // later getApiType check depends on this choice.
            if (RoomApiManager.getApiType() != RoomApiManager.ApiType.TRTC) {
                RoomApiManager.setApiType(RoomApiManager.ApiType.TRTC);
            }
            doBusiness();
        }
    }

    /**
     * Runs doBusiness straight away when the preference says the native library is loaded.
     * Otherwise it installs the library first and continues only from the install callback.
     */
    private void checkSOFile(String zegoPrefix, String livePlayPrefix, String livePlaySuffix) {
        if (PreferenceManager.getInstance().isZegoSoLoaded()) {
            // The display name is the nickname prefixed with "A#", for example nickname "Lee"
            // becomes "A#Lee".
            RoomApiManager.initUserInfo(String.valueOf(PreferenceManager.getInstance().getUserId()), "A#" + PreferenceManager.getInstance().getUserNickName());
            doBusiness();
        } else {
            Activity topActivityStance = MyApplication.getInstance().getTopActivityStance();
            if (topActivityStance != null) {
                try {
                    // The loading dialog attaches to the current top Activity, not to this
                    // helper's activity. Failures to show it are ignored so that the install still
                    // runs.
                    PopLoading.getInstance().setText("正在加载模块，请稍等...").show(topActivityStance);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ShareObjectInstaller.INSTANCE.install(MyApplication.applicationContext, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean success) {
                    // Only success continues. A failed install returns without logging in, and the
                    // dialog hide step sits inside this branch.
                    if (success) {
                        try {
                            try {
                                if (topActivityStance != null) {
                                    PopLoading.getInstance().hide(topActivityStance);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Recorded before initUserInfo, so the next session takes the fast
                            // path even if the rest of this block throws.
                            PreferenceManager.getInstance().setZegoSoLoaded(true);
                            RoomApiManager.initUserInfo(String.valueOf(PreferenceManager.getInstance().getUserId()), "A#" + PreferenceManager.getInstance().getUserNickName());
                            doBusiness();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                    // Function1 returning Unit needs a return value; null is accepted from Java
                    // here.
                    return null;
                }
            });
        }
    }

    /**
     * Configures the engine in a fixed order. The room and publisher callbacks are registered
     * before loginRoom, so events raised by the login and by the first publish reach them.
     */
    private void doBusiness() {

        setIRtcEngineEventHandler();
        setVideoSource();

        setChannelProfile(1);
        enableVideo();
        setVideoProfile();
        enableAudioVolumeIndication(0, 3);

        setClientRole(2);

        setZegoRoomCallback();
        setZegoLivePublisherCallback();

        loginRoom();

    }

    /**
     * Starts an asynchronous login. The callback calls joinChannel before it checks the error
     * code, so the channel is joined on both success and failure.
     */
    private void loginRoom() {
        Log.w(TAG, "loginRoom: "+roomId);
        final int uid = PreferenceManager.getInstance().getUserId();
        final boolean isApiLoginSucceed = apiLoginRoom(uid, roomId, 1, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
                joinChannel(roomId, uid);
                Log.w(TAG, "onLoginCompletion: errorCode: " + errorCode);
                if (errorCode == 0) {
                    //登录房间成功
                    handleAnchorLoginRoomSuccess(zegoStreamInfos);
                } else {
                    //登录房间失败
                    handleAnchorLoginRoomFail(errorCode);
                }
            }
        });
        // When the synchronous login call returns false, the user info is set again with the same
        // "A#" name format used in checkSOFile.
        if (!isApiLoginSucceed) {
            RoomApiManager.initUserInfo(String.valueOf(PreferenceManager.getInstance().getUserId()), "A#" + PreferenceManager.getInstance().getUserNickName());
        }
        Log.w(TAG, "apiLoginRoom: " + isApiLoginSucceed);
    }

    /**
     * Only onPublishStateUpdate has behavior. State 0 goes to handlePublishSucc; any other code
     * goes to handlePublishStop, which publishes again.
     */
    private void setZegoLivePublisherCallback() {
        setZegoLivePublisherCallback(new IZegoLivePublisherCallback() {
            @Override
            public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> infoList) {
                if (stateCode == 0) {// 推流成功
                    handlePublishSucc(streamID, infoList);
                } else {
                    // 推流失败
                    handlePublishStop(stateCode, streamID);
                }
            }

            @Override
            public void onJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {

            }

            @Override
            public AuxData onAuxCallback(int dataLen) {
                return null;
            }

            @Override
            public void onCaptureVideoSizeChangedTo(int width, int height) {

            }

            @Override
            public void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality zegoPublishStreamQuality) {


            }

            @Override
            public void onMixStreamConfigUpdate(int stateCode, String mixStreamID, HashMap<String, Object> streamInfo) {

            }

        });
    }

    private void setZegoRoomCallback() {
        setZegoRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onDisconnect(int errorCode, String roomID) {
                handleDisconnect(errorCode, roomID);
            }

            @Override
            public void onTempBroken(int errorCode, String roomID) {

            }

            @Override
            public void onReconnect(int errorCode, String roomID) {

            }

            @Override
            public void onKickOut(int reason, String roomID) {
            }

            @Override
            public void onRecvCustomCommand(String userID, String userName, String content, String roomID) {


            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String roomID) {


            }

            @Override
            public void onStreamUpdated(int updateType, ZegoStreamInfo[] streamList, String roomID) {
                // Null or empty stream lists are ignored. Code 2002 goes to the deleted handler
                // and 2001 to the added handler; all other codes fall to default and do nothing.
                if (streamList != null && streamList.length > 0) {
                    switch (updateType) {
                        case 2002:
                            handleStreamDeleted(streamList, roomID);
                            break;
                        case 2001:
                            handleStreamAdded(streamList, roomID);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * The ZEGO path sets SpeedDatingState to 2 here. On the other path trtcBegin sets 1 and
     * onEnterRoom later sets 2.
     */
    private void handleAnchorLoginRoomSuccess(ZegoStreamInfo[] streamList) {
        if (RoomApiManager.getApiType() == RoomApiManager.ApiType.ZEGO) {
            MyApplication.SpeedDatingState = 2;
        }
        startPublish();
        Log.w(TAG, ": onLoginRoom success(" + roomId + "), streamCounts:" + streamList.length);
    }

    private void handleAnchorLoginRoomFail(int errorCode) {
        // 登录房间失败
        Log.w(TAG, ": onLoginRoom fail(" + roomId + "), errorCode:" + errorCode);
    }

    /**
     * Publishes only when camera and audio permissions are already granted or the SDK is below M.
     * Otherwise it requests both with code 101 and returns; this method does not publish after the
     * request.
     */
    private void startPublish() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(MyApplication.applicationContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(MyApplication.applicationContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                if (activity != null) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 101);
                }
            } else {
                publishStream();
            }
        } else {
            publishStream();
        }
    }

    /**
     * Sets up capture with the front camera on and the mic off; startPublishing turns the mic on
     * later if asked. It then starts the TRTC session. Under ZEGO, publishCallBack fires here
     * right away; under other types it fires from onEnterRoom instead.
     */
    private void publishStream() {
        viewLive.setPublishView(true);
        // Stored for the next startPublishing call, which passes it on as the publish flag.
        mPublishFlag = 4;
        enableTrafficControl(3, true);
        setFrontCam(true);
        enableCamera(true);
        enableMic(false);
        setPreviewViewMode(1);
        setPreviewView(viewLive);
        startPreview();
        trtcBegin();
        if (RoomApiManager.getApiType() == RoomApiManager.ApiType.ZEGO) {
            if (publishCallBack != null) {
                publishCallBack.onPublishSucc();
            }
        }
    }

    /**
     * Stores the id and mic flag before the empty check, so even an empty id overwrites the
     * previous values. The log line above prints the old id because it runs before the assignment.
     */
    public void startPublishing(String publishStreamID, boolean onMic) {
        Log.w(TAG, ": start publishing(" + mPublishStreamID + ") mPublishFlag: " + mPublishFlag);
        mPublishStreamID = publishStreamID;
        this.onMic = onMic;
        if (TextUtils.isEmpty(mPublishStreamID)) {
            return;
        }
        enableAEC(true);
        apiStartPublishing(mPublishStreamID, "mPublishTitle", mPublishFlag);
        // Role 1 is set while publishing, and stopPublishing sets role 2 again; doBusiness starts
        // in role 2.
        setClientRole(1);
        enableMic(onMic);

    }

    /**
     * Clears onMic first, so a later handlePublishStop restart publishes with the mic off.
     */
    public void stopPublishing() {
        onMic = false;
        apiStopPublishing();
        setClientRole(2);
    }

    /**
     * Publishes extra stream info only when both an HLS and an RTMP address exist. For example, it
     * sends {"first":"true","Hls":hls[0],"rtmp":rtmp[0]} through updateStreamExtraInfo.
     */
    private void handlePublishSucc(String streamID, HashMap<String, Object> infoList) {
        Log.w(TAG, "handlePublishSucc: streamID: " + streamID);
        List<String> shareUrlList = getShareUrlList(infoList);
        // A list of size 2 means both addresses were found. If HLS is missing, the RTMP address
        // alone gives size 1 and nothing is sent.
        if (viewLive != null && shareUrlList.size() >= 2) {
            Map map = new HashMap();
            map.put("first", String.valueOf(true));
            map.put("Hls", shareUrlList.get(0));
            map.put("rtmp", shareUrlList.get(1));
            updateStreamExtraInfo(JSON.toJSONString(map));
        }
    }

    /**
     * Any non-zero state leads here, and publishing restarts with the stored id and mic flag. If
     * the id is empty, startPublishing returns early and nothing is retried.
     */
    private void handlePublishStop(int stopCode, String streamID) {
        Log.w(TAG, ": onPublishStop(" + streamID + ") --stateCode:" + stopCode);
        startPublishing(mPublishStreamID, onMic);
    }

    /**
     * 获取HLS地址、RTMP地址
     */
    private List<String> getShareUrlList(HashMap<String, Object> infoList) {
        List<String> list = new ArrayList<>();
        if (infoList != null) {
            // Takes only the first entry of each array. The HLS address is added first, so index 0
            // is HLS and index 1 is RTMP when both exist.
            String[] hlsUrl = (String[]) infoList.get("hlsList");
            if (hlsUrl != null && hlsUrl.length > 0) {
                list.add(hlsUrl[0]);
            }
            String[] rtmpUrl = (String[]) infoList.get("rtmpList");
            if (rtmpUrl != null && rtmpUrl.length > 0) {
                list.add(rtmpUrl[0]);
            }
        }
        return list;
    }

    private void handleDisconnect(int errorCode, String roomID) {
        Log.w(TAG, ": onDisconnected, roomID:" + roomID + ", errorCode:" + errorCode);
    }

    private void handleStreamAdded(ZegoStreamInfo[] streamList, String roomID) {
        if (streamList != null && streamList.length > 0) {
            for (ZegoStreamInfo streamInfo : streamList) {
                Log.w(TAG, streamInfo.userName + ": added stream(" + streamInfo.streamID + ")");
            }
        }
    }

    private void handleStreamDeleted(ZegoStreamInfo[] streamList, String roomID) {
        if (streamList != null && streamList.length > 0) {
            for (ZegoStreamInfo streamInfo : streamList) {
                Log.w(TAG, streamInfo.userName + ": deleted stream(" + streamInfo.streamID + ")");
            }
        }
    }

    /**
     * Subscribes to the whole topic list in one call.
     */
    public void subscribe() {
        if (getDating_server_topic() != null && !getDating_server_topic().isEmpty()) {
            MqttReceiver.getInstance().subscribe2(getDating_server_topic());
        }
    }

    /**
     * Calls the no-argument unSubscribe, but only when topics were set.
     */
    public void unSubscribe() {
        if (getDating_server_topic() != null && !getDating_server_topic().isEmpty()) {
            MqttReceiver.getInstance().unSubscribe();
        }
    }

    /**
     * 退房 停播
     */
    public void logoutRoom() {
        // Tears down in order: preview, publishing, view binding, loopback, then all three
        // callbacks cleared before the TRTC session ends and the room logout.
        stopPreview();
        stopPublishing();
        setPreviewView(null);
        enableLoopback(false);
        setZegoLivePublisherCallback(null);
        setZegoLivePlayerCallback(null);
        setZegoRoomCallback(null);
        trtcEnd();
        apiLogoutRoom();
        Log.w(TAG, "logoutRoom");
    }


    /**
     * Restarts the camera and preview in order: stop, bind the view again, start. Both the
     * RoomApiManager preview and the TRTC local preview are rebuilt. Does nothing when initView
     * received null.
     */
    public void onResume() {
        if (viewLive != null) {
            stopPreview();
            enableCamera(false);
            trtcStopLocalPreview();
            setPreviewView(viewLive);
            enableCamera(true);
            startPreview();
            trtcStartLocalPreview(true, viewLive);
        }


    }

    /**
     * Stops whichever capture path trtcStartLocalPreview used: custom capture when
     * bytedEffectEnabled is set, otherwise the standard preview.
     */
    private void trtcStopLocalPreview() {
        if (MyApplication.bytedEffectEnabled) {
            RoomApiManager.trtcStopLocalPreviewCustomVideoCapture();
        } else {
            RoomApiManager.trtcStopLocalPreview();
        }
    }

    /**
     * The boolean result is only used by loginRoom to decide whether to initialize user info
     * again.
     */
    private boolean apiLoginRoom(int uid, String roomId, int roleType, IZegoLoginCompletionCallback iZegoLoginCompletionCallback) {
        return RoomApiManager.loginRoom(uid, roomId, roleType, iZegoLoginCompletionCallback);
    }

    private void apiLogoutRoom() {
        RoomApiManager.logoutRoom();
    }

    private void enableAEC(boolean status) {
        RoomApiManager.enableAEC(status);
    }

    private void enableLoopback(boolean enabled) {
        RoomApiManager.enableLoopback(enabled);
    }

    private void enableTrafficControl(int properties, boolean enable) {
        RoomApiManager.enableTrafficControl(properties, enable);
    }

    private void enableCamera(boolean enable) {
        RoomApiManager.enableCamera(enable);
    }

    private void enableMic(boolean enable) {
        RoomApiManager.enableMic(enable);
    }

    private void setFrontCam(boolean isFrontCam) {
        RoomApiManager.setFrontCam(isFrontCam);
    }

    private void setPreviewViewMode(int previewMode) {
        RoomApiManager.setPreviewViewMode(previewMode);
    }

    private void setPreviewView(ViewLive previewView) {
        RoomApiManager.setPreviewView(previewView);
    }

    private void startPreview() {
        RoomApiManager.startPreview();
    }

    private void stopPreview() {
        RoomApiManager.stopPreview();
    }

    private void apiStartPublishing(String streamID, String title, int flag) {
        RoomApiManager.startPublishing(streamID, title, flag);
    }

    private void apiStopPublishing() {
        RoomApiManager.stopPublishing();
    }


    private void setZegoLivePublisherCallback(IZegoLivePublisherCallback iZegoLivePublisherCallback) {
        RoomApiManager.setZegoLivePublisherCallback(iZegoLivePublisherCallback);
    }

    private void setZegoLivePlayerCallback(IZegoLivePlayerCallback playerCallback) {
        RoomApiManager.setZegoLivePlayerCallback(playerCallback);
    }

    private void setZegoRoomCallback(IZegoRoomCallback iZegoRoomCallback) {
        RoomApiManager.setZegoRoomCallback(iZegoRoomCallback);
    }

    private void updateStreamExtraInfo(String streamExtraInfo) {
        RoomApiManager.updateStreamExtraInfo(streamExtraInfo);
    }

    private void setVideoSource() {
        RoomApiManager.setVideoSource();
    }

    private void setChannelProfile(int channelProfile) {
        RoomApiManager.setChannelProfile(channelProfile);
    }

    private void enableVideo() {
        RoomApiManager.enableVideo();
    }

    private void setVideoProfile() {
        RoomApiManager.setVideoProfile();
    }

    private void enableAudioVolumeIndication(int interval, int smooth) {
        RoomApiManager.enableAudioVolumeIndication(interval, smooth);
    }

    private void setClientRole(int clientRole) {
        RoomApiManager.setClientRole(clientRole);
    }

    private void joinChannel(String roomId, int uid) {
        RoomApiManager.joinChannel(roomId, uid);
    }

    /**
     * The handler only logs a successful channel join.
     */
    private void setIRtcEngineEventHandler() {
        RoomApiManager.setIRtcEngineEventHandler(new IRtcEngineEventHandler() {
            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                super.onJoinChannelSuccess(channel, uid, elapsed);
                Log.w(TAG, "onJoinChannelSuccess: channel: " + channel + " uid: " + uid + " elapsed: " + elapsed);
            }
        });
    }

    /**
     * Enters the TRTC room with local video muted; trtcStartPublish unmutes it. The room id is the
     * derived roomId, and the user id and signature come from preferences.
     */
    private void trtcBegin() {
        //        腾讯云连接
        trtcSetTRTCListener();
        RoomApiManager.trtcSetTRTCCloudParam();
        trtcMuteLocalVideo(true);
        if (MyApplication.bytedEffectEnabled) {
            RoomApiManager.trtcSetCustomVideoCapture();
        }
        viewLive.setVisibility(View.VISIBLE);
        viewLive.setPublishView(true);
        setPreviewView(viewLive);
        trtcStartLocalPreview(true, viewLive);
        String userId = String.valueOf(PreferenceManager.getInstance().getUserId());
        // mPublishStreamID is whatever value it holds at this moment: the server's
        // dating_stream_id, or a later override.
        RoomApiManager.trtcEnterRoom(roomId, userId, PreferenceManager.getInstance().getUserTlsSign(), 20, mPublishStreamID, 1);
        // Sets state 1 on non-ZEGO types; onEnterRoom raises it to 2.
        if (RoomApiManager.getApiType() != RoomApiManager.ApiType.ZEGO) {
            MyApplication.SpeedDatingState = 1;
        }
    }

    /**
     * Repeats the same permission gate as startPublish, with request code 101. When
     * bytedEffectEnabled is set, the custom-capture path ignores both arguments.
     */
    private void trtcStartLocalPreview(boolean isFrontCamera, View localVideoView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionChecker.checkSelfPermission(MyApplication.applicationContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || PermissionChecker.checkSelfPermission(MyApplication.applicationContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                if (activity != null) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 101);
                }
            } else {
                if (MyApplication.bytedEffectEnabled) {
                    RoomApiManager.trtcStartLocalPreviewCustomVideoCapture();
                } else {
                    RoomApiManager.trtcStartLocalPreview(isFrontCamera, localVideoView);
                }
            }
        } else {
            if (MyApplication.bytedEffectEnabled) {
                RoomApiManager.trtcStartLocalPreviewCustomVideoCapture();
            } else {
                RoomApiManager.trtcStartLocalPreview(isFrontCamera, localVideoView);
            }
        }
    }

    /**
     * Builds the CDN stream id as prefix + user id + suffix, for example "p_" + "42" + "_s" =
     * "p_42_s". It needs the initData response first; otherwise Java concatenation inserts the
     * text "null" for each missing part.
     */
    public void trtcStartPublish(String userId) {
        mPublishStreamID = userId;
        String streamId = live_push_prefix + mPublishStreamID + live_push_suffix;
        trtcMuteLocalVideo(false);
        RoomApiManager.trtcStartPublishCDNStream(streamId);
    }

    /**
     * Stops the CDN push and then mutes local video again, the reverse of trtcStartPublish.
     */
    public void trtcStopPublish() {
        RoomApiManager.trtcStopPublishCDNStream();
        trtcMuteLocalVideo(true);
    }

    /**
     * Stops the CDN push and preview before exiting the room.
     */
    private void trtcEnd() {
        RoomApiManager.trtcStopPublishCDNStream();
        trtcStopLocalPreview();
        RoomApiManager.trtcExitRoom();
    }

    private void trtcSetTRTCListener() {
        RoomApiManager.trtcSetTRTCListener(new TRTCListener() {
            @Override
            public void onError(int errCode, String errMsg, Bundle extraInfo) {
                super.onError(errCode, errMsg, extraInfo);
                Log.e(TAG, "trtcOnError: errCode: " + errCode + " errMsg: " + errMsg + " extraInfo: " + extraInfo.toString());
            }

            // Sets state 2 and notifies publishCallBack without looking at result; the result
            // value is only logged.
            @Override
            public void onEnterRoom(long result) {
                MyApplication.SpeedDatingState = 2;
                if (publishCallBack != null) {
                    publishCallBack.onPublishSucc();
                }
                Log.i(TAG, "trtcOnEnterRoom: TRTC进入房间 elapsed: " + result);
            }

            @Override
            public void onExitRoom(int reason) {
                super.onExitRoom(reason);
                Log.i(TAG, "trtcOnExitRoom: TRTC退出房间");
            }
        });
    }

    private void trtcMuteLocalVideo(boolean shouldMute) {
        RoomApiManager.trtcMuteLocalVideo(shouldMute);
    }

    /**
     * Its one method is called from two places: publishStream on the ZEGO path, and onEnterRoom on
     * the TRTC path.
     */
    public interface PublishCallBack {
        void onPublishSucc();
    }

}
