package com.pelvonor.chat.modules.room.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.torvalia.roomlibrary.RoomApiManager;
import com.pelvonor.chat.http.ErrorCode;
import com.selrolix.requester.Requester;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.databinding.ActivityBaseRoomBinding;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.PKInfo;
import com.pelvonor.chat.model.RoomSlideBean;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.modules.chatroom.fragment.PKRoomFragment;
import com.pelvonor.chat.modules.chatroom.fragment.RoomMessageFragment;
import com.pelvonor.chat.modules.chatroom.helper.RoomGiftsManager;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.fragments.LiveFinishAnchorFragment;
import com.pelvonor.chat.modules.room.fragments.LiveFinishAudienceFragment;
import com.pelvonor.chat.modules.room.fragments.LiveRoomFragment;
import com.pelvonor.chat.modules.room.fragments.VoiceRoomFragment;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.manager.RoomManager;
import com.pelvonor.chat.modules.room.presenters.LiveRoomPresenter;
import com.pelvonor.chat.refactor.base.PageMappingManager;
import com.pelvonor.chat.refactor.net.msgservice.mqtt.MqttNetworkListener;
import com.pelvonor.chat.refactor.net.uploadlog.LiveRoomStatusLogHelper;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.refactor.util.UploadActionUtils;
import com.pelvonor.chat.thridparty.ShareHelper;
import com.pelvonor.chat.thridparty.openqq.QQLoginHelper;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRoomActivity extends BaseActivity {
    /**
     * Request code whose result closes the voice room's online dialog in onActivityResult, as long
     * as a voice presenter exists.
     */
    public static final int INTENT_ONLINE_BACK_REQUIRE_CODE = 300;
    /**
     * Request code whose result may carry an "is_fav" extra; onActivityResult uses it to update
     * the follow state of the room host.
     */
    public static final int REQUEST_CODE_REFRESH_HOST_INFO = 100;
    /**
     * Message code for the delayed no-network check; the callback removes pending messages of this
     * code before it posts a new one, so at most one check waits at a time.
     */
    private final int handlerCode = 1022;
    /**
     * Rooms met while swiping, ordered from the previous room at index 0 down to the next ones;
     * mRoomPosition is the index of the current room, and rooms put at the front raise it by one
     * so it still points to the same room.
     */
    private List<RoomSlideBean> mRoomBeanList = new ArrayList<>();
    /**
     * Previous-room entry for the current gesture; cleared on every press and still null at the
     * end of a slide when its data has not arrived yet.
     */
    private RoomSlideBean mRoomLastBean;
    /**
     * Next-room entry for the current gesture; it follows the same rules as mRoomLastBean.
     */
    private RoomSlideBean mRoomNextBean;
    /**
     * Set to true only as the last step of onCreate.
     */
    public boolean isCreated = false;
    /**
     * When true, onDestroy does not call the helper's onClose.
     */
    public boolean isClose = false;
    /**
     * Set in onStop and cleared in onResume, so roomManager.onResume runs only after the activity
     * was stopped, not after a plain pause.
     */
    private boolean isStop = false;

    /**
     * Set from outside through setPkViewClick; the next qualifying ACTION_UP opens the PK user
     * card once and then clears it.
     */
    private boolean pkViewClick = false;
    /**
     * Set to true when a drag is released; it stops ACTION_MOVE from moving the views until a new
     * gesture start is recorded.
     */
    private boolean isUp = false;
    /**
     * True while an initNextRoom request is pending; the end of a slide uses it to leave the
     * covers in place for the reply instead of resetting them.
     */
    private boolean roomNextLoading = false;
    /**
     * Index of the current room in mRoomBeanList; the shown code only lowers it after checking
     * that it is above 0.
     */
    private int mRoomPosition = 0;
    /**
     * -1 while no slide has finished in this gesture, 0 after a slide to the previous room, 1
     * after a slide to the next room; a late initNextRoom reply for the same direction then starts
     * that room.
     */
    private int isAnimationEnd = -1;
    /**
     * Y position where the gesture started, or -1 when no start is recorded; an ACTION_MOVE that
     * sees -1 sets up the gesture the same way a press does.
     */
    private float downY = -1;

    /**
     * Height of the slide layout; the top cover waits at -screenHeight and the bottom cover at
     * +screenHeight until a slide pulls one of them in.
     */
    public int screenHeight;
    private FragmentManager fm;
    private LiveRoomFragment liveRoomFragment;
    private PKRoomFragment pkRoomFragment;
    private VoiceRoomFragment voiceRoomFragment;
    private RoomMessageFragment roomMessageFragment;
    private MqttNetworkListener networkListener;
    private LiveFinishAnchorFragment liveFinishAnchorFragment;
    private LiveFinishAudienceFragment liveFinishAudienceFragment;
    private QQLoginHelper qqLoginHelper;
    /**
     * Once set to true it is never cleared; covers are hidden on configuration changes and shown
     * again on the next press.
     */
    private boolean isInMagicWindow;
    private BaseRoomHelper baseRoomHelper;
    private ActivityBaseRoomBinding binding;
    /**
     * Runs on the main looper and checks hasNetwork again when the delayed message arrives, so a
     * drop that recovers in time never shows the overlay.
     */
    private final Handler networkHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == handlerCode) {
                if (networkListener != null) {
                    if (networkListener.hasNetwork()) {
                        PopLoading.INSTANCE.hide();
                    } else {
                        PopLoading.INSTANCE.setTextColor(ContextCompat.getColor(BaseRoomActivity.this, R.color.white))
                                .setTypeface(Typeface.DEFAULT_BOLD)
                                .setText(getString(R.string.no_network_text))
                                .isColours(true).outsideTouchable(false)
                                .show(BaseRoomActivity.this);
                    }
                }
            }
        }
    };

    /**
     * Handles every connectivity change: it cancels any pending check, hides the overlay on the
     * main thread when connected, and otherwise schedules a check in 2000 ms. Example: the
     * connection drops at 0 s and returns at 1 s, so the pending message is removed and the
     * overlay never appears. It returns null to satisfy the Kotlin Unit type.
     */
    private final Function1<? super Boolean, Unit> callback = connected -> {
        networkHandler.removeMessages(handlerCode);
        if (connected) {
            networkHandler.post(PopLoading.INSTANCE::hide);
        } else {
            networkHandler.sendEmptyMessageDelayed(handlerCode, 2000);
        }
        return null;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper and fragments are set up only once per instance; with no helper in
        // RoomController the activity finishes and returns before any view work.
        if (baseRoomHelper == null) {
            baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
            if (baseRoomHelper == null) {
                finish();
                return;
            }
            // Binds the helper to this instance; onDestroy later compares against this binding
            // before it closes the room.
            baseRoomHelper.setActivity(this);
            pkRoomFragment = new PKRoomFragment();
            pkRoomFragment.setBaseRoomHelper(baseRoomHelper);
            liveRoomFragment = new LiveRoomFragment();
            liveRoomFragment.setBaseRoomHelper(baseRoomHelper);
            voiceRoomFragment = new VoiceRoomFragment();
            voiceRoomFragment.setBaseRoomHelper(baseRoomHelper);
            roomMessageFragment = new RoomMessageFragment();
        }
        LiveRoomStatusLogHelper.INSTANCE.clearLog();
        // The room manager must be bound to this activity before the intent is parsed, because
        // that step may enter the room.
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        roomManager.setActivity(this);
        addNetworkListener();
        onParseIntent();
        setSwipeBackEnable(false);
        hideStatusBar();
        // Samsung devices get a black navigation bar, while other devices without a notch go fully
        // fullscreen.
        if (OtherUtils.isSamsung()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(Color.BLACK);
            }
        } else {
            if (!OtherUtils.hasNotchScreen(this)) {
                statusBarHide();
            }
        }
        // The binding must exist before initViews, which hands it to the widgets helper.
        binding = ActivityBaseRoomBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (OtherUtils.isInMagicWindow(this)) {
            isInMagicWindow = true;
        }
        initViews();
        // fm is set only after the views are ready; until then the fragment show and hide methods
        // do nothing.
        fm = getSupportFragmentManager();
        // 设置房间ID
        RoomGiftsManager.getInstance().setRoomId(Long.parseLong(roomManager.getRoomId()));
        qqLoginHelper = new QQLoginHelper(this);
        // Both share listeners report the share type to the server; the static WeChat listener is
        // cleared again in onPause when the activity is finishing.
        qqLoginHelper.setQqShareListener(type -> reportShareInfo(type));
        ShareHelper.wxShareListener = () -> reportShareInfo(ShareHelper.type);
        ImageView ivRoomEnterCover = baseRoomHelper.getBaseRoomPresenter().getWidgetsHelper().getIvRoomEnterCover();
        if (ivRoomEnterCover != null) {
            ivRoomEnterCover.setImageResource(R.drawable.default_slide_cover);
        }
        // An anchor opening a live room sees the start-live layout instead of the room container.
        if ("live".equals(roomManager.getRoomType()) && "anchor".equals(roomManager.getRoomRole())) {
            baseRoomHelper.getBaseRoomPresenter().getWidgetsHelper().getContainer().setVisibility(View.INVISIBLE);
            baseRoomHelper.getBaseRoomPresenter().getWidgetsHelper().getStartLiveLayout().setVisibility(View.VISIBLE);
        }
        isCreated = true;
        // If the helper already entered the room before this activity was created, the success
        // step is replayed here with "normal".
        if (baseRoomHelper.isRoomInSuccess) {
            baseRoomHelper.roomInSuc("normal");
        }
        getRichLevel();
    }

    /**
     * Called from onCreate and onNewIntent. Without an "extraInfo" bundle it uses chosen 3 and
     * liveCount 0. A start_type of "1" or "2" reports entry success after 200 ms on a Handler tied
     * to the calling thread's looper; any other value enters the room with the stored password and
     * then clears it, so the password is used only once.
     */
    private void onParseIntent() {
        if (baseRoomHelper == null) {
            return;
        }
        Bundle extraInfo = getIntent().getBundleExtra("extraInfo");
        if (extraInfo != null) {
            baseRoomHelper.setChosenAndLiveCount(extraInfo.getInt("chosen", 0), extraInfo.getInt("liveCount", 0));
        } else {
            baseRoomHelper.setChosenAndLiveCount(3, 0);
        }
        String action = getIntent().getStringExtra("start_type");
        if (TextUtils.equals("1", action)) {
            new Handler().postDelayed(() -> baseRoomHelper.roomInSuc("1"), 200);
        } else if (TextUtils.equals("2", action)) {
            new Handler().postDelayed(() -> baseRoomHelper.roomInSuc("2"), 200);
        } else {
            baseRoomHelper.roomIn(RoomController.getInstance().getRoomInPassword());
            RoomController.getInstance().setRoomInPassword(null);
        }
    }

    /**
     * 获取用户财富等级
     */
    public void getRichLevel() {
        // Posts "user/info" asking for rich_level, tagged with this class name; on NO_ERROR it
        // reads the integer from the response JSON into the current user. Parse errors are only
        // printed, and other error codes change nothing.
        Requester.INSTANCE.post("user/info", BaseRoomActivity.class.getName())
                .addParam("infos", "rich_level")
                .start(response -> {
                    if (response.getRequestErrorCode() == ErrorCode.NO_ERROR) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseData());
                            UserHelper.getInstance().getUser().setRich_level(jsonObject.getInt("rich_level"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                });
    }

    /**
     * Only acts on API 21 and above: it clears the translucent and system-bar-background flags,
     * sets fullscreen and hides the action bar if there is one.
     */
    public void statusBarHide() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                            | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }

    /**
     * 全屏显示状态栏
     */
    @Override
    public void showStatusBar() {
        // Undoes statusBarHide on API 21 and above; the layout-fullscreen and layout-stable flags
        // let the content draw under a visible status bar.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                            | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setWindowAttributes();
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    private void initViews() {
        // Every layout pass updates screenHeight from the layout's bottom and moves both covers
        // just outside the screen, so a resize does not leave them partly visible.
        binding.ivRoomSlideLayout.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            screenHeight = bottom;
            binding.ivRoomSlideTopCover.setTranslationY(-screenHeight);
            binding.ivRoomSlideBottomCover.setTranslationY(screenHeight);
        });
        // Runs after the first layout and also sets the default cover images; the measured height
        // falls back to the screen height when it is still 0.
        binding.ivRoomSlideLayout.post(() -> {
            screenHeight = getIvRoomSlideLayoutMeasuredHeight();
            binding.ivRoomSlideTopCover.setTranslationY(-screenHeight);
            binding.ivRoomSlideTopCover.setBackgroundResource(R.drawable.default_slide_cover);
            binding.ivRoomSlideBottomCover.setTranslationY(screenHeight);
            binding.ivRoomSlideBottomCover.setBackgroundResource(R.drawable.default_slide_cover);
        });

        baseRoomHelper.getBaseRoomPresenter().getWidgetsHelper().initViews(BaseRoomActivity.this, binding);

        // Measures with 0 specs, which means UNSPECIFIED with size 0 in MeasureSpec terms.
        binding.ivRoomSlideLayout.measure(0, 0);

        resetRootViewMargin();
    }


    /**
     * Sends a GET request (JsonObjectRequest with a null body) carrying the room id and share
     * type; the reply goes only to showErrorCode. The retry policy starts at a 5000 ms timeout,
     * adds up to 3 retries, and with multiplier 1.0 doubles the timeout on each retry.
     */
    private void reportShareInfo(String type) {
        String url = ApiUtils.getApiRoomShared("&id=" + RoomController.getInstance().getRoomManager().getRoomId() + "&type=" + type);
        JsonObjectRequest stringRequest = new JsonObjectRequest(url, null,
                jsonObject -> {
                    try {
                        MySingleton.showErrorCode(BaseRoomActivity.this, jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, volleyError -> MySingleton.showVolleyError(BaseRoomActivity.this, volleyError));
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(stringRequest);
    }

    private int getIvRoomSlideLayoutMeasuredHeight() {
        // A measured height of 0 means no measurement yet, so the screen height is used in its
        // place.
        return binding.ivRoomSlideLayout.getMeasuredHeight() == 0 ? OtherUtils.getScreenHeight(this) : binding.ivRoomSlideLayout.getMeasuredHeight();
    }

    private void resetRootViewMargin() {
        // Sets all margins of the root view to 0; the cast expects the root view to sit inside a
        // RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.rootView.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        binding.rootView.setLayoutParams(params);
    }

    /**
     * Stops any running slide animation before putting the root view back at 0 and both covers
     * back outside the screen at ±screenHeight.
     */
    private void resetCovers() {
        binding.rootView.animate().cancel();
        binding.ivRoomSlideTopCover.animate().cancel();
        binding.ivRoomSlideBottomCover.animate().cancel();
        binding.rootView.setTranslationY(0);
        binding.ivRoomSlideTopCover.setTranslationY(-screenHeight);
        binding.ivRoomSlideBottomCover.setTranslationY(screenHeight);
    }

    public void onViewStreamLoadSuccess() {
        // Posted to the root view so the covers reset on a later frame; initNextRoom also calls
        // this when handling a reply throws.
        binding.rootView.post(this::resetCovers);
    }

    /**
     * 保存当前滑动房间封面到列表中
     */
    public void saveSlideCover() {
        // Adds the current room as the first entry only when the list is empty, so with
        // mRoomPosition at 0 it becomes the current room.
        if (mRoomBeanList.size() == 0) {
            RoomSlideBean bean = new RoomSlideBean();
            RoomStateInfo roomStateInfo = RoomController.getInstance().getRoomManager().getRoomStateInfo();
            bean.setId(String.valueOf(roomStateInfo.getId()));
            bean.setRoom_enter_cover(roomStateInfo.getRoom_enter_cover());
            mRoomBeanList.add(bean);
        }
    }

    public boolean isStop() {
        return isStop;
    }

    /**
     * Hides the voice fragment, and on first use adds the PK fragment in a hidden state plus the
     * live fragment, looked up by tag, then shows the live fragment. commitAllowingStateLoss lets
     * this run after the state has been saved. Exceptions are only printed.
     */
    public synchronized void showLiveRoom() {
        try {
            if (fm != null) {
                FragmentTransaction ft = fm.beginTransaction();
                // The tag check only tells whether a fragment is registered; the hide call still
                // uses this activity's own field instance.
                if (fm.findFragmentByTag("VoiceRoomFragment") != null) {
                    ft.hide(voiceRoomFragment);
                }
                if (fm.findFragmentByTag("LiveRoomFragment") == null) {
                    if (fm.findFragmentByTag("PKRoomFragment") == null) {
                        if (!pkRoomFragment.isAdded()) {
                            ft.add(R.id.container, pkRoomFragment, "PKRoomFragment");
                        }
                        ft.hide(pkRoomFragment);
                    }
                    if (!liveRoomFragment.isAdded()) {
                        ft.add(R.id.container, liveRoomFragment, "LiveRoomFragment");
                    }
                }
                ft.show(liveRoomFragment);
                ft.commitAllowingStateLoss();
            }
        } catch (java.lang.IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the live fragment if it is registered, adds the voice fragment once under its tag, and
     * shows it; exceptions are only printed.
     */
    public void showVoiceRoom() {
        try {
            if (fm != null) {
                FragmentTransaction ft = fm.beginTransaction();
                if (fm.findFragmentByTag("LiveRoomFragment") != null) {
                    ft.hide(liveRoomFragment);
                }
                if (fm.findFragmentByTag("VoiceRoomFragment") == null && !voiceRoomFragment.isAdded()) {
                    ft.add(R.id.container, voiceRoomFragment, "VoiceRoomFragment");
                }
                ft.show(voiceRoomFragment);
                ft.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the PK fragment once under its tag if neither the tag nor the instance is registered,
     * then shows it.
     */
    public void showPKRoomFragment() {
        try {
            if (fm != null) {
                FragmentTransaction ft = fm.beginTransaction();
                if (fm.findFragmentByTag("PKRoomFragment") == null) {
                    if (!pkRoomFragment.isAdded()) {
                        ft.add(R.id.container, pkRoomFragment, "PKRoomFragment");
                    }
                }
                ft.show(pkRoomFragment);
                ft.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the PK end, then hides the PK fragment if it is registered; the transaction is
     * committed even when it holds no operation.
     */
    public void hidePKRoomFragment() {
        try {
            if (fm != null) {
                LiveRoomStatusLogHelper.INSTANCE.writerLog("PK完成 hidePKRoomFragment 隐藏pk", 2);
                FragmentTransaction ft = fm.beginTransaction();
                if (fm.findFragmentByTag("PKRoomFragment") != null) {
                    ft.hide(pkRoomFragment);
                }
                ft.commitAllowingStateLoss();
            }
        } catch (java.lang.IllegalStateException e) {
            e.printStackTrace();
        }

    }

    public QQLoginHelper getQqLoginHelper() {
        return qqLoginHelper;
    }

    /**
     * Puts the message fragment into its container on every call, then hides it if it is visible,
     * or refreshes its data and shows it if it is not.
     */
    public void toggleRoomMessageView() {
        if (roomMessageFragment == null) return;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.room_message_fragment_container, roomMessageFragment);
        if (roomMessageFragment.isVisible()) {
            transaction.hide(roomMessageFragment).commitAllowingStateLoss();
        } else {
            roomMessageFragment.refreshData();
            transaction.show(roomMessageFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Returns true only when it hid a visible message fragment, and false when there was nothing
     * to hide or no fragment.
     */
    public boolean hideRoomMessageView() {
        if (roomMessageFragment == null) return false;
        // 底部消息fragment是否显示
        if (roomMessageFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().hide(roomMessageFragment).commitAllowingStateLoss();
            return true;
        }
        return false;
    }

    public void setPkViewClick(boolean pkViewClick) {
        this.pkViewClick = pkViewClick;
    }

    /**
     * The uid comes from the PK host uid; nickname and avatar come from info2's user and stay
     * empty strings when the PK info, info2 or the user is null.
     */
    public void showPKUserInfoCard() {
        String uid = RoomController.getInstance().getRoomManager().getPkHostUid();
        PKInfo pkInfo = RoomController.getInstance().getRoomManager().getRoomStateInfo().getPk_info();
        String nickname = "";
        String avatar = "";
        if (pkInfo != null) {
            if (pkInfo.getInfo2() != null) {
                if (pkInfo.getInfo2().getUser() != null) {
                    PKInfo.InfoBean.UserBean userBean = pkInfo.getInfo2().getUser();
                    nickname = userBean.getNickname();
                    avatar = userBean.getAvatar();
                }
            }

        }
        RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter().getWidgetsHelper().showUserInfoPopWindow(uid, nickname, avatar);
    }

    /**
     * Sets the direction flag before the request, so the reply starts the next room at once
     * instead of waiting for a slide.
     */
    public void clickNavNextRoom() {
        isAnimationEnd = 1;
        initNextRoom(1);
    }

    /**
     * 从网络请求之下和上一房间的封面
     *
     * @param roomNext 1 下一个   0 上一个
     */
    public void initNextRoom(int roomNext) {
        // With no room manager it only resets the covers and sends no request.
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager == null) {
            resetCovers();
            return;
        }
        roomNextLoading = true;
        // JsonObjectRequest with a null body sends GET; the URL carries the current room id.
        String url = ApiUtils.getApiRoomNext("&id=" + roomManager.getRoomId());
        JsonObjectRequest nextRequest = new JsonObjectRequest(url, null,
                jsonObject -> {
                    try {
                        {
                            roomNextLoading = false;
                            // The reply is used only when showErrorCode returns false; otherwise
                            // the covers are reset.
                            if (!MySingleton.showErrorCode(BaseRoomActivity.this, jsonObject)) {
                                if (roomNext == 0) {
                                    // The previous room goes to the front, so mRoomPosition rises
                                    // to keep pointing at the current room. Example: list [A] at 0
                                    // becomes [B, A] at 1; if the slide up to the previous room
                                    // already ended, B starts and the position drops back to 0.
                                    mRoomLastBean = JSON.parseObject(jsonObject.toString(), RoomSlideBean.class);
                                    binding.ivRoomSlideTopCover.setImageURI(OtherUtils.getFileUrl(mRoomLastBean.getRoom_enter_cover()));
                                    mRoomBeanList.add(0, mRoomLastBean);
                                    mRoomPosition++;
                                    if (isAnimationEnd == 0) {
                                        if (RoomController.getInstance().isVoice()) {
                                            RoomController.getInstance().startVoiceRoom(this, mRoomLastBean.getId());
                                        } else {
                                            RoomController.getInstance().startLiveRoom(this, mRoomLastBean.getId());
                                        }
                                        addSwitchRoomAction(mRoomLastBean.getId());

                                        if (mRoomPosition > 0) {
                                            mRoomPosition = mRoomPosition - 1;
                                        }
                                    }
                                } else {
                                    // The next room goes to the end; the position moves forward
                                    // only when the slide down to it has already ended and the
                                    // room is started here.
                                    mRoomNextBean = JSON.parseObject(jsonObject.toString(), RoomSlideBean.class);
                                    binding.ivRoomSlideBottomCover.setImageURI(OtherUtils.getFileUrl(mRoomNextBean.getRoom_enter_cover()));
                                    mRoomBeanList.add(mRoomNextBean);
                                    if (isAnimationEnd == 1) {
                                        if (RoomController.getInstance().isVoice()) {
                                            RoomController.getInstance().startVoiceRoom(this, mRoomNextBean.getId());
                                        } else {
                                            RoomController.getInstance().startLiveRoom(this, mRoomNextBean.getId());
                                        }
                                        addSwitchRoomAction(mRoomNextBean.getId());
                                        mRoomPosition++;
                                    }
                                }
                            } else {
                                resetCovers();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onViewStreamLoadSuccess();
                    }
                }, volleyError -> {
            // On a network failure the loading flag is cleared, the error is shown and the covers
            // go back to their resting places.
            roomNextLoading = false;
            MySingleton.showVolleyError(BaseRoomActivity.this, volleyError);
            resetCovers();
        });
        nextRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(nextRequest);
    }

    /**
     * Records a click action keyed by room type (voice or live) and the target room id.
     */
    private void addSwitchRoomAction(String id) {
        if (RoomController.getInstance().isVoice()) {
            UploadActionUtils.INSTANCE.addAction("live:voice_room_switch#" + id,
                    "直播-语音房-切换", "click");
        } else {
            UploadActionUtils.INSTANCE.addAction("live:live_room_switch#" + id,
                    "直播-房间-切换", "click");
        }
    }

    private void addNetworkListener() {
        // Registers the callback with the shared listener; onDestroy removes it again.
        networkListener = MqttNetworkListener.Companion.get();
        networkListener.addNetworkChangedListener(callback);
    }

    private void removeNetworkListener() {
        if (networkListener != null) {
            networkListener.removeNetworkChangedListener(callback);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the anchor sets the "live/start" page key.
        if (RoomController.getInstance().isAnchor()) {
            PageMappingManager.INSTANCE.setStringPageKey("live/start");
        }
        acquireWakeLock();
        // Resumes the camera on every resume; the room manager's own onResume is saved for returns
        // from a stopped state.
        RoomController.getInstance().getRoomManager().resumeCamera();
        if (isStop) {
            RoomManager roomManager = RoomController.getInstance().getRoomManager();
            if (roomManager != null) {
                roomManager.onResume();
            }
        }
        isStop = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before onParseIntent, which reads the extras from getIntent().
        setIntent(intent);
        onParseIntent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clean-up for a finishing activity runs at pause, earlier than onDestroy: it clears the
        // TRTC listener, the static WeChat share listener and the room memory.
        if (isFinishing()) {
            RoomApiManager.trtcSetTRTCListener(null);
            ShareHelper.wxShareListener = null;
            RoomController.getInstance().getRoomManager().clearMemory();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeNetworkListener();
        releaseWakeLock();
        LiveRoomStatusLogHelper.INSTANCE.writerLog("用户退出直播页面 isClose： " + isClose, 1);
        // Closes the room only when close() has not already run and the helper is still bound to
        // this instance rather than to a newer room activity.
        if (!isClose && baseRoomHelper != null && baseRoomHelper.getActivity() == this) {
            try {
                baseRoomHelper.onClose();
                baseRoomHelper.setActivity(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Being in a magic window is remembered for good; while set, the slide covers are hidden
        // until the next press shows them again.
        if (OtherUtils.isInMagicWindow(this)) {
            isInMagicWindow = true;
        }
        if (isInMagicWindow) {
            binding.ivRoomSlideTopCover.setVisibility(View.GONE);
            binding.ivRoomSlideBottomCover.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        if (baseRoomHelper != null) {
            if (this.liveFinishAnchorFragment != null) {
                liveFinishAnchorFragment.back();
            } else if (liveFinishAudienceFragment != null) {
                close(baseRoomHelper);
            } else if (!baseRoomHelper.onBackPressed()) {
                close(baseRoomHelper);
            }
        } else {
            finish();
        }
    }

    /**
     * Unbinding the helper after finish makes the check in onDestroy fail, so onClose is not
     * called a second time.
     */
    private void close(BaseRoomHelper baseRoomHelper) {
        baseRoomHelper.onClose();
        finish();
        baseRoomHelper.setActivity(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Anchors and users on the mic cannot swipe between rooms; for them only ACTION_UP
        // matters, and it opens the PK card when requested.
        if (RoomController.getInstance().isAnchor() ||
                (RoomController.getInstance().getBaseRoomHelper() != null &&
                        RoomController.getInstance().getBaseRoomHelper().isOnMic())) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (pkViewClick) {
                    showPKUserInfoCard();
                    pkViewClick = false;
                }
            }
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isInMagicWindow) {
                    if (binding.ivRoomSlideTopCover.getVisibility() == View.GONE) {
                        screenHeight = getIvRoomSlideLayoutMeasuredHeight();
                        resetCovers();
                        binding.ivRoomSlideTopCover.setVisibility(View.VISIBLE);
                    }
                    if (binding.ivRoomSlideBottomCover.getVisibility() == View.GONE) {
                        binding.ivRoomSlideBottomCover.setVisibility(View.VISIBLE);
                    }
                }
                // A new gesture clears both neighbour entries, so a slide can only use a room that
                // was loaded or fetched for this gesture.
                isUp = false;
                isAnimationEnd = -1;
                downY = event.getY();
                mRoomLastBean = null;
                mRoomNextBean = null;
                // A cached previous entry at mRoomPosition-1 is used directly, and any other case
                // fetches it. Example: list [A] at position 0 gives index -1, which fetches the
                // previous room, and index 1, which is not below size 1, so the next room is
                // fetched too.
                if (mRoomBeanList.size() != 0 && mRoomPosition - 1 >= 0) {
                    if (mRoomBeanList.size() > mRoomPosition - 1) {
                        mRoomLastBean = mRoomBeanList.get(mRoomPosition - 1);
                        binding.ivRoomSlideTopCover.setImageURI(OtherUtils.getFileUrl(mRoomLastBean.getRoom_enter_cover()));
                    } else {
                        initNextRoom(0);
                    }
                } else {
                    initNextRoom(0);
                }
                if (mRoomBeanList.size() != 0 && mRoomPosition + 1 >= 0) {
                    if (mRoomBeanList.size() > mRoomPosition + 1) {
                        mRoomNextBean = mRoomBeanList.get(mRoomPosition + 1);
                        binding.ivRoomSlideBottomCover.setImageURI(OtherUtils.getFileUrl(mRoomNextBean.getRoom_enter_cover()));
                    } else {
                        initNextRoom(1);
                    }
                } else {
                    initNextRoom(1);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no recorded start, for example after a press that never reached this
                // method, sets up the gesture like ACTION_DOWN and moves nothing yet.
                if (downY == -1) {
                    isUp = false;
                    isAnimationEnd = -1;
                    downY = event.getY();
                    mRoomLastBean = null;
                    mRoomNextBean = null;
                    if (mRoomBeanList.size() != 0 && mRoomPosition - 1 >= 0) {
                        if (mRoomBeanList.size() > mRoomPosition - 1) {
                            mRoomLastBean = mRoomBeanList.get(mRoomPosition - 1);
                            binding.ivRoomSlideTopCover.setImageURI(OtherUtils.getFileUrl(mRoomLastBean.getRoom_enter_cover()));
                        } else {
                            initNextRoom(0);
                        }
                    } else {
                        initNextRoom(0);
                    }
                    if (mRoomBeanList.size() != 0 && mRoomPosition + 1 >= 0) {
                        if (mRoomBeanList.size() > mRoomPosition + 1) {
                            mRoomNextBean = mRoomBeanList.get(mRoomPosition + 1);
                            binding.ivRoomSlideBottomCover.setImageURI(OtherUtils.getFileUrl(mRoomNextBean.getRoom_enter_cover()));
                        } else {
                            initNextRoom(1);
                        }
                    } else {
                        initNextRoom(1);
                    }
                } else if (!isUp) {
                    // Moves the root view and both covers by the finger's offset. Example:
                    // screenHeight 2000, start 500, now 800 gives an offset of 300, so the root
                    // view sits at 300, the top cover at -1700 and the bottom cover at 2300.
                    float mTouchY = event.getY() - downY;
                    binding.rootView.setTranslationY(mTouchY);
                    binding.ivRoomSlideTopCover.setTranslationY(-screenHeight + mTouchY);
                    binding.ivRoomSlideBottomCover.setTranslationY(screenHeight + mTouchY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pkViewClick) {
                    // The PK card opens only for a tap, which means the finger moved no more than
                    // 5 pixels vertically.
                    if (Math.abs(downY - event.getY()) <= 5) {
                        showPKUserInfoCard();
                        pkViewClick = false;
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (binding.rootView.getTranslationY() != 0) {
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                // Ends the gesture: with no start recorded and isUp set, later moves cannot drag
                // the views until a new gesture begins.
                downY = -1;
                isUp = true;
                float translationY = binding.rootView.getTranslationY();
                // A slide finishes once the drag reaches a fifth of the height, for example 400
                // pixels when screenHeight is 2000; a positive drag means the finger moved down,
                // toward the previous room.
                if (Math.abs(translationY) >= screenHeight / 5.0f) {
                    if (translationY > 0) {
                        // The root view slides off the bottom while the top cover slides in over
                        // 200 ms; the room switch happens in the top cover's end listener.
                        binding.rootView.animate().translationY(screenHeight).setDuration(200).start();
                        binding.ivRoomSlideTopCover.animate().translationY(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                binding.rootView.setTranslationY(0);
                                binding.ivRoomSlideBottomCover.setTranslationY(screenHeight);
                                // The previous room must be known before switching to it;
                                // otherwise, if no request is in flight, the covers are
                                // restored so the screen is not left on a blank cover.
                                if (mRoomLastBean != null) {
                                    if (RoomController.getInstance().isVoice()) {
                                        RoomController.getInstance().startVoiceRoom(BaseRoomActivity.this, mRoomLastBean.getId());
                                    } else {
                                        RoomController.getInstance().startLiveRoom(BaseRoomActivity.this, mRoomLastBean.getId());
                                    }
                                    addSwitchRoomAction(mRoomLastBean.getId());

                                    if (mRoomPosition > 0) {
                                        mRoomPosition--;
                                    }
                                } else if (!roomNextLoading) {
                                    resetCovers();
                                }
                                // Marks that the slide to the previous room has ended, so a
                                // previous-room reply that arrives later starts that room.
                                isAnimationEnd = 0;
                            }
                        }).start();
                    } else {
                        // The mirror case: the root view slides off the top and the bottom cover
                        // slides in, and the next room starts when the animation ends.
                        binding.rootView.animate().translationY(-screenHeight).setDuration(200).start();
                        binding.ivRoomSlideBottomCover.animate().translationY(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                binding.rootView.setTranslationY(0);
                                binding.ivRoomSlideTopCover.setTranslationY(-screenHeight);
                                if (mRoomNextBean != null) {
                                    if (RoomController.getInstance().isVoice()) {
                                        RoomController.getInstance().startVoiceRoom(BaseRoomActivity.this, mRoomNextBean.getId());
                                    } else {
                                        RoomController.getInstance().startLiveRoom(BaseRoomActivity.this, mRoomNextBean.getId());
                                    }
                                    addSwitchRoomAction(mRoomNextBean.getId());

                                    mRoomPosition++;
                                } else if (!roomNextLoading) {
                                    resetCovers();
                                }
                                isAnimationEnd = 1;
                            }
                        }).start();
                    }
                } else {
                    // A short drag snaps back; setListener(null) drops the end listener left from
                    // an earlier slide, so returning does not start a room.
                    binding.rootView.animate().translationY(0).setDuration(200).start();
                    binding.ivRoomSlideTopCover.animate().translationY(-screenHeight).setDuration(200).setListener(null).start();
                    binding.ivRoomSlideBottomCover.animate().translationY(screenHeight).setDuration(200).setListener(null).start();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This check does not return, so this request code is also passed on to the QQ share
        // handler below.
        if (requestCode == INTENT_ONLINE_BACK_REQUIRE_CODE && baseRoomHelper.getVoiceRoomPresenter() != null) {
            baseRoomHelper.getVoiceRoomPresenter().getWidgetsHelper().getVoiceRoomSeatView().closeRoomVoiceOnlineDialog();
        }
        if (requestCode == REQUEST_CODE_REFRESH_HOST_INFO) {
            // Only a result with the "is_fav" extra counts, and state changes only when the value
            // differs from the stored follow flag; a new follow also cancels the pending
            // follow-prompt message and refreshes the follow state in the user list.
            if (data != null && data.hasExtra("is_fav")) {
                RoomManager roomManager = RoomController.getInstance().getRoomManager();
                if (roomManager != null) {
                    RoomStateInfo roomStateInfo = roomManager.getRoomStateInfo();
                    if (roomStateInfo != null) {
                        boolean isFav = data.getBooleanExtra("is_fav", roomStateInfo.is_fav());
                        if (isFav != roomStateInfo.is_fav()) {
                            roomStateInfo.setIs_fav(isFav);
                            if (isFav) {
                                RoomController.getInstance().getBaseRoomHelper().removeShowFavAnchorDialogMsg();
                            }
                            LiveRoomPresenter liveRoomPresenter = baseRoomHelper.getLiveRoomPresenter();
                            if (liveRoomPresenter != null) {
                                liveRoomPresenter.getWidgetsHelper().getRoomUserList().refreshFavInfo(isFav);
                            }
                        }
                    }
                }
            }
            // Returns so this request code never reaches the QQ share handler; all other codes go
            // to it.
            return;
        } else {
            if (qqLoginHelper != null) {
                qqLoginHelper.onActivityResultShare(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Reuses one anchor finish page, sets its cover from the room background and attaches it at
     * once with commitNow; while this field is set, back is handed to that page.
     */
    public void showLiveFinishAnchorFragment() {
        if (fm == null) return;
        if (liveFinishAnchorFragment == null) {
            liveFinishAnchorFragment = new LiveFinishAnchorFragment();
        }

        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        liveFinishAnchorFragment.setRoomCover(roomManager.getRoomStateInfo().getRoom_background());

        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.liveFinishContainer, liveFinishAnchorFragment, "LiveFinishAnchorFragment");
        ft.commitNowAllowingStateLoss();
    }

    /**
     * Removes the page right away and clears the field, so back handling goes through the helper
     * again.
     */
    public void hideLiveFinishAnchorFragment() {
        if (fm == null) return;
        if (liveFinishAnchorFragment == null) return;
        FragmentTransaction ft = fm.beginTransaction();
        if (fm.findFragmentByTag("LiveFinishAnchorFragment") != null) {
            ft.remove(liveFinishAnchorFragment);
        }
        ft.commitNowAllowingStateLoss();
        liveFinishAnchorFragment = null;
    }

    /**
     * Builds a new audience finish page each time, filled from the room state (background, host
     * id, avatar, nickname, follow flag); its commit runs later, but back already closes the room
     * once the field is set.
     */
    public void showLiveFinishAudienceFragment() {
        if (fm == null) return;

        liveFinishAudienceFragment = new LiveFinishAudienceFragment();
        RoomStateInfo roomStateInfo = RoomController.getInstance().getRoomManager().getRoomStateInfo();
        liveFinishAudienceFragment.setRoomCover(roomStateInfo.getRoom_background());
        liveFinishAudienceFragment.setUid(String.valueOf(roomStateInfo.getId()));
        liveFinishAudienceFragment.setAvatar(roomStateInfo.getAvatar());
        liveFinishAudienceFragment.setNickname(roomStateInfo.getNickname());
        liveFinishAudienceFragment.setFav(roomStateInfo.is_fav());

        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.liveFinishContainer, liveFinishAudienceFragment, "LiveFinishAudienceFragment");
        ft.commitAllowingStateLoss();
    }

    /**
     * Removes the audience finish page right away and clears the field, so back no longer closes
     * the room directly.
     */
    public void hideLiveFinishAudienceFragment() {
        if (fm == null) return;
        if (liveFinishAudienceFragment == null) return;

        FragmentTransaction ft = fm.beginTransaction();
        if (fm.findFragmentByTag("LiveFinishAudienceFragment") != null) {
            ft.remove(liveFinishAudienceFragment);
        }
        ft.commitNowAllowingStateLoss();
        liveFinishAudienceFragment = null;
    }
}
