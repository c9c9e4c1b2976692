/*
 * Keeps the room screen's views and hands them to the other room helpers through getters.
 * setRootView runs initViews, which looks up each view, wires its click handlers and registers the
 * gift award views with RoomGiftsManager; getRoomUserList and getDanmuControl instead build their
 * objects on first call, so every getter needs setRootView to have run. Several timed displays
 * share one main-side Handler: the horn banner is hidden by a delayed runnable, and floating
 * hearts come from tasks on a single-thread executor that sleep between the messages they post.
 * The loading cover moves between showLoading, setRoomBackground, loadingFinish and
 * hideAllLoading, and the loaded_video flag stops the cover from coming back once loadingFinish
 * has cleared it.
 */
package com.pelvonor.chat.modules.room.Helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.HeartLayout;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.modules.chatroom.helper.DanmuControl;
import com.pelvonor.chat.modules.chatroom.helper.RoomGiftsManager;
import com.pelvonor.chat.modules.chatroom.model.Danmu;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.CommonChatEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomBulletEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomHornEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomRoadEntity;
import com.pelvonor.chat.modules.chatroom.module.RoomActivityList;
import com.pelvonor.chat.modules.chatroom.module.RoomMicList;
import com.pelvonor.chat.modules.chatroom.widget.ChosenListPopupWindow;
import com.pelvonor.chat.modules.chatroom.widget.DragonBallBoomAnimationView;
import com.pelvonor.chat.modules.chatroom.widget.PKButton;
import com.pelvonor.chat.modules.chatroom.widget.RoomCommonAwardView;
import com.pelvonor.chat.modules.chatroom.widget.RoomCommonAwardView1;
import com.pelvonor.chat.modules.chatroom.widget.RoomLaBaView;
import com.pelvonor.chat.modules.chatroom.widget.RoomPaoDaoView;
import com.pelvonor.chat.modules.chatroom.widget.RoomUserList;
import com.pelvonor.chat.modules.room.activities.BaseRoomActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.manager.RoomManager;
import com.pelvonor.chat.modules.room.presenters.ARoomPresenter;
import com.pelvonor.chat.modules.room.presenters.LiveRoomPresenter;
import com.pelvonor.chat.modules.room.widgets.FansGroupDialog;
import com.pelvonor.chat.modules.room.widgets.LoadingLayout;
import com.pelvonor.chat.modules.room.widgets.WatchLiveTaskReward;
import com.pelvonor.chat.modules.room.widgets.WatchLiveTaskView;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.common.image.LoadImgListener;
import com.pelvonor.chat.refactor.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 统一管理房间里所有的View
 */
public class WidgetsHelper extends AWidgetsHelper{

    /**
     * Log tag for the loading and cover methods below.
     */
    public static final String TAG = WidgetsHelper.class.getSimpleName();

    /**
     * Single-thread executor, so heart tasks run one after another and their sleeps space the
     * hearts out in time instead of overlapping; made in the constructor and remade in
     * refreshThumbUp if it is null.
     */
    private ExecutorService mExecutorService;
    /**
     * Built with the no-argument Handler constructor, so it is tied to the Looper of the thread
     * that constructs this helper; it receives heart messages posted from the executor thread and
     * runs the delayed horn-hide runnable.
     */
    private Handler handler = new MyHandler();
    /**
     * The only message code MyHandler acts on; each such message shows one heart.
     */
    private static final int MESSAGE_WHAT_SHOW_HEART = 1005;


    private View container;
    private LoadingLayout loadingLayout;
    private HeartLayout heartLayout;
    private DanmuControl danmuControl;

    private RoomLaBaView mRoomLaba;
    private View labaSpace;
    private RoomPaoDaoView roomPaoDaoView;

    private View roomAwardLayout;
    private RoomCommonAwardView1 roomCommonAwardViewBig;
    private RoomCommonAwardView roomCommonAwardViewSmall1;
    private RoomCommonAwardView roomCommonAwardViewSmall2;
    private RoomUserList roomUserList;
    private RoomMicList roomMicList;
    private RoomActivityList roomActivityList;
    private View leaveView;
    private View chosenLayout;
    private View chosenArrowView;
    private SimpleDraweeView sdv_chosen_bg;
    private TextView chosenCountHintView;
    private DragonBallBoomAnimationView dragonBallBoomAnimationView;
    private SimpleDraweeView fansGroupJoinAnimatonView;
    private FansGroupDialog fansGroupDialog;
    private TextView fansGroupNameView;
    private TextView fansGroupMemberCountView;
    private View fansGroupLayout;
    private View upMicFavFansLayout;
    private View up_mic;// 上麦按钮
    private ImageView iv_up_mic;//上麦图标，按角色切换
    private ConstraintLayout connectMicLayout;//连麦布局  //三者互斥
    private SimpleDraweeView connectMicAvatar;//连麦布局头像
    private SimpleDraweeView sdv_wait_up_mic_avatar;//等待上麦布局头像
    private View iv_wait_up_mic_icon;//等待上麦布局标识图片
    private View iv_huanyihuan;//切直播间
    private ChosenListPopupWindow chosenListPopupWindow;
    private View activityList;
    private WatchLiveTaskView watchLiveTaskView;

    /**
     * Only stores the presenter and makes the executor; no view is looked up until setRootView is
     * called.
     */
    public WidgetsHelper(ARoomPresenter presenter) {
        this.aRoomPresenter = presenter;
        mExecutorService = Executors.newSingleThreadExecutor();
    }

    @Override
    public void setRootView(View rootView) {
        // The super call comes first so the root view is in place before initViews calls
        // findViewById.
        super.setRootView(rootView);
        initViews();//初始化视图
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        BaseWidgetsHelper baseWidgetsHelper = RoomController.getInstance().getBaseRoomHelper().getBaseRoomPresenter().getWidgetsHelper();
        // For an "anchor" the big video view is shown and, in a "live" room, the loading layout is
        // hidden at once; an "audience" member gets the big view but not the start-live layout;
        // any other role string changes nothing here.
        if ("anchor".equals(roomManager.getRoomRole())) {
            baseWidgetsHelper.getVlBigView().setVisibility(View.VISIBLE);
            if ("live".equals(roomManager.getRoomType())) {
                hideAllLoading();
            }
        } else if ("audience".equals(roomManager.getRoomRole())) {
            baseWidgetsHelper.getVlBigView().setVisibility(View.VISIBLE);
            // 观众端隐藏开播布局
            baseWidgetsHelper.getStartLiveLayout().setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        // The super call runs first so views the base class sets up exist before this class adds
        // its own.
        super.initViews();
        container = findViewById(R.id.container);

        // Wraps the loading_layout view; the loading and cover methods further down all go through
        // getLoadingLayout to reach it.
        loadingLayout = new LoadingLayout(aRoomPresenter.getActivity(), findViewById(R.id.loading_layout));

        RoomController.getInstance().getBaseRoomHelper().setPKButtonStatus();
        /**
         * @description 底部相关点赞动画
         */
        heartLayout = findViewById(R.id.heart_layout);
        /**
         * 监听取消按钮
         */
        ImageButton closeButton = findViewById(R.id.imageButton_close);
        // Closing only happens when the presenter is a LiveRoomPresenter; with any other presenter
        // type the tap does nothing.
        closeButton.setOnClickListener(view -> {
            if (aRoomPresenter instanceof LiveRoomPresenter) {
                ((LiveRoomPresenter) aRoomPresenter).onClose();
            }
        });

        // 新版大礼物横幅（大礼物通知栏）
        roomAwardLayout = findViewById(R.id.room_award_layout);
        roomCommonAwardViewBig = findViewById(R.id.local_room_common_award_view);
        // The big award banner gets the presenter before it is registered with RoomGiftsManager
        // below.
        roomCommonAwardViewBig.setARoomPresenter(aRoomPresenter);

        roomCommonAwardViewSmall1 = findViewById(R.id.common_award_view);
        roomCommonAwardViewSmall2 = findViewById(R.id.common_award_view2);
        // Registers the big and the two small award views with the RoomGiftsManager singleton;
        // initRoomGiftsManager registers the same views again through their getters.
        RoomGiftsManager.getInstance().setLocalRoomCommonAwardView(roomCommonAwardViewBig);
        RoomGiftsManager.getInstance().setRoomCommonAwardView(roomCommonAwardViewSmall1, roomCommonAwardViewSmall2);
        // 公聊泡泡栏的消息
        roomPaoDaoView = findViewById(R.id.roomPaoDaoView);
        roomPaoDaoView.setOnClickListener(v -> {
            roomPaoDaoView.doJump(aRoomPresenter.getActivity());
        });
        // 喇叭广播消息
        mRoomLaba = findViewById(R.id.ll_room_horn);
        labaSpace = findViewById(R.id.labaSpace);
        // The horn banner's click goes through a NoDoubleClickListener given 1000, and
        // onNoDoubleClick opens the banner's jump with the current activity.
        mRoomLaba.setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                mRoomLaba.doJump(aRoomPresenter.getActivity());
            }
        });
        // 麦位
        View mic_list = findViewById(R.id.mic_list);
        // Casts the presenter to LiveRoomPresenter without a check, so initViews requires the
        // presenter to be a LiveRoomPresenter; the activity list below relies on the same cast.
        roomMicList = new RoomMicList((LiveRoomPresenter) aRoomPresenter, mic_list);
        // 活动
        activityList = findViewById(R.id.activity_list);
        roomActivityList = new RoomActivityList(aRoomPresenter.getActivity(), activityList);
        roomActivityList.setLiveRoomPresenter((LiveRoomPresenter) aRoomPresenter);

        leaveView = findViewById(R.id.leaveFlag);
        //点歌列表
        chosenLayout = findViewById(R.id.chosenLayout);
        sdv_chosen_bg = findViewById(R.id.sdv_chosen_bg);
        chosenArrowView = findViewById(R.id.chosenArrow);
        chosenLayout.setOnClickListener(v -> {
            // A running arrow animation is cancelled first so the new rotation starts from the
            // current angle instead of competing with it; opening turns the arrow to 270 degrees.
            chosenArrowView.animate().cancel();
            chosenArrowView.animate().rotation(270)
                    .setDuration(200)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();

            // A new popup is built on every tap; its dismiss listener turns the arrow back to 0
            // and clears the field, so hideChosenList and chosenListIsShowing only see a popup
            // that is still open.
            chosenListPopupWindow = new ChosenListPopupWindow(aRoomPresenter.getActivity());
            chosenListPopupWindow.setOnDismissListener(() -> {
                chosenArrowView.animate().cancel();
                chosenArrowView.animate().rotation(0)
                        .setDuration(200)
                        .setInterpolator(new AccelerateInterpolator())
                        .start();
                chosenListPopupWindow = null;
            });
            // Passes the chosen list, the chosen value and the room id from the shared room
            // helpers, plus a flag that is true only when the chosen value equals 3.
            chosenListPopupWindow.show(v, RoomController.getInstance().getBaseRoomHelper().getChosenList(),
                    RoomController.getInstance().getBaseRoomHelper().getChosen(), RoomController.getInstance().getRoomManager().getRoomId(),
                    RoomController.getInstance().getBaseRoomHelper().getChosen() == 3);
        });
        SimpleDraweeView chosenAnimatorView = findViewById(R.id.chosenAnimatorView);
        // Builds a Fresco controller for a res-scheme URI whose path is the drawable's resource
        // id, with animation autoplay on; passing the old controller lets Fresco reuse it rather
        // than build from scratch.
        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(new Uri.Builder().scheme("res")
                        .path(String.valueOf(R.drawable.zb_1_1s_webp_maker))
                        .build())
                .setAutoPlayAnimations(true)
                .setOldController(chosenAnimatorView.getController())
                .build();
        chosenAnimatorView.setController(draweeController);
        TextView chosenCountView = findViewById(R.id.chosenCountView);

        chosenCountHintView = findViewById(R.id.chosenCountHintView);

        dragonBallBoomAnimationView = findViewById(R.id.dragonBallBoom);

        // 粉丝团入口
        View fansGroup = findViewById(R.id.fansGroup);
        fansGroup.setOnClickListener(v -> {
            // The fans group dialog is created on first tap and reused afterwards; the fans
            // listener in getRoomUserList fills and shares the same field, so both entry points
            // show the same dialog.
            if (fansGroupDialog == null) {
                fansGroupDialog = new FansGroupDialog(aRoomPresenter.getActivity());
            }
            fansGroupDialog.show(RoomController.getInstance().getRoomManager().getRoomId(), aRoomPresenter.getActivity());
        });
        fansGroupJoinAnimatonView = findViewById(R.id.fansGroupAnimation);
        fansGroupNameView = findViewById(R.id.fansGroupName);
        fansGroupMemberCountView = findViewById(R.id.fansGroupMemberCount);
        // The member count is drawn with the condensed bold font from FontsUtil.
        fansGroupMemberCountView.setTypeface(FontsUtil.INSTANCE.getDINCondensedBoldWoff());
        fansGroupLayout = findViewById(R.id.fansGroupLayout);

        //"上麦、收藏、粉丝"按钮布局
        upMicFavFansLayout = findViewById(R.id.upMicFavFansLayout);

        up_mic = findViewById(R.id.up_mic);//上麦
        // A tap on the mic button goes straight to the presenter's onClickMic.
        up_mic.setOnClickListener(v -> {
            aRoomPresenter.onClickMic();
        });

        // 上麦状态图标
        iv_up_mic = findViewById(R.id.iv_up_mic);
        // The icon is chosen once, from isAnchor at init time; nothing in this class switches it
        // afterwards.
        iv_up_mic.setImageResource(RoomController.getInstance().isAnchor() ? R.drawable.lianmai : R.drawable.shangmai);

        connectMicLayout = findViewById(R.id.connectMicLayout);//连麦布局，3者互斥
        connectMicAvatar = findViewById(R.id.connectMicAvatar);//连麦布局头像

        sdv_wait_up_mic_avatar = findViewById(R.id.sdv_wait_up_mic_avatar);//等待上麦布局头像
        // The waiting-for-mic avatar is filled once from the stored user avatar, turned into a
        // full URL by OtherUtils.getFileUrl.
        sdv_wait_up_mic_avatar.setImageURI(OtherUtils.getFileUrl(PreferenceManager.getInstance().getUserAvatar()));
        iv_wait_up_mic_icon = findViewById(R.id.iv_wait_up_mic_icon);//等待上麦布局标识图片

        //切直播间按钮
        iv_huanyihuan = findViewById(R.id.iv_huanyihuan);
        // The room switch goes through a NoDoubleClickListener given 2000 and only calls
        // clickNavNextRoom when the activity is a BaseRoomActivity.
        iv_huanyihuan.setOnClickListener(new NoDoubleClickListener(2000) {
            @Override
            public void onNoDoubleClick(View v) {
                if (aRoomPresenter.getActivity() instanceof BaseRoomActivity) {
                    ((BaseRoomActivity) aRoomPresenter.getActivity()).clickNavNextRoom();
                }
            }
        });

        watchLiveTaskView = findViewById(R.id.watchLiveTaskView);
        // On a task reward, a WatchLiveTaskReward is added centered to the window's decor view
        // (cast to FrameLayout), labelled "x" plus the count, for example count 5 gives "x5", and
        // then animated.
        watchLiveTaskView.setCallBack(giftItem -> {
            WatchLiveTaskReward taskReward = new WatchLiveTaskReward(aRoomPresenter.getActivity());
            FrameLayout decorView = (FrameLayout) aRoomPresenter.getActivity().getWindow().getDecorView();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            decorView.addView(taskReward, layoutParams);
            taskReward.setData(giftItem.getPic(), "x" + giftItem.getNumber());
            View giftButton = getRoomMessageList().getGiftButton();
            int[] location = new int[2];
            giftButton.getLocationOnScreen(location);
            // The animation ends at the gift button's screen position shifted left and up by its
            // own size; a 100 by 100 button at (900, 1800) gives an end point of (800, 1700).
            taskReward.setEndPoint(new Point(location[0] - giftButton.getWidth(), location[1] - giftButton.getHeight()));
            taskReward.startAnim();
            // The callback returns null as its result; the reward view is left in the decor view
            // for its own animation to handle.
            return null;
        });
    }

    @Override
    public void initRoomGiftsManager() {
        // Re-registers the big and the two small award views with the RoomGiftsManager singleton,
        // the same binding initViews makes.
        super.initRoomGiftsManager();
        RoomGiftsManager roomGiftsManager = RoomGiftsManager.getInstance();
        roomGiftsManager.setLocalRoomCommonAwardView(getRoomCommonAwardViewBig());
        roomGiftsManager.setRoomCommonAwardView(getRoomCommonAwardViewSmall1(), getRoomCommonAwardViewSmall2());
    }

    public ExecutorService getmExecutorService() {
        return mExecutorService;
    }

    /**
     * @description 视图容器
     */
    public View getContainer() {
        return container;
    }

    /**
     * @description 获取加载视图
     */
    public LoadingLayout getLoadingLayout() {
        return loadingLayout;
    }

    /**
     * @description 用户列表
     */
    public RoomUserList getRoomUserList() {
        // Looks up users_container on the first call only, then attaches the presenter and a fans
        // click listener that shares fansGroupDialog with the fans group entry; setRootView must
        // have run, or the lookup finds nothing.
        if (roomUserList == null) {
            roomUserList = findViewById(R.id.users_container);
            roomUserList.setLiveRoomPresenter((LiveRoomPresenter) aRoomPresenter);
            roomUserList.setOnFansClickListener(v -> {
                if (fansGroupDialog == null) {
                    fansGroupDialog = new FansGroupDialog(aRoomPresenter.getActivity());
                }
                fansGroupDialog.show(RoomController.getInstance().getRoomManager().getRoomId(), aRoomPresenter.getActivity());
            });
        }
        return roomUserList;
    }

    /**
     * @description 清空用户列表数据
     */
    public void clearRoomUserListData() {
        // Does nothing if the user list was never requested, so clearing never forces the lazy
        // lookup.
        if (roomUserList != null) {
            roomUserList.clearData();
        }
    }

    /**
     * @description 点赞动画
     */
    public HeartLayout getHeartLayout() {
        return heartLayout;
    }

    /**
     * @description 弹幕
     */
    public DanmuControl getDanmuControl() {
        // Made on first use and bound to the sv_danmaku view, so danmaku cost nothing until the
        // first bullet arrives.
        if (danmuControl == null) {
            danmuControl = new DanmuControl(aRoomPresenter.getActivity());
            DanmakuView sv_danmaku = findViewById(R.id.sv_danmaku);
            danmuControl.setDanmakuView(sv_danmaku);
        }
        return danmuControl;
    }

    /**
     * @description 销毁弹幕
     */
    public void destroyDanmuControl() {
        // The field keeps the destroyed instance, so a later getDanmuControl call returns that
        // same object rather than building a new one.
        if (danmuControl != null) {
            danmuControl.destroy();
        }
    }

    /**
     * @description 喇叭广播
     */
    public RoomLaBaView getmRoomLaba() {
        return mRoomLaba;
    }

    public View getLabaSpace() {
        return labaSpace;
    }

    /**
     * @description 公屏气泡
     */
    public RoomPaoDaoView getRoomPaoDaoView() {
        return roomPaoDaoView;
    }

    /**
     * @description 大中小礼物展示控件
     */
    public View getRoomAwardLayout() {
        return roomAwardLayout;
    }

    /**
     * The field is a RoomCommonAwardView1 but is returned as a RoomCommonAwardView, which is the
     * type RoomGiftsManager receives for the big banner.
     */
    public RoomCommonAwardView getRoomCommonAwardViewBig() {
        return roomCommonAwardViewBig;
    }

    public RoomCommonAwardView getRoomCommonAwardViewSmall1() {
        return roomCommonAwardViewSmall1;
    }

    public RoomCommonAwardView getRoomCommonAwardViewSmall2() {
        return roomCommonAwardViewSmall2;
    }

    public RoomMicList getRoomMicList(){
        return roomMicList;
    }

    /**
     * Replaces the activity list made in initViews; callers then read the new one through
     * getRoomActivityList.
     */
    public void setRoomActivityList(RoomActivityList roomActivityList) {
        this.roomActivityList = roomActivityList;
    }

    public RoomActivityList getRoomActivityList() {
        return roomActivityList;
    }

    public PKButton getPKButton() {
        // The PK button belongs to the user list, so asking for it forces getRoomUserList's lazy
        // lookup.
        return getRoomUserList().getPKButton();
    }

    public View getActivityList(){
        return activityList;
    }

    public View getUpMicFavFansLayout() {
        return upMicFavFansLayout;
    }

    public View getUp_mic() {
        return up_mic;
    }

    public View getIv_up_mic() {
        return iv_up_mic;
    }

    public View getConnectMicLayout() {
        return connectMicLayout;
    }

    public SimpleDraweeView getConnectMicAvatar() {
        return connectMicAvatar;
    }

    public SimpleDraweeView getSdv_wait_up_mic_avatar() {
        return sdv_wait_up_mic_avatar;
    }

    public View getIv_wait_up_mic_icon() {
        return iv_wait_up_mic_icon;
    }

    public View getIv_huanyihuan() {
        return iv_huanyihuan;
    }

    public void mPKButtonVisibility(int visibility) {
        // The visibility is set only when the user list has a PK button.
        if (getPKButton() != null) {
            getPKButton().setVisibility(visibility);
        }
    }

    /**
     * 拦截编辑消息的返回键
     */
    public boolean onBackPressed() {

        // The message list first gets the chance to consume back itself; if it does not, the
        // result is whether hideRoomMessageView closed the message view, and with no message list
        // back is not intercepted.
        if (getRoomMessageList() != null && getRoomMessageList().onBackPressed()) {
            return true;
        } else if (getRoomMessageList() != null) {
            return getRoomMessageList().hideRoomMessageView();
        }

        return false;
    }

    /**
     * 公聊泡泡栏
     * @param bulletEntity
     */
    public void showRoad(RoomRoadEntity bulletEntity) {
        // 不执行显示操作
        if (null == bulletEntity) return;
        // A null entity or a missing bubble view leaves the current bubble unchanged.
        if (null == getRoomPaoDaoView()) return;
        getRoomPaoDaoView().setRoomRoadEntity(bulletEntity);
    }
    /**
     * room_road is a JSON string; a null or blank string, or one without a "data" field, leaves
     * the bubble as it is, and the "data" value is passed on as a string with the room id and an
     * AUDIO or VIDEO type picked by isVoice.
     */
    public void initRoadView(RoomStateInfo responseEntity) {
        // 不执行显示操作
        if (null == getRoomPaoDaoView()) return;
        String jsonObject = "";
        try {
            jsonObject = responseEntity.getRoom_road();
            if (null == jsonObject || jsonObject.trim().isEmpty())
                return;
            // The parse sits inside the try, so malformed JSON, or a null responseEntity, is
            // caught and printed and nothing is shown.
            JSONObject object = JSON.parseObject(jsonObject);
            if (null == object || object.get("data") == null)
                return;
            RoomRoadEntity roomRoadEntity = new RoomRoadEntity(
                    RoomController.getInstance().isVoice() ? CommonChatEntity.UIType.AUDIO : CommonChatEntity.UIType.VIDEO,
                    String.valueOf(responseEntity.getId()),
                    object.getString("data"));
            getRoomPaoDaoView().setRoomRoadEntity(roomRoadEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 喇叭广播
     * @param responseEntity
     */
    public void initHornView(RoomStateInfo responseEntity){
        // 不执行显示操作
        if(null == getmRoomLaba())
            return;
        String jsonObject = "";
        try {
            // room_speaker carries the message JSON, and room_speaker_end_in carries how many
            // seconds the horn stays up.
            jsonObject = responseEntity.getRoom_speaker();
            String endIn = responseEntity.getRoom_speaker_end_in();
            if (null == jsonObject || jsonObject.trim().isEmpty())
                return;
            JSONObject object = JSON.parseObject(jsonObject);
            if (null == object || object.get("data") == null)
                return;
            RoomHornEntity hornEntity = new RoomHornEntity(
                    RoomController.getInstance().isVoice() ?  CommonChatEntity.UIType.AUDIO: CommonChatEntity.UIType.VIDEO,
                    String.valueOf(responseEntity.getId()),
                    object.getString("data")
                    );
            // A null or non-numeric end_in makes parseInt throw; the catch below then drops this
            // horn without showing it.
            hornEntity.setEnd_in(Integer.parseInt(endIn));
            showHorn(hornEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * hide喇叭广播
     */
    private Runnable hintHornRunnable = () -> {
        // Stops the horn banner's content before hiding the banner; it runs on the handler once
        // the horn's display time has passed.
        getmRoomLaba().destroy();
        getmRoomLaba().setVisibility(View.GONE);
    };

    public void showHorn(RoomHornEntity hornEntity){
        // end_in is in seconds and is turned into milliseconds here, so an end_in of 15 keeps the
        // horn up for 15000 ms; unlike initHornView, this method does not check the banner for
        // null.
        int time = hornEntity.getEnd_in() * 1000;
        getmRoomLaba().setVisibility(View.VISIBLE);
        getmRoomLaba().showHorn(hornEntity,time);
        // A pending hide from an earlier horn is removed first, so each new horn gets its own full
        // display time instead of being cut short by the older timer.
        handler.removeCallbacks(hintHornRunnable);
        handler.postDelayed(hintHornRunnable,time);
    }

    // 滚动的弹幕
    public void showFlyScrren(RoomBulletEntity bullet){
        // Wraps the single bullet in a one-item list, the form addDanmuList takes, copying the
        // sender, level and content fields.
        List<Danmu> danmuList = new ArrayList<>();
        danmuList.add(new Danmu(bullet.getUid(), bullet.getGender(), bullet.getLive_level(), bullet.getWealth_level(), bullet.getSenderName(), bullet.getContent(), bullet.getAvatar(), bullet.getVip_data()));
        getDanmuControl().addDanmuList(danmuList);
    }


    /**
     * --------------------loading相关
     */
    // 开始直播
    public void startLive() {
        // Starting a live only hides the loading layout; restartLive below does the same.
        hideAllLoading();
    }

    // 恢复直播
    public void restartLive() {
        hideAllLoading();
    }

    /**
     * ------------------------------------点赞飘心，按照gap大小
     */
    // 点赞飘心
    public void refreshThumbUp(int gap) {
        if (null == getHeartLayout()) return;
        // A gap of zero or less shows no hearts.
        if (gap <= 0) return;
        // Hearts are sent in batches of three per task plus one task for the rest; a gap of 7
        // gives count 2 and mode 1, so two three-heart tasks and one one-heart task, seven hearts
        // in all.
        int count = gap / 3;
        int mode = gap % 3;
        // The executor is remade if it is null, so hearts still work without the one from the
        // constructor.
        if (null == mExecutorService) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        for (int i = 0; i < count; i++) {
            mExecutorService.execute(runnable);
        }
        // 余量
        if (0  != mode) {
            try {
                // The remainder task repeats the body of runnable, but sends mode hearts instead
                // of three, with the same pauses.
                mExecutorService.execute(() -> {
                    for (int i = 0; i < mode; i++) {
                        // A heart is sent only while the top activity is a BaseRoomActivity that
                        // is not stopped; otherwise that turn neither sends nor sleeps, so its
                        // heart is dropped rather than held back.
                        Activity activity = MyApplication.getInstance().getTopActivityStance();
                        if (activity instanceof BaseRoomActivity) {
                            if (!((BaseRoomActivity) activity).isStop()) {
                                handler.sendEmptyMessage(MESSAGE_WHAT_SHOW_HEART);
                                try {
                                    // nextInt(150) gives 0 to 149, so hearts are 150 to 299 ms
                                    // apart.
                                    Thread.sleep((new Random().nextInt(150)) + 150);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    try {
                        // After the batch the task pauses 500 to 749 ms, and because the executor
                        // has one thread, the next batch waits for this pause.
                        Thread.sleep((new Random().nextInt(250)) + 500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setHeartLayoutHeight() {
        // 礼物面板显示时按其高度调整
        if (null != getGiftPickerDialogFragment() && getGiftPickerDialogFragment().isAdded() && !getGiftPickerDialogFragment().isDialoghide())
            heartLayout.setGiftLayoutHeght(getGiftPickerDialogFragment().getDialogHeight());
        else
            getHeartLayout().setFavourtHeight();
    }


    private Runnable runnable =() -> {
        // Sends up to three heart messages, each followed by a 150 to 299 ms sleep, then a 500 to
        // 749 ms pause; refreshThumbUp submits it once per full batch of three.
        for (int i = 0; i < 3; i++) {
            Activity activity = MyApplication.getInstance().getTopActivityStance();
            if (activity instanceof BaseRoomActivity) {
                if (!((BaseRoomActivity) activity).isStop()) {
                    handler.sendEmptyMessage(MESSAGE_WHAT_SHOW_HEART);
                    try {
                        Thread.sleep((new Random().nextInt(150)) + 150);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        try {
            Thread.sleep((new Random().nextInt(250)) + 500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    };

    // 视频加载完成后不再显示加载封面
    public boolean loaded_video = false;

    /**
     * @description 设置 Room的背景封面
     */
    public void setRoomBackground() {
        // Without room state or with a null or empty background, the default drawable is shown and
        // the cover is hidden at once.
        if (null == getRoomStateInfo() || null == getRoomStateInfo().getRoom_background() || getRoomStateInfo().getRoom_background().isEmpty()) {
            // load默认的背景图片
            showLoadingCover(aRoomPresenter.getActivity().getResources().getDrawable(R.drawable.homepage_list_min_background));
            hideCover();
        } else {
            try {
                // 设置背景图片
                showLoadingCover(null);
                ///-- 网络图片(背景换成房间里的图片)
                String url = getRoomStateInfo().getRoom_background();
                ImageView imageView = getLoadingLayout().iv_loading_bg;
                OtherUtils.loadImage2(aRoomPresenter.getActivity(), OtherUtils.getFileUrl(url), imageView, R.drawable.homepage_list_min_background, new LoadImgListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view) {
                        // The cover is hidden whether the image loads or fails, so a bad URL never
                        // leaves the room stuck behind it; a cancelled load leaves it up.
                        hideCover();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        hideCover();
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // If starting the load throws, the room falls back to the default drawable and
                // hides the cover, as when there is no background.
                showLoadingCover(aRoomPresenter.getActivity().getResources().getDrawable(R.drawable.homepage_list_min_background));
                hideCover();
            }
        }
    }

    /**
     * 隐藏加载封面
     */
    private void hideCover() {
        Log.d(TAG, "hideCover: 隐藏加载封面");
        // The whole chain sits in a try, so a missing activity or helper anywhere along it is
        // caught and printed instead of crashing.
        try {
            /**
             * 去掉 loading 背景
             */
            if (null != aRoomPresenter && null != aRoomPresenter.getActivity() && aRoomPresenter.getActivity() instanceof BaseRoomActivity) {
                ((BaseRoomActivity) aRoomPresenter.getActivity()).onViewStreamLoadSuccess();
            }
            // 隐藏进房封面
            RoomController.getInstance().getBaseRoomHelper().getBaseRoomPresenter().getWidgetsHelper().getIvRoomEnterCover().setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param drawable
     * @description 设置加载时的背景
     */
    private void showLoadingCover(Drawable drawable) {
        Log.d(TAG, "showLoadingCover: 设置并显示加载封面");
        // Once the video has loaded, later calls are ignored, so a new background call cannot
        // cover the stream again.
        if (!loaded_video) {
            getLoadingLayout().setVisibility(View.VISIBLE);
            ImageView imageView = getLoadingLayout().iv_loading_bg;
            imageView.setVisibility(View.VISIBLE);
            if (null != drawable) imageView.setImageDrawable(drawable);
        }
    }

    /**
     * 加载完成-- 隐藏封面
     */
    public void loadingFinish() {
        Log.d(TAG, "loadingFinish: 加载完成");
        // loaded_video is set only when the loading layout is visible at that moment, but
        // hideCover runs either way.
        if (getLoadingLayout().getVisibility() == View.VISIBLE) {
            loaded_video = true;
            ImageView imageView = getLoadingLayout().iv_loading_bg;
            imageView.setImageDrawable(null);
            /**
             * 隐藏loading动画
             */
            getLoadingLayout().imageView_loading.setVisibility(View.GONE);
            getLoadingLayout().textView_loading.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            getLoadingLayout().setVisibility(View.GONE);
        }
        hideCover();
    }

    /**
     * 隐藏加载
     */
    public void hideAllLoading() {
        Log.d(TAG, "hideAllLoading: 隐藏整个加载界面，停止动画");
        // The spinner image is made visible again inside the hidden parent, so loadingFinish's
        // hiding of it does not carry over to the next showLoading; the text view is checked for
        // null first.
        getLoadingLayout().imageView_loading.setVisibility(View.VISIBLE);
        getLoadingLayout().setVisibility(View.GONE);
        if (null != getLoadingLayout().textView_loading)
            getLoadingLayout().textView_loading.setVisibility(View.GONE);
    }

    /**
     * 显示加载
     */
    public void showLoading() {
        Log.d(TAG, "showLoading: 显示整个加载界面");
        // Shows the layout with its spinner and, when present, its text; the background image's
        // visibility is left alone.
        getLoadingLayout().setVisibility(View.VISIBLE);
        getLoadingLayout().imageView_loading.setVisibility(View.VISIBLE);
        if (null != getLoadingLayout().textView_loading)
            getLoadingLayout().textView_loading.setVisibility(View.VISIBLE);
    }

    public RoomStateInfo getRoomStateInfo(){
        // Read from RoomManager on each call and never cached here, so it always reflects the
        // current room.
        return RoomController.getInstance().getRoomManager().getRoomStateInfo();
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the heart code is handled; the super call runs first, and any other message
            // gets nothing beyond it.
            if (msg.what == MESSAGE_WHAT_SHOW_HEART) {
                // 设置飘心高度
                setHeartLayoutHeight();
                getHeartLayout().addFavor();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending horn hide and any heart messages still queued, so neither runs after
        // the room is destroyed.
        if(null != handler) handler.removeCallbacksAndMessages(null);
    }

    public View getChosenLayout() {
        return chosenLayout;
    }

    public View getChosenArrowView() {
        return chosenArrowView;
    }

    public SimpleDraweeView getSdv_chosen_bg() {
        return sdv_chosen_bg;
    }

    public TextView getChosenCountHintView() {
        return chosenCountHintView;
    }

    public DragonBallBoomAnimationView getDragonBallBoomAnimationView() {
        return dragonBallBoomAnimationView;
    }

    public TextView getFansGroupNameView() {
        return fansGroupNameView;
    }

    public TextView getFansGroupMemberCountView() {
        return fansGroupMemberCountView;
    }

    public View getFansGroupLayout() {
        return fansGroupLayout;
    }

    public void setFansGroupJoinAnimationViewVisibility(int visibility) {
        fansGroupJoinAnimatonView.setVisibility(visibility);
        // VISIBLE plays the jr_animation drawable through a fresh Fresco controller; any other
        // value removes the controller and the bitmap, so the animation stops and releases its
        // image.
        if (visibility == View.VISIBLE) {
            AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setUri(new Uri.Builder().scheme("res")
                            .path(String.valueOf(R.drawable.jr_animation))
                            .build())
                    .setAutoPlayAnimations(true)
                    .setOldController(fansGroupJoinAnimatonView.getController())
                    .build();
            fansGroupJoinAnimatonView.setController(draweeController);
        } else {
            fansGroupJoinAnimatonView.setController(null);
            fansGroupJoinAnimatonView.setImageBitmap(null);
        }
    }

    @Override
    public void updateLiveLevel(int live_level, int next, String intLevelPercent) {
        // Passes the level and its percentage to the user list, which forces its lazy lookup.
        getRoomUserList().updateLiveLevel(live_level, intLevelPercent);
    }

    public void hideChosenList() {
        // Dismissing runs the listener set when the popup was opened, which turns the arrow back
        // and clears the field; with no popup open this does nothing.
        if (chosenListPopupWindow != null) {
            chosenListPopupWindow.dismiss();
        }
    }

    public boolean chosenListIsShowing(){
        // False when no popup has been opened or the last one has been dismissed and cleared.
        if(chosenListPopupWindow != null){
            return chosenListPopupWindow.isShowing();
        }
        return false;
    }

    public WatchLiveTaskView getWatchLiveTaskView() {
        return watchLiveTaskView;
    }
}
