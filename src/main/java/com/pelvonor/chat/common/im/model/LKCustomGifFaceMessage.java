/*
 * Models a sticker (GIF face) chat message with msg_type 16, wrapped around an LKMessage. The
 * message is built in one of three ways: locally for sending, from a server JSON object, or from a
 * stored record. After a send, either setLKCustomGifFaceSuccess or setLKCustomGifFaceFail fills in
 * ids, timestamp and state, then persists through save(). showMessage inflates the photo bubble
 * and stores its thumbnail and progress views in fields, and loadThumbnailImage and refreshStatus
 * read those fields, so they depend on showMessage having run first. The display size comes from
 * the image's decoded bounds, limited by getImageMinEdge and getImageMaxEdge.
 */
package com.pelvonor.chat.common.im.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.emoji.BitmapDecoder;
import com.pelvonor.chat.common.im.IInterface.LKMessageStatus;
import com.pelvonor.chat.common.imageView.MsgThumbImageView;
import com.pelvonor.chat.refactor.util.ImageUtil;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.refactor.util.StringUtil;
import com.pelvonor.chat.db.ChatRepository;
import com.pelvonor.chat.model.Coin_log;
import com.pelvonor.chat.modules.me.PhotoViewerActivity;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.qcloud.timchat.adapters.ChatAdapter;
import com.tencent.qcloud.timchat.ui.ChatActivity;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息
 * 表情消息
 */
public class LKCustomGifFaceMessage extends Message {

    /**
     * Assigned in showMessage and then dereferenced by loadThumbnailImage and setSizeWithBounds,
     * so those methods need a bound view.
     */
    private MsgThumbImageView thumbnail;

    /**
     * Progress overlay views, made visible by refreshStatus only while the state is Sending; the
     * upload callback writes the percentage into progressLabel.
     */
    private View progressCover;

    private ProgressBar progressBar;

    private TextView progressLabel;

    private static final String TAG = LKCustomGifFaceMessage.class.getSimpleName();

    public LKCustomGifFaceMessage(LKMessage message) {
        this.message = message;
    }

    /**
     * Outgoing message from the current user. to_uid is stored as both Msg_uid and To_uid, so the
     * conversation is keyed by the peer. State, timestamp and ids stay unset until the success or
     * fail callback.
     */
    public LKCustomGifFaceMessage(String nick, String avator, int to_uid, String gif_file_name) {
        message = new LKMessage();
        message.setMsg_uid((long) to_uid);
        message.setTo_uid((long) to_uid);
        message.setFrom_uid((long) PreferenceManager.getInstance().getUserId());
        message.setMsg_type(16);
        message.setGif_file_name(gif_file_name);
        message.setAvatar(avator);
        message.setNickname(nick);
    }

    /**
     * Reads created_at_ms, msg_id and chat_text_id from response.msg. When msg.data has coin_log,
     * the entry keyed by the current user id as a string is used (user 42 reads coin_log["42"]);
     * it is stored and passed to updateMoney. Fields set before a missing key keep their new
     * values, and save() runs only if every lookup succeeds. A non-numeric created_at_ms raises
     * NumberFormatException, which this catch does not handle.
     */
    public void setLKCustomGifFaceSuccess(JSONObject response) {
        if (message == null){
            return;
        }

        try {
            message.setState(LKMessageStatus.SendSucc);
            message.setTimestamp(Long.parseLong(response.getJSONObject("msg").getString("created_at_ms")));
            message.setServer_msg_id(response.getJSONObject("msg").getString("msg_id"));
            message.setChat_text_id(response.getJSONObject("msg").getString("chat_text_id"));
            if(response.getJSONObject("msg").getJSONObject("data").has("coin_log")){
                JSONObject coin_log = response.getJSONObject("msg").getJSONObject("data").getJSONObject("coin_log").getJSONObject(String.valueOf(PreferenceManager.getInstance().getUserId()));
                Coin_log log = JSON.parseObject(coin_log.toString(), Coin_log.class);
                message.setCoin_log(log);
                updateMoney(coin_log, PreferenceManager.getInstance().getUserId());
            }
            save();
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "setLKCustomGifFaceSuccess JSONException error");
        }
    }

    public void setLKCustomGifFaceFail() {
        if (message == null){
            return;
        }

        // One generated string fills both the server id and chat_text_id, and the timestamp comes
        // from the local clock.
        String msg_id = genRanmdomStr();
        message.setState(LKMessageStatus.SendFail);
        message.setTimestamp(System.currentTimeMillis());
        message.setServer_msg_id(msg_id);
        message.setChat_text_id(msg_id);
        save();
    }

    /**
     * Incoming message; its state is fixed to SendSucc. uid fills both Msg_uid and From_uid, so
     * the conversation is keyed by the sender. push uses optInt, so a missing value becomes 0.
     * coin_log here is keyed by the sender's uid, not the current user's, and updateMoney is not
     * called. save() runs only if every required key parses.
     */
    public LKCustomGifFaceMessage(JSONObject jsonObject) {
        message = new LKMessage();
        message.setMsg_type(16);
        message.setState(LKMessageStatus.SendSucc);

        try {
            message.setServer_msg_id(jsonObject.getString("msg_id"));
            message.setChat_text_id(jsonObject.getString("chat_text_id"));
            message.setTimestamp(Long.parseLong(jsonObject.getString("created_at_ms")));
            message.setMsg_uid(Long.parseLong(jsonObject.getString("uid")));
            message.setFrom_uid(Long.parseLong(jsonObject.getString("uid")));
            message.setTo_uid(Long.parseLong(jsonObject.getString("to_uid")));
            message.setNickname(jsonObject.getString("nickname"));
            message.setAvatar(jsonObject.getString("avatar"));
            String filename = OtherUtils.getUrlAfterHostName(jsonObject.getJSONObject("data").getString("file_name"));
            message.setGif_file_name(filename);
            message.setPush(jsonObject.optInt("push"));
            if(jsonObject.getJSONObject("data").has("coin_log")){
                Coin_log log = JSON.parseObject(jsonObject.getJSONObject("data").getJSONObject("coin_log")
                        .getJSONObject(jsonObject.getString("uid")).toString(), Coin_log.class);
                message.setCoin_log(log);
            }
            save();
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "LKCustomGifFaceMessage JSONException error");
        }
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        clearView(viewHolder);

        RelativeLayout contentContainer = getBubbleView(viewHolder);
        // Because a root is given, inflate attaches the layout to contentContainer and returns
        // that container, so the lookups below search inside it.
        View view = View.inflate(context, R.layout.nim_message_item_private_photo, contentContainer);
        thumbnail = (MsgThumbImageView) view.findViewById(R.id.message_item_thumb_thumbnail);
        progressCover = view.findViewById(R.id.message_item_thumb_progress_cover);
        progressBar = view.findViewById(R.id.message_item_thumb_progress_bar);
        progressLabel = view.findViewById(R.id.message_item_thumb_progress_text);
        view.findViewById(R.id.icon_image).setVisibility(View.GONE);
        // Clears the bubble background on the side that matches the sender, so only the image
        // shows.
        if (message.getFrom_uid() == PreferenceManager.getInstance().getUserId()) {
            viewHolder.rightMessage.setBackgroundResource(R.color.transparent);
        } else {
            viewHolder.leftMessage.setBackgroundResource(R.color.transparent);
        }

        String gif_file_name = message.getGif_file_name();
        // A non-empty file name loads the image and makes the bubble open PhotoViewerActivity with
        // a one-item list at index 0.
        if (!TextUtils.isEmpty(gif_file_name)) {
            loadThumbnailImage(gif_file_name, context);
            // 预览
            contentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PhotoViewerActivity.class);
                    ArrayList<String> photo_list = new ArrayList<>();
                    photo_list.add(message.getGif_file_name());
                    intent.putStringArrayListExtra("photo_list", photo_list);
                    intent.putExtra("id", 0);
                    // The uid extra is the current user for own messages, otherwise the sender.
                    intent.putExtra("uid", isSelf() ? Integer.valueOf(PreferenceManager.getInstance().getUserId()) : Integer.valueOf(getSender()));
                    context.startActivity(intent);
                }
            });
        } else {
            // An empty or null file name shows the default drawable instead.
            loadThumbnailImage(null, context);
        }

        showStatus(viewHolder);

        // Runs after showStatus, so for an empty file name its error-icon choice overrides
        // whatever showStatus set.
        refreshStatus(viewHolder, context);

        showPayStatus(viewHolder);

        showEvaluate(viewHolder);

        viewHolder.systemMessage.setVisibility(View.GONE);
    }

    @Override
    public void repeat(Context context) {
        ((ChatActivity) context).repeatMessage(this);
    }

    @Override
    public String getSummary() {
        return "[表情]";
    }

    @Override
    public void save() {
        ChatRepository.getInstance().insertMessages(message);
    }

    /**
     * 刷新信息状态
     */
    private void refreshStatus(final ChatAdapter.ViewHolder holder, final Context context) {

        // The error icon is toggled here only when there is no file name; otherwise it is left as
        // earlier steps set it.
        if (TextUtils.isEmpty(message.getGif_file_name())) {
            if (message.getState() == LKMessageStatus.SendFail) {
                holder.error.setVisibility(View.VISIBLE);
            } else {
                holder.error.setVisibility(View.GONE);
            }
        }

        // While Sending, the overlay is shown and a progress callback is registered on the
        // activity. context must be a ChatActivity, or the cast throws.
        if (message.getState() == LKMessageStatus.Sending) {
            progressCover.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressLabel.setVisibility(View.VISIBLE);

            ((ChatActivity)context).setUploadProgressCallBack(new ChatActivity.UploadProgressCallBack() {
                @Override
                public void onUploadProgressCallBack(long current, long total) {
                    // Float division: 512 of 2048 gives 0.25 before formatting, and a total of 0
                    // yields Infinity or NaN instead of an exception.
                    float p = current * 1.0f / total;
                    progressLabel.setText(StringUtil.getPercentString(p));
                    holder.error.setVisibility(View.GONE);
                    holder.sending.setVisibility(View.GONE);
                }
            });

            holder.error.setVisibility(View.GONE);
            holder.sending.setVisibility(View.GONE);
        } else {
            progressCover.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            progressLabel.setVisibility(View.GONE);
        }
    }

    /**
     * 加载消息缩略图
     */

    private void loadThumbnailImage(String thumUrl, Context context) {
        // A null argument skips all file handling and shows the default drawable.
        if (thumUrl == null) {
            thumbnail.loadAsResource(R.drawable.nim_image_default, maskBg());
            return;
        }

        String thumbPath = OtherUtils.getFileUrl(thumUrl);
        File thumbFile = new File(thumbPath);
        // If the file exists locally, the view is sized from its decoded bounds before loading, so
        // the bubble has its final size early.
        if (thumbFile.exists()) {
            setImageSize(thumbPath);
        }

        if (thumbPath != null) {
            // Loads with both limits set to the max edge, using the server msg id as a key. On
            // success the view is resized from the loaded bounds, and the list scrolls to the
            // bottom if the last item was visible.
            thumbnail.loadAsPath(thumbPath, message.getServer_msg_id(), getImageMaxEdge(), getImageMaxEdge(),
                    maskBg(), new MsgThumbImageView.Callback() {
                        @Override
                        public void success(int[] img) {
                            setSizeWithBounds(img);
                            if (((ChatActivity) context).isLastVisible()) {
                                ((ChatActivity) context).scrollToBttom();
                            }
                        }
                    });
        } else {
            thumbnail.loadAsResource(R.drawable.nim_image_default, maskBg());
        }
    }

    /**
     * A null path leaves the bounds null, so setSizeWithBounds changes nothing.
     */
    private void setImageSize(String thumbPath) {
        int[] bounds = null;
        if (thumbPath != null) {
            bounds = BitmapDecoder.decodeBound(new File(thumbPath));
        }

        setSizeWithBounds(bounds);
    }

    private void setSizeWithBounds(int[] bounds) {
        if (bounds != null) {
            // bounds[0] is the width and bounds[1] the height; ImageUtil fits them between the min
            // and max edges.
            ImageUtil.ImageSize imageSize = ImageUtil.getThumbnailDisplaySize(bounds[0], bounds[1],
                    getImageMaxEdge(), getImageMinEdge());
            setLayoutParams(imageSize.width, imageSize.height, thumbnail);
        }
    }

    /**
     * On a 1080-pixel-wide screen, 0.515625 × 1080 = 556.875, truncated to 556.
     */
    public static int getImageMaxEdge() {
        return (int) (0.515625 * ScreenUtil.screenWidth);
    }

    /**
     * On a 1080-pixel-wide screen, 0.2375 × 1080 = 256.5, truncated to 256.
     */
    public static int getImageMinEdge() {
        return (int) (0.2375 * ScreenUtil.screenWidth);
    }

    /**
     * Changes each view's existing LayoutParams in place, so every view passed in must already
     * have LayoutParams.
     */
    protected void setLayoutParams(int width, int height, View... views) {
        for (View view : views) {
            ViewGroup.LayoutParams maskParams = view.getLayoutParams();
            maskParams.width = width;
            maskParams.height = height;
            view.setLayoutParams(maskParams);
        }
    }

    private int maskBg() {
        return R.drawable.nim_message_item_round_bg_4;
    }
}
