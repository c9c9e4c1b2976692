/*
 * Plays a live room's video stream for a viewer, on top of the chat and mic-link features
 * inherited from RoomActivity. onCreate reads the room id and RoomStateInfo from the launching
 * intent, sets up the video view's player options and listeners, then calls startPullStream, which
 * shows the end screen, enters the room through mLiveHelper for the "qq" server, or joins the room
 * group. When enterRoomComplete runs for "rtmp" live rooms, it sets needPullStream and starts
 * playback from the play URL. Player errors and network loss retry through mHandler every 500 ms,
 * gated by mIsActivityPaused, which onResume and onPause maintain. Successful shares are reported
 * to a server with Volley.
 */
package com.pelvonor.chat.modules.live;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.modules.chatroom.model.RoomStateType;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.EndLiveEntity;
import com.pelvonor.chat.modules.social.activity.VerticalRoomActivity;
import com.pelvonor.chat.thridparty.openqq.QQLoginHelper;
import com.pelvonor.chat.thridparty.ShareHelper;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.thridparty.wx.WXShareListener;
import com.pelvonor.common.image.LoadImgListener;
import com.pelvonor.chat.refactor.util.Log;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Implements both share listener interfaces so one reportShareInfo path handles either kind of
 * share; onCreate registers this instance with both helpers.
 */
public class PullActivity extends RoomActivity implements QQLoginHelper.QQShareListener, WXShareListener {

    public static String TAG = PullActivity.class.getSimpleName();
    /**
     * Decodes and shows the pulled stream; it is hidden for "qq" rooms, which is why onClose and
     * doChangeToVoice stop it only when visible.
     */
    private PLVideoTextureView mVideoView;   //pull
    /**
     * What values mHandler handles: RECONNECTING retries playback in place, REPULL_STREAM
     * re-enters the room through doRepull.
     */
    private static final int MESSAGE_ID_RECONNECTING = 0x01;
    private static final int MESSAGE_ID_REPULL_STREAM = 0x02;
    /**
     * Starts true, so a reconnect message that arrives before the first onResume finishes the
     * activity instead of replaying; for "qq" rooms onResume and onPause return early, so it stays
     * true.
     */
    private boolean mIsActivityPaused = true;   //判断当前页面是否当前界面
    /**
     * Pending mic request recorded by preMicReConnect and consumed once in enterRoomComplete.
     */
    private boolean doMic = false;
    /**
     * Handed to the base class in onCreate before super.onCreate runs, so the base sees this list
     * during its own creation.
     */
    private static final String[] permissionManifest = {
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
    };

    /**
     * Each short overload passes null for the values it lacks and ends in the five-argument start.
     */
    public static void start(final Context context, long uid) {
        start(context, uid, null, null, null);
    }

    public static void start(final Context context, long uid, String room_type) {
        start(context, uid, null, null, room_type);
    }

    public static void start(final Context context, long uid, String password, final EnterRoomCallback callback) {
        start(context, uid, password, callback, null);
    }

    /**
     * Only shows a toast and returns; no room is entered from here.
     */
    public static void start(final Context context, final long uid, final String password, final EnterRoomCallback callback, final String room_type) {
        ToastUtils.getInstance().showToast(context, "此处暂未处理");
        return;
    }

    /**
     * Checks the room activity already open before entering another room. It refuses while the
     * user is hosting live, is in a voice chat, or is on mic in a different room, and it finishes
     * an idle PushActivity. It then enters through startEnterRoom and opens the matching room
     * activity on success.
     */
    private static void localStart(final Context context, final long uid, final String password, final EnterRoomCallback callback, final String room_type) {
        if (MyApplication.getInstance().getExistRoom()) {
            Activity activity = MyApplication.getInstance().getRoomActivityStance();
            if (activity != null) {
                if (activity instanceof PushActivity && ((PushActivity) activity).getRoomStateType() == RoomStateType.ROOM_LIVE) {
                    ToastUtils.getInstance().showToast(context, "您当前在直播中, 结束了再去跑骚吧！", 1).show();
                    return;
                } else if (activity instanceof VoiceRoomActivity && ((VoiceRoomActivity) activity).getRoomStateType() == RoomStateType.ROOM_VOICE) {
                    ToastUtils.getInstance().showToast(context, "您当前在语聊中, 结束了再去跑骚吧！", 1).show();
                    return;
                } else if (activity instanceof PushActivity && ((PushActivity) activity).getRoomStateType() != RoomStateType.ROOM_LIVE) {
                    // A PushActivity that is not live is closed so the viewer room can replace it.
                    activity.finish();
                }

                // Being on mic (ROOM_TALK) blocks only a switch to a different room; if getRoomID
                // equals uid, entry continues.
                if ((activity instanceof PullActivity || activity instanceof VerticalRoomActivity || activity instanceof VoiceRoomActivity) && ((RoomActivity) activity).getRoomStateType() == RoomStateType.ROOM_TALK && ((RoomActivity) activity).getRoomID() != uid) {
                    ToastUtils.getInstance().showToast(context, context.getResources().getString(R.string.room_warning_in_mic), 1).show();
                    return;
                }
            }
        }
        startEnterRoom(context, uid, password, room_type, new EnterRoomCallback() {
            @Override
            public void onEnterSuc(RoomStateInfo roomStateInfo) {
                Log.w(TAG, "room_in 成功");
                // The caller's callback runs first, even when roomStateInfo is null and no
                // activity is started.
                if (callback != null) {
                    callback.onEnterSuc(roomStateInfo);
                }

                if (roomStateInfo != null) {
                    Intent roomIntent = new Intent();
                    roomIntent.putExtra("ROOM_USER_ID", roomStateInfo.getId());
                    roomIntent.putExtra("ROOM_STATE", roomStateInfo);
                    // SINGLE_TOP lets a PullActivity already on top receive onNewIntent instead of
                    // a new instance being created; onNewIntent then closes the old room when the
                    // id differs.
                    roomIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    Activity activity = MyApplication.getInstance().getRoomActivityStance();
                    // Carries the current mic state, so the new activity's enterRoomComplete can
                    // restore the seat from ROOM_UP_MIC and ROOM_SEAT.
                    if (activity != null && activity instanceof RoomActivity && ((RoomActivity) activity).getRoomStateType() == RoomStateType.ROOM_TALK) {
                        roomIntent.putExtra("ROOM_UP_MIC", true);
                        roomIntent.putExtra("ROOM_SEAT", ((RoomActivity) activity).linkMicManager.getSeat());
                    }

                    String type = roomStateInfo.getRoom_type();

                    Log.w(TAG, "onEnterSuc: getRoom_type " + roomStateInfo.getRoom_type());
                    // "voice" in any case opens VoiceRoomActivity; any other type, null included,
                    // opens PullActivity.
                    if (type != null && type.equalsIgnoreCase("voice")) {
                        roomIntent.setClass(context, VoiceRoomActivity.class);
                        // Switching from video to voice: the current activity leaves its room
                        // first, and the new one starts 2000 ms after the exit succeeds; the
                        // return skips the immediate start below.
                        if (activity != null && activity instanceof PullActivity) {
                            Log.w(TAG, "onEnterSuc: 跳到语聊房间");
                            ((PullActivity) activity).doChangeToVoice(new VoiceRoomActivity.ExitCallBack() {
                                @Override
                                public void onExitSuccess() {
                                    // new Handler() binds to the looper of the thread that runs
                                    // onExitSuccess.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.w(TAG, "onEnterSuc: 跳到语聊房间 startActivity");
                                            context.startActivity(roomIntent);
                                        }
                                    }, 2000);
                                }

                                @Override
                                public void onExitFail() {

                                }
                            });
                            return;
                        }
                    } else {
                        roomIntent.setClass(context, PullActivity.class);
                        // Mirror of the voice case: a voice room exits first, then the video room
                        // starts after the same 2000 ms delay.
                        if (activity != null && activity instanceof VoiceRoomActivity) {
                            Log.w(TAG, "onEnterSuc: 跳到直播间");
                            ((VoiceRoomActivity) activity).doChangeToVideoPull(new VoiceRoomActivity.ExitCallBack() {
                                @Override
                                public void onExitSuccess() {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.w(TAG, "onEnterSuc: 跳到直播间 startActivity");
                                            context.startActivity(roomIntent);
                                        }
                                    }, 2000);
                                }

                                @Override
                                public void onExitFail() {

                                }
                            });
                            return;
                        }
                    }

                    // No room-kind switch is needed, so the activity starts at once.
                    context.startActivity(roomIntent);
                }
            }

            @Override
            public void onEnterError(JSONObject jsonObject) {
                Log.w(TAG, "room_in 失败");
                if (callback != null) {
                    callback.onEnterError(jsonObject);
                }

                try {
                    // getString throws when jsonObject is null or has no err_code; the catch below
                    // only prints the trace.
                    if (jsonObject.getString("err_code").equalsIgnoreCase("need_password")) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * set avformat options
     * 设置 AVOptions
     */
    private void setOptions(int codec) {
        // Builds a fresh option set on every call; onCreate passes 0 for software decoding, and
        // the error listener passes 0 again after a hardware decode failure.
        AVOptions options = new AVOptions();

        // the unit of timeout is ms
        options.setInteger("timeout", 10 * 1000);
        // Timeouts are in milliseconds, so 10 * 1000 means 10 seconds.
        options.setInteger("get-av-frame-timeout", 10 * 1000);

        // 128 * 1024 = 131072 bytes are probed before playback starts.
        options.setInteger("probesize", 128 * 1024);
        options.setInteger("live-streaming", 1);
        options.setInteger("delay-optimization", 1);
        // 1 -> hardware decode, 0 -> software decode
        options.setInteger("mediacodec", codec);
        // Playback begins by itself once preparation ends, so a start() call right after
        // setVideoPath is enough.
        options.setInteger("start-on-prepared", 1);

        mVideoView.setAVOptions(options);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These fields are set before super.onCreate so the base class already has the permission
        // list, room id and room state while it initializes.
        super.permissionManifest = permissionManifest;
        intent = getIntent();
        // Falls back to 0 when the extra is missing.
        room_id = getIntent().getLongExtra("ROOM_USER_ID", 0);
        room_state_info = (RoomStateInfo) getIntent().getSerializableExtra("ROOM_STATE");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_activity);
        linkMicManager = new LinkMicManager(this, room_id);
        linearLayout_loading = (LinearLayout) findViewById(R.id.list);
        imageView_loading = (ImageView) findViewById(R.id.imageView_mic);
        textView_loading = (TextView) findViewById(R.id.textView_my_award);
        // The cast needs the image's drawable to be an AnimationDrawable; any other drawable
        // throws ClassCastException here.
        animationDrawable_loading = (AnimationDrawable) imageView_loading.getDrawable();
        mVideoView = (PLVideoTextureView) findViewById(R.id.action0);
        // Set some listeners
        // 设置一些 listener
        setOptions(0);
        // Passing null shows no on-screen playback controls.
        mVideoView.setMediaController(null);
        mVideoView.setOnCompletionListener(mOnCompletionListener);
        mVideoView.setOnErrorListener(mOnErrorListener);
        mVideoView.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_PAVED_PARENT);
        mVideoView.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer plMediaPlayer, int preparedTime) {
                // The loading overlay is hidden once the player is prepared, that is, when the
                // first frames are ready.
                loadingfinish();
            }
        });

        mVideoView.setOnVideoSizeChangedListener(new PLMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height, int videoSar, int videoDen) {
                Log.i(TAG, "onVideoSizeChanged: width = " + width + ", height = " + height + ", sar = " + videoSar + ", den = " + videoDen);
                // Landscape frames are turned 270 degrees, e.g. 1280x720 gives 270; portrait or
                // square sizes such as 720x1280 keep 0.
                if (width > height) {
                    mVideoView.setDisplayOrientation(270);
                } else {
                    mVideoView.setDisplayOrientation(0);
                }
            }
        });
        qqLoginHelper.setQqShareListener(this);
        // This is a static field, so the most recently created PullActivity receives WeChat share
        // results.
        ShareHelper.wxShareListener = this;
        startPullStream();
        // Pushes the content below the status bar by its measured height.
        findViewById(R.id.contentPanel).setPadding(0, ScreenUtil.getStatusBarHeight(this), 0, 0);
    }

    public void initPullView() {
        Log.e(TAG, "initPullView");
        // Rooms on the "qq" server do not play through this view, so it is hidden for them.
        if (room_state_info.getRoom_server().equalsIgnoreCase("qq")) {
            mVideoView.setVisibility(View.GONE);
        } else {
            mVideoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only a true value is stored; false leaves an earlier request in place. The method always
     * returns false.
     */
    public boolean preMicReConnect(boolean bOpenMic) {
        Log.e(TAG, "preMicReConnect");
        if (bOpenMic) {
            doMic = bOpenMic;
        }
        return false;
    }

    /**
     * Re-enters the room with the numeric id as a string; this runs when mHandler receives
     * MESSAGE_ID_REPULL_STREAM.
     */
    private void doRepull() {
        mLiveHelper.startEnterRoom(
                false, room_id + "");
    }

    /**
     * After the base handling, this applies a pending mic request, restores a seat carried in the
     * intent, and starts or clears playback for "rtmp" rooms.
     */
    @Override
    public void enterRoomComplete(int id_status, boolean succ) {
        super.enterRoomComplete(id_status, succ);
        if (doMic) {
            linkMicManager.doUpMic(PreferenceManager.getInstance().getUserId());
            doMic = false;
        }

        // Reads the intent field, which onNewIntent replaces when the room id changes.
        if (intent.getBooleanExtra("ROOM_UP_MIC", false)) {
            // Falls back to seat 0 when no seat was passed.
            linkMicManager.setSeat(intent.getIntExtra("ROOM_SEAT", 0));
            getLiveHelper().upMemberVideo();
        }

        // Only the "rtmp" server drives mVideoView here; other servers leave the player untouched.
        if (room_state_info.getRoom_server().equalsIgnoreCase("rtmp")) {
            if (room_state_info.getRoom_type().equalsIgnoreCase("live")) {
                // Setting this lets the reconnect loop in mHandler replay the stream later.
                needPullStream = true;
                mVideoView.setVideoPath(room_state_info.getLive_play_url());
                mVideoView.start();
                if (roomFragment != null && roomFragment.isAdded())
                    roomFragment.removeFinish();
            } else {
                // Non-live rtmp rooms clear the path and stop, so no stale stream keeps playing.
                mVideoView.setVideoPath("");
                mVideoView.stopPlayback();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // Compares the stored intent with the new one: the same room id changes nothing, while a
        // different id resets the state and closes the current room. The intent field is replaced
        // only in that case.
        if (intent.getLongExtra("ROOM_USER_ID", 0) != newIntent.getLongExtra("ROOM_USER_ID", 0)) {
            setRoomStateType(RoomStateType.STATE_UNKNOWN);
            intent = newIntent;
            onClose();
        }
    }

    public void startPullStream() {
        Log.e(TAG, "startPullStream");

        initLoadingBG();
        initPullView();

        // "live_end" rooms still join the group but go straight to the end screen; "qq" rooms
        // enter through the helper; all other servers only join the room group.
        if (room_state_info.getRoom_type().equalsIgnoreCase("live_end")) {
            mLiveHelper.joinRoomGroup(room_id + "");
            showFinish(null, false);
        } else if (room_state_info.getRoom_server().equalsIgnoreCase("qq")) {
            mLiveHelper.startEnterRoom(false, "" + room_id);
        } else {
            mLiveHelper.joinRoomGroup(room_id + "");
        }
    }

    /**
     * Set by doChangeToVoice when this room is being left for a voice room.
     */
    boolean bChangeToVoice = false;

    /**
     * Bound to the main looper, so the video view calls below run on the UI thread whatever thread
     * sends the message.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_ID_REPULL_STREAM) {
                doRepull();
            } else if (msg.what == MESSAGE_ID_RECONNECTING) {
                // A paused screen is finished instead of replaying in the background.
                if (mIsActivityPaused) {
                    finish();
                    return;
                }

                // With no network, the retry is rescheduled for another 500 ms, so it keeps
                // looping until the network returns or the screen pauses.
                if (!OtherUtils.isNetworkAvailable(PullActivity.this)) {
                    sendReconnectMessage();
                    return;
                }

                // Once showFinish has cleared needPullStream, the loop ends here without
                // replaying.
                if (!needPullStream) {
                    return;
                }

                mVideoView.setVideoPath(room_state_info.getLive_play_url());
                mVideoView.start();
            }
        }
    };

    private PLMediaPlayer.OnCompletionListener mOnCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        // Completion only passes a tip to showToastTips, which returns at once when paused;
        // nothing is replayed.
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            Log.d(TAG, "Play Completed !");
            showToastTips("Play Completed !");
        }
    };

    private void showToastTips(final String tips) {
        if (mIsActivityPaused) {
            return;
        }
    }

    private PLMediaPlayer.OnErrorListener mOnErrorListener = new PLMediaPlayer.OnErrorListener() {
        // Transient failures (404, timeouts, disconnects, IO errors, prepare or read timeouts,
        // hardware decoding, unknown codes) schedule a reconnect. An invalid URL, a refused
        // connection, an empty playlist, an unauthorized error and code -1 do not.
        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
            boolean isNeedReconnect = false;
            Log.e(TAG, "Error happened, errorCode = " + errorCode);
            switch (errorCode) {
                case PLMediaPlayer.ERROR_CODE_INVALID_URI:
                    showToastTips("Invalid URL !");
                    break;
                case PLMediaPlayer.ERROR_CODE_404_NOT_FOUND:
                    showToastTips("404 resource not found !");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.ERROR_CODE_CONNECTION_REFUSED:
                    showToastTips("Connection refused !");
                    break;
                case PLMediaPlayer.ERROR_CODE_CONNECTION_TIMEOUT:
                    showToastTips("Connection timeout !");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.ERROR_CODE_EMPTY_PLAYLIST:
                    showToastTips("Empty playlist !");
                    break;
                case PLMediaPlayer.ERROR_CODE_STREAM_DISCONNECTED:
                    showToastTips("Stream disconnected !");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.ERROR_CODE_IO_ERROR:
                    showToastTips("Network IO Error !");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.MEDIA_ERROR_UNAUTHORIZED:
                    showToastTips("Unauthorized Error !");
                    break;
                case PLMediaPlayer.ERROR_CODE_PREPARE_TIMEOUT:
                    showToastTips("Prepare timeout !");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.ERROR_CODE_READ_FRAME_TIMEOUT:
                    showToastTips("Read frame timeout !");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.ERROR_CODE_HW_DECODE_FAILURE:
                    // fall back to software decode
                    setOptions(0);
                    isNeedReconnect = true;
                    break;
                // Case order does not matter in a switch; -1 still matches its own case below and
                // is ignored without a retry.
                default:
                    showToastTips("unknown error !");
                    isNeedReconnect = true;
                    break;
                case -1:
                    break;
            }
            if (isNeedReconnect) {
                sendReconnectMessage();
            }
            // Return true means the error has been handled
            // If return false, then `onCompletion` will be called
            return true;
        }
    };

    /**
     * Shows loading, repeats the server-specific entry that startPullStream uses, and removes any
     * pending end-live timer or finish overlay.
     */
    public void rePullStream() {
        Log.e(TAG, "rePullStream");
        showLoading();
        if (room_state_info.getRoom_server().equalsIgnoreCase("qq")) {
            mLiveHelper.startEnterRoom(false, "" + room_id);
        } else {
            mLiveHelper.joinRoomGroup(room_id + "");
        }
        if (getRoomFragment() != null && getRoomFragment().isAdded()) {
            getRoomFragment().clearDelayEndLive();
        }
        if (roomFragment != null && roomFragment.isAdded()) {
            roomFragment.removeFinish();
        }
    }

    private void initLoadingBG() {
        // The default cover appears first and is replaced only if the room cover loads.
        showLoading();
        showLoadingCover(getResources().getDrawable(R.drawable.moren));

        if (room_state_info != null && room_state_info.getRoom_cover() != null && !room_state_info.getRoom_cover().isEmpty()) {
            try {
                String cover = room_state_info.getRoom_cover();
                // The enter cover wins over the room cover, but only when a room cover exists:
                // room cover "a" with enter cover "b" loads "b", while an empty room cover loads
                // nothing.
                if (room_state_info.getRoom_enter_cover() != null && !room_state_info.getRoom_enter_cover().isEmpty()) {
                    cover = room_state_info.getRoom_enter_cover();
                }
                OtherUtils.loadImage(PullActivity.this,
                        OtherUtils.getFileUrl(cover), null, new LoadImgListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View v, Bitmap bitmap) {
                                // A null bitmap keeps the default cover.
                                if (bitmap != null) {
                                    showLoadingCover(new BitmapDrawable(bitmap));
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //前后台切换 播放流销毁 重连
    @Override
    protected void onResume() {
        super.onResume();

        // For "qq" rooms this returns before clearing mIsActivityPaused.
        if (room_state_info.getRoom_server().equalsIgnoreCase("qq")) return;

        mIsActivityPaused = false;

        // Live rooms replay when the player stopped while the activity was in the background.
        if (room_state_info.getRoom_type().equalsIgnoreCase("live")) {
            /** If the video is not played after resume, it is reconnected */
            if (!mVideoView.isPlaying()) {
                mVideoView.setVideoPath(room_state_info.getLive_play_url());
                mVideoView.start();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (room_state_info.getRoom_server().equalsIgnoreCase("qq")) return;
        // Marks the screen as paused, so a pending reconnect finishes the activity instead of
        // replaying.
        mIsActivityPaused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (room_state_info.getRoom_server().equalsIgnoreCase("qq")) return;
        // Releases the player; "qq" rooms return earlier because their view never played.
        mVideoView.stopPlayback();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void onBackPressed() {
        // Without roomFragment this is the default back behavior; otherwise the message fragment
        // and then the room fragment may consume the press, and only then is the room closed
        // through onClose rather than finished directly.
        if (roomFragment == null) {
            super.onBackPressed();
        } else {
            if (roomMessageFragment != null && roomMessageFragment.onBackPressed()) {
                return;
            }
            if (roomFragment != null && roomFragment.onBackPressed()) {
                return;
            }
            onClose();
        }
    }

    public void onClose() {
        // Playback is stopped only when the view is in use, then both the base class and
        // mLiveHelper run their room exit.
        if (mVideoView.getVisibility() == View.VISIBLE) {
            mVideoView.setVideoPath("");
            mVideoView.stopPlayback();
        }
        startExitRoom();
        mLiveHelper.startExitRoom(true);
    }

    /**
     * Stops playback like onClose but passes the callback to the exit, so localStart can open the
     * voice room after the exit succeeds.
     */
    public void doChangeToVoice(final VoiceRoomActivity.ExitCallBack callBack) {
        bChangeToVoice = true;
        if (mVideoView.getVisibility() == View.VISIBLE) {
            mVideoView.setVideoPath("");
            mVideoView.stopPlayback();
        }
        mLiveHelper.startExitRoom(true, callBack);
    }

    @Override
    public void showFinish(ArrayList<EndLiveEntity.LiveItem> data, boolean va) {
        // Leaves the room with false, clears needPullStream so reconnects stop, and shows the
        // finish view with the room's final data.
        super.showFinish(data, va);
        mLiveHelper.startExitRoom(false);
        needPullStream = false;
        hideLoading();
        setRoomBackground();

        if (room_state_info != null && roomFragment != null && roomFragment.isAdded()) {
            roomFragment.showfinish(room_state_info, data, va);
        }
    }

    @Override
    public void shareQQSuccess(String type) {
        reportShareInfo(type);
    }

    @Override
    public void shareWXSuccess() {
        reportShareInfo(ShareHelper.type);
    }

    private void reportShareInfo(String type) {
        // Sends the app version, channel, user token, room id and share type as query parameters;
        // with a null body, JsonObjectRequest issues a GET.
        String url = String.format("https://chat.app.example/room/shared?p=android&v=%d&c=%s&token=%s&id=%d&type=%s", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), room_id, type);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            MySingleton.showErrorCode(PullActivity.this, jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        MySingleton.showVolleyError(PullActivity.this, volleyError);
                    }
                });
        // Starts with a 5-second timeout and allows 3 retries; a backoff of 1.0 doubles the
        // timeout each retry, so 5, 10, 20, then 40 seconds.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonRequest);

    }

    @Override
    protected void closePullActivity() {
        super.closePullActivity();
        // After the base handling, the room is left through the same path as the back button.
        this.onClose();
    }

    private void sendReconnectMessage() {
        // Drops every pending message, REPULL included, so at most one reconnect is queued, and it
        // fires after 500 ms.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_ID_RECONNECTING), 500);
    }

    @Override
    public void onClickMic() {
        super.onClickMic();
        // After the base handling, asks for a mic seat in this room for the current user.
        linkMicManager.doRequestMic(room_id, PreferenceManager.getInstance().getUserId());
    }
}
