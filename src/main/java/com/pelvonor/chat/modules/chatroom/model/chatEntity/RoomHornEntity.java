/*
 * Builds a room horn (speaker) notice from a JSON push. The parse follows the room bullet message
 * without the font colour or receiver level fields: formatted content, then sender identity,
 * levels, gender, room presence, content, VIP, ward and stealth data from the "user" object.
 * getSpannableString draws messages with uid 0 as one line coloured from the getTextColor resource
 * and passes all others to the superclass. A parse error is printed and leaves the entity partly
 * filled.
 */
package com.pelvonor.chat.modules.chatroom.model.chatEntity;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.JSONObject;
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.model.Ward_data;
import com.pelvonor.chat.modules.chatroom.module.MsgTypeEnum;

/*
 * 房间喇叭通知
 */
public class RoomHornEntity extends CommonChatEntity {


    /**
     * Not read from the JSON. It is set only through setEnd_in and is 0 otherwise.
     */
    private int end_in;

    /**
     * Sets only the type, so uid stays 0 and rendering uses the plain-line path.
     */
    public RoomHornEntity() {
        setType(MsgTypeEnum.ROOM_SPEAKER.getKey());
    }

    public RoomHornEntity(CommonChatEntity.UIType uiType, String room_id, String json) {
        ui_type = uiType;
        this.room_id = room_id;
        setType(MsgTypeEnum.ROOM_SPEAKER.getKey());

        try {
            JSONObject jsonObject = JSONObject.parseObject(json);
            // set data
            if (jsonObject.containsKey("formatted_content")) {
                try {
                    setFormattedContent(jsonObject.getString("formatted_content"));
                } catch (Throwable e) {
                }
            }
            // A "user" without "id" throws when getLong's null result is unboxed. This skips the
            // uid, name, avatar and the remaining user fields.
            if (jsonObject.getJSONObject("user") != null) {

                String nickname = jsonObject.getJSONObject("user").getString("nickname");
                long id = jsonObject.getJSONObject("user").getLong("id");
                String avatar = jsonObject.getJSONObject("user").getString("avatar");


                if (jsonObject.getJSONObject("user").get("wealth_level") != null) {
                    setWealth_level(jsonObject.getJSONObject("user").getInteger("wealth_level"));
                }
                if (jsonObject.getJSONObject("user").get("live_level") != null) {
                    setLive_level(jsonObject.getJSONObject("user").getInteger("live_level"));
                }

                if (jsonObject.getJSONObject("user").get("gender") != null) {
                    setGender(jsonObject.getJSONObject("user").getIntValue("gender"));
                }
                if (jsonObject.getJSONObject("user").get("in_room") != null) {
                    setIn_room(jsonObject.getJSONObject("user").getString("in_room"));

                }

                // Content comes from the nested "msg" object, but only when "user" is also
                // present.
                if(jsonObject.getJSONObject("msg")!=null){
                    setContent(jsonObject.getJSONObject("msg").getString("content"));
                }


                setUid(id);
                setSenderName(nickname);
                setAvatar(avatar);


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

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public int getEnd_in() {
        return end_in;
    }

    public void setEnd_in(int end_in) {
        this.end_in = end_in;
    }


    @Override
    public SpannableStringBuilder getSpannableString(Context context) {
        // With no parsed sender id, the name and content are joined with ":" and no space, unlike
        // the bullet message's ": ".
        if(getUid()==0){
            String sb =getSenderName()+":"+getContent();
            SpannableString styledText = new SpannableString(sb);
            // getTextColor() must return a colour resource id, because it is resolved through
            // getResources().getColor before it is used.
            styledText.setSpan(new ForegroundColorSpan(context.getResources().getColor(getTextColor())), 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder spanStrBuilder = new SpannableStringBuilder();
            spanStrBuilder.append(styledText);
            return spanStrBuilder;
        }
        // Messages with a real sender get the superclass rendering.
        return super.getSpannableString(context);
    }
}
