/*
 * Picks the message class of a message from the "type" field in its first custom element's JSON
 * payload. Unknown or unreadable payloads become a CustomMessage.
 */
package com.tencent.qcloud.timchat.model;

import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;

import org.json.JSONObject;

/**
 * Picks the message class of a TIM message from the "type" of its custom element's JSON payload.
 */
public class MessageFactory {

    /**
     * Null for a message without a custom element; a custom element of an unknown type, or one
     * that is not JSON, gives a CustomMessage.
     */
    public static Message getMessage(TIMMessage message) {
        // Elements are scanned in order. Non-custom elements are skipped, and the first custom
        // element decides the result, so later ones are never looked at.
        for (int i = 0; i < message.getElementCount(); ++i) {
            TIMElem elem = message.getElement(i);
            if (elem.getType() != TIMElemType.Custom) {
                continue;
            }
            String type = "";
            try {
                // A payload that is not valid UTF-8 JSON returns a CustomMessage at once.
                JSONObject json = new JSONObject(new String(((TIMCustomElem) elem).getData(), "UTF-8"));
                // optString gives "" when "type" is absent, which falls to the default case.
                type = json.optString("type");
            } catch (Exception e) {
                return new CustomMessage(message);
            }
            switch (type) {
                case "text":
                    return new CustomTextMessage(message);
                case "tip":
                    return new CustomTipMessage(message);
                case "gift":
                    return new CustomGiftMessage(message);
                case "gif_face":
                    return new CustomGifFaceMessage(message);
                case "private_photo":
                    return new CustomPrivatePhotoMessage(message);
                case "private_video":
                    return new CustomPrivateVideoMessage(message);
                case "av_chat":
                    return new CustomAVChatMessage(message);
                case "call":
                    return new CustomCallMessage(message);
                // These seven types all share the notice rendering.
                case "user_gift_log":
                case "photo_pay":
                case "video_pay":
                case "user_block":
                case "user_relation":
                case "user_bag_new_item":
                case "notice":
                    return new CustomNoticeMessage(message);
                default:
                    return new CustomMessage(message);
            }
        }
        // Reached only when no element is custom, including a message with zero elements.
        return null;
    }
}
