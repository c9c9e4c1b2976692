/*
 * Runs one screen of a video speed-dating flow. Each time the screen becomes active it asks the
 * server for a partner and plays that partner's stream. Once the video renders it shows the
 * profile and a countdown, then loops back to a new match when the countdown ends, the server
 * reports the partner taken, or a request fails. enter() and exit(), driven by the lifecycle and
 * visibility callbacks, bracket all of this behind the entered flag. The joinDating response fills
 * the ids, MQTT topics and countdown length that the later heartbeat, refuse, video-call and
 * favourite requests read. Accepting a match starts a video call that blocks rematching through
 * isDating until a local broadcast reports the call finished.
 */
package com.pelvonor.chat.modules.index;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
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
import com.pelvonor.chat.modules.speeddating.model.JoinDating;
import com.pelvonor.chat.thridparty.LMQ.MqttReceiver;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Also registers as an Observer of SpeedDatingMsgHelper so that pushed end-of-dating messages can
 * abort the current match.
 */
public class IndexSpeedDatingPullFragment extends BaseFragment implements Observer {

    /**
     * Message codes 101, 103, 104 and 105 must stay distinct, because exit() and
     * removeMsgConnectionWaiting cancel pending messages by code.
     */
    private static final int WHAT_ARRIVE_CONNECTION_WAITING_MIN_TIME = 104;
    private static final int WHAT_ARRIVE_CONNECTION_WAITING_MAX_TIME = 105;
    /**
     * Milliseconds. After a match, the profile is shown no sooner than CONNECTION_TIME_MIN, and
     * the match is abandoned if the stream has not rendered CONNECTION_TIME_MAX after that, so
     * about 5000 ms in total.
     */
    private static final long CONNECTION_TIME_MIN = 1000;
    private static final long CONNECTION_TIME_MAX = 4000;


    private Activity mActivity;
    /**
     * Handler is the static MyHandler holding only a weak reference, so delayed timer messages do
     * not keep a destroyed fragment reachable.
     */
    private final Handler mHandler = new MyHandler(this);
    /**
     * home_id of the current match, sent as created_in_id by every heartbeat; reset to 0 when a
     * new join starts or a call begins.
     */
    private int mRoomId = 0;
    /**
     * Partner id from the join response. It is used to stop playback, refuse the match and start
     * the video call, and is cleared to "" at each join and after a refuse.
     */
    private String mIdentify;
    private View mRootView;
    private SimpleDraweeView sd_avatar;
    private TextView tv_name;
    private TextView tv_intro;
    private TextView tv_fav;
    private TextView tv_id;

    private View mHeadInfo;
    private View btn_see_again;
    private CircleTextProgressbar tv_count_down;
    private int mCountDownTime;
    private JoinDating mJoinDating;
    private LinearLayout mCountDownLayout;
    /**
     * Set only by initCountDown, so the taken banner can appear only after a match's video is
     * showing, and at most once per match.
     */
    private boolean mCanShowGirlRobbed;

    private TextView mCity;
    private TextView mAge;
    private TextView mSign;
    private FlowLayout mFlowLayout;
    private View mRobbedLayout;

    private View layout_man;

    private SpeedDatingPullHelper speedDatingPullHelper;
    private FrameLayout mVideoLayout;
    private FrameLayout mVideo;
    private RelativeLayout mLoadingLayout;
    private SimpleDraweeView mLoadingCover;
    private SimpleDraweeView mLoadingAnima;
    /**
     * Re-entry guard for setViewBgAnimation. It is cleared by every join response, failure and
     * call-finish event, so only one join request is in flight at a time.
     */
    private boolean mIsLoadingAnimation; // loading...
    /**
     * Together with mRenderingStart this forms a two-flag meeting point between the 1000 ms timer
     * and the player's first-frame callback; whichever arrives second calls setVideoView.
     */
    private boolean mIsConnectionTime;
    private boolean mRenderingStart;
    /**
     * MQTT topics from the last join response; unSubscribe and subscribe act only when this list
     * is non-empty.
     */
    private ArrayList<String> dating_server_topic; //约会服务器订阅主题
    private TextView tv_next;
    private View rl_girl1;
    private View rl_girl2;
    private TextView tv_no_data_title;
    private View rl_no_data;
    private BroadcastReceiver avChatFinishReceiver;
    private FirstRechargeHelper firstRechargeHelper;

    private static final int VIEW_INDEX_CHANGE = 201; //随机
    private static final int VIEW_INDEX_SEE = 202; //再看看
    private static final int VIEW_INDEX_ACCEPT = 203; //视频
    /**
     * While true, joinDating returns without a request. exit() and a successful call set it, and
     * enter(), a failed call and the call-finish broadcast clear it.
     */
    private boolean isDating = false;
    private static final int WHAT_HEARTBEAT = 101;
    private static final int WHAT_HIDE_ROBBED = 103;

    private NoDoubleClickListener noDoubleClickListener;
    private TextView onLineCount_girl1;
    private TextView nickname_girl1;
    private ImageView img_girl1;
    private TextView onLineCount_girl2;
    private TextView nickname_girl2;
    private ImageView img_girl2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        // The inflated view is kept across view recreations, so initView and the observer
        // registration inside it run only once per fragment instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_speed_dating_pull, container, false);

            initView();

        }
        // A retained view may still be attached to the previous container; detaching it avoids the
        // IllegalStateException Android throws when a child with a parent is added again.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        // A new receiver is created on every onCreateView and removed in onDestroyView. It reacts
        // only to call endings whose "from" extra is the DATING origin, clearing both guards so
        // setViewBgAnimation can start a new match.
        avChatFinishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (CreateInType.DATING.getValue().equals(intent.getStringExtra("from"))) {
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
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(avChatFinishReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        // isVisible comes from BaseFragment; matching starts only when the page is both visible
        // and started or resumed, and entered keeps the several callbacks from starting it twice.
        if (isVisible) {
            enter();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        exit();
    }

    /**
     * Tracks whether onResume has run without a later onPause, so onVisible can tell whether the
     * fragment is in the foreground.
     */
    private boolean resumed;
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (isVisible) {
            enter();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        exit();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (resumed) {
            enter();
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        exit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the observer registration made in initView, and stops the stream and the banner
        // timer that may still be pending.
        SpeedDatingMsgHelper.getInstance().deleteObserver(this);
        unSubscribe();//取消注册
        if (speedDatingPullHelper != null)
            speedDatingPullHelper.stopPlay(mIdentify);
        removeRobbedMessage();
        if (firstRechargeHelper != null)
            firstRechargeHelper.onDestroy();
    }

    private boolean entered = false;

    /**
     * Clears isDating, which exit() set, and mIsLoadingAnimation, which may be left true if exit()
     * ran while a join was pending. Without these resets setViewBgAnimation would return or
     * joinDating would skip the request.
     */
    private void enter() {
        if (!entered) {
            initListData();
            isDating = false;
            mIsLoadingAnimation = false;
            setViewBgAnimation();
            entered = true;
        }
    }

    private void exit() {
        if (entered) {
            unSubscribe();//取消注册
            if (speedDatingPullHelper != null)
                speedDatingPullHelper.stopPlay(mIdentify);
            // Setting isDating blocks any setViewBgAnimation triggered after leaving, such as a
            // late join response that failed, from issuing another join.
            isDating = true;
            removeHeartBeat();
            removeMsgConnectionWaiting();
            removeRobbedMessage();
            showLayout(false, false);
            // Clears every remaining handler message, including the 3000 ms heartbeat chain and
            // the connection timers, so nothing fires while the page is inactive.
            mHandler.removeCallbacksAndMessages(null);
            entered = false;
        }
    }

    private void initView() {
        // The DIN typeface loaded here is applied only to the id text and the two online-count
        // labels.
        Typeface typeface = Typeface.createFromAsset(mActivity.getAssets(), "DINCondensedBold.woff.ttf");
        SpeedDatingMsgHelper.getInstance().addObserver(this);//注册观察者
        mHeadInfo = mRootView.findViewById(R.id.speed_dating_head_info);
        mFlowLayout = (FlowLayout) mRootView.findViewById(R.id.speed_dating_describe);
        mRobbedLayout = mRootView.findViewById(R.id.ll_robbed);
        rl_no_data = mRootView.findViewById(R.id.rl_no_data);

        initNoDoubleClickListener();

        mVideoLayout = (FrameLayout) mRootView.findViewById(R.id.speed_dating_fl);
        mVideo = (FrameLayout) mRootView.findViewById(R.id.speed_dating_vedio);
        mLoadingLayout = (RelativeLayout) mRootView.findViewById(R.id.speed_dating_loading_ll);
        mLoadingCover = (SimpleDraweeView) mRootView.findViewById(R.id.speed_dating_loading_cover);
        mLoadingAnima = (SimpleDraweeView) mRootView.findViewById(R.id.speed_dating_loading);
        mCity = (TextView) mRootView.findViewById(R.id.speed_dating_city);
        mAge = (TextView) mRootView.findViewById(R.id.speed_dating_age);
        mSign = (TextView) mRootView.findViewById(R.id.speed_dating_sign);

        layout_man = mRootView.findViewById(R.id.layout_man);
        tv_name = (TextView) mRootView.findViewById(R.id.speed_dating_name);
        tv_fav = (TextView) mRootView.findViewById(R.id.speed_dating_fav);
        tv_id = (TextView) mRootView.findViewById(R.id.speed_dating_id);
        tv_id.setTypeface(typeface);
        sd_avatar = (SimpleDraweeView) mRootView.findViewById(R.id.speed_dating_avator);

        tv_count_down = (CircleTextProgressbar) mRootView.findViewById(R.id.tv_count_down);
        mCountDownLayout = (LinearLayout) mRootView.findViewById(R.id.ll_count_down);
        ImageView btn_refresh = (ImageView) mRootView.findViewById(R.id.btn_refresh);
        SimpleDraweeView btn_next = (SimpleDraweeView) mRootView.findViewById(R.id.btn_next);
        //加载res中的gif动画
        Uri uri = new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(R.drawable.doudong)).build();
        // Reusing the old controller lets Fresco replace the animation without rebuilding the view
        // hierarchy; setAutoPlayAnimations starts the gif as soon as it loads.
        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).setOldController(btn_next.getController()).build();
        btn_next.setController(draweeController);
        tv_next = (TextView) mRootView.findViewById(R.id.tv_next);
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

        tv_no_data_title = (TextView) mRootView.findViewById(R.id.tv_no_data_title);
        tv_intro = (TextView) mRootView.findViewById(R.id.tv_intro);

        View btn_close = mRootView.findViewById(R.id.speed_dating_close);
        // Both close buttons are hidden, but they are still wired to backPressed through the
        // shared click listener.
        btn_close.setVisibility(View.GONE);
        btn_close.setOnClickListener(noDoubleClickListener);
        View btn_nodate_close = mRootView.findViewById(R.id.speed_dating_nodate_close);
        btn_nodate_close.setVisibility(View.GONE);
        btn_nodate_close.setOnClickListener(noDoubleClickListener);
        btn_refresh.setOnClickListener(noDoubleClickListener);
        btn_next.setOnClickListener(noDoubleClickListener);
        btn_see_again.setOnClickListener(noDoubleClickListener);
        tv_fav.setOnClickListener(noDoubleClickListener);
        sd_avatar.setOnClickListener(noDoubleClickListener);

        speedDatingPullHelper = new SpeedDatingPullHelper();

        ImageView imageView = mRootView.findViewById(R.id.firstRechargeGift);
        ImageView closeImage = mRootView.findViewById(R.id.firstRechargeGiftClose);
        // Only when the stored gender value is 1 is a FirstRechargeHelper created and fed these
        // two views; otherwise both views are hidden and firstRechargeHelper stays null, which
        // onDestroy checks.
        if (PreferenceManager.getInstance().getUserGender() == 1) {
            firstRechargeHelper = new FirstRechargeHelper();
            firstRechargeHelper.setView(mActivity, imageView, closeImage);
            firstRechargeHelper.initData();
        } else {
            imageView.setVisibility(View.GONE);
            closeImage.setVisibility(View.GONE);
        }
    }

    private void initListData() {
        showLayout(true, false);
    }

    /**
     * 设置动画
     */
    private void setViewBgAnimation() {

        if (mIsLoadingAnimation) {
            return;
        }
        mIsLoadingAnimation = true;
        mIsConnectionTime = false;
        // Both rendezvous flags are cleared so a callback or timer from the previous match cannot
        // count toward the next one.
        mRenderingStart = false;
        if (mCountDownLayout != null)
            mCountDownLayout.setVisibility(View.GONE);
        mCanShowGirlRobbed = false;
        if (speedDatingPullHelper != null){
            speedDatingPullHelper.stopPlay(mIdentify);
        }
        // removeHeartBeat also hands heartbeats back to MyApplication while no match is active.
        removeHeartBeat();
        showLayout(true, false);
        if (mHeadInfo != null)
            mHeadInfo.setVisibility(View.GONE);
        if (mFlowLayout != null)
            mFlowLayout.setVisibility(View.GONE);
        if (mLoadingLayout != null)
            mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadingCover.setImageResource(R.drawable.speed_dating_default);

        Uri uri = new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(R.drawable.speed_dating_loading)).build();
        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).setOldController(mLoadingAnima.getController()).build();
        if (mLoadingAnima != null)
            mLoadingAnima.setController(draweeController);

        joinDating();
    }


    /**
     * Runs 1000 ms after a match is shown. If the first frame already rendered, the profile is
     * revealed now; otherwise a second 4000 ms timer is armed, which the play callback cancels if
     * rendering starts in time.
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
     * Reached only when the stream did not render within 1000 + 4000 ms of the match, so that
     * partner is dropped and a new one is requested.
     */
    private void arriveConnectionWaitingMaxTime() {
        setViewBgAnimation();
    }

    /**
     * 加入约会
     */
    private void joinDating() {
        if (isDating)
            return;
        removeMsgConnectionWaiting();
        mRoomId = 0;
        mIdentify = "";
        String url = ApiUtils.getApiRoomJoinDating();
        Response.Listener<JSONObject> responseListener = response -> {
            try {
                // Cleared first so every outcome, including a server error code, allows the next
                // setViewBgAnimation to run.
                mIsLoadingAnimation = false;
                if (MySingleton.showErrorCode(mActivity, response)) {
                    return;
                }
                if(response.has("action") && "room/no-dating".equalsIgnoreCase(response.getString("action"))){
                    User user = JSON.parseObject(response.toString(), User.class);
                    onNoJoinDatingBean(response.has("msg") ? response.getString("msg") : "",response.has("intro") ? response.getString("intro") : "",user.getLive_list());
                } else {
                    JoinDating joinDating = JSON.parseObject(response.toString(), JoinDating.class);
                    onJoinDatingBean(joinDating);
                    PreferenceManager.getInstance().setDatingNextTime(joinDating.getDating_next_time());
                    unSubscribe();//取消注册
                    setDating_server_topic(joinDating.getDating_server_topic());
                    mRoomId = joinDating.getHome_id();
                    mIdentify = joinDating.getId();
                    subscribe();//订阅
                    initHeartBeat();
                }

            } catch (Exception e) {
                e.printStackTrace();
                mIsLoadingAnimation = false;
                // A parse failure or network error immediately starts a new attempt through
                // setViewBgAnimation, so failures repeat until one succeeds or exit() sets
                // isDating.
                setViewBgAnimation();
            }
        };

        Response.ErrorListener errorListener = error -> {
            error.printStackTrace();
            mIsLoadingAnimation = false;
            setViewBgAnimation();
        };

        JsonObjectRequest volleyRequest = new JsonObjectRequest(url, null, responseListener, errorListener);
        // Volley policy: 5000 ms timeout, no retries, backoff multiplier 1.0; the same policy is
        // used by every request in this class.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0F));
        MySingleton.getInstance().addToRequestQueue(volleyRequest);

    }

    private void onJoinDatingBean(JoinDating joinDatingBean){
        if (joinDatingBean == null)
            return;
        if (tv_next != null) {
            // When the stored flag is "1", the button shows the per-minute price, e.g. price 20
            // gives "20金币/分钟"; otherwise it shows a fixed label.
            if (PreferenceManager.getInstance().getShowDatingPrice().equals("1")) {
                String txt = joinDatingBean.getVideo_chat_price() + "金币/分钟";
                tv_next.setText(txt);
            } else {
                tv_next.setText("视频速配");
            }
        }
        setJoinDatingView(joinDatingBean);
        showLayout(true,false);
    }

    /**
     * 无法加入视频约会
     */
    private void onNoJoinDatingBean(String msg,String intro,List<User> list){
        // An empty server message falls back to the no_dating_label string; a null one leaves the
        // title as it was.
        if (msg != null && tv_no_data_title != null) {
            if(msg.isEmpty()){
                msg = getString(R.string.no_dating_label);
            }
            tv_no_data_title.setText(msg);
        }
        if (intro != null && tv_intro != null) {
            tv_intro.setText(intro);
        }
        showLayout(false,true);
        if(btn_see_again != null)
            btn_see_again.setVisibility(View.VISIBLE);
        // Both room cards are hidden first, so with one entry only card 1 shows and with none
        // neither does; entries past the second are ignored.
        if(rl_girl1 != null)
            rl_girl1.setVisibility(View.GONE);
        if(rl_girl2 != null)
            rl_girl2.setVisibility(View.GONE);
        if(list!=null && !list.isEmpty()){
            nickname_girl1.setText(list.get(0).getNickname());
            onLineCount_girl1.setText(String.valueOf(list.get(0).getOnline_count()));
            OtherUtils.displayImage(mActivity, list.get(0).getRoom_cover(), img_girl1, R.drawable.image_default);
            if(rl_girl1 != null){
                rl_girl1.setOnClickListener(v -> {
                    // The cover and enter cover are stored on RoomController before
                    // startVoiceRoom, which is given the room owner's uid as a string.
                    RoomController.getInstance().setRoom_cover(list.get(0).getRoom_cover());
                    RoomController.getInstance().setRoom_enter_cover(list.get(0).getRoom_enter_cover());
                    RoomController.getInstance().startVoiceRoom(mActivity, String.valueOf(list.get(0).getUid()));
                });
                rl_girl1.setVisibility(View.VISIBLE);
            }

            if(list.size()>1){
                nickname_girl2.setText(list.get(1).getNickname());
                onLineCount_girl2.setText(String.valueOf(list.get(1).getOnline_count()));
                OtherUtils.displayImage(mActivity, list.get(1).getRoom_cover(), img_girl2, R.drawable.image_default);
                if(rl_girl2 != null){
                    rl_girl2.setOnClickListener(v -> {
                        RoomController.getInstance().setRoom_cover(list.get(1).getRoom_cover());
                        RoomController.getInstance().setRoom_enter_cover(list.get(1).getRoom_enter_cover());
                        RoomController.getInstance().startVoiceRoom(mActivity, String.valueOf(list.get(1).getUid()));
                    });
                    rl_girl2.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 设置约会后的界面
     */
    private void setJoinDatingView(JoinDating joinDating) {
        if (joinDating == null) return;
        mJoinDating = joinDating;
        countDownEnd();
        if (tv_name != null)
            tv_name.setText(joinDating.getNickname());
        if (tv_id != null)
            tv_id.setText(TextUtils.concat(getString(R.string.application_name), getString(R.string.id_label), String.valueOf(joinDating.getId())));
        if (tv_fav != null)
            tv_fav.setVisibility(joinDating.getIs_fav() == 0 ? View.VISIBLE : View.GONE);
        if (sd_avatar != null)
            sd_avatar.setImageURI(OtherUtils.getFileUrl(joinDating.getAvatar()));

        if (mVideo != null)
            mVideo.removeAllViews();

        if (mCity != null)
            mCity.setText(joinDating.getCity());
        if (mAge != null)
            mAge.setText(String.format(mActivity.getResources().getString(R.string.speed_dating_age), joinDating.getAge()));
        if (mSign != null)
            mSign.setText(joinDating.getSign());

        mFlowLayout.removeAllViews();
        if (mFlowLayout != null) {
            if (joinDating.getTag_list() != null && !joinDating.getTag_list().isEmpty()) {
                for (Tag tag : joinDating.getTag_list()) {
                    TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_speed_dating_describe, mFlowLayout, false);
                    tv.setText(tag.getName());
                    mFlowLayout.addView(tv);
                }
            }
        }

        if (mLoadingCover != null)
            mLoadingCover.setImageURI(OtherUtils.getFileUrl(joinDating.getRoom_enter_cover()));
        linkVideo(mJoinDating);
        mHandler.sendEmptyMessageDelayed(WHAT_ARRIVE_CONNECTION_WAITING_MIN_TIME, CONNECTION_TIME_MIN);
    }

    /**
     * showTop toggles the profile block and video area together; showNoData toggles the
     * empty-state panel. Callers pass (true,false) while matching, (false,true) when no partner is
     * available, and (false,false) when leaving or starting a call.
     */
    private void showLayout(boolean showTop,boolean showNoData){
        if(layout_man != null)
            layout_man.setVisibility(showTop?View.VISIBLE:View.GONE);
        if(mVideoLayout != null)
            mVideoLayout.setVisibility(showTop?View.VISIBLE:View.GONE);
        if(rl_no_data != null)
            rl_no_data.setVisibility(showNoData?View.VISIBLE:View.GONE);

    }


    /**
     * Reveals the match. With no dating_play_url only the loading overlay is removed; otherwise
     * the profile header appears and the countdown starts, which also enables the taken banner.
     */
    private void setVideoView(JoinDating joinDatingBean) {
        if (joinDatingBean == null)
            return;
        if (joinDatingBean.getDating_play_url() == null || joinDatingBean.getDating_play_url().isEmpty()) {
            if (mLoadingLayout != null)
                mLoadingLayout.setVisibility(View.GONE);
        } else {
            if (mHeadInfo != null)
                mHeadInfo.setVisibility(View.VISIBLE);
            if (mLoadingLayout != null)
                mLoadingLayout.setVisibility(View.GONE);
            initCountDown();
        }
    }

    //拉流
    private void linkVideo(JoinDating joinDatingBean) {
        if (joinDatingBean == null)
            return;
        String link;
        boolean isNullShowfile = TextUtils.isEmpty(joinDatingBean.getShow_filename());
        if (isNullShowfile) {
            link = joinDatingBean.getDating_play_url();
        } else {
            link = joinDatingBean.getShow_filename();
        }

        if (!TextUtils.isEmpty(link) && speedDatingPullHelper != null) {
            // The callback is installed before startPlay so the first-frame report (error 0) is
            // not missed. If the 1000 ms minimum has already passed, it cancels the max timer and
            // reveals the video at once.
            speedDatingPullHelper.setOnPlayCallback(error -> {
                if (error == 0) {
                    mRenderingStart = true;
                    if (mIsConnectionTime) {
                        mIsConnectionTime = false;
                        mHandler.removeMessages(WHAT_ARRIVE_CONNECTION_WAITING_MAX_TIME);
                        setVideoView(mJoinDating);
                    }
                }
            });
            if (isNullShowfile) {
                speedDatingPullHelper.startPlay(mActivity, mVideo, joinDatingBean.getId(), link);
            } else {
                link = OtherUtils.getFileDomainUrl(link);
                speedDatingPullHelper.startPlay(mActivity, mVideo, joinDatingBean.getId(), link);
            }
        }

    }

    /**
     * Tells the server the current partner was skipped. mIdentify is cleared right after building
     * the URL, so a second tap sends nothing until a new match sets it.
     */
    private void refuseDating() {
        if (mIdentify != null && !mIdentify.isEmpty()) {
            String url = ApiUtils.getApiRoomRefuseDating(
                    "&uid=" + mIdentify);
            mIdentify = "";
            Response.Listener<JSONObject> responseListener = response -> {
                try {
                    MySingleton.showErrorCode(mActivity, response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };
            Response.ErrorListener errorListener = error -> MySingleton.showVolleyError(mActivity, error);
            JsonObjectRequest volleyRequest = new JsonObjectRequest(url, null, responseListener,
                    errorListener);
            volleyRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0F));
            MySingleton.getInstance().addToRequestQueue(volleyRequest);

        }
    }

    /**
     * Stops MyApplication's own heartbeat while a match is active and starts this fragment's 3000
     * ms chain at once; removeHeartBeat does the reverse.
     */
    private void initHeartBeat() {
        if (MyApplication.hasHeartBeat) {
            MyApplication.getInstance().removeHeartBeat();
        }
        mHandler.sendEmptyMessage(WHAT_HEARTBEAT);
    }

    private void removeHeartBeat() {
        if (!MyApplication.hasHeartBeat) {
            MyApplication.getInstance().launcherHeartBeat();
        }
        mHandler.removeMessages(WHAT_HEARTBEAT);
    }

    /**
     * Rechecks the application heartbeat on every tick in case something restarted it during the
     * match.
     */
    private void sendHeartBeat() {
        if (MyApplication.hasHeartBeat) {
            MyApplication.getInstance().removeHeartBeat();
        }
        heartBeat(mRoomId);
    }

    private void heartBeat(int homeId) {
        // Once detached, the chain stops and heartbeats go back to MyApplication instead of
        // sending a request.
        if (isDetached()) {
            removeHeartBeat();
            return;
        }
        String url = ApiUtils.getApiUserInfo("heart_beat&created_in=room&created_in_action=dating&created_in_id="
                + homeId);
        Response.Listener<JSONObject> responseListener = response -> {
            try {
                if (MySingleton.showErrorCode(mActivity, response)) {
                    return;
                }
                // The server signals through a "room/join-dating" action in the heartbeat reply
                // that the partner was taken, and the match is abandoned.
                if (response.has("action") && "room/join-dating".equals(response.getString("action")))
                    setGirlRobbed();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        };
        Response.ErrorListener errorListener = error -> {
            MySingleton.showVolleyError(mActivity, error);
        };
        JsonObjectRequest volleyRequest = new JsonObjectRequest(url, null, responseListener,
                errorListener);
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0F));
        MySingleton.getInstance().addToRequestQueue(volleyRequest);
    }

    private void initCountDown() {
        if (mCountDownLayout != null) {
            int timeDisplay = PreferenceManager.getInstance().getDatingTimeDisplay();
            // The countdown row is visible only when the stored time-display flag is 1, but the
            // countdown itself always runs and always triggers a rematch.
            mCountDownLayout.setVisibility(timeDisplay == 1 ? View.VISIBLE : View.GONE);
        }
        mCanShowGirlRobbed = true;
        // Seconds stored from the last join response's dating_next_time; e.g. 15 becomes 15000 ms
        // in countDownUpdate.
        mCountDownTime = PreferenceManager.getInstance().getDatingNextTime();
        if (tv_count_down != null)
            tv_count_down.setText(String.valueOf(mCountDownTime));
        countDownUpdate();

    }

    private void countDownUpdate() {
        if (tv_count_down != null) {
            tv_count_down.setTimeMillis(mCountDownTime * 1000);
            tv_count_down.start();
            tv_count_down.setCountdownProgressListener(0, (progress, s) -> {

                // When the remaining value reaches 0, the countdown is stopped so it cannot fire
                // again, and a new match is requested.
                if (s == 0) {
                    if (tv_count_down != null)
                        tv_count_down.stop();
                    setViewBgAnimation();
                }

            });

        }
    }

    private void countDownEnd() {
        if (mCountDownLayout != null)
            mCountDownLayout.setVisibility(View.GONE);
        mCanShowGirlRobbed = false;
        if (tv_count_down != null) {
            tv_count_down.stop();
            tv_count_down.resetProgress();
        }
    }

    /**
     * Always abandons the current match. The banner is shown only if the video was already
     * revealed, then hidden after 2000 ms; the flag is cleared first so a second signal for the
     * same match only rematches.
     */
    private void setGirlRobbed() {
        if (mCanShowGirlRobbed) {
            mCanShowGirlRobbed = false;
            if (mRobbedLayout != null)
                mRobbedLayout.setVisibility(View.VISIBLE);
            mHandler.removeMessages(WHAT_HIDE_ROBBED);
            mHandler.sendEmptyMessageDelayed(WHAT_HIDE_ROBBED, 2000);
        }
        setViewBgAnimation();
    }

    private void hideGirlRobbed() {
        if (mRobbedLayout != null)
            mRobbedLayout.setVisibility(View.GONE);
    }

    private void removeRobbedMessage() {
        mHandler.removeMessages(WHAT_HIDE_ROBBED);
        hideGirlRobbed();
    }

    /**
     * 进入视频
     */
    private void videoChat() {
        // Without a partner id, for example after a refuse or before a join succeeds, nothing
        // happens.
        if (mIdentify == null || mIdentify.isEmpty()) {
            return;
        }
        if (speedDatingPullHelper != null)
            speedDatingPullHelper.stopPlay(mIdentify);
        // The room id is reset and heartbeats are returned to MyApplication because the match ends
        // here whether or not the call starts.
        mRoomId = 0;
        if (mCountDownLayout != null)
            mCountDownLayout.setVisibility(View.GONE);
        mCanShowGirlRobbed = false;
        removeHeartBeat();

        startVideoCall();
    }

    private void startVideoCall() {//发起视频邀请
        AVChatController.getInstance().startVideoChat(mActivity, mIdentify, CreateInType.DATING.getValue(), new AVChatController.ApiCallBack() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                try {
                    // Fails only when a status field is present, is not "ok", and err_code is also
                    // present; a reply with no status counts as success.
                    if (jsonObject.has("status") && !jsonObject.getString("status").equals("ok") && jsonObject.has("err_code")) {
                        onVideoChat(false);

                    } else {
                        onVideoChat(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onVideoChat(false);
            }
        });
    }

    /**
     * On success, isDating blocks rematching until the call-finish broadcast clears it. On
     * failure, matching restarts at once.
     */
    private void onVideoChat(boolean isVideo) {
        if (isVideo) {
            isDating = true;
            removeMsgConnectionWaiting();
            showLayout(false,false);
        } else {
            isDating = false;
            setViewBgAnimation();//重新触发动画
        }
    }


    /**
     * 点击随机、再看看、视频 执行动画
     */
    private void startAnim(int index) {
        // VIEW_INDEX_CHANGE and VIEW_INDEX_SEE both restart matching; only VIEW_INDEX_ACCEPT leads
        // to a call.
        if (index == VIEW_INDEX_CHANGE || index == VIEW_INDEX_SEE) {
            setViewBgAnimation();//重新触发动画
        } else if (index == VIEW_INDEX_ACCEPT) {
            videoChat();
        }
    }

    private void backPressed() {

        mRoomId = 0;
        removeHeartBeat();
        removeMsgConnectionWaiting();
    }

    private void removeMsgConnectionWaiting() {
        mHandler.removeMessages(WHAT_ARRIVE_CONNECTION_WAITING_MIN_TIME);
        mHandler.removeMessages(WHAT_ARRIVE_CONNECTION_WAITING_MAX_TIME);
    }


    /**
     * Single dispatcher for all delayed work. A message is dropped if the fragment was
     * garbage-collected.
     */
    private static class MyHandler extends Handler {
        WeakReference<IndexSpeedDatingPullFragment> mFragment;

        MyHandler(IndexSpeedDatingPullFragment mFragment) {
            this.mFragment = new WeakReference<IndexSpeedDatingPullFragment>(mFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            IndexSpeedDatingPullFragment fragment = mFragment.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case WHAT_HEARTBEAT: {
                    // Removing pending heartbeats before rescheduling keeps exactly one 3000 ms
                    // chain even if initHeartBeat posts another tick.
                    removeMessages(WHAT_HEARTBEAT);
                    fragment.sendHeartBeat();
                    sendEmptyMessageDelayed(WHAT_HEARTBEAT, 3000L);
                }
                break;
                case WHAT_ARRIVE_CONNECTION_WAITING_MIN_TIME: {
                    fragment.arriveConnectionWaitingMinTime();
                }
                break;
                case WHAT_ARRIVE_CONNECTION_WAITING_MAX_TIME: {
                    fragment.arriveConnectionWaitingMaxTime();
                }
                break;
                case WHAT_HIDE_ROBBED: {
                    fragment.hideGirlRobbed();
                }
                break;
                default: {
                }
            }
        }
    }

    private ArrayList<String> getDating_server_topic() {
        return dating_server_topic;
    }

    private void setDating_server_topic(ArrayList<String> dating_server_topic) {
        this.dating_server_topic = dating_server_topic;
    }

    private void subscribe() {
        if (getDating_server_topic() != null && !getDating_server_topic().isEmpty()) {
            MqttReceiver.getInstance().subscribe(getDating_server_topic());
        }
    }

    /**
     * MqttReceiver.unSubscribe takes no topics, and this is skipped when the stored list is null
     * or empty.
     */
    private void unSubscribe() {
        if (getDating_server_topic() != null && !getDating_server_topic().isEmpty()) {
            MqttReceiver.getInstance().unSubscribe();
        }
    }

    @Override
    public void update(Observable o, Object custMsg) {
        try {
            // Payloads that are not Strings throw ClassCastException here, which is caught and
            // ignored.
            handleCustomMsg((String) custMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleCustomMsg(String custMsg) {
        try {
            JSONTokener jsonParser = new JSONTokener(custMsg);
            JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
            // Any message whose "type" string equals the END_DATING key, ignoring case, abandons
            // the match. A missing type or non-JSON text throws inside the try and is ignored.
            if (jsonObject.get("type") != null && jsonObject.get("type") instanceof String
                    && jsonObject.getString("type").equalsIgnoreCase(MsgTypeEnum.END_DATING.getKey())) {
                setGirlRobbed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initNoDoubleClickListener() {
        noDoubleClickListener = new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                switch (v.getId()) {
                    case R.id.speed_dating_close:
                    case R.id.speed_dating_nodate_close:
                        backPressed();
                        break;
                    case R.id.btn_refresh:
                        // refuseDating runs before the animation, because setViewBgAnimation
                        // clears mIdentify inside joinDating and the refuse would then see an
                        // empty id and not be sent for the skipped match.
                        refuseDating();
                        startAnim(VIEW_INDEX_CHANGE);
                        // Clearing isDating here affects later joinDating calls, not the one
                        // already started by startAnim above.
                        isDating = false;
                        break;
                    case R.id.btn_see_again:
                        startAnim(VIEW_INDEX_SEE);
                        isDating = false;
                        break;
                    case R.id.btn_next:
                        startAnim(VIEW_INDEX_ACCEPT);
                        break;
                    case R.id.speed_dating_fav:
                        fav();
                        break;
                }
            }
        };
    }

    /**
     * Follows the current partner. On an "ok" status it shows a toast and hides the follow button;
     * otherwise the server's err_msg is shown if present.
     */
    public void fav() {
        if (mJoinDating == null || mJoinDating.getId()==null)
            return;
        String url = ApiUtils.getApiUserFavCreate(
                "&fuid=" + mJoinDating.getId());

        Response.Listener<JSONObject> responseListener = response -> {
            try {
                if (response.has("status") && response.getString("status").equals("ok")) {
                    ToastUtils.getInstance().showToast(getActivity(), "关注成功");
                    tv_fav.setVisibility(View.GONE);
                } else if (response.has("err_msg") && response.getString("err_msg") != null) {
                    ToastUtils.getInstance().showToast(getActivity(), response.getString("err_msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        };

        Response.ErrorListener errorListener = error -> {
            MySingleton.showVolleyError(mActivity, error);
        };

        JsonObjectRequest volleyRequest = new JsonObjectRequest(url, null, responseListener,
                errorListener);
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0F));
        // The request is added through getRequestQueue().add instead of addToRequestQueue, but it
        // uses the same retry policy as the other requests.
        MySingleton.getInstance().getRequestQueue().add(volleyRequest);
    }
}
