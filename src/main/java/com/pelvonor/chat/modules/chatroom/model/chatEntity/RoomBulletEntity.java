/*
 * Builds a floating room bullet message from a JSON push and renders it as styled chat text. The
 * constructor copies formatted content, the font colour and the nested "user" object into the
 * inherited CommonChatEntity fields. It also fills three fields about the receiving user's live
 * level. getSpannableString draws messages whose uid is 0 as one coloured "name: content" line and
 * passes every other message to the superclass. getAnnTextColor supplies that colour from
 * font_color, with a fixed fallback. A parse error is printed and leaves the entity only partly
 * filled.
 */
package com.pelvonor.chat.modules.chatroom.model.chatEntity;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.JSONObject;
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.model.Ward_data;
import com.pelvonor.chat.modules.chatroom.module.MsgTypeEnum;

/**
 * 房间浮动公屏TYPE_ROOM_BULLET
 */

public class RoomBulletEntity extends CommonChatEntity {

    /**
     * Live level, next level and progress text for the receiving user, read from "user" keys of
     * the same name.
     */
    private int to_user_live_level;
    private int to_user_live_next_level;
    private String to_user_live_level_percent;
    /**
     * Raw font_color string from the JSON. It stays null when the key is absent, which sends
     * getAnnTextColor to its fallback.
     */
    private String textColor;

    /**
     * Sets only the message type, so uid keeps its default of 0 and getSpannableString takes the
     * plain coloured-line path.
     */
    public RoomBulletEntity() {
        setType(MsgTypeEnum.ROOM_BULLET.getKey());
    }


    public RoomBulletEntity(CommonChatEntity.UIType uiType, String room_id, String json) {
        ui_type = uiType;
        this.room_id = room_id;
        setType(MsgTypeEnum.ROOM_BULLET.getKey());

        // An exception anywhere below stops the parse, but fields set before it keep their values.
        // For example, a "user" without "id" makes getLong return null, and unboxing it into long
        // throws before the uid, name and avatar are set.
        try {
            JSONObject jsonObject = JSONObject.parseObject(json);
            if (jsonObject.containsKey("formatted_content")) {
                // Errors from the formatted content are swallowed on their own, so parsing the
                // rest of the message still goes on.
                try {
                    setFormattedContent(jsonObject.getString("formatted_content"));
                } catch (Throwable e) {
                }
            }
            textColor = jsonObject.getString("font_color");
            // Every sender field, and the message content too, is read only when a "user" object
            // exists. Without it, only formatted content and the colour are set.
            if (jsonObject.getJSONObject("user") != null) {

                String nickname = jsonObject.getJSONObject("user").getString("nickname");
                long id = jsonObject.getJSONObject("user").getLong("id");
                String avatar = jsonObject.getJSONObject("user").getString("avatar");


                // Each optional key is checked before it is read, so an absent key leaves the
                // inherited default instead of being set from a missing value.
                if (jsonObject.getJSONObject("user").get("live_level") != null) {
                    setLive_level(jsonObject.getJSONObject("user").getInteger("live_level"));

                }
                if (jsonObject.getJSONObject("user").get("wealth_level") != null) {
                    setWealth_level(jsonObject.getJSONObject("user").getInteger("wealth_level"));

                }
                if (jsonObject.getJSONObject("user").get("gender") != null) {
                    setGender(jsonObject.getJSONObject("user").getIntValue("gender"));
                }
                if(jsonObject.getJSONObject("user").get("in_room") != null ){
                    setIn_room(jsonObject.getJSONObject("user").getString("in_room"));

                }
                // The content sits in a separate "msg" object, but it is only read inside the
                // "user" branch.
                if(jsonObject.getJSONObject("msg")!=null){
                    setContent(jsonObject.getJSONObject("msg").getString("content"));
                }


                setUid(id);
                setSenderName(nickname);
                setAvatar(avatar);


                // getString returns the nested object as JSON text, which is then bound to
                // Vip_data. The same pattern is used for ward_data below.
                if (jsonObject.getJSONObject("user").get("vip_data") != null) {
                    String vip_data = jsonObject.getJSONObject("user").getString("vip_data");
                    setVip_data(JSONObject.parseObject(vip_data, Vip_data.class));
                }
                if (jsonObject.getJSONObject("user").get("ward_data") != null) {
                    String ward_data = jsonObject.getJSONObject("user").getString("ward_data");
                    setWard_data(JSONObject.parseObject(ward_data, Ward_data.class));
                }
                if (jsonObject.getJSONObject("user").get("is_stealth") != null) {
                    setIs_stealth(jsonObject.getJSONObject("user").getString("is_stealth"));
                }
                if (jsonObject.getJSONObject("user").get("to_user_live_level") != null) {
                    setTo_user_live_level(jsonObject.getJSONObject("user").getInteger("to_user_live_level"));
                }
                if (jsonObject.getJSONObject("user").get("to_user_live_next_level") != null) {
                    setTo_user_live_next_level(jsonObject.getJSONObject("user").getIntValue("to_user_live_next_level"));
                }
                if (jsonObject.getJSONObject("user").get("to_user_live_level_percent") != null) {
                    setTo_user_live_level_percent(jsonObject.getJSONObject("user").getString("to_user_live_level_percent"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public int getTo_user_live_level() {
        return to_user_live_level;
    }

    public void setTo_user_live_level(int to_user_live_level) {
        this.to_user_live_level = to_user_live_level;
    }

    public int getTo_user_live_next_level() {
        return to_user_live_next_level;
    }

    public void setTo_user_live_next_level(int to_user_live_next_level) {
        this.to_user_live_next_level = to_user_live_next_level;
    }

    public String getTo_user_live_level_percent() {
        return to_user_live_level_percent;
    }

    public void setTo_user_live_level_percent(String to_user_live_level_percent) {
        this.to_user_live_level_percent = to_user_live_level_percent;
    }

    @Override
    public SpannableStringBuilder getSpannableString(Context context) {
        // A uid of 0 means no sender id was parsed, so the line is drawn as plain text with no
        // level or role badges.
        if (getUid() == 0) {
            String sb = getSenderName() + ": " + getContent();
            SpannableString styledText = new SpannableString(sb);
            // One colour span covers the whole "name: content" string, including the name.
            styledText.setSpan(new ForegroundColorSpan(getAnnTextColor()), 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder spanStrBuilder = new SpannableStringBuilder();
            spanStrBuilder.append(styledText);
            return spanStrBuilder;
        }
        return super.getSpannableString(context);
    }

    @Override
    public int getAnnTextColor() {
        // An empty or absent font_color falls back to the fixed default colour.
        if (TextUtils.isEmpty(textColor)) {
            return Color.parseColor("#81E6E0");
        }
        // font_color must be in a format Color.parseColor accepts, such as #RRGGBB. Any other
        // value throws IllegalArgumentException to the caller.
        return Color.parseColor(textColor);
    }
}
