/*
 * Links a room screen to Tencent IM groups and passes the room's incoming group messages on to a
 * LiveView. For a RoomActivity whose chat type is "qq", the constructor subscribes to MessageEvent
 * and onDestory unsubscribes. update keeps only messages from the broadcast group and the room's
 * own "room_<id>" group, quits any other group it sees, and hands the rest to parseIMMessage.
 * parseIMMessage sends text elements to refreshText and decodes custom elements as JSON, whose
 * type picks a handler for user lists, mic lists, likes, mic invites and agreements, or a generic
 * refreshMessage. Entering a room creates or joins the room group, and "qq" rooms join the
 * broadcast group first.
 */
package com.pelvonor.chat.modules;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.pelvonor.chat.MessageEvent;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.modules.avchat.activity.Presenter;
import com.pelvonor.chat.modules.avchat.widgets.LiveView;
import com.pelvonor.chat.modules.chatroom.module.MsgTypeEnum;
import com.pelvonor.chat.modules.live.RoomActivity;
import com.pelvonor.chat.modules.live.VoiceRoomActivity;
import com.pelvonor.chat.thridparty.LMQ.MqttReceiver;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class LiveHelper extends Presenter implements Observer {

    public static final String HOST_ROLE        = "LiveMaster";                             //主播角色名
    public static final String NORMAL_MEMBER_ROLE = "Guest";                                //连麦角色名
    public static final String VIDEO_MEMBER_ROLE  = "testUser";

    /**
     * Id of the shared broadcast group; update keeps its messages and quitBroadCast leaves it.
     */
    public static final String BROAD_CAST_GROUP_ID = "broadcast";
    public static final int HOST                = 1;
    public static final int MEMBER              = 0;

    private final String TAG = "LiveHelper";
    /**
     * update, startExitChat and the mic handlers cast this to RoomActivity without checking, so
     * those paths need a RoomActivity context.
     */
    public Context mContext;
    /**
     * Set to null in onDestory, after which the null-guarded view calls below do nothing.
     */
    private LiveView mLiveView;

    private MqttReceiver mqttRecvDemo;//mqtt
    private long streamChannelID;

    /**
     * Plain flags changed by the toggle methods; the speaker starts on, while camera, mic, flash
     * and on-mic start off.
     */
    private boolean bCameraOn = false;
    private boolean bMicOn = false;
    private boolean bSpeakerOn = true;
    private boolean flashLgihtStatus = false;

    private boolean bOnMic = false;

    /**
     * Registers as a MessageEvent observer only for a RoomActivity whose chat type is "qq" in any
     * letter case. onDestory removes it under the same test, so the two conditions must stay
     * identical or the observer is left registered.
     */
    public LiveHelper(Activity context, LiveView liveview) {
        mContext = context;
        mLiveView = liveview;

        if (context instanceof RoomActivity) {
            if ("qq".equalsIgnoreCase(((RoomActivity) context).getRoomStateInfo().getRoom_chat_type()))
                MessageEvent.getInstance().addObserver(this);
        }

        if (context instanceof RoomActivity) {
            if ("mqtt".equalsIgnoreCase(((RoomActivity) context).getRoomStateInfo().getRoom_chat_type())) {

            }
        }
    }

    /**
     * Unregisters before dropping the view, so no later message batch reaches update after the
     * screen is gone.
     */
    @Override
    public void onDestory() {
        if (mContext instanceof RoomActivity) {
            if ("qq".equalsIgnoreCase(((RoomActivity) mContext).getRoomStateInfo().getRoom_chat_type()))
                MessageEvent.getInstance().deleteObserver(this);
        }

        mLiveView = null;
    }

    /**
     * Creating parses hostid with Integer.valueOf: "1024" creates group "room_1024", and a
     * non-numeric id throws NumberFormatException. Joining passes the string through unchanged.
     */
    public void startEnterRoom(boolean createRoom, String hostid) {
        if (createRoom)
            createRoom(Integer.valueOf(hostid));
        else
            joinRoom(hostid);
    }

    /**
     * Leaves the broadcast group for "qq" rooms, then the room group unless the room id equals the
     * signed-in user's id. It then reports completion at once with code 101. The group quits run
     * asynchronously and only log their result, so completion does not wait for them.
     */
    private void startExitChat() {
        if (mContext != null) {
            if (mContext instanceof RoomActivity) {
                if ("qq".equalsIgnoreCase(((RoomActivity) mContext).getRoomStateInfo().getRoom_chat_type()))
                    quitBroadCast(null);
            }

            if (mContext instanceof RoomActivity) {
                if ("mqtt".equalsIgnoreCase(((RoomActivity) mContext).getRoomStateInfo().getRoom_chat_type())) {

                }
            }

            if (((RoomActivity) mContext).getRoomID() != PreferenceManager.getInstance().getUserId()) {
                TIMGroupManager.getInstance().quitGroup("room_" + ((RoomActivity) mContext).getRoomID(), new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                            Log.w(TAG, "onError: ");
                    }

                    @Override
                    public void onSuccess() {
                        Log.w(TAG, "onSuccess: ");
                    }
                });
            }
            if (mLiveView != null)
                mLiveView.quiteRoomComplete(101, true, null);
        }
    }

    /**
     * Delegates with no exit callback.
     */
    public void startExitRoom(boolean exitChat) {
        startExitRoom(exitChat, null);
    }

    public void startExitRoom(boolean exitChat, VoiceRoomActivity.ExitCallBack exitCallBack) {
    }

    public void toggleFlashLight() {
    }

    public void stopRecord() {
    }

    public void stopPush() {
    }

    /**
     * Runs on each MessageEvent notification; o must be a List of TIMMessage, and any exception,
     * including a failed cast, is printed and the whole batch dropped.
     */
    @Override
    public void update(Observable observable, Object o) {
        try {
            List<TIMMessage> new_list = new ArrayList<>();
            List<TIMMessage> list = (List<TIMMessage>) o;
            for (final TIMMessage message : list) {
                // Only group-conversation messages are considered; null messages and other
                // conversation types are skipped.
                if (message != null && message.getConversation() != null && message.getConversation().getType() == TIMConversationType.Group) {
                    final String group_id = message.getConversation().getPeer();
                    // only the broadcast group and the current room are kept; other groups are left
                    if (group_id.equalsIgnoreCase(BROAD_CAST_GROUP_ID) ||
                            group_id.equalsIgnoreCase("room_" + ((RoomActivity) mContext).getRoomID())) {
                        new_list.add(message);
                    } else {
                        // Leaving an unrelated group is asynchronous and its outcome is only
                        // logged; the message that triggered it is still discarded.
                        TIMGroupManager.getInstance().quitGroup(group_id, new TIMCallBack() {
                            @Override
                            public void onError(int i, String s) {
                                Log.e(TAG, " | quitGroup : error | peer : " + group_id + " | i : " + i + " | s : " + s);
                            }

                            @Override
                            public void onSuccess() {
                                Log.e(TAG, " | quitGroup : success | peer : " + group_id);
                            }
                        });
                    }

                }
            }
            // Empty batches are not parsed.
            if (new_list.size() > 0)
                parseIMMessage(new_list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Flips the camera flag, whereas the mic and speaker methods set an explicit value.
     */
    public void toggleCamera() {
        bCameraOn = !bCameraOn;
    }

    public void toggleMic(boolean enable) {
        bMicOn = enable;
    }

    public void toggleSpeaker(boolean enable) {
        bSpeakerOn = enable;
    }

    public boolean isbSpeakerOn() {
        return bSpeakerOn;
    }

    public boolean isMicOn() {
        return bMicOn;
    }

    public boolean isOnMic() {
        return bOnMic;
    }

    public void upMemberVideo() {
        upMemberVideo(true);
    }

    public void upMemberVideo(boolean isOpenMic) {
    }

    public void downMemberVideo() {
    }


    private void notifyServerLiveEnd() {

    }

    /**
     * Both branches create an AVChatRoom group with id "room_<roomId>" and no initial members,
     * then continue in doCreateRoom. The "qq" branch does this only after the broadcast join
     * succeeds, and reports failure with code 0 if that join fails.
     */
    private void createRoom(final int roomId) {
        if (mContext instanceof RoomActivity
                && "qq".equalsIgnoreCase(((RoomActivity) mContext).getRoomStateInfo().getRoom_chat_type())) {
            joinBroadCast(new JoinBroadCastCallback() {
                @Override
                void onSuccess() {
                    TIMGroupManager.getInstance().createGroup("AVChatRoom", new ArrayList<String>(), "AVChatRoom", "room_" + roomId, new TIMValueCallBack<String>() {
                        @Override
                        public void onError(int i, String s) {
                            // Codes 10025 and 10021 are treated like success, so room setup
                            // continues when the group already exists; any other error reports
                            // entering the room as failed with that code.
                            if (i == 10025 || i == 10021) {
                                doCreateRoom(roomId);
                            } else if (mLiveView != null) {
                                mLiveView.enterRoomComplete(i, false);
                            }
                        }

                        @Override
                        public void onSuccess(String s) {
                            doCreateRoom(roomId);
                        }
                    });
                }

                @Override
                void onError() {
                    if (mLiveView != null) mLiveView.enterRoomComplete(0, false);
                }
            });
        } else {
            if (mContext instanceof RoomActivity) {
                if ("mqtt".equalsIgnoreCase(((RoomActivity) mContext).getRoomStateInfo().getRoom_chat_type())) {

                }
            }

            TIMGroupManager.getInstance().createGroup("AVChatRoom", new ArrayList<String>(), "AVChatRoom", "room_" + roomId, new TIMValueCallBack<String>() {
                @Override
                public void onError(int i, String s) {
                    // Same success-equivalent codes as in the broadcast branch; keep both lists
                    // alike so both chat types treat an existing group the same way.
                    if (i == 10025 || i == 10021) {
                        doCreateRoom(roomId);
                    } else if (mLiveView != null) {
                        mLiveView.enterRoomComplete(i, false);
                    }
                }

                @Override
                public void onSuccess(String s) {
                    doCreateRoom(roomId);
                }
            });
        }
    }

    private void doCreateRoom(int roomId) {
    }

    /**
     * Acts only for a "qq" RoomActivity: joins the broadcast group, does nothing more on success,
     * and reports entry failure with code 0 on error.
     */
    public void joinRoomGroup(final String hostid) {
        if (mContext instanceof RoomActivity) {
            if ("qq".equalsIgnoreCase(((RoomActivity) mContext).getRoomStateInfo().getRoom_chat_type())) {
                joinBroadCast(new JoinBroadCastCallback() {
                    @Override
                    void onSuccess() {
                    }

                    @Override
                    void onError() {
                        if (mLiveView != null) mLiveView.enterRoomComplete(0, false);
                    }
                });
            }
        }
    }

    private void joinBroadCast(final JoinBroadCastCallback listener) {
    }

    /**
     * listener may be null; the result is always logged, then forwarded to the listener when one
     * is given.
     */
    private void quitBroadCast(final JoinBroadCastCallback listener) {
        TIMGroupManager.getInstance().quitGroup(BROAD_CAST_GROUP_ID, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e("quitBroadCast", "IMSDK|" + code + "|" + desc);
                if (listener != null) listener.onError();
            }

            @Override
            public void onSuccess() {
                Log.e(TAG, "quit group succ");
                if (listener != null) listener.onSuccess();
            }
        });
    }

    /**
     * Base class with no-op methods, so each anonymous subclass overrides only the outcomes it
     * handles; as an inner class, those subclasses can reach mLiveView and the room helpers.
     */
    class JoinBroadCastCallback {
        void onSuccess() {
        }

        void onError() {
        }
    }

    /**
     * Only a "qq" RoomActivity joins the broadcast group before doJoinRoom, and a failed join
     * stops there with code 0; any other context goes straight to doJoinRoom.
     */
    private void joinRoom(final String hostid) {
        if (mContext instanceof RoomActivity) {
            if ("qq".equalsIgnoreCase(((RoomActivity) mContext).getRoomStateInfo().getRoom_chat_type())) {
                joinBroadCast(new JoinBroadCastCallback() {
                    @Override
                    void onSuccess() {
                        doJoinRoom(hostid);
                    }

                    @Override
                    void onError() {
                        if (mLiveView != null) mLiveView.enterRoomComplete(0, false);
                    }
                });
            } else {
                doJoinRoom(hostid);
            }
        } else {
            doJoinRoom(hostid);
        }
    }


    private void doJoinRoom(String hostid) {
    }

    /**
     * Walks the batch from last message to first, and each message's elements in order, so the
     * view receives messages in reverse of list order; element types other than Custom and Text
     * are ignored.
     */
    private void parseIMMessage(List<TIMMessage> tlist) {
        for (int i = tlist.size() - 1; i >= 0; i--) {
            TIMMessage currMsg = tlist.get(i);
            for (int j = 0; j < currMsg.getElementCount(); j++) {
                if (currMsg.getElement(j) != null) {
                    TIMElem elem = currMsg.getElement(j);
                    TIMElemType type = elem.getType();

                    String sendId = currMsg.getSender();
                    if (type == TIMElemType.Custom) {
                        String id = null;
                        String nickname = null;

                        // Sender id and nickname come from the sender profile when one exists;
                        // otherwise both fall back to the raw sender id.
                        if (currMsg.getSenderProfile() != null) {
                            id = currMsg.getSenderProfile().getIdentifier();
                        } else {
                            id = sendId;
                        }

                        if (currMsg.getSenderProfile() != null) {
                            nickname = currMsg.getSenderProfile().getNickName();
                        } else {
                            nickname = sendId;
                        }
                        handleCustomMsg(elem, id, nickname);
                    } else if (currMsg.getConversation() != null && currMsg.getConversation().getPeer() != null
                            && type == TIMElemType.Text) {
                        // Own text uses the locally stored nickname. For others, an empty profile
                        // nickname falls back to the sender id, so nickname "" from sender "u42"
                        // shows as "u42".
                        if (currMsg.isSelf()) {
                            handleTextMessage(elem, PreferenceManager.getInstance().getUserNickName());
                        } else {
                            String nickname = null;

                            if (currMsg.getSenderProfile() != null) {
                                if (!currMsg.getSenderProfile().getNickName().equals("")) {
                                    nickname = currMsg.getSenderProfile().getNickName();
                                } else {
                                    nickname = sendId;
                                }
                            } else {
                                nickname = sendId;
                            }
                            handleTextMessage(elem, nickname);
                        }
                    }
                }
            }
        }
    }


    private void handleTextMessage(TIMElem elem, String name) {
        // The cast holds because parseIMMessage passes only Text elements here.
        TIMTextElem textElem = (TIMTextElem) elem;
        if (mLiveView != null)
            mLiveView.refreshText(textElem.getText(), name);
    }

    private void handleCustomShowMsg(int type, String data) {
    }

    private void handleRoomCustomMsg(String type, String data) {
        // Gift award and gift message payloads are fastjson arrays, forwarded one element at a
        // time under the same type, so a two-element array gives two refreshMessage calls. An
        // unparsable payload is printed and nothing is forwarded. Every other type goes through as
        // one raw string.
        if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_GIFT_AWARD.getKey())) {
            try {
                JSONArray jsonArray = JSONArray.parseArray(data);
                for (int i = 0; i < jsonArray.size(); i++) {
                    if (mLiveView != null)
                        mLiveView.refreshMessage(type, jsonArray.get(i).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_GIFT_MSG.getKey())) {
            try {
                JSONArray jsonArray = JSONArray.parseArray(data);
                for (int i = 0; i < jsonArray.size(); i++) {
                    if (mLiveView != null)
                        mLiveView.refreshMessage(type, jsonArray.get(i).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (mLiveView != null)
                mLiveView.refreshMessage(type, data);
        }
    }

    private void handleRoomUserList(int count, String data) {
        Log.e("handleRoomUserList", "" + count);
        if (mLiveView != null)
            mLiveView.refreshUserList(count, data);
    }

    public void handleRoomMicList(String data) {
        Log.e("handleRoomMicList", data);
        if (mLiveView != null)
            mLiveView.refreshMicList(data);
    }

    /**
     * Acts only when the invite names the signed-in user, handing the seat to the room's
     * linkMicManager.
     */
    private void handleRoomInviteMic(long uid, int seat) {
        if (uid == PreferenceManager.getInstance().getUserId()) {
            ((RoomActivity) mContext).linkMicManager.beInvitedMic(seat);
        }
    }

    /**
     * Same user check as an invite, but moves the user onto the mic at that seat.
     */
    private void handleRoomMicAgree(long uid, int seat) {
        if (uid == PreferenceManager.getInstance().getUserId()) {
            ((RoomActivity) mContext).linkMicManager.upUserMic(seat);
        }
    }

    private void handleCustomMsg(TIMElem elem, String identifier, String nickname) {
        JSONTokener jsonParser;
        try {
            // Payload bytes are decoded as UTF-8 and parsed with org.json; a missing "type" or
            // "data" key makes get or getString throw JSONException, which is caught and printed,
            // dropping the message.
            String customText = new String(((TIMCustomElem) elem).getData(), "UTF-8");
            jsonParser = new JSONTokener(customText);
            JSONObject json = (JSONObject) jsonParser.nextValue();
            if (json.get("type") != null) {
                // A numeric type goes to handleCustomShowMsg, and a string type is matched
                // case-insensitively against MsgTypeEnum keys; a type of any other JSON kind is
                // ignored.
                if (json.get("type") instanceof Integer) {
                    int type = json.getInt("type");
                    String data = json.getString("data");
                    if (data != null)
                        handleCustomShowMsg(type, data);
                } else if (json.get("type") instanceof String) {
                    String type = json.getString("type");
                    String data = json.getString("data");
                    if (data != null) {
                        if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_USERLIST.getKey())) {
                            // The user-list handler gets the count plus the whole message text
                            // rather than just the data field.
                            int count = json.getInt("count");
                            handleRoomUserList(count, customText);
                        } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_MIC_LIST.getKey())) {
                            handleRoomMicList(data);
                        } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_PRAISE.getKey())) {
                            // For likes, data must be an object; count defaults to 1 when absent.
                            JSONObject data_object = json.getJSONObject("data");
                            int count = 1;
                            if (data_object.has("count"))
                                count = data_object.getInt("count");
                            mLiveView.refreshThumbUp(count);
                        } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_INVITE_MIC.getKey())) {
                            // An invite needs both uid and seat in data, and a missing seat throws
                            // and drops the message; an agreement below defaults the seat to 0
                            // instead.
                            handleRoomInviteMic(json.getJSONObject("data").getLong("uid"),
                                    json.getJSONObject("data").getInt("seat"));
                        } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_MIC_AGREE.getKey())) {
                            handleRoomMicAgree(json.getJSONObject("data").getLong("uid"),
                                    json.getJSONObject("data").has("seat")
                                            ? json.getJSONObject("data").getInt("seat") : 0);
                        } else {
                            handleRoomCustomMsg(type, data);
                        }
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }


}
