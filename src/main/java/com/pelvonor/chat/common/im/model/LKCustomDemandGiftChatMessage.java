/*
 * Models a gift-request message of msg_type 22 whose requested gift lives as a GiftItem in
 * gift_log. It is built locally for sending, parsed and stored from a received JSON response, or
 * wrapped around a stored LKMessage. After a send attempt, the success setter fills in server ids
 * and gift data, and the fail setter fills in random placeholders. showMessage draws the gift
 * card; on a received request, its bottom button calls sendGift to send that gift to the
 * requester. sendGift posts a gift-log create request, then publishes the resulting
 * LKCustomGiftMessage through the message events.
 */
package com.pelvonor.chat.common.im.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.im.IInterface.LKCallBack;
import com.pelvonor.chat.common.im.IInterface.LKMessageStatus;
import com.pelvonor.chat.common.im.observer.LKChatMessageEvent;
import com.pelvonor.chat.common.im.observer.LKMessageEvent;
import com.pelvonor.chat.common.im.other.LKMessageSave;
import com.pelvonor.chat.common.im.other.LkMessageUtil;
import com.pelvonor.chat.db.ChatRepository;
import com.pelvonor.chat.model.Coin_log;
import com.pelvonor.chat.model.GiftList;
import com.pelvonor.chat.modules.avchat.GiftEffectDialog;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.qcloud.timchat.adapters.ChatAdapter;
import com.tencent.qcloud.timchat.ui.ChatActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LKCustomDemandGiftChatMessage extends Message {

    private String TAG = LKCustomDemandGiftChatMessage.class.getSimpleName();

    public LKCustomDemandGiftChatMessage(LKMessage message) {
        this.message = message;
    }

    /**
     * Sets no state, ids or timestamp; those come later from the success or fail setter.
     */
    public LKCustomDemandGiftChatMessage(String nickname, String avatar, int to_uid) {
        this.message = new LKMessage();
        message.setMsg_uid(to_uid);
        message.setTo_uid(to_uid);
        message.setFrom_uid(PreferenceManager.getInstance().getUserId());
        message.setMsg_type(22);
        message.setAvatar(avatar);
        message.setNickname(nickname);
    }

    public LKCustomDemandGiftChatMessage(JSONObject response) {
        message = new LKMessage();
        message.setMsg_type(22);
        message.setState(LKMessageStatus.SendSucc);

        try {
            message.setServer_msg_id(response.getString("msg_id"));
            message.setChat_text_id(response.getString("chat_text_id"));
            message.setTimestamp(Long.parseLong(response.getString("created_at_ms")));
            // The sender uid fills both msg_uid and from_uid.
            message.setMsg_uid(Long.parseLong(response.getString("uid")));
            message.setFrom_uid(Long.parseLong(response.getString("uid")));
            message.setTo_uid(Long.parseLong(response.getString("to_uid")));
            message.setNickname(response.getString("nickname"));
            message.setAvatar(response.getString("avatar"));
            // optInt yields 0 when push is absent.
            message.setPush(response.optInt("push"));
            // The data object is parsed into a GiftItem, and its filename is rewritten by
            // getUrlAfterHostName before storing; showMessage later passes it through getFileUrl.
            GiftList.GiftItem giftItem = JSON.parseObject(response.getJSONObject("data").toString(), GiftList.GiftItem.class);
            giftItem.setFilename(OtherUtils.getUrlAfterHostName(giftItem.getFilename()));
            message.setGift_log(giftItem);
            // Runs only when every field parsed, so a failed response is never stored.
            save();
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, " setLKCustomDemandGiftChatMessageSuccess JSONException error");
        }
    }


    /**
     * Every server field is read from the nested msg object of the response.
     */
    public void setLKCustomDemandGiftChatMessageSuccess(JSONObject res) {
        if (message == null) return;
        try {
            // State is set first, so it stays SendSucc even if a later field fails to parse and
            // save is skipped.
            message.setState(LKMessageStatus.SendSucc);
            message.setServer_msg_id(res.getJSONObject("msg").getString("msg_id"));
            message.setChat_text_id(res.getJSONObject("msg").getString("chat_text_id"));
            message.setTimestamp(Long.parseLong(res.getJSONObject("msg").getString("created_at_ms")));
            message.setGift_log(JSON.parseObject(res.getJSONObject("msg").getJSONObject("data").toString(), GiftList.GiftItem.class));
            save();
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, " setLKCustomDemandGiftChatMessageSuccess JSONException error");

        }

    }


    /**
     * Uses the same random string for both id fields and stamps the current time; it neither
     * changes the state nor saves.
     */
    public void setLKCustomDemandGiftChatMessageFail() {
        if (message == null) return;
        String randomId = genRanmdomStr();
        message.setServer_msg_id(randomId);
        message.setChat_text_id(randomId);
        message.setTimestamp(System.currentTimeMillis());
        message.setCoin_log(new Coin_log());
        message.setGift_log(new GiftList.GiftItem());

    }

    /**
     * Can return null, which is why showMessage checks it before drawing.
     */
    public GiftList.GiftItem getData() {
        return message.getGift_log();
    }


    @Override
    public void showMessage(ChatAdapter.ViewHolder holder, Context context) {

        // Runs before the early returns, so a message with no gift or an empty filename leaves the
        // row cleared and empty.
        clearView(holder);

        if (getData() == null) {
            return;
        }
        if (TextUtils.isEmpty(getData().getFilename())) {
            return;
        }

        View demandGiftView = View.inflate(context, R.layout.nim_message_item_gift, getBubbleView(holder));

        ConstraintLayout topLayout = demandGiftView.findViewById(R.id.topLayout);
        SimpleDraweeView giftImageView = demandGiftView.findViewById(R.id.sdv_pic);

        TextView prefixTV = demandGiftView.findViewById(R.id.tv_prefix);
        TextView nameTV = demandGiftView.findViewById(R.id.tv_name);
        TextView priceTV = demandGiftView.findViewById(R.id.tv_price);

        ConstraintLayout bottomLayout = demandGiftView.findViewById(R.id.bottomLayout);

        giftImageView.setImageURI(OtherUtils.getFileUrl(getData().getFilename()));
        nameTV.setText(getData().getName());

        // The bubble's own background and padding are removed so that the card's background
        // drawable frames the gift.
        if (isSelf()) {
            //自己发送的
            holder.rightMessage.setBackground(null);
            holder.rightMessage.setPadding(0, 0, 0, 0);
            topLayout.setBackgroundResource(R.drawable.sl_liwu_bg);

            prefixTV.setText(getData().getPrefix_text());
        } else {
            //收到的
            holder.leftMessage.setBackground(null);
            holder.leftMessage.setPadding(0, 0, 0, 0);
            topLayout.setBackgroundResource(R.drawable.sl_liwu_zhijiao_bg);

            prefixTV.setText(getData().getPrefix_text_to());

            bottomLayout.setVisibility(View.VISIBLE);
            // The click sends the requested gift id back to the requester (from_uid), using the
            // requester's nickname and avatar.
            bottomLayout.setOnClickListener(v -> sendGift(context, getData().getId(), message.getFrom_uid(), message.getNickname(), message.getAvatar()));
        }

        // The price is shown with the 金币 suffix appended.
        priceTV.setText(getData().getPrice() + "金币");

        showStatus(holder);
        showEvaluate(holder);

        // Pay markers are hidden on both sides, whichever direction this message has.
        holder.leftPayIcon.setVisibility(View.GONE);
        holder.leftPayStatus.setVisibility(View.GONE);
        holder.rightPayIcon.setVisibility(View.GONE);
        holder.rightPayStatus.setVisibility(View.GONE);
        holder.systemMessage.setVisibility(View.GONE);

    }

    /**
     * Builds a query string whose every pair starts with '&'; for example, gift 12 to uid 42 gives
     * "&gift_id=12&to_uid=42&roomid=0&number=1&created_in=…&created_in_id=0".
     */
    private void sendGift(Context context, String giftId, long to_uid, String nickname, String avatar) {
        final StringBuffer params = new StringBuffer();
        params.append("&gift_id=" + giftId);
        params.append("&to_uid=" + to_uid);
        params.append("&roomid=" + 0);
        params.append("&number=1");
        params.append("&created_in=" + CreateInType.CHAT_DEMAND.getValue());
        params.append("&created_in_id=0");

        String apiString = ApiUtils.getApiGiftLogCreate(params.toString());

        // This local message is the new outgoing gift and shadows the request's own message field;
        // to_uid is narrowed to int here.
        LKCustomGiftMessage message = new LKCustomGiftMessage(nickname, avatar, (int) to_uid);
        LKMessage lkMessage = message.getMessage();
        // The message is marked Sending before the request goes out.
        lkMessage.setState(LKMessageStatus.Sending);
        LkMessageUtil.sendLKMessage(context, apiString, new LKCallBack<JSONObject>() {
            @Override
            public void onError(int errCode, String errMsg) {
                // Error code 4 shows the network toast, code 6 shows nothing, and any other code
                // shows the server error toast.
                if (errCode == 4) {
                    ToastUtils.getInstance().showToast(context, context.getString(R.string.network_is_not_available));
                } else if (errCode != 6) {
                    ToastUtils.getInstance().showToast(context, context.getString(R.string.server_error_tips));
                }
            }

            @Override
            public void onSuccess(JSONObject res) {
                try {
                    // The order matters: the Sending message is published, updated by the success
                    // setter, then a null is published, and finally the saved chat form is posted.
                    LKMessageEvent.getInstance().onNewMessage(lkMessage);
                    message.setLKCustomGiftMessageSuccess(res);
                    LKMessageEvent.getInstance().onNewMessage(null);
                    LKMessageSave lkMessageSave = new LKMessageSave(lkMessage);
                    LKChatMessageEvent.getInstance().onNewMessage(lkMessageSave.getLKChatMessage());
                    // The effect data is parsed from the top level of the response, not from a
                    // nested object.
                    GiftList.GiftItem giftItem = JSON.parseObject(res.toString(), GiftList.GiftItem.class);

                    // The effect dialog shows only when effect_pic is non-empty and effect_length
                    // is non-empty and not "0"; for example, a length of "3" with a picture shows
                    // it, but "0" does not.
                    if (res.has("effect_pic") && !TextUtils.isEmpty(res.optString("effect_pic")) && res.has("effect_length") && !TextUtils.isEmpty(res.optString("effect_length")) && !TextUtils.equals("0", res.optString("effect_length"))) {
                        GiftEffectDialog dialog = new GiftEffectDialog(context);
                        dialog.setData(giftItem).show();
                    }

                } catch (Exception e) {
                    // Any failure while handling the reply is only printed, so the callback never
                    // throws.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Casts the context, so calling this from anything other than a ChatActivity throws
     * ClassCastException.
     */
    @Override
    public void repeat(Context context) {
        ((ChatActivity) context).repeatMessage(this);
    }

    @Override
    public void save() {
        ChatRepository.getInstance().insertMessages(message);
    }

    @Override
    public String getSummary() {
        return "[礼物]";
    }
}
