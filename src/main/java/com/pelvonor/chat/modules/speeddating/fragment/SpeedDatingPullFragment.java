/*
 * Runs a swipeable speed-dating screen that shows one host at a time as a pulled video stream and
 * lets the user call that host, start a random call, enter the host's live room, follow the host
 * or toggle mask mode. setViewBgAnimation is the central reload: it resets state, shows the
 * loading cover and calls joinDating, whose response either fills the no-host screen or goes
 * through onJoinDatingBean into setJoinDatingView or setJoinDatingViewLive. Those start playback
 * through linkVideo and a one-second timer on MyHandler; the first-frame callback and the minimum
 * and maximum wait timers meet in setVideoView, which hides the loading cover and starts the
 * countdown. A countdown that ends while shown, a heartbeat answer of "room/join-dating", or an
 * END_DATING message from SpeedDatingMsgHelper leads to setGirlRobbed and another reload. The
 * flags mIsLoadingAnimation and isDating gate reloads, and the heartbeat loop, timers and topic
 * subscription are torn down on stop.
 */
package com.pelvonor.chat.modules.speeddating.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.customview.CircleTextProgressbar;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.customview.flowlayout.FlowLayout;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Tag;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.avchat.manager.AVChatController;
import com.pelvonor.chat.modules.chatroom.module.MsgTypeEnum;
import com.pelvonor.chat.modules.firstrecharge.FirstRechargeHelper;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingMsgHelper;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingPullHelper;
import com.pelvonor.chat.modules.speeddating.activity.SpeedDatingActivity;
import com.pelvonor.chat.modules.speeddating.model.JoinDating;
import com.pelvonor.chat.modules.speeddating.widgets.SpeedDatingHistoryViewedListDialog;
import com.pelvonor.chat.thridparty.LMQ.MqttReceiver;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.common.image.LoadImgListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 相亲
 * 拉流模式
 */

public class SpeedDatingPullFragment extends BaseFragment implements Observer {
    /**
     * Message codes handled by MyHandler: the repeating heartbeat, hiding the robbed banner, and
     * the two connection-wait timers.
     */
    private static final int WHAT_HEARTBEAT = 101;
    private static final int WHAT_HIDE_ROBBED = 103;
    private static final int WHAT_ARRIVE_CONNECTION_WAITING_MIN_TIME = 104;
    private static final int WHAT_ARRIVE_CONNECTION_WAITING_MAX_TIME = 105;
    /**
     * The loading cover stays up for at least CONNECTION_TIME_MIN ms after a host is shown; if no
     * frame has come by then, the view waits CONNECTION_TIME_MAX more ms before loading another
     * host, about 5000 ms after setJoinDatingView in all.
     */
    private static final long CONNECTION_TIME_MIN = 1000;
    private static final long CONNECTION_TIME_MAX = 4000;

    /**
     * Inflated once and reused; later onCreateView calls detach it from its old parent and return
     * it again.
     */
    private View mRootView;
    private Context mContext;
    /**
     * Set in onAttach and read by fixSeat to size the seat images.
     */
    private int screenWidth;//屏幕宽度
    /**
     * Distance of one full slide; the two covers sit this far above and below the root view.
     */
    public int screenHeight;//屏幕高度
    private Typeface typeface;
    private Activity mActivity;
    private SpeedDatingPullHelper speedDatingPullHelper;
    private NoDoubleClickListener noDoubleClickListener;
    /**
     * Runs the heartbeat loop, the robbed-banner hide and the connection-wait timers; it holds the
     * fragment only weakly.
     */
    private final Handler mHandler = new MyHandler(this);
    /**
     * Id of the current host from JoinDating.getId(); null or empty means there is no host to
     * call, refuse or enter.
     */
    private String mIdentify = null;
    /**
     * Room id sent with each heartbeat; set to 0 while a new host loads and when a call, live room
     * or exit begins.
     */
    private int mRoomId = 0;
    private JoinDating mJoinDating;
    /**
     * While true, joinDating sends nothing and drops any join response; set in onStop and after a
     * call starts, cleared by onStart, the call-finished broadcast and a failed call.
     */
    private boolean isDating = false;
    /**
     * Set while a join request is pending so setViewBgAnimation does not run twice; each response
     * path clears it, and callers that must force a reload clear it first.
     */
    private boolean mIsLoadingAnimation;
    /**
     * Set when the player reports its first frame before the minimum wait is over.
     */
    private boolean mRenderingStart;
    /**
     * Set once the minimum wait is over, so a later first frame can show the video at once.
     */
    private boolean mIsConnectionTime;

    private SimpleDraweeView mTopCover;//相亲房上背景图
    private SimpleDraweeView mBottomCover;//相亲房下背景图
    private FrameLayout mSlideLayout;//上下滑布局
    private RelativeLayout rootView;//主布局
    private View layout_man;//相亲房详情布局
    private FrameLayout mVideoLayout;//视频播放布局
    private FrameLayout mVideo;//视屏区
    private RelativeLayout mLoadingLayout;//加载动画窗口
    private SimpleDraweeView mLoadingCover;//加载动画主播封面
    private SimpleDraweeView mLoadingAnima;//加载动画
    private View mHeadInfo;//主播基本信息
    private View ll_user_info;//主播详细信息布局
    private View ll_robbed_small;//被抢小图
    private FlowLayout mFlowLayout;//主播标签容器
    private View mRobbedLayout;//主播被抢布局
    private View rl_no_data;//没人相亲时布局
    private TextView tv_no_data_title;//主播不在线或没有规定中的主播时提示文字
    private TextView tv_intro;//主播不在线或没有规定中的主播时提示文字

    private View clickEnterLiveTipsLayout;//点击进入直播间提示布局

    private TextView mCity;//地址
    private TextView mAge;//年龄
    private TextView mDetailHeight;//身高
    private TextView mJob;//工作
    private TextView mSign;//签名

    private TextView mCitySmall;//地址
    private TextView mAgeSmall;//年龄
    private TextView mSignSmall;//签名

    private TextView tv_name;//主播名字
    private TextView tv_fav;//关注
    private TextView tv_id;//id
    private SimpleDraweeView sd_avatar;//主播头像
    private TextView chatGradeScoreView;//主播分数
    private ImageView iv_mask;//假面舞会开关
    private LinearLayout mCountDownLayout;//倒计时布局
    private CircleTextProgressbar tv_count_down;//倒计时
    /**
     * MQTT topics for the current host; replaced on each new host after the old ones are
     * unsubscribed.
     */
    private ArrayList<String> dating_server_topic;
    /**
     * Countdown length in seconds, read from preferences when the video is shown.
     */
    private int mCountDownTime;//倒计时时间
    /**
     * True only while a countdown runs, so the robbed banner shows at most once per host.
     */
    private boolean mCanShowGirlRobbed;//能不能显示已被抢
    private View btn_rand;//随机视频通话
    private SimpleDraweeView btn_next;//下一位主播
    private ImageView btn_enter_live;//进入直播间
    private TextView tv_next;//下一位主播
    private TextView tv_enter_live;//男进入直播间
    private View btn_see_again;//再看一下主播按钮
    private ImageView btn_refresh;//换一批主播按钮
    private View rl_girl1;
    private View rl_girl2;
    private ImageView img_girl1;
    private ImageView img_girl2;
    private TextView nickname_girl1;
    private TextView nickname_girl2;
    private TextView onLineCount_girl1;
    private TextView onLineCount_girl2;
    private Animation animation;
    /**
     * Lets sendHeartBeat skip the request after removeHeartBeat, even if a heartbeat message was
     * already queued.
     */
    private boolean needHeartBeat = false;

    /**
     * Blocks a second call while one is being set up; cleared on failure and in onResume.
     */
    private boolean isVideoChat = false;
    private BroadcastReceiver avChatFinishReceiver;
    private FirstRechargeHelper firstRechargeHelper;

    /**
     * Host uid to open directly; onStart reads it once and clears it.
     */
    private String fromIndex = null;//主播主页跳转

    /**
     * Takes effect only if called before the next onStart, which is where the value is read.
     */
    public void setFromIndex(String from_index) {
        fromIndex = from_index;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // The font from assets is used by the id label and the online counts that initView sets
        // up, which runs after this.
        this.typeface = Typeface.createFromAsset(context.getAssets(), "DINCondensedBold.woff.ttf");
        screenWidth = OtherUtils.getScreenWidth(mContext);
    }

    @Override
    public void onAttach(Activity activity) {
        // The activity reference is used for the broadcast receiver, request errors and the
        // SpeedDatingActivity checks before a call or follow.
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs only the first time, so the observer and click listeners are registered
        // once per fragment instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_speed_dating_pull, container, false);
            mRootView.setOnTouchListener(onTouchListener);
            initView();
        }
        // A view can have only one parent, so the cached view is removed from its previous
        // container before being returned.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        // A new receiver is made each time the view is created and unregistered in onDestroyView,
        // which keeps registrations paired.
        avChatFinishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String from = intent.getStringExtra("from");
                // Only calls made from this dating screen reload a host here; other
                // "onAVChatFinish" broadcasts are ignored.
                if (CreateInType.DATING.getValue().equals(from)) {
                    // Both flags must be cleared: setViewBgAnimation returns early on the first,
                    // and joinDating does nothing while the second is set by the successful call.
                    mIsLoadingAnimation = false;
                    isDating = false;
                    setViewBgAnimation();
                }
            }
        };
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(avChatFinishReceiver, new IntentFilter("onAVChatFinish"));

        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the receiver that the matching onCreateView registered.
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(avChatFinishReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from a call screen makes calls possible again; a live host is reloaded, for
        // example after the user comes back from its room.
        isVideoChat = false;
        if (mJoinDating != null && TextUtils.equals(mJoinDating.getShow_type(), "live")) {
            setViewBgAnimation();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop leaves isDating true and may leave the loading flag set, so both are cleared here
        // before a new host can load.
        initListData();
        isDating = false;
        mIsLoadingAnimation = false;
        if (!TextUtils.isEmpty(fromIndex)) {
            // The field is cleared before the request, so a later onStart loads a random host
            // again.
            String to_id = fromIndex;
            fromIndex = null;
            getDataFromIndex(to_id);
        } else {
            setViewBgAnimation();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops every source of work for the current host: topics, playback, heartbeat, wait
        // timers and the banner; isDating makes any join response still in flight get dropped.
        unSubscribe();
        if (speedDatingPullHelper != null) {
            speedDatingPullHelper.stopPlay(mIdentify);
        }
        isDating = true;
        removeHeartBeat();
        removeMsgConnectionWaiting();
        removeRobbedMessage();
        showLayout(false, false);
        // Clearing every message also drops the heartbeat that MyHandler would otherwise
        // reschedule.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the observer that initView added, so messages stop reaching this fragment.
        SpeedDatingMsgHelper.getInstance().deleteObserver(this);
        unSubscribe();
        if (speedDatingPullHelper != null) {
            speedDatingPullHelper.stopPlay(mIdentify);
        }
        removeRobbedMessage();
        if (firstRechargeHelper != null) {
            firstRechargeHelper.onDestroy();
        }
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // update() receives the custom messages that SpeedDatingMsgHelper sends, and checks them
        // for END_DATING.
        SpeedDatingMsgHelper.getInstance().addObserver(this);
        mTopCover = mRootView.findViewById(R.id.iv_room_slide_top_cover);
        mBottomCover = mRootView.findViewById(R.id.iv_room_slide_bottom_cover);
        //获取屏幕高度
        mSlideLayout = mRootView.findViewById(R.id.iv_room_slide_layout);
        // On each layout change the covers are placed one full height above and below, ready for
        // the next drag.
        mSlideLayout.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            //记录屏幕高度
            screenHeight = bottom;
            mTopCover.setTranslationY(-bottom);
            mBottomCover.setTranslationY(screenHeight);
        });
        // The first posted task measures the height, using the screen height when the layout still
        // reports 0; the second is queued behind it, so it places the covers with that value.
        mSlideLayout.post(() -> screenHeight = mSlideLayout.getMeasuredHeight() == 0 ? OtherUtils.getScreenHeight(mActivity) : mSlideLayout.getMeasuredHeight());
        mSlideLayout.post(() -> {
            mTopCover.setTranslationY(-screenHeight);
            mBottomCover.setTranslationY(screenHeight);
        });
        //主布局
        rootView = mRootView.findViewById(R.id.rootView);
        //主播基本信息布局
        mHeadInfo = mRootView.findViewById(R.id.speed_dating_head_info);
        //主播标签容器
        mFlowLayout = mRootView.findViewById(R.id.speed_dating_describe);
        //被抢布局
        mRobbedLayout = mRootView.findViewById(R.id.ll_robbed);
        ll_robbed_small = mRootView.findViewById(R.id.ll_robbed_small);
        //没人相亲时布局
        rl_no_data = mRootView.findViewById(R.id.rl_no_data);
        //沉浸主题兼容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View topLine = mRootView.findViewById(com.pelvonor.chat.refactor.R.id.topLine);
            ConstraintLayout.LayoutParams topLineParams = (ConstraintLayout.LayoutParams) topLine.getLayoutParams();
            topLineParams.topMargin = ScreenUtil.getStatusBarHeight(mContext);
            topLine.setLayoutParams(topLineParams);
            RelativeLayout.LayoutParams robLayoutParams = (RelativeLayout.LayoutParams) mRobbedLayout.getLayoutParams();
            robLayoutParams.topMargin = ScreenUtil.getStatusBarHeight(mContext) + OtherUtils.dpToPx(68);
            mRobbedLayout.setLayoutParams(robLayoutParams);
            RelativeLayout.LayoutParams noDataLayoutParams = (RelativeLayout.LayoutParams) rl_no_data.getLayoutParams();
            noDataLayoutParams.topMargin = ScreenUtil.getStatusBarHeight(mContext);
            rl_no_data.setLayoutParams(noDataLayoutParams);
        }
        //普通点击事件
        initNoDoubleClickListener();
        //视频播放布局
        mVideoLayout = mRootView.findViewById(R.id.speed_dating_fl);
        //视屏区
        mVideo = mRootView.findViewById(R.id.speed_dating_vedio);
        //加载动画窗口
        mLoadingLayout = mRootView.findViewById(R.id.speed_dating_loading_ll);
        //加载动画封面
        mLoadingCover = mRootView.findViewById(R.id.speed_dating_loading_cover);
        //加载动画
        mLoadingAnima = mRootView.findViewById(R.id.speed_dating_loading);

        //主播详细信息布局
        ll_user_info = mRootView.findViewById(R.id.ll_user_info);
        //地址
        mCity = mRootView.findViewById(R.id.speed_dating_city);
        //年龄
        mAge = mRootView.findViewById(R.id.speed_dating_age);
        //身高
        mDetailHeight = mRootView.findViewById(R.id.speed_dating_detail_height);
        //工作
        mJob = mRootView.findViewById(R.id.speed_dating_job);
        //签名
        mSign = mRootView.findViewById(R.id.speed_dating_sign);

        clickEnterLiveTipsLayout = mRootView.findViewById(R.id.clickEnterLiveTipsLayout);
        SimpleDraweeView animationView = mRootView.findViewById(R.id.animationView);
        // Fresco loads an animated drawable through a "res" URI whose path is the resource id, and
        // plays it on its own.
        Uri uri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(R.drawable.zb_1_1s_webp_maker))
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .setOldController(animationView.getController())
                .build();
        animationView.setController(controller);

        //地址小图
        mCitySmall = mRootView.findViewById(R.id.speed_dating_city_small);
        //年龄小图
        mAgeSmall = mRootView.findViewById(R.id.speed_dating_age_small);
        //签名小图
        mSignSmall = mRootView.findViewById(R.id.speed_dating_sign_small);

        layout_man = mRootView.findViewById(R.id.layout_man);
        //主播名字
        tv_name = mRootView.findViewById(R.id.speed_dating_name);
        //关注
        tv_fav = mRootView.findViewById(R.id.speed_dating_fav);
        //id
        tv_id = mRootView.findViewById(R.id.speed_dating_id);
        tv_id.setTypeface(typeface);
        //主播头像
        sd_avatar = mRootView.findViewById(R.id.speed_dating_avator);
        //评分指数
        chatGradeScoreView = mRootView.findViewById(R.id.speed_dating_chat_grade_score);

        tv_count_down = mRootView.findViewById(R.id.tv_count_down);
        //倒计时布局
        mCountDownLayout = mRootView.findViewById(R.id.ll_count_down);

        btn_refresh = mRootView.findViewById(R.id.btn_refresh);
        //随机视频通话
        btn_rand = mRootView.findViewById(R.id.btn_rand);
        //下一位
        btn_next = mRootView.findViewById(R.id.btn_next);
        Uri nextUri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(R.drawable.doudong))
                .build();
        AbstractDraweeController nextController = Fresco.newDraweeControllerBuilder()
                .setUri(nextUri)
                .setAutoPlayAnimations(true)
                .setOldController(btn_next.getController())
                .build();
        btn_next.setController(nextController);
        tv_next = mRootView.findViewById(R.id.tv_next);
        // The next button has its own 2000 ms debounce and calls the current host.
        btn_next.setOnClickListener(new NoDoubleClickListener(2000) {
            @Override
            public void onNoDoubleClick(View v) {
                startAnim(btn_next);
                videoChat();
            }
        });
        //进入直播间
        btn_enter_live = mRootView.findViewById(R.id.btn_enter_live);
        tv_enter_live = mRootView.findViewById(R.id.tv_enter_live);
        btn_enter_live.setOnClickListener(new NoDoubleClickListener(2000) {
            @Override
            public void onNoDoubleClick(View v) {
                startAnim(btn_enter_live);
                enterLive();
            }
        });


        //再看一次
        btn_see_again = mRootView.findViewById(R.id.btn_see_again);

        rl_girl1 = mRootView.findViewById(R.id.rl_girl1);
        rl_girl2 = mRootView.findViewById(R.id.rl_girl2);

        img_girl1 = mRootView.findViewById(R.id.img_girl1);
        img_girl2 = mRootView.findViewById(R.id.img_girl2);

        nickname_girl1 = mRootView.findViewById(R.id.nickname_girl1);
        nickname_girl2 = mRootView.findViewById(R.id.nickname_girl2);

        onLineCount_girl1 = mRootView.findViewById(R.id.onLineCount_girl1);
        onLineCount_girl1.setTypeface(typeface);
        onLineCount_girl2 = mRootView.findViewById(R.id.onLineCount_girl2);
        onLineCount_girl2.setTypeface(typeface);

        tv_no_data_title = mRootView.findViewById(R.id.tv_no_data_title);
        tv_intro = mRootView.findViewById(R.id.tv_intro);

        mRootView.findViewById(R.id.speed_dating_close).setOnClickListener(noDoubleClickListener);
        mRootView.findViewById(R.id.speed_dating_nodate_close).setOnClickListener(noDoubleClickListener);
        btn_refresh.setOnClickListener(noDoubleClickListener);
        // Starts a random call: the server picks the host, then videoChatRand places the call.
        btn_rand.setOnClickListener(new NoDoubleClickListener(2000) {
            @Override
            public void onNoDoubleClick(View v) {
                startAnim(btn_rand);
                joinDatingRand();
            }
        });
        btn_see_again.setOnClickListener(noDoubleClickListener);
        tv_fav.setOnClickListener(noDoubleClickListener);
        sd_avatar.setOnClickListener(noDoubleClickListener);
        // One player helper serves every host; each new stream stops the previous one first
        // through stopPlay.
        speedDatingPullHelper = new SpeedDatingPullHelper();
        ImageView firstRechargeGift = mRootView.findViewById(R.id.firstRechargeGift);
        ImageView firstRechargeGiftClose = mRootView.findViewById(R.id.firstRechargeGiftClose);
        // The first-recharge helper is only made when the stored gender is 1; otherwise its two
        // views are hidden and the field stays null, which onDestroy checks.
        if (PreferenceManager.getInstance().getUserGender() == 1) {
            firstRechargeHelper = new FirstRechargeHelper();
            firstRechargeHelper.setView(mActivity, firstRechargeGift, firstRechargeGiftClose);
            firstRechargeHelper.initData();
        } else {
            firstRechargeGift.setVisibility(View.GONE);
            firstRechargeGiftClose.setVisibility(View.GONE);
        }
        iv_left_seat = mRootView.findViewById(R.id.iv_left_seat);
        iv_right_seat = mRootView.findViewById(R.id.iv_right_seat);
        iv_right_seat.setOnClickListener(noDoubleClickListener);
        // The right seat shares the click listener but is set not clickable here.
        iv_right_seat.setClickable(false);
        // fixSeat needs screenWidth, which onAttach has set by now.
        fixSeat();
        historyViewedLayout = mRootView.findViewById(R.id.historyLayout);
        historyViewedLayout.setOnClickListener(v -> showHistoryViewedList());
        historyAvatar = mRootView.findViewById(R.id.historyAvatar);

        //假面舞会开关
        iv_mask = mRootView.findViewById(R.id.iv_mask);
        iv_mask.setOnClickListener(v -> switchMask());
        // Reads the current mask state at startup so the toggle shows the matching icon.
        getDataFromServer();
    }

    private ImageView iv_left_seat;
    private ImageView iv_right_seat;

    /**
     * Fetches "magisk_state"; 1 shows the exit icon and anything else the enter icon. Errors are
     * ignored, and the request allows a 5000 ms timeout with 3 retries.
     */
    private void getDataFromServer() {
        String api = ApiUtils.getApiUserInfo("magisk_state");
        JsonObjectRequest jsonRequest = new JsonObjectRequest(api, null, response -> {
            try {
                magisk_state = response.optInt("magisk_state");
                iv_mask.setImageResource(magisk_state == 1 ? R.drawable.jmwh_tuichu : R.drawable.jmwh_enter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
        });
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonRequest);
    }

    /**
     * Asks for the opposite of the stored state, for example state 1 sends open_magisk=0. The
     * "magisk_change" value in the reply becomes the new state and picks the toast and icon; a
     * server error code stops before any change.
     */
    private void switchMask() {
        int magisk = magisk_state == 1 ? 0 : 1;
        String api = ApiUtils.getApiUserInfo("magisk_change&open_magisk=" + magisk);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(api, null, response -> {
            try {
                if (MySingleton.showErrorCode(getActivity(), response)) {
                    return;
                }
                magisk_state = response.optInt("magisk_change");
                boolean isOpen = magisk_state == 1;
                ToastUtils.getInstance().showToast(getActivity(), isOpen ? "加入假面舞会(通话时关闭摄像头)" : "退出假面舞会(通话时开启摄像头)");
                iv_mask.setImageResource(isOpen ? R.drawable.jmwh_tuichu : R.drawable.jmwh_enter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
        });
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonRequest);
    }

    private int magisk_state;

    /**
     * The dialog gets a copy of the history without the current host; picking an entry places a
     * direct call to that uid through videoChatRand.
     */
    private void showHistoryViewedList() {
        SpeedDatingHistoryViewedListDialog dialog = new SpeedDatingHistoryViewedListDialog(getActivity());
        dialog.setOnCallListener(uid -> videoChatRand(uid));
        LinkedList<JoinDating> list = new LinkedList<>(historyList);
        list.remove(mJoinDating);
        dialog.setDatas(list);
        dialog.show();
    }

    private View historyViewedLayout;
    private SimpleDraweeView historyAvatar;
    private LinkedList<JoinDating> historyList = new LinkedList<>();

    /**
     * Keeps the most recently shown dating hosts first, with no repeats (remove uses JoinDating
     * equality) and at most 20 entries; adding a 21st drops the oldest. Visibility and avatar are
     * set from the list before the new entry goes in, so on the first call the list is empty and
     * the panel is hidden.
     */
    private void addHistoryList(JoinDating joinDating) {
        historyViewedLayout.setVisibility(historyList.isEmpty() ? View.GONE : View.VISIBLE);
        JoinDating first = historyList.peekFirst();
        if (first != null) {
            historyAvatar.setImageURI(OtherUtils.getFileUrl(first.getAvatar()));
        }
        historyList.remove(joinDating);
        historyList.offerFirst(joinDating);
        if (historyList.size() > 20) {
            historyList.pollLast();
        }
    }

    private void fixSeat() {
        // Each seat takes half the screen width less 9 dp, with height 1.754386 times the width;
        // if the screen is 1080 px and dpToPx(9) gives 27, a seat is 513 px wide and about 900 px
        // tall.
        int itemWidth = screenWidth / 2 - OtherUtils.dpToPx(9);
        int itemHeight = (int) (itemWidth * 1.754386f);
        ConstraintLayout.LayoutParams left = (ConstraintLayout.LayoutParams) iv_left_seat.getLayoutParams();
        left.width = itemWidth;
        left.height = itemHeight;
        iv_left_seat.setLayoutParams(left);
        ConstraintLayout.LayoutParams right = (ConstraintLayout.LayoutParams) iv_right_seat.getLayoutParams();
        right.width = itemWidth;
        right.height = itemHeight;
        iv_right_seat.setLayoutParams(right);
    }

    /**
     * 恢复初始显示状态
     */
    private void initListData() {
        showLayout(true, false);
    }

    /**
     * Loads one given host by uid instead of a random one, with the same loading cover. A server
     * error code enables and shows the robbed banner, which also loads another host; a parse or
     * network failure loads a random host. The request is not retried.
     */
    private void getDataFromIndex(String uid) {
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.VISIBLE);
        }
        mLoadingCover.setImageResource(R.drawable.speed_dating_default);
        Uri uri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(R.drawable.speed_dating_loading))
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .setOldController(mLoadingAnima.getController())
                .build();
        if (mLoadingAnima != null) {
            mLoadingAnima.setController(controller);
        }

        String api = ApiUtils.getApiRoomJoinDatingFromIndex("&to_uid=" + uid);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(api, null, response -> {
            try {
                // Cleared before any branch, so a reload started from here is not blocked by the
                // guard in setViewBgAnimation.
                mIsLoadingAnimation = false;
                if (!MySingleton.showErrorCode(mContext, response)) {
                    JoinDating joinDating = JSON.parseObject(response.toString(), JoinDating.class);
                    onJoinDatingBean(joinDating);
                } else {
                    mCanShowGirlRobbed = true;
                    setGirlRobbed();
                }
            } catch (Exception e) {
                e.printStackTrace();
                mIsLoadingAnimation = false;
                setViewBgAnimation();
            }
        }, error -> {
            MySingleton.showVolleyError(mActivity, error);
            mIsLoadingAnimation = false;
            setViewBgAnimation();
        });
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1f));
        MySingleton.getInstance().addToRequestQueue(jsonRequest);
    }

    /**
     * 设置加载动画背景
     */
    private void setViewBgAnimation() {
        if (mIsLoadingAnimation) {
            return;
        }
        mIsLoadingAnimation = true;

        mIsConnectionTime = false;
        mRenderingStart = false;

        if (mCountDownLayout != null) {
            mCountDownLayout.setVisibility(View.GONE);
        }
        mCanShowGirlRobbed = false;

        if (speedDatingPullHelper != null) {
            speedDatingPullHelper.stopPlay(mIdentify);
        }

        // Stopping the host heartbeat also restarts the app-wide heartbeat if it is not running.
        removeHeartBeat();

        showLayout(true, false);

        if (mHeadInfo != null) {
            mHeadInfo.setVisibility(View.GONE);
        }
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.VISIBLE);
        }
        mLoadingCover.setImageResource(R.drawable.speed_dating_default);
        Uri uri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(R.drawable.speed_dating_loading))
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .setOldController(mLoadingAnima.getController())
                .build();
        if (mLoadingAnima != null) {
            mLoadingAnima.setController(controller);
        }

        //请求下一位主播
        joinDating();
    }

    /**
     * If the first frame came earlier, the video is shown now; otherwise the view waits up to
     * CONNECTION_TIME_MAX more. Example: a frame at 600 ms is shown at 1000 ms; a frame at 2500 ms
     * is shown at once and cancels the max timer; no frame by 5000 ms loads another host.
     */
    private void arriveConnectionWaitingMinTime() {
        mIsConnectionTime = true;

        if (mRenderingStart) {
            mRenderingStart = false;
            setVideoView(mJoinDating);
        } else {
            mHandler.sendEmptyMessageDelayed(WHAT_ARRIVE_CONNECTION_WAITING_MAX_TIME, CONNECTION_TIME_MAX);
        }
    }

    /**
     * A stream that never showed a frame in time is dropped for a new host.
     */
    private void arriveConnectionWaitingMaxTime() {
        setViewBgAnimation();
    }

    /**
     * 加入相亲
     */
    private void joinDating() {
        if (isDating) {
            return;
        }
        removeMsgConnectionWaiting();
        mRoomId = 0;
        mIdentify = null;
        String api = ApiUtils.getApiRoomJoinDating();
        JsonObjectRequest jsonRequest = new JsonObjectRequest(api, null, response -> {
            try {
                mIsLoadingAnimation = false;
                if (isDating) {
                    return;
                }
                if (!MySingleton.showErrorCode(mContext, response)) {
                    if (response.has("action") && "room/no-dating".equalsIgnoreCase(response.getString("action"))) {
                        User user = JSON.parseObject(response.toString(), User.class);
                        ArrayList<User> userList = user.getLive_list();
                        String msg = response.has("msg") ? response.getString("msg") : "";
                        String intro = response.has("intro") ? response.getString("intro") : "";
                        onNoJoinDatingBean(msg, intro, userList);
                    } else {
                        JoinDating joinDating = JSON.parseObject(response.toString(), JoinDating.class);
                        onJoinDatingBean(joinDating);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                mIsLoadingAnimation = false;
                setViewBgAnimation();
            }
        }, error -> {
            MySingleton.showVolleyError(mActivity, error);
            mIsLoadingAnimation = false;
            setViewBgAnimation();
        });
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1f));
        MySingleton.getInstance().addToRequestQueue(jsonRequest);
    }

    /**
     * While true, setGirlRobbed does nothing, since the no-host screen has no host to lose.
     */
    private boolean isNoJoinDatingBean;

    /**
     * For show type "dating" the next button shows the price when the preference is "1" (a price
     * of 30 gives "30金币/分钟") and the host goes into the history; other types use the live layout.
     * Then the room and id are stored, old topics are dropped before the new ones are subscribed,
     * and the host heartbeat starts.
     */
    private void onJoinDatingBean(JoinDating joinDating) {
        isNoJoinDatingBean = false;
        if (joinDating == null) {
            return;
        }
        showLayout(true, false);

        if (TextUtils.equals(joinDating.getShow_type(), "dating")) {
            //主播
            if (tv_next != null) {
                if (PreferenceManager.getInstance().getShowDatingPrice().equals("1")) {
                    String price = joinDating.getVideo_chat_price() + "金币/分钟";
                    tv_next.setText(price);
                } else {
                    tv_next.setText("视频速配");
                }
            }
            setJoinDatingView(joinDating);
            addHistoryList(joinDating);
        } else {
            setJoinDatingViewLive(joinDating);
        }
        mRoomId = joinDating.getHome_id();
        mIdentify = joinDating.getId();

        // Stored here and read back by initCountDown once the video is shown.
        PreferenceManager.getInstance().setDatingNextTime(joinDating.getDating_next_time());
        unSubscribe();
        setDating_server_topic(joinDating.getDating_server_topic());
        subscribe();
        initHeartBeat();
    }

    /**
     * Ends any countdown, uses the default label when the message is empty, and shows the no-host
     * layout with at most two live rooms from the list; further entries are ignored.
     */
    private void onNoJoinDatingBean(String msg, String intro, List<User> userList) {
        isNoJoinDatingBean = true;
        countDownEnd();
        if (msg != null && tv_no_data_title != null) {
            tv_no_data_title.setText(msg.isEmpty() ? getString(R.string.no_dating_label) : msg);
        }
        if (intro != null && tv_intro != null) {
            tv_intro.setText(intro);
        }
        showLayout(false, true);
        if (btn_see_again != null) {
            btn_see_again.setVisibility(View.VISIBLE);
        }

        if (rl_girl1 != null) {
            rl_girl1.setVisibility(View.GONE);
        }
        if (rl_girl2 != null) {
            rl_girl2.setVisibility(View.GONE);
        }

        // With no live rooms both cards stay hidden.
        if (userList == null || userList.isEmpty()) {
            return;
        }

        nickname_girl1.setText(userList.get(0).getNickname());
        onLineCount_girl1.setText(String.valueOf(userList.get(0).getOnline_count()));
        OtherUtils.displayImage(mContext, userList.get(0).getRoom_cover(), img_girl1, R.drawable.image_default);
        if (rl_girl1 != null) {
            // Each card opens that user's voice room after passing its covers to RoomController.
            rl_girl1.setOnClickListener(v -> {
                RoomController.getInstance().setRoom_cover(userList.get(0).getRoom_cover());
                RoomController.getInstance().setRoom_enter_cover(userList.get(0).getRoom_enter_cover());
                RoomController.getInstance().startVoiceRoom(mContext, String.valueOf(userList.get(0).getUid()));
            });

            rl_girl1.setVisibility(View.VISIBLE);
        }
        if (userList.size() > 1) {
            nickname_girl2.setText(userList.get(1).getNickname());
            onLineCount_girl2.setText(String.valueOf(userList.get(1).getOnline_count()));
            OtherUtils.displayImage(mContext, userList.get(1).getRoom_cover(), img_girl2, R.drawable.image_default);
            if (rl_girl2 != null) {
                rl_girl2.setOnClickListener(v -> {
                    RoomController.getInstance().setRoom_cover(userList.get(1).getRoom_cover());
                    RoomController.getInstance().setRoom_enter_cover(userList.get(1).getRoom_enter_cover());
                    RoomController.getInstance().startVoiceRoom(mContext, String.valueOf(userList.get(1).getUid()));
                });

                rl_girl2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 主播
     *
     * @param joinDating
     */
    private void setJoinDatingView(JoinDating joinDating) {
        if (joinDating == null) {
            return;
        }
        mJoinDating = joinDating;

        countDownEnd();

        if (tv_name != null) {
            tv_name.setText(joinDating.getNickname());
        }
        if (tv_id != null) {
            tv_id.setText(TextUtils.concat(getString(R.string.application_name), getString(R.string.id_label), String.valueOf(joinDating.getId())));
        }
        if (tv_fav != null) {
            tv_fav.setVisibility(joinDating.getIs_fav() == 0 ? View.VISIBLE : View.GONE);
        }
        if (sd_avatar != null) {
            sd_avatar.setImageURI(OtherUtils.getFileUrl(joinDating.getAvatar()));
        }
        if (chatGradeScoreView != null) {
            chatGradeScoreView.setBackgroundResource(R.drawable.xqzs_bg);
            chatGradeScoreView.setText("速配指数 " + joinDating.getChat_grade_score());
        }

        if (iv_mask != null) {
            iv_mask.setVisibility(View.VISIBLE);
        }

        if (mVideo != null) {
            mVideo.removeAllViews();
        }
        if (ll_user_info != null) {
            ll_user_info.setVisibility(View.VISIBLE);
        }
        if (mCity != null) {
            mCity.setText(joinDating.getCity());
        }
        if (mCitySmall != null) {
            mCitySmall.setText(joinDating.getCity());
        }
        if (mAge != null) {
            mAge.setText(String.format(mActivity.getResources().getString(R.string.speed_dating_age), joinDating.getAge()));
        }
        if (mAgeSmall != null) {
            mAgeSmall.setText(String.format(mActivity.getResources().getString(R.string.speed_dating_age), joinDating.getAge()));
        }
        if (mDetailHeight != null) {
            // The value "秘密" is shown as it is; other values get "cm", so "170" shows as "170cm".
            mDetailHeight.setText(String.format(TextUtils.equals("秘密", joinDating.getDetail_height()) ? "%1$s" : "%1$scm", joinDating.getDetail_height()));
        }
        if (mJob != null) {
            mJob.setText(joinDating.getJob());
        }
        if (mSign != null) {
            mSign.setText(joinDating.getSign());
        }
        if (mSignSmall != null) {
            mSignSmall.setText(joinDating.getSign());
        }
        mFlowLayout.removeAllViews();
        if (mFlowLayout != null && joinDating.getTag_list() != null) {
            // One inflated label per tag, each with a random background from ImageRes.
            for (Tag tagsBean : joinDating.getTag_list()) {
                TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_speed_dating_describe, mFlowLayout, false);
                textView.setText(tagsBean.getName());
                textView.setBackgroundResource(ImageRes.getRandomColor());
                mFlowLayout.addView(textView);
            }
        }

        if (clickEnterLiveTipsLayout != null) {
            clickEnterLiveTipsLayout.setVisibility(View.GONE);
        }
        if (btn_rand != null) {
            btn_rand.setVisibility(View.VISIBLE);
        }
        if (btn_next != null) {
            btn_next.setVisibility(View.VISIBLE);
        }
        if (tv_next != null) {
            tv_next.setVisibility(View.VISIBLE);
        }
        if (btn_enter_live != null) {
            btn_enter_live.setVisibility(View.GONE);
        }
        if (tv_enter_live != null) {
            tv_enter_live.setVisibility(View.GONE);
        }

        if (mLoadingCover != null) {
            mLoadingCover.setImageURI(OtherUtils.getFileUrl(joinDating.getRoom_enter_cover()));
        }
        if (mHeadInfo != null) {
            mHeadInfo.setVisibility(View.VISIBLE);
        }
        // A non-empty show_filename is played as a file through getFileDomainUrl; otherwise the
        // dating stream URL is played directly.
        if (TextUtils.isEmpty(joinDating.getShow_filename())) {
            linkVideo(joinDating, joinDating.getDating_play_url(), true);
        } else {
            linkVideo(joinDating, joinDating.getShow_filename(), false);
        }
        mHandler.sendEmptyMessageDelayed(WHAT_ARRIVE_CONNECTION_WAITING_MIN_TIME, CONNECTION_TIME_MIN);
    }

    /**
     * Same steps as setJoinDatingView for a live host: it shows the live score, hides the mask
     * toggle and detail info, shows the enter-live button and tip, and plays live_play_url. It
     * adds nothing to the history.
     */
    private void setJoinDatingViewLive(JoinDating joinDating) {
        if (joinDating == null) {
            return;
        }
        mJoinDating = joinDating;

        countDownEnd();
        if (tv_name != null) {
            tv_name.setText(joinDating.getNickname());
        }
        if (tv_id != null) {
            tv_id.setText(TextUtils.concat(getString(R.string.application_name), getString(R.string.id_label), String.valueOf(joinDating.getId())));
        }
        if (tv_fav != null) {
            tv_fav.setVisibility(joinDating.getIs_fav() == 0 ? View.VISIBLE : View.GONE);
        }
        if (sd_avatar != null) {
            sd_avatar.setImageURI(OtherUtils.getFileUrl(joinDating.getAvatar()));
        }
        if (chatGradeScoreView != null) {
            chatGradeScoreView.setBackgroundResource(R.drawable.zbzs_bg);
            chatGradeScoreView.setText("直播指数 " + joinDating.getLive_grade_score());
        }

        if (iv_mask != null) {
            iv_mask.setVisibility(View.GONE);
        }

        if (mVideo != null) {
            mVideo.removeAllViews();
        }
        if (ll_user_info != null) {
            ll_user_info.setVisibility(View.GONE);
        }

        if (clickEnterLiveTipsLayout != null) {
            clickEnterLiveTipsLayout.setVisibility(View.VISIBLE);
        }
        if (btn_rand != null) {
            btn_rand.setVisibility(View.INVISIBLE);
        }
        if (btn_next != null) {
            btn_next.setVisibility(View.INVISIBLE);
        }
        if (tv_next != null) {
            tv_next.setVisibility(View.INVISIBLE);
        }
        if (btn_enter_live != null) {
            btn_enter_live.setVisibility(View.VISIBLE);
        }
        if (tv_enter_live != null) {
            tv_enter_live.setVisibility(View.VISIBLE);
        }

        if (mLoadingCover != null) {
            mLoadingCover.setImageURI(OtherUtils.getFileUrl(joinDating.getRoom_enter_cover()));
        }
        if (mHeadInfo != null) {
            mHeadInfo.setVisibility(View.VISIBLE);
        }
        linkVideo(joinDating, joinDating.getLive_play_url(), true);
        mHandler.sendEmptyMessageDelayed(WHAT_ARRIVE_CONNECTION_WAITING_MIN_TIME, CONNECTION_TIME_MIN);

        LoadImgListener loadImgListener = new LoadImgListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        };
        // Both room covers are loaded ahead of time; the listener ignores every result.
        OtherUtils.loadImage(mContext, joinDating.getRoom_cover(), null, loadImgListener);
        OtherUtils.loadImage(mContext, joinDating.getRoom_enter_cover(), null, loadImgListener);
    }

    /**
     * 显示布局
     *
     * @param showInfo   主播信息
     * @param showNoData 提示信息
     */
    private void showLayout(boolean showInfo, boolean showNoData) {
        if (layout_man != null) {
            layout_man.setVisibility(showInfo ? View.VISIBLE : View.GONE);
        }
        if (mVideoLayout != null) {
            mVideoLayout.setVisibility(showInfo ? View.VISIBLE : View.GONE);
        }
        if (rl_no_data != null) {
            rl_no_data.setVisibility(showNoData ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 隐藏加载动画，有相亲播放地址时显示主播信息并开始倒计时
     *
     * @param joinDating
     */
    private void setVideoView(JoinDating joinDating) {
        if (joinDating == null) {
            return;
        }
        if (joinDating.getDating_play_url() != null && !joinDating.getDating_play_url().isEmpty()) {//有播放地址则开始倒计时
            if (mHeadInfo != null) {
                mHeadInfo.setVisibility(View.VISIBLE);
            }
            if (mLoadingLayout != null) {
                mLoadingLayout.setVisibility(View.GONE);
            }
            initCountDown();
        } else {
            if (mLoadingLayout != null) {
                mLoadingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 连接推流地址
     *
     * @param joinDating 主播
     * @param playUrl    地址
     */
    private void linkVideo(JoinDating joinDating, String playUrl, boolean isLive) {
        if (joinDating == null) {
            return;
        }
        if (!TextUtils.isEmpty(playUrl)) {
            if (speedDatingPullHelper != null) {
                speedDatingPullHelper.setOnPlayCallback(state -> {
                    // State 0 is treated as the first rendered frame; if the minimum wait is
                    // already over, the max timer is cancelled and the video is shown at once.
                    if (state == 0) {
                        mRenderingStart = true;
                        if (mIsConnectionTime) {
                            mIsConnectionTime = false;
                            mHandler.removeMessages(WHAT_ARRIVE_CONNECTION_WAITING_MAX_TIME);
                            setVideoView(joinDating);
                        }
                    }
                });
                if (isLive) {
                    speedDatingPullHelper.startPlay(mContext, mVideo, joinDating.getId(), playUrl);
                } else {
                    String url = OtherUtils.getFileDomainUrl(playUrl);
                    speedDatingPullHelper.startPlay(mContext, mVideo, joinDating.getId(), url);
                }
            }
        }
    }

    /**
     * 拒绝
     */
    private void refuseDating() {
        if (!TextUtils.isEmpty(mIdentify)) {
            String params = "&uid=" + mIdentify;
            mIdentify = "";
            String api = ApiUtils.getApiRoomRefuseDating(params);
            JsonObjectRequest jsonRequest = new JsonObjectRequest(api, null, response -> {
                try {
                    MySingleton.showErrorCode(mContext, response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, error -> MySingleton.showVolleyError(mActivity, error));
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1f));
            MySingleton.getInstance().addToRequestQueue(jsonRequest);
        }
    }

    /**
     * The app-wide heartbeat is stopped while this screen sends its own; the first heartbeat goes
     * out at once, then every 3000 ms.
     */
    private void initHeartBeat() {
        if (MyApplication.hasHeartBeat) {
            MyApplication.getInstance().removeHeartBeat();
        }
        needHeartBeat = true;
        mHandler.sendEmptyMessage(WHAT_HEARTBEAT);
    }

    /**
     * Hands heartbeats back to the app and removes any queued message of this screen's loop.
     */
    private void removeHeartBeat() {
        if (!MyApplication.hasHeartBeat) {
            MyApplication.getInstance().launcherHeartBeat();
        }
        needHeartBeat = false;
        mHandler.removeMessages(WHAT_HEARTBEAT);
    }

    /**
     * 心跳
     */
    private void sendHeartBeat() {
        // A heartbeat message queued before removeHeartBeat ends here without a request.
        if (!needHeartBeat) {
            return;
        }
        if (MyApplication.hasHeartBeat) {
            MyApplication.getInstance().removeHeartBeat();
        }
        heartBeat(mRoomId);
    }

    /**
     * 心跳
     *
     * @param roomId 房间ID
     */
    private void heartBeat(int roomId) {
        if (isDetached()) {
            removeHeartBeat();
            return;
        }
        String params = "heart_beat&created_in=room&created_in_action=dating&created_in_id=" + roomId;
        String api = ApiUtils.getApiUserInfo(params);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(api, null, response -> {
            try {
                if (MySingleton.showErrorCode(mContext, response)) {
                    return;
                }
                if (response.has("action") && "room/join-dating".equals(response.getString("action"))) {
                    setGirlRobbed();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(mActivity, error);
        });
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1f));
        MySingleton.getInstance().addToRequestQueue(jsonRequest);
    }

    /**
     * 初始化倒计时
     */
    private void initCountDown() {

        if (PreferenceManager.getInstance().getDatingTimeDisplay() == 1) {
            if (mCountDownLayout != null) {
                mCountDownLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (mCountDownLayout != null) {
                mCountDownLayout.setVisibility(View.GONE);
            }
        }
        mCanShowGirlRobbed = true;

        int countDownTime = PreferenceManager.getInstance().getDatingNextTime();
        mCountDownTime = countDownTime;
        if (tv_count_down != null) {
            tv_count_down.setText(String.valueOf(countDownTime));
        }
        countDownUpdate();
    }

    /**
     * 倒计时更新
     */
    private void countDownUpdate() {
        if (tv_count_down != null) {
            tv_count_down.setTimeMillis(mCountDownTime * 1000);
            tv_count_down.start();
            tv_count_down.setCountdownProgressListener(0, (what, progress) -> {
                if (progress == 0) {
                    if (tv_count_down != null) {
                        tv_count_down.stop();
                    }
                    if (mCountDownLayout != null && mCountDownLayout.getVisibility() == View.VISIBLE) {
                        setViewBgAnimation();
                    }
                }
            });
        }
    }

    /**
     * 倒计时结束
     */
    private void countDownEnd() {
        if (mCountDownLayout != null) {
            mCountDownLayout.setVisibility(View.GONE);
        }
        mCanShowGirlRobbed = false;
        if (tv_count_down != null) {
            tv_count_down.stop();
            tv_count_down.resetProgress();
        }
    }

    /**
     * 主播被抢
     */
    private void setGirlRobbed() {
        if (isNoJoinDatingBean) {
            return;
        }
        if (mCanShowGirlRobbed) {
            mCanShowGirlRobbed = false;
            if (mRobbedLayout != null) {
                mRobbedLayout.setVisibility(View.VISIBLE);
            }
            if (ll_robbed_small != null) {
                ll_robbed_small.setVisibility(View.GONE);
            }
            mHandler.removeMessages(WHAT_HIDE_ROBBED);
            mHandler.sendEmptyMessageDelayed(WHAT_HIDE_ROBBED, 2000);
        }
        setViewBgAnimation();
    }

    /**
     * 隐藏被抢提示
     */
    private void hideGirlRobbed() {
        if (mRobbedLayout != null) {
            mRobbedLayout.setVisibility(View.GONE);
        }
        if (ll_robbed_small != null) {
            ll_robbed_small.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels a pending hide and hides both banner views at once.
     */
    private void removeRobbedMessage() {
        mHandler.removeMessages(WHAT_HIDE_ROBBED);
        hideGirlRobbed();
    }

    /**
     * The server picks the host and returns its uid; an empty uid makes videoChatRand do nothing.
     */
    private void joinDatingRand() {
        String api = ApiUtils.getApiRoomJoinDatingRand();
        JsonObjectRequest jsonRequest = new JsonObjectRequest(api, null, response -> {
            try {
                if (MySingleton.showErrorCode(mContext, response)) {
                    return;
                }
                String uid = response.optString("uid");
                videoChatRand(uid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(mContext, error);
        });
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1));
        MySingleton.getInstance().addToRequestQueue(jsonRequest);
    }

    /**
     * Works only inside SpeedDatingActivity and shows its login dialog on first install. Playback
     * is stopped with the picked uid, then the room, countdown, banner and heartbeat are cleared
     * before the call starts.
     */
    private void videoChatRand(String uid) {
        if (mActivity instanceof SpeedDatingActivity) {
            SpeedDatingActivity activity = (SpeedDatingActivity) mActivity;
            if (activity.first_install) {
                activity.showLoginDialog();
                return;
            }
        } else {
            return;
        }
        if (isVideoChat) {
            return;
        }
        if (!TextUtils.isEmpty(uid)) {
            if (speedDatingPullHelper != null) {
                speedDatingPullHelper.stopPlay(uid);
            }
            mRoomId = 0;
            if (mCountDownLayout != null) {
                mCountDownLayout.setVisibility(View.GONE);
            }
            mCanShowGirlRobbed = false;

            removeHeartBeat();

            isVideoChat = true;
            startVideoCall(uid, true);
        }
    }

    /**
     * 主播视频通话
     */
    private void videoChat() {
        if (mActivity instanceof SpeedDatingActivity) {
            SpeedDatingActivity activity = (SpeedDatingActivity) mActivity;
            if (activity.first_install) {
                activity.showLoginDialog();
                return;
            }
        } else {
            return;
        }
        if (isVideoChat) {
            return;
        }
        if (!TextUtils.isEmpty(mIdentify)) {
            if (speedDatingPullHelper != null) {
                speedDatingPullHelper.stopPlay(mIdentify);
            }
            mRoomId = 0;
            if (mCountDownLayout != null) {
                mCountDownLayout.setVisibility(View.GONE);
            }
            mCanShowGirlRobbed = false;

            removeHeartBeat();

            isVideoChat = true;
            startVideoCall(mIdentify, false);
        }
    }

    /**
     * 开始视频通话
     *
     * @param uid
     * @param isRandCall
     */
    private void startVideoCall(String uid, boolean isRandCall) {
        AVChatController.getInstance().startVideoChat(mActivity, uid, CreateInType.DATING.getValue(), new AVChatController.ApiCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.has("status") && !response.getString("status").equals("ok")) {//请求出错
                        if (response.has("err_code")) {
                            onVideoChat(false);
                            isVideoChat = false;
                            return;
                        }
                    }
                    if (!isRandCall) {
                        historyList.pollFirst();
                    }
                    onVideoChat(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                    isVideoChat = false;
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                onVideoChat(false);
                isVideoChat = false;
            }
        });
    }

    /**
     * Success sets isDating so joins are ignored until the call-finished broadcast clears it;
     * failure clears it and loads a new host, unless a request is still pending.
     */
    private void onVideoChat(boolean success) {
        if (success) {
            isDating = true;
            removeMsgConnectionWaiting();
        } else {
            isDating = false;
            setViewBgAnimation();
        }
    }

    /**
     * The button animation is loaded once and shared by every button.
     */
    private void startAnim(View view) {
        if (animation == null) {
            animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_speed_dating_btn);
        }
        if (view != null) {
            view.startAnimation(animation);
        }
    }

    /**
     * Opens the current host's voice room with its covers after stopping playback, timers and
     * heartbeat. mJoinDating and mIdentify are both set in onJoinDatingBean, so a non-empty id
     * comes with a host object.
     */
    private void enterLive() {
        if (!TextUtils.isEmpty(mIdentify)) {
            if (speedDatingPullHelper != null) {
                speedDatingPullHelper.stopPlay(mIdentify);
            }
            mRoomId = 0;
            if (mCountDownLayout != null) {
                mCountDownLayout.setVisibility(View.GONE);
            }
            mCanShowGirlRobbed = false;
            removeHeartBeat();
            removeMsgConnectionWaiting();

            RoomController.getInstance().setRoom_cover(mJoinDating.getRoom_cover());
            RoomController.getInstance().setRoom_enter_cover(mJoinDating.getRoom_enter_cover());
            RoomController.getInstance().startVoiceRoom(mContext, mIdentify);
            // Passing 0 and 0 shows the room with no transition animation.
            if (mContext instanceof Activity) {
                ((Activity) mContext).overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Stops the heartbeat and wait timers before asking the activity to close.
     */
    public void backPressed() {
        mRoomId = 0;
        removeHeartBeat();
        removeMsgConnectionWaiting();
        ((SpeedDatingActivity) mActivity).closeActivity();
    }

    /**
     * Cancels both connection-wait timers so an old host cannot trigger setVideoView or a reload.
     */
    private void removeMsgConnectionWaiting() {
        mHandler.removeMessages(WHAT_ARRIVE_CONNECTION_WAITING_MIN_TIME);
        mHandler.removeMessages(WHAT_ARRIVE_CONNECTION_WAITING_MAX_TIME);
    }

    private ArrayList<String> getDating_server_topic() {
        return dating_server_topic;
    }

    private void setDating_server_topic(ArrayList<String> dating_server_topic) {
        this.dating_server_topic = dating_server_topic;
    }

    /**
     * Subscribes only to a non-empty topic list.
     */
    private void subscribe() {
        if (getDating_server_topic() != null && !getDating_server_topic().isEmpty()) {
            MqttReceiver.getInstance().subscribe(getDating_server_topic());
        }
    }

    /**
     * The receiver is only told to unsubscribe when the current host had topics; onJoinDatingBean
     * calls this before replacing the list.
     */
    private void unSubscribe() {
        if (getDating_server_topic() != null && !getDating_server_topic().isEmpty()) {
            MqttReceiver.getInstance().unSubscribe();
        }
    }

    //======================================= Observer =======================================
    @Override
    public void update(Observable o, Object arg) {
        // The argument is cast to String; any other type throws and the exception is caught here.
        try {
            handleCustomMsg((String) arg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleCustomMsg(String customMsg) {
        try {
            // A message that is not a JSON object fails the cast and is caught; a type equal to
            // the END_DATING key, ignoring case, runs the robbed flow.
            JSONObject jsonObject = (JSONObject) new JSONTokener(customMsg).nextValue();
            if (jsonObject.get("type") != null && jsonObject.get("type") instanceof String && jsonObject.getString("type").equalsIgnoreCase(MsgTypeEnum.END_DATING.getKey())) {
                setGirlRobbed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles all touches on the root view and always consumes them. A tap (release within 5 px of
     * the press on the visible video) calls a "dating" host or enters a live one. A drag moves the
     * page and both covers; release beyond one sixth of the height slides to a new host, otherwise
     * it springs back. With a height of 1800 the threshold is 300, so a 350 px drag down moves the
     * page to 1800, brings the top cover to 0 and loads a host; both directions load a new one.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (Math.abs(videoChatDownX - event.getX()) <= 5
                        && Math.abs(videoChatDownY - event.getY()) <= 5
                        && mVideoLayout.getVisibility() == View.VISIBLE
                        && mJoinDating != null) {
                    if (TextUtils.equals(mJoinDating.getShow_type(), "dating")) {
                        startAnim(btn_next);
                        videoChat();
                    } else {
                        startAnim(btn_enter_live);
                        enterLive();
                    }
                }
            }

            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                float rootViewTranslateY = rootView.getTranslationY();
                if (rootViewTranslateY != 0) {
                    // The reset anchor makes the next move re-anchor, and isUp stops further moves
                    // from dragging until then.
                    downY = -1;
                    isUp = true;
                    if (Math.abs(rootViewTranslateY) >= screenHeight / 6f) {//切换画面
                        if (rootViewTranslateY > 0) {//下滑切换上个画面
                            rootView.animate().translationY(screenHeight).setDuration(200).start();
                            mTopCover.animate().translationY(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    rootView.setTranslationY(0);
                                    mBottomCover.setTranslationY(screenHeight);
                                    initNextJoinDating();
                                }
                            }).start();
                        } else {//上滑切换下个画面
                            rootView.animate().translationY(-screenHeight).setDuration(200).start();
                            mBottomCover.animate().translationY(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    rootView.setTranslationY(0);
                                    mTopCover.setTranslationY(-screenHeight);
                                    initNextJoinDating();
                                }
                            }).start();
                        }
                    } else {//恢复原状态
                        rootView.animate().translationY(0).setDuration(200).start();
                        // ViewPropertyAnimator keeps its last listener, so clearing it, and giving
                        // the bottom cover an empty one, keeps a spring-back from running the
                        // listener of an earlier slide and loading a host.
                        mTopCover.animate().translationY(-screenHeight).setDuration(200).setListener(null).start();
                        mBottomCover.animate().translationY(screenHeight).setDuration(200).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                            }
                        }).start();
                    }
                } else {
                    // With no drag offset the covers are just snapped back into place.
                    resetCovers();
                }
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isUp = false;
                    downY = event.getY();
                    videoChatDownX = event.getX();
                    videoChatDownY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The first move after a release sets a new anchor instead of jumping by the
                    // old one.
                    if (downY == -1) {
                        isUp = false;
                        downY = event.getY();
                    } else if (!isUp) {
                        float currentY = event.getY() - downY;
                        rootView.setTranslationY(currentY);
                        mTopCover.setTranslationY(-screenHeight + currentY);
                        mBottomCover.setTranslationY(screenHeight + currentY);
                    }
                    break;
            }
            return true;
        }
    };

    //普通点击事件
    private void initNoDoubleClickListener() {
        // Shared listener with a 1000 ms debounce for the close, refresh, see-again and follow
        // buttons.
        noDoubleClickListener = new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                switch (v.getId()) {
                    case R.id.speed_dating_close:
                    case R.id.speed_dating_nodate_close:
                        backPressed();
                        break;
                    case R.id.btn_refresh://换一批主播
                        startAnim(btn_refresh);
                        // The reload starts before refuseDating, so the host id is kept across it,
                        // and refuseDating clears mIdentify before sending. isDating is cleared
                        // afterwards, so a join issued while it was still set does nothing.
                        String refuseIdentify = mIdentify;
                        setViewBgAnimation();
                        mIdentify = refuseIdentify;
                        refuseDating();
                        isDating = false;
                        break;
                    case R.id.btn_see_again://再看一下主播按钮
                        // Reloads directly; unlike refresh, no refusal is sent for the shown host.
                        startAnim(btn_see_again);
                        setViewBgAnimation();
                        isDating = false;
                        break;
                    case R.id.speed_dating_fav://关注
                        fav();
                        break;
                }
            }
        };
    }

    /**
     * Follows the current host with the same login checks as the calls. On "ok" the follow button
     * is hidden; otherwise any err_msg is shown as a toast.
     */
    public void fav() {
        if (mActivity instanceof SpeedDatingActivity) {
            SpeedDatingActivity activity = (SpeedDatingActivity) mActivity;
            if (activity.first_install) {
                activity.showLoginDialog();
                return;
            }
        } else {
            return;
        }
        if (mJoinDating != null && mJoinDating.getId() != null) {
            String api = ApiUtils.getApiUserFavCreate("&fuid=" + mJoinDating.getId());
            JsonObjectRequest jsonRequest = new JsonObjectRequest(api, null, response -> {
                try {
                    if (response.has("status") && response.getString("status").equals("ok")) {//关注成功
                        ToastUtils.getInstance().showToast(getActivity(), "关注成功");
                        tv_fav.setVisibility(View.GONE);
                    } else if (response.has("err_msg") && response.getString("err_msg") != null) {
                        ToastUtils.getInstance().showToast(getActivity(), response.getString("err_msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, error -> MySingleton.showVolleyError(mActivity, error));
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1f));
            MySingleton.getInstance().getRequestQueue().add(jsonRequest);
        }
    }

    /**
     * Press position used to tell a tap from a drag.
     */
    private float videoChatDownX = -1;
    private float videoChatDownY = -1;

    private boolean isUp;
    /**
     * Anchor of the current drag; -1 means the next move sets a new one.
     */
    private float downY = -1;//下滑或上滑的触屏位置

    /**
     * The loading flag is cleared so the swipe loads a host even if a join request is still
     * pending, then the covers are put back.
     */
    private void initNextJoinDating() {
        mIsLoadingAnimation = false;
        setViewBgAnimation();
        resetCovers();
    }

    /**
     * Running animations are cancelled first so none moves the views after they are snapped back.
     */
    private void resetCovers() {
        rootView.animate().cancel();
        mTopCover.animate().cancel();
        mBottomCover.animate().cancel();
        rootView.setTranslationY(0);
        mTopCover.setTranslationY(-screenHeight);
        mBottomCover.setTranslationY(screenHeight);
    }

    /**
     * Keeps the fragment only weakly, so delayed messages do not hold it; messages that arrive
     * after it is collected are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SpeedDatingPullFragment> mSpeedDatingPullFragment;

        MyHandler(SpeedDatingPullFragment pullFragment) {
            mSpeedDatingPullFragment = new WeakReference<>(pullFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            SpeedDatingPullFragment fragment = mSpeedDatingPullFragment.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case WHAT_HEARTBEAT:
                    // Queued duplicates are removed before the loop reschedules every 3000 ms; it
                    // stops only when removeHeartBeat or onStop removes the messages.
                    this.removeMessages(WHAT_HEARTBEAT);
                    fragment.sendHeartBeat();
                    this.sendEmptyMessageDelayed(WHAT_HEARTBEAT, 3000);
                    break;
                case WHAT_HIDE_ROBBED:
                    fragment.hideGirlRobbed();
                    break;
                case WHAT_ARRIVE_CONNECTION_WAITING_MIN_TIME:
                    fragment.arriveConnectionWaitingMinTime();
                    break;
                case WHAT_ARRIVE_CONNECTION_WAITING_MAX_TIME:
                    fragment.arriveConnectionWaitingMaxTime();
                    break;
            }
        }
    }
}
