/*
 * Decodes received messages whose custom JSON payload has type "tip" and shows them as a centred
 * system line instead of a chat bubble. Parsing follows the same shape as the text message: names,
 * avatars, content, payment data and an optional NoticeText, with parse re-run by showMessage and
 * getSummary. Display hides both side panels, tags the system line with this instance and, for a
 * notice, sets the text only after its image loads. The tag lets the load callback skip its update
 * if the view holder has since been bound to another message.
 */
package com.tencent.qcloud.timchat.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.ClickableMovementMethod;
import com.pelvonor.chat.model.Coin_log;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.common.image.LoadImgListener;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.qcloud.timchat.adapters.ChatAdapter;

import org.json.JSONObject;

/**
 * 自定义提示消息
 */
public class CustomTipMessage extends Message {

    private String TAG = "CustomTipMessage";
    /**
     * Shown on the system line when there is no notice; empty until a payload supplies "content".
     */
    private String content = "";
    /**
     * Used only by getSummary for the sender's own messages; display always uses content.
     */
    private String myContent = "";
    /**
     * Once a payload with a "custom" key sets it, it replaces content in display and summary and
     * is never reset.
     */
    private NoticeText noticeText;

    /**
     * Every custom element is parsed in order, so later elements overwrite fields they share with
     * earlier ones.
     */
    public CustomTipMessage(TIMMessage message) {
        this.message = message;
        // 解析消息自定义字段
        for (int i = 0; i < message.getElementCount(); ++i) {
            TIMElem elem = message.getElement(i);
            if (elem.getType() == TIMElemType.Custom) {
                parse(((TIMCustomElem) elem).getData());
            }
        }
    }

    /**
     * 将消息显示在聊天界面
     *
     * @param viewHolder 界面样式
     * @param context    显示消息的上下文
     */
    @Override
    public void showMessage(final ChatAdapter.ViewHolder viewHolder, final Context context) {
        // Re-parsing makes the display follow the message's current payload.
        for (int i = 0; i < message.getElementCount(); ++i) {
            TIMElem elem = message.getElement(i);
            if (elem.getType() == TIMElemType.Custom) {
                parse(((TIMCustomElem) elem).getData());
            }
        }

        clearView(viewHolder);
        getBubbleView(viewHolder);
        // Both bubble panels are hidden so only the system line remains visible.
        viewHolder.leftPanel.setVisibility(View.GONE);
        viewHolder.rightPanel.setVisibility(View.GONE);
        // Marks which message currently owns this holder's system line, checked by the image
        // callback below.
        viewHolder.systemMessage.setTag(this);
        // With a notice, nothing is set until the image loads, so the line keeps whatever text it
        // had before; failure or cancellation changes nothing.
        if (noticeText != null) {
            OtherUtils.loadImage(context, noticeText.getImgUrl(), null, new LoadImgListener() {


                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The holder may have been rebound to another message while the image loaded;
                    // the identity check then drops this stale result.
                    if (viewHolder.systemMessage.getTag() != CustomTipMessage.this) {
                        return;
                    }
                    // A null spannable becomes an empty string before setText.
                    viewHolder.systemMessage.setText(noticeText.getSpannableString(context, loadedImage, R.color.blue) == null ? "" : noticeText.getSpannableString(context, loadedImage, R.color.blue));
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        } else {
            // Always content, regardless of who sent the message.
            viewHolder.systemMessage.setText(content);
        }
        // Lets clickable spans on the system line receive taps.
        viewHolder.systemMessage.setMovementMethod(ClickableMovementMethod.getInstance());
        viewHolder.systemMessage.setVisibility(View.VISIBLE);
    }

    /**
     * 获取消息概要
     *
     * @return 消息概要
     */
    @Override
    public String getSummary() {
        for (int i = 0; i < message.getElementCount(); ++i) {
            TIMElem elem = message.getElement(i);
            if (elem.getType() == TIMElemType.Custom) {
                parse(((TIMCustomElem) elem).getData());
            }
        }
        // A notice gives its spannable's string without an image; otherwise own messages give
        // myContent and others give content.
        return noticeText == null ? isSelf() ? myContent : content : String.valueOf(noticeText.getSpannableString(MyApplication.applicationContext, null, R.color.blue));
    }

    @Override
    public void save() {

    }

    @Override
    public void repeat(Context context) {

    }

    /**
     * 解析自定义消息
     *
     * @param data 用户自定义内容
     */
    protected void parse(byte[] data) {
        // Payment data is handled on the raw bytes first, whatever the type turns out to be.
        parsePay(data);
        try {
            // Any exception ends parsing and is only logged; fields already assigned keep their
            // new values.
            final JSONObject jsonObj = new JSONObject(new String(data, "UTF-8"));
            if (jsonObj.has("type")) {
                String type = jsonObj.getString("type");
                // Only type "tip" fills the fields; any other type clears coin_log and leaves the
                // rest.
                switch (type) {
                    case "tip":
                        if (jsonObj.has("to_name")) {
                            to_name = jsonObj.getString("to_name");
                        }
                        if (jsonObj.has("to_avatar")) {
                            to_avatar = jsonObj.getString("to_avatar");
                        }
                        if (jsonObj.has("from_name")) {
                            from_name = jsonObj.getString("from_name");
                        } else {
                            // Without "from_name", a peer id of 0 labels the sender 系统消息 and a
                            // negative id 客服; a positive id leaves the name unchanged and a
                            // non-numeric one ends parsing in the catch.
                            if (Integer.valueOf(message.getConversation().getPeer()) == 0) {
                                from_name = "系统消息";
                            } else if (Integer.valueOf(message.getConversation().getPeer()) < 0) {
                                from_name = "客服";
                            }
                        }
                        if (jsonObj.has("from_avatar")) {
                            from_avatar = jsonObj.getString("from_avatar");
                        }
                        if (jsonObj.has("data")) {
                            // Re-parsing the string form of "data" accepts both a nested object
                            // and a JSON-encoded string.
                            JSONObject dataJson = new JSONObject(jsonObj.getString("data"));

                            if (dataJson.has("content")) {
                                this.content = dataJson.getString("content");
                            }
                            if (dataJson.has("my_content")) {
                                this.myContent = dataJson.getString("my_content");
                            }
                            // Coin_log is read through fastjson only from a non-empty text_pay
                            // value; otherwise coin_log is kept.
                            if (dataJson.has("text_pay") && dataJson.getString("text_pay") != null && !dataJson.getString("text_pay").isEmpty()) {
                                coin_log = JSON.parseObject(dataJson.getString("text_pay"), Coin_log.class);
                            }
                            if (dataJson.has("custom")) {
                                // NoticeText receives the full data string, not just the "custom"
                                // value.
                                noticeText = new NoticeText(jsonObj.getString("data"));
                            }
                        }
                        break;
                    default:
                        coin_log = null;
                        break;
                }

            }
        } catch (Exception e) {
            Log.e(TAG, "parse json error");
        }
    }
}
