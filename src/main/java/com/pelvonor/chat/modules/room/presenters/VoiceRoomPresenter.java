/*
 * Drives a voice room screen by binding room state from the shared RoomController's room manager
 * to widgets owned by a VoiceWidgetsHelper. It also manages chat topic subscriptions through
 * MqttReceiver and sends Volley requests for message history, dragon-ball data and mic requests.
 * initData sets the screen up on entry, while fromLive rebinds an existing room to a new user and
 * changes only the topics that differ. Both paths end with updateDragonBall, after the widgets are
 * set up. The activity must be set through setActivity before doRequestMic or cancelRequestMic,
 * because their callbacks use it for resources and popups.
 */
package com.pelvonor.chat.modules.room.presenters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.customview.PopConfirmView;
import com.pelvonor.chat.customview.PopInfoView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.RoomMsgHistory;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.model.TalkUserList;
import com.pelvonor.chat.modules.chatroom.helper.RoomGiftsManager;
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.GiftEffectMusicManager;
import com.pelvonor.chat.modules.chatroom.model.RoomStateType;
import com.pelvonor.chat.modules.chatroom.widget.DragonBall2;
import com.pelvonor.chat.modules.chatroom.widget.VoiceRoomSeatView;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.Helper.VoiceWidgetsHelper;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.manager.RoomManager;
import com.pelvonor.chat.modules.room.model.Msg;
import com.pelvonor.chat.thridparty.LMQ.MqttReceiver;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VoiceRoomPresenter extends ARoomPresenter {

    /**
     * Host screen set by setActivity; the mic request callbacks read resources and show popups on
     * it.
     */
    private Activity activity;

    /**
     * Built once per presenter and returned by getWidgetsHelper; every widget lookup in this class
     * goes through it.
     */
    private final VoiceWidgetsHelper voiceWidgetsHelper = new VoiceWidgetsHelper(this);

    @Override
    public VoiceWidgetsHelper getWidgetsHelper() {
        return voiceWidgetsHelper;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    /**
     * Empty; the setup work happens in initData or fromLive.
     */
    public void init() {

    }

    /**
     * Does nothing when the helper has no seat view.
     */
    public void unInit() {
        final VoiceRoomSeatView voiceRoomSeatView = getWidgetsHelper().getVoiceRoomSeatView();
        if (voiceRoomSeatView != null) {
            voiceRoomSeatView.release();
        }
    }

    /**
     * Rebinds the screen to the user carried in msg, taking room type, id, nickname and chat
     * topics from that user while keeping the manager's other state.
     */
    public void fromLive(Msg msg) {
        // Stops the gift effect sound and empties the gift queue before the room state is rebuilt.
        GiftEffectMusicManager.getInstance().stop();
        RoomGiftsManager.getInstance().clear();

        RoomManager manager = RoomController.getInstance().getRoomManager();
        if (manager != null) {
            // Only the anchor role switches the state to ROOM_VOICE and turns its own mic on;
            // other roles keep their state but still go through the rebind below.
            if ("anchor".equals(manager.getRoomRole())) {
                manager.setRoomStateType(RoomStateType.ROOM_VOICE);

                BaseRoomHelper helper = RoomController.getInstance().getBaseRoomHelper();
                if (helper != null) {
                    helper.setUserMicToggle(true);
                    helper.anchorEnterVoice();
                }
            }
        }

        // Nothing below can run without a room manager.
        if (manager == null) {
            return;
        }
        RoomStateInfo info = manager.getRoomStateInfo();
        info.setRoom_type(msg.getData().getUser().getRoom_type());
        // Forces the lock to "0", the only value for which updateDragonBall at the end asks the
        // server and may show the ball.
        info.setRoom_lock("0");
        // Long.parseLong throws NumberFormatException for a null or non-numeric id, which stops
        // the rebind at this point.
        info.setId(Long.parseLong(msg.getData().getUser().getId()));
        info.setNickname(msg.getData().getUser().getNickname());

        // The diff uses the old topics before the next line overwrites them; swapping the two
        // lines would compare the new list with itself and change no subscription.
        reSubscribe(info.getRoom_chat_topic(), msg.getData().getUser().getRoom_chat_topic());
        info.setRoom_chat_topic(msg.getData().getUser().getRoom_chat_topic());

        if (getWidgetsHelper().getIvVoiceRoomBg() != null) {
            OtherUtils.displayImage(getActivity(), info.getRoom_background(), getWidgetsHelper().getIvVoiceRoomBg(), R.drawable.default_slide_cover);
        }

        if (getWidgetsHelper().getVoiceRoomSeatView() != null) {
            // Unlike initData, the seat view is initialised with the application's existing-room
            // flag.
            getWidgetsHelper().getVoiceRoomSeatView().init(MyApplication.getInstance().getExistRoom());
        }

        // The message list is set up before getHistoryMsg, so the asynchronous history response
        // has a ready list to fill.
        getWidgetsHelper().getRoomMessageList().init();

        getHistoryMsg();

        getWidgetsHelper().initInputTextMsgDialog(this);

        // No null check on this path; the gift picker must exist, or this call throws.
        getWidgetsHelper().getGiftPickerDialogFragment().init();


        getWidgetsHelper().showLocalRoomIn(info);
        getWidgetsHelper().initRoomGiftsManager();
        getWidgetsHelper().updateLiveLevel(info.getLive_level(), info.getLive_next_level(), info.getLive_level_percent());

        updateDragonBall();
    }

    /**
     * Fetches dragon-ball settings for the current room and shows or hides the ball; nothing
     * happens when the seat view has no ball to show.
     */
    public void updateDragonBall() {
        DragonBall2 dragonBall = null;

        // Any failure in reaching the ball, such as a missing seat view, leaves dragonBall null
        // and skips the whole update.
        try {
            dragonBall = getWidgetsHelper().getVoiceRoomSeatView().getDragonBall();
        } catch (Exception ignored) {
        }

        if (dragonBall != null) {
            final DragonBall2 finalDragonBall = dragonBall;
            // The server is asked only while room_lock is "0"; any other value hides the ball at
            // once.
            if ("0".equals(RoomController.getInstance().getRoomManager().getRoomStateInfo().getRoom_lock())) {
                // The field names are joined with '|' into one query value, with the room id
                // passed as uid.
                final String url = ApiUtils.getApiUserInfo("ball_percent|ball_type|ball_dragon_img|ball_wave_img|ball_flash_img&uid=" + RoomController.getInstance().getRoomManager().getRoomId());
                JsonObjectRequest request = new JsonObjectRequest(url, null, jsonObject -> {
                    if (jsonObject != null) {

                        // Missing numbers default to 0 and missing images to null, so a response
                        // without ball_type hides the ball.
                        int ball_percent = jsonObject.optInt("ball_percent", 0);
                        int ball_type = jsonObject.optInt("ball_type", 0);
                        String ball_dragon_img = jsonObject.optString("ball_dragon_img", null);
                        String ball_wave_img = jsonObject.optString("ball_wave_img", null);
                        String ball_flash_img = jsonObject.optString("ball_flash_img", null);

                        // All five values go into the shared room state, even when the ball ends
                        // up hidden.
                        RoomStateInfo roomStateInfo = RoomController.getInstance().getRoomManager().getRoomStateInfo();
                        roomStateInfo.setBall_type(ball_type);
                        roomStateInfo.setBall_dragon_img(ball_dragon_img);
                        roomStateInfo.setBall_wave_img(ball_wave_img);
                        roomStateInfo.setBall_percent(ball_percent);
                        roomStateInfo.setBall_flash_img(ball_flash_img);

                        // The lock is checked again because it can change while the request is
                        // pending, and the ball is shown only for type 1. Example: type 1 at 40
                        // percent sets progress 40 and shows the ball, while type 0 hides it
                        // whatever the percent.
                        if ("0".equals(RoomController.getInstance().getRoomManager().getRoomStateInfo().getRoom_lock()) && ball_type == 1) {
                            finalDragonBall.setProgress(ball_percent);
                            // Images are replaced only when all three came back non-null;
                            // otherwise the ball keeps the images it had.
                            if (ball_dragon_img != null && ball_wave_img != null && ball_flash_img != null) {
                                finalDragonBall.setImage(ball_dragon_img, ball_wave_img, ball_flash_img);
                            }
                            finalDragonBall.setVisibility(View.VISIBLE);
                        } else {
                            finalDragonBall.setVisibility(View.GONE);
                        }
                    }
                }, volleyError -> {
                });
                // Volley grows the timeout by timeout times the multiplier after each retry, so
                // with 5000 ms, 3 retries and 1.0 the four attempts wait about 5, 10, 20 and 40
                // seconds.
                request.setRetryPolicy(new DefaultRetryPolicy(1000 * 5, 3, 1.0f));
                MySingleton.getInstance().getRequestQueue().add(request);
            } else {
                dragonBall.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets up the screen on entry. start_type "1" skips topic subscription, room property setup,
     * message-list data and the local room-in notice, and passes false to the seat view; any other
     * value, null included, runs the full setup.
     */
    public void initData(String start_type) {
        if (!TextUtils.equals("1", start_type)) {
            //=================单聊语聊 聊天室 订阅====================
            subscribe();

            BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
            if (baseRoomHelper != null) {
                baseRoomHelper.initRoomProperty();
            }
        }


        // Requires the room manager to be set; there is no null check here, so a missing manager
        // throws.
        RoomStateInfo info = RoomController.getInstance().getRoomManager().getRoomStateInfo();

        if (getWidgetsHelper().getIvVoiceRoomBg() != null) {
            OtherUtils.displayImage(getActivity(), info.getRoom_background(), getWidgetsHelper().getIvVoiceRoomBg(), R.drawable.default_slide_cover);
        }

        if (getWidgetsHelper().getVoiceRoomSeatView() != null) {
            getWidgetsHelper().getVoiceRoomSeatView().init(!TextUtils.equals("1", start_type));
        }

        // ================聊天组件模块===============

        getWidgetsHelper().getRoomMessageList().init();

        // The message list is always set up above, but it is filled and the room-in notice shown
        // only outside start type "1".
        if (!TextUtils.equals("1", start_type)) {
            getWidgetsHelper().getRoomMessageList().initData();
            getWidgetsHelper().showLocalRoomIn(info);
        }

        getWidgetsHelper().initInputTextMsgDialog(this);

        if (getWidgetsHelper().getGiftPickerDialogFragment() != null) {
            getWidgetsHelper().getGiftPickerDialogFragment().init();
        }

        getWidgetsHelper().initRoomGiftsManager();
        getWidgetsHelper().updateLiveLevel(info.getLive_level(), info.getLive_next_level(), info.getLive_level_percent());

        updateDragonBall();
    }


    /**
     * Subscribes to the current room's chat topics; a missing manager, room state or topic list
     * makes it do nothing.
     */
    public void subscribe() {
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager != null) {
            RoomStateInfo roomStateInfo = roomManager.getRoomStateInfo();
            if (roomStateInfo != null) {
                List<String> roomChatTopic = roomStateInfo.getRoom_chat_topic();
                if (roomChatTopic != null) {
                    MqttReceiver.getInstance().subscribe((ArrayList<String>) roomChatTopic);
                }
            }
        }
    }

    /**
     * Moves subscriptions from old to newTopic while leaving topics shared by both alone. Example:
     * old [a,b] and new [b,c] unsubscribe [a] and subscribe [c] through subscribe2, and b is never
     * touched. A null old subscribes all of newTopic, a null newTopic unsubscribes all of old, and
     * both null do nothing.
     */
    private void reSubscribe(List<String> old, List<String> newTopic) {
        if (old == null) {
            if (newTopic != null) {
                MqttReceiver.getInstance().subscribe((ArrayList<String>) newTopic);
            }
        } else {
            if (newTopic == null) {
                MqttReceiver.getInstance().unSubscribe((ArrayList<String>) old);
            } else {
                // 老的聊天室，有但是新的聊天室没有
                ArrayList<String> unSubTopics = new ArrayList<>();
                for (String topic : old) {
                    if (!newTopic.contains(topic)) {
                        unSubTopics.add(topic);
                    }
                }

                // Called even with an empty list, which is the case when newTopic contains every
                // old topic.
                MqttReceiver.getInstance().unSubscribe(unSubTopics);

                // 新的聊天室，有但是老的聊天室没有
                ArrayList<String> subTopics = new ArrayList<>();
                for (String topic : newTopic) {
                    if (!old.contains(topic)) {
                        subTopics.add(topic);
                    }
                }

                MqttReceiver.getInstance().subscribe2(subTopics);
            }
        }
    }


    /**
     * Loads the room's recent messages into the shared room state, then refreshes the message list
     * from that state.
     */
    private void getHistoryMsg() {
        String url = ApiUtils.getApiUserInfo("room_msg_history&uid=" + RoomController.getInstance().getRoomManager().getRoomId());
        JsonObjectRequest objectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing room_msg_history key or a parse failure only prints a stack trace
                    // and leaves the stored history and the list as they were.
                    ArrayList<RoomMsgHistory> room_msg_history = (ArrayList<RoomMsgHistory>) JSON.parseArray(response.getString("room_msg_history"), RoomMsgHistory.class);
                    RoomController.getInstance().getRoomManager().getRoomStateInfo().setRoom_msg_history(room_msg_history);

                    getWidgetsHelper().getRoomMessageList().initData();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MySingleton.showVolleyError(getActivity(), error);
            }
        });
        // Same retry policy as the dragon-ball request.
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(1000 * 5, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(objectRequest);

    }

    @Override
    public void onKick() {
        // Being kicked closes the room the same way as a logout.
        logout();
    }


    /**
     * Closes the room through the base room helper and finishes the activity that helper holds,
     * not this presenter's own activity field.
     */
    public void logout() {
        RoomController.getInstance().getBaseRoomHelper().onClose();

        Activity activity = RoomController.getInstance().getBaseRoomHelper().getActivity();
        if (activity != null) {
            activity.finish();
        }

        // Cleared after finish(), so the helper keeps no reference to the closing screen.
        RoomController.getInstance().getBaseRoomHelper().setActivity(null);
    }

    /**
     * Back handling runs in order: open widgets get the press first, then a visible start-live
     * layout closes voice mode, and otherwise the result of the base helper's finishActivity is
     * returned. True means the press was consumed.
     */
    public boolean onBackPressed() {
        if (getWidgetsHelper().onBackPressed()) {
            return true;
        }

        // The start-live layout belongs to the base room presenter's widget helper, not to this
        // voice helper.
        if (RoomController.getInstance().getBaseRoomHelper().getBaseRoomPresenter().getWidgetsHelper().getStartLiveLayout().getVisibility() == View.VISIBLE) {
            RoomController.getInstance().getBaseRoomHelper().closeFromVoice();
            return true;
        }

        return RoomController.getInstance().getBaseRoomHelper().finishActivity();
    }

    /**
     * Shows the background image and moves the seat view from layout 1 back to layout 0; any other
     * layout is left as it is.
     */
    public void showBG() {
        ImageView ivVoiceRoomBg = getWidgetsHelper().getIvVoiceRoomBg();
        // Visibility is set only when it differs, which avoids a redundant view update.
        if (ivVoiceRoomBg != null && ivVoiceRoomBg.getVisibility() != View.VISIBLE) {
            ivVoiceRoomBg.setVisibility(View.VISIBLE);
        }

        VoiceRoomSeatView voiceRoomSeatView = getWidgetsHelper().getVoiceRoomSeatView();
        if (voiceRoomSeatView != null) {
            if (voiceRoomSeatView.layoutMode == 1) {
                voiceRoomSeatView.switchLayout(0);
            }
        }
    }


    /**
     * Counterpart of showBG: INVISIBLE keeps the image's space in the layout, and the seat view is
     * switched to layout 1 whatever its current layout.
     */
    public void hideBG() {
        ImageView ivVoiceRoomBg = getWidgetsHelper().getIvVoiceRoomBg();
        if (ivVoiceRoomBg != null && ivVoiceRoomBg.getVisibility() != View.INVISIBLE) {
            ivVoiceRoomBg.setVisibility(View.INVISIBLE);
        }

        VoiceRoomSeatView voiceRoomSeatView = getWidgetsHelper().getVoiceRoomSeatView();
        if (voiceRoomSeatView != null) {
            voiceRoomSeatView.switchLayout(1);
        }
    }

    /**
     * Asks the server to queue uid for the mic in room_id. Status "ok" shows a confirmation and
     * swaps the up-mic button for the waiting avatar and icon; any other status makes err_code
     * pick the popup.
     */
    public void doRequestMic(String room_id, final long uid) {
        String url = ApiUtils.getApiRoomWantTalk("&id=" + room_id + "&uid=" + uid);
        JsonObjectRequest objectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("status").equalsIgnoreCase("ok")) {
                                String tipText = activity.getResources().getString(R.string.room_mic_request_send_succ);
                                // The server's msg replaces the default text only when it is not
                                // blank; optString gives "" for a missing key, so the default
                                // stays.
                                if (!response.optString("msg").trim().isEmpty()) {
                                    tipText = response.optString("msg");
                                }
                                String title = activity.getResources().getString(R.string.room_mic_request_send_succ_title);
                                PopInfoView.getInstance().setText(tipText).setTitle(title).show(activity);
                                // ROOM_WANT_TALK stays set until cancelRequestMic resets the state
                                // to STATE_UNKNOWN.
                                RoomController.getInstance().getRoomManager().setRoomStateType(RoomStateType.ROOM_WANT_TALK);

                                // These widgets are reached through the base helper's voice
                                // presenter, not through this presenter's own helper field.
                                RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper().getIv_up_mic().setVisibility(View.GONE);
                                RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper().getSdv_wait_up_mic_avatar().setVisibility(View.VISIBLE);
                                RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper().getIv_wait_up_mic_icon().setVisibility(View.VISIBLE);

                            } else {
                                // getString throws when err_code or err_msg is missing, and the
                                // catch below then only prints a stack trace.
                                String errCode = response.getString("err_code");
                                String errMsg = response.getString("err_msg");
                                // no_talk only shows the message; wait offers to keep or cancel
                                // the pending request; need_vip opens the VIP store; in_talk
                                // offers to close uid's mic; any other code becomes a toast.
                                if (errCode.equalsIgnoreCase("no_talk")) {
                                    PopInfoView.getInstance().setText(errMsg).show(activity);
                                } else if (errCode.equalsIgnoreCase("wait")) {
                                    PopConfirmView.getInstance().setTitle(activity.getResources().getString(R.string.room_mic_in_request_title)).setText(errMsg).setYesText(activity.getResources().getString(R.string.room_mic_in_request_continue)).setNoText(activity.getResources().getString(R.string.room_mic_in_request_cancel)).setYesClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    }).setOnNoClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Cancelling sends the end request with the same room
                                            // and user.
                                            cancelRequestMic(room_id, uid);
                                        }
                                    }).show(activity);
                                } else if (errCode.equalsIgnoreCase("need_vip")) {
                                    PopConfirmView.getInstance().setTitle(activity.getResources().getString(R.string.room_mic_in_request_title)).
                                            setText(errMsg).setYesText(activity.getResources().getString(R.string.room_mic_request_full_ok)).setYesClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            H5.INSTANCE.store("vip");
                                        }
                                    }).show(activity);

                                } else if (errCode.equalsIgnoreCase("in_talk")) {
                                    PopConfirmView.getInstance().setTitle(activity.getResources().getString(R.string.room_mic_query_down_title)).setText(activity.getResources().getString(R.string.room_mic_query_down)).setYesText(activity.getResources().getString(R.string.room_mic_down)).setYesClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Yes closes uid's mic through the base room helper.
                                            RoomController.getInstance().getBaseRoomHelper().closeUserMic(uid);
                                        }
                                    }).show(activity);
                                } else {
                                    ToastUtils.getInstance().showToast(activity, errMsg, 1).show();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        MySingleton.showVolleyError(activity, error);
                    }
                });

        objectRequest.setRetryPolicy(new DefaultRetryPolicy(1000 * 5, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(objectRequest);
    }

    /**
     * Withdraws uid's mic request for room_id. On success it stores the returned talk user list,
     * resets the room state and restores the up-mic button while hiding the waiting avatar and
     * icon, which undoes the success path of doRequestMic.
     */
    public void cancelRequestMic(String room_id, long uid) {
        String url = ApiUtils.getApiRoomEndWantTalk("&id=" + room_id + "&uid=" + uid);
        JsonObjectRequest objectRequest = new JsonObjectRequest(url, null,
                response -> {
                    try {
                        // When showErrorCode returns true nothing else happens; otherwise the
                        // whole response is parsed as a TalkUserList.
                        if (!MySingleton.showErrorCode(activity, response)) {
                            TalkUserList talkUserList = JSON.parseObject(response.toString(), TalkUserList.class);
                            if (talkUserList != null) {
                                Log.e("cancelRequestMic", "getMicList want_count:" + talkUserList.getWant_talk_user_count());
                                RoomController.getInstance().getBaseRoomHelper().setMicList(talkUserList);
                            }
                            // The state and buttons are reset even when the list parses to null.
                            RoomController.getInstance().getRoomManager().setRoomStateType(RoomStateType.STATE_UNKNOWN);
                            RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper().getIv_up_mic().setVisibility(View.VISIBLE);
                            RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper().getSdv_wait_up_mic_avatar().setVisibility(View.GONE);
                            RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper().getIv_wait_up_mic_icon().setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> MySingleton.showVolleyError(activity, error));

        objectRequest.setRetryPolicy(new DefaultRetryPolicy(1000 * 5, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(objectRequest);
    }

    /**
     * Forwards the game message to the seat view; it is dropped when there is no seat view.
     */
    public void handleCanShowGameMessage(JSONObject jsonObject) {
        VoiceRoomSeatView voiceRoomSeatView = getWidgetsHelper().getVoiceRoomSeatView();
        if (voiceRoomSeatView != null) {
            voiceRoomSeatView.handleCanShowGameMessage(jsonObject);
        }
    }
}
