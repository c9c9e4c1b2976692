/*
 * Receives payloads from the message service, drops repeats and messages hidden from the current
 * user, and hands the rest to room, private-chat and dating handlers. The library callback posts
 * each arrival to a dedicated background HandlerThread. There, handlerMessageArrived decodes the
 * payload as UTF-8 and picks a route by whether the topic contains "room", "user" or "dating".
 * Accepted messages are posted to a main-looper Handler, where handleCustomMsg or handleChatMsg
 * read the JSON "type" and call MsgHelper or RoomController, or show dialogs over the top
 * activity. subscribe, unSubscribe and close keep the topicFilters set in step with MsgCenter
 * subscriptions, and the room and dating routes require a match against that set.
 */
package com.pelvonor.chat.thridparty.LMQ;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.model.IncomeDialogModel;
import com.pelvonor.chat.model.RedPacketModel;
import com.pelvonor.chat.model.RedPacketMsgData;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.CommonChatEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomEndTalkEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomOperaEntity;
import com.pelvonor.chat.modules.chatroom.module.MsgTypeEnum;
import com.pelvonor.chat.modules.chatroom.tools.Task;
import com.pelvonor.chat.modules.chatroom.tools.TinyTaskExecutor;
import com.pelvonor.chat.modules.im.repository.MessageRepository;
import com.pelvonor.chat.modules.im.utils.AppExecutors;
import com.pelvonor.chat.modules.main.AgainGiving20Dialog;
import com.pelvonor.chat.modules.main.BottleDialog;
import com.pelvonor.chat.modules.me.widget.EditPhoneNumberDialog;
import com.pelvonor.chat.modules.popWindows.PopHelper;
import com.pelvonor.chat.modules.popWindows.redpacket.IncomeDialogFragment;
import com.pelvonor.chat.modules.popWindows.redpacket.RedPacketDialog;
import com.pelvonor.chat.modules.popWindows.redpacket.RedPacketIncomeDialogFragment;
import com.pelvonor.chat.modules.room.Helper.MsgHelper;
import com.pelvonor.chat.modules.room.floating.FloatingLayer;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.manager.RoomManager;
import com.pelvonor.chat.modules.room.model.Msg;
import com.pelvonor.chat.modules.room.widgets.WealthLevelUpAnimationView;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingMsgHelper;
import com.pelvonor.chat.refactor.RefactorLibrary;
import com.pelvonor.chat.refactor.im.MessageData;
import com.pelvonor.chat.refactor.module.avchat.AVChatManager;
import com.pelvonor.chat.refactor.module.avchat.AVEvaluationData;
import com.pelvonor.chat.refactor.module.avchat.AVEvaluationDialog;
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter;
import com.pelvonor.chat.refactor.net.msgservice.mqtt.MqttNetworkListener;
import com.pelvonor.chat.refactor.net.uploadlog.UploadLogFileHelper;
import com.pelvonor.chat.refactor.util.AssetsPreLoader;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.refactor.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Process-wide singleton reached through getInstance. Its constructor registers the library
 * arrival listener and the connection callback, so creating the instance is what starts delivery
 * of messages into this class.
 */
@Deprecated
public class MqttReceiver {

    /**
     * The three message codes below are matched only by MqttHandler.handleMessage. The arrival
     * path posts Runnables instead, and a Handler runs posted Runnables directly rather than
     * passing them to handleMessage.
     */
    private static final String TAG = "MqttReceiver";
    private static final int MESSAGE_WHAT_ROOM_MSG = 101;
    private static final int MESSAGE_WHAT_USER_MSG = 102;
    private static final int MESSAGE_WHAT_DATING_MSG = 103;

    private MqttNetworkListener mqttNetworkListener;
    /**
     * Topics currently subscribed through this class. A room or dating message is dispatched only
     * if some entry contains its topic or is contained in it. Code that mutates or iterates the
     * set synchronizes on the set itself.
     */
    private HashSet<String> topicFilters = new HashSet<>();
    private ArrayList<String> needTopicFilters = new ArrayList<>();

    /**
     * Holder idiom: the JVM creates INSTANCE when getInstance first touches this class, which
     * gives lazy, thread-safe creation without an explicit lock.
     */
    private static class SingletonHolder {
        private static final MqttReceiver INSTANCE = new MqttReceiver();
    }

    /**
     * Bound to the "Mqtt-HandlerThread" looper, so arrivals are parsed one at a time, in order,
     * off the main thread. isRepeatMsg is called only from that path, which is why the two msg_id
     * lists below are not locked.
     */
    private final Handler workHandler;
    /**
     * Runs on the main looper, so UI work, dialogs and RoomController calls happen on the UI
     * thread.
     */
    private MqttHandler handler = new MqttHandler(Looper.getMainLooper());
    /**
     * Sliding windows of recently seen msg_id values, each capped at 100 entries by isRepeatMsg.
     * The room list serves room topics; the user list is shared by user and dating topics.
     */
    private LinkedList<String> mTempRoomHasMsgIdList = new LinkedList<>();
    private LinkedList<String> mTempUserHasMsgIdList = new LinkedList<>();
    /**
     * Cleared by close together with needTopicFilters.
     */
    private HashMap<String, String> topicAtMsList = new HashMap<>();

    public static MqttReceiver getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private boolean isBackground = false;

    /**
     * The thread is started before getLooper is called, because HandlerThread.getLooper waits for
     * a started thread to prepare its looper. Each library callback only posts to workHandler, so
     * JSON parsing and filtering never run on the library's own thread.
     */
    private MqttReceiver() {
        HandlerThread workThread = new HandlerThread("Mqtt-HandlerThread");
        workThread.start();
        this.workHandler = new Handler(workThread.getLooper());
        RefactorLibrary.INSTANCE.setOnMsgServiceArrivedListener((topic, message) ->
                workHandler.post(() -> handlerMessageArrived(topic, message)));
        MsgCenter.INSTANCE.registerMsgProviderConnectionStatusChangedCallback(connected -> {
            // Maps the connection flag to the values getState reports: 2 when connected, -1 when
            // not. The lambda returns Unit because the callback is a Kotlin function type.
            state = connected ? 2 : -1;
            return kotlin.Unit.INSTANCE;
        });
    }

    /**
     * Declared volatile so that a value written from the connection callback is visible to
     * getState callers on any other thread.
     */
    private volatile int state = 0;

    /** The message server link: 2 connected, -1 lost, 0 not reported yet. */
    public int getState() {
        return state;
    }

    /**
     * Main-looper Handler for Message-based dispatch. It applies the same two-way topic match as
     * the arrival path before calling handleCustomMsg for room messages, and it calls
     * handleChatMsg for user messages without any topic check.
     */
    class MqttHandler extends Handler {
        MqttHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_WHAT_ROOM_MSG: {
                    Bundle data = msg.getData();
                    // Missing keys fall back to "". Because any string contains "", an empty
                    // topicName matches every non-null filter.
                    String topicName = data.getString("topic", "");
                    String customMsg = data.getString("data", "");
                    boolean isLive = false;
                    if (topicFilters != null) {
                        for (String topic : topicFilters) {
                            // The match works in both directions. A filter "room/12" matches the
                            // topic "room/12/chat" because the topic contains the filter, and it
                            // also matches the topic "room/1" because the filter contains the
                            // topic.
                            if (topic != null && (topic.contains(topicName) || topicName.contains(topic))) {
                                isLive = true;
                            }
                        }
                    }
                    if (isLive) {
                        handleCustomMsg(topicName, customMsg);
                    }
                }
                break;
                case MESSAGE_WHAT_USER_MSG: {
                    String chatMsg = msg.getData().getString("data", "");
                    handleChatMsg(chatMsg);
                }
                break;
                case MESSAGE_WHAT_DATING_MSG: {
                    Bundle data = msg.getData();
                    String topicName = data.getString("topic", "");
                    String customMsg = data.getString("data", "");
                    boolean isLive = false;
                    if (topicFilters != null) {
                        for (String topic : topicFilters) {
                            if (topic != null && (topic.contains(topicName) || topicName.contains(topic))) {
                                isLive = true;
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Runs on the work thread. Routes are checked in order (room, then user, then dating), so a
     * topic containing both "room" and "user" takes only the room route. Any exception, including
     * a payload that is not JSON, is printed and the message is dropped.
     */
    private void handlerMessageArrived(String topic, MqttMessage message) {
        try {
            String data = new String(message.getPayload(), StandardCharsets.UTF_8);
            Log.v("Mqtt\u6d88\u606f\u63a5\u6536", "messageArrived: [ " + topic + " ] -- " + data);
            boolean containRoomTopic = topic.contains("room");
            if (containRoomTopic) {
                // The && short-circuits, so a repeat never reaches the visibility parse. Because
                // isRepeatMsg runs first, a message's id enters the window even when isValidMsg
                // then rejects it as hidden.
                boolean isValidMsg = !isRepeatMsg(mTempRoomHasMsgIdList, data) && isValidMsg(data);
                if (isValidMsg) {
                    boolean isLive = false;
                    if (topicFilters != null) {
                        // Holding the set's lock keeps subscribe and unSubscribe on other threads
                        // from changing it mid-iteration, which would otherwise throw
                        // ConcurrentModificationException.
                        synchronized (topicFilters) {
                        for (String t : topicFilters) {
                            if (t != null && (t.contains(topic) || topic.contains(t))) {
                                isLive = true;
                                break;
                            }
                        }
                        }
                    }
                    if (isLive) {
                        // topic and data are effectively final, so the lambda can capture them and
                        // run handleCustomMsg later on the main thread.
                        handler.post(() -> handleCustomMsg(topic, data));
                    }
                }
            } else {
                boolean containUserTopic = topic.contains("user");
                if (containUserTopic) {
                    // User topics skip the topic-filter check; the only test is the msg_id dedupe
                    // against the user window.
                    if (!isRepeatMsg(mTempUserHasMsgIdList, data)) {
                        handler.post(() -> handleChatMsg(data));
                    }
                } else {
                    boolean containDatingTopic = topic.contains("dating");
                    if (containDatingTopic) {
                        // Dating messages are de-duplicated against the same window as user
                        // messages, so an id already seen on a user topic is treated as a repeat
                        // here as well.
                        if (!isRepeatMsg(mTempUserHasMsgIdList, data)) {
                            boolean isLive = false;
                            synchronized (topicFilters) {
                            if (topicFilters != null) {
                                for (String t : topicFilters) {
                                    if (t != null && (t.contains(topic) || topic.contains(t))) {
                                        isLive = true;
                                        break;
                                    }
                                }
                            }
                            Log.e(TAG, " " + topicFilters + " " + topic);
                            }
                            if (isLive) {
                                handler.post(() -> {
                                    // The raw payload string is passed on unparsed, on the main
                                    // thread.
                                    com.pelvonor.chat.modules.avchat.resembleliveroom.module.AVChatMsgHelper.getInstance().onNewMsg(data);
                                });
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void onAppBackgroundStatusChanged(boolean isBackground) {
        // A repeated report of the same state returns early and leaves the flag unchanged.
        if (this.isBackground == isBackground) return;
        this.isBackground = isBackground;
    }

    /**
     * Decides whether the current user may see a room message. When hide is 1, the message is
     * hidden unless the user's id is in show_uid; otherwise it is shown unless the id is in
     * hide_uid. For example, with hide=1 and show_uid {"42"}, user 42 gets true and user 7 gets
     * false. A null parse result returns true, and a parse error also returns true because isvalid
     * starts as true.
     */
    private boolean isValidMsg(String msg) {
        boolean isvalid = true;
        try {
            ValidMsgBean validMsgBean = JSON.parseObject(msg, ValidMsgBean.class);
            if (null == validMsgBean) return true;
            if (1 == validMsgBean.getHide()) {
                isvalid = false;
                HashSet<String> set1 = validMsgBean.getShow_uid();
                if (null != set1 &&
                        !set1.isEmpty() &&
                        set1.contains(String.valueOf(PreferenceManager.getInstance().getUserId()))) {
                    isvalid = true;
                }
            } else {
                HashSet<String> set2 = validMsgBean.getHide_uid();
                if (null != set2 &&
                        !set2.isEmpty() &&
                        set2.contains(String.valueOf(PreferenceManager.getInstance().getUserId()))) {
                    isvalid = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isvalid;
    }

    /**
     * Returns true only when the payload's msg_id is already in the given window; otherwise it
     * records the id. A payload without msg_id, with an empty msg_id, or with type "typing" is
     * never a repeat and is not recorded. Valid JSON that is not an object throws
     * ClassCastException, which is not caught here and ends processing in the caller's catch.
     */
    private boolean isRepeatMsg(LinkedList<String> tempHasMsgIdList, String data) {
        boolean repeat = false;
        JSONTokener jsonTokener = new JSONTokener(data);
        try {
            JSONObject actionObj = (JSONObject) jsonTokener.nextValue();
            if (actionObj.has("msg_id")) {
                // If msg_id is present but type is missing, getString throws JSONException. The
                // catch below then returns false without recording the id.
                String msgType = actionObj.getString("type");
                if ("typing".equals(msgType)) {
                    return repeat;
                }
                String msg_id = actionObj.getString("msg_id");
                if (!TextUtils.isEmpty(msg_id)) {
                    if (tempHasMsgIdList.contains(msg_id)) {
                        repeat = true;
                        Log.e(TAG, "isRepeatMsg " + repeat);
                    } else {
                        tempHasMsgIdList.offer(msg_id);
                        // Offer followed by poll keeps the 100 newest ids in FIFO order. With 100
                        // ids stored, the 101st is appended and the oldest is evicted. contains
                        // scans at most 100 entries.
                        if (tempHasMsgIdList.size() > 100) {
                            tempHasMsgIdList.poll();
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return repeat;
    }

    /**
     * A null or empty list does nothing. Topics are added to the local filter set before MsgCenter
     * is asked to subscribe, so messages that arrive right after subscription already pass the
     * topic match. Duplicates collapse in the set, but every listed topic is still forwarded to
     * MsgCenter.
     */
    public void subscribe(List<String> subscribeTopic) {
        if (subscribeTopic == null) return;
        if (subscribeTopic.isEmpty()) return;
        synchronized (topicFilters) {
            this.topicFilters.addAll(subscribeTopic);
        }
        String[] topics = subscribeTopic.toArray(new String[0]);
        MsgCenter.INSTANCE.subscribe(topics);
    }

    /**
     * Performs the same steps as subscribe: null and empty lists are ignored, topics are added to
     * the filter set, and then they are forwarded to MsgCenter.
     */
    public void subscribe2(List<String> subscribeTopic) {
        if (subscribeTopic == null) return;
        if (subscribeTopic.isEmpty()) return;
        synchronized (topicFilters) {
            this.topicFilters.addAll(subscribeTopic);
        }
        String[] topics = subscribeTopic.toArray(new String[0]);
        MsgCenter.INSTANCE.subscribe(topics);
    }


    public void unSubscribe() {
        // Passes a copy, so the list handed to unSubscribe(List) is not the live set that the
        // method clears and refills.
        unSubscribe(new ArrayList<>(topicFilters));
    }

    /**
     * Copies the input, removes those topics from the filter set and forwards all of them to
     * MsgCenter, including topics that were never in the set. For example, with the set {a,b,c}
     * and topics [b,x], the set becomes {a,c} and MsgCenter.unSubscribe receives [b,x]. An empty
     * list returns before any MsgCenter call.
     */
    public void unSubscribe(List<String> topics) {
        if (topics == null) return;
        ArrayList<String> newTopics = new ArrayList<>();
        for (String topic : topics) {
            newTopics.add(topic);
        }
        Log.d(TAG, "unSubscribe: " + newTopics.toString());
        if (newTopics.isEmpty()) return;
        synchronized (topicFilters) {
        if (topicFilters != null && (!topicFilters.isEmpty())) {
            ArrayList<String> topicTemp = new ArrayList<>();
            for (String topic : topicFilters) {
                if (!newTopics.contains(topic)) {
                    topicTemp.add(topic);
                }
            }
            // The set is rebuilt from the kept topics while the lock is held, so readers on the
            // work thread never see a partly filtered set.
            topicFilters.clear();
            topicFilters.addAll(topicTemp);
        }
        }
        String[] temp = newTopics.toArray(new String[0]);
        MsgCenter.INSTANCE.unSubscribe(temp);
        Log.d(TAG, "unSubscribe: end");
    }


    /**
     * Clears local state only when the close is active; a call with false does nothing.
     */
    public void close(boolean isActiveClose) {
        if (isActiveClose) {
            close();
        }
    }

    /**
     * Clears only local bookkeeping and makes no MsgCenter call. Once topicFilters is empty, every
     * room and dating message fails the topic match and is dropped until subscribe is called
     * again.
     */
    public void close() {
        topicAtMsList.clear();
        needTopicFilters.clear();
        synchronized (topicFilters) {
            topicFilters.clear();
        }
    }

    /**
     * Runs on the main thread. It reads "type" and continues only if it is a String; a missing
     * "type" throws and is caught below. room_id defaults to "". Types matched in the first chain
     * are not excluded from the second, so if they also carry "data" they reach
     * handleRoomCustomMsg through its final else.
     */
    private void handleCustomMsg(String sub_topic, String data) {
        try {
            // 先转化成json对象
            JSONTokener jsonTokener = new JSONTokener(data);
            JSONObject dataObj = (JSONObject) jsonTokener.nextValue();
            // 如果是String类型
            if (dataObj.get("type") instanceof String) {
                boolean isPK = false;
                String type = dataObj.getString("type");
                String room_id = "";
                if (dataObj.has("room_id")) {
                    room_id = dataObj.getString("room_id");
                }
                // Room filtering applies only to non-broadcast topics and only while a room with a
                // helper and a manager is active; otherwise every message passes. For example,
                // with own room "100" and PK host "200" in PK mode, room_id "200" goes to the PK
                // handler, "300" is dropped, and "100" continues.
                if (!sub_topic.contains("broadcast")) { // 非公屏消息
                    if (RoomController.getInstance().isInRoom() &&
                            RoomController.getInstance().getBaseRoomHelper() != null &&
                            RoomController.getInstance().getRoomManager() != null) {
                        {                                 // 在PK,对方直播间的消息单独处理
                            isPK = RoomController.getInstance().getBaseRoomHelper().isPKMode();
                            if (isPK) {
                                if (TextUtils.equals(room_id, RoomController.getInstance().getRoomManager().getPkHostUid())) {
                                    String data2 = null;
                                    if (dataObj.has("data")) {
                                        data2 = dataObj.getString("data");
                                    }
                                    if (data2 != null) {
                                        handleRoomPKDuiFangMsg(type, room_id, data2);
                                    }
                                    return;
                                }
                                if (!TextUtils.equals(room_id, RoomController.getInstance().getRoomManager().getRoomId())) {
                                    return;
                                }
                            }
                        }
                        {                                 // 过滤掉非玩家自身直播间消息
                            if (!TextUtils.equals(room_id, RoomController.getInstance().getRoomManager().getRoomId())) {
                                return;
                            }
                        }
                    }
                }

                // The first chain handles types that use the whole object, or the raw payload for
                // END_DATING, and does not require a "data" field.
                if (type.equalsIgnoreCase(MsgTypeEnum.END_DATING.getKey())) {
                    handleEndDating(data);
                } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_RANK_TOP.getKey())) {
                    handleRoomRankTop(dataObj.toString());
                } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_GROUP_GIFT_MSG.getKey())) {
                    handleRoomGiftGroupMsg(type, room_id, dataObj.toString());
                } else if (type.equalsIgnoreCase(MsgTypeEnum.PK_APPLY.getKey())) {
                    handlePKMsg(type, room_id, dataObj.toString());
                } else if (type.equalsIgnoreCase(MsgTypeEnum.PK_REFUSE.getKey())) {
                    handlePKMsg(type, room_id, dataObj.toString());
                } else if (type.equalsIgnoreCase(MsgTypeEnum.PK_QUIT.getKey())) {
                    handlePKMsg(type, room_id, dataObj.toString());
                } else if (type.equalsIgnoreCase(MsgTypeEnum.PK_PUNISH.getKey())) {
                    handlePKMsg(type, room_id, dataObj.toString());
                } else if (type.equalsIgnoreCase(MsgTypeEnum.PK_CONN.getKey())) {
                    handlePKMsg(type, room_id, dataObj.toString());
                } else if (type.equalsIgnoreCase(MsgTypeEnum.PK_CANCEL.getKey())) {
                    handlePKMsg(type, room_id, dataObj.toString());
                } else if (type.equalsIgnoreCase(MsgTypeEnum.PK_INFO.getKey())) {
                    handlePKInfoMsg(type, room_id, dataObj.toString());
                } else if (type.equalsIgnoreCase(MsgTypeEnum.TASK_STATUS.getKey())) {
                    handleTaskStatusMsg(type, room_id, dataObj.toString());
                }

                String data2 = null;
                if (dataObj.has("data")) {
                    data2 = dataObj.getString("data");
                }

                // Messages without a "data" field stop here. getString returns the JSON text of a
                // nested object or array, so data2 can hold either one as a string.
                if (data2 == null) return;
                if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_USERLIST.getKey())) {
                    // count is read from the top level, not from data. A missing count throws and
                    // the message is dropped by the outer catch. The handler receives the full
                    // payload rather than data2.
                    int count = dataObj.getInt("count");
                    handleRoomUserList(count, data);
                } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_MIC_LIST.getKey())) {
                    handleRoomMicList(data2);
                } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_PRAISE.getKey())) {
                    handleRoomPraise(dataObj);
                } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_INVITE_MIC.getKey())) {
                    // Both uid and seat are required here; a missing key throws JSONException, and
                    // the outer catch drops the message.
                    long to_uid = dataObj.getJSONObject("data").getLong("uid");
                    int index = dataObj.getJSONObject("data").getInt("seat");
                    handleRoomInviteMic(to_uid, index);
                } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_MIC_AGREE.getKey())) {
                    long to_uid = dataObj.getJSONObject("data").getLong("uid");
                    // Unlike the invite case, seat is optional here and defaults to 0.
                    int index = 0;
                    if (dataObj.getJSONObject("data").has("seat")) {
                        index = dataObj.getJSONObject("data").getInt("seat");
                    }
                    handleRoomMicAgree(to_uid, index);
                } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_OPEN_QUEUE.getKey())) {
                    handleRoomOpenQueue(sub_topic);
                } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_CLOSE_QUEUE.getKey())) {
                    handleRoomCloseQueue(sub_topic);
                } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_INFO.getKey())) {
                    handleRoomInfo(data2);
                } else if (type.equalsIgnoreCase(MsgTypeEnum.WISH_CHANGED.getKey())) {
                    handleWishChangedMsg(room_id, data2);
                } else if (type.equalsIgnoreCase(MsgTypeEnum.WISH_PROGRESS_CHANGED.getKey())) {
                    handleWishProgressChangedMsg(room_id, data2);
                } else if (type.equalsIgnoreCase(MsgTypeEnum.FANS_CLUB.getKey())) {
                    handleFansClubMessage(room_id, data2);
                } else if (type.equalsIgnoreCase(MsgTypeEnum.USER_WEALTH_LEVEL_UP.getKey())) {
                    handleUserWealthLevelUpMessage(data2);
                } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_UPDATE.getKey())) {
                    handleRoomUpdateMessage(data2);
                } else if (type.equalsIgnoreCase(MsgTypeEnum.PK_ASSIST.getKey())) {
                    handlePKAssistMessage(room_id, data2);
                } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_IN.getKey())) {
                    // room_id and data2 are reassigned above, so they are not effectively final.
                    // These copies let the anonymous class capture them.
                    String finalRoom_id = room_id;
                    String finalData = data2;
                    // Room-entry messages go through a serial queue. Each one does a 16 ms sleep
                    // in the background, and its refreshMessage call runs only after the previous
                    // entry has finished. The same refresh is issued from both completion
                    // callbacks.
                    executeRoomIn(new TaskCallBack() {
                        @Override
                        public void onBackground() {
                            try {
                                Thread.sleep(16);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onSuccess() {
                            if (getMsgHelper() != null) {
                                getMsgHelper().refreshMessage(type, finalRoom_id, finalData);
                            }
                        }

                        @Override
                        public void onFail() {
                            if (getMsgHelper() != null) {
                                getMsgHelper().refreshMessage(type, finalRoom_id, finalData);
                            }
                        }
                    });
                } else {
                    handleRoomCustomMsg(type, room_id, data2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The room-entry task currently running, or null when the queue is idle. executeRoomIn starts
     * the chain only while this is null.
     */
    private Task mRoomInActive;

    public interface TaskCallBack {
        void onBackground();

        void onFail();

        void onSuccess();
    }

    /**
     * FIFO queue of room-entry tasks waiting to run after mRoomInActive.
     */
    private ArrayDeque<Task> roomInTask = new ArrayDeque<>();

    /**
     * Synchronized so that concurrent enqueues cannot both see an idle queue and start two chains.
     * Each task wraps the callback and advances the queue when it completes.
     */
    private synchronized void executeRoomIn(TaskCallBack callBack) {
        roomInTask.offer(new Task() {
            @Override
            public Object doInBackground() {
                callBack.onBackground();
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                try {
                    callBack.onSuccess();
                } finally {
                    // scheduleNext is in a finally block, so the queue moves on even if the
                    // callback throws. Without it, one failing entry would stall every later
                    // room-entry message.
                    scheduleNext();
                }
            }

            @Override
            public void onFail(Throwable t) {
                try {
                    callBack.onSuccess();
                } finally {
                    scheduleNext();
                }
            }
        });
        if (mRoomInActive == null) {
            scheduleNext();
        }
    }

    /**
     * Takes the next queued task and runs it. When the queue is empty, mRoomInActive becomes null,
     * which lets the next executeRoomIn start a new chain.
     */
    private void scheduleNext() {
        mRoomInActive = roomInTask.poll();
        if (mRoomInActive != null) TinyTaskExecutor.execute(mRoomInActive);
    }

    /**
     * Runs on the main thread for private, user-topic messages and dispatches on a string "type".
     * Types not listed below fall through with no action. Any exception, such as a cast failure or
     * a missing key, is printed and the message is dropped.
     */
    private void handleChatMsg(String data) {
        try {
            // 先转化成json对象
            JSONTokener jsonTokener = new JSONTokener(data);
            JSONObject dataObj = (JSONObject) jsonTokener.nextValue();
            // 如果是String类型
            if (dataObj.get("type") instanceof String) {
                String type = dataObj.getString("type");
                if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_SYS_MSG.getKey()) ||
                        type.equalsIgnoreCase(MsgTypeEnum.SYSTEM.getKey())) {
                    int uid = dataObj.optInt("uid", -1);
                    // optInt defaults to -1, so only an explicit uid of 0 takes this early return.
                    if (uid == 0) return;
                } else if (type.equalsIgnoreCase("typing")) {
                    String uid = dataObj.optString("uid");
                } else if (type.equalsIgnoreCase("user_relation")) {
                    MessageData messageData = MessageRepository.Companion.getInstance().getMessageData(dataObj.getString("data"));
                    if (messageData != null) {
                        String score = messageData.getScore();
                        int num = score.length();
                    }
                } else if (type.equalsIgnoreCase("photo_pay") ||
                        type.equalsIgnoreCase("video_pay") ||
                        type.equalsIgnoreCase("chat_to") ||
                        type.equalsIgnoreCase("tip")) {
                    // 这些类型不需要处理
                } else if (type.equalsIgnoreCase("first_pay")) {
                    // Sends an app-wide broadcast whose action equals the message type; receivers
                    // registered for that action handle it.
                    Intent intent = new Intent("first_pay");
                    MyApplication.getInstance().sendBroadcast(intent);
                } else if (type.equalsIgnoreCase("first_pay_prized")) {
                    Intent intent = new Intent("first_pay_prized");
                    MyApplication.getInstance().sendBroadcast(intent);
                } else if (type.equalsIgnoreCase("to_recharge")) {
                    to_recharge();
                } else if (type.equalsIgnoreCase(MsgTypeEnum.USER_WEALTH_LEVEL_UP.getKey())) {
                    showWealthLevelUp(dataObj);
                } else if (type.equalsIgnoreCase(MsgTypeEnum.RED_PACKET.getKey())) {
                    handleRedPacketMsg(dataObj);
                } else if (type.equalsIgnoreCase(MsgTypeEnum.RED_PACKET_INCOME.getKey())) {
                    handleRedPacketIncomeMsg(dataObj);
                } else if (type.equalsIgnoreCase(MsgTypeEnum.INCOME_DIALOG.getKey())) {
                    handleIncomeDialogMsg(dataObj);
                } else if (type.equalsIgnoreCase(MsgTypeEnum.FIRST_WITHDRAW_GIVING_20.getKey())) {
                    handleFirstWithdrawMsg(dataObj);
                } else if (type.equalsIgnoreCase(MsgTypeEnum.LOG_ANALYSIS.getKey())) {
                    // Triggers a log-file upload to the server, with no payload fields read.
                    UploadLogFileHelper.INSTANCE.uploadLogFiles();
                } else if (type.equalsIgnoreCase(MsgTypeEnum.NEW_BOY_TASK_FLIP_CARD.getKey())) {

                } else if (type.equalsIgnoreCase(MsgTypeEnum.POP_DIALOG.getKey())) {
                    // The top activity is cast to AppCompatActivity without a check; a null or
                    // non-AppCompat activity throws, and the outer catch drops the message.
                    Activity activity = MyApplication.getInstance().getTopActivityStance();
                    BottleDialog bottleDialog = new BottleDialog(dataObj);
                    bottleDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "BottleDialog");
                } else if (type.equalsIgnoreCase(MsgTypeEnum.AV_EVALUATION_DIALOG.getKey())) {
                    // Opens the evaluation dialog after 2000 ms on the main thread, rather than at
                    // once.
                    AppExecutors.INSTANCE.mainThread().executeDelay(2000L, () -> handleAVEvaluationDialogMsg(dataObj));
                } else if (type.equalsIgnoreCase(MsgTypeEnum.POP.getKey())) {
                    PopHelper.show(dataObj);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLogMsg(String msg) {
    }

    /**
     * When a change or match is in progress, the dialog is skipped and the changing flag is
     * cleared, so this skip resets the flag for the next evaluation message. The "data" field's
     * JSON text is parsed to AVEvaluationData, and the dialog opens only if parsing succeeds and
     * the top activity is an AppCompatActivity.
     */
    private void handleAVEvaluationDialogMsg(JSONObject dataObj) {
        if (AVChatManager.INSTANCE.getBoyChanging() || AVChatManager.INSTANCE.getBoyMatching()) {
            AVChatManager.INSTANCE.setBoyChanging(false);
            return;
        }
        String msg = dataObj.optString("data");
        AVEvaluationData data = JSONUtil.fromJSON(msg, AVEvaluationData.class);
        Activity activity = MyApplication.getInstance().getTopActivityStance();
        if (activity instanceof AppCompatActivity && data != null) {
            AVEvaluationDialog.Companion.open(((AppCompatActivity) activity).getSupportFragmentManager(), data);
        }
    }

    private void handleFirstWithdrawMsg(JSONObject dataObj) {
        try {
            String msg = dataObj.optString("data");
            RedPacketModel.DataModel data = JSONUtil.fromJSON(msg, RedPacketModel.DataModel.class);
            if (data != null) {
                java.io.File dir = AgainGiving20Dialog.Companion.getEffectDir();
                // The asset is loaded first, and the dialog receives the load result. The top
                // activity is looked up inside the callback, when loading finishes, not when the
                // message arrived.
                AssetsPreLoader.INSTANCE.loadAssetFile("again_red_20", dir, isSuccess -> {
                    Activity activity = MyApplication.getInstance().getTopActivityStance();
                    if (activity instanceof AppCompatActivity) {
                        AgainGiving20Dialog dialog = new AgainGiving20Dialog(data, isSuccess);
                        dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "AgainGiving20Dialog");
                    }
                    return null;
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the "data" text into an income model and shows the fragment only when parsing
     * succeeds and the top activity is an AppCompatActivity; otherwise the message is ignored.
     */
    private void handleIncomeDialogMsg(JSONObject dataObj) {
        try {
            String msg = dataObj.optString("data");
            IncomeDialogModel.DataModel data = JSONUtil.fromJSON(msg, IncomeDialogModel.DataModel.class);
            if (data != null) {
                Activity activity = MyApplication.getInstance().getTopActivityStance();
                if (activity instanceof AppCompatActivity) {
                    IncomeDialogFragment dialog = IncomeDialogFragment.Companion.newInstance(data);
                    dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "IncomeDialogFragment");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as the income dialog: parse "data", and show the fragment only over an
     * AppCompatActivity.
     */
    private void handleRedPacketIncomeMsg(JSONObject dataObj) {
        try {
            String msg = dataObj.optString("data");
            RedPacketModel.DataModel data = JSONUtil.fromJSON(msg, RedPacketModel.DataModel.class);
            if (data != null) {
                Activity activity = MyApplication.getInstance().getTopActivityStance();
                if (activity instanceof AppCompatActivity) {
                    RedPacketIncomeDialogFragment dialog = RedPacketIncomeDialogFragment.Companion.newInstance(data);

                    dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "RedPacketIncomeDialogFragment");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a RedPacketDialog, gives it the parsed data before showing it, and requires an
     * AppCompatActivity on top.
     */
    private void handleRedPacketMsg(JSONObject dataObj) {
        try {
            String msg = dataObj.optString("data");
            RedPacketMsgData data = JSONUtil.fromJSON(msg, RedPacketMsgData.class);
            if (data != null) {
                Activity activity = MyApplication.getInstance().getTopActivityStance();
                if (activity instanceof AppCompatActivity) {
                    RedPacketDialog dialog = new RedPacketDialog();
                    dialog.setDataSet(data);

                    dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "RedPacketDialog");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the user block from data.user, and returns if it is missing. Missing fields become ""
     * through optString.
     */
    private void showWealthLevelUp(JSONObject dataObj) {
        try {
            JSONObject dataJsonObj = dataObj.getJSONObject("data");
            JSONObject userObj = dataJsonObj.optJSONObject("user");
            if (userObj == null) return;

            String id = userObj.optString("id");
            String avatar = userObj.optString("avatar");
            String nickname = userObj.optString("nickname");
            String wealthLevel = userObj.optString("wealth_level");
            String inRoom = userObj.optString("in_room");

            String showType = userObj.optString("show_type");
            // With show_type "1", the animation is shown only to the user it is about. For
            // example, an id of "5" with current user 7 returns here, while a current user of 5
            // sees it.
            if (TextUtils.equals("1", showType) && !TextUtils.equals(id, String.valueOf(PreferenceManager.getInstance().getUserId())))
                return;

            Activity activity = MyApplication.getInstance().getTopActivityStance();
            Dialog dialog = new Dialog(activity, R.style.WealthLevelUpDialogTheme);
            WealthLevelUpAnimationView view = new WealthLevelUpAnimationView(activity);
            dialog.setContentView(view, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
            dialog.setCanceledOnTouchOutside(true);
            // The animation starts from the show listener, so the view is attached to a showing
            // window first. Its hide listener dismisses the dialog when the animation ends.
            dialog.setOnShowListener(dialog1 -> {
                view.setOnHideListener(dialog1::dismiss);
                view.clearTop();
                view.show(id, avatar, nickname, wealthLevel, inRoom);
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows EditPhoneNumberDialog over the current top activity; any exception it throws is
     * printed and ignored.
     */
    private void to_recharge() {
        try {
            Activity activity = MyApplication.getInstance().getTopActivityStance();
            new EditPhoneNumberDialog(activity).show("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleEndDating(String data) {
        // The raw payload goes to the speed-dating helper, which parses it.
        SpeedDatingMsgHelper.getInstance().onNewMsg(data);
    }

    /**
     * Refreshes the room's user list when a MsgHelper exists, and always forwards the payload to
     * the speed-dating helper, even outside a room.
     */
    private void handleRoomUserList(int count, String data) {
        if (getMsgHelper() != null) {
            getMsgHelper().refreshUserList(count, data);
        }
        SpeedDatingMsgHelper.getInstance().onNewMsg(data);
    }

    private void handleRoomMicList(String data) {
        if (getMsgHelper() != null) {
            getMsgHelper().refreshMicList(data);
        }
    }

    private void handleRoomPraise(JSONObject dataObj) {
        try {
            JSONObject dataJSONObject = dataObj.getJSONObject("data");
            // A praise message without a count is treated as a single thumb-up.
            int count = 1;
            if (dataJSONObject.has("count")) {
                count = dataJSONObject.getInt("count");
            }
            if (getMsgHelper() != null) {
                getMsgHelper().refreshThumbUp(count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleRoomInviteMic(long to_uid, int index) {
        // Acts only when the invite targets the current user; invitations for other users are
        // ignored.
        if (to_uid == PreferenceManager.getInstance().getUserId()) {
            if (getMsgHelper() != null) {
                getMsgHelper().beInvitedMic(index);
            }
        }
    }

    private void handleRoomMicAgree(long to_uid, int index) {
        // Moves the current user onto the seat only when the agreement names them.
        if (to_uid == PreferenceManager.getInstance().getUserId()) {
            if (getMsgHelper() != null) {
                getMsgHelper().upUserMic(index);
            }
        }
    }

    private void handleRoomOpenQueue(String sub_topic) {
        if (getMsgHelper() != null) {
            // Receives the subscription topic, not a room id.
            getMsgHelper().openQueue(sub_topic);
        }
    }

    private void handleRoomCloseQueue(String sub_topic) {
        if (getMsgHelper() != null) {
            getMsgHelper().closeQueue(sub_topic);
        }

    }

    private void handleRoomInfo(String data) {
        if (getMsgHelper() != null) {
            getMsgHelper().updateRoomInfo(data);
        }
    }

    private void handleRoomRankTop(String data) {
        if (getMsgHelper() != null) {
            getMsgHelper().updateRoomRankTop(data);
        }
    }

    private void handleRoomGiftGroupMsg(String type, String room_id, String data) {
        if (getMsgHelper() != null) {
            getMsgHelper().refreshMessage(type, room_id, data);
        }
    }

    private void handlePKMsg(String type, String room_id, String data) {
        if (getMsgHelper() != null) {
            getMsgHelper().handlePKMsg(type, room_id, data);
        }
    }

    private void handlePKInfoMsg(String type, String room_id, String data) {
        if (getMsgHelper() != null) {
            getMsgHelper().handlePKInfoMsg(type, room_id, data);
        }
    }

    private void handleTaskStatusMsg(String type, String room_id, String data) {
        if (getMsgHelper() != null) {
            getMsgHelper().handleTaskStatusMsg(type, room_id, data);
        }
    }

    private void handleWishChangedMsg(String room_id, String data) {
        if (getMsgHelper() != null) {
            getMsgHelper().handleWishChangedMsg(room_id, data);
        }
    }

    private void handleWishProgressChangedMsg(String room_id, String data) {
        if (getMsgHelper() != null) {
            getMsgHelper().handleWishProgressChangedMsg(room_id, data);
        }
    }

    private void handleFansClubMessage(String room_id, String data) {
        if (getMsgHelper() != null) {
            getMsgHelper().handleFansClubMessage(room_id, data);
        }
    }

    private void handleUserWealthLevelUpMessage(String data) {
        if (getMsgHelper() != null) {
            getMsgHelper().handleUserWealthLevelUpMessage(data);
        }
    }

    private void handleRoomUpdateMessage(String data) {
        if (getMsgHelper() != null) {
            getMsgHelper().handleRoomUpdateMessage(data);
        }
    }

    /**
     * Handles messages from the PK opponent's room. Gift payloads are JSON arrays and each element
     * is refreshed separately; text messages pass through whole; all other types are ignored.
     */
    private void handleRoomPKDuiFangMsg(String type, String room_id, String data) {
        if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_GIFT_MSG.getKey())) {
            try {
                JSONArray json = JSONArray.parseArray(data);
                for (int i = 0; i < json.size(); i++) {
                    if (getMsgHelper() != null) {
                        getMsgHelper().refreshMessage(type, room_id, json.get(i).toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type.equalsIgnoreCase(MsgTypeEnum.TEXT_TYPE.getKey())) {
            if (getMsgHelper() != null) {
                getMsgHelper().refreshMessage(type, room_id, data);
            }
        }
    }

    private void handlePKAssistMessage(String room_id, String data) {
        if (getMsgHelper() != null) {
            getMsgHelper().handlePKAssistMessage(room_id, data);
        }
    }

    /**
     * Award and gift arrays are split into one refresh per element, and motion messages are sent
     * to refreshMotion. While isNeedFloat is true, kick, live start and end, alert and forced
     * mic-off get special handling. When isNeedFloat is false, all of these, including kicks, go
     * to refreshMessage.
     */
    private void handleRoomCustomMsg(String type, String room_id, String data) {
        if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_GIFT_AWARD.getKey())) {
            try {
                JSONArray json = JSONArray.parseArray(data);
                for (int i = 0; i < json.size(); i++) {
                    if (getMsgHelper() != null) {
                        getMsgHelper().refreshMessage(type, room_id, json.get(i).toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_GIFT_MSG.getKey())) {
            try {
                JSONArray json = JSONArray.parseArray(data);
                for (int i = 0; i < json.size(); i++) {
                    if (getMsgHelper() != null) {
                        getMsgHelper().refreshMessage(type, room_id, json.get(i).toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_MOTION.getKey())) {
            if (getMsgHelper() != null) {
                getMsgHelper().refreshMotion(type, room_id, data);
            }
        } else if (RoomController.getInstance() != null && RoomController.getInstance().isNeedFloat()) {
            if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_KICK.getKey())) {
                RoomOperaEntity entity = new RoomOperaEntity(CommonChatEntity.UIType.AUDIO, type, room_id, data);
                // Only a kick aimed at the current user tears down the room and floating layer and
                // clears the float flag; kicks of others change nothing.
                if (entity.getUid() == PreferenceManager.getInstance().getUserId()) {
                    RoomController.getInstance().logoutBeforeRoom();
                    RoomController.getInstance().setClose(true);
                    FloatingLayer.getInstance(MyApplication.applicationContext).close();
                    RoomController.getInstance().setNeedFloat(false);
                }
            } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_START_LIVE.getKey())) {
                // Requires a channel check of 0 and skips users whose role is "anchor". The video
                // is ended before the room type becomes "live".
                if (PreferenceManager.getInstance().getChannelCheck() == 0) {
                    RoomManager roomManager = RoomController.getInstance().getRoomManager();
                    if (roomManager != null && !"anchor".equals(roomManager.getRoomRole())) {
                        try {
                            Msg msg = new Msg();
                            msg.setData(JSON.parseObject(data, Msg.DataBean.class));

                            RoomController.getInstance().getBaseRoomHelper().beEndedVideo();

                            roomManager.setRoomType("live");
                            RoomStateInfo roomStateInfo = roomManager.getRoomStateInfo();
                            roomStateInfo.setRoom_type(msg.getData().getUser().getRoom_type());
                            // A non-numeric id throws here after setRoomType has run, so the type
                            // change stays in place while the topics are left as they were.
                            roomStateInfo.setId(Long.parseLong(msg.getData().getUser().getId()));
                            roomStateInfo.setNickname(msg.getData().getUser().getNickname());

                            // reSubscribe must run before the new topic list is stored, because it
                            // diffs against the old list still held in roomStateInfo.
                            reSubscribe(roomStateInfo.getRoom_chat_topic(), msg.getData().getUser().getRoom_chat_topic());

                            roomStateInfo.setRoom_chat_topic(msg.getData().getUser().getRoom_chat_topic());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_END_LIVE.getKey())) {
                if (PreferenceManager.getInstance().getChannelCheck() == 0) {
                    RoomManager roomManager = RoomController.getInstance().getRoomManager();
                    if (roomManager != null && !"anchor".equals(roomManager.getRoomRole())) {
                        try {
                            Msg msg = new Msg();
                            msg.setData(JSON.parseObject(data, Msg.DataBean.class));

                            // Mirrors the live-start branch without ending any video: the type
                            // becomes "voice", and the topics are diffed and then stored.
                            roomManager.setRoomType("voice");
                            RoomStateInfo roomStateInfo = roomManager.getRoomStateInfo();
                            roomStateInfo.setRoom_type(msg.getData().getUser().getRoom_type());
                            roomStateInfo.setId(Long.parseLong(msg.getData().getUser().getId()));
                            roomStateInfo.setNickname(msg.getData().getUser().getNickname());

                            reSubscribe(roomStateInfo.getRoom_chat_topic(), msg.getData().getUser().getRoom_chat_topic());

                            roomStateInfo.setRoom_chat_topic(msg.getData().getUser().getRoom_chat_topic());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_ALERT.getKey())) {
                RoomManager roomManager = RoomController.getInstance().getRoomManager();
                // The alert is shown only when the room id equals the current user's id. It reads
                // data.msg.content through fastjson.
                if (roomManager != null && String.valueOf(PreferenceManager.getInstance().getUserId()).equalsIgnoreCase(roomManager.getRoomId())) {
                    try {
                        com.alibaba.fastjson.JSONObject dataJson = JSON.parseObject(data);
                        if (dataJson != null) {
                            com.alibaba.fastjson.JSONObject msgJson = dataJson.getJSONObject("msg");
                            if (msgJson != null) {
                                String contentStr = msgJson.getString("content");
                                showAlert(contentStr);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_MIC_FORCE_OFF.getKey())) {
                if (RoomController.getInstance().getRoomManager() != null) {
                    RoomEndTalkEntity endTalkEntity = new RoomEndTalkEntity(CommonChatEntity.UIType.VIDEO, room_id, data);
                    if (endTalkEntity.getTo_id() == PreferenceManager.getInstance().getUserId()) {
                        String to_user_msg = endTalkEntity.getTo_user_msg();
                        String to_user_title = endTalkEntity.getTitle();

                        // A null or blank message skips the forced mic-off call, so only a
                        // non-empty notice triggers it.
                        if (to_user_msg != null && !to_user_msg.trim().isEmpty()) {
                            RoomController.getInstance().getBaseRoomHelper().beOffMic(to_user_msg, to_user_title);
                        }
                    }
                }
            } else {
                if (getMsgHelper() != null) {
                    getMsgHelper().refreshMessage(type, room_id, data);
                }
            }
        } else {
            if (getMsgHelper() != null) {
                getMsgHelper().refreshMessage(type, room_id, data);
            }
        }
    }

    /**
     * Returns null when no room helper exists. Every room handler checks for null, so room
     * messages that arrive outside a room are dropped silently.
     */
    private MsgHelper getMsgHelper() {
        if (RoomController.getInstance().getBaseRoomHelper() != null) {
            return RoomController.getInstance().getBaseRoomHelper().getMsgHelper();
        }
        return null;
    }

    /**
     * Changes subscriptions by set difference. For example, old [a,b] and new [b,c] give
     * unSubscribe([a]) and subscribe([c]). An empty difference is harmless because both calls
     * return early on empty lists. A null old list subscribes all new topics, and a null new list
     * unsubscribes all old ones.
     */
    private void reSubscribe(List<String> oldTopics, List<String> newTopics) {
        try {
            if (oldTopics == null) {
                if (newTopics != null) {
                    MqttReceiver.getInstance().subscribe(newTopics);
                }
            } else {
                if (newTopics == null) {
                    MqttReceiver.getInstance().unSubscribe(oldTopics);
                } else {
                    List<String> needRemoveTopic = new ArrayList<>();
                    for (String old : oldTopics) {
                        if (!newTopics.contains(old)) {
                            needRemoveTopic.add(old);
                        }
                    }
                    MqttReceiver.getInstance().unSubscribe(needRemoveTopic);
                    List<String> needAddTopic = new ArrayList<>();
                    for (String nnew : newTopics) {
                        if (!oldTopics.contains(nnew)) {
                            needAddTopic.add(nnew);
                        }
                    }
                    MqttReceiver.getInstance().subscribe(needAddTopic);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a full-screen focusable popup with the alert text over the top activity. Tapping the
     * root or the OK view dismisses it, unless the activity is finishing.
     */
    private void showAlert(String content) {
        try {
            Activity activity = MyApplication.getInstance().getTopActivityStance();

            if (activity != null) {
                @SuppressLint("InflateParams") View basePopup = LayoutInflater.from(activity).inflate(R.layout.room_alert_pop_layout, null);
                PopupWindow popupWindow = new PopupWindow(basePopup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                TextView tv_content = basePopup.findViewById(R.id.tv_content);
                View.OnClickListener listener = v -> {
                    try {
                        if (popupWindow.isShowing() && !activity.isFinishing()) {
                            popupWindow.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                };
                basePopup.findViewById(R.id.root).setOnClickListener(listener);
                basePopup.findViewById(R.id.tv_ok).setOnClickListener(listener);
                tv_content.setText(content);
                if (!activity.isFinishing()) {
                    // Centered on the decor view and shown only while the activity is not
                    // finishing.
                    popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
