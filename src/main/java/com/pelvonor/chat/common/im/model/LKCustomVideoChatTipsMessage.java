/*
 * Holds a video-chat invitation tip. The JSON constructor maps a server record into a message of
 * type 20, marks it as sent and stores it at once through ChatRepository. showMessage inflates a
 * tip card whose title, fee line and intro come from the stored fields. A tap on the card starts a
 * video call with the other party, ending a running speed-dating session first when there is one.
 */
package com.pelvonor.chat.common.im.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.im.IInterface.LKMessageStatus;
import com.pelvonor.chat.db.ChatRepository;
import com.pelvonor.chat.modules.avchat.manager.AVChatController;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingConstants;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.qcloud.timchat.adapters.ChatAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class LKCustomVideoChatTipsMessage extends Message {
    private static final String TAG = "LKCustomVideoChatTipsMessage";
    public LKCustomVideoChatTipsMessage(LKMessage message) {
        this.message = message;
    }

    public LKCustomVideoChatTipsMessage(JSONObject message) {
        this.message = new LKMessage();
        this.message.setMsg_type(20);
        this.message.setState(LKMessageStatus.SendSucc);

        try {
            this.message.setTimestamp(Long.parseLong(message.getString("created_at_ms")));
            this.message.setServer_msg_id(message.getString("msg_id"));
            this.message.setChat_text_id(message.getString("chat_text_id"));

            // The "data" object holds the tip texts and the direction, and it is looked up again
            // for each field. If "data" is missing, the first lookup throws and none of the later
            // fields are set.
            this.message.setMsg_content(message.getJSONObject("data").getString("content"));

            this.message.setVideo_chat_tips_title(message.getJSONObject("data").getString("title"));
            this.message.setVideo_chat_tips_fei_intro(message.getJSONObject("data").getString("fei_intro"));
            this.message.setVideo_chat_tips_intro(message.getJSONObject("data").getString("intro"));

            // "direct" decides who counts as the sender. For example, with uid 5 and to_uid 9,
            // "left" gives from 5 and to 9, and any other value gives from 9 and to 5. In both
            // branches msg_uid ends up as the JSON "uid", which is 5 here.
            if (TextUtils.equals("left", message.getJSONObject("data").getString("direct"))) {
                this.message.setFrom_uid(Long.parseLong(message.getString("uid")));
                this.message.setTo_uid(Long.parseLong(message.getString("to_uid")));
                this.message.setNickname(message.getString("nickname"));
                this.message.setAvatar(message.getString("avatar"));
                this.message.setMsg_uid(this.message.getFrom_uid());
            } else {
                this.message.setFrom_uid(Long.parseLong(message.getString("to_uid")));
                this.message.setTo_uid(Long.parseLong(message.getString("uid")));
                this.message.setNickname(message.getString("nickname"));
                this.message.setAvatar(message.getString("avatar"));
                this.message.setMsg_uid(this.message.getTo_uid());
            }
            // optInt returns 0 when "push" is absent, unlike the getString calls above, which
            // throw.
            this.message.setPush(message.optInt("push"));
            // Storing happens inside the try, so a record that fails to parse is never written to
            // the repository.
            save();
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, " LKCustomVideoChatTipsMessage JSONException error");
        }
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        clearView(viewHolder);
        ViewGroup parent = getBubbleView(viewHolder);
        View view = View.inflate(context, R.layout.nim_message_item_video_chat_tips, parent);
        // A SpeedDatingState of 0 means no session is running. Otherwise endDating receives the
        // call as a callback, so the video chat starts only after the session has ended.
        view.setOnClickListener(v -> {
            if (MyApplication.SpeedDatingState == 0) {
                onItemClick(context);
            } else {
                SpeedDatingConstants.endDating(context, () -> onItemClick(context));
            }
        });

        TextView text1 = view.findViewById(R.id.text1);
        String str = message.getVideo_chat_tips_title();
        // An empty title falls back to the plain message content.
        text1.setText(TextUtils.isEmpty(str) ? message.getMsg_content() : str);

        TextView text2 = view.findViewById(R.id.text2);
        str = message.getVideo_chat_tips_fei_intro();
        text2.setText(str);
        // The fee line is hidden when empty, so it takes no space in the card.
        text2.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);

        TextView text = view.findViewById(R.id.text);
        str = message.getVideo_chat_tips_intro();
        // An empty intro is replaced by a fixed prompt text.
        text.setText(TextUtils.isEmpty(str) ? "点击视频通话" : str);
        showStatus(viewHolder);
        showPayStatus(viewHolder);
        showEvaluate(viewHolder);
        // The card is drawn inside the bubble, so the separate system-message line is hidden.
        viewHolder.systemMessage.setVisibility(View.GONE);
    }

    private void onItemClick(Context context) {
        // The call goes to the peer: the receiver for the user's own message, otherwise the
        // sender.
        String uid = isSelf() ? String.valueOf(message.getTo_uid()) : getSender();
        AVChatController.getInstance().startVideoChat(context, uid, CreateInType.AVCHAT.getValue(), null);
    }

    @Override
    public void save() {
        ChatRepository.getInstance().insertMessages(this.message);
    }

    @Override
    public String getSummary() {
        return "";
    }

    @Override
    public void repeat(Context context) {
        //不支持
    }
}
