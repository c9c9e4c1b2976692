/*
 * Wraps a server-pushed system notice, whose raw "data" string is kept as custom content and
 * parsed into a NoticeText each time it is shown. The JSON constructor fills and saves the record.
 * showMessage renders it as a clickable text bubble, with an optional image loaded first. Such
 * notices have no summary and cannot be resent.
 */
package com.pelvonor.chat.common.im.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.emoji.MoonUtil;
import com.pelvonor.chat.common.im.IInterface.LKMessageStatus;
import com.pelvonor.chat.customview.ClickableMovementMethod;
import com.pelvonor.chat.db.ChatRepository;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.common.image.LoadImgListener;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.qcloud.timchat.adapters.ChatAdapter;
import com.tencent.qcloud.timchat.model.NoticeText;

import org.json.JSONException;
import org.json.JSONObject;

public class LKCustomSystemMessage extends Message {

    public static final String TAG = "LKCustomSystemMessage";
    private NoticeText noticeText;

    public LKCustomSystemMessage(LKMessage message) {
        this.message = message;
    }

    /**
     * getString throws JSONException for any missing key, so the record is saved only when all
     * listed fields are present. push uses optInt and defaults to 0.
     */
    public LKCustomSystemMessage(JSONObject json) {
        this.message = new LKMessage();
        this.message.setMsg_type(17);
        this.message.setState(LKMessageStatus.SendSucc);
        try {
            this.message.setTimestamp(Long.parseLong(json.getString("created_at_ms")));
            this.message.setServer_msg_id(json.getString("msg_id"));
            this.message.setChat_text_id(json.getString("chat_text_id"));
            this.message.setCustom_content(json.getString("data"));

            this.message.setTo_uid(Long.parseLong(json.getString("to_uid")));
            this.message.setFrom_uid(Long.parseLong(json.getString("uid")));
            this.message.setMsg_uid(Long.parseLong(json.getString("uid"))); // 即是发送者的uid
            this.message.setNickname(json.getString("nickname"));
            this.message.setAvatar(json.getString("avatar"));
            this.message.setPush(json.optInt("push"));
            save();
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, " LKCustomSystemMessage JSONException error");
        }
    }

    @Override
    public String getSummary() {
        return null;
    }

    @Override
    public void repeat(Context context) {
        // 系统消息无法重发
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder holder, final Context context) {
        clearView(holder);
        // The TextView is built with the application context. Its colour depends on whether the
        // current user sent the message.
        TextView text = new TextView(MyApplication.applicationContext);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setLineSpacing(0, 1.3f);
        text.setTextColor(MyApplication.applicationContext.getResources().getColor(isSelf() ? R.color.white : R.color.black80));

        // NoticeText is re-parsed on every bind and kept in the field so the image callback below
        // can read it.
        noticeText = new NoticeText(message.getCustom_content());
        SpannableStringBuilder msgContent = new SpannableStringBuilder();
        msgContent.append(MoonUtil.makeSpannableStringTags(context, noticeText.getContent(),0.6f,0));

        if(noticeText != null) {
            // Without an image URL the text is set at once. A null spannable becomes an empty
            // string.
            if(noticeText.getImgUrl().trim().isEmpty()){
                if(noticeText.getSpannableString(context,null, R.color.room_msg_text_nickname_new) == null){
                    text.setText("");
                }else{
                    text.setText(noticeText.getSpannableString(context,null,R.color.room_msg_text_nickname_new));
                }
            }else{
                // With an image URL the text is set only in onLoadingComplete, once the bitmap can
                // be passed to getSpannableString. Until then, and if loading fails or is
                // cancelled, the bubble stays empty.
                OtherUtils.loadImage(context, noticeText.getImgUrl(), null, new LoadImgListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if(noticeText.getSpannableString(context,loadedImage, R.color.room_msg_text_nickname_new) == null){
                            text.setText("");
                        }else{
                            text.setText(noticeText.getSpannableString(context,loadedImage,R.color.room_msg_text_nickname_new));
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }
        }else{
            text.setText(msgContent);
        }
        text.setMovementMethod(ClickableMovementMethod.getInstance());
        getBubbleView(holder).addView(text);
        showStatus(holder);
        showPayStatus(holder);
        showEvaluate(holder);
        holder.systemMessage.setVisibility(View.GONE);
    }

    @Override
    public void save() {
        ChatRepository chatRepository = ChatRepository.getInstance();
        chatRepository.insertMessages(message);
    }
}
