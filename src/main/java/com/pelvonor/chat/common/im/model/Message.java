/*
 * Base class for chat messages that wrap one LKMessage and bind it into a shared
 * ChatAdapter.ViewHolder; subclasses supply the display, resend, summary and save steps for their
 * content. getBubbleView picks the left or right panel by comparing the sender id with the stored
 * user id. It also sets the time header from the flag that setHasTime computes, and returns the
 * bubble for the subclass to fill. showStatus, showPayStatus and showEvaluate then toggle
 * indicator views on the same holder, and the coin log attached to the wrapped message drives the
 * pay badge and the balance helpers.
 */
package com.pelvonor.chat.common.im.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.common.im.IInterface.IMessage;
import com.pelvonor.chat.common.im.IInterface.LKMessageStatus;
import com.pelvonor.chat.common.util.string.MD5;
import com.pelvonor.chat.db.ChatRepository;
import com.pelvonor.chat.model.Coin_log;
import com.pelvonor.chat.utils.OtherUtils;
import com.tencent.qcloud.timchat.adapters.ChatAdapter;
import com.tencent.qcloud.timchat.adapters.ChatAdapter.ViewHolder;
import com.pelvonor.chat.common.util.TimeUtil;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息对象 所有消息的基类
 */

public abstract class Message implements IMessage {
    /**
     * Read on every getBubbleView call and set only by setHasTime, so setHasTime must run before
     * binding or the header stays hidden (the default is false).
     */
    private boolean hasTime;

    /**
     * Branches on isSelf: to_name when the current user sent the message, otherwise from_name;
     * getAvatar follows the same rule with the avatar fields.
     */
    public String getName() {
        if (isSelf()) {
            return to_name;
        } else {
            return from_name;
        }
    }

    public String getAvatar() {
        if (isSelf()) {
            return to_avatar;
        } else {
            return from_avatar;
        }
    }

    protected String from_avatar;
    protected String from_name;
    protected String to_avatar;
    protected String to_name;

    /**
     * Most methods dereference this without a null check, so it must be set before they run; only
     * showPayStatus tolerates null.
     */
    LKMessage message;

    /**
     * The current millisecond time followed by the MD5 digest of a random number from 0 to 9999,
     * so two calls in the same millisecond usually still differ.
     */
    public String genRanmdomStr() {
        Random random = new Random();
        return System.currentTimeMillis() + MD5.getMD5(String.valueOf(random.nextInt(10000)).getBytes());
    }

    public LKMessage getMessage() {
        return message;
    }

    @Override
    public abstract void showMessage(ChatAdapter.ViewHolder viewHolder, Context context);

    @Override
    public abstract void repeat(Context context);

    @Override
    public abstract String getSummary();

    @Override
    public abstract void save();

    /**
     * Type 23 shows this layout while showNormalLayout hides its own, and every other type does
     * the reverse, so calling both keeps exactly one of the two visible.
     */
    public void showCustomLayout(ConstraintLayout constraintLayout) {
        if (this.message.getMsg_type() == 23) {
            constraintLayout.setVisibility(View.VISIBLE);
        } else {
            constraintLayout.setVisibility(View.GONE);
        }
    }

    public void showNormalLayout(ConstraintLayout constraintLayout) {
        if (this.message.getMsg_type() == 23) {
            constraintLayout.setVisibility(View.GONE);
        } else {
            constraintLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取气泡级View，区分左右方
     */
    public RelativeLayout getBubbleView(ViewHolder viewHolder) {
        // Types 2, 4, 5, 20, 21 and 22 get a bare bubble with no background and zero padding; all
        // other types get a bubble drawable with 10/10/15/10 dp padding on the right or
        // 15/10/10/10 dp on the left (left, top, right, bottom). Every branch sets both panels,
        // the background and the padding, so nothing from an earlier bind of the same holder
        // carries over.
        viewHolder.timestamp.setVisibility(hasTime ? View.VISIBLE : View.GONE);
        viewHolder.timestamp.setText(TimeUtil.getChatTimeStrMill(message.getTimestamp()));
        if (message.getMsg_type() == 2 || message.getMsg_type() == 4 || message.getMsg_type() == 5 || message.getMsg_type() == 20 || message.getMsg_type() == 21 || message.getMsg_type() == 22) {
            if (message.getFrom_uid() == PreferenceManager.getInstance().getUserId()) {
                viewHolder.leftPanel.setVisibility(View.GONE);
                viewHolder.rightPanel.setVisibility(View.VISIBLE);
                viewHolder.rightMessage.setBackgroundResource(0);
                viewHolder.rightMessage.setPadding(0, 0, 0, 0);
                return viewHolder.rightMessage;
            } else {
                viewHolder.leftPanel.setVisibility(View.VISIBLE);
                viewHolder.rightPanel.setVisibility(View.GONE);
                viewHolder.leftMessage.setBackgroundResource(0);
                viewHolder.leftMessage.setPadding(0, 0, 0, 0);
                return viewHolder.leftMessage;
            }
        } else {
            if (message.getFrom_uid() == PreferenceManager.getInstance().getUserId()) {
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

    }

    /**
     * 显示消息状态（发送中/失败）
     */
    public void showStatus(ViewHolder viewHolder) {
        // A state with no case here leaves the indicators as they were; both failure states also
        // hide the left panel.
        switch (message.getState()) {
            case Sending:
                viewHolder.error.setVisibility(View.GONE);
                viewHolder.sending.setVisibility(View.VISIBLE);
                viewHolder.errorAdText.setVisibility(View.GONE);
                break;
            case SendSucc:
                viewHolder.error.setVisibility(View.GONE);
                viewHolder.sending.setVisibility(View.GONE);
                viewHolder.errorAdText.setVisibility(View.GONE);
                break;
            case SendFail:
                viewHolder.error.setVisibility(View.VISIBLE);
                viewHolder.sending.setVisibility(View.GONE);
                viewHolder.leftPanel.setVisibility(View.GONE);
                viewHolder.errorAdText.setVisibility(View.GONE);
                break;
            case SendAdFail:
                viewHolder.error.setVisibility(View.VISIBLE);
                viewHolder.sending.setVisibility(View.GONE);
                viewHolder.leftPanel.setVisibility(View.GONE);
                viewHolder.errorAdText.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Parses with fastjson into a Coin_log and attaches it to the wrapped message, where
     * showPayStatus and updateMoneyByDb read it.
     */
    public void setCoin_log(String jsonStr) {
        Coin_log coin_log = JSON.parseObject(jsonStr, Coin_log.class);
        message.setCoin_log(coin_log);
    }

    public void showPayStatus(ViewHolder viewHolder) {
        // Both icons start hidden so a reused holder shows one only for a message with coins. With
        // no coin log the right status is GONE but the left one is INVISIBLE and keeps its space.
        viewHolder.rightPayIcon.setVisibility(View.GONE);
        viewHolder.leftPayIcon.setVisibility(View.GONE);
        if (message == null || message.getCoin_log() == null) {
            viewHolder.rightPayStatus.setVisibility(View.GONE);
            viewHolder.leftPayStatus.setVisibility(View.INVISIBLE);
            return;
        }


        // Example: coins 5 and money 3 shows the icon and "+3积分", because the money text is
        // written after the coin branch clears it; coins 5 and money 0 shows the icon with empty
        // text; both 0 hides the status. Error and sending indicators are hidden here, overriding
        // showStatus if it ran first.
        if (isSelf()) {
            if ((message.getCoin_log().getCoins() == 0 && message.getCoin_log().getMoney() == 0)) {
                viewHolder.rightPayStatus.setVisibility(View.GONE);
            } else {
                if (message.getCoin_log().getCoins() != 0) {
                    viewHolder.rightPayStatus.setText("");
                    viewHolder.rightPayIcon.setVisibility(View.VISIBLE);
                }
                if (message.getCoin_log().getMoney() != 0) {
                    viewHolder.rightPayStatus.setText("+" + message.getCoin_log().getMoney() + "积分");
                }

                viewHolder.error.setVisibility(View.GONE);
                viewHolder.sending.setVisibility(View.GONE);
                viewHolder.rightPayStatus.setVisibility(View.VISIBLE);
            }
        } else {
            // For others' messages only the coin count matters: money is ignored, and zero coins
            // makes the status INVISIBLE.
            if (message.getCoin_log().getCoins() != 0) {
                if (message.getCoin_log().getCoins() != 0) {
                    if (this instanceof LKCustomTextMessage || this instanceof LKCustomGifFaceMessage || this instanceof LKVoiceMessage) {
                        viewHolder.leftPayStatus.setText("");
                        viewHolder.leftPayIcon.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.leftPayStatus.setText("");
                        viewHolder.leftPayIcon.setVisibility(View.VISIBLE);
                    }

                }
                viewHolder.error.setVisibility(View.GONE);
                viewHolder.sending.setVisibility(View.GONE);
                viewHolder.leftPayStatus.setVisibility(View.VISIBLE);
            } else {
                viewHolder.leftPayStatus.setVisibility(View.INVISIBLE);
            }
        }


    }

    public void showEvaluate(ViewHolder viewHolder) {
        // TextUtils.isEmpty treats null as empty, so the view appears only for a non-empty staff
        // nickname.
        viewHolder.evaluate.setVisibility(TextUtils.isEmpty(message.getStaff_nickname()) ? View.GONE : View.VISIBLE);
    }

    public boolean isSelf() {
        return message.getFrom_uid() == PreferenceManager.getInstance().getUserId();
    }

    public boolean getHasTime() {
        return hasTime;
    }

    /**
     * 判断两条消息是否相隔大于五分钟
     *
     * @param nearBy 相邻的消息
     */
    public void setHasTime(LKMessage nearBy) {
        // With no neighbour the header always shows. Otherwise it shows only when this message is
        // more than 300000 ms (five minutes) after the neighbour, and a zero timestamp counts as
        // now. Example: 1,000,000 against 600,000 gives 400,000, so the header shows; a gap of
        // exactly 300,000 hides it.
        if (nearBy == null) {
            hasTime = true;
            return;
        }
        long offset = 1000 * 60 * 5;
        long time = 0;
        if (message.getTimestamp() == 0) {
            time = System.currentTimeMillis();
        } else {
            time = message.getTimestamp();
        }

        hasTime = time - nearBy.getTimestamp() <= offset ? false : true;
    }

    public boolean isSendFail() {
        return message.getState() == LKMessageStatus.SendFail;
    }

    /**
     * 清除聊天信息界面自定义的View
     */
    protected void clearView(ViewHolder holder) {
        // Drops leftover child views and the click listener so a reused holder starts empty; each
        // getBubbleView call here also reapplies the panel and bubble styling.
        holder.customLayout.removeAllViews();
        getBubbleView(holder).removeAllViews();
        getBubbleView(holder).setOnClickListener(null);
    }

    public String getSender() {
        return String.valueOf(message.getFrom_uid());
    }

    /**
     * 更新金额
     */
    protected void updateMoney(Coin_log coin_log) {
        // Coins are refreshed for the log's uid and money for its to_uid, each with the has_ total
        // the log carries; a null log does nothing.
        if (coin_log == null) {
            return;
        }
        UserHelper.getInstance().sendRefreshCoinsMsgReceive(coin_log.getUid(), coin_log.getHas_coins());
        UserHelper.getInstance().sendRefreshMoneyMsgReceive(coin_log.getTo_uid(), coin_log.getHas_money());
    }

    /**
     * Each key is optional and refreshed on its own for the given uid; values are parsed as long,
     * and a non-numeric one throws NumberFormatException, which this catch does not handle.
     */
    public void updateMoney(JSONObject jsonObject, long uid) {
        if (jsonObject == null) {
            return;
        }
        try {
            if (jsonObject.has("has_money"))
                UserHelper.getInstance().sendRefreshMoneyMsgReceive(uid, Long.parseLong(jsonObject.getString("has_money")));
            if (jsonObject.has("has_coins"))
                UserHelper.getInstance().sendRefreshCoinsMsgReceive(uid, Long.parseLong(jsonObject.getString("has_coins")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void updateMoneyByDb() {
        // Writes the log's money and coins to the stored row with this chat_text_id; with no coin
        // log nothing is written.
        if (message.getCoin_log() == null)
            return;

        ChatRepository.getInstance().updateMessageById(message.getChat_text_id(), message.getCoin_log().getMoney(), message.getCoin_log().getCoins());
    }

    @Override
    public boolean equals(Object object) {
        // Equal only when both messages carry a non-null chat_text_id and the ids match; a message
        // without an id equals nothing.
        if (object instanceof Message) {
            Message message = (Message) object;
            if (message.getMessage().getChat_text_id() != null && getMessage().getChat_text_id() != null) {
                if (message.getMessage().getChat_text_id().equals(getMessage().getChat_text_id())) {
                    return true;
                }
            }
        }

        return false;
    }
}
