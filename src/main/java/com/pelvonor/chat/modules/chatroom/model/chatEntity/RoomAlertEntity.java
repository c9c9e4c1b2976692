/*
 * Builds an alert entity from a room message's JSON body. The type is fixed to the alert key,
 * formatted_content goes to setFormattedContent when present, and content is kept for
 * getMsgContent. A parse failure is logged and leaves msgContent null.
 */
package com.pelvonor.chat.modules.chatroom.model.chatEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvonor.chat.modules.chatroom.module.MsgTypeEnum;

/**
 * An alert pushed to the room ("alert" messages); its text is shown to the room owner.
 */
public class RoomAlertEntity extends CommonChatEntity {
    private String msgContent;

    public RoomAlertEntity(UIType ui_type, String room_id, String json) {
        this.ui_type = ui_type;
        this.room_id = room_id;
        setType(MsgTypeEnum.ROOM_ALERT.getKey());
        try {
            JSONObject data = JSON.parseObject(json);
            if (data.containsKey("formatted_content")) {
                try {
                    // A failure here is swallowed, so content is still read.
                    this.setFormattedContent(data.getString("formatted_content"));
                } catch (Throwable e) {
                }
            }
            msgContent = data.getString("content");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getMsgContent() {
        return msgContent;
    }
}
