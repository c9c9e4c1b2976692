/*
 * Runs the host side of a speed-dating screen. A cached view shows either a setup state (cover and
 * rules) or a live waiting state (a horizontal list of viewers), and switches between them as
 * dating starts and ends. Starting sends a server request, then begins publishing through
 * SpeedDatingPushHelper and a repeating heartbeat request; ending reverses those steps and tells
 * the server. The shared static MyApplication.SpeedDatingState gates each step: startDating acts
 * only at 2, endDating only at 3, and close resets it to 0. Server pushes arrive through the
 * Observer callback and refresh the viewer list and earnings texts, or close the screen.
 */
package com.pelvonor.chat.modules.speeddating.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.torvalia.wtbeautylibrary.camera.WTCameraController;
import com.torvalia.wtbeautylibrary.widgets.ViewLive;
import com.brivivo.demo.wutasdk.WTBeautyController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.renredex.imagepicker.AndroidImagePicker;
import com.pelvonor.chat.CheckUpdateVersionHelper;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.refactor.manager.PreferenceManager2;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.customview.AlwaysMarqueeTextView;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.customview.PopConfirmView;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.http.NormalPostRequest;
import com.pelvonor.chat.modules.im.repository.UnreadRepository;
import com.pelvonor.chat.model.RoomIcon;
import com.pelvonor.chat.modules.chatroom.fragment.BeautyDialogFragment;
import com.pelvonor.chat.modules.chatroom.module.MsgTypeEnum;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.me.WithdrawalActivity;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingMsgHelper;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingPushHelper;
import com.pelvonor.chat.modules.speeddating.activity.SpeedDatingActivity;
import com.pelvonor.chat.modules.speeddating.adapter.DatingHomeUserListAdapter;
import com.pelvonor.chat.modules.speeddating.model.HomeUserListBean;
import com.pelvonor.chat.modules.speeddating.model.StartDating;
import com.pelvonor.chat.modules.speeddating.widgets.SpeedDatingRoomIconListView;
import com.pelvonor.chat.modules.speeddating.widgets.SpeedDatingShareDialog;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.UploadFileUtil;
import com.pelvonor.chat.refactor.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Listens to its own clicks and, as an Observer, to SpeedDatingMsgHelper; it registers in
 * onCreateView and unregisters in onDestroy or close.
 */
public class SpeedDatingPushFragment extends BaseFragment implements View.OnClickListener, Observer {

    private static final String TAG = SpeedDatingPushFragment.class.getSimpleName();
    /**
     * The what-code of the only message MyHandler handles; hideDatingView sends it and
     * removeMsgSysDating cancels it.
     */
    private static final int REFRESH_SYS_DATING_STAT = 102;
    /**
     * Message type that makes handleCustomMsg close the screen, compared without regard to case.
     */
    private static final String SPEED_DATING_PUSH_CLOSE = "speed_dating_push_close";


    private Context mContext;
    private Activity mActivity;
    private View mRootView;
    /**
     * Reused for every layout switch; it is recloned from clSpeedDating before each change, so
     * earlier edits are replaced by the current layout.
     */
    private ConstraintSet constraintSet = new ConstraintSet();
    /**
     * Holds the fragment weakly (see MyHandler) and also runs mHeartBeatRun, so removing callbacks
     * here stops the heartbeat loop.
     */
    private final Handler mHandler = new MyHandler(this);
    /**
     * Read once when the fragment is constructed; initBeauty uses this copy, while showBeautyPanel
     * rereads the static flag on each call.
     */
    private boolean wtEnabled = MyApplication.bytedEffectEnabled;
    private RecyclerView mRecyclerView;
    private List<HomeUserListBean.DataBean> homeUserList = new ArrayList<>();
    private DatingHomeUserListAdapter datingHomeUserListAdapter;
    private TextView tvWaitCall, tvLookingAtMe, tvTodayDatingTips, tv_dating_rule;
    private View btn_beauty_wait_call;
    private View coverAndRule;
    private TextView btn_dating;
    private SimpleDraweeView cover;
    private TextView changeCoverHintView;
    private TextView tvTodayMoney;
    private TextView tv_dating_skill_text;
    private ImageView iv_show_dating_wait_open_video;
    private String show_dating_wait_open_video;
    private String dating_skill_text;
    private TextView tvIntegralBalance;
    private BeautyDialogFragment beautyDialogFragment;
    private ImageView btn_beauty;
    private View btn_siliao;
    private View shareView;
    private SpeedDatingRoomIconListView speedDatingRoomIconListView;
    private ConstraintLayout clSpeedDating;
    private View clIntegralBalance;
    private AlwaysMarqueeTextView alwaysMarqueeTextView;
    private SpeedDatingPushHelper speedDatingPushHelper;
    private View vLine;
    /**
     * Heartbeat period in seconds; it is multiplied by 1000 when posted, so 3 gives a 3000 ms
     * delay.
     */
    private int HearBeatInterval = 3;
    /**
     * Set only after a start request succeeds. It is cleared when the user or a chat_stop error
     * ends dating. While true, onResume and the helper's publish callback try to start again.
     */
    private boolean autoStartDating = false;
    /**
     * True between onStop and the next onResume; onResume uses it to resume the helper only after
     * a real stop.
     */
    private boolean isStop = false;
    private View redDot;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and all its setup are built once and reused on later calls. The helper, the
        // observer registration and the state reset therefore happen only on first creation.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_speed_dating_push, container, false);
            speedDatingPushHelper = new SpeedDatingPushHelper(mActivity);
            // The helper calls back into autoStartDating, which restarts only when an earlier
            // start succeeded.
            speedDatingPushHelper.setPublishCallBack(this::autoStartDating);
            initBeauty();
            initView();
            initData();
            // Registered once here and removed in onDestroy or close.
            SpeedDatingMsgHelper.getInstance().addObserver(this);
            // Resets the shared state so that the first onResume takes the helper initData branch.
            MyApplication.SpeedDatingState = 0;
        }
        // A cached view may still sit in its previous container; detaching it lets the framework
        // add it to the new one without an exception.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // At state 0 the helper is initialised from scratch; otherwise it is resumed, but only if
        // onStop ran since the last resume.
        if (MyApplication.SpeedDatingState == 0) {
            speedDatingPushHelper.initData();
        } else {
            if (isStop){
                speedDatingPushHelper.onResume();
            }
        }
        // startDating sends nothing unless the state is 2, so at state 3 this call makes no
        // request.
        if (autoStartDating) {
            startDating();
        } else {//断开链接时如果判断不是推流状态
            if (MyApplication.SpeedDatingState != 3) {
                hideDatingView();
            }
        }
        // Cleared last so that the isStop check above sees the value from before this resume.
        this.isStop = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        this.isStop = true;
        //判读是否是在速配直播中
        Activity currentAction = MyApplication.getInstance().getTopActivityStance();
        // The live session is torn down only when the top activity is a SpeedDatingActivity.
        // stopPush runs here whatever the state, while endDating acts only at state 3.
        if (currentAction instanceof SpeedDatingActivity) {
            removeMsgSysDating();
            endDating();
            stopPush();
        }

    }

    @Override
    public void onDestroy() {
        // Balances addObserver in onCreateView; if close already removed the observer, this delete
        // finds nothing to remove.
        SpeedDatingMsgHelper.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    /**
     * Cancels only pending REFRESH_SYS_DATING_STAT messages; heartbeat runnables on the same
     * handler stay queued.
     */
    private void removeMsgSysDating() {
        mHandler.removeMessages(REFRESH_SYS_DATING_STAT);
    }


    private void initView() {

        Space topSpace = mRootView.findViewById(R.id.topSpace);
        // On API 19 and above, sizes the top spacer to the status bar height so the content starts
        // below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) topSpace.getLayoutParams();
            params.height = ScreenUtil.getStatusBarHeight(mContext);
            topSpace.setLayoutParams(params);
        }

        ViewLive speedDatingPushView = mRootView.findViewById(R.id.vl_speed_dating_push_view);
        // The helper is created before initView runs, so it can bind the live preview view here.
        speedDatingPushHelper.initView(speedDatingPushView);

        alwaysMarqueeTextView = mRootView.findViewById(R.id.alwaysMarqueeTextView);
        tvTodayMoney = mRootView.findViewById(R.id.tv_today_money);
        tvTodayDatingTips = mRootView.findViewById(R.id.tv_today_dating_tips);
        tvIntegralBalance = mRootView.findViewById(R.id.tv_integral_balance);

        coverAndRule = mRootView.findViewById(R.id.coverAndRule);
        cover = mRootView.findViewById(R.id.cover);
        cover.setOnClickListener(this);
        changeCoverHintView = mRootView.findViewById(R.id.changeCoverHint);
        tv_dating_rule = mRootView.findViewById(R.id.tv_dating_rule);
        tv_dating_skill_text = mRootView.findViewById(R.id.dating_skill_text);

        iv_show_dating_wait_open_video = mRootView.findViewById(R.id.show_dating_wait_open_video);
        iv_show_dating_wait_open_video.setOnClickListener(this);

        btn_beauty = mRootView.findViewById(R.id.btn_beauty);
        btn_dating = mRootView.findViewById(R.id.btn_dating);
        redDot = mRootView.findViewById(R.id.v_red_dot);
        btn_beauty_wait_call = mRootView.findViewById(R.id.btn_beauty_wait_call);
        btn_siliao = mRootView.findViewById(R.id.btn_siliao);
        clIntegralBalance = mRootView.findViewById(R.id.cl_integral_balance);
        clSpeedDating = mRootView.findViewById(R.id.cl_speed_dating);
        vLine = mRootView.findViewById(R.id.v_line);
        tvWaitCall = mRootView.findViewById(R.id.tv_wait_call);
        tvLookingAtMe = mRootView.findViewById(R.id.tv_looking_at_me);
        tvLookingAtMe.setTypeface(FontsUtil.INSTANCE.getDINCondensedBoldWoff());


        btn_beauty.setOnClickListener(this);
        btn_dating.setOnClickListener(this);
        btn_beauty_wait_call.setOnClickListener(this);
        btn_siliao.setOnClickListener(this);
        mRootView.findViewById(R.id.tv_withdraw).setOnClickListener(this);
        // Without the effects library the beauty button shows another image, and tapping it leads
        // to the version check in showBeautyPanel.
        if (!MyApplication.bytedEffectEnabled) btn_beauty.setImageResource(R.drawable.mukeup_nodown);
        mRootView.findViewById(R.id.iv_close).setOnClickListener(this);
        shareView = mRootView.findViewById(R.id.share);
        shareView.setOnClickListener(this);
        speedDatingRoomIconListView = mRootView.findViewById(R.id.speedDatingRoomIconListView);

        // Both calls look up views in mRootView, so they run after it is inflated.
        homeUserList();
        observeUnreadCount();
    }

    private void observeUnreadCount() {
        // The red dot follows the unread count for the fragment's life, since the cached view is
        // set up only once. A null or zero count hides it.
        UnreadRepository.Companion.getInstance().sumNot0AndSystemNotice().observe(this, newCount -> {
            if (newCount != null && newCount > 0) {
                redDot.setVisibility(View.VISIBLE);
            } else {
                redDot.setVisibility(View.GONE);
            }
        });
    }

    private void homeUserList() {

        mRecyclerView = mRootView.findViewById(R.id.home_user_list);
        //设置水平滚动方向
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        datingHomeUserListAdapter = new DatingHomeUserListAdapter(mContext, homeUserList);
        datingHomeUserListAdapter.setOnRecyclerViewListener(new DatingHomeUserListAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                HomeUserListBean.DataBean dataBean = homeUserList.get(position);
                // Ids arrive as strings; a non-numeric id makes Integer.valueOf throw before the
                // homepage opens.
                goHomepage(Integer.valueOf(dataBean.getId()));
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
        mRecyclerView.setAdapter(datingHomeUserListAdapter);
    }

    private void goHomepage(int uid) {
        Intent intent = new Intent(getContext(), HomepageActivity.class);
        intent.putExtra("uid", uid);
        startActivity(intent);
    }

    private void initBeauty() {
        // Uses the wtEnabled value captured at construction; when it is false,
        // beautyDialogFragment stays null and showBeautyPanel shows nothing.
        if (wtEnabled) {
            initWTBeauty();
        }
    }

    private void initWTBeauty() {
        // The controller and the dialog are wired to each other before either is used.
        WTBeautyController wtBeautyController = new WTBeautyController();
        beautyDialogFragment = new BeautyDialogFragment();
        beautyDialogFragment.setBeautyCallback(wtBeautyController);
        wtBeautyController.set(beautyDialogFragment);
    }

    /**
     * Shows the dialog only when it exists, is not already added and the host is an
     * AppCompatActivity. With effects disabled it runs the beauty version check instead.
     */
    public void showBeautyPanel() {
        if (MyApplication.bytedEffectEnabled) {
            if (beautyDialogFragment != null && !beautyDialogFragment.isAdded()) {
                if (mActivity instanceof AppCompatActivity) {
                    beautyDialogFragment.show(((AppCompatActivity) mActivity).getSupportFragmentManager(), "BeautyDialogFragment");
                }
            }
        } else {
            CheckUpdateVersionHelper.checkBeautyVersion(mActivity);
        }
    }

    private void initData() {
        // Field names joined by '|' select which user-info values this single request returns.
        String field = "room_cover|today_money_text|dating_rule_text|dating_icon_list|dating_skill_text|show_dating_wait_open_video|total_money_text|today_dating_tips";
        String url = ApiUtils.getApiUserInfo(field);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
            try {
                // The fields below are read only when showErrorCode returns false for the
                // response.
                if (!MySingleton.showErrorCode(mContext, response)) {
                    String room_cover = response.optString("room_cover");
                    String todayMoneyText = response.optString("today_money_text");
                    String totalMoneyText = response.optString("total_money_text");
                    String dating_rule_text = response.optString("dating_rule_text");
                    String today_dating_tips = response.optString("today_dating_tips");
                    // These two values are kept in fields because showDatingView reads them later.
                    dating_skill_text = response.optString("dating_skill_text");
                    show_dating_wait_open_video = response.optString("show_dating_wait_open_video");
                    List<RoomIcon> speedDatingRoomList = JSONUtil.fromJson2List(response.optString("dating_icon_list"), RoomIcon.class);
                    // The icon list stays hidden when the server sends no icons.
                    if (speedDatingRoomList.size() > 0) {
                        speedDatingRoomIconListView.setActivity(mActivity);
                        speedDatingRoomIconListView.setData(speedDatingRoomList);
                        speedDatingRoomIconListView.setVisibility(View.VISIBLE);
                    }

                    // A stored cover is loaded by URL and cropped to fill, and the hint offers to
                    // change it. Otherwise a camera placeholder is centred and the hint asks to
                    // add a cover.
                    if (!TextUtils.isEmpty(room_cover)) {
                        cover.setImageURI(OtherUtils.getFileUrl(room_cover));
                        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        changeCoverHintView.setText(R.string.change_cover);
                    } else {
                        cover.setImageResource(R.drawable.zhibojian_kaishi_xiangji);
                        cover.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        changeCoverHintView.setText(R.string.add_cover);
                    }


                    // Each HTML text replaces the layout default only when it is not empty.
                    if (!TextUtils.isEmpty(todayMoneyText)) {
                        tvTodayMoney.setText(HtmlCompat.fromHtml(todayMoneyText, HtmlCompat.FROM_HTML_MODE_COMPACT));
                    }

                    if (!TextUtils.isEmpty(totalMoneyText)) {
                        tvIntegralBalance.setText(HtmlCompat.fromHtml(totalMoneyText, HtmlCompat.FROM_HTML_MODE_COMPACT));
                    }

                    if (!TextUtils.isEmpty(dating_rule_text)) {
                        tv_dating_rule.setText(HtmlCompat.fromHtml(dating_rule_text, HtmlCompat.FROM_HTML_MODE_COMPACT));
                    }

                    if (!TextUtils.isEmpty(today_dating_tips)) {
                        tvTodayDatingTips.setText(HtmlCompat.fromHtml(today_dating_tips, HtmlCompat.FROM_HTML_MODE_COMPACT));
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> MySingleton.showVolleyError(mContext, error));
        // 5000 ms timeout, no retries and a backoff multiplier of 1.0; the start, end and
        // heartbeat requests use the same policy.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                0,
                1.0F));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_beauty:
            case R.id.btn_beauty_wait_call: {
                showBeautyPanel();
                break;
            }
            case R.id.btn_dating: {
                // List visibility stands for the live state here. When it is visible, the tap
                // hides the views, clears the auto flag and ends dating; when it is hidden, the
                // tap starts dating.
                if (mRecyclerView.getVisibility() == View.VISIBLE) {
                    hideDatingView();
                    autoStartDating = false;
                    endDating();
                } else {
                    startDating();
                }
                break;
            }
            case R.id.share: {
                if (mActivity instanceof SpeedDatingActivity) {
                    SpeedDatingShareDialog shareDialog = new SpeedDatingShareDialog(mActivity);
                    shareDialog.setUid(PreferenceManager.getInstance().getUserId());
                    shareDialog.show();
                }
                break;
            }
            case R.id.btn_siliao: {
                clickPrivateLetter();
                break;
            }
            case R.id.cover: {
                // The crop result arrives in onImageCropCompleteListener below.
                AndroidImagePicker.getInstance().pickAndCrop(mActivity, false, 1080, onImageCropCompleteListener, true);
                break;
            }
            case R.id.iv_close: {
                // Close first leaves the live state if it is shown; only from the setup state does
                // it exit the screen through backPressed.
                if (mRecyclerView.getVisibility() == View.VISIBLE) {
                    hideDatingView();
                    autoStartDating = false;
                    endDating();
                } else {
                    backPressed();
                }
                break;
            }
            case R.id.tv_withdraw: {
                toWithdraw();
                break;
            }
            case R.id.show_dating_wait_open_video: {
                clickShowDatingWaitOpenVideo();
                break;
            }
        }
    }

    private void clickShowDatingWaitOpenVideo() {
        // Flips the stored preference, then redraws the toggle to match.
        PreferenceManager2.getInstance().setSpeedDatingDefaultOpenVideo(!PreferenceManager2.getInstance().getSpeedDatingDefaultOpenVideo());
        showDatingWaitOpenVideo();
    }

    private void showDatingWaitOpenVideo() {
        // A true preference shows one icon and false shows the other.
        if (PreferenceManager2.getInstance().getSpeedDatingDefaultOpenVideo()) {
            iv_show_dating_wait_open_video.setImageResource(R.drawable.yh_mr_gbsp);
        } else {
            iv_show_dating_wait_open_video.setImageResource(R.drawable.yh_mr_kqsp);
        }
    }

    private void clickPrivateLetter() {
        // Only a SpeedDatingActivity host has the message panel; with any other host the tap does
        // nothing.
        if (mActivity instanceof SpeedDatingActivity) {
            ((SpeedDatingActivity) mActivity).toggleRoomMessageView();
        }
    }

    /**
     * Swaps the setup views for the live ones; hideDatingView reverses each visibility and the
     * constraint change.
     */
    private void showDatingView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        tvLookingAtMe.setVisibility(View.VISIBLE);

        coverAndRule.setVisibility(View.GONE);
        btn_beauty.setVisibility(View.GONE);
        btn_dating.setVisibility(View.GONE);
        tvWaitCall.setVisibility(View.VISIBLE);
        btn_beauty_wait_call.setVisibility(View.VISIBLE);
        btn_siliao.setVisibility(View.VISIBLE);
        shareView.setVisibility(View.VISIBLE);
        tv_dating_skill_text.setVisibility(View.VISIBLE);
        vLine.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(dating_skill_text)) {
            tv_dating_skill_text.setVisibility(View.VISIBLE);
            tv_dating_skill_text.setText(HtmlCompat.fromHtml(dating_skill_text, HtmlCompat.FROM_HTML_MODE_COMPACT));
        }

        // The toggle appears only when the server sent "1". With any other value it stays GONE and
        // the preference is forced to true.
        if (!TextUtils.isEmpty(show_dating_wait_open_video) && TextUtils.equals("1", show_dating_wait_open_video)) {
            showDatingWaitOpenVideo();
            iv_show_dating_wait_open_video.setVisibility(View.VISIBLE);
        } else {
            PreferenceManager2.getInstance().setSpeedDatingDefaultOpenVideo(true);
        }

        // Cancels any pending check from an earlier hideDatingView, so that check cannot remove
        // the heartbeat that startDating starts right after.
        removeMsgSysDating();
        // Anchors the balance block and the icon list below the viewer count instead of below the
        // cover block.
        constraintSet.clone(clSpeedDating);
        constraintSet.connect(clIntegralBalance.getId(), ConstraintSet.TOP, tvLookingAtMe.getId(), ConstraintSet.BOTTOM);
        constraintSet.connect(speedDatingRoomIconListView.getId(), ConstraintSet.TOP, tvLookingAtMe.getId(), ConstraintSet.BOTTOM);
        constraintSet.applyTo(clSpeedDating);
    }

    private void hideDatingView() {
        // INVISIBLE keeps the list's space in the layout, while GONE removes the live-only
        // controls.
        mRecyclerView.setVisibility(View.INVISIBLE);
        tvLookingAtMe.setVisibility(View.INVISIBLE);
        coverAndRule.setVisibility(View.VISIBLE);
        btn_beauty.setVisibility(View.VISIBLE);
        btn_dating.setVisibility(View.VISIBLE);
        tvWaitCall.setVisibility(View.GONE);
        btn_beauty_wait_call.setVisibility(View.GONE);
        btn_siliao.setVisibility(View.GONE);
        shareView.setVisibility(View.GONE);
        tv_dating_skill_text.setVisibility(View.GONE);
        iv_show_dating_wait_open_video.setVisibility(View.GONE);

        vLine.setVisibility(View.GONE);
        removeMsgSysDating();
        // Posted at once; when it runs, MyHandler stops the heartbeat and cancels pending checks
        // if the fragment is not resumed.
        mHandler.sendEmptyMessage(REFRESH_SYS_DATING_STAT);
        constraintSet.clone(clSpeedDating);
        constraintSet.connect(clIntegralBalance.getId(), ConstraintSet.TOP, coverAndRule.getId(), ConstraintSet.BOTTOM);
        constraintSet.connect(speedDatingRoomIconListView.getId(), ConstraintSet.TOP, coverAndRule.getId(), ConstraintSet.BOTTOM);
        constraintSet.applyTo(clSpeedDating);
    }


    /**
     * Callback from SpeedDatingPushHelper; it restarts dating only if an earlier start succeeded.
     */
    private void autoStartDating() {
        if (autoStartDating) {
            startDating();
        }
    }

    private void startDating() {
        // Requires state 2; from any other state no request is sent.
        if (MyApplication.SpeedDatingState == 2) {
            String url = ApiUtils.getApiRoomStartDating();
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
                try {
                    if (!MySingleton.showErrorCode(mContext, response)) {
                        Log.i(TAG, "startDating: " + response.toString());
                        // The same response JSON is parsed again with fastjson into a StartDating.
                        StartDating startDating = JSON.parseObject(response.toString(), StartDating.class);
                        onStartDatingBean(startDating);
                        // The helper receives this session's topic before publishing starts.
                        speedDatingPushHelper.setDating_server_topic(startDating.getDating_server_topic());

                        showDatingView();
                        initHeartBeat();
                        // Only a mic value of "1" passes true as isPublishAudio; null or any other
                        // value passes false.
                        boolean micDefault = "1".equals(startDating.getMic());
                        startPush(startDating.getStream_id(), micDefault);

                        // Set last, after publishing starts, so that onResume and the publish
                        // callback retry only after a start that got this far.
                        autoStartDating = true;
                        MyApplication.SpeedDatingState = 3;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, error -> MySingleton.showVolleyError(mContext, error));
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    5000,
                    0,
                    1.0F));
            MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
        }
    }

    public void endDating() {
        // Acts only at state 3. The state moves to 2 before the request is sent, so a second call
        // does nothing, and startDating can run again even if this server call fails.
        if (MyApplication.SpeedDatingState == 3) {
            removeHeartBeat();
            stopPush();
            MyApplication.SpeedDatingState = 2;
            String url = ApiUtils.getApiRoomEndDating();
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
                try {
                    // The response is only checked for an error to show; the local state has
                    // already changed.
                    MySingleton.showErrorCode(mContext, response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, error -> MySingleton.showVolleyError(mContext, error));
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    5000,
                    0,
                    1.0F));
            MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
        }
    }

    private void onStartDatingBean(StartDating startDating) {
        // A null bean or a null home_user_list skips every update, including clearing the list.
        if (startDating == null) return;
        HomeUserListBean homeUserListBean = startDating.getHome_user_list();
        if (homeUserListBean == null) return;
        if (!TextUtils.isEmpty(homeUserListBean.getToday_money_text())) {
            tvTodayMoney.setText(HtmlCompat.fromHtml(homeUserListBean.getToday_money_text(), HtmlCompat.FROM_HTML_MODE_COMPACT));
        }

        if (!TextUtils.isEmpty(homeUserListBean.getTotal_money_text())) {
            tvIntegralBalance.setText(HtmlCompat.fromHtml(homeUserListBean.getTotal_money_text(), HtmlCompat.FROM_HTML_MODE_COMPACT));
        }

        if (!TextUtils.isEmpty(homeUserListBean.getToday_dating_tips())) {
            tvTodayDatingTips.setText(HtmlCompat.fromHtml(homeUserListBean.getToday_dating_tips(), HtmlCompat.FROM_HTML_MODE_COMPACT));
        }

        // Earlier viewers are dropped; the list refills from ROOM_USERLIST pushes through
        // onRefreshUserListBean.
        datingHomeUserListAdapter.clear();

    }

    private void startPush(String streamID, boolean isPublishAudio) {
        // Subscribes, then calls startPublishing and trtcStartPublish with the same stream id;
        // stopPush undoes the three steps in the same order.
        speedDatingPushHelper.subscribe();
        speedDatingPushHelper.startPublishing(streamID, isPublishAudio);
        speedDatingPushHelper.trtcStartPublish(streamID);
    }

    private void stopPush() {
        speedDatingPushHelper.unSubscribe();
        speedDatingPushHelper.stopPublishing();
        speedDatingPushHelper.trtcStopPublish();
    }


    /**
     * The app-wide heartbeat is stopped while this screen's own loop runs; removeHeartBeat
     * restarts it.
     */
    private void initHeartBeat() {
        if (MyApplication.hasHeartBeat) {
            MyApplication.getInstance().removeHeartBeat();
        }

        // The first beat comes after HearBeatInterval seconds, 3 * 1000 = 3000 ms.
        mHandler.postDelayed(mHeartBeatRun, HearBeatInterval * 1000);
    }

    private void removeHeartBeat() {
        // Restarts the app-wide heartbeat only when it is not already running, then cancels this
        // fragment's loop.
        if (!MyApplication.hasHeartBeat) {
            MyApplication.getInstance().launcherHeartBeat();
        }
        mHandler.removeCallbacks(mHeartBeatRun);
    }


    /**
     * Beats every HearBeatInterval seconds until removed. A stored gender of 2 with state 0 ends
     * the loop and restores the app-wide heartbeat instead of sending.
     */
    Runnable mHeartBeatRun = new Runnable() {
        @Override
        public void run() {
            if (PreferenceManager.getInstance().getUserGender() == 2 &&
                    MyApplication.SpeedDatingState == 0) {
                removeHeartBeat();
                return;
            }
            heartBeat(speedDatingPushHelper.getRoomId());
            // Stops the app-wide heartbeat again on every beat, since removeHeartBeat elsewhere
            // may have restarted it.
            if (MyApplication.hasHeartBeat) {
                MyApplication.getInstance().removeHeartBeat();
            }
            mHandler.postDelayed(this, HearBeatInterval * 1000);
        }
    };

    private void heartBeat(String room_id) {
        // A detached fragment stops the loop instead of sending a request.
        if (isDetached()) {
            removeHeartBeat();
            return;
        }
        // The field value carries extra query parameters: the room id from the helper and the
        // current face count from the camera controller. For example, room 42 with one face ends
        // in "created_in_id=42&face=1".
        String field = "heart_beat&created_in=room&created_in_action=dating&created_in_id=" + room_id + "&face=" + WTCameraController.getInstance().getFaceCount();
        String url = ApiUtils.getApiUserInfo(field);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
            try {
                if (!MySingleton.showErrorCode(mContext, response)) {
                    Log.i(TAG, "heartBeat: " + response.toString());
                    if (response.has("action") && "room/join-dating".equals(response.getString("action"))) {
                        PreferenceManager.getInstance().getUserGender();
                    }
                } else {
                    // On error, a chat_stop code with gender 2 ends the live state the same way
                    // the stop button does and also stops the loop. A missing err_code throws and
                    // is caught below.
                    String err_code = response.getString("err_code");
                    if (err_code.equalsIgnoreCase("chat_stop") && PreferenceManager.getInstance().getUserGender() == 2) {
                        hideDatingView();
                        autoStartDating = false;
                        endDating();
                        removeHeartBeat();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> MySingleton.showVolleyError(mContext, error));
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                0,
                1.0F));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * 退出
     */
    public void backPressed() {
        // At state 3 this asks before leaving: the no button ends dating and closes, and the yes
        // button keeps the session and does nothing else.
        if (MyApplication.SpeedDatingState == 3) {
            String datingName = getResources().getString(R.string.speed_dating);
            PopConfirmView.getInstance()
                    .setTitle("你当前正在" + datingName + "状态")
                    .setText("离开将会结束" + datingName)
                    .setNoText("结束并返回")
                    .setYesText("继续" + datingName)
                    .setYesClickListener(v -> {

                    })
                    .setOnNoClickListener(v -> {
                        endDating();
                        close();
                    })
                    .show(mActivity);
        } else {
            close();
        }

    }

    public void toWithdraw() {
        // The confirm button opens the withdrawal screen and closes this one; cancel leaves
        // everything running.
        PopConfirmView.getInstance()
                .setTitle("温馨提示")
                .setText(" 您正在使用摄像头，去提现界面会关闭速配功能是否继续")
                .setNoText("取消")
                .setYesText("继续")
                .setYesClickListener(v -> {
                    startActivity(new Intent(getActivity(), WithdrawalActivity.class));
                    close();
                })
                .show(mActivity);
    }

    private void close() {
        // Unregisters and logs out of the room before resetting the state to 0; the cast requires
        // the host to be a SpeedDatingActivity.
        SpeedDatingMsgHelper.getInstance().deleteObserver(this);
        speedDatingPushHelper.logoutRoom();
        MyApplication.SpeedDatingState = 0;
        ((SpeedDatingActivity) mActivity).closeActivity();
    }


    /**
     * Saves the crop to the cache directory and rejects results under 1080 px on either side. It
     * then uploads the file and stores the first returned value as room_cover through a POST.
     */
    private AndroidImagePicker.OnImageCropCompleteListener onImageCropCompleteListener = new AndroidImagePicker.OnImageCropCompleteListener() {
        @Override
        public void onImageCropComplete(Bitmap bmp, float ratio) {
            PopLoading.getInstance().setText("正在保存").show(SpeedDatingPushFragment.this.mActivity);
            try {
                // The millisecond timestamp in the name gives each save a new file.
                File f = new File(getContext().getCacheDir(), "temp_edit_userinfo_room_cover" + System.currentTimeMillis() + ".png");
                FileOutputStream fOut = new FileOutputStream(f);

                bmp.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
                try {
                    fOut.flush();
                    fOut.close();
                } catch (Exception e) {

                }

                int w = bmp.getWidth();
                int h = bmp.getHeight();
                // Checked after saving, so a rejected crop still leaves its file in the cache; for
                // example, 1080x900 is rejected because h is below 1080.
                if (w < 1080 || h < 1080) {
                    ToastUtils.getInstance().showToast(getString(R.string.image_crop_size_too_small));
                    PopLoading.getInstance().hide(SpeedDatingPushFragment.this.mActivity);
                    return;
                }

                UploadFileUtil.INSTANCE.newUploadTask()
                        .addFile(f)
                        .start(param -> {
                            // A null result or an empty data list counts as a failure.
                            if (param != null && !param.getData().isEmpty()) {

                                final String uploadData = param.getData().get(0);

                                HashMap<String, String> dataarr = new HashMap<>();
                                dataarr.put("key", "room_cover");
                                dataarr.put("value", uploadData);

                                String url = ApiUtils.getApiUserSet();
                                NormalPostRequest normalPostRequest = new NormalPostRequest(
                                        url,
                                        jsonObject -> {
                                            try {
                                                PopLoading.getInstance().hide(SpeedDatingPushFragment.this.mActivity);
                                                if (jsonObject.getString("status").equalsIgnoreCase("ok")) {
                                                    ToastUtils.getInstance().showToast(SpeedDatingPushFragment.this.mActivity, "设置封面成功！");
                                                    // The cached user and the preview are updated only
                                                    // after the server reports status ok.
                                                    UserHelper.getInstance().getUser().setRoom_cover(uploadData);
                                                    cover.setImageURI(OtherUtils.getFileUrl(uploadData));
                                                    cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                    changeCoverHintView.setText(R.string.change_cover);
                                                } else {
                                                    String err_code = jsonObject.getString("err_code");
                                                    String err_msg = jsonObject.getString("err_msg");
                                                    // Token errors get no toast here.
                                                    if (!err_code.equalsIgnoreCase("uid_or_token_err")) {
                                                        ToastUtils.getInstance().showToast(SpeedDatingPushFragment.this.mActivity, err_msg, 0).show();
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }, volleyError -> {
                                    PopLoading.getInstance().hide(SpeedDatingPushFragment.this.mActivity);
                                    MySingleton.showVolleyError(SpeedDatingPushFragment.this.mActivity, volleyError);
                                },
                                        dataarr);
                                // 5000 ms timeout with up to 3 retries for this POST.
                                normalPostRequest.setRetryPolicy(new DefaultRetryPolicy(
                                        5000,
                                        3,
                                        1.0F));
                                MySingleton.getInstance().getRequestQueue().add(normalPostRequest);

                            } else {
                                PopLoading.getInstance().hide(SpeedDatingPushFragment.this.mActivity);
                                ToastUtils.getInstance().showToast(SpeedDatingPushFragment.this.mActivity, "未知错误，保存失败");
                            }
                            return null;
                        });

            } catch (Throwable ex) {
                // Any failure while saving or starting the upload hides the loading dialog and
                // shows a generic error.
                PopLoading.getInstance().hide(SpeedDatingPushFragment.this.mActivity);
                ToastUtils.getInstance().showToast(SpeedDatingPushFragment.this.mActivity, "未知错误，保存失败");
            }
        }
    };


    /**
     * The weak reference lets the fragment be collected while messages are queued; once it is
     * cleared, messages are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SpeedDatingPushFragment> mSpeedDatingPushFragment;

        MyHandler(SpeedDatingPushFragment fragment) {
            mSpeedDatingPushFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            SpeedDatingPushFragment theFragment = mSpeedDatingPushFragment.get();
            if (theFragment == null) {
                return;
            }
            switch (msg.what) {
                case REFRESH_SYS_DATING_STAT:
                    // When the fragment is not resumed, this stops both the pending check and the
                    // heartbeat; when it is resumed, the message does nothing.
                    if (!theFragment.isResumed()) {
                        theFragment.removeMsgSysDating();
                        theFragment.removeHeartBeat();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void update(Observable observable, Object arg) {
        try {
            String data = (String) arg;
            Log.w(TAG, "update: " + data);
            handleCustomMsg(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleCustomMsg(String data) {

        try {
            // Input that is not a JSON object fails the cast and is ignored by the catch below.
            Object object = new JSONTokener(data).nextValue();
            JSONObject json = (JSONObject) object;
            // Only string types are dispatched; json.get throws when "type" is missing, and the
            // catch below takes it.
            if (json.get("type") != null && json.get("type") instanceof String) {
                String type = json.getString("type");
                // Types are matched without regard to case; unmatched types go to
                // handleRoomCustomMsg, which only logs them.
                if (type.equalsIgnoreCase(MsgTypeEnum.END_DATING.getKey())) {
                    handleEndDating(json.getInt("id"));
                } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_USERLIST.getKey())) {
                    handleRoomUserList(data);
                } else if (type.equalsIgnoreCase(SPEED_DATING_PUSH_CLOSE)){
                    handleSpeedDatingPushClose();
                } else {
                    handleRoomCustomMsg(type, json);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleSpeedDatingPushClose() {
        close();
    }

    /**
     * Only logs the id; the end of dating is handled through the heartbeat error and the buttons.
     */
    private void handleEndDating(int uid) {
        Log.i(TAG, "handleEndDating: " + uid);
    }

    private void handleRoomUserList(String data) {
        Log.i(TAG, "handleRoomUserList data: " + data);
        HomeUserListBean homeUserListBean = JSON.parseObject(data, HomeUserListBean.class);
        if (homeUserListBean != null) {
            onRefreshUserListBean(homeUserListBean);
        }
    }

    private void handleRoomCustomMsg(String type, JSONObject json) {
        Log.i(TAG, "handleRoomCustomMsg: " + type + " json: " + json);
    }

    /**
     * Refreshes the earnings texts from the push and replaces the viewer list with its data.
     */
    private void onRefreshUserListBean(HomeUserListBean homeUserListBean) {
        if (homeUserListBean == null) return;
        if (!TextUtils.isEmpty(homeUserListBean.getToday_money_text())) {
            tvTodayMoney.setText(HtmlCompat.fromHtml(homeUserListBean.getToday_money_text(), HtmlCompat.FROM_HTML_MODE_COMPACT));
        }

        if (!TextUtils.isEmpty(homeUserListBean.getTotal_money_text())) {
            tvIntegralBalance.setText(HtmlCompat.fromHtml(homeUserListBean.getTotal_money_text(), HtmlCompat.FROM_HTML_MODE_COMPACT));
        }

        if (!TextUtils.isEmpty(homeUserListBean.getToday_dating_tips())) {
            tvTodayDatingTips.setText(HtmlCompat.fromHtml(homeUserListBean.getToday_dating_tips(), HtmlCompat.FROM_HTML_MODE_COMPACT));
        }

        if (homeUserListBean.getData() != null) {
            List<HomeUserListBean.DataBean> data = homeUserListBean.getData();
            // Only the first entry is checked against the user's own id. For example, [self, A, B]
            // becomes [A, B] and the label reads "2人\n正在看你".
            if (data.size() > 0) {
                HomeUserListBean.DataBean first = data.get(0);
                if (first.getId().equalsIgnoreCase(String.valueOf(PreferenceManager.getInstance().getUserId()))) {
                    data.remove(0);
                }
            }
            tvLookingAtMe.setText(data.size() + "人\n正在看你");
            // The adapter content is replaced, not merged.
            datingHomeUserListAdapter.clear();
            datingHomeUserListAdapter.addAll(data);
        }
    }
}
