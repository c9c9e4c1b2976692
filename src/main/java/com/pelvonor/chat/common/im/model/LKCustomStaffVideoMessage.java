/*
 * Wraps a server-side staff video message for a chat list, built from a local send request, a
 * stored record or a pushed JSON object. The JSON constructor and the send-success and send-fail
 * callbacks each fill the shared LKMessage and then persist it through save(). showMessage
 * inflates the video bubble and stores its views in the thumbnail and progress fields, which the
 * status and thumbnail helpers then use, so those helpers must run after it. A tap on a bubble
 * with a cover image opens VideoPlayerActivity with a shared-element transition.
 */
package com.pelvonor.chat.common.im.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;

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
import com.pelvonor.chat.model.Video;
import com.pelvonor.chat.modules.customerService.EvaluateCustomerServiceActivity;
import com.pelvonor.chat.modules.me.VideoPlayerActivity;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.qcloud.timchat.adapters.ChatAdapter;
import com.tencent.qcloud.timchat.ui.ChatActivity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class LKCustomStaffVideoMessage extends Message {

    /**
     * The view fields below are assigned only in showMessage and are overwritten each time the
     * item is bound.
     */
    private final String TAG = LKCustomStaffVideoMessage.class.getSimpleName();
    private MsgThumbImageView thumbnail;
    private View progressCover;
    private ProgressBar progressBar;
    private android.widget.TextView progressLabel;


    public LKCustomStaffVideoMessage(LKMessage message) {
        this.message = message;
    }

    /**
     * msgContent is stored as the nickname and to_uid as both msg_uid and to_uid; the sender is
     * the current user. No state is set here.
     */
    public LKCustomStaffVideoMessage(String msgContent, String to_avatar, int to_uid) {
        this.message = new LKMessage();
        this.message.setMsg_uid(to_uid);
        this.message.setTo_uid(to_uid);
        this.message.setFrom_uid(PreferenceManager.getInstance().getUserId());

        this.message.setMsg_type(19);
        this.message.setAvatar(to_avatar);
        this.message.setNickname(msgContent);
    }

    /**
     * save() runs only when every parse succeeds, so a malformed object leaves a partly filled,
     * unsaved message.
     */
    public LKCustomStaffVideoMessage(JSONObject json) {
        this.message = new LKMessage();
        this.message.setState(LKMessageStatus.SendSucc);
        this.message.setMsg_type(19);
        try {
            // A missing created_at_ms or uid (optString gives "") throws NumberFormatException,
            // which the catch below logs, like a JSONException.
            this.message.setTimestamp(Long.parseLong(json.optString("created_at_ms")));
            this.message.setServer_msg_id(json.optString("msg_id"));
            this.message.setChat_text_id(json.optString("chat_text_id"));
            this.message.setStaff_nickname(json.optString("staff_nickname"));
            this.message.setMsg_uid(Long.parseLong(json.optString("uid")));
            this.message.setFrom_uid(Long.parseLong(json.optString("uid")));
            this.message.setTo_uid(Long.parseLong(json.optString("to_uid")));

            this.message.setNickname(json.optString("nickname"));
            this.message.setAvatar(json.optString("avatar"));

            // The cover and filename are cut down with getUrlAfterHostName before storage, so the
            // video keeps only the part after the host name.
            Video video = JSON.parseObject(json.getJSONObject("data").toString(), Video.class);
            video.setCover( OtherUtils.getUrlAfterHostName(video.getCover()));
            video.setFilename( OtherUtils.getUrlAfterHostName(video.getFilename()));
            this.message.setVideo(video);
            this.message.setPush(json.optInt("push"));
            save();
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            com.pelvonor.chat.refactor.util.Log.e(TAG, " LKCustomStaffVideoMessage JSONException error");
        }

    }


    /**
     * Applies the server's send acknowledgement, whose fields sit under "msg". created_at_ms falls
     * back to the current time. Unlike the JSON constructor, the video is stored as received,
     * without getUrlAfterHostName.
     */
    public void setLKCustomVideoSuccess(JSONObject json) {
        if (null == message) {
            return;
        }

        try {
            this.message.setState(LKMessageStatus.SendSucc);
            this.message.setTimestamp(json.getJSONObject("msg").optLong("created_at_ms", System.currentTimeMillis()));
            this.message.setServer_msg_id(json.getJSONObject("msg").optString("msg_id"));
            this.message.setChat_text_id(json.getJSONObject("msg").optString("chat_text_id"));
            this.message.setVideo(JSON.parseObject(json.getJSONObject("msg").getJSONObject("data").toString(), Video.class));
            save();
        } catch (JSONException e) {
            e.printStackTrace();
            com.pelvonor.chat.refactor.util.Log.e(TAG, " setLKCustomVideoSuccess JSONException error");
        }
    }


    /**
     * The same random string fills both the server id and chat_text_id, replacing any earlier
     * ones. An empty Video replaces the previous one, so the bubble then has no cover.
     */
    public void setLKCustomVideoFail() {
        if (null == message) {
            return;
        }
        String random = genRanmdomStr();
        this.message.setState(LKMessageStatus.SendFail);
        this.message.setTimestamp(System.currentTimeMillis());
        this.message.setServer_msg_id(random);
        this.message.setChat_text_id(random);
        this.message.setVideo(new Video());
        save();
    }


    public Video getVideo() {
        return message.getVideo();
    }

    public Coin_log getCoin_log() {
        return message.getCoin_log();
    }

    @Override
    public void showMessage(final ChatAdapter.ViewHolder holder, final Context context) {
        clearView(holder);
        // The layout is inflated straight into the bubble view, which clearView has emptied first.
        View contentView = View.inflate(context, R.layout.nim_message_item_remote_video, getBubbleView(holder));
        thumbnail = (MsgThumbImageView) contentView.findViewById(R.id.message_item_thumb_thumbnail);
        progressCover = contentView.findViewById(R.id.message_item_thumb_progress_cover);
        progressBar = (ProgressBar) contentView.findViewById(R.id.message_item_thumb_progress_bar);
        progressLabel = (android.widget.TextView) contentView.findViewById(R.id.message_item_thumb_progress_text);

        String cover = "";
        if (getVideo() != null) {
            cover = getVideo().getCover();
        }

        // The click listener is attached only when a cover exists, because onItemClick reads the
        // video's fields. With no cover, the default drawable is shown and the bubble gets no
        // listener.
        if (!TextUtils.isEmpty(cover)) {
            loadThumbnailImage(cover);
            getBubbleView(holder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(context);
                }
            });
        } else {
            loadThumbnailImage(null);
        }

        showStatus(holder);
        refreshStatus(holder, context);
        showPayStatus(holder);
        showEvaluate(holder);
        setEvaluateListener(holder);
        holder.systemMessage.setVisibility(View.GONE);
    }

    private void setEvaluateListener(final ChatAdapter.ViewHolder holder) {
        // Starts the evaluation screen from the application context with the message's avatar,
        // staff nickname, content and chat_text_id.
        holder.evaluate.setOnClickListener(v -> EvaluateCustomerServiceActivity.start(MyApplication.applicationContext, message.getAvatar(), message.getStaff_nickname(), message.getMsg_content(), message.getChat_text_id()));
    }


    @Override
    public void repeat(Context context) {
        ((ChatActivity) context).repeatMessage(LKCustomStaffVideoMessage.this);
    }

    @Override
    public String getSummary() {
        return "[视频]";
    }

    /**
     * The error icon is toggled only for a video whose filename is empty. Other videos keep
     * whatever error visibility the holder already had.
     */
    private void refreshStatus(final ChatAdapter.ViewHolder viewHolder, Context context) {
        if (getVideo() != null && TextUtils.isEmpty(getVideo().getFilename())) {
            if (message.getState() == LKMessageStatus.SendFail) {
                viewHolder.error.setVisibility(View.VISIBLE);
            } else {
                viewHolder.error.setVisibility(View.GONE);
            }
        }

        if (message.getState() == LKMessageStatus.Sending) {
            progressCover.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressLabel.setVisibility(View.VISIBLE);
            ((ChatActivity) context).setUploadProgressCallBack(new ChatActivity.UploadProgressCallBack() {
                @Override
                public void onUploadProgressCallBack(long currentSize, long totalSize) {
                    progressLabel.setText(StringUtil.getPercentString(currentSize * 1.0f / totalSize));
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
     * A null path shows the default drawable. Otherwise the path goes through
     * OtherUtils.getFileUrl. If that names a local file, its decoded bounds size the view before
     * the load starts. The loader's own size callback resizes it again.
     */
    private void loadThumbnailImage(String thumbPath) {
        if (thumbPath == null) {
            thumbnail.loadAsResource(R.drawable.nim_image_default, maskBg());
        } else {
            String thumbPath2 = OtherUtils.getFileUrl(thumbPath);
            // 查看本地是否存在
            File file = new File(thumbPath2);
            if (file.exists()) {
                setImageSize(thumbPath2);
            }
            if (thumbPath2 != null) {
                // The server message id is passed as the loader's key, and the max edge is used
                // for both width and height limits.
                thumbnail.loadAsPath(thumbPath2, message.getServer_msg_id(), getImageMaxEdge(), getImageMaxEdge(), maskBg(),
                        new MsgThumbImageView.Callback() {
                            @Override
                            public void success(int[] sizeData) {
                                setSizeWithBounds(sizeData);
                            }
                        });
            } else {
                thumbnail.loadAsResource(R.drawable.nim_image_default, maskBg());
            }
        }
    }

    /**
     * Decodes only the image bounds, not the pixels, so sizing stays cheap.
     */
    private void setImageSize(String thumbPath2) {
        int[] sizeData = null;
        if (thumbPath2 != null) {
            // only load the outbounds
            sizeData = BitmapDecoder.decodeBound(new File(thumbPath2));
        }
        setSizeWithBounds(sizeData);
    }

    /**
     * A null result leaves the current layout size unchanged. Otherwise the first two entries go
     * to ImageUtil.getThumbnailDisplaySize as the source size, limited by the max and min edges.
     */
    private void setSizeWithBounds(int[] sizeData) {
        if (sizeData != null) {
            ImageUtil.ImageSize bounds = ImageUtil.getThumbnailDisplaySize(sizeData[0], sizeData[1],
                    getImageMaxEdge(), getImageMinEdge());
            setLayoutParams(bounds.width, bounds.height, thumbnail);
        }
    }

    /**
     * On a 1080 px wide screen this is (int) 556.875 = 556 px.
     */
    public static int getImageMaxEdge() {
        return (int) (0.515625 * ScreenUtil.screenWidth);
    }

    /**
     * On a 1080 px wide screen this is (int) 256.5 = 256 px.
     */
    public static int getImageMinEdge() {
        return (int) (0.2375 * ScreenUtil.screenWidth);
    }

    /**
     * Changes each view's existing LayoutParams in place, so every view passed must already have
     * params.
     */
    protected void setLayoutParams(int width, int height, View... views) {
        for (View view : views) {
            ViewGroup.LayoutParams maskLp = view.getLayoutParams();
            maskLp.width = width;
            maskLp.height = height;
            view.setLayoutParams(maskLp);
        }
    }

    @Override
    public void save() {
        ChatRepository chatRepository = ChatRepository.getInstance();
        chatRepository.insertMessages(message);
    }

    /**
     * Casts the context to Activity. It is reached only through the listener that showMessage adds
     * when the cover is non-empty.
     */
    private void onItemClick(Context context) {
        final String path = getVideo().getFilename();
        final String cover = getVideo().getCover();
        playVideo((Activity) context, thumbnail, cover, path);
    }

    /**
     * 播放视频
     *
     * @param sharedElement
     * @param pathCover
     * @param path
     */
    private void playVideo(Activity activity, ImageView sharedElement, String pathCover, String path) {
        // The transition name must match the "cover" name given to makeSceneTransitionAnimation.
        // It is set only on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            sharedElement.setTransitionName("cover");
        }
        // A fresh Video carries only cover_filename and filename to the player; the stored video
        // is not passed.
        Video video = new Video();
        video.setCover_filename(pathCover);
        video.setFilename(path);
        Bundle mBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElement, "cover").toBundle();
        Intent intent = new Intent(activity, VideoPlayerActivity.class).putExtra("video", video).putExtra("showLikeLayout",false);
        activity.startActivity(intent, mBundle);
    }


    private int maskBg() {
        return R.drawable.nim_message_item_round_bg;
    }
}
