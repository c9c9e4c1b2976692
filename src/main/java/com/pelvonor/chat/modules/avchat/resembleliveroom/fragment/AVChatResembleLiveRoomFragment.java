/*
 * Shows the in-call overlay of a one-to-one video dating session: caller info, chat messages, gift
 * and award animations, a call timer, a check-in button and a low-balance notice. Loading starts
 * only after the views are built and show() has run. The room data fetched from the server then
 * wires the top bar, the bottom bar, the message panel and the shared gift manager, and subscribes
 * to the room's message topics. Custom messages arrive through update() as JSON strings from the
 * message helper and drive toasts and gift-request dialogs. Ending the call goes through the call
 * controller, which takes the host or the answerer path, and teardown runs in onPause once the
 * activity is finishing.
 */
package com.pelvonor.chat.modules.avchat.resembleliveroom.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.common.captcha.Captcha;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.im.repository.UnreadRepository;
import com.pelvonor.chat.model.SignSuccessBean;
import com.pelvonor.chat.modules.avchat.manager.AVChatController;
import com.pelvonor.chat.modules.avchat.resembleliveroom.model.DemandGiftDatingData;
import com.pelvonor.chat.modules.avchat.resembleliveroom.model.RoomDatingIn;
import com.pelvonor.chat.modules.avchat.resembleliveroom.module.AVChatMsgHelper;
import com.pelvonor.chat.modules.avchat.resembleliveroom.module.AVChatMsgListPanel;
import com.pelvonor.chat.modules.avchat.resembleliveroom.widgets.AVChatBottomControlBar;
import com.pelvonor.chat.modules.avchat.resembleliveroom.widgets.AVChatMessageListView;
import com.pelvonor.chat.modules.avchat.resembleliveroom.widgets.AVChatNetStateView;
import com.pelvonor.chat.modules.avchat.resembleliveroom.widgets.AVChatTopUserInfoView;
import com.pelvonor.chat.modules.chatroom.helper.RoomContinueGiftsManager;
import com.pelvonor.chat.modules.chatroom.helper.RoomGiftsManager;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.CommonChatEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.GiftChatEntity;
import com.pelvonor.chat.modules.chatroom.module.MsgTypeEnum;
import com.pelvonor.chat.modules.chatroom.widget.DragonBallHelpDialog;
import com.pelvonor.chat.modules.chatroom.widget.RoomCommonAwardView1;
import com.pelvonor.chat.modules.chatroom.widget.RoomCommonAwardView2;
import com.pelvonor.chat.modules.chatroom.widget.RoomContinueGiftContainerView;
import com.pelvonor.chat.modules.chatroom.widget.RoomLuxuryGiftView;
import com.pelvonor.chat.modules.chatroom.widget.RoomSignInDialog;
import com.pelvonor.chat.modules.room.fragments.BaseRoomFragment;
import com.pelvonor.chat.modules.room.widgets.OtherRoomGrandPrizeAnimationView;
import com.pelvonor.chat.modules.room.widgets.RechargeDialogFragment;
import com.pelvonor.chat.modules.room.widgets.RoomGrandPrizeAnimationView;
import com.pelvonor.chat.modules.widgets.SelectDialog;
import com.pelvonor.chat.thridparty.LMQ.MqttReceiver;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Acts as an Observer that is added to the message helper in setData and removed in doDestroy;
 * onClick handles the close and recharge buttons.
 */
public class AVChatResembleLiveRoomFragment extends BaseRoomFragment implements View.OnClickListener, Observer {

    /**
     * Inflated once and reused across onCreateView calls, so initViews runs only for the first
     * inflation.
     */
    private View mRootView; //缓存Fragment view
    private Activity activity;

    private AVChatTopUserInfoView avChatTopUserInfoView;
    private AVChatMessageListView avChatMessageListView;
    private AVChatBottomControlBar avChatBottomControlBar;
    private OtherRoomGrandPrizeAnimationView otherRoomGrandPrizeAnimationView;
    private RoomGrandPrizeAnimationView roomGrandPrizeAnimationView;
    private RoomLuxuryGiftView roomLuxuryGiftView;
    private RoomCommonAwardView1 roomCommonAwardViewBig;
    private RoomCommonAwardView2 roomCommonAwardViewSmall1;
    private RoomCommonAwardView2 roomCommonAwardViewSmall2;
    private Chronometer chronometer;
    private TextView tv_per_minute_calling;
    private SimpleDraweeView user_sign_in;
    private AVChatNetStateView avChatNetStateView;
    private ImageView animEffectView;
    private RoomContinueGiftsManager roomContinueGiftsManager;
    private View iv_recharge;

    private PopupWindow popupWindow;
    private TextView textView;
    /**
     * Room response parsed in initData; it stays null until that request succeeds.
     */
    private RoomDatingIn roomDatingIn;
    /**
     * Message topics subscribed in setData and unsubscribed in doDestroy; null until the room data
     * loads.
     */
    private List<String> dating_chat_topic;
    /**
     * Set at the end of initViews; initData does nothing until it is true.
     */
    private boolean isPrepared = false;
    /**
     * Set by show(); lets initViews start loading when show() ran before the views existed.
     */
    private boolean isShow = false;
    /**
     * Guards onResume so that show() runs on the first resume only.
     */
    private boolean isFirst = false;

    /**
     * The single gift-request dialog on screen; a new request dismisses the previous dialog before
     * replacing it.
     */
    private SelectDialog demandGiftDatingDialog;
    /**
     * Cleared when the user closes the low-balance popup. The popup then stays hidden for further
     * non-empty notices until an empty notice resets the flag.
     */
    private boolean canShowTips = true;
    /**
     * Guards demandGiftDatingDialog and its counter while a gift request is handled.
     */
    private final Object objectLock = new Object();
    /**
     * Incremented when a gift-request dialog is built and decremented when a button is chosen. It
     * is reset to zero when an open dialog is replaced, so after a replacement it reads 1.
     */
    private int demandGiftDatingDialogCount = 0;

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * The first call inflates the layout and sizes the status bar spacer to the device status bar
     * height, so content starts below it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_avchat_resemble_live_room, container, false);
            View statusView = findViewById(R.id.status_view);
            ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
            layoutParams.height = OtherUtils.getStatusBarHeight(activity);
            statusView.setLayoutParams(layoutParams);
            initViews();
        }
        //缓存的rootView需要判断是否已经被加过parent，
        //如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    /**
     * Looks up views inside the cached root rather than the fragment's own view, so it must only
     * be called after onCreateView has set mRootView.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int viewId) {
        return mRootView.findViewById(viewId);
    }

    /**
     * Binds every child view, registers the click handlers and sends network statistics to the
     * net-state view. At the end it marks the fragment prepared and starts loading if show()
     * already ran.
     */
    private void initViews() {
        ImageButton btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);

        avChatTopUserInfoView = findViewById(R.id.avChatTopUserInfoView);
        user_sign_in = findViewById(R.id.user_sign_in);

        avChatNetStateView = findViewById(R.id.avChatNetStateView);
        // Each statistics callback from the call manager is forwarded to the net-state indicator.
        AVChatController.getInstance().getAvChatManager().setOnStatisticsListener(statistics -> avChatNetStateView.onStatistics(statistics));

        avChatMessageListView = findViewById(R.id.avChatMessageListView);
        ViewGroup.LayoutParams layoutParams = avChatMessageListView.getLayoutParams();
        int screenWidthPx = OtherUtils.getScreenWidth(activity);
        int screenHeightPx = OtherUtils.getScreenHeight(activity);
        // The message list is sized to three quarters of the screen width and one third of its
        // height; on a 1080 x 2340 screen that gives 810 x 780 pixels.
        int width = (int) ((float) screenWidthPx / 4 * 3);
        int height = (int) ((float) screenHeightPx / 3);
        layoutParams.width = width;
        layoutParams.height = height;
        avChatMessageListView.setLayoutParams(layoutParams);

        avChatBottomControlBar = findViewById(R.id.avChatBottomControlBar);

        RoomContinueGiftContainerView continueGiftContainer = findViewById(R.id.continue_gift_container);
        roomContinueGiftsManager = continueGiftContainer.getRoomGiftsManager();

        animEffectView = findViewById(R.id.animation_view);
        otherRoomGrandPrizeAnimationView = findViewById(R.id.otherRoomGrandPrizeAnimationView);
        // Grand-prize animations from other rooms are shown here, but they cannot navigate away
        // from the call.
        otherRoomGrandPrizeAnimationView.setCanJumpOtherRoom(false);
        roomGrandPrizeAnimationView = findViewById(R.id.roomGrandPrizeAnimationView);
        roomLuxuryGiftView = findViewById(R.id.luxury_gift_view);
        roomCommonAwardViewBig = findViewById(R.id.local_room_common_award_view);
        roomCommonAwardViewSmall1 = findViewById(R.id.common_award_view);
        roomCommonAwardViewSmall2 = findViewById(R.id.common_award_view2);

        chronometer = findViewById(R.id.chronometer);
        tv_per_minute_calling = findViewById(R.id.tv_per_minute_calling);

        iv_recharge = findViewById(R.id.iv_recharge);
        iv_recharge.setOnClickListener(this);

        // Data loading uses the views bound above, so the flag is set only once all of them exist.
        isPrepared = true;
        if (isShow) {
            initData();
        }
    }

    /**
     * Returns null until initViews has bound the bottom bar.
     */
    public View getVideoSwitchView() {
        if (avChatBottomControlBar != null) {
            return avChatBottomControlBar.getVideoStateView();
        } else {
            return null;
        }
    }

    public void setTurnOnTheCameraVisibility(int visibility) {

    }

    public void setUnShieldVisibility(int visibility) {

    }

    /**
     * Calls show() on the first resume only, so later resumes do not fetch the room data again.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!isFirst) {
            isFirst = true;
            show();
        }
    }

    /**
     * Marks the fragment visible and tries to load. When the views are not built yet, initViews
     * finishes the load later.
     */
    public void show() {
        isShow = true;
        initData();
    }

    /**
     * Fetches the room details for the current dating id. A server error code or a network failure
     * shows a toast and ends the call through close(), while a good response goes to setData.
     */
    private void initData() {
        if (!isPrepared) {
            return;
        }
        // The dating id is this side's identifier when it hosts the call, otherwise the host's id.
        String urlAppend = "&id=" + getDatingId();

        String url = ApiUtils.getApiRoomDatingIn(urlAppend);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                if (!MySingleton.showErrorCode(activity, response)) {
                    roomDatingIn = JSON.parseObject(response.toString(), RoomDatingIn.class);
                    setData(roomDatingIn);
                } else {
                    ToastUtils.getInstance().showToast("后台返回错误信息，结束");
                    close("DatingIn 后台返回错误信息，结束");
                }
            } catch (Exception e) {
                // Exceptions from parsing or from setData, such as a non-numeric room id, are only
                // printed and leave the overlay unfilled.
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(activity, error);
            ToastUtils.getInstance().showToast("网络出错，结束");
            close("DatingIn 网络出错，结束");
        });
        // A 5000 ms timeout, zero retries and a backoff multiplier of 1.0 mean a single attempt,
        // after which the error handler ends the call.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Resets the gift manager for this room and fills the top bar. It shows the check-in button
     * when the server flag is "1", feeds the bottom bar and its unread badge, installs a new
     * message panel on the shared helper, registers this fragment as an observer and subscribes to
     * the room's topics.
     */
    private void setData(RoomDatingIn roomDatingIn) {

        initRoomGiftsManager(roomDatingIn.getId());

        avChatTopUserInfoView.setActivity(activity);
        // Tapping the top bar menu opens the gift picker of the bottom bar.
        avChatTopUserInfoView.setOnMenuClickListener((conversationId, type, uid) -> {
            if (avChatBottomControlBar != null) {
                avChatBottomControlBar.clickGift();
            }
        });
        avChatTopUserInfoView.setUid(roomDatingIn.getId());
        avChatTopUserInfoView.setData(roomDatingIn.getAvatar(), roomDatingIn.getNickname(), roomDatingIn.getGender(), roomDatingIn.getIs_fav(), roomDatingIn.getDistance_text(), roomDatingIn.getCity(), roomDatingIn.getSign());
        if (TextUtils.equals("1", roomDatingIn.getRoom_show_check_in())) {
            user_sign_in.setVisibility(View.VISIBLE);
            // The animated check-in image is loaded from the asset host, and passing the old
            // controller lets Fresco swap the image in place.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(ApiUtils.getAssetHost() + "assets/api/room/check-in.webp")).setAutoPlayAnimations(true).setOldController(user_sign_in.getController()).build();
            user_sign_in.setController(controller);

            // Clicks within 300 ms of the previous one are ignored.
            user_sign_in.setOnClickListener(new NoDoubleClickListener(300) {
                @Override
                public void onNoDoubleClick(View view) {
                    SelectDialog.Builder(activity).setTitle("是否给Ta签到？").setMessage("签到将获取金币奖励哦~").setOnSelectedListener((pos, isChecked) -> {
                        // Position 0 is the cancel choice. Only the confirm choice sends the
                        // check-in, which may first ask for a captcha and then calls
                        // successRoomCheckIn with the response.
                        if (pos == 0) return;
                        String urlApend = "&id=" + roomDatingIn.getId() + "&created_in=" + CreateInType.DATING.getValue();
                        Captcha.INSTANCE.needCaptcha(activity, ApiUtils.getApiRoomCheckIn(urlApend), urlApend, o -> successRoomCheckIn(o));
                    }).build().show();
                }
            });
        } else {
            user_sign_in.setVisibility(View.GONE);
        }

        avChatBottomControlBar.setActivity(activity);
        avChatBottomControlBar.setData(roomDatingIn.getId(), roomDatingIn.getNickname(), roomDatingIn.getAvatar(), roomDatingIn.getLucky_star());
        // Observed with the fragment, so the badge keeps updating while the cached mRootView is
        // reused.
        UnreadRepository.Companion.getInstance().sumNot0AndSystemNotice().observe(this, integer -> avChatBottomControlBar.setUnReadNum(integer != null && integer > 0));

        dating_chat_topic = roomDatingIn.getDating_chat_topic();

        AVChatMsgListPanel avChatMsgListPanel = new AVChatMsgListPanel(activity, roomDatingIn.getId(), avChatMessageListView, roomDatingIn.getRoom_ann());
        // Coin and gem totals reported by the message panel are pushed into the bottom bar.
        avChatMsgListPanel.setOnChatEntityListener((coins, gems) -> {
            if (avChatBottomControlBar != null) {
                avChatBottomControlBar.updateMyCoins(coins, gems);
            }
        });
        // The helper holds this panel for sendGift and doDestroy; doDestroy uninitializes it and
        // clears it.
        AVChatMsgHelper.getInstance().setAVChatMsgListPanel(avChatMsgListPanel);
        AVChatMsgHelper.getInstance().addObserver(this);
        subscribe(dating_chat_topic);
    }

    /**
     * Parses the check-in result into the reward dialog and hides the button after a successful
     * check-in.
     */
    private void successRoomCheckIn(JSONObject response) {
        SignSuccessBean info = JSON.parseObject(response.toString(), SignSuccessBean.class);
        new RoomSignInDialog(activity, info).show();
        if (user_sign_in != null) {
            user_sign_in.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the state left by a previous room, then binds the singleton gift manager to this room
     * id and its animation views. Long.parseLong throws on a non-numeric id, and the caller's
     * catch absorbs that.
     */
    private void initRoomGiftsManager(String roomId) {
        RoomGiftsManager roomGiftsManager = RoomGiftsManager.getInstance();
        roomGiftsManager.clear();
        roomGiftsManager.setRoomId(Long.parseLong(roomId));

        // The continue-gift manager and the effect view are passed on only when they were bound.
        if (roomContinueGiftsManager != null) {
            roomGiftsManager.setRoomContinueGiftsManager(roomContinueGiftsManager);
        }
        if (animEffectView != null) {
            roomGiftsManager.setAnimationView(animEffectView);
        }
        roomGiftsManager.setOtherRoomGrandPrizeAnimationView(otherRoomGrandPrizeAnimationView);
        roomGiftsManager.setRoomGrandPrizeAnimationView(roomGrandPrizeAnimationView);
        roomGiftsManager.setRoomLuxuryGiftView(roomLuxuryGiftView);
        RoomGiftsManager.getInstance().setLocalRoomCommonAwardView(roomCommonAwardViewBig);
        RoomGiftsManager.getInstance().setRoomCommonAwardView(roomCommonAwardViewSmall1, roomCommonAwardViewSmall2);
    }

    /**
     * 订阅
     */
    private void subscribe(List<String> dating_chat_topic) {
        MqttReceiver.getInstance().subscribe2(dating_chat_topic);
    }

    /**
     * 取消订阅
     */
    private void unSubscribe(List<String> dating_chat_topic) {
        MqttReceiver.getInstance().unSubscribe(dating_chat_topic);
    }

    /**
     * Starts the call timer from zero and formats each tick as hh:mm:ss. For example, 3,725,000 ms
     * elapsed gives 1 hour, 2 minutes and 5 seconds, shown as 01:02:05.
     */
    public void startChronometer() {
        if (chronometer != null) {
            chronometer.setOnChronometerTickListener(chronometer -> {
                // Elapsed time is measured from the base set below, using the same elapsedRealtime
                // clock.
                long time = SystemClock.elapsedRealtime() - chronometer.getBase();
                int hour = (int) (time / 3600000);
                int minute = (int) (time - hour * 3600000) / 60000;
                int second = (int) (time - hour * 3600000 - minute * 60000) / 1000;

                // Zero-padding single digits keeps each field two characters wide; hours above 99
                // widen the hour field.
                String hh = hour < 10 ? "0" + hour : hour + "";
                String mm = minute < 10 ? "0" + minute : minute + "";
                String ss = second < 10 ? "0" + second : second + "";

                chronometer.setText(hh + ":" + mm + ":" + ss);
            });
            chronometer.setBase(SystemClock.elapsedRealtime());
            chronometer.start();
        }
    }

    public void setPerMinuteCallingText(CharSequence text) {
        if (tv_per_minute_calling != null) {
            tv_per_minute_calling.setText(text);
        }
    }

    /**
     * An empty content clears the notice and allows it again. A non-empty one is shown, or its
     * text is updated, unless the user closed the last popup.
     */
    public void showNoCoinNotice(String content) {
        if (TextUtils.isEmpty(content)) {
            canShowTips = true;
            hidePop();
        } else { // 不为空
            if (canShowTips) { // 上一个提示框已经关闭，这一个就可以显示了
                showPop(content);
            }
        }
    }

    /**
     * Builds and shows the popup only when none is open; otherwise it just replaces the text. It
     * does nothing before iv_recharge is bound.
     */
    private void showPop(String content) {
        if (iv_recharge == null) return;

        if (popupWindow == null) {
            try {
                View inflate = getLayoutInflater().inflate(R.layout.avchat_no_coin_notice_pop, null);
                textView = inflate.findViewById(R.id.textView);
                textView.setText(content);
                View iv_close = inflate.findViewById(R.id.iv_close);
                iv_close.setOnClickListener(v -> {
                    canShowTips = false;
                    hidePop();
                });
                popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setAnimationStyle(R.style.UniversalDialogAnimationStyle);
                // Dismissal clears the reference, so the next notice builds a fresh popup.
                popupWindow.setOnDismissListener(() -> {
                    popupWindow = null;
                });
                // Measuring with an unspecified size gives the popup's natural height before it is
                // shown, which is needed to place it above the button.
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                inflate.measure(w, h);
                int popupHeight = inflate.getMeasuredHeight();
                int locationOnScreen[] = {0, 0};
                iv_recharge.getLocationOnScreen(locationOnScreen);
                // With Gravity.END the x offset counts from the right screen edge. For a 1080 px
                // screen and a 100 px button at x 900, the offset is 1080 - 900 - 130 = 50.
                int rightOffset = (int) (OtherUtils.getScreenWidth(requireContext()) - locationOnScreen[0] - (iv_recharge.getWidth() * 1.3f));
                // Places the popup's bottom edge 7 dp below the button's top, so the two overlap
                // slightly.
                int yOffset = locationOnScreen[1] - (popupHeight) + OtherUtils.dpToPx(7);
                popupWindow.showAtLocation(iv_recharge, Gravity.END | Gravity.TOP, rightOffset, yOffset);
                inflate.setScaleX(0.9f);
                inflate.setScaleY(0.9f);
                // CycleInterpolator(45) over 45000 ms gives 45 one-second swings. Its output is a
                // sine between -1 and 1, so the scale pulses between 0.8 and 1.0 around the 0.9
                // start.
                inflate.animate().scaleX(1f).scaleY(1f).setInterpolator(new CycleInterpolator(45)).setDuration(45000).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Also covers a failed build above, which leaves popupWindow null.
        if (popupWindow == null || textView == null) {
            return;
        }
        textView.setText(content);
    }

    /**
     * Dismissal fires the listener that sets popupWindow to null.
     */
    private void hidePop() {
        if (popupWindow != null) {
            try {
                popupWindow.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Teardown is done here when the activity is finishing, rather than in onDestroy.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (activity.isFinishing()) {
            doDestroy();
        }
    }

    /**
     * Hides the notice, clears the gift manager and unsubscribes the topics. It then detaches from
     * the message helper and uninitializes the panel and both bars.
     */
    private void doDestroy() {
        hidePop();
        RoomGiftsManager.getInstance().clear();
        unSubscribe(dating_chat_topic);
        AVChatMsgHelper.getInstance().deleteObserver(this);
        if (AVChatMsgHelper.getInstance().getAVChatMsgListPanel() != null) {
            AVChatMsgHelper.getInstance().getAVChatMsgListPanel().unInit();
            AVChatMsgHelper.getInstance().setAVChatMsgListPanel(null);
        }
        if (avChatTopUserInfoView != null) {
            avChatTopUserInfoView.unInit();
        }
        if (avChatBottomControlBar != null) {
            avChatBottomControlBar.unInit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Close ends the call with a fixed reason. Recharge opens the recharge sheet on its first
        // page, tagged with the dating source.
        switch (view.getId()) {
            case R.id.dragonBall:
                new DragonBallHelpDialog(activity).show();
                break;
            case R.id.btn_close:
                close("结束通话");
                break;
            case R.id.iv_recharge:
                RechargeDialogFragment rechargeDialogFragment = new RechargeDialogFragment(activity, CreateInType.DATING.getValue());
                rechargeDialogFragment.setPagerPosition(0);
                rechargeDialogFragment.show();
                break;
        }
    }

    /**
     * Ends the call through the controller with the dating id and the reason. The host ends its
     * own call, while the answering side takes the answer path.
     */
    private void close(String reason) {
        if (AVChatController.getInstance().getAvChatHelper().isHost()) {// hang up
            AVChatController.getInstance().chatEnd(AVChatController.getInstance().getAvChatHelper().getChatType(), getDatingId(), reason);
        } else {
            AVChatController.getInstance().chatEndAnswer(AVChatController.getInstance().getAvChatHelper().getChatType(), getDatingId(), reason);
        }
    }

    /**
     * The host side uses its own identifier, and the answering side uses the host's id.
     */
    private String getDatingId() {
        return AVChatController.getInstance().getAvChatHelper().isHost() ? AVChatController.getInstance().getAvChatHelper().getIdentifier() : AVChatController.getInstance().getAvChatHelper().getHostId();
    }

    /**
     * Receives each message from the helper as a JSON string. Only objects with a string type and
     * a non-empty data field reach handleCustomMsg; any other payload, including non-string data
     * or a JSON value that is not an object, ends in the catch.
     */
    @Override
    public void update(Observable observable, Object data) {
        try {
            // 将 JSON 字符串转换为 JSONObject
            JSONObject jsonObject = (JSONObject) new JSONTokener((String) data).nextValue();
            if (jsonObject.has("type") && jsonObject.opt("type") != null && jsonObject.opt("type") instanceof String && jsonObject.has("data")) {
                String msgData = jsonObject.optString("data");
                if (!TextUtils.isEmpty(msgData)) {
                    String type = jsonObject.optString("type");
                    String room_id = jsonObject.optString("room_id");
                    handleCustomMsg(type, room_id, msgData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grade messages of data type "dating" from another user show their content as a toast.
     * Gift-request messages addressed to the current user replace any open request dialog with a
     * new one built from the payload.
     */
    private void handleCustomMsg(String type, String room_id, String data) {
        try {
            if (TextUtils.equals(type, MsgTypeEnum.GRADE.getKey())) {
                JSONObject json = new JSONObject(data);
                if (TextUtils.equals(json.optString("data_type"), "dating")) {
                    // Messages whose uid equals the current user's id are skipped.
                    if (PreferenceManager.getInstance().getUserId() != json.optInt("uid")) {
                        int star = json.optInt("star");
                        String content = json.optString("content");
                        if (!TextUtils.isEmpty(content)) {
                            ToastUtils.getInstance().showToast(content);
                        }
                    }
                }
            } else if (TextUtils.equals(type, MsgTypeEnum.DEMAND_GIFT_DATING.getKey())) {
                DemandGiftDatingData demandGiftDatingData = JSONUtil.fromJSON(data, DemandGiftDatingData.class);
                // Only requests whose dating id matches the logged-in user open a dialog.
                if (demandGiftDatingData.getDating_id() == PreferenceManager.getInstance().getUserId()) {
                    synchronized (objectLock) {
                        // Dismisses the open dialog and resets the count, so the count becomes 1
                        // after the increment below.
                        if (demandGiftDatingDialogCount > 0) {
                            if (demandGiftDatingDialog != null) {
                                demandGiftDatingDialog.dismiss();
                                demandGiftDatingDialogCount = 0;
                            }
                        }
                        demandGiftDatingDialogCount++;
                        // The two branches differ only in colors and button backgrounds, and both
                        // share the same listener logic.
                        if (MyApplication.getInstance().isXiaoXinDong()) {
                            demandGiftDatingDialog = SelectDialog.Builder(activity).setBackground(ContextCompat.getColor(activity, R.color.xxd_dark)).setTitle(demandGiftDatingData.getIntro_title()).setTitleColor(Color.WHITE).setImageURI(OtherUtils.getFileUrl(demandGiftDatingData.getFilename())).setMessage(demandGiftDatingData.getIntro_content()).setMessageColor(ResourcesCompat.getColor(getResources(), R.color.pink_1, null)).setCancelable(true).setNegativeButtonTextColor(Color.parseColor("#626780")).setNegativeButtonText(demandGiftDatingData.getButton_left_text()).setPositiveButtonText(demandGiftDatingData.getButton_right_text()).setPositiveButtonBackground(ContextCompat.getDrawable(activity, R.drawable.xxd_universal_round_dialog_right_button_bg)).setNegativeButtonBackground(ContextCompat.getDrawable(activity, R.drawable.xxd_universal_round_dialog_left_button_bg)).setOnSelectedListener((pos, isChecked) -> {
                                // Position 1 is the right button, which sends the gift only when
                                // the payload marks it as "send_gift". Either choice decrements
                                // the count.
                                if (pos == 1) {
                                    if (TextUtils.equals("send_gift", demandGiftDatingData.getButton_right_type())) {
                                        // 发送礼物
                                        sendGift(activity, demandGiftDatingData.getId(), getDatingId());
                                    }
                                }
                                demandGiftDatingDialogCount--;
                            }).build();
                        } else {
                            demandGiftDatingDialog = SelectDialog.Builder(activity).setTitle(demandGiftDatingData.getIntro_title()).setImageURI(OtherUtils.getFileUrl(demandGiftDatingData.getFilename())).setMessage(demandGiftDatingData.getIntro_content()).setMessageColor(ResourcesCompat.getColor(getResources(), R.color.pink_1, null)).setCancelable(true).setNegativeButtonText(demandGiftDatingData.getButton_left_text()).setPositiveButtonText(demandGiftDatingData.getButton_right_text()).setOnSelectedListener((pos, isChecked) -> {
                                if (pos == 1) {
                                    if (TextUtils.equals("send_gift", demandGiftDatingData.getButton_right_type())) {
                                        // 发送礼物
                                        sendGift(activity, demandGiftDatingData.getId(), getDatingId());
                                    }
                                }
                                demandGiftDatingDialogCount--;
                            }).build();
                        }
                        demandGiftDatingDialog.show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one gift of the given id to the other party, using their id as the recipient, room id
     * and source id. On success it updates the stored coin balance when the response carries it,
     * and it plays the gift effect locally.
     */
    private void sendGift(Context context, String id, String toUid) {
        String urlAppended = "&gift_id=" + id + "&to_uid=" + toUid + "&roomid=" + toUid + "&number=1&created_in=" + CreateInType.DATING_DEMAND.getValue() + "&created_in_id=" + toUid;
        String url = ApiUtils.getApiGiftLogCreate(urlAppended);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                if (!MySingleton.showErrorCode(activity, response)) {
                    // getJSONObject throws when coin_log is absent, so the catch skips both the
                    // balance update and the effect.
                    JSONObject coin_log = response.getJSONObject("coin_log");
                    if (coin_log.has("has_coins")) {
                        long has_coins = coin_log.getLong("has_coins");
                        UserHelper.getInstance().getUser().setCoins(has_coins);
                    }
                    GiftChatEntity giftEntity = new GiftChatEntity(CommonChatEntity.UIType.VIDEO, toUid, response.toString());
                    if (null != giftEntity.getGiftModel()) {
                        // Needs the message panel installed on the helper by setData.
                        AVChatMsgHelper.getInstance().getAVChatMsgListPanel().showLocalGiftEffect(giftEntity);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> MySingleton.showVolleyError(context, error));
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }
}
