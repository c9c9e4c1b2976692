/*
 * Wraps an IM message whose custom element carries a JSON gift payload, and draws it as a gift
 * bubble in the chat list. A message is either built from a received TIMMessage, whose custom
 * elements parse decodes into sender and receiver names and avatars plus a nested data object, or
 * composed locally from a gift JSON object and the receiver's name and avatar. getData and
 * getCoin_log map the nested "gift_log" and "coin_log" entries to model objects each time they are
 * called. showMessage uses both to fill the gift layout and chooses the price text by message side
 * and the user's stored gender.
 */
package com.tencent.qcloud.timchat.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.model.Coin_log;
import com.pelvonor.chat.model.GiftList;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.qcloud.timchat.adapters.ChatAdapter;

import org.json.JSONObject;

/**
 * 自定义消息
 */
public class CustomGiftMessage extends Message {
    private String TAG = "CustomGiftMessage";

    public CustomGiftMessage(TIMMessage message) {
        this.message = message;
        // Every element is visited, so if several custom elements carry a gift payload, fields
        // from later ones overwrite those set by earlier ones.
        for (int i = 0; i < message.getElementCount(); ++i) {
            TIMElem elem = message.getElement(i);

            TIMElemType type = elem.getType();

            if (type == TIMElemType.Custom) {
                TIMCustomElem e = (TIMCustomElem) elem;
                parse(e.getData());
            }
        }
    }

    /**
     * Builds an outgoing message: the sender name and avatar come from stored preferences, the
     * receiver's come from the arguments, and jsonObject is nested under "data".
     */
    public CustomGiftMessage(JSONObject jsonObject, String name, String avatar) {
        this.message = new TIMMessage();

        String data = "";
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("type", "gift");
            dataJson.put("to_name", name);
            dataJson.put("to_avatar", avatar);
            dataJson.put("from_name", PreferenceManager.getInstance().getUserNickName());
            dataJson.put("from_avatar", PreferenceManager.getInstance().getUserAvatar());

            dataJson.put("data", jsonObject);

            data = dataJson.toString();
        } catch (Exception e) {
            // The element is still added below, carrying an empty payload if building the JSON
            // failed.
            Log.e(TAG, "generate json error");
        }

        TIMCustomElem customElem = new TIMCustomElem();
        // Encoded with the platform default charset, while parse decodes the bytes as UTF-8.
        customElem.setData(data.getBytes());
        message.addElement(customElem);
    }

    /**
     * Stays null until a "gift" payload with "data" is parsed; getData and getCoin_log catch the
     * resulting exception and return null.
     */
    private JSONObject data;

    protected void parse(final byte[] data) {
        // parsePay runs on the raw bytes before and regardless of the type check below.
        parsePay(data);
        String customStr;
        try {
            customStr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(customStr);

            if (jsonObj.has("type")) {
                String type = jsonObj.getString("type");

                // Only "gift" is handled; any other type leaves every field unchanged.
                switch (type) {
                    case "gift":
                        if (jsonObj.has("to_name")) {
                            this.to_name = jsonObj.getString("to_name");
                        }
                        if (jsonObj.has("to_avatar")) {
                            this.to_avatar = jsonObj.getString("to_avatar");
                        }
                        if (jsonObj.has("from_name")) {
                            this.from_name = jsonObj.getString("from_name");
                        }
                        if (jsonObj.has("from_avatar")) {
                            this.from_avatar = jsonObj.getString("from_avatar");
                        }
                        if (jsonObj.has("data")) {
                            // The value is read as a string and parsed again into a separate
                            // object.
                            this.data = new JSONObject(jsonObj.getString("data"));
                        }
                        break;
                }
            }

        } catch (Exception e) {
            // Fields assigned before the failure keep their values.
            Log.e(TAG, "parse json error");
        }
    }

    /**
     * Returns null if data was never set, has no "gift_log", or fastjson cannot map it;
     * showMessage draws nothing when this is null.
     */
    public GiftList.GiftItem getData() {
        GiftList.GiftItem gift;
        try {
            gift = JSON.parseObject(data.get("gift_log").toString(), GiftList.GiftItem.class);
        } catch (Exception e) {
            e.printStackTrace();
            gift = null;
        }
        return gift;
    }

    @Override
    public Coin_log getCoin_log() {
        Coin_log coin_log;
        try {
            // Parsed afresh on every call; null when data is null, lacks "coin_log", or cannot be
            // mapped.
            coin_log = JSON.parseObject(data.get("coin_log").toString(), Coin_log.class);
        } catch (Exception e) {
            e.printStackTrace();
            coin_log = null;
        }
        return coin_log;
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        // Runs before the early return, so a message without a usable gift leaves the bubble
        // cleared and skips the status calls at the end.
        clearView(viewHolder);

        // Each getData call reparses the JSON, here and in the lines below.
        if (getData() == null || TextUtils.isEmpty(getData().getFilename())) {
            return;
        }

        RelativeLayout rightMessage = getBubbleView(viewHolder);
        View view = View.inflate(context, R.layout.nim_message_item_gift, rightMessage);
        ImageView giftImg = (ImageView) view.findViewById(R.id.giftImg);
        TextView giftName = (TextView) view.findViewById(R.id.giftName);
        TextView giftNumber = (TextView) view.findViewById(R.id.giftNumber);
        TextView giftPrice = (TextView) view.findViewById(R.id.giftPrice);

        OtherUtils.displayImage(context, getData().getFilename(), giftImg);
        giftName.setText(getData().getName());
        giftNumber.setText("x " + getData().getNumber());

        String price = "";

        // getCoin_log() reparses the JSON on every call, so it is read once here; it is null when
        // "coin_log" is missing, in which case the price text stays empty.
        Coin_log coinLog = getCoin_log();
        Log.w(TAG, String.valueOf(coinLog));

        // The sender sees the coins spent, so 50 coins gives "50金币"; a zero or missing value
        // leaves the price blank and its color unchanged.
        if (isSelf()) {
            if (coinLog != null && coinLog.getCoins() != 0) {
                price = coinLog.getCoins() + "金币";
                giftPrice.setTextColor(context.getResources().getColor(R.color.colorControlNormal));
            }

            viewHolder.rightMessage.setBackgroundResource(R.drawable.bg_chat_bubbles_gift);
            viewHolder.rightMessage.setPadding(
                    OtherUtils.dpToPx(10),
                    OtherUtils.dpToPx(10),
                    OtherUtils.dpToPx(15),
                    OtherUtils.dpToPx(10));

        } else {

            // Receivers whose stored gender is 1 see the credited coins as "+N金币"; all others see
            // money as "+N积分", and each stays blank when the value is zero.
            if (PreferenceManager.getInstance().getUserGender() == 1) {
                if (coinLog != null && coinLog.getTo_uid_coins() != 0) {
                    price = "+" + coinLog.getTo_uid_coins() + "金币";
                    giftPrice.setTextColor(context.getResources().getColor(R.color.colorControlNormal));
                }

            } else {
                if (coinLog != null && coinLog.getMoney() != 0) {
                    price = "+" + coinLog.getMoney() + "积分";
                    giftPrice.setTextColor(context.getResources().getColor(R.color.global_color));
                }
            }
        }

        giftPrice.setText(price);

        showStatus(viewHolder);// 设置消息发送状态
        showPayStatus(viewHolder);// 设置消息付费状态
        viewHolder.systemMessage.setVisibility(View.GONE);
    }

    @Override
    public void repeat(Context context) {

    }

    @Override
    public String getSummary() {

        // A fixed label, whatever the payload holds.
        return "[礼物]";
    }

    @Override
    public void save() {

    }
}
