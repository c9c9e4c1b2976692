/*
 * Wraps an IM message whose first element is a custom JSON payload and pulls out notice text and
 * an optional paid-text coin record. parse runs from the constructor and again on every getSummary
 * call, so the summary is rebuilt from element 0 each time. Only the "notice" type fills content
 * and coin_log, the listed system types are ignored, and any other type clears coin_log.
 */
package com.tencent.qcloud.timchat.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.pelvonor.chat.model.Coin_log;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.qcloud.timchat.adapters.ChatAdapter;

import org.json.JSONObject;

public class CustomNoticeMessage extends Message {
    public static final String TAG = "CustomNoticeMessage";

    public CustomNoticeMessage(TIMMessage message) {
        this.message = message;

        // Only element 0 is read; any further elements are ignored.
        TIMElem elem = message.getElement(0);

        TIMElemType type = elem.getType();

        if (type == TIMElemType.Custom) {
            TIMCustomElem e = (TIMCustomElem) elem;
            parse(e.getData());
        }
    }

    /**
     * Stays empty unless a "notice" payload with data.content is parsed; getSummary returns it.
     */
    private String content = "";

    protected void parse(final byte[] data) {

        String customStr;
        try {
            customStr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(customStr);

            if (jsonObj.has("type")) {
                String type = jsonObj.getString("type");

                switch (type) {
                    // These types change nothing, so content and coin_log keep whatever they held
                    // before.
                    case "user_gift_log":
                    case "photo_pay":
                    case "video_pay":
                    case "user_block":
                    case "user_relation":
                    case "user_bag_new_item":
                        break;
                    case "notice":
                        if (jsonObj.has("data")) {
                            JSONObject dataJson = new JSONObject(jsonObj.getString("data"));
                            if (dataJson.has("content")) {
                                this.content = dataJson.getString("content");
                            }
                            if (dataJson.has("custom")) {
                            }
                            if (dataJson.has("text_pay")) {
                                // Stored in the coin_log field inherited from Message.
                                this.coin_log = JSON.parseObject(dataJson.getString("text_pay"), Coin_log.class);
                            }
                        }
                        break;
                    default:
                        this.coin_log = null;
                        break;
                }
            }

        } catch (Exception e) {
            // A malformed payload leaves content and coin_log as they were.
            Log.e(TAG, "parse json error");
        }
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {

    }

    @Override
    public void repeat(Context context) {

    }

    @Override
    public String getSummary() {

        // Reparses element 0 on every call before returning content.
        if (message.getElement(0).getType() == TIMElemType.Custom) {
            TIMCustomElem e = (TIMCustomElem) message.getElement(0);
            parse(e.getData());
        }

        return content;
    }

    @Override
    public void save() {

    }

    /**
     * Counts the characters of the decimal form, so 1234 gives 4 and -12 gives 3 because the sign
     * counts.
     */
    private static int getNumLength(int num) {
        return String.valueOf(num).length();
    }

}
