/*
 * Models a chat message of msg_type 23 that shares a feed post (Dynamic). The post's raw JSON is
 * kept in custom_content, and its text in msg_content. The JSON constructor fills and stores the
 * message from a server response, showing the other party's name and avatar. showMessage parses
 * custom_content again on every bind and draws a card with the first video cover or photo, the
 * text and the publish time. Tapping the card opens DynamicDetailActivity2 with the post id.
 */
package com.pelvonor.chat.common.im.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.im.IInterface.LKMessageStatus;
import com.pelvonor.chat.db.ChatRepository;
import com.pelvonor.chat.model.Dynamic;
import com.pelvonor.chat.modules.dynamic.DynamicDetailActivity2;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.tencent.qcloud.timchat.adapters.ChatAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LKCustomDynamicMessage extends Message {
    public LKCustomDynamicMessage(LKMessage message) {
        this.message = message;
    }

    public LKCustomDynamicMessage(JSONObject response) {
        message = new LKMessage();
        message.setMsg_type(23);
        message.setState(LKMessageStatus.SendSucc);
        try {
            // optString gives "" for a missing key, so Long.parseLong throws
            // NumberFormatException, which the catch logs like a JSONException.
            message.setTimestamp(Long.parseLong(response.optString("created_at_ms")));
            message.setServer_msg_id(response.optString("msg_id"));
            message.setChat_text_id(response.optString("chat_text_id"));
            message.setStaff_nickname(response.optString("staff_nickname"));
            message.setTo_uid(Long.parseLong(response.optString("to_uid")));
            message.setFrom_uid(Long.parseLong(response.optString("uid")));

            boolean isSend = message.getFrom_uid() == PreferenceManager.getInstance().getUserId();//是否为自己发出的

            // When this user sent it, the recipient's to_ name and avatar are stored; otherwise
            // the sender's are.
            message.setNickname(isSend ?
                    response.optString("to_nickname") : response.optString("nickname"));
            message.setAvatar(isSend ?
                    response.optString("to_avatar") : response.optString("avatar"));
            message.setPush(response.optInt("push"));
            // msg_uid is the sender uid, the same value as from_uid.
            message.setMsg_uid(Long.parseLong(response.getString("uid")));
            // data.item is a JSON string holding the post; it is kept raw so that showMessage can
            // parse it again.
            message.setCustom_content(response.getJSONObject("data").getString("item"));

            Dynamic dynamic = JSONUtil.fromJSON(message.getCustom_content(), Dynamic.class);
            message.setMsg_content(dynamic.getContent());

            // Reached only if every parse succeeded; any caught failure leaves the message
            // unsaved.
            save();
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder holder, Context context) {
        // Runs before the null check, so unparsable content leaves the row cleared and empty.
        clearView(holder);
        Dynamic dynamic = JSONUtil.fromJSON(message.getCustom_content(), Dynamic.class);
        if (dynamic == null)
            return;

        // Unlike the other message types, this one inflates into holder.customLayout rather than
        // the bubble.
        View dynamicView = View.inflate(context, R.layout.item_dynamic_message, holder.customLayout);
        View dynamicLayout = dynamicView.findViewById(R.id.dynamicLayout);
        dynamicLayout.setOnClickListener(v -> {
            Intent intent = new Intent(context, DynamicDetailActivity2.class);
            intent.putExtra("id", dynamic.getId());
            context.startActivity(intent);
        });
        TextView dynamicTipTV = dynamicView.findViewById(R.id.dynamicTip);
        // The "posted a dynamic" tip appears only on received messages.
        if (isSelf()) {
            dynamicTipTV.setVisibility(View.GONE);
        } else {
            dynamicTipTV.setVisibility(View.VISIBLE);
            dynamicTipTV.setText("对方发布了动态");
        }

        SimpleDraweeView pictureIV = dynamicView.findViewById(R.id.dynamicPic);
        View videoIconView = dynamicView.findViewById(R.id.dynamicVideoIcon);
        // A video cover takes precedence over photos; this branch leaves the video icon as the
        // layout defines it, while the other branches hide it.
        if (dynamic.getVideo_list().size() > 0) {
            pictureIV.setVisibility(View.VISIBLE);
            pictureIV.setImageURI(OtherUtils.getFileUrl(dynamic.getVideo_list().get(0).getCover()));
        } else if (dynamic.getPhoto_list().size() > 0) {
            pictureIV.setVisibility(View.VISIBLE);
            videoIconView.setVisibility(View.GONE);
            pictureIV.setImageURI(OtherUtils.getFileUrl(dynamic.getPhoto_list().get(0).getFilename()));
        } else {
            pictureIV.setVisibility(View.GONE);
            videoIconView.setVisibility(View.GONE);
        }

        String dynamicContent = dynamic.getContent();

        // An empty post text falls back to a fixed prompt.
        String content = (TextUtils.isEmpty(dynamicContent)) ? "快去围观~" : dynamicContent;
        TextView dynamicContentTV = dynamicView.findViewById(R.id.dynamicContent);
        dynamicContentTV.setText(content);


        // public_at is in seconds; multiplying by 1000L gives milliseconds in long arithmetic,
        // formatted as month.day and time in the device's default time zone.
        String formatTime = new SimpleDateFormat("MM.dd HH:mm", Locale.CHINA).format(new Date(dynamic.getPublic_at() * 1000L));
        TextView dynamicTimeTV = dynamicView.findViewById(R.id.dynamicTime);
        dynamicTimeTV.setText(formatTime);
    }

    @Override
    public void save() {
        ChatRepository.getInstance().insertMessages(message);
    }

    @Override
    public void repeat(Context context) {

    }

    @Override
    public String getSummary() {
        return "";
    }
}
