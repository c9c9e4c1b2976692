/*
 * Generic custom message whose showMessage, repeat and save do nothing and whose summary is null.
 * It only records the conversation uid, and the JSON constructor also sets msg_type 0.
 */
package com.pelvonor.chat.common.im.model;

import android.content.Context;

import com.tencent.qcloud.timchat.adapters.ChatAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息
 * 通用模式 消息
 */
public class LKCustomMessage extends Message {
    @Override
    public String getSummary() {
        return null;
    }

    private String TAG = "LKCustomMessage";

    public LKCustomMessage(LKMessage message){
        this.message = message;
    }

    public LKCustomMessage(int uid) {
        message = new LKMessage();
        message.setMsg_uid(uid);
    }

    public LKCustomMessage(JSONObject jsonObject){
        message = new LKMessage();
        message.setMsg_type(0);
        try {
            // A JSONException is only printed, so a missing or non-numeric uid leaves Msg_uid
            // unset (NumberFormatException is not caught).
            message.setMsg_uid(Long.parseLong(jsonObject.getString("uid")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {

    }

    @Override
    public void repeat(Context context) {

    }

    @Override
    public void save() {
    }
}
