/*
 * Runs a chat room's audio and video session, tying room state to the surfaces that show the local
 * camera and remote streams, and issuing every media action through static RoomApiManager calls.
 * Callers set it up with initData, setActivity, initViews and roomIn, which loads host ids and CDN
 * URL parts from a RoomStateInfo. They then call doBusiness to register the SDK listener and start
 * publishing or playback; logoutRoom ends the session. Remote video plays either by uid through
 * remote views or by stream id through CDN pulls, chosen from mTrtcIsUpMic, the "qq" play types
 * and whether the room servers match. SDK callbacks feed the trtcOnUser* methods, which bind
 * streams to views.
 */
package com.pelvonor.chat.modules.room.manager;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torvalia.roomlibrary.RoomApiManager;
import com.torvalia.roomlibrary.TRTCListener;
import com.torvalia.wtbeautylibrary.widgets.ViewLive;
import com.torvalia.roomlibrary.trtc.MyTRTCCloudDef;
import com.torvalia.roomlibrary.trtc.MyTRTCUserInfo;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.model.PKInfo;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.model.TalkUserList;
import com.pelvonor.chat.modules.chatroom.model.RoomStateType;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.Helper.WidgetsHelper;
import com.pelvonor.chat.modules.room.activities.BaseRoomActivity;
import com.pelvonor.chat.modules.room.presenters.LiveRoomPresenter;
import com.pelvonor.chat.modules.room.widgets.ViewLiveGroup;
import com.pelvonor.chat.refactor.constants.ActivityPermissionRequest;
import com.pelvonor.chat.refactor.net.uploadlog.LiveRoomStatusLogHelper;
import com.pelvonor.chat.refactor.util.PermissionUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.refactor.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomManager {
    private String TAG = RoomManager.class.getSimpleName();

    /**
     * Room identifier from initData; it is passed as the room argument to every trtcEnterRoom call
     * made here.
     */
    private String roomId = null;

    /**
     * Compared against "live" and "voice". updateView and the user handlers treat any value other
     * than "live", including null, as the voice-room case, while isVoiceRoom is true only for
     * exactly "voice".
     */
    private String roomType = null;

    /**
     * Checked against "anchor" and "audience". trtcBegin and the PK methods treat anything but
     * "anchor" as an audience member, but updateView runs neither role branch for other values.
     */
    private String roomRole = null;

    /**
     * Own room server from roomIn, compared with pkHostRoomServer in isSameRoomServer. Because
     * TextUtils.equals treats two nulls as equal, both being unset counts as the same server.
     */
    private String room_server;
    /**
     * Only the value "qq" matters: it makes this client enter the TRTC room as an audience member
     * and play remote video by uid instead of pulling CDN streams by stream id.
     */
    private String live_play_type;
    /**
     * When set to "qq", a co-host on the mic shows the PK host through a remote view instead of a
     * CDN pull, but only while both sides share a room server.
     */
    private String live_pk_talk_type;
    /**
     * The push prefix and suffix wrap mPublishStreamID into the CDN push URL, and the three play
     * parts are handed to every CDN play and stop call. All stay null until roomIn.
     */
    private String live_push_prefix;
    private String live_push_suffix;
    private String live_play_prefix;
    private String live_play_suffix;
    private String live_audio_suffix;

    /**
     * Set by roomIn. updateView and playPkHostStream dereference it without a null check to read
     * PK info, so roomIn must run before either of them.
     */
    private RoomStateInfo roomStateInfo;
    /**
     * Only stored and returned here; nothing in this class branches on it.
     */
    private RoomStateType roomStateType = RoomStateType.STATE_UNKNOWN;


    /**
     * Only used by logoutRoom to drop pending messages. The delayed runnables in handlePlaySucc
     * and hideLoadingView are posted on their own new Handler instances, so that clearing does not
     * cancel them.
     */
    private Handler mHandler = new Handler();

    /**
     * Registry of the big, small-play and small-publish views, in that order, built by initViews.
     * The PK view is never added, so lookups by stream id or uid never return it.
     */
    private LinkedList<ViewLive> mListViewLive = new LinkedList<>();

    /**
     * Held so changeViewToPKMode and changeViewToLiveMode can resize the big-view group between
     * full screen and the PK layout.
     */
    private LinearLayout llBigViewGroup;
    private ViewLive vlBigView;
    private ViewLive vlPKView;
    private ViewLive vlSmallViewPlay;
    private ViewLive vlSmallViewPublish;
    private ViewLiveGroup vlGroup;

    private Activity mActivity;

    /**
     * The host's stream id and uid come from roomIn. hostUid is the room's numeric id as text, so
     * an id of 1234 becomes "1234".
     */
    private String hostStreamId = null;
    /**
     * The PK host's fields are set from outside and cleared together at the end of
     * stopPlayPKStream. An empty uid or stream id makes the PK shield toggles return early.
     */
    private String pkHostStreamId = null;
    private String hostUid = null;
    private String pkHostUid = null;
    private String pkHostRoomServer;
    /**
     * This client's own stream id from roomIn. setPublishStreamID copies it into mPublishStreamID,
     * and trtcOnFirstVideoFrame passes it to handlePlaySucc for users other than the PK host.
     */
    private String streamId = null;

    /**
     * Copied from streamId only by setPublishStreamID, which runs in trtcBegin for a "qq"
     * audience, in trtcStartPublish and in the non-"qq" trtcUpMic. Until then, the methods that
     * require it return early.
     */
    private String mPublishStreamID = null;
    /**
     * Keyed by stream id. rePlay walks a copy of it and rePlayStop removes each entry after
     * freeing that stream's views.
     */
    private HashMap<String, Integer> mStreamPlayLogMap = new HashMap<>();
    /**
     * Together with mCurrentPlayingVideoUid this names the remote video in the small play window.
     * Most checks treat the window as busy when either one is non-empty, so a stream id alone or a
     * uid alone is enough.
     */
    private String mCurrentPlayingVideoStreamID = null;
    private String mCurrentPlayingVideoUid = null;


    /**
     * Whether this client's camera is publishing. startVideo sets it; endVideo, logoutRoom and
     * voiceToLiveConfirm clear it.
     */
    private boolean mIsPublishingVideo = false;

    /**
     * Set by joinLive and cleared by rePlay and logoutRoom. It selects which of the two branches
     * in switchVideoPlay runs.
     */
    private boolean mIsJoinPublish = false;

    /**
     * Whether the small window should show this client's own preview rather than the remote
     * co-host. While it is true, trtcOnUserEnter and trtcOnUserAdd do not bind the co-host into
     * the small play view.
     */
    private boolean mIsShowPublishingVideo = false;


    /**
     * Incremented only by playPkHostStream after each retry attempt. Once it reaches
     * MAX_RE_STREAM_COUNT (4), further retries return at once.
     */
    public int rePlayStreamCount = 0;
    private static final int MAX_RE_STREAM_COUNT = 4;
    // 1: 前置摄像头, 0: 后置摄像头
    private int mCameraFacing = 1;
    /**
     * pauseCamera and resumeCamera act on this flag only while enableCamera is true.
     */
    private boolean cameraPause = false;
    /**
     * startVideo and cancelToLive set this flag; endVideo and changeToVoice clear it.
     */
    private boolean enableCamera = false;

    /**
     * True while this client is a publisher in the TRTC room: an anchor after trtcBegin, or anyone
     * after trtcUpMic. It makes playback use remote views and makes the listener ignore onUserAdd
     * and onUserDel.
     */
    private boolean mTrtcIsUpMic = false;
    /**
     * Set by startPlayPKStream and cleared by stopPlayPKStream and trtcBegin. While it is true,
     * trtcUpdateUserInfoList adds the PK host to the list it sends.
     */
    private boolean mTrtcIsPK = false;


    /**
     * -1 until the SDK's onEnterRoom callback stores its result, which the log describes as
     * elapsed milliseconds. trtcBegin and logoutRoom reset it to -1.
     */
    private long enterRoomResult = -1;

    /**
     * Both shield flags are reset when a PK starts. Only the audio flag leads to an SDK call, in
     * switchShieldPKHostAudio.
     */
    private boolean shieldPkHostVideo = false;
    private boolean shieldPkHostAudio = false;

    /**
     * Drops the view and activity references but leaves mListViewLive alone; releaseViewLive
     * empties that separately. Methods that use the views without null checks, such as
     * showSmallViewPlay and changeViewToFullScreen, must not run after this.
     */
    public void clearMemory() {
        llBigViewGroup = null;
        vlBigView = null;
        vlPKView = null;
        vlSmallViewPlay = null;
        vlSmallViewPublish = null;
        vlGroup = null;
        mActivity = null;
    }

    /**
     * Stores the identity that trtcBegin, trtcStartPublish and trtcUpMic use for entering the room
     * and choosing the role path.
     */
    public void initData(String roomId, String roomType, String roomRole) {
        this.roomId = roomId;
        this.roomType = roomType;
        this.roomRole = roomRole;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getRoomType() {
        return roomType;
    }

    public String getRoomRole() {
        return roomRole;
    }

    /**
     * True only for exactly "voice". updateView's voice branch instead covers every type other
     * than "live".
     */
    public boolean isVoiceRoom() {
        return TextUtils.equals("voice", getRoomType());
    }

    public void setRoomStateInfo(RoomStateInfo roomStateInfo) {
        this.roomStateInfo = roomStateInfo;
    }

    public RoomStateInfo getRoomStateInfo() {
        return roomStateInfo;
    }

    public void setRoomStateType(RoomStateType roomStateType) {
        this.roomStateType = roomStateType;
    }

    public RoomStateType getRoomStateType() {
        return roomStateType;
    }

    public String getHostStreamId() {
        return hostStreamId;
    }

    private void setHostStreamId(String hostStreamId) {
        this.hostStreamId = hostStreamId;
    }

    public String getPkHostStreamId() {
        return pkHostStreamId;
    }

    public void setPkHostStreamId(String pkHostStreamId) {
        this.pkHostStreamId = pkHostStreamId;
    }

    public String getHostUid() {
        return hostUid;
    }

    private void setHostUid(String hostUid) {
        this.hostUid = hostUid;
    }

    public String getPkHostUid() {
        return pkHostUid;
    }

    public void setPkHostUid(String pkHostUid) {
        this.pkHostUid = pkHostUid;
    }

    public String getPkHostRoomServer() {
        return pkHostRoomServer;
    }

    public void setPkHostRoomServer(String pkHostRoomServer) {
        this.pkHostRoomServer = pkHostRoomServer;
    }

    private String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getCurrentPlayingVideoStreamID() {
        return mCurrentPlayingVideoStreamID;
    }

    public void setCurrentPlayingVideoStreamID(String currentPlayingVideoStreamID) {
        mCurrentPlayingVideoStreamID = currentPlayingVideoStreamID;
    }

    public void setCurrentPlayingVideoUid(String currentPlayingVideoUid) {
        mCurrentPlayingVideoUid = currentPlayingVideoUid;
    }

    public boolean isPublishingVideo() {
        return mIsPublishingVideo;
    }

    public boolean isIsJoinPublish() {
        return mIsJoinPublish;
    }


    public void setShowPublishingVideo(boolean isShowPublishingVideo) {
        this.mIsShowPublishingVideo = isShowPublishingVideo;
    }

    public boolean isShowPublishingVideo() {
        return mIsShowPublishingVideo;
    }

    /**
     * True only when live_play_type is exactly "qq". A null or unloaded value selects the CDN
     * path.
     */
    private boolean isPlayTypeQQ() {
        return TextUtils.equals("qq", live_play_type);
    }

    private boolean isTalkPlayPKAnchorTypeQQ() {
        return TextUtils.equals("qq", live_pk_talk_type);
    }

    /**
     * Decides, during a PK, whether the other host can be reached inside the TRTC room
     * (connectOtherRoom or remote view) or must be pulled over CDN.
     */
    private boolean isSameRoomServer() {
        return TextUtils.equals(room_server, pkHostRoomServer);
    }

    /**
     * Loads host ids, this client's stream id and the CDN URL parts from the given state, which
     * must be non-null, and switches RoomApiManager to the TRTC API. doBusiness reads these
     * fields, so this has to run first.
     */
    public void roomIn(RoomStateInfo roomStateInfo) {
        setRoomStateInfo(roomStateInfo);

        setHostStreamId(roomStateInfo.getRoom_stream_id());
        setHostUid(String.valueOf(roomStateInfo.getId()));
        setStreamId(roomStateInfo.getStream_id());
        // Only saves the slide cover when setActivity already supplied a BaseRoomActivity.
        setSlideList();

        room_server = roomStateInfo.getRoom_server();
        live_play_type = roomStateInfo.getLive_play_type();
        live_pk_talk_type = roomStateInfo.getLive_pk_talk_type();
        live_push_prefix = roomStateInfo.getLive_push_prefix();
        live_push_suffix = roomStateInfo.getLive_push_suffix();
        live_play_prefix = roomStateInfo.getLive_play_prefix();
        live_play_suffix = roomStateInfo.getLive_play_suffix();
        live_audio_suffix = roomStateInfo.getLive_audio_suffix();

        // With the API type set to TRTC, the getApiType() checks in trtcUpMic, trtcDownMic and
        // switchShieldAudio take their TRTC paths.
        RoomApiManager.setApiType(RoomApiManager.ApiType.TRTC);

        LiveRoomStatusLogHelper.INSTANCE.writerLog("roomIn: room_server: " + room_server, 1);

    }

    private void setSlideList() {
        if (mActivity != null && mActivity instanceof BaseRoomActivity) {
            ((BaseRoomActivity) mActivity).saveSlideCover();
        }
    }

    private Activity getActivity() {
        return mActivity;
    }


    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Rebuilds the view registry from the non-null arguments in the order big, small play, small
     * publish. A null argument leaves the old field value in place but drops that view from the
     * registry, so stream lookups no longer see it.
     */
    public void initViews(ViewLive vlBigView, //大窗口
                          ViewLive vlPKView, //PK窗口
                          LinearLayout llBigViewGroup, //大窗口布局
                          ViewLive vlSmallViewPlay, //小窗口拉流
                          ViewLive vlSmallViewPublish,//小窗口推流
                          ViewLiveGroup vlGroup) {//小窗口手势监听布局
        // Clearing first keeps a repeated call from registering the same view twice.
        mListViewLive.clear();

        if (vlBigView != null) {
            this.vlBigView = vlBigView;
            mListViewLive.add(vlBigView);
        }
        if (vlSmallViewPlay != null) {
            this.vlSmallViewPlay = vlSmallViewPlay;
            // Closing the small play window hides it and asks the mic list to close that stream's
            // video. Any failure along the RoomController chain is caught and only printed.
            vlSmallViewPlay.setOnCloseVideoListener(new ViewLive.CloseVideoListener() {
                @Override
                public void onCloseVideo() {
                    getVlSmallViewPlay().setVisibility(View.GONE);

                    try {
                        RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter().getWidgetsHelper().getRoomMicList().closeVideoByStreamID(getVlSmallViewPlay().getStreamID());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mListViewLive.add(vlSmallViewPlay);
        }
        if (vlSmallViewPublish != null) {
            this.vlSmallViewPublish = vlSmallViewPublish;
            // Closing the small publish window hides it and ends this client's video seat through
            // BaseRoomHelper, but only when that helper reports video playing.
            vlSmallViewPublish.setOnCloseVideoListener(new ViewLive.CloseVideoListener() {
                @Override
                public void onCloseVideo() {
                    getVlSmallViewPublish().setVisibility(View.GONE);

                    try {
                        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
                        if (baseRoomHelper != null && baseRoomHelper.isVideoPlaying()) {
                            baseRoomHelper.endVideo(baseRoomHelper.getSeat());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
            mListViewLive.add(vlSmallViewPublish);
        }
        if (vlGroup != null) {
            this.vlGroup = vlGroup;

            int marginDp = 10;
            // The 10 dp margin serves both as the left offset and as the gap kept below the
            // floating window.
            int positionX = OtherUtils.dpToPx(marginDp);
            vlGroup.setPositionX(positionX);
            int screenWidth = OtherUtils.getScreenWidth(MyApplication.applicationContext);
            int screenHeight = OtherUtils.getScreenHeight(MyApplication.applicationContext);
            // 小窗口宽为屏宽的1/4，高宽比16:9
            int viewHeight = screenWidth / 4 * 16 / 9;

            // Places the window's top so its bottom sits one margin above two thirds of the screen
            // height. For a 1080x1920 screen with a 30 px margin, viewHeight is 1080/4=270, then
            // 270*16/9=480, and Y is 1920/3*2-480-30=770. Integer division truncates at each step.
            vlGroup.setPositionY(screenHeight / 3 * 2 - viewHeight - positionX);
        }

        // The PK view is kept only as a field and is not added to mListViewLive.
        if (vlPKView != null) {
            this.vlPKView = vlPKView;
        }

        if (llBigViewGroup != null) {
            this.llBigViewGroup = llBigViewGroup;
        }
    }

    private LinearLayout getLlBigViewGroup() {
        return llBigViewGroup;
    }

    private ViewLive getVlBigView() {
        return vlBigView;
    }

    private ViewLive getVlPKView() {
        return vlPKView;
    }


    private ViewLive getVlSmallViewPlay() {
        return vlSmallViewPlay;
    }

    private ViewLive getVlSmallViewPublish() {
        return vlSmallViewPublish;
    }

    private ViewLiveGroup getVlGroup() {
        return vlGroup;
    }

    /**
     * Null-safe, unlike showSmallViewPlay and showSmallViewPublish, which assume both small views
     * exist.
     */
    public void showBigView() {
        if (getVlSmallViewPublish() != null) {
            getVlSmallViewPublish().setVisibility(View.GONE);
        }
        if (getVlSmallViewPlay() != null) {
            getVlSmallViewPlay().setVisibility(View.GONE);
        }
        if (getVlBigView() != null) {
            getVlBigView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * The two small windows are shown one at a time: showing one always hides the other.
     */
    private void showSmallViewPlay() {
        getVlSmallViewPublish().setVisibility(View.GONE);
        getVlSmallViewPlay().setVisibility(View.VISIBLE);
    }

    public void showSmallViewPublish() {
        getVlSmallViewPlay().setVisibility(View.GONE);
        getVlSmallViewPublish().setVisibility(View.VISIBLE);
    }

    /**
     * No exception handling here, unlike changeViewToWindow, so vlGroup and both small views must
     * be set.
     */
    public void changeViewToFullScreen() {
        getVlGroup().changeViewToFullScreen();
        getVlSmallViewPlay().hideCloseVideoIcon();
        getVlSmallViewPublish().hideCloseVideoIcon();
    }

    public void changeViewToWindow() {
        try {
            getVlGroup().changeViewToWindow();
            getVlSmallViewPlay().showCloseVideoIcon();
            getVlSmallViewPublish().showCloseVideoIcon();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebinds every surface from the stored state: own preview, host stream, co-host small window
     * and the PK view. It can be called again after the views change. Each play path stops the
     * current binding before starting, so a repeat call replaces the existing binding instead of
     * adding another.
     */
    public void updateView() {
        Log.d(TAG, "updateView: " + mPublishStreamID + " " + roomRole);


        // Kept in a local because switchVideoPlay can reset mIsShowPublishingVideo to false; the
        // value is written back at the end so the caller's choice survives the rebind.
        boolean isShowPublishingVideo = mIsShowPublishingVideo;
        // Every room type other than "live", including null, is handled as a voice room.
        if (!"live".equals(roomType)) {
            //语音房
            if ("anchor".equals(roomRole)) {
                //主播
                if (mIsPublishingVideo) {
                    //开摄像头
                    ViewLive viewLive = getVlBigView();
                    if (viewLive != null) {
                        viewLive.setStreamID(mPublishStreamID);
                        viewLive.setPublishView(true);
                        trtcStartLocalPreview(mCameraFacing == 1, viewLive);
                    }
                }
                // switchVideoPlay with the stored values stops the current small-window stream and
                // starts the same one again, which rebinds it to the small play view.
                if (!TextUtils.isEmpty(mCurrentPlayingVideoStreamID) || !TextUtils.isEmpty(mCurrentPlayingVideoUid)) {
                    //连麦观众摄像头推流
                    switchVideoPlay(mCurrentPlayingVideoUid, mCurrentPlayingVideoStreamID, true);
                }
                // Own preview takes priority: the small play window is shown only when the preview
                // is not flagged for display.
                if (isShowPublishingVideo && mIsPublishingVideo) {
                    //显示摄像头预览
                    showBigView();
                } else if (!TextUtils.isEmpty(mCurrentPlayingVideoStreamID) || !TextUtils.isEmpty(mCurrentPlayingVideoUid)) {
                    //显示观众推流
                    showSmallViewPlay();
                }
            } else if ("audience".equals(roomRole)) {
                //观众
                if (mIsPublishingVideo) {
                    //开摄像头推流
                    ViewLive viewLive = getVlSmallViewPublish();
                    if (viewLive != null) {
                        viewLive.setStreamID(mPublishStreamID);
                        viewLive.setPublishView(true);
                        trtcStartLocalPreview(mCameraFacing == 1, viewLive);
                    }
                }
                if (!TextUtils.isEmpty(mCurrentPlayingVideoStreamID) || !TextUtils.isEmpty(mCurrentPlayingVideoUid)) {
                    //拉连麦观众流
                    switchVideoPlay(mCurrentPlayingVideoUid, mCurrentPlayingVideoStreamID, true);
                }
                // Same priority as for the anchor, except that an audience member's own camera
                // goes to the small publish window instead of the big view.
                if (isShowPublishingVideo && mIsPublishingVideo) {
                    //显示摄像头推流
                    showSmallViewPublish();
                } else if (!TextUtils.isEmpty(mCurrentPlayingVideoStreamID) || !TextUtils.isEmpty(mCurrentPlayingVideoUid)) {
                    //显示观众流
                    showSmallViewPlay();
                }

            }

        } else {
            //直播间
            if ("anchor".equals(roomRole)) {
                //主播
                if (!TextUtils.isEmpty(mPublishStreamID)) {
                    //重新开始摄像头预览
                    ViewLive viewLive = getVlBigView();
                    // The anchor's preview is stopped and restarted so it attaches to the current
                    // big view.
                    if (viewLive != null) {
                        viewLive.setVisibility(View.VISIBLE);
                        viewLive.setStreamID(mPublishStreamID);
                        viewLive.setPublishView(true);
                        trtcStopLocalPreview();
                        trtcStartLocalPreview(mCameraFacing == 1, viewLive);
                    }
                    //隐藏开播布局，显示直播内容
                    RoomController.getInstance().getBaseRoomHelper().getBaseRoomPresenter().getWidgetsHelper().getStartLiveLayout().setVisibility(View.GONE);
                    // This RoomController chain has no null checks or try block, so the presenter
                    // and its widgets must exist whenever an anchor with a publish stream calls
                    // updateView.
                    if (RoomController.getInstance().getBaseRoomHelper().getBaseRoomPresenter().getWidgetsHelper().getContainer().getVisibility() != View.VISIBLE) {
                        RoomController.getInstance().getBaseRoomHelper().getBaseRoomPresenter().getWidgetsHelper().getContainer().setVisibility(View.VISIBLE);
                    }
                }
                if (!TextUtils.isEmpty(mCurrentPlayingVideoStreamID) || !TextUtils.isEmpty(mCurrentPlayingVideoUid)) {
                    //连麦观众摄像头推流
                    switchVideoPlay(mCurrentPlayingVideoUid, mCurrentPlayingVideoStreamID, true);
                    showSmallViewPlay();
                }
            } else if ("audience".equals(roomRole)) {
                //观众
                String hostStreamId = getHostStreamId(); //主播id
                String hostUid = getHostUid(); //主播uid
                // Either a host uid or a host stream id is enough to start playback in the big
                // view.
                if (!TextUtils.isEmpty(hostStreamId) || !TextUtils.isEmpty(hostUid)) {
                    LiveRoomStatusLogHelper.INSTANCE.writerLog(": start play host stream(" + hostStreamId + ") hostUid(" + hostUid + ")", 1);
                    ViewLive vlBigView = getVlBigView();
                    if (vlBigView != null) {
                        vlBigView.setVisibility(View.VISIBLE);
                        vlBigView.setUid(hostUid);
                        vlBigView.setStreamID(hostStreamId);
                        vlBigView.setPlayView(true);

                        // Called before playback starts, so the loading cover is dismissed after
                        // 50 ms whether or not a frame has arrived; it needs hostStreamId to be
                        // non-null.
                        handlePlaySucc(hostStreamId);

                        // On the mic, or with the "qq" play type, the host is shown by uid through
                        // a remote view; otherwise the host's CDN stream is pulled by stream id.
                        if (mTrtcIsUpMic) {
                            trtcStopRemoteView(hostUid);
                            trtcStartRemoteView(hostUid, vlBigView);
                        } else {
                            if (isPlayTypeQQ()) {
                                trtcStopRemoteView(hostUid);
                                trtcStartRemoteView(hostUid, vlBigView);
                            } else {
                                trtcStopPlayCDNStream(hostUid, hostStreamId);
                                trtcStartPlayCDNStream(hostUid, hostStreamId, vlBigView);
                            }
                        }


                    }
                }

                if (mIsPublishingVideo) {
                    //开摄像头推流
                    ViewLive viewLive = getVlSmallViewPublish();
                    if (viewLive != null) {
                        viewLive.setStreamID(mPublishStreamID);
                        viewLive.setPublishView(true);
                        trtcStartLocalPreview(mCameraFacing == 1, viewLive);
                    }
                }


                if (!TextUtils.isEmpty(mCurrentPlayingVideoStreamID) || !TextUtils.isEmpty(mCurrentPlayingVideoUid)) {
                    //拉连麦观众流
                    switchVideoPlay(mCurrentPlayingVideoUid, mCurrentPlayingVideoStreamID, true);
                }
                if (isShowPublishingVideo && mIsPublishingVideo) {
                    //显示摄像头推流
                    showSmallViewPublish();
                } else if (!TextUtils.isEmpty(mCurrentPlayingVideoStreamID) || !TextUtils.isEmpty(mCurrentPlayingVideoUid)) {
                    //显示观众流
                    showSmallViewPlay();
                }
            }

            // Runs for both roles in a live room and assumes roomIn stored a non-null
            // RoomStateInfo. The PK view is bound only when both PK sides and their users are
            // present.
            RoomStateInfo roomStateInfo = getRoomStateInfo();
            PKInfo pkInfo = roomStateInfo.getPk_info();
            if (pkInfo != null &&
                    pkInfo.getInfo1() != null &&
                    pkInfo.getInfo1().getUser() != null &&
                    pkInfo.getInfo2() != null &&
                    pkInfo.getInfo2().getUser() != null) {

                String pkHostStreamId = getPkHostStreamId(); //pk对面主播id
                String pkHostUid = getPkHostUid(); //pk对面主播uid
                if (!TextUtils.isEmpty(pkHostStreamId) || !TextUtils.isEmpty(pkHostUid)) {

                    Log.w(TAG, ": start play pkHost stream(" + pkHostStreamId + ") pkHostUid(" + pkHostUid + ")");
                    ViewLive vlPKView = getVlPKView();
                    if (vlPKView != null) {

                        vlPKView.setVisibility(View.VISIBLE);
                        vlPKView.setUid(pkHostUid);
                        vlPKView.setStreamID(pkHostStreamId);
                        vlPKView.setPlayView(true);

                        handlePlaySucc(pkHostStreamId);

                        // Remote view only in two cases: on the mic, same server and talk type
                        // "qq"; or off the mic, play type "qq" and same server. Every other
                        // combination pulls the PK host's CDN stream.
                        if (mTrtcIsUpMic) {
                            if (isSameRoomServer()) {
                                if (isTalkPlayPKAnchorTypeQQ()) {
                                    trtcStopRemoteView(pkHostUid);
                                    trtcStartRemoteView(pkHostUid, vlPKView);
                                } else {
                                    trtcStopPlayCDNStream(pkHostUid, pkHostStreamId);
                                    trtcStartPlayCDNStream(pkHostUid, pkHostStreamId, vlPKView);
                                }
                            } else {
                                trtcStopPlayCDNStream(pkHostUid, pkHostStreamId);
                                trtcStartPlayCDNStream(pkHostUid, pkHostStreamId, vlPKView);
                            }
                        } else {
                            if (isPlayTypeQQ()) {
                                if (isSameRoomServer()) {
                                    trtcStopRemoteView(pkHostUid);
                                    trtcStartRemoteView(pkHostUid, vlPKView);
                                } else {
                                    trtcStopPlayCDNStream(pkHostUid, pkHostStreamId);
                                    trtcStartPlayCDNStream(pkHostUid, pkHostStreamId, vlPKView);
                                }
                            } else {
                                trtcStopPlayCDNStream(pkHostUid, pkHostStreamId);
                                trtcStartPlayCDNStream(pkHostUid, pkHostStreamId, vlPKView);
                            }
                        }
                    }
                }
            }


        }

        // Restores the flag captured at the start of the method.
        mIsShowPublishingVideo = isShowPublishingVideo;

    }


    /**
     * 重新播放PK对面主播的流，最多尝试MAX_RE_STREAM_COUNT次
     */
    public void playPkHostStream() {

        // Retries showing the PK host through a remote view, at most four times, and stops once
        // trtcOnFirstVideoFrame has marked the PK stream as present.
        if (rePlayStreamCount >= MAX_RE_STREAM_COUNT) return;

        // getBaseRoomHelper is dereferenced without a check, so a helper must exist before this is
        // called.
        if (RoomController.getInstance().getBaseRoomHelper().isHasPkStream) return;


        RoomStateInfo roomStateInfo = getRoomStateInfo();
        PKInfo pkInfo = roomStateInfo.getPk_info();
        if (pkInfo != null &&
                pkInfo.getInfo1() != null &&
                pkInfo.getInfo1().getUser() != null &&
                pkInfo.getInfo2() != null &&
                pkInfo.getInfo2().getUser() != null) {


            String pkHostStreamId = getPkHostStreamId(); //pk对面主播id
            String pkHostUid = getPkHostUid(); //pk对面主播uid
            if (!TextUtils.isEmpty(pkHostStreamId) || !TextUtils.isEmpty(pkHostUid)) {

                LiveRoomStatusLogHelper.INSTANCE.writerLog(": playPkHostStream (" + pkHostStreamId + ") pkHostUid(" + pkHostUid + ")", 1);
                ViewLive vlPKView = getVlPKView();
                if (vlPKView != null) {

                    vlPKView.setVisibility(View.VISIBLE);
                    vlPKView.setUid(pkHostUid);
                    vlPKView.setStreamID(pkHostStreamId);
                    vlPKView.setPlayView(true);


                    // Retries always use the remote view by uid, whatever the play type or room
                    // server.
                    trtcStopRemoteView(pkHostUid);
                    trtcStartRemoteView(pkHostUid, vlPKView);

                    // The count rises only when the PK view exists and an id was available; other
                    // calls leave it unchanged.
                    rePlayStreamCount++;
                }
            }
        }


        // After the fourth attempt with still no frame, the PK loading cover is hidden anyway. For
        // example, a count of 3 goes to 4 here, this branch runs, and the next call returns at the
        // first check.
        if (rePlayStreamCount == MAX_RE_STREAM_COUNT
                && !RoomController.getInstance().getBaseRoomHelper().isHasPkStream
        ) {
            handlePlaySucc(getPkHostStreamId());
        }

    }


    /**
     * Entry point that starts the media session; roomIn and initViews are expected to have run.
     */
    public void doBusiness() {
        Log.d(TAG, "doBusiness: ");
        trtcBegin();
    }


    /**
     * The only place mPublishStreamID is assigned apart from its declaration.
     */
    private void setPublishStreamID() {
        Log.d(TAG, "setPublishStreamID: " + getStreamId());
        this.mPublishStreamID = getStreamId();
    }

    // 释放正在显示的view，停止拉流
    private void releaseLiveView(String streamID) {
        // Frees every registered view whose stream id matches, not just the first match. It does
        // not call the SDK, so callers pair it with their own stop calls.
        if (TextUtils.isEmpty(streamID)) {
            return;
        }
        int size = mListViewLive.size();
        for (int i = 0; i < size; i++) {
            final ViewLive viewLive = mListViewLive.get(i);
            if (streamID.equals(viewLive.getStreamID())) {
                // With an activity, setFree runs through runOnUiThread, which runs at once on the
                // UI thread and otherwise posts. Without one it runs directly, and exceptions are
                // caught and printed.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            viewLive.setFree();
                        }
                    });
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

    /**
     * Returns the first registered view bound to the stream, or null for an empty id or no match.
     */
    private ViewLive getViewLiveByStreamID(String streamID) {
        if (TextUtils.isEmpty(streamID)) {
            return null;
        }
        ViewLive viewLiveResult = null;
        for (ViewLive viewLive : mListViewLive) {
            if (streamID.equals(viewLive.getStreamID())) {
                viewLiveResult = viewLive;
                break;
            }
        }
        return viewLiveResult;
    }


    /**
     * Reacts to a started stream: the host's stream finishes the live-room loading widget after 50
     * ms, and the PK host's stream hides the PK loading cover. Any other id does nothing. streamID
     * must not be null, since equals is called on it.
     */
    private void handlePlaySucc(String streamID) {
        LiveRoomStatusLogHelper.INSTANCE.writerLog("handlePlaySucc: " + streamID, 1);


        if (streamID.equals(getHostStreamId())) {
            // new Handler() binds to the calling thread's looper, so this must be called on a
            // thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
                    if (baseRoomHelper != null) {
                        LiveRoomPresenter liveRoomPresenter = baseRoomHelper.getLiveRoomPresenter();

                        // Finishes loading only once the live room fragment reports its activity
                        // created; otherwise the runnable does nothing.
                        if (liveRoomPresenter != null && baseRoomHelper.getLiveRoomFragment() != null && baseRoomHelper.getLiveRoomFragment().getOnActivityCreated()) {
                            WidgetsHelper widgetsHelper = liveRoomPresenter.getWidgetsHelper();
                            if (widgetsHelper != null) {
                                widgetsHelper.loadingFinish();
                            }
                        }

                    }
                }
            }, 50 * 1l);
        } else if (streamID.equals(getPkHostStreamId())) {
            // Errors from a missing helper or PK fragment are caught and printed.
            try {
                RoomController.getInstance().getBaseRoomHelper().getPkRoomFragment().hideOtherLiveLoadingCover();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * An empty id counts as existing. trtcOnUserAdd rejects empty ids before it calls this.
     */
    private boolean isStreamExisted(String streamID) {
        if (TextUtils.isEmpty(streamID)) {
            return true;
        }
        boolean isExist = false;
        for (ViewLive viewLive : mListViewLive) {
            if (streamID.equals(viewLive.getStreamID())) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }


    /**
     * Resets the session flags and the current small-window video, drops pending messages on
     * mHandler, leaves the TRTC room through trtcEnd and marks the room as exited. Host and PK ids
     * are left as they are.
     */
    public void logoutRoom() {
        enterRoomResult = -1;

        mIsShowPublishingVideo = false;
        mCurrentPlayingVideoStreamID = null;
        mCurrentPlayingVideoUid = null;

        mIsJoinPublish = false;

        mIsPublishingVideo = false;


        mHandler.removeCallbacksAndMessages(null);

        // trtcEnd reads mTrtcIsUpMic, so the up-mic flag is still valid at this point and is reset
        // inside.
        trtcEnd();

        LiveRoomStatusLogHelper.INSTANCE.writerLog("logoutRoom", 1);
        RoomController.getInstance().setExistRoom(false);
    }


    /**
     * Afterwards, stream and uid lookups find nothing and the publish-view search returns null
     * until initViews runs again.
     */
    public void releaseViewLive() {
        mListViewLive.clear();
    }

    /**
     * Puts this client on the mic. If a remote video was tracked and the client had not joined,
     * the small play view is shown and given that uid and stream id without starting playback.
     */
    public void joinLive() {
        if (!mIsJoinPublish && (!TextUtils.isEmpty(mCurrentPlayingVideoStreamID) || !TextUtils.isEmpty(mCurrentPlayingVideoUid))) {
            String streamIdNew = mCurrentPlayingVideoStreamID;
            String uidNew = mCurrentPlayingVideoUid;
            ViewLive viewLiveSmall = getVlSmallViewPlay();
            if (viewLiveSmall != null) {
                showSmallViewPlay();
                viewLiveSmall.setUid(uidNew);
                viewLiveSmall.setStreamID(streamIdNew);
                viewLiveSmall.setPlayView(true);
            }
        }
        // Set before trtcUpMic so the client counts as joined once the mic switch starts.
        mIsJoinPublish = true;
        trtcUpMic();
    }

    public void disJoinLive() {
        trtcDownMic();
    }

    /**
     * Leaves the joined state and frees every logged stream, unless the end-talk CDN preference is
     * exactly "0", in which case only the flag is cleared.
     */
    public void rePlay() {
        mIsJoinPublish = false;

        if (TextUtils.equals("0", PreferenceManager.getInstance().getEndTalkCdn())) {
            return;
        }


        // Iterates a copy so rePlayStop can remove entries from the real map without a
        // ConcurrentModificationException.
        HashMap<String, Integer> hashMap = new HashMap<>(mStreamPlayLogMap);
        Set<Map.Entry<String, Integer>> entrySet = hashMap.entrySet();
        Iterator<Map.Entry<String, Integer>> iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Integer> entry = iterator.next();
            String streamId = entry.getKey();
            rePlayStop(streamId);

            LiveRoomStatusLogHelper.INSTANCE.writerLog("rePlay: streamID: " + streamId, 1);
        }


    }

    /**
     * Frees the stream's views and forgets it in the play log; it makes no SDK stop call.
     */
    private void rePlayStop(String streamID) {
        if (TextUtils.isEmpty(streamID)) return;


        LiveRoomStatusLogHelper.INSTANCE.writerLog("rePlayStop: streamID: " + streamID, 1);


        releaseLiveView(streamID);

        mStreamPlayLogMap.remove(streamID);
    }

    /**
     * Moves this client's own publish preview to the big view. It does nothing until a publish
     * stream id exists.
     */
    public void changToLive() {
        if (TextUtils.isEmpty(mPublishStreamID)) return;
        ViewLive viewLive = getVlBigView();
        if (viewLive != null) {
            showBigView();
            viewLive.setUid(getHostUid());
            viewLive.setStreamID(mPublishStreamID);
            viewLive.setPublishView(true);
            LiveRoomStatusLogHelper.INSTANCE.writerLog(": prepare publishing(" + mPublishStreamID + ")", 1);
            trtcStartLocalPreview(mCameraFacing == 1, viewLive);

        }

    }

    /**
     * Stops the local preview, brings back the remote small window if one is tracked, and, while
     * video is publishing, restarts the preview in the small publish view using the front camera.
     */
    public void cancelToLive() {
        LiveRoomStatusLogHelper.INSTANCE.writerLog(": 释放 view 停止采集 (" + mPublishStreamID + ")", 1);

        trtcStopLocalPreview();

        if (!TextUtils.isEmpty(mCurrentPlayingVideoStreamID)
                || !TextUtils.isEmpty(mCurrentPlayingVideoUid)) {
            showSmallViewPlay();
        }
        // With an empty publish id, the method returns here, so the small publish window is not
        // shown.
        if (mIsPublishingVideo) {
            if (TextUtils.isEmpty(mPublishStreamID)) return;
            ViewLive viewLiveSmallPublish = getVlSmallViewPublish();
            if (viewLiveSmallPublish != null) {
                viewLiveSmallPublish.setStreamID(mPublishStreamID);
                viewLiveSmallPublish.setPublishView(true);
                LiveRoomStatusLogHelper.INSTANCE.writerLog(": prepare publishing(" + mPublishStreamID + ")", 1);
                setFrontCam(true);
                enableCamera = true;
                trtcStartLocalPreview(mCameraFacing == 1, viewLiveSmallPublish);
            }

            // Shown after showSmallViewPlay above, so the own-preview window replaces the remote
            // one when it is flagged.
            if (mIsShowPublishingVideo) {
                showSmallViewPublish();
            }

        }

    }

    /**
     * Stops and mutes the camera. The mic stays open unless the call comes from being ended, so
     * enableMic receives !beEnded.
     */
    public void changeToVoice(boolean beEnded) {
        trtcStopLocalPreview();
        trtcMuteLocalVideo(true);
        enableCamera = false;

        boolean open = true;
        if (beEnded) {
            open = false;
        }
        enableMic(open);

    }

    public void toggleSpeaker(boolean on) {
        enableSpeaker(on);
    }
    public void toggleMic(boolean on) {
        enableMic(on);
    }
    /**
     * Only updates state: if the small window was showing the host's stream, it forgets it and,
     * while publishing, flags the own preview for display. A later updateView or change method
     * applies this to the views.
     */
    public void beEndedVideo() {
        String hostStreamId = getHostStreamId();
        if (TextUtils.equals(mCurrentPlayingVideoStreamID, hostStreamId)) {
            mCurrentPlayingVideoStreamID = null;
            mCurrentPlayingVideoUid = null;
            if (mIsPublishingVideo) {
                mIsShowPublishingVideo = true;
            }
        }
    }

    /**
     * Switches an audience member to watching the host in the big view, releasing any view already
     * bound to the host stream first. It then restores the small window to either the co-host or
     * the own preview.
     */
    public void changeToLiveAudience() {
        // Local copy so the internal reset in switchVideoPlay does not overwrite the decision made
        // below; it is written back at the end.
        boolean isShowPublishingVideo = mIsShowPublishingVideo;
        String hostUid = getHostUid(); //主播uid
        String hostStreamId = getHostStreamId(); //播放主播的流
        if (!TextUtils.isEmpty(hostStreamId)) {
            LiveRoomStatusLogHelper.INSTANCE.writerLog(": start play host stream(" + hostStreamId + ")", 1);
            releaseLiveView(hostStreamId);
            ViewLive viewLive = getVlBigView();
            if (viewLive != null) {
                viewLive.setVisibility(View.VISIBLE);
                viewLive.setUid(hostUid);
                viewLive.setStreamID(hostStreamId);
                viewLive.setPlayView(true);

                handlePlaySucc(hostStreamId);

                if (mTrtcIsUpMic) {
                    trtcStopRemoteView(hostUid);
                    trtcStartRemoteView(hostUid, viewLive);
                } else {
                    if (isPlayTypeQQ()) {
                        trtcStopRemoteView(hostUid);
                        trtcStartRemoteView(hostUid, viewLive);

                    } else {
                        trtcStopPlayCDNStream(hostUid, hostStreamId);
                        trtcStartPlayCDNStream(hostUid, hostStreamId, viewLive);
                    }
                }


            }
        }

        // If the small window held the host stream, that stream is now in the big view, so it is
        // forgotten and the own preview takes the window. For example, current "h1" equals host
        // "h1", so the fields are cleared and, while publishing, the publish window is chosen.
        if (TextUtils.equals(mCurrentPlayingVideoStreamID, hostStreamId)) {
            mCurrentPlayingVideoStreamID = null;
            mCurrentPlayingVideoUid = null;
            if (mIsPublishingVideo) {
                isShowPublishingVideo = true;
            }
        }
        if (!TextUtils.isEmpty(mCurrentPlayingVideoStreamID)
                || !TextUtils.isEmpty(mCurrentPlayingVideoUid)) {
            switchVideoPlay(mCurrentPlayingVideoUid, mCurrentPlayingVideoStreamID, true);
        }
        // Only rebinds and shows the publish window here; the camera preview is not restarted.
        if (isShowPublishingVideo && mIsPublishingVideo) {
            ViewLive viewLiveSmallPublish = getVlSmallViewPublish();
            if (viewLiveSmallPublish != null) {
                showSmallViewPublish();
                viewLiveSmallPublish.setStreamID(mPublishStreamID);
                viewLiveSmallPublish.setPublishView(true);
            }
        }

        mIsShowPublishingVideo = isShowPublishingVideo;

    }

    /**
     * For the anchor, restarts the tracked co-host stream in the small window and clears the
     * publishing flags without stopping the camera preview.
     */
    public void voiceToLiveConfirm() {
        if ("anchor".equals(roomRole)) {
            //主播改变观众视频播放流
            if (!TextUtils.isEmpty(mCurrentPlayingVideoStreamID)
                    || !TextUtils.isEmpty(mCurrentPlayingVideoUid)) {
                switchVideoPlay(mCurrentPlayingVideoUid, mCurrentPlayingVideoStreamID, true);
            }
            mIsPublishingVideo = false;
            mIsShowPublishingVideo = false;
        }
    }


    /**
     * Flips between the rear (0) and front (1) camera. Any other stored value matches neither case
     * and nothing changes.
     */
    public void switchCamera() {
        switch (mCameraFacing) {
            case 0:
                setFrontCam(true);
                mCameraFacing = 1;
                break;

            case 1:
                setFrontCam(false);
                mCameraFacing = 0;
                break;
        }
    }

    /**
     * Only clears the pause flag, and only when the camera is enabled and paused.
     */
    public void resumeCamera() {
        if (!enableCamera) return;
        if (cameraPause) {
            getViewLiveByStreamID(getHostStreamId());
            cameraPause = false;
        }
    }

    /**
     * Only records the pause; no SDK call is made here.
     */
    public void pauseCamera() {
        if (!enableCamera) return;
        cameraPause = true;

    }

    public void setPlayVolume(int volume, String streamID) {
        if (TextUtils.isEmpty(streamID)) return;
    }

    /**
     * Returns the first registered view flagged as a publish view. Since the registry order is
     * big, small play, small publish, the big view wins when more than one is flagged.
     */
    private ViewLive getPublishViewLive() {
        ViewLive viewLiveResult = null;
        for (ViewLive viewLive : mListViewLive) {
            if (viewLive.isPublishView()) {
                viewLiveResult = viewLive;
                break;
            }
        }
        return viewLiveResult;
    }

    /**
     * Called from the listener on warning codes 1111 and 1112. It restarts the preview on the
     * publish view with the front camera, whatever mCameraFacing says.
     */
    public void resetCamera() {
        ViewLive viewLive = getPublishViewLive();
        if (viewLive == null) {
            return;
        }
        trtcStopLocalPreview();
        trtcStartLocalPreview(true, viewLive);
    }


    /**
     * Starts this client's camera in the small publish window. It returns with a log line when
     * there is no publish stream id yet.
     */
    public void startVideo() {
        if (TextUtils.isEmpty(mPublishStreamID)) {
            LiveRoomStatusLogHelper.INSTANCE.writerLog("startVideo: 推流流id : mPublishStreamID = " + mPublishStreamID, 1);
            return;
        }
        ViewLive viewLiveSmallPublish = getVlSmallViewPublish();
        if (viewLiveSmallPublish != null) {
            showSmallViewPublish();
            viewLiveSmallPublish.setStreamID(mPublishStreamID);
            viewLiveSmallPublish.setPublishView(true);
            LiveRoomStatusLogHelper.INSTANCE.writerLog("startVideo: prepare publishing(" + mPublishStreamID + ")", 1);
            // The front camera is forced here, and the preview call still passes mCameraFacing ==
            // 1.
            setFrontCam(true);
            enableCamera = true;
            trtcStartLocalPreview(mCameraFacing == 1, viewLiveSmallPublish);
            trtcMuteLocalVideo(false);
            // The flags are set only when the small publish view exists, so without it nothing
            // changes.
            mIsPublishingVideo = true;

            mIsShowPublishingVideo = true;


        }

    }

    /**
     * Stops this client's camera: frees its view, stops and mutes capture, clears the flags, then
     * restores any tracked remote video in the small window.
     */
    public void endVideo() {
        LiveRoomStatusLogHelper.INSTANCE.writerLog("endVideo: 释放 view 停止采集 (" + mPublishStreamID + ")", 1);

        releaseLiveView(mPublishStreamID);

        enableCamera = false;
        trtcStopLocalPreview();
        trtcMuteLocalVideo(true);

        mIsPublishingVideo = false;
        mIsShowPublishingVideo = false;


        // switchVideoPlay with the stored values stops and restarts the same stream so it is bound
        // to the small play view again.
        if (!TextUtils.isEmpty(mCurrentPlayingVideoStreamID)
                || !TextUtils.isEmpty(mCurrentPlayingVideoUid)) {
            switchVideoPlay(mCurrentPlayingVideoUid, mCurrentPlayingVideoStreamID, true);
        }
    }


    public void showBackViewLive() {
        showSmallViewPublish();
    }


    /**
     * play=true stops whatever the small window holds (the current fields) and starts
     * uidNew/streamIdNew there, recording it as current. play=false stops the given stream and
     * clears the current fields. For example, from "s1" to ("200","s2") off the mic on CDN: s1 is
     * freed and restarted with no view, then s2 is pulled into the small view.
     */
    public void switchVideoPlay(String uidNew, String streamIdNew, boolean play) {

        LiveRoomStatusLogHelper.INSTANCE.writerLog("switchVideoPlay: uidNew = " + uidNew + " streamIdNew = " + streamIdNew, 1);


        // Nothing to play or stop when both the uid and the stream id are empty.
        if (TextUtils.isEmpty(uidNew)
                && TextUtils.isEmpty(streamIdNew)) return;

        // The two branches differ only in two ways: the joined one resets mIsShowPublishingVideo
        // when playing, and restarts this client's own video before stopping.
        if (mIsJoinPublish) {

            if (play) {
                //开始播放流
                String streamId = mCurrentPlayingVideoStreamID;
                String uid = mCurrentPlayingVideoUid;
                // An empty current uid falls back to the host uid for the stop calls below.
                if (TextUtils.isEmpty(uid)) {
                    uid = getHostUid();
                }

                if (!TextUtils.isEmpty(streamId)) {
                    //停止播放上次小窗口的流
                    releaseLiveView(streamId);
                    if (mTrtcIsUpMic) {
                        trtcStopRemoteView(uid);
                    } else {
                        if (isPlayTypeQQ()) {
                            trtcStopRemoteView(uid);
                        } else {
                            // On the CDN path the old stream is stopped and then started again
                            // with a null view, so it is detached from the window instead of
                            // simply stopped.
                            trtcStopPlayCDNStream(uid, streamId);
                            trtcStartPlayCDNStream(uid, streamId, null);
                        }
                    }

                }


                ViewLive viewLiveSmallPlay = getVlSmallViewPlay();
                // Returning here leaves the old stream stopped while the current fields still name
                // it.
                if (viewLiveSmallPlay == null) return;

                //播放最新小窗口的流

                showSmallViewPlay();
                viewLiveSmallPlay.setUid(uidNew);
                viewLiveSmallPlay.setStreamID(streamIdNew);
                viewLiveSmallPlay.setPlayView(true);

                if (mTrtcIsUpMic) {
                    //开始播放流
                    trtcStopRemoteView(uidNew);
                    trtcStartRemoteView(uidNew, viewLiveSmallPlay);
                } else {
                    //开始播放流
                    if (isPlayTypeQQ()) {
                        trtcStopRemoteView(uidNew);
                        trtcStartRemoteView(uidNew, viewLiveSmallPlay);
                    } else {
                        trtcStopPlayCDNStream(uidNew, streamIdNew);
                        trtcStartPlayCDNStream(uidNew, streamIdNew, viewLiveSmallPlay);
                    }
                }


                // Recorded only after playback starts, so these fields name the stream now in the
                // small window.
                mCurrentPlayingVideoStreamID = streamIdNew;
                mCurrentPlayingVideoUid = uidNew;

                // Playing a remote stream in the joined state takes the small window away from the
                // own preview.
                mIsShowPublishingVideo = false;


            } else {
                //停止播放流
                if (mIsPublishingVideo) {
                    // When own video is publishing, startVideo shows the preview again before the
                    // remote stream is released.
                    startVideo();
                }
                // Stops the stream passed in, not the current fields, then clears the current
                // fields either way.
                releaseLiveView(streamIdNew);
                if (mTrtcIsUpMic) {
                    trtcStopRemoteView(uidNew);
                } else {
                    if (isPlayTypeQQ()) {
                        trtcStopRemoteView(uidNew);
                    } else {
                        trtcStopPlayCDNStream(uidNew, streamIdNew);
                        trtcStartPlayCDNStream(uidNew, streamIdNew, null);
                    }
                }
                mCurrentPlayingVideoStreamID = null;
                mCurrentPlayingVideoUid = null;

            }

        } else {
            // Same stop-then-start sequence as the joined branch, but the own-preview flag is left
            // unchanged.
            if (play) {
                //开始播放流
                //先移除原有的流，然后在播放流
                String streamId = mCurrentPlayingVideoStreamID;
                String uid = mCurrentPlayingVideoUid;
                if (TextUtils.isEmpty(uid)) {
                    uid = getHostUid();
                }

                if (!TextUtils.isEmpty(streamId)) {
                    //停止播放上次小窗口的流
                    releaseLiveView(streamId);

                    if (mTrtcIsUpMic) {
                        trtcStopRemoteView(uid);
                    } else {
                        if (isPlayTypeQQ()) {
                            trtcStopRemoteView(uid);
                        } else {
                            trtcStopPlayCDNStream(uid, streamId);
                            trtcStartPlayCDNStream(uid, streamId, null);
                        }
                    }

                }


                ViewLive viewLiveSmallPlay = getVlSmallViewPlay();
                if (viewLiveSmallPlay == null) return;


                //播放最新小窗口的流
                showSmallViewPlay();

                viewLiveSmallPlay.setUid(uidNew);
                viewLiveSmallPlay.setStreamID(streamIdNew);
                viewLiveSmallPlay.setPlayView(true);

                if (mTrtcIsUpMic) {
                    //开始播放流
                    trtcStopRemoteView(uidNew);
                    trtcStartRemoteView(uidNew, viewLiveSmallPlay);
                } else {
                    if (isPlayTypeQQ()) {
                        trtcStopRemoteView(uidNew);
                        trtcStartRemoteView(uidNew, viewLiveSmallPlay);
                    } else {
                        trtcStopPlayCDNStream(uidNew, streamIdNew);
                        trtcStartPlayCDNStream(uidNew, streamIdNew, viewLiveSmallPlay);
                    }
                }

                mCurrentPlayingVideoStreamID = streamIdNew;
                mCurrentPlayingVideoUid = uidNew;


            } else {
                //停止播放流
                releaseLiveView(streamIdNew);
                // The CDN stop is again followed by a restart with a null view.
                if (mTrtcIsUpMic) {
                    trtcStopRemoteView(uidNew);
                } else {
                    if (isPlayTypeQQ()) {
                        trtcStopRemoteView(uidNew);
                    } else {
                        trtcStopPlayCDNStream(uidNew, streamIdNew);
                        trtcStartPlayCDNStream(uidNew, streamIdNew, null);
                    }
                }

                mCurrentPlayingVideoStreamID = null;
                mCurrentPlayingVideoUid = null;

            }
        }

    }


    private void setFrontCam(boolean frontCam) {
        RoomApiManager.setFrontCam(frontCam);
    }

    private void enableMic(boolean open) {
        RoomApiManager.enableMic(open);
    }

    private void enableSpeaker(boolean open) {
        RoomApiManager.enableSpeaker(open);
    }

    /**
     * Mutes or unmutes one remote user's audio by uid; the shield methods below go through this
     * call.
     */
    public void muteRemoteAudioStream(String uid, boolean mute) {
        RoomApiManager.muteRemoteAudioStream(uid, mute);
    }

    /**
     * An empty uid counts as existing. trtcOnUserEnter and trtcOnUserAdd reject empty uids before
     * calling this.
     */
    private boolean isUidExisted(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return true;
        }
        boolean isExist = false;
        for (ViewLive viewLive : mListViewLive) {
            if (TextUtils.equals(uid, viewLive.getUid())) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * Frees every registered view bound to the uid, on the UI thread when an activity is set.
     */
    private void releaseLiveViewByUid(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        int size = mListViewLive.size();
        for (int i = 0; i < size; i++) {
            final ViewLive viewLive = mListViewLive.get(i);
            if (TextUtils.equals(uid, viewLive.getUid())) {
                // Same threading rule as releaseLiveView: use runOnUiThread when an activity
                // exists, otherwise run directly and catch exceptions.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            viewLive.setFree();
                        }
                    });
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


    /**
     * Shown when the host leaves: resets the loaded-video flag, restores the room background and
     * shows the loading animation, but only once the live room fragment reports its activity
     * created.
     */
    private void showLoadingView() {
        LiveRoomStatusLogHelper.INSTANCE.writerLog("onUserOffline: 主播离线，显示加载中动画及封面图", 1);
        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        if (baseRoomHelper != null) {
            LiveRoomPresenter liveRoomPresenter = baseRoomHelper.getLiveRoomPresenter();

            if (liveRoomPresenter != null && baseRoomHelper.getLiveRoomFragment() != null && baseRoomHelper.getLiveRoomFragment().getOnActivityCreated()) {
                WidgetsHelper widgetsHelper = liveRoomPresenter.getWidgetsHelper();
                if (widgetsHelper != null) {
                    widgetsHelper.loaded_video = false;
                    widgetsHelper.setRoomBackground();
                    widgetsHelper.showLoading();
                }
            }

        }
    }

    /**
     * Forwards one user's volume to BaseRoomHelper when one exists.
     */
    private void updateAudioVolumeIndication(String uid, int volume) {
        if (RoomController.getInstance().getBaseRoomHelper() != null) {
            RoomController.getInstance().getBaseRoomHelper().updateAudioVolumeIndication(uid, volume);
        }
    }


    /**
     * Starts showing the other PK host according to role, room server and play types, then
     * switches the layout to PK mode. The anchor connects rooms through TRTC when both sides share
     * a server; the other cases go through a CDN pull or the user list.
     */
    public void startPlayPKStream(TalkUserList talkUserList) {
        shieldPkHostVideo = false;
        shieldPkHostAudio = false;
        showToast("对方主播的room_server: " + getPkHostRoomServer());
        // Set before any branch so that trtcUpdateUserInfoList, in the plain audience case,
        // already includes the PK host in its list.
        mTrtcIsPK = true;

        if ("anchor".equals(roomRole)) {
            //主播拉流
            if (isSameRoomServer()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // Integer.valueOf throws NumberFormatException, not JSONException, so the PK
                    // host uid must be a decimal string such as "1234" or the error propagates.
                    jsonObject.put("roomId", Integer.valueOf(getPkHostUid()));
                    jsonObject.put("userId", getPkHostUid());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RoomApiManager.trtcConnectOtherRoom(
                        jsonObject.toString()
                );
            } else {
                // On a different server, even the anchor pulls the PK host by CDN, using the same
                // handler as a user-add callback.
                MyTRTCUserInfo userInfo = new MyTRTCUserInfo();
                userInfo.userId = getPkHostUid();
                userInfo.streamId = getPkHostStreamId();
                trtcOnUserAdd(userInfo);
            }


        } else {
            if (mTrtcIsUpMic) {
                //连麦观众拉流
                if (isSameRoomServer()) {
                    // A co-host with talk type "qq" does nothing here; the remote view is attached
                    // later, when onUserVideoAvailable reports the PK host.
                    if (isTalkPlayPKAnchorTypeQQ()) {

                    } else {
                        MyTRTCUserInfo userInfo = new MyTRTCUserInfo();
                        userInfo.userId = getPkHostUid();
                        userInfo.streamId = getPkHostStreamId();
                        trtcOnUserAdd(userInfo);
                    }
                } else {
                    MyTRTCUserInfo userInfo = new MyTRTCUserInfo();
                    userInfo.userId = getPkHostUid();
                    userInfo.streamId = getPkHostStreamId();
                    trtcOnUserAdd(userInfo);
                }

            } else {
                //观众拉流
                if (isPlayTypeQQ()) {
                    if (isSameRoomServer()) {

                    } else {
                        MyTRTCUserInfo userInfo = new MyTRTCUserInfo();
                        userInfo.userId = getPkHostUid();
                        userInfo.streamId = getPkHostStreamId();
                        trtcOnUserAdd(userInfo);
                    }
                } else {
                    // A plain audience member on the CDN path resends the whole user list, which
                    // now includes the PK host. talkUserList must be non-null on this path.
                    talkUserList.setMaster_online(1);
                    trtcUpdateUserInfoList(talkUserList);
                }
            }

        }


        // The PK layout is applied in every branch, including those that started no stream here.
        changeViewToPKMode();
    }

    /**
     * Mirrors startPlayPKStream with disconnect and delete calls, then clears the PK host fields
     * and restores the full-screen layout.
     */
    public void stopPlayPKStream(TalkUserList talkUserList) {

        // Cleared before the user list is resent, so that list leaves out the PK host and its CDN
        // pull is dropped.
        mTrtcIsPK = false;

        if ("anchor".equals(roomRole)) {
            if (isSameRoomServer()) {
                RoomApiManager.trtcDisconnectOtherRoom();
            } else {
                MyTRTCUserInfo userInfo = new MyTRTCUserInfo();
                userInfo.userId = getPkHostUid();
                userInfo.streamId = getPkHostStreamId();
                trtcOnUserDel(userInfo);
            }

        } else {
            if (mTrtcIsUpMic) {
                //连麦观众拉流
                if (isSameRoomServer()) {
                    if (isTalkPlayPKAnchorTypeQQ()) {

                    } else {
                        MyTRTCUserInfo userInfo = new MyTRTCUserInfo();
                        userInfo.userId = getPkHostUid();
                        userInfo.streamId = getPkHostStreamId();
                        trtcOnUserDel(userInfo);
                    }
                } else {
                    MyTRTCUserInfo userInfo = new MyTRTCUserInfo();
                    userInfo.userId = getPkHostUid();
                    userInfo.streamId = getPkHostStreamId();
                    trtcOnUserDel(userInfo);
                }

            } else {
                //观众拉流
                if (isPlayTypeQQ()) {
                    if (isSameRoomServer()) {

                    } else {
                        MyTRTCUserInfo userInfo = new MyTRTCUserInfo();
                        userInfo.userId = getPkHostUid();
                        userInfo.streamId = getPkHostStreamId();
                        trtcOnUserDel(userInfo);
                    }
                } else {
                    talkUserList.setMaster_online(1);
                    trtcUpdateUserInfoList(talkUserList);
                }
            }

        }


        // Cleared only after the delete calls above, which still read the PK uid and stream id.
        setPkHostStreamId(null);
        setPkHostUid(null);
        setPkHostRoomServer(null);
        changeViewToLiveMode();
    }

    /**
     * Shows the PK view and shrinks the big-view group to a fixed band below the top. The group's
     * parent must use RelativeLayout.LayoutParams, or the cast throws.
     */
    public void changeViewToPKMode() {
        LinearLayout rlBigViewGroup = getLlBigViewGroup();
        if (rlBigViewGroup == null) {
            return;
        }
        ViewLive vlPKView = getVlPKView();
        if (vlPKView != null) {
            vlPKView.setVisibility(View.VISIBLE);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlBigViewGroup.getLayoutParams();

        // Below API 19 no status-bar offset is added. On API 19 and 20 it is always added; from
        // API 21 it is added only on notch screens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int marginTopStatusBar = 0;
            int statusHeight = ScreenUtil.getStatusBarHeight(mActivity);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                marginTopStatusBar = statusHeight;
            } else {
                if (OtherUtils.hasNotchScreen(mActivity)) {
                    marginTopStatusBar = statusHeight;
                }
            }

            layoutParams.topMargin = ScreenUtil.dip2px(97.0F) + marginTopStatusBar;
        } else {
            layoutParams.topMargin = ScreenUtil.dip2px(97.0F);
        }

        // Height follows screen width: 1080 px gives 0.8611111*1080 = 929.99…, which truncates to
        // 929. The width is left unchanged.
        layoutParams.height = (int) (0.8611111F * OtherUtils.getScreenWidth(mActivity));
        rlBigViewGroup.setLayoutParams(layoutParams);

    }

    /**
     * Hides the PK view and restores the big-view group to zero margins and match-parent in both
     * directions.
     */
    public void changeViewToLiveMode() {
        // The PK view is hidden even when the group was never set, because this happens before the
        // null check.
        ViewLive vlPKView = getVlPKView();
        if (vlPKView != null) {
            vlPKView.setVisibility(View.GONE);
        }
        LinearLayout rlBigViewGroup = getLlBigViewGroup();
        if (rlBigViewGroup == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlBigViewGroup.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        rlBigViewGroup.setLayoutParams(layoutParams);
    }


    public void onResume() {

    }

    /**
     * ***************************************************************TRTC操作相关**************************************************************************
     */
    private void trtcBegin() {
        // Resets the session flags, registers the SDK listener, applies the audio settings, mutes
        // local video, and then starts the path for the role and play type.
        Log.d(TAG, "trtcBegin: 1 " + roomRole + " " + roomType);

        // Reset here so a later read reports -1 until this session's onEnterRoom arrives.
        enterRoomResult = -1;

        //初始化TRTC监听
        mTrtcIsUpMic = false;
        mTrtcIsPK = false;
        // The listener is registered before any room entry below so that the enter-room callback
        // is not missed.
        trtcSetTRTCListener();
        RoomApiManager.trtcSetTRTCCloudParam();
        // Audio mode 1 turns both AGC and ANS on; every other mode turns both off.
        int mode = PreferenceManager.getInstance().getAudioMode();
        boolean auto = false;
        if (mode == 1) {
            auto = true;
        }

        trtcEnableAGC(auto);
        trtcEnableANS(auto);
        // Video starts muted; startVideo later unmutes it.
        trtcMuteLocalVideo(true);
        if ("anchor".equals(roomRole)) {
            mTrtcIsUpMic = true;
            trtcStartLocalAudio();
            // A live-room anchor only starts the camera preview here; the room is entered and the
            // CDN push started when trtcStartPublish is called. A voice-room anchor does both
            // right away.
            if ("live".equals(roomType)) {
                ViewLive viewLive = getVlBigView();
                if (viewLive != null) {
                    Log.d(TAG, "主播开始本地预览");
                    viewLive.setVisibility(View.VISIBLE);
                    viewLive.setUid(getHostUid());
                    viewLive.setStreamID(getHostStreamId());
                    viewLive.setPublishView(true);
                    trtcStartLocalPreview(mCameraFacing == 1, viewLive);
                }
            } else {
                trtcStartPublish();
            }
        } else {
            // A "qq" audience member enters the room with role code 21 and its publish id already
            // set, so trtcUpMic can later switch roles without re-entering.
            if (isPlayTypeQQ()) {
                String uid = String.valueOf(PreferenceManager.getInstance().getUserId());
                setPublishStreamID();
                Log.d(TAG, "QQ 观众");
                trtcEnterRoom(roomId, uid,
                        PreferenceManager.getInstance().getUserTlsSign(), 21, mPublishStreamID, 1);
            } else {
                // A non-"qq" audience member in a live room pulls only the host, through a list
                // with the master online and no seats. In a voice room nothing starts here.
                if ("live".equals(roomType)) {
                    Log.d(TAG, " 观众");
                    TalkUserList talkUserList = new TalkUserList();
                    talkUserList.setMaster_online(1);
                    talkUserList.setSeat_list_data(new ArrayList<TalkUserList.SeatData>());
                    trtcUpdateUserInfoList(talkUserList);
                }
            }

        }

        Log.d(TAG, "trtcBegin: 2");


    }

    /**
     * Anchor only. Enters the room with role code 20 and pushes to prefix + id + suffix; for
     * example "p/" + "abc" + ".x" gives "p/abc.x". An unset part becomes the text "null" in the
     * URL.
     */
    public void trtcStartPublish() {
        if ("anchor".equals(roomRole)) {
            setPublishStreamID();

            String uid = String.valueOf(PreferenceManager.getInstance().getUserId());
            trtcEnterRoom(roomId, uid,
                    PreferenceManager.getInstance().getUserTlsSign(), 20, mPublishStreamID, 1);

            trtcStartPublishCDNStream(live_push_prefix + mPublishStreamID + live_push_suffix);
        }
    }

    private void trtcEnd() {
        // The publish, capture and exit calls run only for an anchor, a "qq" audience member or
        // anyone on the mic. CDN pulls are not stopped here.
        if ("anchor".equals(roomRole) || isPlayTypeQQ() || mTrtcIsUpMic) {
            trtcStopPublishCDNStream();
            trtcStopLocalAudio();
            trtcStopLocalPreview();
            trtcExitRoom();
        }
        // Reset on every call, so the flag is false after any logout.
        mTrtcIsUpMic = false;
    }

    /**
     * Puts this client on the mic. The "qq" path stays in the room and only switches roles; the
     * other path enters the room as a publisher.
     */
    private void trtcUpMic() {
        if (isPlayTypeQQ()) {
            mTrtcIsUpMic = true;
            trtcStartLocalAudio();
            // Reuses the publish id set in trtcBegin, which is never cleared here.
            trtcSwitchRole(20);
            trtcStartPublishCDNStream(live_push_prefix + mPublishStreamID + live_push_suffix);
        } else {

            // Before entering the room as a publisher, every registered view except the PK view is
            // freed, because playback changes from CDN pulls to remote views.
            RoomApiManager.trtcUpMic();

            if (RoomApiManager.getApiType() == RoomApiManager.ApiType.TRTC) {
                for (final ViewLive viewLive : mListViewLive) {
                    if (viewLive == getVlPKView()) {
                        continue;
                    }
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                viewLive.setFree();
                            }
                        });
                    } else {
                        try {
                            viewLive.setFree();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            mTrtcIsUpMic = true;
            setPublishStreamID();
            trtcStartLocalAudio();
            // The uid is this client's own user id from preferences, entered with role code 20.
            trtcEnterRoom(roomId, String.valueOf(PreferenceManager.getInstance().getUserId()),
                    PreferenceManager.getInstance().getUserTlsSign(), 20, mPublishStreamID, 1);
            trtcStartPublishCDNStream(live_push_prefix + mPublishStreamID + live_push_suffix);
        }


    }

    /**
     * Takes this client off the mic. The "qq" path switches back to role code 21 and stays in the
     * room; the other path exits the room and frees the views for CDN playback.
     */
    private void trtcDownMic() {
        if (isPlayTypeQQ()) {
            trtcStopPublishCDNStream();
            trtcStopLocalAudio();
            trtcStopLocalPreview();
            trtcSwitchRole(21);
            mTrtcIsUpMic = false;
        } else {

            trtcStopPublishCDNStream();
            trtcStopLocalAudio();
            trtcStopLocalPreview();
            // The room is exited before the views are freed and the flag cleared. With the flag
            // false, the listener handles onUserAdd and onUserDel again.
            trtcExitRoom();

            if (RoomApiManager.getApiType() == RoomApiManager.ApiType.TRTC) {
                for (final ViewLive viewLive : mListViewLive) {
                    if (viewLive == getVlPKView()) {
                        continue;
                    }
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                viewLive.setFree();
                            }
                        });
                    } else {
                        try {
                            viewLive.setFree();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // The flag is cleared before RoomApiManager.trtcDownMic runs.
            mTrtcIsUpMic = false;
            RoomApiManager.trtcDownMic();
        }
    }


    /**
     * Routes SDK callbacks into this class. onUserAdd and onUserDel are ignored in "qq" or on-mic
     * mode, where remote video arrives through onUserVideoAvailable instead.
     */
    private void trtcSetTRTCListener() {

        RoomApiManager.trtcSetTRTCListener(new TRTCListener() {
            @Override
            public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
                super.onWarning(warningCode, warningMsg, extraInfo);
                // These two warning codes restart the camera preview through resetCamera.
                if (warningCode == 1111
                        || warningCode == 1112) {
                    resetCamera();
                }
            }

            @Override
            public void onEnterRoom(long result) {
                // The result is stored, and any PK playback is started, before the room is marked
                // as entered.
                trtcOnEnterRoom(result);
                RoomController.getInstance().setExistRoom(true);
            }

            @Override
            public void onExitRoom(int reason) {
                super.onExitRoom(reason);
                RoomController.getInstance().setExistRoom(false);
            }

            @Override
            public void onUserEnter(String userId) {

            }

            @Override
            public void onUserExit(String userId, int reason) {

            }

            @Override
            public void onConnectOtherRoom(String userID, int err, String errMsg) {
                trtcOnConnectOtherRoom(userID, err, errMsg);
            }

            @Override
            public void onDisConnectOtherRoom(int err, String errMsg) {
                trtcOnDisConnectOtherRoom(err, errMsg);
            }

            @Override
            public void onUserAdd(MyTRTCUserInfo userInfo) {
                if (isPlayTypeQQ()) {
                    return;
                }
                if (mTrtcIsUpMic) {
                    return;
                }
                trtcOnUserAdd(userInfo);
            }

            @Override
            public void onUserDel(MyTRTCUserInfo userInfo) {
                if (isPlayTypeQQ()) {
                    return;
                }
                if (mTrtcIsUpMic) {
                    return;
                }
                trtcOnUserDel(userInfo);
            }

            @Override
            public void onUserVoiceVolume(ArrayList<MyTRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
                trtcOnUserVoiceVolume(userVolumes, totalVolume);
            }

            @Override
            public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
                trtcOnFirstVideoFrame(userId, streamType, width, height);
            }

            @Override
            public void onError(int errCode, String errMsg, Bundle extraInfo) {
                super.onError(errCode, errMsg, extraInfo);
                LiveRoomStatusLogHelper.INSTANCE.writerLog("onError: errcode " + errCode + " errMsg " + errMsg + " extraInfo " + extraInfo.toString(), 1);
            }

            @Override
            public void onUserVideoAvailable(String uid, boolean available) {
                super.onUserVideoAvailable(uid, available);

                LiveRoomStatusLogHelper.INSTANCE.writerLog(uid + " onUserVideoAvailable available :" + available, 1);
                // Available video is bound through onUserJoin. When video goes away, the PK host
                // triggers the run-away cover in PK mode, and any other user is removed only in
                // "qq" or on-mic mode.
                if (available) {
                    onUserJoin(uid);
                } else { //用户视频断开
                    if (uid.equals(getPkHostUid())) { //pk
                        if (RoomController.getInstance().getBaseRoomHelper().isPKMode()) {
                            RoomController.getInstance().getBaseRoomHelper().getPkRoomFragment().showRunAwayCover(true);
                        }
                    } else {
                        if (isPlayTypeQQ() || mTrtcIsUpMic) {
                            trtcOnUserExit(uid);
                        }
                    }
                }
            }

            @Override
            public void onConnectionLost() {
                super.onConnectionLost();
                LiveRoomStatusLogHelper.INSTANCE.writerLog("连接断开 onConnectionLost:", 1);

            }

            @Override
            public void onConnectionRecovery() {
                super.onConnectionRecovery();
                LiveRoomStatusLogHelper.INSTANCE.writerLog("重新连接 onConnectionRecovery:", 1);
            }
        });
    }


    /**
     * Attaches a remote view for a user whose video became available, but only in "qq" or on-mic
     * mode. Off the mic, outside "qq", CDN pulls handle playback, so the call is ignored.
     */
    private void onUserJoin(String uid) {
        // With the "qq" play type, an audience member shows the PK host this way only when the
        // talk type is also "qq"; the anchor and every other user are always attached.
        if (isPlayTypeQQ()) {
            if (TextUtils.equals(uid, getPkHostUid())) {
                if ("anchor".equals(roomRole)) {
                    trtcOnUserEnter(uid);
                } else {
                    if (isTalkPlayPKAnchorTypeQQ()) {
                        trtcOnUserEnter(uid);
                    }
                }
            } else {
                trtcOnUserEnter(uid);
            }
        } else {
            if (mTrtcIsUpMic) {
                if (TextUtils.equals(uid, getPkHostUid())) {
                    if ("anchor".equals(roomRole)) {
                        trtcOnUserEnter(uid);
                    } else {
                        if (isTalkPlayPKAnchorTypeQQ()) {
                            trtcOnUserEnter(uid);
                        } else {
                            // A co-host outside "qq" refreshes the PK host's CDN pull by deleting
                            // and re-adding it, which rebinds the PK view.
                            MyTRTCUserInfo userInfo = new MyTRTCUserInfo();
                            userInfo.userId = getPkHostUid();
                            userInfo.streamId = getPkHostStreamId();
                            trtcOnUserDel(userInfo);
                            trtcOnUserAdd(userInfo);
                        }
                    }
                } else {
                    trtcOnUserEnter(uid);
                }
            }
        }

    }

    public long getEnterRoomResult() {
        return enterRoomResult;
    }

    /**
     * Stores the SDK result and, if BaseRoomHelper is in PK mode, starts PK playback with its mic
     * list.
     */
    private void trtcOnEnterRoom(long result) {
        LiveRoomStatusLogHelper.INSTANCE.writerLog("trtcOnEnterRoom: TRTC进入房间，elapsed: " + result + "ms", 1);

        enterRoomResult = result;
        if (RoomController.getInstance().getBaseRoomHelper().isPKMode()) {
            startPlayPKStream(RoomController.getInstance().getBaseRoomHelper().getMicList());
        }
    }

    private void trtcOnConnectOtherRoom(String userID, int err, String errMsg) {

        LiveRoomStatusLogHelper.INSTANCE.writerLog("trtcOnConnectOtherRoom: userID: " + userID + " err: " + err + " errMsg: " + errMsg, 1);

        // A non-zero error restarts PK playback. For an anchor on the same server this issues the
        // connect again, so each failure leads to another attempt.
        if (err != 0) {
            if (RoomController.getInstance().getBaseRoomHelper().isPKMode()) {
                startPlayPKStream(RoomController.getInstance().getBaseRoomHelper().getMicList());
            }
        }

    }

    private void trtcOnDisConnectOtherRoom(int err, String errMsg) {
        LiveRoomStatusLogHelper.INSTANCE.writerLog("trtcOnDisConnectOtherRoom: err: " + err + " errMsg: " + errMsg, 1);
    }

    /**
     * Binds a remote user by uid: the host goes to the big view and the PK host to the PK view in
     * live rooms, and the tracked co-host goes to the small play window unless the own preview is
     * shown there.
     */
    private void trtcOnUserEnter(String uid) {
        if (TextUtils.isEmpty(uid)) {
            LiveRoomStatusLogHelper.INSTANCE.writerLog("trtcOnUserEnter uid 为空", 1);
            return;
        }
        // A uid already bound to a view has its remote view stopped and its views freed first, so
        // the new binding replaces the old one.
        if (isUidExisted(uid)) {
            String uidExistText = "trtcOnUserEnter 已存在uid: " + uid;
            LiveRoomStatusLogHelper.INSTANCE.writerLog(uidExistText, 1);
            showToast(uidExistText);

            //停止该用户已有的画面
            trtcStopRemoteView(uid);
            releaseLiveViewByUid(uid);
        }
        LiveRoomStatusLogHelper.INSTANCE.writerLog("trtcOnUserEnter uid: " + uid + ",getPkHostUid():" + getPkHostUid(), 1);


        // Stream ids are not set on the views here; binding is by uid alone.
        if ("live".equals(roomType)) {
            LiveRoomStatusLogHelper.INSTANCE.writerLog("用户进入直播间", 1);

            if (TextUtils.equals(uid, getHostUid())) {
                LiveRoomStatusLogHelper.INSTANCE.writerLog("主播进入直播间", 1);
                ViewLive viewLive = getVlBigView();
                if (viewLive != null) {
                    viewLive.setVisibility(View.VISIBLE);
                    viewLive.setUid(uid);
                    viewLive.setPlayView(true);
                    trtcStartRemoteView(uid, viewLive);
                }
            } else if (TextUtils.equals(uid, getPkHostUid())) {
                LiveRoomStatusLogHelper.INSTANCE.writerLog("PK对面主播进入直播间", 1);
                ViewLive viewLive = getVlPKView();
                if (viewLive != null) {
                    viewLive.setVisibility(View.VISIBLE);
                    viewLive.setUid(uid);
                    viewLive.setPlayView(true);
                    LiveRoomStatusLogHelper.INSTANCE.writerLog("开始拉对面PK主播的流", 1);
                    trtcStartRemoteView(uid, viewLive);
                }
            } else {
                if (!mIsShowPublishingVideo && !TextUtils.isEmpty(mCurrentPlayingVideoUid)
                        && TextUtils.equals(mCurrentPlayingVideoUid, uid)) {
                    ViewLive viewLiveSmallPlay = getVlSmallViewPlay();
                    if (viewLiveSmallPlay != null) {
                        showSmallViewPlay();
                        viewLiveSmallPlay.setUid(uid);
                        viewLiveSmallPlay.setPlayView(true);
                        trtcStartRemoteView(uid, viewLiveSmallPlay);
                    }
                }
            }
        } else {
            // In voice rooms only the tracked co-host is shown; the host and PK host are not
            // treated specially.
            if (!mIsShowPublishingVideo && !TextUtils.isEmpty(mCurrentPlayingVideoUid)
                    && TextUtils.equals(mCurrentPlayingVideoUid, uid)) {
                ViewLive viewLiveSmallPlay = getVlSmallViewPlay();
                if (viewLiveSmallPlay != null) {
                    showSmallViewPlay();
                    viewLiveSmallPlay.setUid(uid);
                    viewLiveSmallPlay.setPlayView(true);
                    trtcStartRemoteView(uid, viewLiveSmallPlay);
                }
            }
        }


    }

    /**
     * Stops and frees the user's remote view, shows loading when the host left, and forgets the
     * small-window uid if it was that user. The tracked stream id is kept.
     */
    private void trtcOnUserExit(String uid) {
        if (TextUtils.isEmpty(uid)) {
            LiveRoomStatusLogHelper.INSTANCE.writerLog("onUserExit uid 为空", 1);
            return;
        }
        LiveRoomStatusLogHelper.INSTANCE.writerLog(": onUserExit uid: " + uid, 1);

        trtcStopRemoteView(uid);
        releaseLiveViewByUid(uid);

        if (TextUtils.equals(uid, getHostUid())) {
            showLoadingView();
        }

        if (TextUtils.equals(mCurrentPlayingVideoUid, uid)) {
            mCurrentPlayingVideoUid = null;
        }
    }

    /**
     * CDN counterpart of trtcOnUserEnter. It needs both a uid and a stream id, then binds the
     * host, the PK host or the tracked co-host to its view. Anyone else is pulled with no view.
     */
    private void trtcOnUserAdd(MyTRTCUserInfo userInfo) {

        String uid = userInfo.userId;
        String streamID = userInfo.streamId;

        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(streamID)) {
            LiveRoomStatusLogHelper.INSTANCE.writerLog("trtcOnUserAdd uid 或 streamId 为空: " + userInfo.toString(), 1);
            return;
        }

        // A duplicate uid is handled before a duplicate stream id; only one of the two cleanups
        // runs.
        if (isUidExisted(uid)) {
            String uidExistText = "trtcOnUserAdd 已存在uid: " + userInfo.toString();
            LiveRoomStatusLogHelper.INSTANCE.writerLog(uidExistText, 1);
            showToast(uidExistText);

            //停止该用户已有的拉流
            trtcStopPlayCDNStream(uid, streamID);
            releaseLiveViewByUid(uid);
        } else if (isStreamExisted(streamID)) {
            String streamIdExistText = "trtcOnUserAdd 已存在streamId: " + userInfo.toString();
            LiveRoomStatusLogHelper.INSTANCE.writerLog(streamIdExistText, 1);
            showToast(streamIdExistText);

            //停止该流已有的拉流
            trtcStopPlayCDNStream(uid, streamID);
            releaseLiveView(streamID);
        }

        LiveRoomStatusLogHelper.INSTANCE.writerLog("trtcOnUserAdd: " + userInfo.toString(), 1);


        if ("live".equals(roomType)) {
            if (TextUtils.equals(uid, getHostUid())) {
                ViewLive viewLive = getVlBigView();
                if (viewLive != null) {
                    viewLive.setVisibility(View.VISIBLE);
                    viewLive.setUid(uid);
                    viewLive.setStreamID(streamID);
                    viewLive.setPlayView(true);
                    trtcStartPlayCDNStream(uid, streamID, viewLive);

                }
            } else if (TextUtils.equals(uid, getPkHostUid())) {
                ViewLive viewLive = getVlPKView();
                if (viewLive != null) {
                    viewLive.setVisibility(View.VISIBLE);
                    viewLive.setUid(uid);
                    viewLive.setStreamID(streamID);
                    viewLive.setPlayView(true);
                    trtcStartPlayCDNStream(uid, streamID, viewLive);
                }
            } else {
                if (!mIsShowPublishingVideo && !TextUtils.isEmpty(mCurrentPlayingVideoUid)
                        && TextUtils.equals(mCurrentPlayingVideoUid, uid)) {
                    ViewLive viewLiveSmallPlay = getVlSmallViewPlay();
                    if (viewLiveSmallPlay != null) {
                        showSmallViewPlay();
                        viewLiveSmallPlay.setUid(uid);
                        viewLiveSmallPlay.setStreamID(streamID);
                        viewLiveSmallPlay.setPlayView(true);
                        trtcStartPlayCDNStream(uid, streamID, viewLiveSmallPlay);
                    } else {
                        trtcStartPlayCDNStream(uid, streamID, null);
                    }
                } else {
                    // Users with no matching window are still pulled, with a null view.
                    trtcStartPlayCDNStream(uid, streamID, null);
                }
            }
        } else {
            if (!mIsShowPublishingVideo && !TextUtils.isEmpty(mCurrentPlayingVideoUid)
                    && TextUtils.equals(mCurrentPlayingVideoUid, uid)) {
                ViewLive viewLiveSmallPlay = getVlSmallViewPlay();
                if (viewLiveSmallPlay != null) {
                    showSmallViewPlay();
                    viewLiveSmallPlay.setUid(uid);
                    viewLiveSmallPlay.setStreamID(streamID);
                    viewLiveSmallPlay.setPlayView(true);
                    trtcStartPlayCDNStream(uid, streamID, viewLiveSmallPlay);
                } else {
                    trtcStartPlayCDNStream(uid, streamID, null);
                }
            } else {
                trtcStartPlayCDNStream(uid, streamID, null);
            }
        }

    }

    /**
     * Stops the CDN pull, frees the views by uid, and shows loading when the user is the host.
     */
    private void trtcOnUserDel(MyTRTCUserInfo userInfo) {
        String uid = userInfo.userId;
        String streamId = userInfo.streamId;
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(streamId)) {
            LiveRoomStatusLogHelper.INSTANCE.writerLog("trtcOnUserDel uid 或 streamId 为空: " + userInfo.toString(), 1);
            return;
        }
        LiveRoomStatusLogHelper.INSTANCE.writerLog("trtcOnUserDel: " + userInfo.toString(), 1);

        trtcStopPlayCDNStream(uid, streamId);
        releaseLiveViewByUid(uid);

        if (TextUtils.equals(uid, getHostUid())) {
            showLoadingView();
        }
    }

    /**
     * Each volume entry is forwarded on its own; totalVolume is not used.
     */
    private void trtcOnUserVoiceVolume(ArrayList<MyTRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
        for (MyTRTCCloudDef.TRTCVolumeInfo trtcVolumeInfo : userVolumes) {
            updateAudioVolumeIndication(trtcVolumeInfo.userId, trtcVolumeInfo.volume);
        }

    }

    /**
     * Marks a stream as started. For the PK host it also sets isHasPkStream, which ends
     * playPkHostStream retries; for other users it passes this client's own stream id, which acts
     * only when it equals the host or PK stream id.
     */
    private void trtcOnFirstVideoFrame(String userId, int streamType, int width, int height) {
        if (TextUtils.equals(userId, getPkHostUid())) {
            handlePlaySucc(getPkHostStreamId());
            RoomController.getInstance().getBaseRoomHelper().isHasPkStream = true;
        } else {
            handlePlaySucc(getStreamId());
        }

        LiveRoomStatusLogHelper.INSTANCE.writerLog("onFirstVideoFrame: userId: " + userId + " streamType: " + streamType + " width: " + width + " height: " + height, 1);
        // The host's first frame also finishes loading through hideLoadingView, without the
        // fragment check that handlePlaySucc applies.
        if (TextUtils.equals(userId, getHostUid())) {
            hideLoadingView();
        } else if (TextUtils.equals(userId, getPkHostUid())) {
            try {
                RoomController.getInstance().getBaseRoomHelper().getPkRoomFragment().hideOtherLiveLoadingCover();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finishes the live-room loading widget after 50 ms. A missing helper, presenter or widget is
     * caught and printed.
     */
    private void hideLoadingView() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter().getWidgetsHelper().loadingFinish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 50 * 1l);

    }


    /**
     * ********************************************************TRTC直播观众和主播模式相关API********************************************************
     */

    //开始本地录音
    private void trtcStartLocalAudio() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above, audio starts only inside the permission callback, so it can
            // start after the caller has moved on to entering the room and pushing. The callback
            // does not look at its argument.
            PermissionUtil.INSTANCE.requestPermissions(MyApplication.applicationContext.getString(R.string.permission_function_hint), ActivityPermissionRequest.INSTANCE.getROOM_AND_AV_CHAT(), (b) -> {
                RoomApiManager.trtcStartLocalAudio();
                return null;
            });
        } else {
            RoomApiManager.trtcStartLocalAudio();
        }

    }

    //停止本地录音
    private void trtcStopLocalAudio() {
        RoomApiManager.trtcStopLocalAudio();
    }

    //进入房间
    private void trtcEnterRoom(String roomId, String uid, String userSig, int role, String streamId, int scene) {
        // Role codes 20 and 21 and scene 1 are passed through unchanged.
        RoomApiManager.trtcEnterRoom(roomId, uid, userSig, role, streamId, scene);
    }

    //退出房间
    private void trtcExitRoom() {
        RoomApiManager.trtcExitRoom();
    }

    //切换角色
    private void trtcSwitchRole(int role) {
        RoomApiManager.trtcSwitchRole(role);
    }

    //开始摄像头预览
    private void trtcStartLocalPreview(boolean isFrontCamera, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The camera preview is deferred through the same permission request as audio.
            PermissionUtil.INSTANCE.requestPermissions(MyApplication.applicationContext.getString(R.string.permission_function_hint), ActivityPermissionRequest.INSTANCE.getROOM_AND_AV_CHAT(), (b) -> {
                RoomApiManager.trtcStartLocalPreview(isFrontCamera, view);
                return null;
            });
        } else {
            RoomApiManager.trtcStartLocalPreview(isFrontCamera, view);
        }
    }

    //停止摄像头预览
    private void trtcStopLocalPreview() {
        RoomApiManager.trtcStopLocalPreview();
    }

    //开始推流
    private void trtcStartPublishCDNStream(String CDNStreamUrl) {
        RoomApiManager.trtcStartPublishCDNStream(CDNStreamUrl);
    }

    //结束推流
    private void trtcStopPublishCDNStream() {
        RoomApiManager.trtcStopPublishCDNStream();
    }


    //开始显示远端视频画面
    private void trtcStartRemoteView(String uid, View view) {
        // Remote views are keyed by uid, so one user has at most one remote view here;
        // trtcStopRemoteView with that uid frees it.
        RoomApiManager.trtcStartRemoteView(uid, view);
    }

    //停止显示远端视频画面
    private void trtcStopRemoteView(String uid) {
        RoomApiManager.trtcStopRemoteView(uid);
    }


    //开始拉流
    private void trtcStartPlayCDNStream(String uid, String streamID, View view) {
        // CDN pulls pass the play prefix, play suffix and audio suffix loaded by roomIn along with
        // the uid and stream id.
        RoomApiManager.trtcStartPlayCDNStream(uid, streamID, live_play_prefix, live_play_suffix, live_audio_suffix, view);
    }

    //结束拉流
    private void trtcStopPlayCDNStream(String uid, String streamID) {
        RoomApiManager.trtcStopPlayCDNStream(uid, streamID, live_play_prefix, live_play_suffix, live_audio_suffix);
    }


    //解析userList，进行拉流
    public void trtcUpdateUserInfoList(TalkUserList talkUserList) {
        if (isPlayTypeQQ()) {
            return;
        }
        List<TalkUserList.SeatData> seatList = talkUserList.getSeat_list_data();
        // A null seat list returns before anything is sent, even when the master is online.
        if (seatList == null) {
            return;
        }
        List<MyTRTCUserInfo> userInfoList = new ArrayList<>();
        if (talkUserList.getMaster_online() == 1) {
            MyTRTCUserInfo userInfo = new MyTRTCUserInfo();
            userInfo.userId = getHostUid();
            userInfo.streamId = getHostStreamId();
            userInfoList.add(userInfo);
        }
        if (mTrtcIsPK) {
            MyTRTCUserInfo userInfo = new MyTRTCUserInfo();
            userInfo.userId = getPkHostUid();
            userInfo.streamId = getPkHostStreamId();
            userInfoList.add(userInfo);
        }
        for (TalkUserList.SeatData seatData : seatList) {
            // A uid of 0 marks an empty seat. A seat with an empty stream id is logged and left
            // out, so for example seats (0), (55,"s55") and (66,"") with the master online give
            // [host, 55].
            if (seatData.getUid() == 0) {
                continue;
            }
            if (TextUtils.isEmpty(seatData.getStream_id())) {
                String streamIdEmptyText = "trtcUpdateUserInfoList: uid: " + seatData.getUid() + " 流Id为空";
                LiveRoomStatusLogHelper.INSTANCE.writerLog(streamIdEmptyText, 1);
                showToast(streamIdEmptyText);

            } else {
                MyTRTCUserInfo userInfo = new MyTRTCUserInfo();
                userInfo.userId = String.valueOf(seatData.getUid());
                userInfo.streamId = seatData.getStream_id();
                userInfoList.add(userInfo);
            }
        }
        // The whole list is sent in one call; users missing from it are not removed by this class.
        RoomApiManager.trtcUpdateUserInfoList(userInfoList);

    }


    public void trtcMuteLocalVideo(boolean mute) {
        RoomApiManager.trtcMuteLocalVideo(mute);
    }

    public int trtcGetAudioAGCLevel() {
        return RoomApiManager.trtcGetAudioAGCLevel();
    }

    public void trtcEnableAGC(boolean enable) {
        RoomApiManager.trtcEnableAGC(enable);
    }

    /**
     * Overload that also passes an AGC level to RoomApiManager.
     */
    public void trtcEnableAGC(boolean enable, int autoLevel) {
        RoomApiManager.trtcEnableAGC(enable, autoLevel);
    }

    public void trtcEnableANS(boolean enable) {
        RoomApiManager.trtcEnableANS(enable);
    }

    public void showToast(String message) {

    }

    public boolean isShieldPkHostVideo() {
        return shieldPkHostVideo;
    }

    public void setShieldPkHostVideo(boolean shieldPkHostVideo) {
        this.shieldPkHostVideo = shieldPkHostVideo;
    }

    public boolean isShieldPkHostAudio() {
        return shieldPkHostAudio;
    }

    public void setShieldPkHostAudio(boolean shieldPkHostAudio) {
        this.shieldPkHostAudio = shieldPkHostAudio;
    }

    /**
     * Needs both PK host ids. Only the flag is flipped; no SDK call is made here.
     */
    public void switchShieldPKHostVideo() {
        String pkHostUid = getPkHostUid();
        String pkHostStreamId = getPkHostStreamId();
        if (TextUtils.isEmpty(pkHostUid) || TextUtils.isEmpty(pkHostStreamId)) {
            return;
        }
        setShieldPkHostVideo(!isShieldPkHostVideo());

    }

    /**
     * Flips the flag, then mutes or unmutes the PK host's audio to match it.
     */
    public void switchShieldPKHostAudio() {
        String pkHostStreamId = getPkHostStreamId();
        String pkHostUid = getPkHostUid();
        if (TextUtils.isEmpty(pkHostUid) || TextUtils.isEmpty(pkHostStreamId)) {
            return;
        }
        setShieldPkHostAudio(!isShieldPkHostAudio());
        if (isShieldPkHostAudio()) {
            muteRemoteAudioStream(pkHostUid, true);
        } else {
            muteRemoteAudioStream(pkHostUid, false);
        }

    }

    /**
     * Shields the host's audio when isHost is true and the host uid and stream id are set;
     * otherwise shields the given uid, but only when the API type is TRTC, as roomIn sets it.
     */
    public void switchShieldAudio(boolean isHost, String uid, boolean isShield) {
        if (isHost) {
            String hostStreamId = getHostStreamId();
            if (TextUtils.isEmpty(getHostUid()) || TextUtils.isEmpty(hostStreamId)) {
                return;
            } else {
                if (isShield) {
                    muteRemoteAudioStream(getHostUid(), true);
                } else {
                    muteRemoteAudioStream(getHostUid(), false);
                }
            }
        } else {
            if (RoomApiManager.getApiType() == RoomApiManager.ApiType.TRTC) {
                if (isShield) {
                    muteRemoteAudioStream(uid, true);
                } else {
                    muteRemoteAudioStream(uid, false);
                }
            }
        }
    }


    public void changeToVoiceAudience() {

    }
}
