/*
 * Sends chat texts to one receiver through LkMessageUtil and keeps the local message store in step
 * with the outcome. Each public send builds a query string beginning with '&' and calls
 * sendTextMessage, which picks the accost URL or the coin-text URL from ApiUtils. On success the
 * returned msg is parsed, tagged with gift data when present and, when it parses, inserted. On
 * failure the text is stored as a failed message. The caller's SendMessageResult, if any, hears
 * either outcome.
 */
package com.pelvonor.chat.common.im.other;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.pelvonor.chat.common.im.IInterface.LKCallBack;
import com.pelvonor.chat.model.Coin_log;
import com.pelvonor.chat.model.GiftList;
import com.pelvonor.chat.modules.im.model.Login;
import com.pelvonor.chat.modules.im.repository.MessageRepository;
import com.pelvonor.chat.modules.im.vo.MessageSendCreateIn;
import com.pelvonor.chat.modules.im.vo.MessageSendType;
import com.pelvonor.chat.refactor.im.Message;
import com.pelvonor.chat.refactor.im.MessageCompat;
import com.pelvonor.chat.refactor.im.MessageState;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LKMessageSend {

    private static LKMessageSend _instance;

    public static LKMessageSend getInstance() {
        // Created on the first getInstance call and reused afterwards.
        if (_instance == null) {
            _instance = new LKMessageSend();
        }
        return _instance;
    }


    public void sendHitOnTextMessage(Context context, final String text, String nick_name, String avatar, final int uid,
                                     String from,
                                     String createDotFrom,
                                     SendMessageResult sendMessageResult) {

        // Example: uid 42, text "7" and from "home" give
        // "&to_uid=42&accost_id=7&created_from=home"; values go in unencoded.
        String params = "&to_uid=" + uid + "&accost_id=" + text + "&created_from=" + from;
        sendTextMessage(context, uid, createDotFrom, text, nick_name, avatar, params, sendMessageResult, true);
    }

    public void sendCityHitOnTextMessage(Context context, final String text, String nick_name, String avatar, String from,
                                         final int uid,
                                         String createDotFrom,
                                         SendMessageResult sendMessageResult) {

        String params = "&to_uid=" + uid + "&accost_id=" + text + "&created_from=" + from;
        sendTextMessage(context, uid, createDotFrom, text, nick_name, avatar, params, sendMessageResult, true);
    }

    public void sendCityHitOnTextMessage(Context context, final String text, String nick_name, String avatar,
                                         final int uid, String createDotFrom,
                                         SendMessageResult sendMessageResult) {

        // Same as the overload above, with created_from fixed to the CITY value.
        String params = "&to_uid=" + uid + "&accost_id=" + text + "&created_from=" + MessageSendCreateIn.CITY.getValue();
        sendTextMessage(context, uid, createDotFrom, text, nick_name, avatar, params, sendMessageResult, true);
    }

    /** One text to uid by chat/send: SendMessageView sends a paid group text on to each receiver so. */
    public void sendCustomTextMessage(Context context, String text, Integer uid, String nick_name, String avatar) {
        // Only this path Uri-encodes the text, since content is free text that may hold '&' or
        // spaces. isAccost false selects the coin-text URL, and no result callback is given.
        sendTextMessage(context, uid, "", text, nick_name, avatar, "&to_uid=" + uid + "&content=" + Uri.encode(text) + "&msg_type=" + MessageSendType.TEXT.getValue(), null, false);
    }

    public void sendTextMessage(final Context context, final int uid, String createDotFrom, final String text,
                                final String nick_name, final String avatar, String params, SendMessageResult sendMessageResult,
                                boolean isAccost) {
        // uid 0 returns at once, so no request is made and sendMessageResult is never called.
        if (uid == 0)
            return;

        LkMessageUtil.sendLKMessage(context, createDotFrom, isAccost ? ApiUtils.accost(params) : ApiUtils.getApiCoinText(params), new LKCallBack<JSONObject>() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                MessageCompat messageCompat = JSONUtil.fromJSON(jsonObject.optString("msg"), MessageCompat.class);
                GiftList.GiftItem giftItem = null;
                try {
                    if (jsonObject.optJSONObject("gift_log") != null) {
                        // gift_log and coin_log are keyed by uid, and the current user's entry is
                        // read; getString throws JSONException when that entry is missing.
                        giftItem = JSONUtil.fromJSON(jsonObject.getJSONObject("gift_log").getString(Login.INSTANCE.getUid()), GiftList.GiftItem.class);
                        if (jsonObject.optJSONObject("coin_log") != null) {
                            Coin_log coin_log = JSONUtil.fromJSON(jsonObject.optJSONObject("coin_log").optString(Login.INSTANCE.getUid()), Coin_log.class);
                            // Negative coins mark a gift this user sent, and positive money one
                            // received; with neither, the flag is left as parsed.
                            if (coin_log.getCoins() < 0) {
                                giftItem.setSendByMyself(true);
                            } else if (coin_log.getMoney() > 0) {
                                giftItem.setSendByMyself(false);
                            }
                        }

                        if (messageCompat != null) {
                            // The server time s_t_ms is applied only when gift_log is present.
                            messageCompat.setCreated_at_ms(jsonObject.getLong("s_t_ms"));
                        }
                    }

                    // A JSONException skips this insert, yet the result callback below still runs,
                    // with giftItem null if the throw came while reading gift_log.
                    if (messageCompat != null) {
                        messageCompat.setState(MessageState.NORMAL.ordinal());
                        MessageRepository.Companion.getInstance().insertMessageCompat(messageCompat, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (sendMessageResult != null) {
                    sendMessageResult.onSuccess(MessageRepository.Companion.getInstance().createMessage(messageCompat), giftItem);
                }
            }

            @Override
            public void onError(int on, String msg) {
                // An empty or null text stores nothing, but the failure is still reported.
                if (null != text && !TextUtils.isEmpty(text)) {
                    MessageRepository.Companion.getInstance().addFailedMessageToDb(text, uid, nick_name, avatar);
                }
                if (sendMessageResult != null) {
                    sendMessageResult.onFailure(msg);
                }
            }
        });
    }

    public void addGroupMessageInLocal(JSONArray jsonArray) {
        try {
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                // Each element must be a JSON object. A bad element or a storage error stops the
                // loop, leaving earlier elements stored.
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                MessageRepository.Companion.getInstance().sendMessageToDb(jsonObject.toString());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void updateChatMessage(final Context context) {

    }

    public interface SendMessageResult {

        /**
         * item is null when the response has no gift_log.
         */
        void onSuccess(Message message, GiftList.GiftItem item);

        void onFailure(String error_msg);
    }
}
