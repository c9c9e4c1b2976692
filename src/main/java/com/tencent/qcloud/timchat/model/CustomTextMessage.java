/*
 * Wraps an instant-messaging message whose custom element carries a JSON payload of type "text",
 * either decoding a received message or building one to send. The sending constructor nests
 * content, my_content and text_pay under a "data" object beside names and avatars, then stores the
 * JSON string's bytes in one custom element. parse fills the content fields, the inherited name,
 * avatar and coin_log fields, and an optional NoticeText. showMessage and getSummary re-run parse
 * over every custom element before reading those fields. The sender's own view uses myContent
 * while the other side sees content, chosen by isSelf().
 */
package com.tencent.qcloud.timchat.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.emoji.MoonUtil;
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
 * 文本消息
 */
public class CustomTextMessage extends Message {

    private String TAG = "CustomTextMessage";
    /**
     * Text shown to the receiving side; stays empty unless a parsed payload's nested data has a
     * "content" key.
     */
    private String content = "";
    /**
     * Text shown when isSelf() is true; stays empty unless the nested data has a "my_content" key.
     */
    private String myContent = "";
    /**
     * Set only when the nested data has a "custom" key; once set, display and summary use it
     * instead of the plain text, and parse never resets it to null.
     */
    private NoticeText noticeText;

    /**
     * Parses every custom element in order, so with several elements a later one overwrites any
     * field it also contains.
     */
    public CustomTextMessage(TIMMessage message) {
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
     * 构造一条消息
     *
     * @param content 文本消息的内容
     */
    public CustomTextMessage(String content, String myContent, JSONObject textPay, String to_name, String to_avatar) {
        // Builds an outgoing message, e.g. content "hi" gives
        // {"type":"text","to_name":...,"from_name":...,"data":{"content":"hi","my_content":...,"text_pay":{...}}};
        // parse later reads "data" and "text_pay" back through their string form.
        message = new TIMMessage();
        //构造一条自定消息model
        String data = "";
        JSONObject dataJson = new JSONObject();
        JSONObject textJson = new JSONObject();
        try {
            dataJson.put("type", "text");
            dataJson.put("to_name", to_name);
            dataJson.put("to_avatar", to_avatar);
            // Sender name and avatar come from locally stored preferences, not from the arguments.
            dataJson.put("from_name", PreferenceManager.getInstance().getUserNickName());
            dataJson.put("from_avatar", PreferenceManager.getInstance().getUserAvatar());
            textJson.put("content", content);
            textJson.put("my_content", myContent);
            // A null textPay removes the key in org.json, so no "text_pay" entry is written and
            // parse leaves coin_log alone.
            textJson.put("text_pay", textPay);
            dataJson.put("data", textJson);
            data = dataJson.toString();
        } catch (Exception e) {
            Log.e(TAG, "generate json error");
        }

        TIMCustomElem elem = new TIMCustomElem();
        // The whole payload travels in this single custom element.
        elem.setData(data.getBytes());
        message.addElement(elem);
    }


    /**
     * 将消息显示在聊天界面
     *
     * @param viewHolder 界面样式
     * @param context    显示消息的上下文
     */
    @Override
    public void showMessage(final ChatAdapter.ViewHolder viewHolder, final Context context) {
        // Re-parsing here makes the view reflect the message's current payload rather than only
        // what the constructor saw.
        for (int i = 0; i < message.getElementCount(); ++i) {
            TIMElem elem = message.getElement(i);
            if (elem.getType() == TIMElemType.Custom) {
                parse(((TIMCustomElem) elem).getData());
            }
        }

        // Runs before the new TextView is added, so the bubble receives this message's view afresh
        // on each call.
        clearView(viewHolder);

        // A new TextView is created for every display: 14sp text, 1.3× line spacing, white for own
        // messages and black for others.
        final TextView tv = new TextView(MyApplication.applicationContext);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setLineSpacing(0, 1.3f);
        tv.setTextColor(MyApplication.applicationContext.getResources().getColor(isSelf() ? R.color.white : R.color.black));
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // The source string is myContent for own messages and content otherwise; the other values
        // are passed to MoonUtil as they stand.
        SpannableString mSpannableString = MoonUtil.makeSpannableStringTags(context, isSelf() ? myContent : content, 0.6f, 0);
        stringBuilder.append(mSpannableString);

        // With a notice, its text is first shown without an image and set again with the image
        // once it finishes loading; the plain content is not shown.
        if (noticeText != null) {
            // The spannable is built twice, and a null result becomes an empty string so setText
            // never receives null.
            tv.setText(noticeText.getSpannableString(context, null, R.color.blue) == null ? "" : noticeText.getSpannableString(context, null, R.color.blue));
            OtherUtils.loadImage(context, noticeText.getImgUrl(), null, new LoadImgListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Runs when the image arrives and rebuilds the notice text with the bitmap on
                    // the captured TextView; failure or cancellation leaves the imageless text in
                    // place.
                    tv.setText(noticeText.getSpannableString(context, loadedImage, R.color.blue) == null ? "" : noticeText.getSpannableString(context, loadedImage, R.color.blue));
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        } else {
            tv.setText(stringBuilder);
        }
        // Needed for clickable spans in the text to react to touches.
        tv.setMovementMethod(ClickableMovementMethod.getInstance());

        getBubbleView(viewHolder).addView(tv);
        showStatus(viewHolder);
        showPayStatus(viewHolder);

        // Hides the centred system line, which the tip message type uses instead of a bubble.
        viewHolder.systemMessage.setVisibility(View.GONE);
    }

    /**
     * 获取消息概要
     *
     * @return 消息概要
     */
    @Override
    public String getSummary() {
        // Parses again so the summary reflects the current payload even if fields changed after
        // construction.
        for (int i = 0; i < message.getElementCount(); ++i) {
            TIMElem elem = message.getElement(i);
            if (elem.getType() == TIMElemType.Custom) {
                parse(((TIMCustomElem) elem).getData());
            }
        }
        // A notice wins and yields its spannable's string without an image; otherwise own messages
        // give myContent and others give content.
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
        // Payment data is handled on the raw bytes before, and independently of, the type check
        // below.
        parsePay(data);
        try {
            // Any exception, including malformed JSON, ends parsing and is only logged; fields
            // assigned before the failure keep their new values.
            final JSONObject jsonObj = new JSONObject(new String(data, "UTF-8"));
            if (jsonObj.has("type")) {
                String type = jsonObj.getString("type");
                // Only type "text" fills the fields; any other type clears coin_log and changes
                // nothing else.
                switch (type) {
                    case "text":
                        if (jsonObj.has("to_name")) {
                            to_name = jsonObj.getString("to_name");
                        }
                        if (jsonObj.has("to_avatar")) {
                            to_avatar = jsonObj.getString("to_avatar");
                        }
                        if (jsonObj.has("from_name")) {
                            from_name = jsonObj.getString("from_name");
                        } else {
                            // Without "from_name", the peer id is read as an integer: 0 labels the
                            // sender as 系统消息, a negative id as 客服, and a positive id leaves
                            // from_name unchanged; a non-numeric peer throws and ends parsing in
                            // the catch below.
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
                            // Reading "data" as a string and re-parsing it accepts both a nested
                            // object and a JSON-encoded string.
                            JSONObject dataJson = new JSONObject(jsonObj.getString("data"));

                            if (dataJson.has("content")) {
                                this.content = dataJson.getString("content");
                            }
                            if (dataJson.has("my_content")) {
                                this.myContent = dataJson.getString("my_content");
                            }
                            // fastjson maps the text_pay JSON onto Coin_log only when the value is
                            // non-empty; otherwise coin_log keeps its previous value.
                            if (dataJson.has("text_pay") && dataJson.getString("text_pay") != null && !dataJson.getString("text_pay").isEmpty()) {
                                coin_log = JSON.parseObject(dataJson.getString("text_pay"), Coin_log.class);
                            }
                            if (dataJson.has("custom")) {
                                // NoticeText receives the whole data string, not just the "custom"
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

    public String getContent() {
        // Returns the value from the latest parse, or empty if none supplied it.
        return content;
    }

    public String getMyContent() {
        return myContent;
    }
}
