/*
 * Parses a room "open" message. It keeps the formatted content and the "action" string found in
 * the "custom" array. `open` is the entry point that acts on that action for a given context.
 */
package com.pelvonor.chat.modules.chatroom.model.chatEntity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelvonor.chat.modules.chatroom.module.MsgTypeEnum;

public class OpenEntity extends CommonChatEntity {
    private String action;
    public OpenEntity(UIType uiType, String room_id, String content) {
        this.ui_type = uiType;
        this.room_id = room_id;
        setType(MsgTypeEnum.ROOM_OPEN.getKey());
        // There is no try around this parse, so malformed content throws to whoever builds the
        // entity.
        JSONObject jsonObject = JSON.parseObject(content);
        if (jsonObject.containsKey("formatted_content")) {
            try {
                setFormattedContent(jsonObject.getString("formatted_content"));
            } catch (Throwable e) {
            }
        }
        if (jsonObject.get("custom") != null) {
            JSONArray customArray = jsonObject.getJSONArray("custom");
            // Every element is checked, and a later element with an "action" replaces an earlier
            // one, so the last one wins.
            for (int i = 0; i < customArray.size(); i++) {
                JSONObject jsonObject1 = customArray.getJSONObject(i);
                if(jsonObject1.get("action")!=null) {
                    action = jsonObject1.getString("action");
                }
            }

        }
    }

    public void open(Context context) {
        // Does nothing when no action was parsed or no context was given.
        if(action==null){
            return;
        }
        if(context==null){
            return;
        }
        switch (action){

        }
    }
}
