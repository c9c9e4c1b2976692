/*
 * Parses a room @-mention message into the shared chat-entity fields. It reads the same user
 * profile fields as RoomTextEntity, but not role, role_ext, club or like data, and it adds a
 * top-level to_uid. As in RoomTextEntity, the sender fields and content are set only when a "user"
 * object is present. Any parse failure is swallowed, keeping the fields set up to that point.
 */
package com.pelvonor.chat.modules.chatroom.model.chatEntity;

import com.alibaba.fastjson.JSONObject;
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.model.Ward_data;
import com.pelvonor.chat.modules.chatroom.module.MsgTypeEnum;

public class RoomUserAtEntity extends CommonChatEntity {
    /**
     * Kept as a string; stays null when the message has no to_uid or an empty one.
     */
    private String to_uid;
    /**
     * raw_content from the message, stored when present; this class declares no getter for it.
     */
    private String my_content;

    public RoomUserAtEntity(UIType ui_type, String room_id, String myJson) {
        this.ui_type = ui_type;
        this.room_id = room_id;
        setType(MsgTypeEnum.ROOM_USER_AT.getKey());
        try {
            JSONObject jsonObject = JSONObject.parseObject(myJson);
            if (jsonObject.containsKey("formatted_content")) {
                try {
                    setFormattedContent(jsonObject.getString("formatted_content"));
                } catch (Throwable ignored) {
                }
            }
            // to_uid is read before and apart from the user object, so it is kept even when user
            // is missing.
            if (jsonObject.getString("to_uid") != null && !jsonObject.getString("to_uid").isEmpty()) {
                setTo_uid(jsonObject.getString("to_uid"));
            }
            if (jsonObject.getJSONObject("user") != null) {
                String uname = jsonObject.getJSONObject("user").getString("nickname");
                long uid = jsonObject.getJSONObject("user").getLong("id");
                if (jsonObject.getJSONObject("user").get("avatar") != null) {
                    setAvatar(jsonObject.getJSONObject("user").getString("avatar"));
                }
                if (jsonObject.getJSONObject("user").get("wealth_level") != null) {
                    setWealth_level(jsonObject.getJSONObject("user").getInteger("wealth_level"));
                }
                if (jsonObject.getJSONObject("user").get("rich_level") != null) {
                    setRich_level(jsonObject.getJSONObject("user").getInteger("rich_level"));
                }
                if (jsonObject.getJSONObject("user").get("live_level") != null) {
                    setLive_level(jsonObject.getJSONObject("user").getInteger("live_level"));
                }
                // raw_content is read from the top-level object, as in RoomTextEntity.
                if (jsonObject.getString("raw_content") != null) {
                    my_content = jsonObject.getString("raw_content");
                }
                if (jsonObject.getJSONObject("user").get("gender") != null) {
                    setGender(jsonObject.getJSONObject("user").getIntValue("gender"));
                }
                setUid(uid);
                setSenderName(uname);
                setContent(jsonObject.getString("content"));
                if (jsonObject.getJSONObject("user").get("vip_data") != null) {
                    Vip_data vip_data = JSONObject.parseObject(jsonObject.getJSONObject("user").getString("vip_data"), Vip_data.class);
                    setVip_data(vip_data);
                }
                if (jsonObject.getJSONObject("user").get("ward_data") != null) {
                    Ward_data ward_data = JSONObject.parseObject(jsonObject.getJSONObject("user").getString("ward_data"), Ward_data.class);
                    setWard_data(ward_data);
                }
                if (jsonObject.getJSONObject("user").get("is_stealth") != null) {
                    setIs_stealth(jsonObject.getJSONObject("user").getString("is_stealth"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public String getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }
}
