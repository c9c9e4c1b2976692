/*
 * Routes incoming room messages into whichever room screen is currently open. Each public method
 * takes a message's type, room id or payload (usually JSON), reads the current room helper,
 * presenter, fragment and room manager from the RoomController singleton, and forwards the data to
 * the matching widget or helper method. Most paths first check whether the presenter is the live
 * (video) or voice kind, and whether that kind's fragment reports getOnActivityCreated. A message
 * that arrives before the view is ready is dropped. Queue and room-info handlers also write the
 * shared RoomStateInfo held by RoomManager before they touch the UI. PK messages become chat
 * entities that are dispatched by type to the room helper.
 */
package com.pelvonor.chat.modules.room.Helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.model.PKInfo;
import com.pelvonor.chat.model.RoomRankTop;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.model.Wish;
import com.pelvonor.chat.modules.chatroom.fragment.PKRoomFragment;
import com.pelvonor.chat.modules.chatroom.model.PKAssistData;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.ChatEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.ChatEntityFactory;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.CommonChatEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.PKApplyEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.PKCancelEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.PKConnEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.PKInfoEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.PKPunishEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.PKQuitEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.PKRefuseEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomMotionEntity;
import com.pelvonor.chat.modules.chatroom.module.ChatRoomMsgListPanel;
import com.pelvonor.chat.modules.chatroom.module.MsgTypeEnum;
import com.pelvonor.chat.modules.chatroom.widget.VoiceRoomSeatView;
import com.pelvonor.chat.modules.room.fragments.LiveRoomFragment;
import com.pelvonor.chat.modules.room.fragments.VoiceRoomFragment;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.manager.RoomManager;
import com.pelvonor.chat.modules.room.model.RoomInfo;
import com.pelvonor.chat.modules.room.presenters.ARoomPresenter;
import com.pelvonor.chat.modules.room.presenters.LiveRoomPresenter;
import com.pelvonor.chat.modules.room.presenters.VoiceRoomPresenter;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;

import org.json.JSONObject;

public class MsgHelper {

    /**
     * Stored and returned through the accessors below; no other method in this class reads it.
     */
    private ChatRoomMsgListPanel messageListPanel;

    public ChatRoomMsgListPanel getMessageListPanel() {
        return messageListPanel;
    }

    public void setMessageListPanel(ChatRoomMsgListPanel messageListPanel) {
        this.messageListPanel = messageListPanel;
    }

    /**
     * Returns null when no room helper is set. Callers then use the presenter's concrete class to
     * tell a live room from a voice room.
     */
    private ARoomPresenter getARoomPresenter() {
        if (RoomController.getInstance().getBaseRoomHelper() != null) {
            return RoomController.getInstance().getBaseRoomHelper().getARoomPresenter();
        }
        return null;
    }

    /**
     * Both fragment getters return null when there is no room helper. Callers check for null
     * before reading the fragment's created flag.
     */
    private LiveRoomFragment getLiveRoomFragment() {
        if (RoomController.getInstance().getBaseRoomHelper() != null) {
            return RoomController.getInstance().getBaseRoomHelper().getLiveRoomFragment();
        }
        return null;
    }

    private VoiceRoomFragment getVoiceRoomFragment() {
        if (RoomController.getInstance().getBaseRoomHelper() != null) {
            return RoomController.getInstance().getBaseRoomHelper().getVoiceRoomFragment();
        }
        return null;
    }

    //刷新文本消息
    public void refreshMessage(String type, String roomId, String message) {
        // Text goes to the same message list for both room kinds. The branch only decides which
        // fragment must already report activity creation. A presenter of any other class drops the
        // message.
        if (getARoomPresenter() == null) return;
        if (getARoomPresenter() instanceof LiveRoomPresenter) {
            if (getLiveRoomFragment() != null && getLiveRoomFragment().getOnActivityCreated()) {
                getARoomPresenter().getWidgetsHelper().getRoomMessageList().refreshMessage(type, roomId, message);
            }
        } else if (getARoomPresenter() instanceof VoiceRoomPresenter) {
            if (getVoiceRoomFragment() != null && getVoiceRoomFragment().getOnActivityCreated()) {
                getARoomPresenter().getWidgetsHelper().getRoomMessageList().refreshMessage(type, roomId, message);
            }
        }
    }

    /**
     * Takes exactly the same route as refreshMessage, including the fragment-ready gate for each
     * room kind.
     */
    public void refreshVoiceMessage(String type, String roomId, String message) {
        if (getARoomPresenter() == null) return;
        if (getARoomPresenter() instanceof LiveRoomPresenter) {
            if (getLiveRoomFragment() != null && getLiveRoomFragment().getOnActivityCreated()) {
                getARoomPresenter().getWidgetsHelper().getRoomMessageList().refreshMessage(type, roomId, message);
            }
        } else if (getARoomPresenter() instanceof VoiceRoomPresenter) {
            if (getVoiceRoomFragment() != null && getVoiceRoomFragment().getOnActivityCreated()) {
                getARoomPresenter().getWidgetsHelper().getRoomMessageList().refreshMessage(type, roomId, message);
            }
        }
    }

    /**
     * Thumb-up counts reach only live rooms; a voice presenter falls through and nothing is shown.
     * The cast relies on a live presenter's widgets helper being a WidgetsHelper.
     */
    public void refreshThumbUp(int number) {
        if (getARoomPresenter() == null) return;
        if (getARoomPresenter() instanceof LiveRoomPresenter) {
            if (getLiveRoomFragment() != null && getLiveRoomFragment().getOnActivityCreated()) {
                WidgetsHelper widgetsHelper = (WidgetsHelper) getARoomPresenter().getWidgetsHelper();
                widgetsHelper.refreshThumbUp(number);
            }
        }
    }

    //用户列表
    public void refreshUserList(int onLineUserCount, String uiType) {

        // A live room refreshes its full user list with both the count and uiType. A voice room
        // only shows the count on the seat view, as text (12 becomes "12"), and ignores uiType.
        if (getARoomPresenter() == null) return;
        if (getARoomPresenter() instanceof LiveRoomPresenter) {
            if (getLiveRoomFragment() != null && getLiveRoomFragment().getOnActivityCreated()) {
                WidgetsHelper widgetsHelper = (WidgetsHelper) getARoomPresenter().getWidgetsHelper();
                widgetsHelper.getRoomUserList().refreshUserList(onLineUserCount, uiType);
            }
        } else if (getARoomPresenter() instanceof VoiceRoomPresenter) {
            if (getVoiceRoomFragment() != null && getVoiceRoomFragment().getOnActivityCreated()) {
                VoiceWidgetsHelper voiceWidgetsHelper = (VoiceWidgetsHelper) getARoomPresenter().getWidgetsHelper();
                voiceWidgetsHelper.getVoiceRoomSeatView().setOnlineCount(String.valueOf(onLineUserCount));
            }
        }
    }

    //麦序列表
    public void refreshMicList(String uiTypeStr) {
        // Both room kinds end up in the same room helper call. Inside each branch the helper is
        // read from the singleton again and the method returns if it is null by then.
        if (getARoomPresenter() == null) return;
        if (getARoomPresenter() instanceof LiveRoomPresenter) {
            if (getLiveRoomFragment() != null && getLiveRoomFragment().getOnActivityCreated()) {
                if (RoomController.getInstance().getBaseRoomHelper() == null) return;
                RoomController.getInstance().getBaseRoomHelper().refreshMicList(uiTypeStr);
            }
        } else if (getARoomPresenter() instanceof VoiceRoomPresenter) {
            if (getVoiceRoomFragment() != null && getVoiceRoomFragment().getOnActivityCreated()) {
                if (RoomController.getInstance().getBaseRoomHelper() == null) return;
                RoomController.getInstance().getBaseRoomHelper().refreshMicList(uiTypeStr);
            }
        }
    }

    /**
     * The invitation type is passed through unchanged, under the same fragment-ready gate as
     * refreshMicList.
     */
    public void beInvitedMic(int type) {
        if (getARoomPresenter() == null) return;
        if (getARoomPresenter() instanceof LiveRoomPresenter) {
            if (getLiveRoomFragment() != null && getLiveRoomFragment().getOnActivityCreated()) {
                if (RoomController.getInstance().getBaseRoomHelper() == null) return;
                RoomController.getInstance().getBaseRoomHelper().beInvitedMic(type);
            }
        } else if (getARoomPresenter() instanceof VoiceRoomPresenter) {
            if (getVoiceRoomFragment() != null && getVoiceRoomFragment().getOnActivityCreated()) {
                if (RoomController.getInstance().getBaseRoomHelper() == null) return;
                RoomController.getInstance().getBaseRoomHelper().beInvitedMic(type);
            }
        }
    }

    /**
     * The wait type is forwarded unchanged to the room helper once the matching fragment is ready.
     */
    public void upUserMic(int waitType) {
        if (getARoomPresenter() == null) return;
        if (getARoomPresenter() instanceof LiveRoomPresenter) {
            if (getLiveRoomFragment() != null && getLiveRoomFragment().getOnActivityCreated()) {
                if (RoomController.getInstance().getBaseRoomHelper() == null) return;
                RoomController.getInstance().getBaseRoomHelper().upUserMic(waitType);
            }
        } else if (getARoomPresenter() instanceof VoiceRoomPresenter) {
            if (getVoiceRoomFragment() != null && getVoiceRoomFragment().getOnActivityCreated()) {
                if (RoomController.getInstance().getBaseRoomHelper() == null) return;
                RoomController.getInstance().getBaseRoomHelper().upUserMic(waitType);
            }
        }
    }

    //房间排行
    public void updateRoomRankTop(String uiTypeStr) {
        // The instanceof test limits this to live-room widgets and also rejects a null widgets
        // helper. Any exception in parsing or updating is printed and swallowed, so a bad payload
        // does not break the caller.
        try {
            if (RoomController.getInstance().getBaseRoomHelper() != null && RoomController.getInstance().getBaseRoomHelper() != null
                    && RoomController.getInstance().getBaseRoomHelper().getARoomPresenter() != null
                    && RoomController.getInstance().getBaseRoomHelper().getARoomPresenter().getWidgetsHelper() instanceof WidgetsHelper) {
                if (getLiveRoomFragment() != null && getLiveRoomFragment().getOnActivityCreated()) {
                    // Parsing happens only after the fragment check, so a payload that arrives
                    // while the view is not ready is never parsed. The parsed list becomes the
                    // fans rank on the user list.
                    RoomRankTop roomRankTop = JSON.parseObject(uiTypeStr, RoomRankTop.class);
                    WidgetsHelper liWidgetsHelper = (WidgetsHelper) RoomController.getInstance().getBaseRoomHelper().getARoomPresenter().getWidgetsHelper();
                    liWidgetsHelper.getRoomUserList().setFansRank(roomRankTop.getList());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openQueue(String uiTypeStr) {
        // The queue flag is set to 1 in room state before and regardless of the UI update. The
        // stored state therefore stays current even when the seat view is skipped. uiTypeStr is
        // not read.
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager != null) {
            RoomStateInfo roomStateInfo = roomManager.getRoomStateInfo();
            if (roomStateInfo != null) {
                roomStateInfo.setQueue(1);
            }
        }
        BaseRoomHelper roomHelper = RoomController.getInstance().getBaseRoomHelper();
        if (roomHelper != null) {
            VoiceRoomPresenter presenter = roomHelper.getVoiceRoomPresenter();
            if (presenter != null) {
                VoiceWidgetsHelper widgetsHelper = presenter.getWidgetsHelper();
                if (widgetsHelper != null) {
                    VoiceRoomSeatView seatView = widgetsHelper.getVoiceRoomSeatView();
                    if (seatView != null && getVoiceRoomFragment() != null && getVoiceRoomFragment().getOnActivityCreated()) {
                        seatView.openQueue();
                    }
                }
            }
        }
    }

    public void closeQueue(String uiTypeStr) {
        // Mirrors openQueue: the state flag becomes 0 first, and the voice seat view closes its
        // queue only if the voice fragment is ready.
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager != null) {
            RoomStateInfo roomStateInfo = roomManager.getRoomStateInfo();
            if (roomStateInfo != null) {
                roomStateInfo.setQueue(0);
            }
        }
        BaseRoomHelper roomHelper = RoomController.getInstance().getBaseRoomHelper();
        if (roomHelper != null) {
            VoiceRoomPresenter presenter = roomHelper.getVoiceRoomPresenter();
            if (presenter != null) {
                VoiceWidgetsHelper widgetsHelper = presenter.getWidgetsHelper();
                if (widgetsHelper != null) {
                    VoiceRoomSeatView seatView = widgetsHelper.getVoiceRoomSeatView();
                    if (seatView != null && getVoiceRoomFragment() != null && getVoiceRoomFragment().getOnActivityCreated()) {
                        seatView.closeQueue();
                    }
                }
            }
        }
    }

    /**
     * The payload parses into a key and value pair. Without a room manager, room state, parsed
     * object, key or value, nothing changes. For example, key room_title stores the value as the
     * room title and then refreshes the seat view title.
     */
    public void updateRoomInfo(String uiTypeStr) {
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager == null) {
            return;
        }
        RoomStateInfo roomStateInfo = roomManager.getRoomStateInfo();
        if (roomStateInfo == null) {
            return;
        }
        RoomInfo roomInfo = JSON.parseObject(uiTypeStr, RoomInfo.class);
        if (roomInfo == null || roomInfo.getKey() == null || roomInfo.getValue() == null) {
            return;
        }
        BaseRoomHelper roomHelper;
        VoiceRoomPresenter presenter;
        VoiceWidgetsHelper widgetsHelper;
        VoiceRoomSeatView seatView;
        // The string switch compares keys exactly; a key not listed matches no case and changes
        // nothing.
        switch (roomInfo.getKey()) {
            case "room_pwd":
            case "remove_room_pwd":
                // Both lock keys share this case: room_pwd stores "1" and remove_room_pwd stores
                // "0". Then, if the voice fragment is ready, the presenter updates its dragon ball
                // and the seat view redraws the lock state.
                if (roomInfo.getKey().equals("room_pwd")) {
                    roomStateInfo.setRoom_lock("1");
                } else {
                    roomStateInfo.setRoom_lock("0");
                }
                roomHelper = RoomController.getInstance().getBaseRoomHelper();
                if (roomHelper != null) {
                    presenter = roomHelper.getVoiceRoomPresenter();
                    if (presenter != null && getVoiceRoomFragment() != null && getVoiceRoomFragment().getOnActivityCreated()) {
                        presenter.updateDragonBall();
                        widgetsHelper = presenter.getWidgetsHelper();
                        if (widgetsHelper != null) {
                            seatView = widgetsHelper.getVoiceRoomSeatView();
                            if (seatView != null) {
                                seatView.updateLockState();
                            }
                        }
                    }
                }
                break;
            case "room_background":
                // The new background is stored first, then loaded into the voice room background
                // view. It uses the activity as context and default_slide_cover as the fallback
                // drawable. The load is skipped when there is no activity or image view.
                roomStateInfo.setRoom_background(roomInfo.getValue());
                roomHelper = RoomController.getInstance().getBaseRoomHelper();
                if (roomHelper != null && roomHelper.getActivity() != null) {
                    presenter = roomHelper.getVoiceRoomPresenter();
                    if (presenter != null && getVoiceRoomFragment() != null && getVoiceRoomFragment().getOnActivityCreated()) {
                        widgetsHelper = presenter.getWidgetsHelper();
                        if (widgetsHelper != null && widgetsHelper.getIvVoiceRoomBg() != null) {
                            OtherUtils.displayImage(roomHelper.getActivity(), roomStateInfo.getRoom_background(), widgetsHelper.getIvVoiceRoomBg(), R.drawable.default_slide_cover);
                        }
                    }
                }
                break;
            case "tags":
                // Tags are not written into room state; only the seat view receives the value.
                roomHelper = RoomController.getInstance().getBaseRoomHelper();
                if (roomHelper != null) {
                    presenter = roomHelper.getVoiceRoomPresenter();
                    if (presenter != null && getVoiceRoomFragment() != null && getVoiceRoomFragment().getOnActivityCreated()) {
                        widgetsHelper = presenter.getWidgetsHelper();
                        if (widgetsHelper != null) {
                            seatView = widgetsHelper.getVoiceRoomSeatView();
                            if (seatView != null) {
                                seatView.setRoomTag(roomInfo.getValue());
                            }
                        }
                    }
                }
                break;
            case "room_notice":
                // The notice is stored before the seat view is asked to refresh. setNotice takes
                // no value, so the order of these two steps matters.
                roomStateInfo.setRoom_notice(roomInfo.getValue());
                roomHelper = RoomController.getInstance().getBaseRoomHelper();
                if (roomHelper != null) {
                    presenter = roomHelper.getVoiceRoomPresenter();
                    if (presenter != null) {
                        widgetsHelper = presenter.getWidgetsHelper();
                        if (widgetsHelper != null) {
                            seatView = widgetsHelper.getVoiceRoomSeatView();
                            if (seatView != null && getVoiceRoomFragment() != null && getVoiceRoomFragment().getOnActivityCreated()) {
                                seatView.setNotice();
                            }
                        }
                    }
                }
                break;
            case "room_title":
                // As with the notice, the title is saved to room state first and setTitle is then
                // called without an argument.
                roomStateInfo.setRoom_title(roomInfo.getValue());
                roomHelper = RoomController.getInstance().getBaseRoomHelper();
                if (roomHelper != null) {
                    presenter = roomHelper.getVoiceRoomPresenter();
                    if (presenter != null) {
                        widgetsHelper = presenter.getWidgetsHelper();
                        if (widgetsHelper != null) {
                            seatView = widgetsHelper.getVoiceRoomSeatView();
                            if (seatView != null && getVoiceRoomFragment() != null && getVoiceRoomFragment().getOnActivityCreated()) {
                                seatView.setTitle();
                            }
                        }
                    }
                }
                break;
        }
    }

    public void refreshMotion(String type, String roomId, String message) {
        // Live rooms build a video motion entity only to learn who created the motion. A creator
        // equal to the current room id (compared ignoring case) goes to the user list. Any other
        // creator goes to the mic list along with that creator id. Voice rooms send every motion
        // to the seat view.
        if (!RoomController.getInstance().isVoice()) {
            String createdBy = new RoomMotionEntity(CommonChatEntity.UIType.VIDEO, roomId, message).getCreated_by();
            if (getLiveRoomFragment() != null && getLiveRoomFragment().getOnActivityCreated()) {
                if (createdBy.equalsIgnoreCase(RoomController.getInstance().getRoomManager().getRoomId())) {
                    RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter().getWidgetsHelper().getRoomUserList().setMotion(type, roomId, message);
                } else {
                    RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter().getWidgetsHelper().getRoomMicList().setMotion(createdBy, type, roomId, message);
                }
            }
        } else {
            if (getVoiceRoomFragment() != null && getVoiceRoomFragment().getOnActivityCreated()) {
                RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper().getVoiceRoomSeatView().setMotion(type, roomId, message);
            }
        }
    }

    //=====  PK状态改变的系列回调  =====
    public void handlePKMsg(String type, String roomId, String message) {
        // The entity's UI type follows the room kind. A null entity from the factory ends handling
        // here.
        boolean isVoice = RoomController.getInstance().isVoice();
        ChatEntity chatEntity = ChatEntityFactory.createChatEntity(isVoice ? CommonChatEntity.UIType.AUDIO : CommonChatEntity.UIType.VIDEO,
                type, roomId, message);
        if (chatEntity == null) return;

        //pk 进行了某种操作
        if (type.equalsIgnoreCase(MsgTypeEnum.PK_APPLY.getKey())) {   //发起了邀请
            pkApply((PKApplyEntity) chatEntity);
        } else if (type.equalsIgnoreCase(MsgTypeEnum.PK_REFUSE.getKey())) { //拒绝
            pkRefuse((PKRefuseEntity) chatEntity);
        } else if (type.equalsIgnoreCase(MsgTypeEnum.PK_PUNISH.getKey())) {  //惩罚环节
            pkPunish((PKPunishEntity) chatEntity);
        } else if (type.equalsIgnoreCase(MsgTypeEnum.PK_QUIT.getKey())) { //PK结束
            pkQuit((PKQuitEntity) chatEntity);
        } else if (type.equalsIgnoreCase(MsgTypeEnum.PK_CONN.getKey())) {  //pk开始
            pkConn((PKConnEntity) chatEntity);
        }else if (type.equalsIgnoreCase(MsgTypeEnum.PK_CANCEL.getKey())) {  //pk取消
            pkCancel((PKCancelEntity) chatEntity);
        }
    }

    private void pkConn(PKConnEntity chatEntity) {
        // Connection start is forwarded as the whole entity; interpretation is left to the room
        // helper.
        RoomController.getInstance().getBaseRoomHelper().pkConn(chatEntity);
    }

    private void pkCancel(PKCancelEntity chatEntity) {
        // Cancellation is likewise forwarded whole to the room helper.
        RoomController.getInstance().getBaseRoomHelper().pkCancel(chatEntity);
    }

    //收到pk邀请
    private void pkApply(PKApplyEntity chatEntity) {
        // Collects the invited user's id and the inviter's id, nickname and avatar for the answer
        // dialog. The ignore flag is true only for the exact string "1", so "0", null or an empty
        // string all give false. The timeout becomes the dialog countdown.
        String toUserId = chatEntity.getTo_user().getId();
        String fromUserId = chatEntity.getFrom_user().getId();
        String fromUserName = chatEntity.getFrom_user().getNickname();
        String fromHeadImg = chatEntity.getFrom_user().getAvatar();
        boolean ignoreOffPkTip = TextUtils.equals("1", chatEntity.getIgnore());
        int countDown = chatEntity.getTimeout();
        RoomController.getInstance().getBaseRoomHelper().showAnswerPKDialog(toUserId, fromUserId, fromUserName, fromHeadImg, ignoreOffPkTip, countDown);
    }

    //pk被拒绝
    private void pkRefuse(PKRefuseEntity pkRefuseEntity) {
        // Only the from_user id of the refusal is passed on.
        String userId = pkRefuseEntity.getFrom_user().getId();
        RoomController.getInstance().getBaseRoomHelper().pkRefuse(userId);
    }

    //惩罚环节
    private void pkPunish(PKPunishEntity chatEntity) {
        // Only the punishment text content reaches the room helper.
        String content = chatEntity.getContent();
        RoomController.getInstance().getBaseRoomHelper().pkPunish(content);
    }

    //主动退出 或者 pk结束
    private void pkQuit(PKQuitEntity pkEndEntity) {
        // Quits and normal endings both arrive here; only the content text is forwarded.
        String content = pkEndEntity.getContent();
        RoomController.getInstance().getBaseRoomHelper().pkQuit(content);
    }


    public void handlePKInfoMsg(String type, String roomId, String message) {
        // Builds a PK info entity with the UI type matching the room kind and passes its PKInfo to
        // the room helper. The type argument is not read.
        boolean isVoice = RoomController.getInstance().isVoice();
        PKInfo pkInfo = new PKInfoEntity(isVoice ? CommonChatEntity.UIType.AUDIO : CommonChatEntity.UIType.VIDEO, roomId, message).getPkInfo();
        RoomController.getInstance().getBaseRoomHelper().pkInfo(pkInfo);
    }

    public void handleTaskStatusMsg(String type, String roomId, String message) {
        // 3 is used when the message carries no status
        int status = 3;
        try {
            JSONObject jsonObject = new JSONObject(message);
            // opt returns null only when the key is absent, so a missing status keeps 3. A present
            // but non-numeric status becomes optInt's 0. Invalid JSON jumps to the catch block and
            // no status is set.
            if (jsonObject.opt("status") != null) {
                status = jsonObject.optInt("status");
            }
            RoomController.getInstance().getBaseRoomHelper().setTaskStatus(status);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleWishChangedMsg(String roomId, String message) {
        // The parsed wish is handed on as returned; only the room helper is checked for null.
        Wish wish = JSONUtil.fromJSON(message, Wish.class);
        BaseRoomHelper roomHelper = RoomController.getInstance().getBaseRoomHelper();
        if (roomHelper != null) {
            roomHelper.onWishChanged(wish);
        }
    }

    public void handleWishProgressChangedMsg(String roomId, String message) {
        // Same flow as handleWishChangedMsg, but the room helper is told that progress changed.
        Wish wish = JSONUtil.fromJSON(message, Wish.class);
        BaseRoomHelper roomHelper = RoomController.getInstance().getBaseRoomHelper();
        if (roomHelper != null) {
            roomHelper.onWishProgressChanged(wish);
        }
    }

    public void handleFansClubMessage(String roomId, String message) {
        // Without a room helper the message is not parsed at all.
        BaseRoomHelper roomHelper = RoomController.getInstance().getBaseRoomHelper();
        if (roomHelper != null) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                // A missing name gives an empty tip, and a missing or non-numeric member_count
                // gives -1. The room helper receives both values.
                String tip = jsonObject.optString("name", "");
                roomHelper.handleFansClubMessage(tip, jsonObject.optInt("member_count", -1));
            } catch (Exception e) {
            }
        }
    }

    public void handleUserWealthLevelUpMessage(String message) {
        BaseRoomHelper roomHelper = RoomController.getInstance().getBaseRoomHelper();
        if (roomHelper != null) {
            try {
                // optString returns "" for any missing field, so absent values reach the room
                // helper as empty strings. A message without a user object ends in the catch
                // block.
                JSONObject userJsonObject = new JSONObject(message).optJSONObject("user");
                String userId = userJsonObject.optString("id");
                String userAvatar = userJsonObject.optString("avatar");
                String userName = userJsonObject.optString("nickname");
                String wealth = userJsonObject.optString("wealth_level");
                String inRoom = userJsonObject.optString("in_room");
                // When show_type is "1", the level-up is shown only if its user id matches the
                // local user id as text. For example, id "55" against local id 42 returns early.
                // Any other show_type is forwarded for every user.
                if (TextUtils.equals("1", userJsonObject.optString("show_type"))) {
                    if (!TextUtils.equals(userId, String.valueOf(PreferenceManager.getInstance().getUserId()))) {
                        return;
                    }
                }
                roomHelper.handleUserWealthLevelUpMessage(userId,userAvatar,userName,wealth,inRoom);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void handleRoomUpdateMessage(String message) {
        BaseRoomHelper roomHelper = RoomController.getInstance().getBaseRoomHelper();
        if (roomHelper != null) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                // The two checks are independent, so one update message can trigger both the skill
                // handler and the game handler.
                if (TextUtils.equals("1", jsonObject.optString("room_skill"))) {
                    roomHelper.handleRoomSkillMessage();
                }
                // Any non-empty can_show_game value, even "0", passes the whole JSON object on to
                // the room helper.
                if (!TextUtils.isEmpty(jsonObject.optString("can_show_game"))) {
                    roomHelper.handleCanShowGameMessage(jsonObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void handlePKAssistMessage(String roomId, String message) {

        try {
            RoomManager roomManager = RoomController.getInstance().getRoomManager();

            // Assist messages for any room other than the current one are ignored.
            // TextUtils.equals treats two nulls as equal.
            if (roomManager == null || !TextUtils.equals(roomId, roomManager.getRoomId())) {
                return;
            }

            BaseRoomHelper roomHelper = RoomController.getInstance().getBaseRoomHelper();
            if (roomHelper == null) {
                return;
            }

            // Assist data can only be applied while a PK room fragment exists.
            PKRoomFragment pkRoomFragment = roomHelper.getPkRoomFragment();
            if (pkRoomFragment == null) {
                return;
            }

            // A payload that parses to null is ignored. Any exception in the whole method is
            // printed and swallowed.
            PKAssistData pkAssistData = JSONUtil.fromJSON(message, PKAssistData.class);
            if (pkAssistData == null) {
                return;
            }

            pkRoomFragment.setPKAssistMessage(pkAssistData);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
