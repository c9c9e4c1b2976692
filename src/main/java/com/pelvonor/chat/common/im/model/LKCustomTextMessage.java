/*
 * Models a plain text chat message, either composed locally, restored from storage, or pushed by
 * the server as JSON. The send-success callback stores server ids and any coin log for the current
 * user and updates the balance. The fail callback marks the message failed. Every path ends in
 * save(). showMessage renders the text with emoji tags, an evaluate action and, for ad-blocked
 * sends, a clickable ad line.
 */
package com.pelvonor.chat.common.im.model;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.emoji.MoonUtil;
import com.pelvonor.chat.common.im.IInterface.LKMessageStatus;
import com.pelvonor.chat.customview.ClickableMovementMethod;
import com.pelvonor.chat.db.ChatRepository;
import com.pelvonor.chat.model.Coin_log;
import com.pelvonor.chat.modules.customerService.EvaluateCustomerServiceActivity;
import com.pelvonor.chat.modules.me.RechargeActivity;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.qcloud.timchat.adapters.ChatAdapter;
import com.tencent.qcloud.timchat.model.NoticeText;
import com.tencent.qcloud.timchat.ui.ChatActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LKCustomTextMessage extends Message {

    private String TAG = "LKCustomTextMessage";
    /**
     * Holds the time of the last accepted tap on the ad line.
     */
    private long time = 0;

    public LKCustomTextMessage(LKMessage message) {
        this.message = message;
    }

    /**
     * msg_uid is the recipient, so the message is filed under the conversation with to_uid.
     */
    public LKCustomTextMessage(String msgContent, int to_uid, String nick_name, String avatar) {
        message = new LKMessage();
        message.setMsg_content(msgContent);
        message.setMsg_uid(to_uid);
        message.setFrom_uid(PreferenceManager.getInstance().getUserId());
        message.setTo_uid(to_uid);
        message.setMsg_type(1);

        message.setAvatar(avatar);
        message.setNickname(nick_name);
    }

    public LKCustomTextMessage(JSONObject json) {
        this.message = new LKMessage();
        this.message.setMsg_type(1);
        this.message.setState(LKMessageStatus.SendSucc);
        try {
            this.message.setTimestamp(Long.parseLong(json.optString("created_at_ms")));
            this.message.setServer_msg_id(json.optString("msg_id"));
            this.message.setChat_text_id(json.optString("chat_text_id"));
            this.message.setStaff_nickname(json.optString("staff_nickname"));
            // Content tagged "custom" is run through NoticeText formatting. Otherwise only the
            // plain "content" field is kept.
            if ((json.getJSONObject("data").has("custom"))) {
                this.message.setMsg_content(new NoticeText(json.getJSONObject("data").toString()).getFromateString());
            } else {
                this.message.setMsg_content(json.getJSONObject("data").optString("content"));
            }
            this.message.setTo_uid(Long.parseLong(json.optString("to_uid")));
            this.message.setFrom_uid(Long.parseLong(json.optString("uid")));


            // When the sender is the current user, the other party's nickname, avatar and uid are
            // taken from the to_ fields. For example, with user 100, uid 100 and to_uid 200,
            // msg_uid becomes 200 and to_nickname is used.
            boolean isReceive = this.message.getFrom_uid() == PreferenceManager.getInstance().getUserId() ? true : false;
            this.message.setNickname(json.optString(isReceive ? "to_nickname" : "nickname"));
            this.message.setAvatar(json.optString(isReceive ? "to_avatar" : "avatar"));
            this.message.setMsg_uid(isReceive ? this.message.getTo_uid() : this.message.getFrom_uid());

            this.message.setPush(json.optInt("push"));
            if (json.getJSONObject("data").has("coin_log")) {
                // coin_log is a map keyed by uid strings. The entry for the sender's uid is the
                // one stored.
                Coin_log coin_log = JSON.parseObject(json.getJSONObject("data").getJSONObject("coin_log").getJSONObject(json.optString("uid")).toString(), Coin_log.class);
                this.message.setCoin_log(coin_log);
            }
            save();
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            com.pelvonor.chat.refactor.util.Log.e(TAG, " LKCustomTextMessage JSONException error");
        }

    }

    public void setLKCustomTextMessageSuccess(JSONObject json) {
        if (null == message) {
            return;
        }

        try {
            this.message.setState(LKMessageStatus.SendSucc);
            // All acknowledgement fields sit under "msg". created_at_ms falls back to the current
            // time.
            this.message.setTimestamp(json.getJSONObject("msg").optLong("created_at_ms", System.currentTimeMillis()));
            this.message.setServer_msg_id(json.getJSONObject("msg").optString("msg_id"));
            this.message.setChat_text_id(json.getJSONObject("msg").optString("chat_text_id"));
            if (json.getJSONObject("msg").getJSONObject("data").has("coin_log")) {
                // Here the coin-log entry is looked up by the current user's id, which must be
                // present when coin_log exists. That entry also updates the stored balance through
                // updateMoney.
                JSONObject json_coin = json.getJSONObject("msg").getJSONObject("data").getJSONObject("coin_log").getJSONObject(String.valueOf(PreferenceManager.getInstance().getUserId()));
                Coin_log coin_log = JSON.parseObject(json_coin.toString(), Coin_log.class);
                this.message.setCoin_log(coin_log);
                updateMoney(json_coin, PreferenceManager.getInstance().getUserId());
            }
            save();

        } catch (JSONException e) {
            e.printStackTrace();
            com.pelvonor.chat.refactor.util.Log.e(TAG, " setLKCustomTextMessageSuccess JSONException error");
        }


    }


    public void setLKCustomTextMessageFail() {
        if (null == message) {
            return;
        }
        String random = genRanmdomStr();
        // An ad-blocked failure keeps its SendAdFail state so showMessage can still show the ad
        // line. Every other failure becomes SendFail.
        this.message.setState(this.message.getState() == LKMessageStatus.SendAdFail ? LKMessageStatus.SendAdFail : LKMessageStatus.SendFail);
        this.message.setTimestamp(System.currentTimeMillis());
        this.message.setServer_msg_id(random);
        this.message.setChat_text_id(random);
        save();
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder holder, Context context) {
        clearView(holder);
        TextView text = new TextView(MyApplication.applicationContext);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setLineSpacing(0, 1.3f);
        text.setTextColor(MyApplication.applicationContext.getResources().getColor(isSelf() ? R.color.white : R.color.black80));
        SpannableStringBuilder msgContent = new SpannableStringBuilder();
        msgContent.append(MoonUtil.makeSpannableStringTags(context, message.getMsg_content(),0.6f,0));
        text.setText(msgContent);
        text.setMovementMethod(ClickableMovementMethod.getInstance());
        getBubbleView(holder).addView(text);
        showStatus(holder);
        showPayStatus(holder);
        showEvaluate(holder);
        setEvaluateListener(holder);

        if(message.getState() == LKMessageStatus.SendAdFail){
            // The ad text is wrapped in u tags so it shows underlined.
            holder.errorAdText.setText(Html.fromHtml("<u>" + message.getAd_content() + "</u>"));
            holder.errorAdText.setOnClickListener(v -> {
                if ("csj".equals(message.getAd_type())) {
                    if(System.currentTimeMillis() - time > 4000){
                        time = System.currentTimeMillis();
                    }
                } else if ("VIP".equals(message.getAd_type())) {
                    Intent intent = new Intent(context, RechargeActivity.class);
                    intent.putExtra("pagerPosition", 1);
                    context.startActivity(intent);
                }
            });
        }
        holder.systemMessage.setVisibility(View.GONE);
    }

    private void setEvaluateListener(final ChatAdapter.ViewHolder holder) {
        holder.evaluate.setOnClickListener(v -> EvaluateCustomerServiceActivity.start(MyApplication.applicationContext, message.getAvatar(), message.getStaff_nickname(), message.getMsg_content(), message.getChat_text_id()));
    }

    @Override
    public void repeat(Context context) {
        ((ChatActivity) context).repeatMessage(LKCustomTextMessage.this);
    }

    @Override
    public void save() {
        ChatRepository chatRepository = ChatRepository.getInstance();
        chatRepository.insertMessages(message);
    }

    @Override
    public String getSummary() {
        return "";
    }
}
