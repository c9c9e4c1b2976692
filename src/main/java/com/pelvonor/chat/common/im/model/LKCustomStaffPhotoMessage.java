/*
 * Wraps a chat message of type 18 that carries a Photo and shows it as a thumbnail in a chat
 * bubble, with a button that opens the customer-service evaluation screen. Like other custom
 * messages, it is created by wrapping a stored message, building an outgoing draft, or parsing a
 * received server object; after the upload, the success or fail method fills the payload and
 * saves. showMessage inflates the photo layout and keeps its views in fields, which refreshStatus,
 * the thumbnail loader and the upload-progress callback later update. The thumbnail is sized first
 * from the bounds of a local file, when one exists, and again from the dimensions of the loaded
 * image. Tapping the bubble opens PhotoViewerActivity with the single photo.
 */
package com.pelvonor.chat.common.im.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelvonor.chat.MyApplication;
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
import com.pelvonor.chat.model.Photo;
import com.pelvonor.chat.modules.customerService.EvaluateCustomerServiceActivity;
import com.pelvonor.chat.modules.me.PhotoViewerActivity;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.qcloud.timchat.adapters.ChatAdapter;
import com.tencent.qcloud.timchat.ui.ChatActivity;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LKCustomStaffPhotoMessage extends Message {

    private static final String TAG = "LKCustomStaffPhotoMessage";

    /**
     * These views come from the most recent showMessage call and are reused by refreshStatus,
     * loadThumbnailImage and the upload callback. Those methods therefore have to run after
     * showMessage has looked the views up.
     */
    private MsgThumbImageView thumbnail;
    private View progressCover;
    private ProgressBar progressBar;
    private TextView progressLabel;
    private Context mContext;

    public LKCustomStaffPhotoMessage(LKMessage message) {
        this.message = message;
    }

    /**
     * Builds an outgoing draft the same way as the share card, with message type 18. The photo
     * stays unset until the success or fail method runs.
     */
    public LKCustomStaffPhotoMessage(String nick, String avatar, int uid) {
        this.message = new LKMessage();
        this.message.setMsg_uid(uid);
        this.message.setTo_uid(uid);
        this.message.setFrom_uid(PreferenceManager.getInstance().getUserId());
        this.message.setMsg_type(18);
        this.message.setAvatar(avatar);
        this.message.setNickname(nick);
    }

    /**
     * Ids are read with optString, so a missing id is stored as an empty string. Only a missing
     * "msg" or "data" object throws, which logs the error and skips save.
     */
    public void setLKCustomPhotoSuccess(JSONObject respJson) {

        if(message == null) {
            return;
        }

        try {
            message.setState(LKMessageStatus.SendSucc);
            // A missing or unparseable creation time falls back to the current time, as the
            // failure path does.
            message.setTimestamp(respJson.getJSONObject("msg").optLong("created_at_ms", System.currentTimeMillis()));
            message.setServer_msg_id(respJson.getJSONObject("msg").optString("msg_id"));
            message.setChat_text_id(respJson.getJSONObject("msg").optString("chat_text_id"));
            // The photo is stored as returned, without the getUrlAfterHostName step that the
            // received-message constructor applies.
            message.setPhoto(JSON.parseObject(respJson.getJSONObject("msg").getJSONObject("data").toString(), Photo.class));
            save();
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, " setLKCustomPhotoSuccess JSONException error");
        }
    }

    /**
     * Gives the message a random id for both server_msg_id and chat_text_id and an empty Photo.
     * The empty filename then makes refreshStatus show the error icon for a failed send.
     */
    public void setLKCustomPhotoFail() {
        if(message == null) {
            return;
        }

        String uuid = genRanmdomStr();
        message.setState(LKMessageStatus.SendFail);
        message.setTimestamp(System.currentTimeMillis());
        message.setServer_msg_id(uuid);
        message.setChat_text_id(uuid);
        message.setPhoto(new Photo());
        save();
    }

    /**
     * Builds a received photo from the server JSON and stores it. A missing "data" object or a
     * missing or empty uid or timestamp is logged and skips save.
     */
    public LKCustomStaffPhotoMessage(JSONObject jsonObject) {
        message = new LKMessage();
        message.setState(LKMessageStatus.SendSucc);
        message.setMsg_type(18);
        try {
            message.setTimestamp(Long.parseLong(jsonObject.optString("created_at_ms")));
            message.setServer_msg_id(jsonObject.optString("msg_id"));
            message.setChat_text_id(jsonObject.optString("chat_text_id"));
            message.setStaff_nickname(jsonObject.optString("staff_nickname"));
            message.setMsg_uid(Long.parseLong(jsonObject.optString("uid")));
            message.setFrom_uid(Long.parseLong(jsonObject.optString("uid")));
            message.setTo_uid(Long.parseLong(jsonObject.optString("to_uid")));
            message.setNickname(jsonObject.optString("nickname"));
            message.setAvatar(jsonObject.optString("avatar"));
            // Here the photo data is a top-level "data" object. Both the cover and the filename
            // are reduced with getUrlAfterHostName before storing.
            Photo photo = JSON.parseObject(jsonObject.getJSONObject("data").toString(), Photo.class);
            photo.setCover(OtherUtils.getUrlAfterHostName(photo.getCover()));
            photo.setFilename(OtherUtils.getUrlAfterHostName(photo.getFilename()));
            message.setPhoto(photo);
            // optInt yields 0 when "push" is absent, but a parse failure earlier in the block
            // skips this line and save.
            message.setPush(jsonObject.optInt("push"));
            save();
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            Log.e(TAG, " LKCustomPrivatePhotoMessage JSONException error");
        }
    }

    /**
     * Returns null for a draft until the success or fail method sets a photo; showMessage checks
     * for that case.
     */
    public Photo getPhoto() {
        return message.getPhoto();
    }

    public Coin_log getCoin_log() {
        return message.getCoin_log();
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {

        clearView(viewHolder);
        View privatePhotoView = View.inflate(context, R.layout.nim_message_item_private_photo, getBubbleView(viewHolder));
        thumbnail = (MsgThumbImageView) privatePhotoView.findViewById(R.id.message_item_thumb_thumbnail);
        progressCover = privatePhotoView.findViewById(R.id.message_item_thumb_progress_cover);
        progressBar = (ProgressBar) privatePhotoView.findViewById(R.id.message_item_thumb_progress_bar);
        progressLabel = (TextView) privatePhotoView.findViewById(R.id.message_item_thumb_progress_text);
        mContext = context;

        // A missing photo is handled like an empty filename: the default image is shown and no
        // click listener is attached.
        String filename = getPhoto() != null ? getPhoto().getFilename() : "";
        if (!TextUtils.isEmpty(filename)) {
            loadThumbnailImage(filename);

            getBubbleView(viewHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(context);
                }
            });
        } else {
            loadThumbnailImage(null);
        }

        showStatus(viewHolder);
        refreshStatus(viewHolder, context);
        showPayStatus(viewHolder);
        showEvaluate(viewHolder);
        setEvaluateListener(viewHolder);
        viewHolder.systemMessage.setVisibility(View.GONE);
    }

    @Override
    public String getSummary() {
        return "[图片]";
    }

    @Override
    public void repeat(Context context) {
        ((ChatActivity) context).repeatMessage(this);
    }

    /**
     * Starts the evaluation screen with the application context, passing the avatar, staff
     * nickname, content and chat_text_id of this message.
     */
    private void setEvaluateListener(ChatAdapter.ViewHolder viewHolder) {
        viewHolder.evaluate.setOnClickListener(view -> {
            EvaluateCustomerServiceActivity.start(MyApplication.applicationContext, message.getAvatar(), message.getStaff_nickname(), message.getMsg_content(), message.getChat_text_id());
        });
    }

    private void refreshStatus(ChatAdapter.ViewHolder viewHolder, Context context) {

        // The error icon is handled only for a photo with an empty filename, as the fail path
        // produces.
        if (getPhoto() != null && TextUtils.isEmpty(getPhoto().getFilename())) {
            if (message.getState() == LKMessageStatus.SendFail) {
                viewHolder.error.setVisibility(View.VISIBLE);
            } else {
                viewHolder.error.setVisibility(View.GONE);
            }
        }
        // While sending, the progress overlay is shown and ChatActivity gets a callback that
        // writes the percentage, so the context must be a ChatActivity. For example, 512 of 2048
        // bytes passes 0.25 to getPercentString, and the 1F factor makes that division use
        // floating point.
        if (message.getState() == LKMessageStatus.Sending) {
            progressCover.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressLabel.setVisibility(View.VISIBLE);
            ((ChatActivity) context).setUploadProgressCallBack(new ChatActivity.UploadProgressCallBack() {
                @Override
                public void onUploadProgressCallBack(long uploadedBytes, long totalBytes) {
                    progressLabel.setText(StringUtil.getPercentString(uploadedBytes * 1F / totalBytes));
                    viewHolder.error.setVisibility(View.GONE);
                    viewHolder.sending.setVisibility(View.GONE);
                }
            });
            viewHolder.error.setVisibility(View.GONE);
            viewHolder.sending.setVisibility(View.GONE);
        } else {
            progressCover.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            progressLabel.setVisibility(View.GONE);
        }
    }

    /**
     * A null url loads the default image. Otherwise the full path comes from getFileUrl. If that
     * path is a local file, its decoded bounds size the view before loading. loadAsPath then loads
     * it keyed by server_msg_id, capped at the max edge in both directions, and its success
     * callback resizes the view to the real image dimensions.
     */
    private void loadThumbnailImage(String thumbnailUrl) {

        if (thumbnailUrl == null) {
            thumbnail.loadAsResource(R.drawable.nim_image_default, maskBg());
        } else {
            String thumbPath = OtherUtils.getFileUrl(thumbnailUrl);
            if(new File(thumbPath).exists()){
                setImageSize(thumbPath);
            }
            if (thumbPath != null) {
                thumbnail.loadAsPath(thumbPath, message.getServer_msg_id(), getImageMaxEdge(), getImageMaxEdge(), maskBg(), new MsgThumbImageView.Callback() {
                    @Override
                    public void success(int[] imageWidthHeight) {
                        setSizeWithBounds(imageWidthHeight);
                    }
                });
            } else {
                thumbnail.loadAsResource(R.drawable.nim_image_default, maskBg());
            }
        }
    }

    /**
     * A null path, or a null result from decodeBound, leaves the current size unchanged.
     */
    private void setImageSize(String thumbPath) {
        int[] bounds = null;
        if (thumbPath != null) {
            bounds = BitmapDecoder.decodeBound(new File(thumbPath));
        }
        setSizeWithBounds(bounds);
    }

    /**
     * bounds[0] and bounds[1] are passed as width and height, together with the max and min edges,
     * to getThumbnailDisplaySize; the size it returns is applied to the thumbnail.
     */
    private void setSizeWithBounds(int[] bounds) {
        if (bounds != null) {
            ImageUtil.ImageSize imageSize = ImageUtil.getThumbnailDisplaySize(bounds[0], bounds[1], getImageMaxEdge(), getImageMinEdge());
            setLayoutParams(imageSize.width, imageSize.height, thumbnail);
        }
    }

    private int maskBg() {
        return R.drawable.nim_message_item_round_bg;
    }

    /**
     * Returns 33/64 of the screen width, truncated. On a screen 1080 px wide this is 556.875,
     * giving 556.
     */
    public static int getImageMaxEdge() {
        return (int) (ScreenUtil.screenWidth * (33.0 / 64.0));
    }

    /**
     * Returns 76/320 of the screen width, truncated. On a screen 1080 px wide this is 256.5,
     * giving 256.
     */
    public static int getImageMinEdge() {
        return (int) (ScreenUtil.screenWidth * (76.0 / 320.0));
    }

    /**
     * Changes width and height on each view's existing LayoutParams, so every view must already
     * have params, as inflated children do.
     */
    protected void setLayoutParams(int width, int height, View... views) {
        for (View view : views) {
            ViewGroup.LayoutParams imageParams = view.getLayoutParams();
            imageParams.width = width;
            imageParams.height = height;
            view.setLayoutParams(imageParams);
        }
    }

    @Override
    public void save() {
        ChatRepository.getInstance().insertMessages(message);
    }

    /**
     * Only reached through the listener that showMessage attaches when the filename is non-empty.
     */
    private void onItemClick(Context context) {
        startPhotoListActivity(getPhoto().getFilename(), context);
    }

    /**
     * The viewer receives a one-element photo list and id 0. The uid is the current user's when
     * isSelf() is true and the sender's otherwise.
     */
    private void startPhotoListActivity(String imageUrl, Context context) {
        Intent intent = new Intent(context, PhotoViewerActivity.class);
        ArrayList<String> photoList = new ArrayList<>();
        photoList.add(imageUrl);
        intent.putStringArrayListExtra("photo_list", photoList);
        intent.putExtra("id", 0);
        intent.putExtra("uid", isSelf() ? Integer.valueOf(PreferenceManager.getInstance().getUserId()) : Integer.valueOf(getSender()));
        context.startActivity(intent);
    }
}
