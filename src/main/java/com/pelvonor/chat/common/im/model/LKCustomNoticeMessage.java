/*
 * System notice message with msg_type 13 that stores the whole JSON object as text in msg_content.
 * Display, repeat and save do nothing here, and the summary is null.
 */
package com.pelvonor.chat.common.im.model;

import android.content.Context;

import com.tencent.qcloud.timchat.adapters.ChatAdapter;

import org.json.JSONObject;

/**
 * 自定义消息
 * 系统通知消息
 */
public class LKCustomNoticeMessage extends Message {

    @Override
    public String getSummary() {
        return null;
    }

    public static final String TAG = "LKCustomNoticeMessage";

    public LKCustomNoticeMessage(LKMessage message){
        this.message = message;
    }

    public LKCustomNoticeMessage(JSONObject jsonObject) {
        message = new LKMessage();
        message.setMsg_type(13);
        // No field is parsed; the raw JSON text is kept as the content, so this constructor has no
        // error path.
        message.setMsg_content(jsonObject.toString());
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
