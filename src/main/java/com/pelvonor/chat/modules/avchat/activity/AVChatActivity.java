/*
 * Runs the full-screen phone-style screen for a one-to-one audio or video call, from ringing or
 * waiting through connecting to the live call. Most call state lives in the shared
 * AVChatController singleton, reached through getAvChatHelper() and getAvChatManager(); this
 * activity registers itself with the helper and reflects that state in its views. onCreate picks
 * the ringing, waiting or connecting layout and starts the manager's business logic. It then loads
 * the other party's profile and per-minute price over Volley and, for a callee, checks the price
 * against coins before accepting. Once the controller reports the call as set up, onCallEstablish
 * swaps in the in-call fragment, and finish, onPause and doDestroy release players, timers, locks
 * and the bound service.
 */
package com.pelvonor.chat.modules.avchat.activity;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.torvalia.roomlibrary.TRTCLivePlayer;
import com.torvalia.trtclibrary.TRTCLivePlayerListener;
import com.torvalia.wtbeautylibrary.WTBeautyApiManager;
import com.torvalia.wtbeautylibrary.widgets.ViewLive;
import com.brivivo.demo.wutasdk.WTBeautyController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.CheckUpdateVersionHelper;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.customview.OnekeyRechargeView;
import com.pelvonor.chat.customview.flowlayout.FlowLayout;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.im.repository.MessageRepository;
import com.pelvonor.chat.model.Tag;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.refactor.module.avchat.AVChatSoundPlayer;
import com.pelvonor.chat.modules.avchat.AvChatService;
import com.pelvonor.chat.modules.avchat.manager.AVChatController;
import com.pelvonor.chat.modules.avchat.manager.AVChatHelper;
import com.pelvonor.chat.modules.avchat.manager.AVChatManager;
import com.pelvonor.chat.modules.avchat.resembleliveroom.fragment.AVChatPrivateLetterFragment;
import com.pelvonor.chat.modules.avchat.resembleliveroom.fragment.AVChatResembleLiveRoomFragment;
import com.pelvonor.chat.modules.chatroom.fragment.BeautyDialogFragment;
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.MusicManager;
import com.pelvonor.chat.modules.firstrecharge.FirstRechargeHelper;
import com.pelvonor.chat.modules.room.floating.FloatingLayer;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.qcloud.timchat.ui.customview.FiveHeartDialog;
import com.tencent.rtmp.TXLiveConstants;

public class AVChatActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = AVChatActivity.class.getSimpleName();
    private SimpleDraweeView avatarView, speed_loading_bg;
    private TextView nicknameView, idView, favView, locationView, signView, coinsPerMinuteTV, avchat_invited_tv;
    private FlowLayout describeView;
    private FrameLayout video_layout;
    private LinearLayout ll_receive;
    /**
     * Set once onServiceConnected delivers the binder. mBound tracks whether unbindService still
     * has to run.
     */
    private AvChatService mService;

    private String avatar = "";
    /**
     * init keeps initViews to a single run. wtEnabled is read from MyApplication once, when the
     * activity is created. isStop is set in onStop and read in the next onResume.
     */
    private boolean init, wtEnabled = MyApplication.bytedEffectEnabled, isStop = false;
    /**
     * Holds the magisk_state value the server returns. getMagiskState only reads it when the local
     * user gender is 1.
     */
    public int magisk_state = 0;
    /**
     * Decides what the preview player does when its clip ends: before the call is set up it loops,
     * afterwards it stops.
     */
    private boolean isCallEstablish = false;
    private String nickname = "";

    private AVChatPrivateLetterFragment avChatPrivateLetterFragment;
    private AVChatResembleLiveRoomFragment avChatResembleLiveRoomFragment;

    private BeautyDialogFragment beautyDialogFragment;

    /**
     * Written as a side effect of getCoinsPerMinute and compared with the local user id in
     * updateFiveHeart, so showInfo must have finished at least once before the heart dialog can
     * appear.
     */
    private String custom_id;
    /**
     * Last relation score seen from showInfo. updateFiveHeart compares it with the new score to
     * find the first crossing of 5.
     */
    private int current_heart;
    private FiveHeartDialog fiveHeartDialog;
    private int mGitNumber;//送礼物个数

    private KeyguardManager.KeyguardLock mKeyguardLock;
    private PowerManager.WakeLock mWakeLock;

    /**
     * Main-thread handler shared by the accept delay and the coin-check retries. finish() clears
     * every callback on it.
     */
    Handler handler = new Handler();
    /**
     * Counts failed coin checks for the whole life of the activity. The fifth failure stops the
     * retries.
     */
    private int receiveErrCount = 0;

    private FirstRechargeHelper firstRechargeHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the call permission list is already in place while
        // the base class sets up.
        permissionManifest = AVChatController.permissionManifest;
        super.onCreate(savedInstanceState);
        forbiddenScreenCapture();
        setSwipeBackEnable(false);
        hideStatusBar();
        setContentView(R.layout.activity_av_chat);
        // Registers this activity with the shared helper before the views and the manager are set
        // up, so later manager callbacks can reach it.
        getAvChatHelper().setActivity(this);
        // The beauty SDK and its panel are wired up only when the application flag was on when
        // this activity was created.
        if (wtEnabled) {
            WTBeautyApiManager.start(this);
            initWTBeauty();
        }
        initViews();
        initViewLive();
        // A call that is neither accepted yet nor started from dating shows the pre-answer UI. The
        // host waits with the receive row hidden, and the callee hears the ring and sees the
        // answer buttons. Any other call goes straight to the connecting UI.
        if (!getAvChatHelper().isAccept() && !CreateInType.DATING.getValue().equals(getAvChatHelper().getCreated_from())) {
            //主播端
            if (getAvChatHelper().isHost()) {
                showInfo(true);
                setCancel(true);
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.CONNECTING);
                avchat_invited_tv.setText(getResources().getString(R.string.avchat_iswaiting_recieve));
            }
            //用户端被呼叫
            else {
                showInfo(false);
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
                avchat_invited_tv.setText(getAvChatHelper().isVideo() ? getResources().getString(R.string.avchat_invited_vedio_recieve) : getResources().getString(R.string.avchat_invited_audio_recieve));
            }
        }
        else {
            //主播端
            if (getAvChatHelper().isHost()) {
                showInfo(true);
                showConnection();
            }
            //用户端
            else {
                showInfo(false);
                showConnection();
            }
        }
        // Runs after the UI branch above, because on the accepted or dating path its callback
        // calls doReceive, which may accept the call right away.
        doBusiness();
        // Starts the caller's preview clip behind the ringing UI when one is set; showFilename
        // decides the cases.
        showFilename();
        // The keyguard lock and the wake lock are only created here. onResume uses them to disable
        // the keyguard and hold the wake lock, and doDestroy undoes both.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager != null) {
            mKeyguardLock = keyguardManager.newKeyguardLock("unLock");
        }
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            // Taken as a full wake lock that also wakes the screen on acquire, and
            // ON_AFTER_RELEASE keeps the screen lit briefly after release, so an incoming call can
            // light a sleeping device.
            mWakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "AVChatActivity:MyWakeLockTag");
        }

        // Runs in parallel with showInfo. Its result may turn the local camera off once the
        // response arrives.
        getMagiskState();

        // The private-letter fragment is only created here. toggleRoomMessageView adds it to the
        // screen the first time it runs.
        avChatPrivateLetterFragment = new AVChatPrivateLetterFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The live-room style fragment goes into R.id.container, which stays out of sight until
        // onCallEstablish makes the container visible.
        avChatResembleLiveRoomFragment = new AVChatResembleLiveRoomFragment();
        transaction.add(R.id.container, avChatResembleLiveRoomFragment, "AVChatResembleLiveRoomFragment");
        transaction.commit();

        // Observed with this activity as lifecycle owner, so updates stop with the activity. Only
        // messages that carry a relation score trigger updateFiveHeart.
        MessageRepository.Companion.getInstance().getMessageAction().observe(this, messageAction -> {
            if (messageAction == null) return;
            Integer relationScore = messageAction.getRelationScore();
            if (relationScore != null) {
                updateFiveHeart(relationScore);
            }
        });
    }

    /**
     * Starts the manager's call logic. The host always starts it plainly. A callee with a pending
     * non-dating call starts it only when created_from is empty. An accepted or dating callee
     * passes a callback that plays the dating tone and then runs the coin check that leads to
     * accepting.
     */
    public void doBusiness() {
        //主播端
        if (getAvChatHelper().isHost()) {
            getAvChatManager().doBusiness();
        }
        //用户端
        else {
            if (!getAvChatHelper().isAccept() && !CreateInType.DATING.getValue().equals(getAvChatHelper().getCreated_from())) {
                if ("".equals(getAvChatHelper().getCreated_from())) {
                    getAvChatManager().doBusiness();
                }
            } else {
                getAvChatManager().doBusiness((code, data) -> {
                    MusicManager.getInstance().startLocalMusic(MyApplication.applicationContext, "dating_call_in", R.raw.dating_call_in, 0);
                    doReceive();
                });
            }

        }
    }

    /**
     * Plays the preview only for a non-host with a non-empty filename, and not when the call is
     * both accepted and from dating. For example, an accepted dating call skips it, while an
     * unaccepted dating call still plays it.
     */
    private void showFilename() {
        String filename = getAvChatHelper().getShow_filename();
        if (!TextUtils.isEmpty(filename) && !getAvChatHelper().isHost() && (!getAvChatHelper().isAccept() || !TextUtils.equals(CreateInType.DATING.getValue(), getAvChatHelper().getCreated_from()))) { // 播放
            startPlay(this, video_layout, getAvChatHelper().getHostId(), OtherUtils.getFileDomainUrl(filename));
        }
    }

    //开始播放
    private void startPlay(Context context, FrameLayout video_layout, String stream, String playUrl) {
        // Returns quietly on a missing context, container, stream id or URL, so a call without a
        // preview file never reaches the player.
        if(context == null || video_layout == null || TextUtils.isEmpty(stream) || TextUtils.isEmpty(playUrl)){
            return;
        }
        TRTCLivePlayer.startPlay(context, video_layout, stream, playUrl, true, new TRTCLivePlayerListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                super.onPlayEvent(event, param);
                // Only two events are acted on. The first I-frame hides the blurred loading
                // background, and progress events drive the end-of-clip handling.
                switch (event) {
                    case TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME: // 收到首帧
                        avBgVisibility(View.GONE);
                        break;
                    case 2005: // 播放进度
                        int totalDuration = param.getInt("EVT_PLAY_DURATION");//获取视频总时长
                        int currentTime = param.getInt("EVT_PLAY_PROGRESS");//获取视频当前时长
                        // When progress equals the total duration the clip has ended. Before the
                        // call is set up it is rewound to 0 and resumed, so it loops; after that
                        // it is stopped.
                        if (currentTime == totalDuration) {
                            if (!isCallEstablish) {
                                TRTCLivePlayer.pause(stream);
                                TRTCLivePlayer.seek(stream, 0);
                                TRTCLivePlayer.resume(stream);
                            } else {
                                stopPlay(stream);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
                super.onNetStatus(status);
            }
        });
    }

    //停止播放
    public void stopPlay(String stream) {
        // Empty ids are skipped. finish() and onCallEstablish both call this with the host id used
        // as the stream key in startPlay.
        if(!TextUtils.isEmpty(stream)){
            TRTCLivePlayer.stopPlay(stream);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-done on every resume so the call screen shows over the lock screen and keeps the
        // screen awake while visible.
        if (mKeyguardLock != null) {
            mKeyguardLock.disableKeyguard();
        }

        if (mWakeLock != null && !mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }

        // The manager's onResume runs only when coming back from onStop, not on the first resume
        // after onCreate.
        if (isStop) {
            getAvChatManager().onResume();
        }
        isStop = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
    }

    /**
     * Both accessors go through the controller singleton on every call, so they always return the
     * controller's current helper and manager instead of a cached copy.
     */
    public AVChatHelper getAvChatHelper() {
        return AVChatController.getInstance().getAvChatHelper();
    }

    public AVChatManager getAvChatManager() {
        return AVChatController.getInstance().getAvChatManager();
    }

    /**
     * Both video views are fixed in place, the second is marked as the small view, and both are
     * handed to the manager, which draws the streams into them.
     */
    private void initViewLive() {
        ViewLive viewLive = findViewById(R.id.vl_big_view);
        viewLive.setCanMove(false);
        ViewLive viewLive2 = findViewById(R.id.vl_view);
        viewLive2.setCanMove(false);
        viewLive2.setBigView(false);
        getAvChatManager().initViews(this, viewLive, viewLive2);
    }

    private void initViews() {
        // Guarded by init so a second call cannot rebind listeners or rebuild the first-recharge
        // helper.
        if (init) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Sizes the top spacer to the status bar height so the content keeps clear of that
            // area while the status bar is hidden.
            View topLine = findViewById(com.pelvonor.chat.refactor.R.id.topLine);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) topLine.getLayoutParams();
            lp.height = ScreenUtil.getStatusBarHeight(this);
            topLine.setLayoutParams(lp);
        }
        avatarView = (SimpleDraweeView) findViewById(R.id.avatar);
        nicknameView = (TextView) findViewById(R.id.nickname);
        Typeface mFontOne = Typeface.createFromAsset(getAssets(), "DINCondensedBold.woff.ttf");
        nicknameView.setTypeface(mFontOne);
        idView = (TextView) findViewById(R.id.id);
        favView = (TextView) findViewById(R.id.fav);
        locationView = (TextView) findViewById(R.id.location);
        signView = (TextView) findViewById(R.id.sign);
        describeView = (FlowLayout) findViewById(R.id.describe);
        speed_loading_bg = (SimpleDraweeView) findViewById(R.id.speed_loading_bg);
        coinsPerMinuteTV = findViewById(R.id.avchat_video_coins_per_minute);
        avchat_invited_tv = findViewById(R.id.avchat_invited_tv);
        TextView refuse = (TextView) findViewById(R.id.refuse);
        TextView receive = (TextView) findViewById(R.id.receive);
        ll_receive = findViewById(R.id.ll_receive);

        // Accepting goes through NoDoubleClickListener with 1000 rather than this activity's
        // onClick, while refuse and fav use onClick.
        receive.setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                acceptCall();
            }
        });
        refuse.setOnClickListener(this);
        favView.setOnClickListener(this);

        ImageView firstRechargeGift = findViewById(R.id.firstRechargeGift);
        ImageView firstRechargeGiftClose = findViewById(R.id.firstRechargeGiftClose);

        // The first-recharge gift views are only set up when the local user gender is 1. Otherwise
        // both views are hidden and firstRechargeHelper stays null, which doDestroy checks.
        if (PreferenceManager.getInstance().getUserGender() == 1) {
            firstRechargeHelper = new FirstRechargeHelper();
            firstRechargeHelper.setView(AVChatActivity.this, firstRechargeGift, firstRechargeGiftClose);
            firstRechargeHelper.initData();
        } else {
            firstRechargeGift.setVisibility(View.GONE);
            firstRechargeGiftClose.setVisibility(View.GONE);
        }
        this.video_layout = findViewById(R.id.video_layout);
        init = true;
    }

    /**
     * Fetches the local user's magisk_state. When it is 1 for a local user with gender 1, the
     * camera switch icon changes, and if the manager is publishing, the local video is masked, the
     * camera, preview and video stream are stopped, and local video is muted.
     */
    private void getMagiskState() {
        String url = ApiUtils.getApiUserInfo("magisk_state");
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                response -> {
                    try {
                        // showErrorCode returning true means the response was treated as an error
                        // and nothing below runs.
                        if (!MySingleton.showErrorCode(AVChatActivity.this, response)) {
                            if (PreferenceManager.getInstance().getUserGender() == 1) {
                                magisk_state = response.optInt("magisk_state");
                                boolean isRechargeShow = magisk_state == 1;
                                if (isRechargeShow) {
                                    AVChatController avChatController = AVChatController.getInstance();
                                    AVChatManager avChatManager = avChatController.getAvChatManager();
                                    AVChatResembleLiveRoomFragment avChatResembleLiveRoomFragment = this.avChatResembleLiveRoomFragment;
                                    if (avChatResembleLiveRoomFragment != null) {
                                        View turnOnTheCameraView = avChatResembleLiveRoomFragment.getVideoSwitchView();
                                        if (turnOnTheCameraView != null)
                                            turnOnTheCameraView.setBackgroundResource(R.drawable.ic_sp_gbdf);
                                    }
                                    // The stop steps run only while publishing, in this order:
                                    // mask first, then stop the video, camera and preview on both
                                    // the manager and the TRTC side.
                                    if (avChatManager.isPublish) {
                                        avChatManager.updatePublishViewMask(true); //显示遮罩
                                        avChatManager.disableVideo();//停止推视频流
                                        avChatManager.enableCamera(false);
                                        avChatManager.stopPreview();
                                        avChatManager.trtcStopLocalPreview();
                                        avChatManager.trtcMuteLocalVideo(true);
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                },
                error -> {
                });
        request.setTag(TAG);
        // Volley retry policy: 5000 ms initial timeout, up to 3 retries after the first try,
        // backoff multiplier 1. Every request in this class uses the same settings.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    public void avBgVisibility(int visibility) {
        // The loading background only matters for video calls. Audio calls and calls before
        // initViews has run leave it as it is.
        if (!getAvChatHelper().isVideo() || null == speed_loading_bg) return;
        speed_loading_bg.setVisibility(visibility);
    }

    /**
     * true hides the receive row, which also makes the refuse button act as cancel in onClick.
     */
    public void setCancel(boolean isCancel) {
        ll_receive.setVisibility(isCancel ? View.GONE : View.VISIBLE);
    }

    /**
     * 获取信息
     */
    public void showInfo(boolean isCall) {
        // Always asks about the other party: the host looks up the identifier, and anyone else
        // looks up the host id.
        String url = ApiUtils.getApiUserInfo("avatar|nickname|uid|is_fav|distance_text|city|sign|tag_list|video_chat_price|video_chat_money|voice_chat_price|voice_chat_money|gender|relation_score&uid=" +
                (getAvChatHelper().isHost() ? getAvChatHelper().getIdentifier() : getAvChatHelper().getHostId())
        );
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                response -> {
                    try {
                        long coins;
                        long female_coins;
                        // Both the paying price and the earning amount are read for the current
                        // call type. A missing key throws JSONException, and the catch below then
                        // skips the whole update.
                        if (getAvChatHelper().isVideo()) {
                            coins = response.getLong("video_chat_price");
                            female_coins = response.getLong("video_chat_money");
                        } else {
                            coins = response.getLong("voice_chat_price");
                            female_coins = response.getLong("voice_chat_money");
                        }
                        // The parsed user is stored in the user field, which onClick and fav rely
                        // on. The service is bound only on the first response that brings a
                        // non-empty nickname.
                        user = JSON.parseObject(response.toString(), User.class);
                        if (TextUtils.isEmpty(nickname)) {
                            nickname = user.getNickname();
                            bindService();
                        }
                        final int gender = user.getGender();
                        getAvChatHelper().setMan(gender == 1);
                        // Hides the loading background when the other party's gender is not 1 and
                        // playback has already succeeded.
                        if (!getAvChatHelper().isMan() && getAvChatManager().isPlaySucc()) {
                            avBgVisibility(View.GONE);
                        }
                        current_heart = user.getRelation_score();


                        Spanned coinsPerMinute;
                        // Integer.parseInt throws NumberFormatException on a non-numeric id, which
                        // ends this handler in the catch. An id of -1 gives empty price text.
                        int user_id = Integer.parseInt(getAvChatHelper().isHost() ? getAvChatHelper().getIdentifier() : getAvChatHelper().getHostId());
                        if (user_id == -1) {
                            coinsPerMinute = Html.fromHtml("");
                        } else {
                            coinsPerMinute = getCoinsPerMinute(coins, female_coins, isCall, gender);
                        }
                        // When the local user and the other party both have gender 1, the
                        // activity's price line is blanked, but the fragment below still gets the
                        // computed text.
                        if (PreferenceManager.getInstance().getUserGender() == 1 && gender == 1) {
                            coinsPerMinuteTV.setText("");
                        } else {
                            coinsPerMinuteTV.setText(coinsPerMinute);
                        }

                        // Passed to the fragment on every refresh, so the in-call screen shows the
                        // same price text as the pre-answer screen.
                        avChatResembleLiveRoomFragment.setPerMinuteCallingText(coinsPerMinute);

                        if (!TextUtils.equals(avatar, user.getAvatar())) {
                            avatar = user.getAvatar();
                        }
                        OtherUtils.showUrlBlur(OtherUtils.getFileUrl(avatar), 5, 10, speed_loading_bg);
                        nicknameView.setText(user.getNickname());
                        idView.setText(TextUtils.concat(getResources().getString(R.string.id_label), String.valueOf(user.getUid())));
                        favView.setVisibility(user.getIs_fav() == 0 ? View.VISIBLE : View.GONE);
                        avatarView.setImageURI(OtherUtils.getFileUrl(avatar));
                        String location = "距离:" + user.getDistance_text() + " 城市:" + user.getCity();
                        locationView.setText(location);
                        signView.setText(user.getSign());
                        // Tags are rebuilt from scratch on each refresh, so repeated showInfo
                        // calls from updateFiveHeart don't duplicate them. Each tag gets a random
                        // background resource.
                        describeView.removeAllViews();
                        if (user.getTag_list() != null) {
                            for (Tag mTag : user.getTag_list()) {
                                TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.fragment_speed_dating_describe, describeView, false);
                                textView.setText(mTag.getName());
                                textView.setBackgroundResource(ImageRes.getRandomColor());
                                describeView.addView(textView);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                },
                error -> {
                });
        request.setTag(TAG);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Picks the spend text or the earn text and sets custom_id as a side effect. isCall comes from
     * the isHost value the callers pass. For example, isCall false, local gender 2 and
     * female_coins 30 gives the earn text with 30 highlighted, and custom_id becomes the host id.
     * With isCall true, local gender 1 and coins 60, the spend text shows 60, and custom_id is
     * again the host id.
     */
    private Spanned getCoinsPerMinute(long coins, long female_coins, boolean isCall, int gender) {
        Spanned coinsPerMinute;
        if (isCall) {
            if (PreferenceManager.getInstance().getUserGender() == 1) {
                coinsPerMinute = Html.fromHtml(setText("消耗", coins + "", "金币/分钟"));
                custom_id = getAvChatHelper().getHostId();
            } else {
                if (gender == 1) {
                    coinsPerMinute = Html.fromHtml(setText("增加", female_coins + "", "积分/分钟"));
                    custom_id = getAvChatHelper().getIdentifier();
                } else {
                    coinsPerMinute = Html.fromHtml(setText("消耗", coins + "", "金币/分钟"));
                    custom_id = getAvChatHelper().getHostId();
                }
            }
        } else {
            if (PreferenceManager.getInstance().getUserGender() == 2) {
                coinsPerMinute = Html.fromHtml(setText("增加", female_coins + "", "积分/分钟"));
                custom_id = getAvChatHelper().getHostId();
            } else {
                if (gender == 1) {
                    coinsPerMinute = Html.fromHtml(setText("增加", female_coins + "", "积分/分钟"));
                    custom_id = getAvChatHelper().getHostId();
                } else {
                    coinsPerMinute = Html.fromHtml(setText("消耗", coins + "", "金币/分钟"));
                    custom_id = getAvChatHelper().getIdentifier();
                }
            }
        }
        return coinsPerMinute;
    }

    /**
     * Wraps the three parts in font tags for Html.fromHtml. The outer words are white and the
     * amount in the middle is yellow, so ("消耗", "60", "金币/分钟") shows 60 in yellow.
     */
    private String setText(String gain, String coins, String consumption) {
        return "<font color='#ffffff'>" + gain + "</font>" + "<font color='#fbda30'>" + coins + "</font>" + "<font color='#ffffff'>" + consumption + "</font>";
    }

    /**
     * A single instance is kept so that the retry in hasCoin reposts the same runnable and
     * finish() can remove it.
     */
    Runnable runnable = () -> hasCoin();

    /**
     * When another room is open it is closed first, either its floating window or its activity.
     * The business logic, connecting UI and coin check then run 200 ms later on handler. From any
     * other screen the connecting UI and coin check run at once.
     */
    private void acceptCall() {
        //先检测房间内是否在视频/语音/私密房间
        if (RoomController.getInstance().isInRoom()) {
            //视频/语音/私密房间
            if (RoomController.getInstance().isNeedFloat()) {
                //先logout然后关闭直播间
                RoomController.getInstance().logoutBeforeRoom();
                RoomController.getInstance().setClose(true);
                FloatingLayer.getInstance(MyApplication.applicationContext).close();
                RoomController.getInstance().setNeedFloat(false);
            } else {
                RoomController.getInstance().getBaseRoomHelper().onClose();
                Activity activity = RoomController.getInstance().getBaseRoomHelper().getActivity();
                if (activity != null) {
                    activity.finish();
                }
                RoomController.getInstance().getBaseRoomHelper().setActivity(null);
            }
            // Posted on the shared handler, so if finish() runs within the 200 ms the pending
            // block is removed and never starts the call.
            handler.postDelayed(() -> {
                getAvChatManager().doBusiness();
                showConnection();
                doReceive();
            }, 200);
        } else {
            //其他界面
            showConnection();
            doReceive();
        }
    }

    /**
     * 显示正在接通ui
     */
    private void showConnection() {
        // Stops the ring or waiting tone and swaps the answer layout for the connecting layout.
        // The live-room container only appears in onCallEstablish.
        AVChatSoundPlayer.instance().stop();
        findViewById(R.id.layout_accept).setVisibility(View.GONE);
        findViewById(R.id.connecting).setVisibility(View.VISIBLE);
    }

    /**
     * 判断带来用户的金币
     */
    private void doReceive() {
        // Only the non-host side checks coins before accepting. A host never reaches receive()
        // through this path.
        if (!getAvChatHelper().isHost())
            handler.post(runnable);
    }

    /**
     * Decides whether the callee may accept. Price and coins come from one response for the uid
     * chosen as in showInfo, so they are compared together.
     */
    private void hasCoin() {
        String url = ApiUtils.getApiUserInfo("video_chat_price|voice_chat_price|coins|gender&uid=" +
                (getAvChatHelper().isHost() ? getAvChatHelper().getIdentifier() : getAvChatHelper().getHostId())
        );
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                response -> {
                    try {
                        long price = getAvChatHelper().isVideo() ? response.getLong("video_chat_price") : response.getLong("voice_chat_price");
                        User user = JSON.parseObject(response.toString(), User.class);
                        long coins = user.getCoins();
                        // Local gender 2 accepts without a coin check, and so does a local gender
                        // 1 facing a party of gender 1. Every other case compares coins with
                        // price.
                        if (PreferenceManager.getInstance().getUserGender() == 2) {
                            receive();
                        } else {
                            if (PreferenceManager.getInstance().getUserGender() == 1 && user.getGender() == 1) {
                                receive();
                            } else {
                                // For example, price 60 and coins 60 accepts, while coins 50 opens
                                // the one-key recharge view. Both its confirm and its dismiss send
                                // a refusal with NO_COIN, so the call ends either way.
                                if (coins >= price) {
                                    receive();
                                } else {
                                    OnekeyRechargeView.getInstance().
                                            setYesClickListener(v -> AVChatController.getInstance().chatRefuse(getAvChatHelper().getChatType(), getAvChatHelper().isHost() ? getAvChatHelper().getIdentifier() : getAvChatHelper().getHostId(), AVChatController.RefuseAction.NO_COIN.getValue()))
                                            .setDismissClickListener(v -> AVChatController.getInstance().chatRefuse(getAvChatHelper().getChatType(), getAvChatHelper().isHost() ? getAvChatHelper().getIdentifier() : getAvChatHelper().getHostId(), AVChatController.RefuseAction.NO_COIN.getValue())
                                            ).show(AVChatActivity.this, CreateInType.AVCHAT.getValue());
                                }
                            }
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                },
                error -> {
                    // Failures 1 to 4 retry after 1000 ms. The fifth shows a network toast and
                    // stops, leaving the call unanswered.
                    if (++receiveErrCount >= 5) {
                        ToastUtils.getInstance().showToast(getApplicationContext(), "网络连接异常，请检查您的网络");
                    } else {
                        handler.postDelayed(runnable, 1000);
                    }
                });
        request.setTag(TAG);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Accepts with the host id as the peer, which matches doReceive only running on the non-host
     * side.
     */
    private void receive() {
        AVChatController.getInstance().acceptCall(getAvChatHelper().getChatType(), getAvChatHelper().getHostId());
    }

    /**
     * Called once the call is set up. The flag turns the preview loop into a stop, and mic and
     * speaker are enabled before the in-call container replaces the answer and connecting layouts.
     */
    public void onCallEstablish() {
        isCallEstablish = true;
        AVChatSoundPlayer.instance().stop();

        getAvChatManager().enableSpeaker(true);
        getAvChatManager().enableMic(true);
        findViewById(R.id.layout_accept).setVisibility(View.GONE);
        findViewById(R.id.connecting).setVisibility(View.GONE);
        findViewById(R.id.container).setVisibility(View.VISIBLE);

        if (avChatResembleLiveRoomFragment != null) {
            avChatResembleLiveRoomFragment.startChronometer();
        }

        // The callee's preview clip is stopped here because the live stream takes its place.
        if (!getAvChatHelper().isHost()) {
            stopPlay(getAvChatHelper().getHostId());
            avBgVisibility(View.GONE);
        }
    }

    /**
     * Links the controller and the beauty dialog in both directions and stores the controller on
     * the shared helper, where the manager side can reach it.
     */
    public void initWTBeauty() {
        WTBeautyController controller = new WTBeautyController();
        beautyDialogFragment = new BeautyDialogFragment();
        beautyDialogFragment.setBeautyCallback(controller);
        controller.set(beautyDialogFragment);
        AVChatController.getInstance().getAvChatHelper().setWTBeautyController(controller);
    }

    /**
     * 显示美颜
     */
    public void showBeautyPanel() {
        if (MyApplication.bytedEffectEnabled) {
            // isAdded guards against showing the same dialog instance twice. Without the beauty
            // flag, a version check runs instead.
            if (beautyDialogFragment != null && !beautyDialogFragment.isAdded()) {
                beautyDialogFragment.show(getSupportFragmentManager(), "BeautyDialogFragment"); // 显示
            }
        } else {
            CheckUpdateVersionHelper.checkBeautyVersion(this);
        }
    }

    private void updateFiveHeart(int relation_score) {
        // Fires only on the crossing into 5: current 4 and new 5 shows the dialog, current 5 and
        // new 6 does not. custom_id must also match the local user id, compared as text ignoring
        // case.
        if (current_heart < 5 && relation_score >= 5) {
            if (null != custom_id && custom_id.equalsIgnoreCase("" + PreferenceManager.getInstance().getUserId())) {
                if (fiveHeartDialog == null) {
                    fiveHeartDialog = new FiveHeartDialog(this);
                }
                String other_id = getAvChatHelper().isHost() ? getAvChatHelper().getIdentifier() : getAvChatHelper().getHostId();
                fiveHeartDialog.showFiveHeartDialog(other_id);
            }
        }
        // Always refreshes the profile, which also updates current_heart, so the next message
        // compares against the new score.
        showInfo(getAvChatHelper().isHost());
    }

    /**
     * 获取赠送礼物个数
     */
    public int getmGitNumber() {
        return mGitNumber;
    }

    /**
     * 设置赠送礼物个数
     */
    public void setmGitNumber(int mGitNumber) {
        this.mGitNumber = mGitNumber;
    }

    /**
     * 获取私聊Fragment对象
     */
    public AVChatPrivateLetterFragment getAvChatPrivateLetterFragment() {
        return avChatPrivateLetterFragment;
    }

    public void toggleRoomMessageView() {
        if (null == avChatPrivateLetterFragment) return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Each toggle first puts the same fragment instance into the message container, then shows
        // or hides it depending on whether it is visible now. commitAllowingStateLoss lets this
        // run after state has been saved.
        transaction.replace(R.id.room_message_fragment_container, avChatPrivateLetterFragment);

        if (avChatPrivateLetterFragment.isVisible()) {
            transaction.hide(avChatPrivateLetterFragment).commitAllowingStateLoss();
        } else {
            transaction.show(avChatPrivateLetterFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Returns true only when it actually hid a visible panel, so a caller can tell whether the
     * action was used up.
     */
    public boolean hideRoomMessageView() {
        if (null == avChatPrivateLetterFragment) return false;
        if (avChatPrivateLetterFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().hide(avChatPrivateLetterFragment).commitAllowingStateLoss();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fav:
                // Ignored until showInfo has loaded a user with a non-zero uid, because fav()
                // builds its request from user.
                if (null == user || user.getUid() == 0) return;
                fav();
                break;
            case R.id.refuse:
                // A visible receive row means an incoming call, so the button refuses. A hidden
                // row, as set by setCancel(true) for the waiting host, means the button cancels
                // the outgoing call.
                if (ll_receive.getVisibility() == View.VISIBLE) {
                    AVChatController.getInstance().chatRefuse(getAvChatHelper().getChatType(), getAvChatHelper().isHost() ? getAvChatHelper().getIdentifier() : getAvChatHelper().getHostId(), AVChatController.RefuseAction.DEFAULT.getValue());
                } else {
                    AVChatController.getInstance().chatCancel(getAvChatHelper().getChatType(), getAvChatHelper().isHost() ? getAvChatHelper().getIdentifier() : getAvChatHelper().getHostId());
                }
                break;
        }
    }

    /**
     * 添加关注
     */
    public void fav() {
        // The followed uid and the dating created_in marker go in as query parameters. This
        // request has no TAG set.
        String requestBody = "&fuid=" + user.getUid();
        String url = ApiUtils.getApiUserFavCreate(requestBody + "&created_in=" + CreateInType.DATING.getValue());
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                response -> {
                    try {
                        // Only a status of "ok" counts as success and hides the follow button.
                        // Otherwise any err_msg is shown as a toast.
                        if (response.has("status") && response.getString("status").equals("ok")) {
                            ToastUtils.getInstance().showToast(this, "关注成功");
                            favView.setVisibility(View.GONE);
                        } else {
                            String errMsg = response.optString("err_msg");
                            if (!TextUtils.isEmpty(errMsg)) {
                                ToastUtils.getInstance().showToast(this, errMsg);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                },
                error -> {
                }
        );
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Both this and the two visibility setters below hand off to the live-room fragment and do
     * nothing when it is null.
     */
    public void showNoCoinNotice(String formaturl) {
        if (null != avChatResembleLiveRoomFragment)
            avChatResembleLiveRoomFragment.showNoCoinNotice(formaturl);
    }

    /**
     * 设置开启摄像图标布局隐藏显示
     *
     * @param visibility 隐藏显示
     */
    public void setTurnOnTheCameraVisibility(int visibility) {
        if (null != avChatResembleLiveRoomFragment) {
            avChatResembleLiveRoomFragment.setTurnOnTheCameraVisibility(visibility);
        }
    }

    /**
     * 设置去开启改成开启显示
     *
     * @param visibility 隐藏显示
     */
    public void setUnShieldVisibility(int visibility) {
        if (null != avChatResembleLiveRoomFragment)
            avChatResembleLiveRoomFragment.setUnShieldVisibility(visibility);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the user leaves only through the refuse or cancel button or
        // when finish() is called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//屏蔽返回键
            Log.w(TAG, "onKeyDown: ");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Cleanup runs before super.finish: stop the preview, the controller timer and any tone,
        // and drop every pending handler post, including the accept delay and coin-check retries.
        stopPlay(getAvChatHelper().getHostId());
        AVChatController.getInstance().stopTimer();
        AVChatSoundPlayer.instance().stop();
        handler.removeCallbacksAndMessages(null);
        // Tells local listeners the call screen closed, passing on the "from" extra of the
        // launching intent, which may be null.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("onAVChatFinish").putExtra("from", getIntent().getStringExtra("from")));
        super.finish();
        // Dating calls close without a transition animation.
        if (CreateInType.DATING.getValue().equals(getAvChatHelper().getCreated_from()))
            overridePendingTransition(0, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases resources as soon as a finishing activity pauses, not waiting for onDestroy.
        if (isFinishing()) doDestroy();
    }

    /**
     * Unbinds the service, disposes of the first-recharge helper, releases the wake lock if held
     * and restores the keyguard.
     */
    private void doDestroy() {
        unbindService();
        if (firstRechargeHelper != null) {
            firstRechargeHelper.onDestroy();
        }

        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }

        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
        }
    }

    @Override
    protected void onDestroy() {
        // Restores the keyguard again as a last step, also covering a destroy that did not pass
        // through a finishing onPause.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
        }
        super.onDestroy();
    }

    /**
     * Keeps the service instance once bound and clears mBound when the service process is lost.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // We've bound to LocalService, cast the IBinder and get LocalService instance
            AvChatService.LocalBinder binder = (AvChatService.LocalBinder) service;
            mService = binder.getService();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBound = false;
        }
    };

    private boolean mBound = false;

    /**
     * Binds with BIND_AUTO_CREATE, which creates the service if needed and passes the other
     * party's nickname when known.
     */
    private void bindService() {
        //启动服务
        Intent intent = new Intent(this, AvChatService.class);
        if (!TextUtils.isEmpty(nickname)) {
            intent.putExtra("nickname", nickname);
        }
        //绑定服务
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
        // Set as soon as binding is requested, not when it connects, so doDestroy unbinds even if
        // the connection never arrived.
        mBound = true;
    }

    private void unbindService() {
        // Guarded by mBound and wrapped in a catch, because unbinding a connection that is not
        // registered throws IllegalArgumentException.
        try {
            if (mBound) {
                unbindService(connection);
                mBound = false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
