/*
 * Builds the system notice that a user has started a live stream from a JSON payload. The
 * constructor stores the font colour, the user id, the system-message label as the sender, and the
 * nickname followed by the start-live string as the content. getSpannableString joins sender and
 * content as plain text without spans, and getAnnTextColor turns the stored colour string into a
 * colour int.
 */
package com.pelvonor.chat.modules.chatroom.model.chatEntity;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.module.MsgTypeEnum;

public class RoomStartLiveEntity extends CommonChatEntity {

    private String textColor;

    public RoomStartLiveEntity(UIType ui_type, String room_id, String content) {
        this.ui_type = ui_type;
        this.room_id = room_id;
        setType(MsgTypeEnum.ROOM_START_LIVE.getKey());

        try {
            JSONObject jsonObject = JSON.parseObject(content);
            if (jsonObject.containsKey("formatted_content")) {
                try {
                    String formatted_content = jsonObject.getString("formatted_content");
                    setFormattedContent(formatted_content);
                } catch (Throwable ignored) {
                }
            }
            textColor = jsonObject.getString("font_color");
            // Sender, uid and content are set only when a user object is present.
            if (jsonObject.getJSONObject("user") != null) {
                String nickname = jsonObject.getJSONObject("user").getString("nickname");
                setUid(jsonObject.getJSONObject("user").getLong("id"));
                setSenderName(MyApplication.getInstance().getString(R.string.system_msg));
                setContent(nickname + MyApplication.getInstance().getString(R.string.room_start_live));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public SpannableStringBuilder getSpannableString(Context context) {
        // Unlike the other entities, no space follows the colon.
        String senderName = getSenderName() + ":";
        String content = getContent();
        String tags = senderName + content;
        return new SpannableStringBuilder(new SpannableString(tags));
    }

    @Override
    public int getAnnTextColor() {
        // A missing font_color falls back to a fixed default colour; a value Color.parseColor
        // cannot read throws IllegalArgumentException.
        if (TextUtils.isEmpty(textColor)) {
            return Color.parseColor("#81E6E0");
        }
        return Color.parseColor(textColor);
    }
}
