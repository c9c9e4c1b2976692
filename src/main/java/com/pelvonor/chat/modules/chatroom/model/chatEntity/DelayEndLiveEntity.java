/*
 * Holds a delayed end-of-live notice for a room: the constructor fixes the type to
 * ROOM_DELAY_END_LIVE, stores live_id as the room id, and reads only formatted_content and delay,
 * so sender fields and jsonData stay at their defaults.
 */
package com.pelvonor.chat.modules.chatroom.model.chatEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvonor.chat.modules.chatroom.module.MsgTypeEnum;

public class DelayEndLiveEntity extends CommonChatEntity{
    /**
     * Stays 30 when delay is absent or the JSON fails to parse.
     */
    int delay = 30;
    public DelayEndLiveEntity(UIType UIType, String live_id, String json) {
        this.ui_type = UIType;
        this.room_id = live_id;
        setType(MsgTypeEnum.ROOM_DELAY_END_LIVE.getKey());
        try {
            JSONObject data = JSON.parseObject(json);
            if (data.containsKey("formatted_content")) {
                try {
                    this.setFormattedContent(data.getString("formatted_content"));
                } catch (Throwable e) {
                }
            }

            if (data.get("delay") != null) {
                delay = data.getIntValue("delay");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getDelay() {
        return delay;
    }
}
