/*
 * Wraps an LKMessage of msg_type 3 that records an audio or video call as a chat entry. The JSON
 * constructor builds and stores it from a server response, while the other constructor wraps a
 * message that already exists. showMessage inflates the call layout into the bubble and fills the
 * typeImage and statusLabel fields. layoutByDirection then picks the icon and text colour and sets
 * type, which the click handler reads later. Only video entries react to a click: they start a
 * video call to the other party, ending any speed-dating session first.
 */
package com.pelvonor.chat.common.im.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.im.IInterface.LKMessageStatus;
import com.pelvonor.chat.db.ChatRepository;
import com.pelvonor.chat.modules.avchat.manager.AVChatController;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingCallBack;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingConstants;
import com.tencent.qcloud.timchat.adapters.ChatAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class LKCustomAVChatMessage extends Message {
    private static final String TAG = "LKCustomAVChatMessage";
    private int type = 0;//0:音频；其他：视频
    /**
     * Holds views from the latest showMessage call, so layoutByDirection works only after they are
     * found.
     */
    private ImageView typeImage;
    private TextView statusLabel;

    public LKCustomAVChatMessage(LKMessage message) {
        this.message = message;
    }

    /**
     * uid is always the other party, and isSend sets the direction; for example, with uid 42 and
     * current user 7, sending gives from 7 to 42, receiving gives from 42 to 7, and msg_uid is 42
     * either way.
     */
    public LKCustomAVChatMessage(String custom_content, int av_chat_type, int uid, String nickname, String avatar, boolean isSend, JSONObject response) {

        try {
            this.message = new LKMessage();
            // Both id fields take the server's chat_text_id, because the response carries no
            // separate msg_id here.
            message.setServer_msg_id(response.getString("chat_text_id"));
            message.setChat_text_id(response.getString("chat_text_id"));
            // A non-numeric created_at_ms throws NumberFormatException out of the constructor,
            // since only JSONException is caught.
            message.setTimestamp(Long.parseLong(response.getString("created_at_ms")));
            message.setState(LKMessageStatus.SendSucc);
            message.setTo_uid(isSend ? uid : PreferenceManager.getInstance().getUserId());
            message.setFrom_uid(isSend ? PreferenceManager.getInstance().getUserId() : uid);
            message.setMsg_uid(isSend ? message.getTo_uid() : uid);
            message.setMsg_type(3);
            message.setAv_chat_type(av_chat_type);
            message.setMsg_content(custom_content);
            message.setNickname(nickname);
            message.setAvatar(avatar);
            // Reached only when every field parsed; on a JSONException the message stays partly
            // filled and is not stored.
            save();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder holder, Context context) {
        clearView(holder);

        // With a non-null root, View.inflate attaches the layout and returns that root, so
        // findViewById searches the bubble.
        View chatTypeView = View.inflate(context, R.layout.nim_message_item_avchat, getBubbleView(holder));
        typeImage = (ImageView) chatTypeView.findViewById(R.id.message_item_avchat_type_img);
        statusLabel = (TextView) chatTypeView.findViewById(R.id.message_item_avchat_state);

        // Must follow the findViewById lines, because it writes into typeImage and statusLabel and
        // sets type, which onItemClick reads.
        layoutByDirection(context);

        //音视频状态
        statusLabel.setText(message.getMsg_content());
        showStatus(holder);

        getBubbleView(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 0: not in a speed dating session
                if (MyApplication.SpeedDatingState == 0) {
                    onItemClick(context);
                } else {
                    // onItemClick runs only from endDatingSuccess, so if ending the session does
                    // not succeed, the click does nothing.
                    SpeedDatingConstants.endDating(context, new SpeedDatingCallBack() {
                        @Override
                        public void endDatingSuccess() {
                            onItemClick(context);
                        }
                    });
                }
            }
        });
        showPayStatus(holder);
        showEvaluate(holder);
        holder.systemMessage.setVisibility(View.GONE);
    }

    /**
     * Any av_chat_type other than 0 gets the video icon; isSelf picks the right-side drawables and
     * white text, otherwise left-side drawables and black80.
     */
    protected void layoutByDirection(Context context) {
        try {
            type = message.getAv_chat_type();
            if (type == 0) {
                typeImage.setImageResource(isSelf() ? R.drawable.avchat_right_type_audio : R.drawable.avchat_left_type_audio);
            } else {
                typeImage.setImageResource(isSelf() ? R.drawable.avchat_right_type_video : R.drawable.avchat_left_type_video);
            }
            statusLabel.setTextColor(context.getResources().getColor(isSelf() ? R.color.white : R.color.black80));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void save() {
        ChatRepository.getInstance().insertMessages(message);
    }

    @Override
    public void repeat(Context context) {
    }

    /**
     * Audio entries (type 0) do nothing; for video, the target is to_uid when this side sent the
     * entry, and the sender otherwise.
     */
    private void onItemClick(final Context context) {
        if (type != 0) {
            String id = isSelf() ? String.valueOf(message.getTo_uid()) : getSender();
            AVChatController.getInstance().startVideoChat(context, id, CreateInType.AVCHAT.getValue(), null);
        }
    }

    @Override
    public String getSummary() {
        return "";
    }
}
