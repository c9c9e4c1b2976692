/*
 * Wraps a room announcement as a chat entry from a fixed system sender, shown as unstyled "sender:
 * content" text in its own color.
 */
package com.pelvonor.chatlibrary.model;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

public class RoomAnnEntity extends CommonChatEntity {
    private String textColor;

    public RoomAnnEntity(UIType ui_type, RoomAnnounce newAnnBean) {
        this.ui_type = ui_type;

        setType("room_ann");
        setSenderName("系统公告");
        // A null announcement throws NullPointerException here.
        setContent(newAnnBean.getContent());
        this.textColor = newAnnBean.getFont_color();
    }

    @Override
    public SpannableStringBuilder getSpannableString(Context context) {

        String content = this.getSenderName() + ": " + this.getContent();
        // No spans are attached, so the builder holds plain text.
        SpannableString spannable = new SpannableString(content);

        SpannableStringBuilder ssb = new SpannableStringBuilder(spannable);

        return ssb;
    }

    @Override
    public int getAnnTextColor() {
        // A null or empty color falls back to the fixed color below; a non-empty value that cannot
        // be parsed makes parseColor throw IllegalArgumentException.
        if (TextUtils.isEmpty(this.textColor)) {
            return Color.parseColor("#81E6E0");
        }

        return Color.parseColor(this.textColor);
    }
}
