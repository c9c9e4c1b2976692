package com.tencent.qcloud.timchat.model;

import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.im.IInterface.IMessage;
import com.pelvonor.chat.common.util.TimeUtil;
import com.pelvonor.chat.model.Coin_log;
import com.pelvonor.chat.refactor.util.Log;
import com.pelvonor.chat.utils.OtherUtils;
import com.tencent.TIMMessage;
import com.tencent.qcloud.timchat.adapters.ChatAdapter;

import org.json.JSONObject;

/**
 * Base of the old TIM chat messages: wraps a TIMMessage whose custom element carries a JSON
 * payload, with the names and avatars of both sides and the payment record (coin_log).
 */
public abstract class Message implements IMessage {

    protected TIMMessage message;
    protected String from_avatar;
    protected String from_name;
    protected String to_avatar;
    protected String to_name;
    protected Coin_log coin_log;
    private boolean hasTime;

    public TIMMessage getMessage() {
        return message;
    }

    /** The other side of the chat: the receiver of an own message, else the sender. */
    public String getName() {
        return isSelf() ? to_name : from_name;
    }

    public String getAvatar() {
        return isSelf() ? to_avatar : from_avatar;
    }

    @Override
    public void save() {
    }

    public boolean isSelf() {
        return message.isSelf();
    }

    public String getSender() {
        return message.getSender() == null ? "" : message.getSender();
    }

    public Coin_log getCoin_log() {
        return coin_log;
    }

    public void setCoin_log(String jsonStr) {
        coin_log = JSON.parseObject(jsonStr, Coin_log.class);
    }

    /**
     * Reads the payment record of a payload: a top-level "coin_log", else one inside "data".
     * A payload without one leaves coin_log as it was.
     */
    protected void parsePay(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, "UTF-8"));
            if (json.has("coin_log")) {
                setCoin_log(json.getString("coin_log"));
            } else if (json.has("data")) {
                JSONObject inner = new JSONObject(json.getString("data"));
                if (inner.has("coin_log")) {
                    setCoin_log(inner.getString("coin_log"));
                }
            }
        } catch (Exception e) {
            Log.e("Message", "parse pay error");
        }
    }

    public void setHasTime(TIMMessage nearBy) {
        // The time row shows for the first message and after a gap of more than five minutes.
        hasTime = nearBy == null || message.timestamp() - nearBy.timestamp() > 300;
    }

    /** The bubble of the message's side; the other side's panel is hidden. */
    public RelativeLayout getBubbleView(ChatAdapter.ViewHolder viewHolder) {
        viewHolder.timestamp.setVisibility(hasTime ? View.VISIBLE : View.GONE);
        viewHolder.timestamp.setText(TimeUtil.getChatTimeStrMill(message.timestamp() * 1000L));
        if (isSelf()) {
            viewHolder.leftPanel.setVisibility(View.GONE);
            viewHolder.rightPanel.setVisibility(View.VISIBLE);
            viewHolder.rightMessage.setBackgroundResource(R.drawable.bg_chat_bubbles_my);
            viewHolder.rightMessage.setPadding(OtherUtils.dpToPx(10), OtherUtils.dpToPx(10), OtherUtils.dpToPx(15), OtherUtils.dpToPx(10));
            return viewHolder.rightMessage;
        } else {
            viewHolder.leftPanel.setVisibility(View.VISIBLE);
            viewHolder.rightPanel.setVisibility(View.GONE);
            viewHolder.leftMessage.setBackgroundResource(R.drawable.bg_chat_bubbles_other);
            viewHolder.leftMessage.setPadding(OtherUtils.dpToPx(15), OtherUtils.dpToPx(10), OtherUtils.dpToPx(10), OtherUtils.dpToPx(10));
            return viewHolder.leftMessage;
        }
    }

    /** Sending spinner and error icon from the TIM status. */
    public void showStatus(ChatAdapter.ViewHolder viewHolder) {
        switch (message.status()) {
            case Sending:
                viewHolder.error.setVisibility(View.GONE);
                viewHolder.sending.setVisibility(View.VISIBLE);
                break;
            case SendSucc:
                viewHolder.error.setVisibility(View.GONE);
                viewHolder.sending.setVisibility(View.GONE);
                break;
            case SendFail:
                viewHolder.error.setVisibility(View.VISIBLE);
                viewHolder.sending.setVisibility(View.GONE);
                viewHolder.leftPanel.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        viewHolder.errorAdText.setVisibility(View.GONE);
    }

    /** Coin icon and earned points beside the bubble when the message was paid for. */
    public void showPayStatus(ChatAdapter.ViewHolder viewHolder) {
        viewHolder.rightPayIcon.setVisibility(View.GONE);
        viewHolder.leftPayIcon.setVisibility(View.GONE);
        Coin_log log = getCoin_log();
        if (log == null || (log.getCoins() == 0 && log.getMoney() == 0)) {
            viewHolder.rightPayStatus.setVisibility(View.GONE);
            viewHolder.leftPayStatus.setVisibility(View.INVISIBLE);
            return;
        }
        if (isSelf()) {
            viewHolder.rightPayStatus.setText(log.getMoney() != 0 ? "+" + log.getMoney() + "积分" : "");
            viewHolder.rightPayIcon.setVisibility(log.getCoins() != 0 ? View.VISIBLE : View.GONE);
            viewHolder.rightPayStatus.setVisibility(View.VISIBLE);
        } else if (log.getCoins() != 0) {
            viewHolder.leftPayStatus.setText("");
            viewHolder.leftPayIcon.setVisibility(View.VISIBLE);
            viewHolder.leftPayStatus.setVisibility(View.VISIBLE);
        } else {
            viewHolder.leftPayStatus.setVisibility(View.INVISIBLE);
        }
        viewHolder.error.setVisibility(View.GONE);
        viewHolder.sending.setVisibility(View.GONE);
    }

    /** Empties the bubble of a recycled row. */
    protected void clearView(ChatAdapter.ViewHolder viewHolder) {
        getBubbleView(viewHolder).removeAllViews();
        getBubbleView(viewHolder).setOnClickListener(null);
    }
}
