/*
 * Runs the interactive overlay of a live room. It inflates the overlay layout, wires up the
 * message list and the gift, award, horn, road and danmaku widgets, and registers the gift-effect
 * views with the shared RoomGiftsManager singleton. Any UI work that happens later goes through
 * one main-thread Handler: the delayed self-entry banner, the first road and horn read from the
 * activity's room state, message-list margin changes, the delayed end of live, and heart bursts
 * produced on a single background executor. The host activity is cast to RoomActivity throughout,
 * so it must be one, and a VoiceRoomActivity host gets only the shared views.
 */
package com.pelvonor.chat.modules.chatroom.fragment;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentTransaction;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.customview.HeartLayout;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.model.TalkUserList;
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.model.Ward_data;
import com.pelvonor.chat.modules.chatroom.helper.DanmuControl;
import com.pelvonor.chat.modules.chatroom.helper.RoomGiftsManager;
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.GiftEffectMusicManager;
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.MusicManager;
import com.pelvonor.chat.modules.chatroom.model.Danmu;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.CommonChatEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.EndLiveEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.GiftChatEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomBulletEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomHornEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomInEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomRoadEntity;
import com.pelvonor.chat.modules.chatroom.module.RoomActivityList;
import com.pelvonor.chat.modules.chatroom.module.RoomMicList;
import com.pelvonor.chat.modules.chatroom.widget.InputTextMsgDialog;
import com.pelvonor.chat.modules.chatroom.widget.RoomCommonAwardView;
import com.pelvonor.chat.modules.chatroom.widget.RoomContinueGiftContainerView;
import com.pelvonor.chat.modules.chatroom.widget.RoomHaliluyaView;
import com.pelvonor.chat.modules.chatroom.widget.RoomHornView;
import com.pelvonor.chat.modules.chatroom.widget.RoomLuxuryGiftView;
import com.pelvonor.chat.modules.chatroom.widget.RoomLuxuryPaodaoView;
import com.pelvonor.chat.modules.chatroom.widget.RoomMessageList;
import com.pelvonor.chat.modules.chatroom.widget.RoomUserInContainerView;
import com.pelvonor.chat.modules.chatroom.widget.RoomUserList;
import com.pelvonor.chat.modules.live.PullActivity;
import com.pelvonor.chat.modules.live.PushActivity;
import com.pelvonor.chat.modules.live.RoomActivity;
import com.pelvonor.chat.modules.live.VoiceRoomActivity;
import com.pelvonor.chat.modules.protect.ProtectListActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.social.activity.VerticalRoomActivity;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.refactor.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Acts as click listener for the close, room keeper, protect and restart views. Fields that are
 * set inside the non-voice branch of onActivityCreated stay null when the host is a
 * VoiceRoomActivity, which is why most public methods check them for null first.
 */
public class RoomFragment extends BaseFragment implements View.OnClickListener {

    public static final String EXTRA_RESTART_LIVE = "EXTRA_RESTART_LIVE";
    private static final int ROOM_HORN_DURATION = 60; // 喇叭持续时间
    /**
     * What codes for MyHandler, each naming one UI task posted to the main thread. Distinct values
     * let clearDelayEndLive cancel only the pending end-of-live message.
     */
    private static final int MESSAGE_WHAT_SET_BOTTOM_MARGIN = 1000;
    private static final int MESSAGE_WHAT_DELAY_END_LIVE = 1001;
    private static final int MESSAGE_WHAT_SHOW_ROAD = 1002;
    private static final int MESSAGE_WHAT_SHOW_LOCAL_IN = 1003;
    private static final int MESSAGE_WHAT_SHOW_HORN = 1004;
    private static final int MESSAGE_WHAT_SHOW_HEART = 1005;


    protected View rootView;
    protected RoomMessageList roomMessageList;
    protected View msg_view;
    protected GestureDetector gestureDetector;
    private FinishFragment finishFragment;
    protected GiftPickerDialogFragment giftPickerDialogFragment;
    private ImageButton imageButton_close;
    private RoomUserList roomUserList;
    private RoomMicList roomMicList;
    private RoomActivityList roomActivityList;

    private IDanmakuView mDanmakuView;
    private DanmuControl mDanmuControl;
    private ExecutorService mExecutorService;

    protected RoomLuxuryGiftView roomLuxuryGiftView;
    protected RoomContinueGiftContainerView roomContinueGiftContainerView;
    protected RoomHaliluyaView roomHaliluyaView;
    protected RoomUserInContainerView roomUserInContainerView;
    private RoomCommonAwardView roomCommonAwardView;
    private RoomCommonAwardView roomCommonAwardView2;
    private RoomCommonAwardView roomCommonAwardView3;
    private HeartLayout heartLayout;
    private RoomLuxuryPaodaoView luxury_paodao;
    private LinearLayout ll_room_horn;
    private RoomHornView view_horn;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment,
     * normally the main thread. Background heart tasks post here so that addFavor runs on the UI
     * thread.
     */
    private Handler handler = new MyHandler();
    private View tv_restart_live;
    /**
     * Read only once, in onActivityCreated, to set the restart view's visibility.
     * isRestartLive(boolean) must therefore be called before that point to take effect; after it,
     * use setRestartLiveVisibility.
     */
    private boolean isRestartLive = false; // 是否是重新开始直播
    private LinearLayout mic_list_linear;
    private LinearLayout activity_list_linear;

    public static RoomFragment newInstance() {
        RoomFragment fragment = new RoomFragment();
        return fragment;
    }

    public RoomUserList getRoomUserList() {
        return roomUserList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        rootView = inflater.inflate(R.layout.fragment_room_keeper, container, false);
        gestureDetector = new GestureDetector(getActivity(), new MyOnGestureListener());
        // Touches on the bare overlay go to the gesture detector, so a confirmed single tap can
        // dismiss the input dialog and flings can be consumed.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The gift picker is created here rather than in onCreateView. showGiftView, setUidName,
        // showGiftBag, toggleGiftView and hideGiftPickerView dereference it without a null check,
        // so they need this method to have run first.
        giftPickerDialogFragment = new GiftPickerDialogFragment();
        // msg_view is cast to LinearLayout just below, and MyHandler casts its params to
        // RelativeLayout.LayoutParams. The layout must therefore supply a LinearLayout inside a
        // RelativeLayout. It is the view that the gift slide animations move.
        msg_view = rootView.findViewById(R.id.music_power);

        LayoutTransition transition = new LayoutTransition();
        // Replaces the default appearing animation with a TranslationY animation that ends at 0.
        // The null target is filled in by LayoutTransition for each child it animates.
        transition.setAnimator(LayoutTransition.APPEARING, ObjectAnimator.ofFloat(null, "TranslationY", 0));
        ((LinearLayout) msg_view).setLayoutTransition(transition);

        roomMessageList = (RoomMessageList) rootView.findViewById(R.id.chat_list);
        ViewGroup.LayoutParams layoutParams = roomMessageList.getLayoutParams();
        // The message list is fixed at one third of the screen height, for example 640 px on a
        // 1920 px tall screen.
        layoutParams.height = OtherUtils.getScreenHeight(getActivity()) / 3;
        roomMessageList.setLayoutParams(layoutParams);
        // The presenter comes from the RoomController singleton, so the room helper must already
        // be set up when the activity is created.
        roomMessageList.setRoomPresenter(RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter());

        // Touches on the message list also feed the detector, so tapping over the chat dismisses
        // the input dialog too.
        roomMessageList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        //房间上移列表
        roomUserInContainerView = (RoomUserInContainerView) rootView.findViewById(R.id.room_linear);
        //连送加分组件
        roomContinueGiftContainerView = (RoomContinueGiftContainerView) rootView.findViewById(R.id.conversation_loading_image);
        //豪华礼物背景加动画
        roomLuxuryGiftView = (RoomLuxuryGiftView) rootView.findViewById(R.id.lv_bank_name);
        //暴击
        roomHaliluyaView = (RoomHaliluyaView) rootView.findViewById(R.id.head_arrowImageView);
        // These views are handed to the process-wide manager so gift effects from anywhere reach
        // this fragment. init() rebinds the same views, and onDestroy clears the manager.
        RoomGiftsManager.getInstance().setRoomContinueGiftsManager(roomContinueGiftContainerView.getRoomGiftsManager());
        // The same view is passed for both parameters.
        RoomGiftsManager.getInstance().setRoomHaliluyaView(roomHaliluyaView, roomHaliluyaView);
        RoomGiftsManager.getInstance().setRoomLuxuryGiftView(roomLuxuryGiftView);
        RoomGiftsManager.getInstance().setAnimationView((ImageView) rootView.findViewById(R.id.arrow));

        // 无论是推流还是拉流 添加自己进入直播间
        showLocalRoomIn();

        // Everything in this branch exists only for non-voice hosts; in voice rooms these fields
        // remain null.
        if (!(getActivity() instanceof VoiceRoomActivity)) {
            imageButton_close = (ImageButton) rootView.findViewById(R.id.imageButton_connect);
            imageButton_close.setOnClickListener(this);
            roomUserList = (RoomUserList) rootView.findViewById(R.id.v_type_camera_line);
            roomCommonAwardView = (RoomCommonAwardView) rootView.findViewById(R.id.common_award_view3);
            roomCommonAwardView2 = (RoomCommonAwardView) rootView.findViewById(R.id.contactLayout);
            roomCommonAwardView3 = (RoomCommonAwardView) rootView.findViewById(R.id.container);
            heartLayout = (HeartLayout) rootView.findViewById(R.id.historyList);
            mic_list_linear = (LinearLayout) rootView.findViewById(R.id.microphone);
            activity_list_linear = (LinearLayout) rootView.findViewById(R.id.activity_phone_login);
            roomMicList = new RoomMicList(RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter(), rootView);
            roomActivityList = new RoomActivityList(getActivity(), rootView);
            View iv_room_keeper = rootView.findViewById(R.id.iv_search);
            iv_room_keeper.setOnClickListener(this);

            // The room keeper button is shown only to the streamer's PushActivity, which is also
            // the type onClick casts to for it.
            iv_room_keeper.setVisibility(getActivity() instanceof PushActivity ? View.VISIBLE : View.GONE);
            ImageView iv_protect = (ImageView) rootView.findViewById(R.id.iv_protect_level);
            iv_protect.setOnClickListener(this);
            // The protect entry is shown only on the viewer activities.
            iv_protect.setVisibility(getActivity() instanceof PullActivity || getActivity() instanceof VerticalRoomActivity
                    ? View.VISIBLE : View.GONE);
            // The next line casts the drawable to AnimationDrawable and starts it, so this
            // resource must be a frame animation.
            iv_protect.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.anim_shouhu));

            ((AnimationDrawable) iv_protect.getDrawable()).start();
            tv_restart_live = rootView.findViewById(R.id.tv_room_bullet_bottom);
            tv_restart_live.setOnClickListener(this);
            // Reflects whatever isRestartLive held before onActivityCreated.
            tv_restart_live.setVisibility(isRestartLive ? View.VISIBLE : View.GONE);
            RoomGiftsManager.getInstance().setLocalRoomCommonAwardView(roomCommonAwardView);
            RoomGiftsManager.getInstance().setRoomCommonAwardView(roomCommonAwardView2, roomCommonAwardView3);
            // A single thread runs heart bursts one after another, so the sleeps inside each burst
            // space the hearts out instead of all bursts firing at once.
            mExecutorService = Executors.newSingleThreadExecutor();

            // setDanmakuView forwards its view only when this control exists, so it has to be
            // called after this line has run.
            mDanmuControl = new DanmuControl(getContext());


            //豪华礼物
            luxury_paodao = (RoomLuxuryPaodaoView) rootView.findViewById(R.id.lv_gift_list);
            // Tapping the luxury road lets the view itself decide where to navigate, using the
            // activity as context.
            luxury_paodao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    luxury_paodao.doJump(getActivity());
                }
            });
            //喇叭组件
            ll_room_horn = (LinearLayout) rootView.findViewById(R.id.ll_search);
            view_horn = (RoomHornView) rootView.findViewById(R.id.view_line_marital);
            // Horn clicks are routed through NoDoubleClickListener, constructed with 1000, and
            // handled in onNoDoubleClick.
            view_horn.setOnClickListener(new NoDoubleClickListener(1000) {
                @Override
                public void onNoDoubleClick(View v) {
                    view_horn.doJump(getActivity());
                }
            });
        }

    }

    // 直播间添加自己
    private void showLocalRoomIn() {
        // Builds a JSON payload shaped like a server room-in message: a "user" object with gender,
        // levels, nickname, id, avatar, room_show_in and, when present, vip and ward data. It
        // wraps this in a RoomInEntity and posts it 2000 ms later. Any exception, such as a
        // missing user or a non-RoomActivity host, is printed and the banner is simply not shown.
        try {
            int live_level = UserHelper.getInstance().getUser().getLive_level();
            int wealth_level = UserHelper.getInstance().getUser().getWealth_level();
            String avatar = UserHelper.getInstance().getUser().getAvatar();
            Vip_data vip_data = UserHelper.getInstance().getUser().getVip_data();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("gender", PreferenceManager.getInstance().getUserGender());
            jsonObject.put("live_level", live_level);
            jsonObject.put("wealth_level", wealth_level);
            jsonObject.put("nickname", PreferenceManager.getInstance().getUserNickName());
            jsonObject.put("id", PreferenceManager.getInstance().getUserId());
            jsonObject.put("avatar", avatar);
            jsonObject.put("room_show_in", ((RoomActivity) getActivity()).getRoomStateInfo().getRoom_show_in());
            // vip_data and ward_data are added only when present, so the keys are absent rather
            // than null for users without them.
            if (vip_data != null) {
                jsonObject.put("vip_data", vip_data);
            }
            Ward_data ward_data = ((RoomActivity) getActivity()).getRoomStateInfo().getWard_data();
            if (ward_data != null) {
                jsonObject.put("ward_data", ward_data);
            }

            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("user", jsonObject);

            // Voice rooms are tagged AUDIO and all others VIDEO. The room id is passed as a
            // string.
            RoomInEntity roomInEntity = new RoomInEntity(getActivity() instanceof VoiceRoomActivity
                    ? CommonChatEntity.UIType.AUDIO : CommonChatEntity.UIType.VIDEO, String.valueOf(((RoomActivity) getActivity()).getRoomID()), jsonObject1.toString());
            Message msg = Message.obtain();
            msg.what = MESSAGE_WHAT_SHOW_LOCAL_IN;
            msg.obj = roomInEntity;
            // The entity rides in msg.obj and is read back in the SHOW_LOCAL_IN case of MyHandler.
            handler.sendMessageDelayed(msg, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RoomMicList getRoomMicList() {
        return roomMicList;
    }

    public RoomActivityList getRoomActivityList() {
        return roomActivityList;
    }

    public RoomMessageList getRoomMessageList() {
        return roomMessageList;
    }

    /**
     * A no-op in voice rooms, where roomUserList is null.
     */
    public void refreshHostFavInfo(boolean follow) {
        if (roomUserList != null) {
            roomUserList.refreshFavInfo(follow);
        }
    }

    /**
     * Turns a like count into floating hearts, grouped in bursts of three with a shorter burst for
     * the remainder. For example, num = 7 gives fullBursts 2 and last_num 1: two tasks that each
     * show three hearts, then one task that shows one. Every heart is a SHOW_HEART message to the
     * handler, spaced 150 to 299 ms apart, and each burst ends with a 500 to 749 ms pause. Because
     * the executor has one thread, the bursts never overlap.
     */
    public void refreshThumbUp(final int num) {
        // A hidden fragment, for example after flingRight, shows no hearts.
        if (isHidden()) {
            return;
        }
        // heartLayout is null in voice rooms, so those rooms never reach the executor.
        if (null == heartLayout) {
            return;
        }
        // Zero or negative counts are ignored.
        if (num <= 0) {
            return;
        }

        final int fullBursts = num / 3;
        final int last_num = num % 3;

        // Created lazily here in case it was not created in onActivityCreated.
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }

        for (int i = 0; i < fullBursts; i++) {
            mExecutorService.execute(runnable);
        }

        if (last_num != 0) {
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    for (int j = 0; j < last_num; j++) {
                        handler.sendEmptyMessage(MESSAGE_WHAT_SHOW_HEART);
                        try {
                            // nextInt(150) + 150 gives a delay of 150 to 299 ms between hearts.
                            Thread.sleep(new Random().nextInt(150) + 150);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        // The trailing 500 to 749 ms pause keeps this burst apart from the next
                        // queued one.
                        Thread.sleep(new Random().nextInt(250) + 500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * A single shared task for full bursts. It holds no state, so the same instance can be queued
     * several times. Each run shows three hearts with the same spacing and trailing pause as the
     * remainder task.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            for (int j = 0; j < 3; j++) {
                handler.sendEmptyMessage(MESSAGE_WHAT_SHOW_HEART);
                try {
                    Thread.sleep(new Random().nextInt(150) + 150);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            try {
                Thread.sleep(new Random().nextInt(250) + 500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 设置爱心飞的高度
     */
    private void setHeartLayoutHeight() {
        // While the gift dialog is attached, hearts are sized from the dialog's height; otherwise
        // they use the layout's default height.
        if (giftPickerDialogFragment != null && giftPickerDialogFragment.isAdded()) {
            heartLayout.setGiftLayoutHeght(giftPickerDialogFragment.getDialogHeight());
        } else {
            heartLayout.setFavourtHeight();
        }
    }


    /**
     * Stores the view and hands it to the danmaku control if that control has already been
     * created.
     */
    public void setDanmakuView(DanmakuView danmakuView) {
        mDanmakuView = danmakuView;
        if (mDanmuControl != null) {
            mDanmuControl.setDanmakuView(mDanmakuView);
        }
    }

    /**
     * Delegates the sender's own gift effect to the message list, if it exists.
     */
    public void showLocalGiftEffect(GiftChatEntity chatEntity) {
        if (roomMessageList != null) {
            roomMessageList.showLocalGiftEffect(chatEntity);
        }
    }

    public void refreshMessage(String target_id, String friendRemark) {
        if (roomMessageList != null) {
            // The current room id from the host activity is added before delegating.
            roomMessageList.refreshMessage(target_id, String.valueOf(((RoomActivity) getActivity()).getRoomID()), friendRemark);
        }
    }

    public void showCloseButton() {
        if (imageButton_close != null) {
            imageButton_close.setVisibility(View.VISIBLE);
        }

    }


    /**
     * 开始和重启调用，清除所有数据
     */
    public void init() {
        // Clears the user list before reloading it, so a restart does not keep audience entries
        // from the previous session.
        if (roomUserList != null) {
            roomUserList.clearData();
            // 获取房间内列表
            roomUserList.initData();
        }
        if (roomMessageList != null) {
            roomMessageList.init();
        }
        if (giftPickerDialogFragment != null) {
            giftPickerDialogFragment.init();
        }
        // Road and horn are each posted one second later, so the room state is read when the
        // message runs rather than now.
        initRoadView(); // 初始化豪华礼物跑道
        initHornView(); // 初始化喇叭
        // Drops any end-of-live screen left from a previous session.
        removeFinish();
        if (roomMicList != null) {
            // An empty TalkUserList with empty seat and talk lists resets the mic seats without
            // passing nulls into updateMicList.
            TalkUserList emptyMicList = new TalkUserList();
            emptyMicList.setSeat_list_data(new ArrayList<>());
            emptyMicList.setTalk_user(new ArrayList<>());
            roomMicList.updateMicList(emptyMicList);
        }
        // 重新给房间连送礼物 豪华礼物跑道 类赋值 主要用于关播后重新开播
        if (roomContinueGiftContainerView != null) {
            // Rebinds this fragment's views to the gift manager, which a previous session may have
            // cleared.
            RoomGiftsManager.getInstance().setRoomContinueGiftsManager(roomContinueGiftContainerView.getRoomGiftsManager());
        }
        if (roomLuxuryGiftView != null) {
            RoomGiftsManager.getInstance().setRoomLuxuryGiftView(roomLuxuryGiftView);
        }
        if (roomCommonAwardView != null) {
            RoomGiftsManager.getInstance().setLocalRoomCommonAwardView(roomCommonAwardView);
            RoomGiftsManager.getInstance().setRoomCommonAwardView(roomCommonAwardView2, roomCommonAwardView3);
        }
        if (roomHaliluyaView != null) {
            RoomGiftsManager.getInstance().setRoomHaliluyaView(roomHaliluyaView, roomHaliluyaView);
        }
        // Rebinds the arrow animation view only if the layout contains it.
        if (rootView != null && rootView.findViewById(R.id.arrow) != null) {
            RoomGiftsManager.getInstance().setAnimationView((ImageView) rootView.findViewById(R.id.arrow));
        }
    }

    /**
     * 结束直播
     */
    public void showfinish(RoomStateInfo user, ArrayList<EndLiveEntity.LiveItem> liveItems, boolean isEndEnjoy) {
        // Hides the gift picker and input window, then shows a FinishFragment in the child
        // fragment manager. The fragment and its arguments (room state, showDialog flag, live
        // items) are created only when none is held. Later calls therefore reshow the existing
        // screen with its first data until removeFinish clears it. commitAllowingStateLoss lets
        // this run after state is saved, and any exception is printed and swallowed.
        try {
            hideGiftPickerView();
            if (getActivity() != null) ((RoomActivity) getActivity()).hideInputWindow();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            if (finishFragment == null) {
                finishFragment = new FinishFragment();
                ft.add(R.id.fitCenter, finishFragment, "finishFragment");
                Bundle bundle = new Bundle();
                bundle.putSerializable("room_state", user);
                bundle.putBoolean("showDialog", isEndEnjoy);
                bundle.putSerializable("liveItems", liveItems);
                finishFragment.setArguments(bundle);
            }
            // show() is applied on every call, so a finish screen hidden elsewhere becomes visible
            // again.
            ft.show(finishFragment).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the finish fragment is attached. Nulling the reference makes the next
     * showfinish build a fresh fragment with new arguments.
     */
    public void removeFinish() {
        try {
            if (finishFragment != null && finishFragment.isAdded()) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.remove(finishFragment);
                ft.commitAllowingStateLoss();
                finishFragment = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (roomMessageList != null) {
            roomMessageList.onPause();
        }
        if (mDanmuControl != null) {
            mDanmuControl.pause();
        }
        if (luxury_paodao != null) {
            luxury_paodao.pause();
        }
        if (luxury_paodao != null) {
            view_horn.pause();
        }
        MusicManager.getInstance().stopAll();
        GiftEffectMusicManager.getInstance().stopAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (roomMessageList != null)
            roomMessageList.onResume();
        if (mDanmuControl != null) {
            mDanmuControl.resume();
        }
        if (luxury_paodao != null) {
            luxury_paodao.resume();
        }
        if (view_horn != null)
            view_horn.resume();
    }

    /**
     * Returns true when the back press was consumed. The message list is asked first. Next, a
     * visible restart view means the back press closes the whole activity. Otherwise false lets
     * the activity handle back normally.
     */
    public boolean onBackPressed() {
        if (roomMessageList != null && roomMessageList.onBackPressed()) {
            return true;
        } else if (tv_restart_live != null && tv_restart_live.getVisibility() == View.VISIBLE) { // 直播间显示分享封面窗口按返回关闭直播间
            getActivity().finish();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (roomUserList != null) {
            roomUserList.clearData();
        }
        if (roomMessageList != null) {
            roomMessageList.onDestroy();
        }
        RoomGiftsManager.getInstance().clear();
        if (mDanmuControl != null) {
            mDanmuControl.destroy();
        }
        if (luxury_paodao != null) {
            luxury_paodao.destroy();
        }
        if (view_horn != null) {
            view_horn.destroy();
        }
        if (mExecutorService != null) {
            mExecutorService.shutdownNow();
        }
    }

    /**
     * Each case checks that the host is a RoomActivity before casting. The room keeper and restart
     * cases cast further to PushActivity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageButton_connect:
                if (getActivity() != null && getActivity() instanceof RoomActivity) {
                    RoomActivity activity = (RoomActivity) getActivity();
                    activity.onClose();
                }
                break;
            case R.id.iv_protect_level:
                if (getActivity() != null && getActivity() instanceof RoomActivity) {
                    RoomActivity activity = (RoomActivity) getActivity();
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ProtectListActivity.class);
                    // Opens the protection list for the room owner's id from the room state, with
                    // type "room".
                    intent.putExtra("user_id", String.valueOf(activity.getRoomStateInfo().getId()));
                    intent.putExtra("type", "room");
                    startActivity(intent);
                }
                break;
            case R.id.iv_search:
                if (getActivity() != null && getActivity() instanceof RoomActivity) {
                    PushActivity activity = (PushActivity) getActivity();
                    activity.toggleRoomKeeper();
                }
                break;
            case R.id.tv_room_bullet_bottom:
                if (getActivity() != null && getActivity() instanceof RoomActivity) {
                    PushActivity activity = (PushActivity) getActivity();
                    activity.showSetCover();
                    // The restart view is hidden once the cover screen is opened.
                    tv_restart_live.setVisibility(View.GONE);
                }
                break;
        }
    }

    public GiftPickerDialogFragment getGiftPickerDialogFragment() {
        return giftPickerDialogFragment;
    }

    /**
     * Dismisses only when the dialog is attached.
     */
    public void hideGiftPickerView() {
        if (giftPickerDialogFragment.isAdded()) {
            giftPickerDialogFragment.dismiss();
        }
    }

    /**
     * Closes the input window, then hides this whole overlay with the right-slide animations
     * through the activity's fragment manager.
     */
    private void flingRight() {
        ((RoomActivity) getActivity()).hideInputWindow();
        getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.right_in, R.anim.right_out).hide(this).commitAllowingStateLoss();
    }

    /**
     * The bullet price is initialised before the input window opens.
     */
    public void showInputWindow(String userid, String senderName, String friendRemark) {
        roomMessageList.initBulletPrice();
        roomMessageList.showInputWindow(userid, senderName, friendRemark);
    }

    /**
     * Delegates to the host activity's input dialog.
     */
    public void showFlyScreenButton(int type) {
        ((RoomActivity) getActivity()).getmInputTextMsgDialog().showFlyScreenButton(type);
    }

    /**
     * Reached from MyHandler when the bottom margin returns to zero.
     */
    private void hideInputWindow() {
        roomMessageList.hideInputWindow();
    }


    /**
     * Posted rather than applied directly, so the margin change always runs on the handler's
     * thread; a margin of 0 also closes the input window there.
     */
    public void setMessageListBottomMargin(int margin) {
        Message msg = Message.obtain();
        msg.what = MESSAGE_WHAT_SET_BOTTOM_MARGIN;
        msg.arg1 = margin;
        handler.sendMessage(msg);
    }


    /**
     * Adds an entry banner, passing null and 0 for the container's last two parameters.
     */
    public void showUserIn(String faceUrl, int level, String senderName, Vip_data vip_data, Ward_data ward_data) {
        if (roomUserInContainerView != null) {
            roomUserInContainerView.addUserInfo(faceUrl, level, senderName, vip_data, ward_data, null, 0);
        }
    }

    /**
     * 弹幕
     *
     * @param roomBulletEntity
     */
    public void showFlyScrren(RoomBulletEntity roomBulletEntity) {

        // Wraps the single bullet in a one-element list for DanmuControl, which only non-voice
        // hosts create.
        List<Danmu> Danmulist = new ArrayList<>();
        Danmu danmu = new Danmu(roomBulletEntity.getUid(), roomBulletEntity.getGender(), roomBulletEntity.getLive_level(), roomBulletEntity.getWealth_level()
                , roomBulletEntity.getSenderName(), roomBulletEntity.getContent(),roomBulletEntity.getAvatar(),roomBulletEntity.getVip_data());
        Danmulist.add(danmu);
        mDanmuControl.addDanmuList(Danmulist);
    }

    /**
     * 初始化喇叭
     */
    private void initHornView() {
        // Scheduled only when both horn views exist, which excludes voice rooms.
        if (ll_room_horn != null && view_horn != null) {
            handler.sendEmptyMessageDelayed(MESSAGE_WHAT_SHOW_HORN, 1000);
        }
    }

    /**
     * 喇叭组件
     *
     * @param roomHornEntity
     */
    public void showHorn(RoomHornEntity roomHornEntity) {
        // Shows the horn and cancels any pending hide, so the newest horn gets its full time.
        // end_in is in seconds: an end_in of 60 hides the horn after 60000 ms.
        ll_room_horn.setVisibility(View.VISIBLE);
        view_horn.setChatEntity(roomHornEntity);
        handler.removeCallbacks(hintHornRunnable);
        int duration = roomHornEntity.getEnd_in();
        handler.postDelayed(hintHornRunnable, duration * 1000);
    }

    /**
     * Resets the horn view and hides its container when the horn's time runs out.
     */
    Runnable hintHornRunnable = new Runnable() {

        @Override
        public void run() {
            // 设置为默认状态
            view_horn.destroy();
            ll_room_horn.setVisibility(View.GONE);
        }
    };

    /**
     * 初始化进入直播间跑道
     */
    private void initRoadView() {
        // Scheduled only when the road view exists.
        if (luxury_paodao != null) {
            handler.sendEmptyMessageDelayed(MESSAGE_WHAT_SHOW_ROAD, 1000);
        }
    }

    /**
     * 豪华礼物
     *
     * @param roomRoadEntity
     */
    public void showRoad(RoomRoadEntity roomRoadEntity) {
        // Ignores a null entity and a missing road view.
        if (roomRoadEntity != null && luxury_paodao != null) {
            luxury_paodao.setChatEntity(getContext(), roomRoadEntity);
        }
    }


    /**
     * Opens the gift dialog on the activity's fragment manager for the given recipient. In
     * non-voice rooms the chat area slides up to make room.
     */
    public void showGiftView(long uid, String name) {
        giftPickerDialogFragment.show(getActivity().getSupportFragmentManager(), "", uid, name, "", false, false, null, null, null);
        if (!(getActivity() instanceof VoiceRoomActivity)) {
            giftViewSlideShow();
        }
    }


    /**
     * Changes the recipient of the already created gift dialog.
     */
    public void setUidName(long uid, String name) {
        giftPickerDialogFragment.setData(uid, name, "");
    }

    public void showGiftBag(boolean showTab){
        giftPickerDialogFragment.showGiftBag(showTab);
    }

    /**
     * Balance updates are applied only while the dialog is attached.
     */
    public void updateMycoins(long coins, long updated_at) {
        if (giftPickerDialogFragment != null && giftPickerDialogFragment.isAdded()) {
            giftPickerDialogFragment.updateMycoins(coins, updated_at);
        }
    }

    /**
     * Sets a 260 dp bottom margin, which raises msg_view. The animation starts at +260 dp, the old
     * position, and ends at 0, so the view appears to glide up instead of jumping. fillAfter keeps
     * the end state, and the 100 ms offset lets the margin message apply first.
     */
    public void giftViewSlideShow() {
        setMessageListBottomMargin(OtherUtils.dpToPx(260));
        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.ABSOLUTE, OtherUtils.dpToPx(260), Animation.RELATIVE_TO_SELF,
                0.0f);
        mShowAction.setDuration(500);
        mShowAction.setFillAfter(true);
        mShowAction.setStartOffset(100);
        msg_view.startAnimation(mShowAction);
    }

    /**
     * Resets the margin to 0, which lowers msg_view and, through the handler, closes the input
     * window. The animation starts at -260 dp, the raised position, and runs for 200 ms down to 0.
     */
    public void giftViewSlideHide() {
        setMessageListBottomMargin(OtherUtils.dpToPx(0));
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.ABSOLUTE, -OtherUtils.dpToPx(260), Animation.RELATIVE_TO_SELF,
                0.0f);
        mHiddenAction.setDuration(200);
        mHiddenAction.setFillAfter(true);
        msg_view.startAnimation(mHiddenAction);
    }

    /**
     * Calling showGiftView with uid 0 and an empty name opens the dialog with no preset recipient.
     */
    public void toggleGiftView() {
        if (giftPickerDialogFragment.isVisible() == true) {
            hideGiftPickerView();
        } else {
            showGiftView(0, "");
        }
    }

    /**
     * The argument is passed as the delay in milliseconds to sendEmptyMessageDelayed.
     */
    public void delayEndLive(int second) {
        Message message = Message.obtain();
        message.what = MESSAGE_WHAT_DELAY_END_LIVE;
        handler.sendEmptyMessageDelayed(MESSAGE_WHAT_DELAY_END_LIVE, second);
    }

    /**
     * Cancels a pending end-of-live message, if any.
     */
    public void clearDelayEndLive() {
        handler.removeMessages(MESSAGE_WHAT_DELAY_END_LIVE);
    }

    /**
     * Only whether the count is zero matters; the list gets a boolean.
     */
    public void setUnReadNum(int count) {
        if (roomMessageList != null) {
            roomMessageList.setUnReadNum(count != 0);
        }
    }

    /**
     * Ignored before onActivityCreated and in voice rooms, where the view is null.
     */
    public void setRestartLiveVisibility(int visibility) {
        if (tv_restart_live != null)
            tv_restart_live.setVisibility(visibility);
    }

    public void isRestartLive(boolean isRestartLive) {
        this.isRestartLive = isRestartLive;
    }


    /**
     * Runs on the main thread and dispatches the fragment's UI tasks by what code. As an inner
     * class, it reaches the fragment's fields directly.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_WHAT_SET_BOTTOM_MARGIN:
                    int margin = msg.arg1;
                    // The margin is applied to msg_view's RelativeLayout params, which moves the
                    // chat area above or back to the bottom of the screen.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) msg_view.getLayoutParams();
                    Log.e("margin", margin + "");
                    layoutParams.setMargins(0, 0, 0, margin);
                    msg_view.setLayoutParams(layoutParams);
                    // A zero margin means the gift panel is gone, so the input window is closed as
                    // well.
                    if (margin == 0)
                        hideInputWindow();
                    break;
                case MESSAGE_WHAT_DELAY_END_LIVE:
                    // Only viewer activities show the finish screen here, with null room state and
                    // true.
                    if (getActivity() instanceof PullActivity || getActivity() instanceof VerticalRoomActivity) {
                        ((RoomActivity) getActivity()).showFinish(null, true);
                    }
                    break;
                case MESSAGE_WHAT_SHOW_ROAD:
                    try {
                        // room_road is a JSON string. Only its "data" field is passed to the
                        // entity. A blank string or missing data skips the road, and parse errors
                        // are printed and ignored.
                        String room_road = ((RoomActivity) getActivity()).getRoomStateInfo().getRoom_road();
                        if (room_road != null && !room_road.trim().isEmpty()) {
                            JSONObject jsonObject = JSON.parseObject(room_road);
                            if (jsonObject != null && jsonObject.get("data") != null) {
                                RoomRoadEntity roomRoadEntity = new RoomRoadEntity(getActivity() instanceof VoiceRoomActivity
                                        ? CommonChatEntity.UIType.AUDIO : CommonChatEntity.UIType.VIDEO, String.valueOf(((RoomActivity) getActivity()).getRoomID()), jsonObject.getString("data"));
                                if (roomRoadEntity != null) {
                                    luxury_paodao.setChatEntity(getContext(), roomRoadEntity);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MESSAGE_WHAT_SHOW_LOCAL_IN:
                    try {
                        // The entity built in showLocalRoomIn.
                        RoomInEntity roomInEntity = (RoomInEntity) msg.obj;
                        if (roomInEntity != null && roomMessageList != null) {
                            // The chat line for the user's own entry appears only in non-voice
                            // rooms.
                            if (!(getActivity() instanceof VoiceRoomActivity))
                                roomMessageList.showLocalRoomIn(roomInEntity);
                            // Voice rooms always show the banner; other rooms show it when
                            // room_show_in is 1 or the ward level is not "0". For example, a video
                            // room with room_show_in 0 and ward level "2" shows it, and with level
                            // "0" it does not.
                            if (getActivity() instanceof VoiceRoomActivity || roomInEntity.getRoom_show_in() == 1 ||
                                    (roomInEntity.getWard_data() != null && !roomInEntity.getWard_data().getLevel().equalsIgnoreCase("0"))) {
                                showUserIn(roomInEntity.getAvatar(), roomInEntity.getWealth_level(), roomInEntity.getSenderName(), roomInEntity.getVip_data(), roomInEntity.getWard_data());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MESSAGE_WHAT_SHOW_HORN:
                    try {
                        // The end time comes as a string parsed by Integer.valueOf. A null or
                        // non-numeric value throws, is caught, and no horn is shown.
                        String room_speaker = ((RoomActivity) getActivity()).getRoomStateInfo().getRoom_speaker();
                        String room_speaker_end_in = ((RoomActivity) getActivity()).getRoomStateInfo().getRoom_speaker_end_in();
                        if (room_speaker != null && !room_speaker.trim().isEmpty()) {
                            JSONObject jsonObject = JSON.parseObject(room_speaker);
                            if (jsonObject != null && jsonObject.get("data") != null) {
                                RoomHornEntity roomHornEntity = new RoomHornEntity(getActivity() instanceof VoiceRoomActivity
                                        ? CommonChatEntity.UIType.AUDIO : CommonChatEntity.UIType.VIDEO, String.valueOf(((RoomActivity) getActivity()).getRoomID()), jsonObject.getString("data"));
                                roomHornEntity.setEnd_in(Integer.valueOf(room_speaker_end_in));
                                if (roomHornEntity != null) {
                                    showHorn(roomHornEntity);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MESSAGE_WHAT_SHOW_HEART:
                    // The height is recalculated before every heart, so hearts adapt if the gift
                    // dialog opens or closes mid-burst.
                    setHeartLayoutHeight();
                    heartLayout.addFavor();
                    break;
            }
        }
    }

    /**
     * Gesture handling shared by the root view and the message list.
     */
    public class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        protected MyOnGestureListener() {
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (getActivity() != null ) {
                InputTextMsgDialog inputTextMsgDialog = ((RoomActivity) getActivity()).getmInputTextMsgDialog();
                if (inputTextMsgDialog != null && inputTextMsgDialog.isShowing()) {
                    inputTextMsgDialog.dismiss();
                }
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                //上下左右轻扫
                if (e1.getX() - e2.getX() > OtherUtils.dpToPx(80) && Math.abs(velocityX) > 200
                        || e2.getX() - e1.getX() > OtherUtils.dpToPx(80) && Math.abs(velocityX) > 200
                        || e1.getY() - e2.getY() > OtherUtils.dpToPx(80) && Math.abs(velocityY) > 200
                        || e2.getY() - e1.getY() > OtherUtils.dpToPx(80) && Math.abs(velocityY) > 200
                    ) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

    }
}
