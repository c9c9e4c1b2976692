package com.pelvonor.chat.modules.chatroom.model.chatEntity;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.model.RoomAnnounce;
import com.pelvonor.chat.modules.chatroom.module.MsgTypeEnum;

/**
 * Chat entry for a room announcement, built from an already-parsed `RoomAnnounce` rather than raw
 * JSON. It shows a fixed system-notice sender and takes its colour from the announcement's font
 * colour.
 */
public class RoomAnnEntity extends CommonChatEntity {

    private String textColor;

    public RoomAnnEntity(UIType uiType, RoomAnnounce roomAnnounce) {
        this.ui_type = uiType;
        setType(MsgTypeEnum.ROOM_ANN.getKey());
        // The sender is a fixed notice string; the announcement supplies only the content, the
        // formatted content and the colour.
        setSenderName(MyApplication.getInstance().getString(R.string.room_system_notice));
        setContent(roomAnnounce.getContent());
        setFormattedContent(roomAnnounce.getFormatted_content());
        textColor = roomAnnounce.getFont_color();
    }

    @Override
    public SpannableStringBuilder getSpannableString(Context context) {
        // Plain "sender: content" text with no spans.
        String fullContent = getSenderName() + ": " + getContent();
        return new SpannableStringBuilder(new SpannableString(fullContent));
    }

    @Override
    public int getAnnTextColor() {
        // An absent or empty font colour falls back to a fixed colour; an unreadable non-empty
        // value makes `Color.parseColor` throw.
        if (TextUtils.isEmpty(textColor))
            return Color.parseColor("#81E6E0");
        else
            return Color.parseColor(textColor);
    }
}
