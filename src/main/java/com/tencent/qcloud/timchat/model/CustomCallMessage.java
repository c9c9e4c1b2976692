/*
 * Call message type. The sending constructor wraps the caller's JSON under "data" in a "call"
 * envelope inside one custom element, and the receiving constructor parses each custom element of
 * a TIMMessage. Apart from passing the bytes to parsePay, parsing reads only the type and stores
 * nothing, and showMessage draws nothing into the row.
 */
package com.tencent.qcloud.timchat.model;

import android.content.Context;

import com.pelvonor.chat.refactor.util.Log;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.qcloud.timchat.adapters.ChatAdapter;

import org.json.JSONObject;

public class CustomCallMessage extends Message {

    private String TAG = "CustomCallMessage";
    private JSONObject data;

    /**
     * 收到消息
     * @param message
     */
    public CustomCallMessage(TIMMessage message){
        this.message = message;

        for(int i = 0;i < message.getElementCount(); ++i) {
            TIMElem elem = message.getElement(i);
            if(elem.getType() == TIMElemType.Custom) {
                TIMCustomElem e = (TIMCustomElem) elem;
                parse(e.getData());
            }
        }
    }

    /**
     * 发送消息
     */
    public CustomCallMessage(JSONObject jsonObject){
        message = new TIMMessage();
        String data = "";
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("type", "call");
            dataJson.put("data", jsonObject);
            data = dataJson.toString();
        }catch (Exception e){
            Log.e(TAG, "generate json error");
        }

        // The element is added even when building the JSON threw.
        TIMCustomElem customElem = new TIMCustomElem();
        customElem.setData(data.getBytes());
        message.addElement(customElem);
    }

    protected void parse(byte[] bytes){
        parsePay(bytes);

        try {
            // A payload that is not valid JSON is logged and otherwise ignored.
            JSONObject jsonObj = new JSONObject(new String(bytes, "UTF-8"));
            if (jsonObj.has("type")) {
                String type = jsonObj.getString("type");
                switch (type){
                    case "call":
                        break;
                }
            }
        }catch (Exception e){
            Log.e(TAG, "parse json error");
        }
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, final Context context) {
     
    }

    @Override
    public void repeat(Context context) {

    }

    @Override
    public String getSummary() {
        // Callers receive null rather than a summary string for this type.
        return null;
    }

    @Override
    public void save() {

    }
}
