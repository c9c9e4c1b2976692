/*
 * Models a gift chat message with msg_type 2, whose LKMessage carries a GiftItem and a Coin_log.
 * It is built locally for sending, from a server JSON object, or from a stored record. On success
 * the response fills the ids, gift and coin log, updates money and saves. On failure the ids are
 * filled with a generated string and empty gift and coin objects are set, with no save.
 * showMessage renders a gift card only when the gift, coin log and file name are all present,
 * choosing the prefix and price text by direction.
 */
package com.pelvonor.chat.common.im.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.im.IInterface.LKMessageStatus;
import com.pelvonor.chat.db.ChatRepository;
import com.pelvonor.chat.model.Coin_log;
import com.pelvonor.chat.model.GiftList;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.qcloud.timchat.adapters.ChatAdapter;
import com.tencent.qcloud.timchat.ui.ChatActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息
 * 礼物消息
 */
public class LKCustomGiftMessage extends Message {
    private String TAG = "LKCustomGiftMessage";

    public LKCustomGiftMessage(LKMessage message) {
        this.message = message;
    }

    /**
     * Outgoing gift from the current user, keyed by to_uid as both Msg_uid and To_uid; the gift
     * and coin data arrive only with the success response.
     */
    public LKCustomGiftMessage(String nick, String avator, int to_uid) {
        message = new LKMessage();
        message.setMsg_uid((long) to_uid);
        message.setTo_uid((long) to_uid);
        message.setFrom_uid((long) PreferenceManager.getInstance().getUserId());
        message.setMsg_type(2);
        message.setAvatar(avator);
        message.setNickname(nick);
    }

    /**
     * Incoming gift. Unlike the GIF type, data.coin_log is required: if it is missing,
     * getJSONObject throws and push, updateMoney and save are all skipped. The coin entry is keyed
     * by the current user's id, and only this path passes the gift file name through
     * getUrlAfterHostName.
     */
    public LKCustomGiftMessage(JSONObject jsonObject) {
        message = new LKMessage();
        message.setMsg_type(2);
        message.setState(LKMessageStatus.SendSucc);

        try {
            message.setServer_msg_id(jsonObject.getString("msg_id"));
            message.setChat_text_id(jsonObject.getString("chat_text_id"));
            message.setTimestamp(Long.parseLong(jsonObject.getString("created_at_ms")));
            message.setMsg_uid(Long.parseLong(jsonObject.getString("uid")));
            message.setFrom_uid(Long.parseLong(jsonObject.getString("uid")));
            message.setTo_uid(Long.parseLong(jsonObject.getString("to_uid")));
            message.setNickname(jsonObject.getString("nickname"));
            message.setAvatar(jsonObject.getString("avatar"));
            JSONObject data = jsonObject.getJSONObject("data");
            GiftList.GiftItem item = JSON.parseObject(data.toString(), GiftList.GiftItem.class);
            item.setFilename(OtherUtils.getUrlAfterHostName(item.getFilename()));
            message.setGift_log(item);

            JSONObject coin_log = jsonObject.getJSONObject("data").getJSONObject("coin_log").getJSONObject(String.valueOf(PreferenceManager.getInstance().getUserId()));
            Coin_log log = JSON.parseObject(coin_log.toString(), Coin_log.class);
            message.setCoin_log(log);
            message.setPush(jsonObject.optInt("push"));
            updateMoney(coin_log, PreferenceManager.getInstance().getUserId());
            save();
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, " setLKCustomGiftMessageSuccess JSONException error");
        }
    }

    /**
     * The gift item is parsed from the whole msg.data object. coin_log is required and keyed by
     * the current user, and save() follows updateMoney only if every lookup succeeds.
     */
    public void setLKCustomGiftMessageSuccess(JSONObject response) {
        if (message == null) {
            return;
        }

        try {
            message.setState(LKMessageStatus.SendSucc);
            message.setServer_msg_id(response.getJSONObject("msg").getString("msg_id"));
            message.setChat_text_id(response.getJSONObject("msg").getString("chat_text_id"));
            message.setTimestamp(Long.parseLong(response.getJSONObject("msg").getString("created_at_ms")));

            GiftList.GiftItem item = JSON.parseObject(response.getJSONObject("msg").getJSONObject("data").toString(), GiftList.GiftItem.class);
            message.setGift_log(item);

            JSONObject coin_log = response.getJSONObject("msg").getJSONObject("data").getJSONObject("coin_log").getJSONObject(String.valueOf(PreferenceManager.getInstance().getUserId()));
            Coin_log log = JSON.parseObject(coin_log.toString(), Coin_log.class);
            message.setCoin_log(log);
            updateMoney(coin_log, PreferenceManager.getInstance().getUserId());
            save();
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, " setLKCustomGiftMessageSuccess JSONException error");
        }
    }

    /**
     * Sets a generated id for both ids, the local time, and empty Coin_log and GiftItem objects.
     * State is not changed and save() is not called here.
     */
    public void setLKCustomGiftMessageFail() {
        if (message == null) {
            return;
        }

        String msg_id = genRanmdomStr();
        message.setServer_msg_id(msg_id);
        message.setChat_text_id(msg_id);
        message.setTimestamp(System.currentTimeMillis());
        message.setCoin_log(new Coin_log());
        message.setGift_log(new GiftList.GiftItem());
    }

    public GiftList.GiftItem getData() {
        return message.getGift_log();
    }

    public Coin_log getCoin_log() {
        return message.getCoin_log();
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        clearView(viewHolder);

        // Without a gift, a coin log or a file name, the method returns after clearView and the
        // bubble stays empty.
        if (getData() == null || getCoin_log() == null || TextUtils.isEmpty(getData().getFilename())) {
            return;
        }

        RelativeLayout contentContainer = getBubbleView(viewHolder);
        View view = View.inflate(context, R.layout.nim_message_item_gift, contentContainer);
        ConstraintLayout layout = view.findViewById(R.id.topLayout);

        SimpleDraweeView sdvPic = view.findViewById(R.id.sdv_pic);
        TextView tvPrefix = view.findViewById(R.id.tv_prefix);
        TextView tvGiftName = view.findViewById(R.id.tv_gift_name);
        TextView tvPrice = view.findViewById(R.id.tv_price);

        sdvPic.setImageURI(OtherUtils.getFileUrl(getData().getFilename()));
        tvGiftName.setText(getData().getName());

        String price = "";
        Log.d(TAG, getCoin_log().toString());

        layout.setBackgroundResource(R.drawable.sl_liwu_bg);

        if (isSelf()) {
            // Removes the bubble background and padding so the gift card's own background
            // (sl_liwu_bg) is the only frame.
            viewHolder.rightMessage.setBackground(null);
            viewHolder.rightMessage.setPadding(0, 0, 0, 0);
            // Own gift: uses prefix_text or the "赠送" fallback, and shows a price only for non-zero
            // coins; 50 coins gives "50金币".
            String prefixText = getData().getPrefix_text();
            tvPrefix.setText(prefixText != null ? prefixText : "赠送");
            if (getCoin_log().getCoins() != 0) {
                price = String.valueOf(getCoin_log().getCoins()) + "金币";
            }
        } else {
            viewHolder.leftMessage.setBackground(null);
            viewHolder.leftMessage.setPadding(0, 0, 0, 0);
            // Received gift: coins come first ("+50金币"), then money ("+30积分"), and if both are
            // zero the price stays empty.
            String temp1 = getData().getPrefix_text_to();
            tvPrefix.setText(temp1 != null ? temp1 : "收到");
            if (getCoin_log().getCoins() != 0) {
                price = "+" + String.valueOf(getCoin_log().getCoins()) + "金币";
            } else if (getCoin_log().getMoney() != 0) {
                price = "+" + String.valueOf(getCoin_log().getMoney()) + "积分";
            }
        }
        tvPrice.setText(price);

        showStatus(viewHolder);

        showEvaluate(viewHolder);

        // Pay indicators are hidden on both sides because gifts never show pay status.
        viewHolder.leftPayIcon.setVisibility(View.GONE);
        viewHolder.leftPayStatus.setVisibility(View.GONE);

        viewHolder.rightPayIcon.setVisibility(View.GONE);
        viewHolder.rightPayStatus.setVisibility(View.GONE);

        viewHolder.systemMessage.setVisibility(View.GONE);
    }

    @Override
    public void repeat(Context context) {
        ((ChatActivity) context).repeatMessage(this);
    }

    @Override
    public String getSummary() {
        return "[礼物]";
    }

    @Override
    public void save() {
        ChatRepository.getInstance().insertMessages(message);
    }
}
