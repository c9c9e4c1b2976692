/*
 * Drives a live video room screen: it fills the room's widgets from the shared room state held by
 * RoomController, and switches the layout between normal live mode and PK mode. initData builds
 * the screen on entry, and fromVoice rebuilds it after a voice room turns into a video room. Both
 * refresh the same widget set in nearly the same order and then fetch dragon-ball data over
 * Volley. Mic requests, mic on/off, exit and back handling send HTTP requests or show popups, then
 * update the shared RoomManager state and this presenter's WidgetsHelper views. Popups and several
 * request callbacks read the activity field, so setActivity has to run before they fire.
 */
package com.pelvonor.chat.modules.room.presenters;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.customview.PopConfirmView;
import com.pelvonor.chat.customview.PopInfoView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.RoomMsgHistory;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.model.TalkUserList;
import com.pelvonor.chat.modules.chatroom.helper.RoomGiftsManager;
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.GiftEffectMusicManager;
import com.pelvonor.chat.modules.chatroom.model.RoomStateType;
import com.pelvonor.chat.modules.chatroom.module.RoomActivityList;
import com.pelvonor.chat.modules.chatroom.module.RoomMicList;
import com.pelvonor.chat.modules.chatroom.widget.DragonBall2;
import com.pelvonor.chat.modules.chatroom.widget.PKAlertDialog;
import com.pelvonor.chat.modules.chatroom.widget.RoomMessageList;
import com.pelvonor.chat.modules.me.TimeCount;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.Helper.BaseWidgetsHelper;
import com.pelvonor.chat.modules.room.Helper.WidgetsHelper;
import com.pelvonor.chat.modules.room.activities.BaseRoomActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.manager.RoomManager;
import com.pelvonor.chat.modules.room.model.Msg;
import com.pelvonor.chat.modules.room.widgets.CurrentConnectMicListDialog;
import com.pelvonor.chat.modules.room.widgets.WatchLiveTaskView;
import com.pelvonor.chat.refactor.net.uploadlog.LiveRoomStatusLogHelper;
import com.pelvonor.chat.refactor.util.UploadActionUtils;
import com.pelvonor.chat.thridparty.LMQ.MqttReceiver;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomPresenter extends ARoomPresenter {
    public static final String TAG = "LiveRoomPresenter";

    protected RoomStateType state = RoomStateType.STATE_UNKNOWN;

    /**
     * Host screen for popups, toasts and request error reporting; it stays null until setActivity
     * is called.
     */
    private Activity activity;
    /**
     * Built once in the constructor around this presenter, so every getWidgetsHelper call returns
     * the same helper for the presenter's lifetime.
     */
    private final WidgetsHelper widgetsHelper;

    public LiveRoomPresenter() {
        super();

        widgetsHelper = new WidgetsHelper(this);
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public WidgetsHelper getWidgetsHelper() {
        return widgetsHelper;
    }

    /**
     * Rebuilds the room when a message reports a switch from voice to video. Gift sound and queued
     * gifts are cleared first so nothing from the old room keeps playing. The shared RoomStateInfo
     * is then overwritten with the message's room type, user id, nickname and view count, and chat
     * topics are re-subscribed. The widgets are refreshed much as initData does, except that
     * message history is fetched from the server instead of being read from local state.
     */
    public void fromVoice(Msg msg) {
        // 语音切换到视频讯息
        GiftEffectMusicManager.getInstance().stop();
        RoomGiftsManager.getInstance().clear();

        // 重设RoomStateInfo的值
        RoomStateInfo info = RoomController.getInstance().getRoomManager().getRoomStateInfo();
        info.setRoom_type(msg.getData().getUser().getRoom_type());
        info.setId(Long.valueOf(msg.getData().getUser().getId()));
        info.setNickname(msg.getData().getUser().getNickname());
        info.setView_count(msg.getData().getView_count());
        // Must run before setRoom_chat_topic below, because it diffs the topics still stored in
        // info (the old room's) against the message's topics; in the other order the new list
        // would be diffed against itself and no subscription would change.
        reSubscribe(info.getRoom_chat_topic(), msg.getData().getUser().getRoom_chat_topic());
        info.setRoom_chat_topic(msg.getData().getUser().getRoom_chat_topic());

        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        if (baseRoomHelper != null) {
            BaseRoomPresenter baseRoomPresenter = baseRoomHelper.getBaseRoomPresenter();
            if (baseRoomPresenter != null) {
                BaseWidgetsHelper widgetsHelper = baseRoomPresenter.getWidgetsHelper();
                if (widgetsHelper != null) {
                    // Each link of the chain is null-checked, so a missing helper, presenter or
                    // widgets helper just skips showing the big video view.
                    widgetsHelper.getVlBigView().setVisibility(View.VISIBLE);
                }
            }
        }

        /** 刷新界面 **/
        getWidgetsHelper().getRoomUserList().clearData();
        // Clearing first makes the user list start empty instead of mixing in the previous room's
        // users.
        getWidgetsHelper().getRoomUserList().initData();

        getWidgetsHelper().getRoomMessageList().init();
        // History arrives asynchronously; the message list initialized just above is filled again
        // in getHistoryMsg's callback once the server answers.
        getHistoryMsg();

        getWidgetsHelper().initInputTextMsgDialog(this);
        if (getWidgetsHelper().getGiftPickerDialogFragment() != null)
            getWidgetsHelper().getGiftPickerDialogFragment().init();

        getWidgetsHelper().initRoadView(info);
        getWidgetsHelper().initHornView(info);

        RoomActivityList activityList = getWidgetsHelper().getRoomActivityList();
        if (activityList != null) {
            activityList.init();
        }
        getWidgetsHelper().showLocalRoomIn(info);

        getWidgetsHelper().initRoomGiftsManager();

        // Talk users and mic animations from the previous room are cleared here; unlike initData,
        // no new mic list is requested in this path.
        getWidgetsHelper().getRoomMicList().clearTalkUserList();
        getWidgetsHelper().getRoomMicList().clearAnimation();

        //获取PK权限
        if (RoomController.getInstance().isAnchor()) {
            // The PK button shows only for the anchor and only when show_pk is exactly "1"; any
            // other value, null included, hides it, and viewers always get GONE.
            getWidgetsHelper().mPKButtonVisibility(TextUtils.equals("1", info.getShow_pk()) ? View.VISIBLE : View.GONE);
        } else {
            getWidgetsHelper().mPKButtonVisibility(View.GONE);
        }

        getWidgetsHelper().updateLiveLevel(info.getLive_level(), info.getLive_next_level(), info.getLive_level_percent());
        updateDragonBall();
        getWidgetsHelper().getRoomUserList().initPerformance();
    }

    /**
     * Fetches dragon-ball progress and images for the current room and applies them to both the
     * activity-list ball and the PK fragment's ball. Each lookup sits in its own try block, so a
     * null anywhere in the getter chain leaves that ball null instead of throwing. When both are
     * null no request is sent. A failed request leaves both balls as they were.
     */
    private void updateDragonBall() {
        DragonBall2 activityDragonBall = null;
        try {
            activityDragonBall = getWidgetsHelper().getRoomActivityList().getDragonBall();
        } catch (Exception e) {
        }

        DragonBall2 pkDragonBall = null;
        try {
            pkDragonBall = RoomController.getInstance().getBaseRoomHelper().getPkRoomFragment().getDragonBall();
        } catch (Exception e) {
        }
        if (activityDragonBall == null && pkDragonBall == null) {
            return;
        }
        // 房间活动
        String url = ApiUtils.getApiUserInfo("ball_percent|ball_type|ball_dragon_img|ball_wave_img|ball_flash_img&uid=" + RoomController.getInstance().getRoomManager().getRoomId());
        final DragonBall2 finalActivityDragonBall = activityDragonBall;
        final DragonBall2 finalPkDragonBall = pkDragonBall;
        JsonObjectRequest updateGoodsRequest = new JsonObjectRequest(url,
                null,
                response -> {
                    // Values are stored in RoomStateInfo before any view is touched, so code
                    // reading the shared room state sees the same ball data the views show.
                    if (response != null) {
                        int ball_percent = response.optInt("ball_percent", 0);
                        int ball_type = response.optInt("ball_type", 0);
                        // optString with a null fallback yields null when the key is missing,
                        // which the all-three check below depends on.
                        String ball_dragon_img = response.optString("ball_dragon_img", null);
                        String ball_wave_img = response.optString("ball_wave_img", null);
                        String ball_flash_img = response.optString("ball_flash_img", null);
                        RoomStateInfo roomStateInfo = RoomController.getInstance().getRoomManager().getRoomStateInfo();
                        roomStateInfo.setBall_type(ball_type);
                        roomStateInfo.setBall_dragon_img(ball_dragon_img);
                        roomStateInfo.setBall_wave_img(ball_wave_img);
                        roomStateInfo.setBall_percent(ball_percent);
                        roomStateInfo.setBall_flash_img(ball_flash_img);
                        if (finalActivityDragonBall != null) {
                            // ball_type 0, which is also the default when the key is absent, hides
                            // the ball. Any other type shows it with ball_percent as progress; for
                            // example, type 2 with percent 40 shows the ball at 40. Images are
                            // replaced only when all three URLs are present, so a partial set
                            // keeps the previous images.
                            if (ball_type == 0) {
                                finalActivityDragonBall.setVisibility(View.GONE);
                            } else {
                                finalActivityDragonBall.setProgress(ball_percent);
                                if (ball_dragon_img != null && ball_wave_img != null && ball_flash_img != null) {
                                    finalActivityDragonBall.setImage(ball_dragon_img, ball_wave_img, ball_flash_img);
                                }
                                finalActivityDragonBall.setVisibility(View.VISIBLE);
                            }
                        }
                        if (finalPkDragonBall != null) {
                            if (ball_type == 0) {
                                finalPkDragonBall.setVisibility(View.GONE);
                            } else {
                                finalPkDragonBall.setProgress(ball_percent);
                                if (ball_dragon_img != null && ball_wave_img != null && ball_flash_img != null) {
                                    finalPkDragonBall.setImage(ball_dragon_img, ball_wave_img, ball_flash_img);
                                }
                                finalPkDragonBall.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                },
                error -> {

                });
        // Volley retry policy with a 5000 ms initial timeout, up to 3 retries and backoff
        // multiplier 1.0; every request in this class uses the same policy.
        updateGoodsRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(updateGoodsRequest);

    }

    /**
     * Moves MQTT subscriptions from one topic list to another. With no old list, every new topic
     * is subscribed; with no new list, every old topic is dropped. Otherwise only the difference
     * changes: old [a, b] and new [b, c] unsubscribe [a] and subscribe [c], leaving b untouched.
     * Both diffs use List.contains, so each costs old size times new size comparisons. Empty diff
     * lists are still passed on.
     */
    private void reSubscribe(List<String> oldData, List<String> newData) {
        if (oldData == null) {
            if (newData != null) {
                MqttReceiver.getInstance().subscribe(newData);
            }
        } else if (newData == null) {
            MqttReceiver.getInstance().unSubscribe(oldData);
        } else {
            ArrayList<String> needRemove = new ArrayList<>();
            for (String data : oldData) {
                if (!newData.contains(data))
                    needRemove.add(data);
            }
            MqttReceiver.getInstance().unSubscribe(needRemove);

            ArrayList<String> needAdd = new ArrayList<>();
            for (String data : newData) {
                if (!oldData.contains(data))
                    needAdd.add(data);
            }

            MqttReceiver.getInstance().subscribe2(needAdd);
        }
    }

    public void init() {
    }

    /**
     * Builds the room screen from the RoomStateInfo already held by RoomManager. A type of "1"
     * skips topic subscription, talk-user and room-property setup, local message data, the horn,
     * the local room-in notice and the watch task; any other type, null included, runs everything.
     * The method stops before touching widgets when the manager or its room state is null, though
     * subscription and helper setup for non-"1" types have already run by then.
     */
    public void initData(String type) {
        Log.d(TAG, "initData: start_type: " + type);
        if (!"1".equals(type)) {
            subscribe();

            BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
            if (baseRoomHelper != null) {
                baseRoomHelper.initTalkUserList();
                baseRoomHelper.initRoomProperty();
            }
        }

        RoomManager manager = RoomController.getInstance().getRoomManager();
        if (manager == null)
            return;
        RoomStateInfo mRoomStateInfo = manager.getRoomStateInfo();
        if (mRoomStateInfo == null)
            return;

        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        if (baseRoomHelper != null) {
            BaseRoomPresenter baseRoomPresenter = baseRoomHelper.getBaseRoomPresenter();
            if (baseRoomPresenter != null) {
                BaseWidgetsHelper widgetsHelper = baseRoomPresenter.getWidgetsHelper();
                if (widgetsHelper != null) {
                    widgetsHelper.getVlBigView().setVisibility(View.VISIBLE);
                }
            }

            // The mic list for this room id is requested only when a base room helper exists.
            baseRoomHelper.getMicList(mRoomStateInfo.getId());
        }

        // 房间用户，即直播间右上角用户
        getWidgetsHelper().getRoomUserList().clearData();
        getWidgetsHelper().getRoomUserList().initData();
        // 公聊
        getWidgetsHelper().getRoomMessageList().init();
        // Messages come from the local room state here, whereas fromVoice fetches them from the
        // server.
        if (type == null || !"1".equalsIgnoreCase(type))
            getWidgetsHelper().getRoomMessageList().initData();

        getWidgetsHelper().initInputTextMsgDialog(this);
        if (getWidgetsHelper().getGiftPickerDialogFragment() != null)
            getWidgetsHelper().getGiftPickerDialogFragment().init();

        getWidgetsHelper().initRoadView(mRoomStateInfo);

        if (type == null || !"1".equalsIgnoreCase(type)) {
            //房间喇叭文本
            getWidgetsHelper().initHornView(mRoomStateInfo);
            getWidgetsHelper().showLocalRoomIn(mRoomStateInfo);
            // The watch-live countdown is set up only on a full initialization, never for type
            // "1".
            initWatchLiveTask(mRoomStateInfo.getWatch_live_task());
        }

        RoomActivityList activityList = getWidgetsHelper().getRoomActivityList();
        if (activityList != null) {
            activityList.init();
        }
        getWidgetsHelper().initRoomGiftsManager();

        RoomMicList roomMicList = getWidgetsHelper().getRoomMicList();
        roomMicList.clearTalkUserList();
        roomMicList.clearAnimation();

        //获取PK权限
        if (RoomController.getInstance().isAnchor()) {
            getWidgetsHelper().mPKButtonVisibility(TextUtils.equals("1", mRoomStateInfo.getShow_pk()) ? View.VISIBLE : View.GONE);
        } else {
            getWidgetsHelper().mPKButtonVisibility(View.GONE);
        }

        getWidgetsHelper().updateLiveLevel(mRoomStateInfo.getLive_level(), mRoomStateInfo.getLive_next_level(), mRoomStateInfo.getLive_level_percent());
        updateDragonBall();
        getWidgetsHelper().getRoomUserList().initPerformance();
    }

    /**
     * Shows the viewer's watch-live task and counts it down. Anchors see nothing, and a null task
     * hides the view. Any earlier countdown stored on the helper is cancelled first, so at most
     * one timer drives the view. Nothing at all happens when there is no base room helper.
     */
    private void initWatchLiveTask(RoomStateInfo.WatchLiveTask task) {
        if (RoomController.getInstance().isAnchor()) {
            return;
        }
        if (task == null) {
            getWidgetsHelper().getWatchLiveTaskView().setVisibility(View.GONE);
            return;
        }

        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        if (baseRoomHelper != null) {
            if (baseRoomHelper.timeCount != null) {
                baseRoomHelper.timeCount.cancel();
                baseRoomHelper.timeCount = null;
            }

            // Remaining seconds are the task target minus the user's progress: 600 and 450 give
            // 150, which starts a 150000 ms countdown ticking every 1000 ms. A remainder of 0 or
            // below initializes the view with that value and starts no timer.
            int currentTime = task.getType_number() - task.getUser_current_number();
            getWidgetsHelper().getWatchLiveTaskView().initData(
                    task.getPrize_icon(),
                    task.getType_number(),
                    task.getId(),
                    currentTime
            );
            if (currentTime <= 0) {
                return;
            }

            baseRoomHelper.timeCount = new TimeCount(currentTime * 1000L, 1000L, millisUntilFinished -> {
                // Whole seconds left, truncated toward zero: 149600 ms gives 149.
                int currentTime1 = (int) (millisUntilFinished / 1000);
                // The view is looked up through the helper on every tick instead of being
                // captured. A timer that outlives this presenter therefore does nothing once the
                // helper no longer has a live-room presenter.
                if (baseRoomHelper.getLiveRoomPresenter() == null) {
                    return null;
                }
                WidgetsHelper widgetsHelper = baseRoomHelper.getLiveRoomPresenter().getWidgetsHelper();
                if (widgetsHelper == null) {
                    return null;
                }
                WatchLiveTaskView watchLiveTaskView = widgetsHelper.getWatchLiveTaskView();
                if (watchLiveTaskView != null) {
                    // A view that was hidden in the meantime is re-initialized with the current
                    // remainder before the tick is passed on, so it comes back showing the right
                    // seconds.
                    if (watchLiveTaskView.getVisibility() != View.VISIBLE) {
                        watchLiveTaskView.initData(
                                task.getPrize_icon(),
                                task.getType_number(),
                                task.getId(),
                                currentTime1
                        );
                    }
                    watchLiveTaskView.onTick(currentTime1);
                }
                return null;
            }, () -> {
                // The finish path mirrors the tick path, re-initializing a hidden view with 0
                // seconds before calling onFinish.
                if (baseRoomHelper.getLiveRoomPresenter() == null) {
                    return null;
                }
                WidgetsHelper widgetsHelper = baseRoomHelper.getLiveRoomPresenter().getWidgetsHelper();
                if (widgetsHelper == null) {
                    return null;
                }
                WatchLiveTaskView watchLiveTaskView = widgetsHelper.getWatchLiveTaskView();
                if (watchLiveTaskView != null) {
                    if (watchLiveTaskView.getVisibility() != View.VISIBLE) {
                        watchLiveTaskView.initData(
                                task.getPrize_icon(),
                                task.getType_number(),
                                task.getId(),
                                0
                        );
                    }
                    watchLiveTaskView.onFinish();
                }
                return null;
            });
            // The timer is kept on the helper, which is where the next call to this method finds
            // and cancels it.
            baseRoomHelper.timeCount.start();
        }
    }

    /**
     * Subscribes to the chat topics stored in the shared room state; a missing manager, room state
     * or topic list means no subscription.
     */
    public void subscribe() {
        RoomManager manager = RoomController.getInstance().getRoomManager();
        if (manager == null)
            return;
        RoomStateInfo mRoomStateInfo = manager.getRoomStateInfo();
        if (mRoomStateInfo == null)
            return;

        List<String> topicData = mRoomStateInfo.getRoom_chat_topic();
        if (topicData != null) {
            MqttReceiver.getInstance().subscribe(topicData);
        }
    }

    /**
     * Fetches message history for the current room, stores it on the room state and refills the
     * message list from it. Any parse problem, such as a missing room_msg_history key, is printed
     * and leaves the list as it was. Network errors go to showVolleyError.
     */
    private void getHistoryMsg() {
        String url = ApiUtils.getApiUserInfo("room_msg_history&uid=" + RoomController.getInstance().getRoomManager().getRoomId());

        JsonObjectRequest updateGoodsRequest = new JsonObjectRequest(url,
                null,
                response -> {
                    try {
                        List<RoomMsgHistory> room_msg_history = JSON.parseArray(response.getString("room_msg_history"), RoomMsgHistory.class);
                        RoomController.getInstance().getRoomManager().getRoomStateInfo().setRoom_msg_history((ArrayList<RoomMsgHistory>) room_msg_history);
                        getWidgetsHelper().getRoomMessageList().initData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    MySingleton.showVolleyError(getActivity(), error);
                });
        updateGoodsRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(updateGoodsRequest);
    }

    /**
     * Switches the base room to the start-live screen. The main container becomes INVISIBLE,
     * keeping its layout space, the start-live layout is shown and loading indicators are hidden.
     * onBackPressed and onClose treat a visible start-live layout as the cue to log out directly.
     */
    public void showSetCover() {
        RoomController.getInstance().getBaseRoomHelper().getBaseRoomPresenter().getWidgetsHelper().getContainer().setVisibility(View.INVISIBLE);
        RoomController.getInstance().getBaseRoomHelper().getBaseRoomPresenter().getWidgetsHelper().getStartLiveLayout().setVisibility(View.VISIBLE);
        getWidgetsHelper().hideAllLoading();
    }

    /**
     * The anchor opens the list of connected mics. A viewer first needs audio permission; only
     * when it is granted is a mic request sent for this room and the logged-in user.
     */
    @Override
    public void onClickMic() {
        if (RoomController.getInstance().isAnchor()) {
            new CurrentConnectMicListDialog(getActivity()).show(getActivity());
        } else {
            RoomController.checkAudioPermissions(getActivity(), granted -> {
                if (granted) {
                    doRequestMic(Long.valueOf(RoomController.getInstance().getRoomManager().getRoomId()), PreferenceManager.getInstance().getUserId());
                }
                return null;
            });
        }

    }

    /**
     * Asks the server to queue the user for the mic. On status "ok" in any case, the default
     * success text is used unless the server sends a non-blank msg. The room then enters
     * ROOM_WANT_TALK, and the up-mic icon is swapped for the waiting avatar and icon. Otherwise
     * err_code picks the reaction, compared case-insensitively, with err_msg as the text. A
     * missing status, err_code or err_msg key throws inside the try block and is only printed, so
     * the user sees nothing.
     */
    public void doRequestMic(final long room_id, final long uid) {
        String url = ApiUtils.getApiRoomWantTalk("&id=" + room_id + "&uid=" + uid);
        JsonObjectRequest request = new JsonObjectRequest(url,
                null,
                response -> {
                    try {
                        String status = response.getString("status");
                        if (status.equalsIgnoreCase("ok")) {
                            String msg = activity.getResources().getString(R.string.room_mic_request_send_succ);
                            if (!response.optString("msg").trim().isEmpty()) {
                                msg = response.optString("msg");
                            }

                            String title = activity.getResources().getString(R.string.room_mic_request_send_succ_title);

                            PopInfoView.getInstance().setText(msg).setTitle(title).show(activity);
                            RoomController.getInstance().getRoomManager().setRoomStateType(RoomStateType.ROOM_WANT_TALK);
                            RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter().getWidgetsHelper().getIv_up_mic().setVisibility(View.GONE);
                            RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter().getWidgetsHelper().getSdv_wait_up_mic_avatar().setVisibility(View.VISIBLE);
                            RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter().getWidgetsHelper().getIv_wait_up_mic_icon().setVisibility(View.VISIBLE);
                        } else {
                            String err_code = response.getString("err_code");
                            String err_msg = response.getString("err_msg");
                            if (err_code.equalsIgnoreCase("no_talk")) {
                                PopInfoView.getInstance()
                                        .setText(err_msg)
                                        .show(activity);
                            } else if (err_code.equalsIgnoreCase("wait")) {
                                // "wait": the user is already queued. The continue button leaves
                                // the request standing, and the cancel button withdraws it through
                                // cancelRequestMic, guarded against double taps within 1000 ms.
                                PopConfirmView.getInstance()
                                        .setTitle(activity.getResources().getString(R.string.room_mic_in_request_title))
                                        .setText(err_msg)
                                        .setYesText(activity.getResources().getString(R.string.room_mic_in_request_continue))
                                        .setNoText(activity.getResources().getString(R.string.room_mic_in_request_cancel))
                                        .setYesClickListener(v -> {
                                        })
                                        .setOnNoClickListener(new NoDoubleClickListener(1000) {
                                            @Override
                                            public void onNoDoubleClick(View v) {
                                                cancelRequestMic(room_id, uid);
                                            }
                                        })
                                        .show(activity);
                            } else if (err_code.equalsIgnoreCase("need_vip")) {
                                // "need_vip": the confirm button opens AboutVipActivity by name.
                                PopConfirmView.getInstance()
                                        .setTitle(activity.getResources().getString(R.string.room_mic_in_request_title))
                                        .setText(err_msg)
                                        .setYesText(activity.getResources().getString(R.string.room_mic_request_full_ok))
                                        .setYesClickListener(new NoDoubleClickListener(1000) {
                                            @Override
                                            public void onNoDoubleClick(View v) {
                                                OtherUtils.gotoActivity(activity, "AboutVipActivity", false);
                                            }
                                        })
                                        .show(activity);
                            } else if (err_code.equalsIgnoreCase("in_talk")) {
                                // "in_talk": the user is already on the mic, and the confirm
                                // button takes them off through closeUserMic.
                                PopConfirmView.getInstance()
                                        .setTitle(activity.getResources().getString(R.string.room_mic_query_down_title))
                                        .setText(activity.getResources().getString(R.string.room_mic_query_down))
                                        .setYesText(activity.getResources().getString(R.string.room_mic_down))
                                        .setYesClickListener(new NoDoubleClickListener(1000) {
                                            @Override
                                            public void onNoDoubleClick(View v) {
                                                RoomController.getInstance().getBaseRoomHelper().closeUserMic(uid);
                                            }
                                        })
                                        .show(activity);
                            } else {
                                // Any other code shows err_msg as a long toast.
                                ToastUtils.getInstance().showToast(activity, err_msg, Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    MySingleton.showVolleyError(activity, error);
                });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Withdraws a mic request and undoes what doRequestMic's success branch set up. The response
     * is applied only when showErrorCode returns false. Then the whole response is parsed as a
     * TalkUserList and pushed to the base room helper as the new mic list. The room state returns
     * to STATE_UNKNOWN, and the up-mic icon replaces the waiting avatar and icon.
     */
    final void cancelRequestMic(long room_id, long uid) {
        String url = ApiUtils.getApiRoomEndWantTalk("&id=" + room_id + "&uid=" + uid);
        JsonObjectRequest request = new JsonObjectRequest(url,
                null,
                response -> {
                    try {
                        if (!MySingleton.showErrorCode(activity, response)) {
                            TalkUserList limitStatus = JSON.parseObject(response.toString(), TalkUserList.class);
                            if (limitStatus != null) {
                                Log.e("cancelRequestMic", "getMicList want_count:" + limitStatus.getWant_talk_user_count());
                                RoomController.getInstance().getBaseRoomHelper().setMicList(limitStatus);
                            }
                            RoomController.getInstance().getRoomManager().setRoomStateType(RoomStateType.STATE_UNKNOWN);
                            RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter().getWidgetsHelper().getIv_up_mic().setVisibility(View.VISIBLE);
                            RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter().getWidgetsHelper().getSdv_wait_up_mic_avatar().setVisibility(View.GONE);
                            RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter().getWidgetsHelper().getIv_wait_up_mic_icon().setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    MySingleton.showVolleyError(activity, error);
                });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Turns the room's talk on or off according to is_open; the response is only checked for an
     * error code, and no local state changes.
     */
    public void setMicState(final boolean is_open) {
        String id = "&id=" + RoomController.getInstance().getRoomManager().getRoomId();
        String url = is_open ? ApiUtils.getApiRoomOnTalk(id) : ApiUtils.getApiRoomOffTalk(id);
        JsonObjectRequest request = new JsonObjectRequest(url,
                null,
                response -> {
                    try {
                        MySingleton.showErrorCode(activity, response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    MySingleton.showVolleyError(activity, error);
                });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Being kicked leaves the room the same way as logout.
     */
    @Override
    public void onKick() {
        logout();
    }

    /**
     * Closes the room through the base helper, finishes the helper's activity if it has one, and
     * then clears that reference. Clearing last keeps the activity reachable for onClose and
     * finish; afterwards the helper holds no activity.
     */
    public void logout() {
        RoomController.getInstance().getBaseRoomHelper().onClose();
        Activity roomActivity = RoomController.getInstance().getBaseRoomHelper().getActivity();
        if (roomActivity != null) {
            roomActivity.finish();
        }
        RoomController.getInstance().getBaseRoomHelper().setActivity(null);
    }

    /**
     * Back handling runs in three steps. The widgets helper gets the first claim, and true ends
     * handling there. A visible start-live layout then logs out and consumes the event. Otherwise
     * the base helper's finishActivity decides the return value.
     */
    public boolean onBackPressed() {
        if (getWidgetsHelper().onBackPressed()) {
            return true;
        }

        /* 如果是开始直播界面，则直接退出房间并返回true */
        if (RoomController.getInstance().getBaseRoomHelper().getBaseRoomPresenter().getWidgetsHelper().getStartLiveLayout().getVisibility() == View.VISIBLE) {
            logout();
            return true;
        }

        return RoomController.getInstance().getBaseRoomHelper().finishActivity();
    }

    /**
     * Close-button handling, where the widgets helper again gets the first claim. Anchors are
     * logged as exiting, then one of three things happens: they log out from the start-live
     * layout, see a PK exit dialog in PK mode, or see a confirm that switches the room back to
     * voice. When getActivity is null, no dialog appears. Viewers are logged with the room id and
     * log out. Every path returns true.
     */
    public boolean onClose() {
        if (getWidgetsHelper().onBackPressed()) {
            return true;
        }
        if ("anchor".equals(RoomController.getInstance().getRoomManager().getRoomRole())) {
            // 主播
            UploadActionUtils.INSTANCE.addAction("live:exit", "直播-房间-退出-主播", "click");

            /* 如果是开始直播界面，则直接退出房间*/
            if (RoomController.getInstance().getBaseRoomHelper().getBaseRoomPresenter().getWidgetsHelper().getStartLiveLayout().getVisibility() == View.VISIBLE) {
                logout();
                return true;
            }
            if (getActivity() != null) {
                if (RoomController.getInstance().getBaseRoomHelper().isPKMode()) {
                    new PKAlertDialog.Builder(getActivity())
                            .setTitle(R.string.pk_exit_dialog_title)
                            .setMessage(R.string.pk_exit_dialog_message)
                            .setPositiveButtonText(R.string.dialog_think_twice, isDoNotRemindAgain -> {

                            })
                            .setNegativeButtonText(R.string.pk_exit_dialog_cancel, isDoNotRemindAgain -> {
                                // This button quits PK by request without closing the room; its
                                // response is only checked for an error code.
                                String url = ApiUtils.getApiLivePKQuit();
                                JsonObjectRequest request = new JsonObjectRequest(url,
                                        null,
                                        response -> MySingleton.showErrorCode(getActivity(), response),
                                        error -> {
                                            MySingleton.showVolleyError(getActivity(), error);
                                        });
                                request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
                                MySingleton.getInstance().getRequestQueue().add(request);
                            })
                            .isShowDoNotRemindAgainCheckBox(false)
                            .build().show();
                } else {
                    PopConfirmView.getInstance()
                            .setTitle(getActivity().getString(R.string.room_close_title))
                            .setText(getActivity().getString(R.string.room_close_confirm))
                            .setYesClickListener(new NoDoubleClickListener(1000) {
                                @Override
                                public void onNoDoubleClick(View v) {
                                    // Confirming turns the live room back into a voice room
                                    // instead of leaving it.
                                    RoomController.getInstance().getBaseRoomHelper().changeToVoice();
                                }
                            })
                            .setOnNoClickListener(new NoDoubleClickListener(1000) {
                                @Override
                                public void onNoDoubleClick(View v) {
                                }
                            })
                            .show(getActivity());
                }
            }
            return true;
        } else {
            // 观众
            UploadActionUtils.INSTANCE.addAction("live:live_room_exit#" + RoomController.getInstance().getRoomManager().getRoomId(), "直播-房间-退出-观众", "click");
            logout();
            return true;
        }
    }

    /**
     * Rearranges the room for PK. The user list switches to PK mode, the PK button, activity list,
     * fans group and performance layout are hidden, and the chosen list collapses with its arrow
     * turned to 90 degrees. The award layout rises to a 100 dp bottom margin. The message list
     * height is computed from the screen, and a root layout listener keeps recomputing it until
     * switchLiveMode removes it.
     */
    public void switchPkMode() {
        getWidgetsHelper().getRoomUserList().switchPkMode();
        if (RoomController.getInstance().isAnchor()) {
            getWidgetsHelper().getPKButton().setVisibility(View.GONE);
        }

        getWidgetsHelper().getActivityList().setVisibility(View.GONE);
        RoomMessageList list = getWidgetsHelper().getRoomMessageList();
        ViewGroup.LayoutParams layoutParams = list.getLayoutParams();

        // The hosting activity is cast to BaseRoomActivity; a screenHeight of 0 falls back to the
        // device screen height.
        int spaceHeight = ((BaseRoomActivity) getActivity()).screenHeight;
        if (spaceHeight == 0) {
            spaceHeight = OtherUtils.getScreenHeight(MyApplication.applicationContext);
        }

        int status_bar_height = OtherUtils.getStatusBarHeight(MyApplication.applicationContext);
        // On API 21 and newer the status bar height counts only on notched screens; below 21 it
        // always counts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //判断是否刘海屏
            if (!OtherUtils.hasNotchScreen(getActivity())) {
                status_bar_height = 0;
            }
        }

        // Extra bottom space applies only when the navigation bar is hidden, OtherUtils.isMIUI is
        // true and the device is full-screen; the bar's height is then subtracted too.
        int isAllScreenNav = 0;
        if (!OtherUtils.isShowNavBar(getActivity()) && OtherUtils.isMIUI()) {
            if (OtherUtils.isAllScreenDevice(getActivity())) {
                isAllScreenNav = OtherUtils.getNavigationBarHeight(getActivity());
            }
        }

        // Space reserved above the list. At 3 px per dp on a 1000 px wide screen it is 309 +
        // (int)(500 * 1.61111111) + 117 + 78 = 309 + 805 + 195 = 1309. A 2000 px height with no
        // status bar or nav offset then leaves a list height of 691.
        int usheight = OtherUtils.dpToPx(103) + (int) (OtherUtils.getScreenWidth(activity) / 2 * 1.61111111f) + OtherUtils.dpToPx(39) + OtherUtils.dpToPx(26);
        layoutParams.height = spaceHeight - (status_bar_height + usheight) - isAllScreenNav;//设置房间消息，占据屏幕上部的大小
        list.setLayoutParams(layoutParams);

        getWidgetsHelper().getRootView().addOnLayoutChangeListener(mRoomMessageListListener);

        if (RoomController.getInstance().getBaseRoomHelper().chosenListIsShowing()) {
            RoomController.getInstance().getBaseRoomHelper().hideChosenList();
            getWidgetsHelper().getChosenArrowView().animate().cancel();
            getWidgetsHelper().getChosenArrowView().animate().rotation(90f).setDuration(10L).start();
        }
        getWidgetsHelper().getFansGroupLayout().setVisibility(View.GONE);
        RelativeLayout.LayoutParams awardlayoutParams = (RelativeLayout.LayoutParams) getWidgetsHelper().getRoomAwardLayout().getLayoutParams();
        awardlayoutParams.bottomMargin = OtherUtils.dpToPx(100);
        getWidgetsHelper().getRoomAwardLayout().setLayoutParams(awardlayoutParams);

        getWidgetsHelper().getRoomUserList().getPerformanceLayout().setVisibility(View.GONE);
        list.initSendFreeGiftGuide();
        // The replay counter is reset only when no PK stream is present.
        if (!RoomController.getInstance().getBaseRoomHelper().isHasPkStream) {
            RoomController.getInstance().getRoomManager().rePlayStreamCount = 0;
        }
    }


    /**
     * Recomputes the message list height whenever the root view's bottom edge moves. It uses the
     * new bottom in place of the screen height, with the same status-bar, navigation and
     * reserved-space rules as switchPkMode. With the 1309 px reserved above, a bottom of 1500
     * leaves a list of 191 px.
     */
    private View.OnLayoutChangeListener mRoomMessageListListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Layout passes that keep the same bottom are ignored, so the list is not resized on
            // every relayout.
            if (oldBottom != bottom) {
                RoomMessageList roomMessageList = getWidgetsHelper().getRoomMessageList();
                android.view.ViewGroup.LayoutParams layoutParams = roomMessageList.getLayoutParams();
                int top_px = OtherUtils.getStatusBarHeight(MyApplication.applicationContext);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //判断是否刘海屏
                    if (!OtherUtils.hasNotchScreen(getActivity())) {
                        top_px = 0;
                    }
                }

                int isAllScreenNav = 0;
                if (!OtherUtils.isShowNavBar(getActivity()) && OtherUtils.isMIUI()) {
                    if (OtherUtils.isAllScreenDevice(getActivity())) {
                        isAllScreenNav = OtherUtils.getNavigationBarHeight(getActivity());
                    }
                }

                int usheight = OtherUtils.dpToPx(103) + (int) (OtherUtils.getScreenWidth(activity) / 2 * 1.61111111f) + OtherUtils.dpToPx(39) + OtherUtils.dpToPx(26);
                layoutParams.height = bottom - (top_px + usheight) - isAllScreenNav;//设置房间消息，占据屏幕上部的大小
                roomMessageList.setLayoutParams(layoutParams);
            }
        }
    };

    /**
     * Restores the normal live layout. The user list returns to live mode, the anchor gets the PK
     * button back and the activity list is shown. The PK layout listener is removed so the message
     * list stops tracking the root's bottom. The up-mic fans view gets 9 dp right and 50 dp bottom
     * margins, the award layout goes back to a 37 dp bottom margin, and the performance area is
     * re-initialized.
     */
    public void switchLiveMode() {
        LiveRoomStatusLogHelper.INSTANCE.writerLog(" 切换到live模式", 2);
        getWidgetsHelper().getRoomUserList().switchLiveMode();
        if (RoomController.getInstance().isAnchor()) {
            getWidgetsHelper().getPKButton().setVisibility(View.VISIBLE);
        }
        getWidgetsHelper().getActivityList().setVisibility(View.VISIBLE);
        getWidgetsHelper().getRootView().removeOnLayoutChangeListener(mRoomMessageListListener);
        RoomMessageList roomMessageList = getWidgetsHelper().getRoomMessageList();
        ViewGroup.LayoutParams layoutParams = roomMessageList.getLayoutParams();
        // A fixed third of the screen height replaces the PK computation: 2340 px gives 780.
        layoutParams.height = OtherUtils.getScreenHeight(MyApplication.applicationContext) / 3;
        roomMessageList.setLayoutParams(layoutParams);
        try {
            RoomController.getInstance().getRoomManager().getRoomStateInfo().getShow_club();
        } catch (Exception e) {
            // null point exception
        }
        View respect = getWidgetsHelper().getUpMicFavFansLayout();
        RelativeLayout.LayoutParams respectParams = (RelativeLayout.LayoutParams) respect.getLayoutParams();
        respectParams.setMargins(0, 0, OtherUtils.dpToPx(9), OtherUtils.dpToPx(50));
        respect.setLayoutParams(respectParams);

        RelativeLayout.LayoutParams awardParams = (RelativeLayout.LayoutParams) getWidgetsHelper().getRoomAwardLayout().getLayoutParams();
        awardParams.bottomMargin = OtherUtils.dpToPx(37);
        getWidgetsHelper().getRoomAwardLayout().setLayoutParams(awardParams);
        getWidgetsHelper().getRoomUserList().initPerformance();
    }
}
