/*
 * Builds a system-style tip from a server JSON record and shows it as notice text in a chat row,
 * with both the left and the right bubble panels hidden. The JSON constructor copies the
 * timestamp, server id, uid and the raw "data" string into a message of type 6. showMessage later
 * parses that string into a NoticeText. When the notice carries an image URL, the text is set only
 * after the image loads, and a tag on the row keeps a reused row from showing another message's
 * image. Saving, the summary and resending do nothing here.
 */
package com.pelvonor.chat.common.im.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.pelvonor.chat.R;
import com.pelvonor.chat.common.emoji.MoonUtil;
import com.pelvonor.chat.customview.ClickableMovementMethod;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.common.image.LoadImgListener;
import com.tencent.qcloud.timchat.adapters.ChatAdapter;
import com.tencent.qcloud.timchat.model.NoticeText;

import org.json.JSONException;
import org.json.JSONObject;

public class LKCustomTipMessage extends Message {
    private NoticeText noticeText;
    private String TAG = "LKCustomTipMessage";

    public LKCustomTipMessage(LKMessage message) {
        this.message = message;
    }

    /**
     * Fields are read in order, so a missing key stops the copying at that point and leaves the
     * later fields at their defaults. The exception is only printed, and the object is still
     * built.
     */
    public LKCustomTipMessage(JSONObject message) {
        this.message = new LKMessage();
        this.message.setMsg_type(6);
        try {
            this.message.setTimestamp(Long.parseLong(message.getString("created_at_ms")));
            this.message.setServer_msg_id(message.getString("msg_id"));
            this.message.setMsg_uid(Long.parseLong(message.getString("uid")));
            this.message.setCustom_content(message.getString("data"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        clearView(viewHolder);
        getBubbleView(viewHolder);
        final ChatAdapter.ViewHolder holder1 = viewHolder;
        // Tagging the text view with this message lets the asynchronous image callback below check
        // whether the row still belongs to this message.
        holder1.systemMessage.setTag(this);
        Context context1 = context;
        noticeText = new NoticeText(message.getCustom_content());
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(MoonUtil.makeSpannableStringTags(context, noticeText.getContent(), 0.6f, 0));
        viewHolder.leftPanel.setVisibility(View.GONE);
        viewHolder.rightPanel.setVisibility(View.GONE);
        if (noticeText != null) {
            // A blank image URL means the spannable text can be built at once without a bitmap. A
            // null result from getSpannableString is shown as empty text.
            if (noticeText.getImgUrl().trim().isEmpty()) {
                holder1.systemMessage.setText(noticeText.getSpannableString(context1, null, R.color.blue) == null ? "" : noticeText.getSpannableString(context1, null, R.color.blue));
            } else {
                OtherUtils.loadImage(context1, noticeText.getImgUrl(), null, new LoadImgListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Rows are reused while the list scrolls. If the tag now points to another
                        // message, the loaded bitmap is dropped rather than drawn into the wrong
                        // row.
                        if (holder1.systemMessage.getTag() != LKCustomTipMessage.this) {
                            return;
                        }
                        holder1.systemMessage.setText(noticeText.getSpannableString(context1, loadedImage, R.color.blue) == null ? "" : noticeText.getSpannableString(context1, loadedImage, R.color.blue));
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            }
        } else {
            holder1.systemMessage.setText(ssb);
        }

        // Without this movement method, clickable spans in the notice text would not react to
        // taps.
        holder1.systemMessage.setMovementMethod(ClickableMovementMethod.getInstance());
        holder1.systemMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void save() {

    }

    @Override
    public String getSummary() {
        return "";
    }

    @Override
    public void repeat(Context context) {

    }
}
