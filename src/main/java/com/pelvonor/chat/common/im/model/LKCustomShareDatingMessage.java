/*
 * Wraps a chat message of type 21 that carries a ShareDatingMsgModel card and draws it in a chat
 * bubble. The message comes from one of three constructors: wrapping a stored message, building an
 * outgoing draft for a peer uid, or parsing a received server object and saving it. After a send,
 * the caller runs the success or fail method, which fills the state, ids, timestamp and payload
 * and then saves. When the card has a room cover, tapping it ends any running speed-dating session
 * and then starts a video call to the card's dating id.
 */
package com.pelvonor.chat.common.im.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.im.IInterface.LKMessageStatus;
import com.pelvonor.chat.common.util.NetworkUtil;
import com.pelvonor.chat.db.ChatRepository;
import com.pelvonor.chat.model.ShareDatingMsgModel;
import com.pelvonor.chat.modules.avchat.manager.AVChatController;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingConstants;
import com.pelvonor.chat.utils.OtherUtils;
import com.tencent.qcloud.timchat.adapters.ChatAdapter;
import com.tencent.qcloud.timchat.ui.ChatActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LKCustomShareDatingMessage extends Message {

    public LKCustomShareDatingMessage(LKMessage message) {
        this.message = message;
    }

    /**
     * Builds an unsent outgoing card. Both msg_uid and to_uid are set to the peer uid and from_uid
     * to the current user. The state, ids, timestamp and payload stay unset until
     * setLKCustomVideoSuccess or setLKCustomVideoFail fills them.
     */
    public LKCustomShareDatingMessage(String nick, String avatar, int uid) {
        this.message = new LKMessage();
        this.message.setMsg_uid(uid);
        this.message.setTo_uid(uid);
        this.message.setFrom_uid(PreferenceManager.getInstance().getUserId());
        this.message.setMsg_type(21);
        this.message.setAvatar(avatar);
        this.message.setNickname(nick);
    }

    /**
     * Numeric fields arrive as strings and are parsed, and the card payload is nested under
     * msg.data. A JSONException from any required key prints the trace and skips save, leaving the
     * message partly filled.
     */
    public LKCustomShareDatingMessage(JSONObject jsonObject) {
        message = new LKMessage();
        message.setState(LKMessageStatus.SendSucc);
        message.setMsg_type(21);
        try {
            message.setTimestamp(Long.parseLong(jsonObject.getString("created_at_ms")));
            message.setServer_msg_id(jsonObject.getString("msg_id"));
            message.setChat_text_id(jsonObject.getString("chat_text_id"));
            message.setMsg_uid(Long.parseLong(jsonObject.getString("uid")));
            message.setFrom_uid(Long.parseLong(jsonObject.getString("uid")));
            message.setTo_uid(Long.parseLong(jsonObject.getString("to_uid")));
            message.setNickname(jsonObject.getString("nickname"));
            message.setAvatar(jsonObject.getString("avatar"));
            message.setPush(jsonObject.optInt("push"));
            ShareDatingMsgModel shareDatingMsgModel = JSON.parseObject(jsonObject.getJSONObject("msg").getJSONObject("data").toString(), ShareDatingMsgModel.class);
            // Keeps the cover in the form getUrlAfterHostName returns; showMessage passes it
            // through getFileUrl before loading it.
            shareDatingMsgModel.setRoom_cover(OtherUtils.getUrlAfterHostName(shareDatingMsgModel.getRoom_cover()));
            message.setShareDatingMsg(shareDatingMsgModel);
            save();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the send as failed. One random string from genRanmdomStr serves as both server_msg_id
     * and chat_text_id, so the stored row still has ids. The empty model leaves room_cover empty,
     * and that is the case in which refreshStatus shows the error icon.
     */
    public void setLKCustomVideoFail() {
        if(message == null) {
            return;
        }

        String uuid = genRanmdomStr();
        message.setState(LKMessageStatus.SendFail);
        message.setTimestamp(System.currentTimeMillis());
        message.setServer_msg_id(uuid);
        message.setChat_text_id(uuid);
        message.setShareDatingMsg(new ShareDatingMsgModel());
        save();
    }

    /**
     * Reads the send response. Here every field sits under a "msg" object, not at the top level as
     * in the received-message constructor. The cover is stored as returned, without
     * getUrlAfterHostName.
     */
    public void setLKCustomVideoSuccess(JSONObject respJson) {

        if(message == null) {
            return;
        }

        try {
            message.setState(LKMessageStatus.SendSucc);
            message.setTimestamp(Long.parseLong(respJson.getJSONObject("msg").getString("created_at_ms")));
            message.setServer_msg_id(respJson.getJSONObject("msg").getString("msg_id"));
            message.setChat_text_id(respJson.getJSONObject("msg").getString("chat_text_id"));
            message.setShareDatingMsg(JSON.parseObject(respJson.getJSONObject("msg").getJSONObject("data").toString(), ShareDatingMsgModel.class));
            save();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private ShareDatingMsgModel getShareDatingMsg() {
        return message.getShareDatingMsg();
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {

        clearView(viewHolder);
        // The layout is inflated into the bubble after clearView, so a recycled holder shows only
        // this card.
        View shareDatingSnapshotView = View.inflate(context, R.layout.nim_message_item_share_dating, getBubbleView(viewHolder));
        SimpleDraweeView roomCoverImg = shareDatingSnapshotView.findViewById(R.id.roomCover);
        TextView tv_left = shareDatingSnapshotView.findViewById(R.id.tv_left);
        TextView tv_right = shareDatingSnapshotView.findViewById(R.id.tv_right);
        tv_left.setText(getShareDatingMsg().getBottom_text_left());
        tv_right.setText(getShareDatingMsg().getBottom_text_right());

        String roomCover = getShareDatingMsg().getRoom_cover();
        // Only a card with a cover gets a click listener here. An empty cover shows the default
        // image and no listener is attached.
        if (!TextUtils.isEmpty(roomCover)) {
            roomCoverImg.setImageURI(OtherUtils.getFileUrl(roomCover));
            getBubbleView(viewHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(context);
                }
            });
        } else {
            roomCoverImg.setImageResource(R.drawable.nim_image_default);
        }

        showStatus(viewHolder);
        refreshStatus(viewHolder);
        showPayStatus(viewHolder);
        showEvaluate(viewHolder);
        viewHolder.systemMessage.setVisibility(View.GONE);
    }

    @Override
    public String getSummary() {
        return "[分享速配]";
    }

    @Override
    public void repeat(Context context) {
        ((ChatActivity) context).repeatMessage(this);
    }

    private void refreshStatus(ChatAdapter.ViewHolder viewHolder) {
        // The error icon is handled here only for a card with an empty cover, as the fail path
        // produces. Cards with a cover keep whatever error visibility they already had.
        if (getShareDatingMsg() != null && TextUtils.isEmpty(getShareDatingMsg().getRoom_cover())) {
            if (message.getState() == LKMessageStatus.SendFail) {
                viewHolder.error.setVisibility(View.VISIBLE);
            } else {
                viewHolder.error.setVisibility(View.GONE);
            }
        }

        // While the message is still sending, both the error and the sending indicators are
        // hidden.
        if (message.getState() == LKMessageStatus.Sending) {
            viewHolder.error.setVisibility(View.GONE);
            viewHolder.sending.setVisibility(View.GONE);
        }
    }

    @Override
    public void save() {
        ChatRepository.getInstance().insertMessages(message);
    }

    /**
     * Tapping your own shared card does nothing. The dating id is compared as a string with the
     * current user id, so user 1024 and dating id "1024" return early.
     */
    private void onItemClick(Context context){
        if(TextUtils.equals(getShareDatingMsg().getDating_id(), String.valueOf(PreferenceManager.getInstance().getUserId()))){
            return;
        }

        // A running speed-dating session has to be ended before starting the call
        if(MyApplication.SpeedDatingState == 0){
            startVideoCall(context);
        }else{
            // The call is started from the callback given to endDating, not right away.
            SpeedDatingConstants.endDating(context,  () -> startVideoCall(context));
        }
    }

    /**
     * Needs a network connection, and shows a toast without one. A null dating id quietly does
     * nothing. The call is tagged with CHAT_ACTIVITY as its creation source.
     */
    private void startVideoCall(Context context){
        if(NetworkUtil.isNetAvailable(context)) {
            if (getShareDatingMsg().getDating_id() != null) {
                AVChatController.getInstance().startVideoChat(context, getShareDatingMsg().getDating_id(), CreateInType.CHAT_ACTIVITY.getValue(), null);
            }
        }else{
            Toast.makeText(context, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
        }
    }
}
