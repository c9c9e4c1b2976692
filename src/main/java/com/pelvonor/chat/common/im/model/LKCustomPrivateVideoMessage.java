/*
 * Models a private-video chat message by wrapping an LKMessage of type 5, built for an outgoing
 * send, parsed from a server JSON object, or wrapped as given, and writing it through
 * ChatRepository whenever its send state changes. showMessage inflates the video bubble and fills
 * the thumbnail, duration, burn-after-reading badge, upload progress and error status, then
 * attaches a tap handler. A tap plays your own video directly. A received video either opens
 * PrivateVideoPlayerActivity when the burn switch is on, or asks the server for its price and seen
 * state, which can lead to a pay dialog and a purchase request before playback. The view fields
 * are assigned in showMessage and read by later helpers and callbacks, so showMessage must run
 * before any of them.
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
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.emoji.BitmapDecoder;
import com.pelvonor.chat.common.im.IInterface.LKMessageStatus;
import com.pelvonor.chat.common.im.observer.LKMessageEvent;
import com.pelvonor.chat.common.imageView.MsgThumbImageView;
import com.pelvonor.chat.refactor.util.ImageUtil;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.refactor.util.StringUtil;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.customview.PromptPayView;
import com.pelvonor.chat.db.ChatRepository;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Coin_log;
import com.pelvonor.chat.model.Video;
import com.pelvonor.chat.modules.me.PrivateVideoPlayerActivity;
import com.pelvonor.chat.modules.me.RechargeActivity;
import com.pelvonor.chat.modules.me.VideoPlayerActivity;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.qcloud.timchat.adapters.ChatAdapter;
import com.tencent.qcloud.timchat.ui.ChatActivity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class LKCustomPrivateVideoMessage extends Message {
    private final String TAG = "LKCustomPrivateVideoMessage";
    /**
     * Sub-views of the bubble, looked up in showMessage; they point at the row bound last, and the
     * click handlers and upload callback read them after binding.
     */
    private TextView durationView;
    private ImageView iv_fen;
    private View fenLayout;
    private TextView tv_fen;
    private MsgThumbImageView thumbnail;
    private View progressCover;
    private ProgressBar progressBar;
    private TextView progressLabel;
    /**
     * Wraps an existing message as is; nothing is saved here.
     */
    public LKCustomPrivateVideoMessage(LKMessage msg) {
        this.message = msg;
    }

    /**
     * Outgoing message: msg_uid and to_uid both take the peer's uid and from_uid the current user;
     * state, timestamp and video are left for setLKCustomVideoSuccess or setLKCustomVideoFail to
     * fill, and nothing is saved yet.
     */
    public LKCustomPrivateVideoMessage(String nickname, String avatar, int uid) {
        message = new LKMessage();
        message.setMsg_uid(uid);
        message.setTo_uid(uid);
        message.setFrom_uid(PreferenceManager.getInstance().getUserId());
        message.setMsg_type(5);
        message.setAvatar(avatar);
        message.setNickname(nickname);
    }

    /**
     * Builds a received message from a server JSON object; msg_uid and from_uid both come from
     * "uid", and the state starts as SendSucc.
     */
    public LKCustomPrivateVideoMessage(JSONObject obj) {
        this.message = new LKMessage();
        this.message.setState(LKMessageStatus.SendSucc);
        this.message.setMsg_type(5);
        try {
            this.message.setTimestamp(Long.parseLong(obj.getString("created_at_ms")));
            this.message.setServer_msg_id(obj.getString("msg_id"));
            this.message.setChat_text_id(obj.getString("chat_text_id"));
            this.message.setMsg_uid(Long.parseLong(obj.getString("uid")));
            this.message.setFrom_uid(Long.parseLong(obj.getString("uid")));
            this.message.setTo_uid(Long.parseLong(obj.getString("to_uid")));
            this.message.setNickname(obj.getString("nickname"));
            this.message.setAvatar(obj.getString("avatar"));
            // The nested "data" object is mapped by fastjson onto Video, then cover,
            // cover_filename and filename are cut down to the part after the host name.
            Video video = JSON.parseObject(obj.getJSONObject("data").toString(), Video.class);
            video.setCover(OtherUtils.getUrlAfterHostName(video.getCover()));
            video.setCover_filename(OtherUtils.getUrlAfterHostName(video.getCover_filename()));
            video.setFilename(OtherUtils.getUrlAfterHostName(video.getFilename()));
            this.message.setVideo(video);
            // optInt gives 0 when "push" is absent, unlike the getString calls above, which throw.
            this.message.setPush(obj.optInt("push"));
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, " LKCustomPrivateVideoMessage JSONException error");
        }
        // save sits outside the try, so it also runs after a JSONException, storing whatever
        // fields were set before it.
        save();
    }

    /**
     * Marks the send as succeeded; every field comes from the nested "msg" object, and the video
     * paths are stored as received, without the host-name cut the JSON constructor applies.
     */
    public void setLKCustomVideoSuccess(JSONObject messgeJson) {
        if (message == null) {
            return;
        }
        try {
            message.setState(LKMessageStatus.SendSucc);
            message.setTimestamp(Long.parseLong(messgeJson.getJSONObject("msg").getString("created_at_ms")));
            message.setServer_msg_id(messgeJson.getJSONObject("msg").getString("msg_id"));
            message.setChat_text_id(messgeJson.getJSONObject("msg").getString("chat_text_id"));
            Video video = JSON.parseObject(messgeJson.getJSONObject("msg").getJSONObject("data").toString(), Video.class);
            message.setVideo(video);
            save();
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, " setLKCustomVideoSuccess JSONException error");
        }
    }

    /**
     * Marks the send as failed and gives the row one value from genRanmdomStr as both server id
     * and chat_text_id, with an empty Video, then stores it.
     */
    public void setLKCustomVideoFail() {
        if (message == null) {
            return;
        }
        String uuid = genRanmdomStr();
        message.setState(LKMessageStatus.SendFail);
        message.setTimestamp(System.currentTimeMillis());
        message.setServer_msg_id(uuid);
        message.setChat_text_id(uuid);
        Video video = new Video();
        message.setVideo(video);
        save();
    }


    public Video getVideo() {
        return message.getVideo();
    }

    public Coin_log getCoin_log() {
        return message.getCoin_log();
    }
    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        clearView(viewHolder);
        View contentView = View.inflate(context, R.layout.nim_message_item_remote_video, getBubbleView(viewHolder));
        thumbnail = (MsgThumbImageView) contentView.findViewById(R.id.message_item_thumb_thumbnail);
        fenLayout = contentView.findViewById(R.id.fenLayout);
        durationView = (TextView) contentView.findViewById(R.id.duration);
        // Cleared first so a reused row shows no duration when there is no video.
        durationView.setText("");
        iv_fen = (ImageView) contentView.findViewById(R.id.iv_fen);
        tv_fen = (TextView) contentView.findViewById(R.id.tv_fen);
        progressCover = contentView.findViewById(R.id.message_item_thumb_progress_cover);
        progressBar = (ProgressBar) contentView.findViewById(R.id.message_item_thumb_progress_bar);
        progressLabel = (TextView) contentView.findViewById(R.id.message_item_thumb_progress_text);

        updateIsSeen();
        String cover = "";

        if (getVideo() != null) {
            // Your own messages show cover_filename, received ones show cover.
            cover = isSelf() ? getVideo().getCover_filename() : getVideo().getCover();
            int length = getVideo().getLength();
            String str = "00:00";
            // Length is in milliseconds: 65000 passes 65 seconds to getTimeStr2; zero or negative
            // keeps "00:00".
            if (length > 0) {
                str = OtherUtils.getTimeStr2(length / 1000);
            }
            durationView.setText(str);
        }
        // The tap handler is attached only when a cover path exists; with none, the default image
        // is shown and the bubble gets no new listener.
        if (!TextUtils.isEmpty(cover)) {
            loadThumbnailImage(cover);
            getBubbleView(viewHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click(context);
                }
            });
        } else {
            loadThumbnailImage(null);
        }
        // Sent state, upload progress, pay state and evaluation are drawn after the thumbnail, and
        // the system-message line is hidden for this type.
        showStatus(viewHolder);
        refreshStatus(viewHolder, context);
        showPayStatus(viewHolder);
        showEvaluate(viewHolder);
        viewHolder.systemMessage.setVisibility(View.GONE);
    }

    /**
     * The burn-after-reading badge shows only for received videos while the global switch is on;
     * a missing video shows the unread flame.
     */
    private void updateIsSeen() {
        if (MyApplication.seen_burn_switch) {
            if (isSelf()) {
                fenLayout.setVisibility(View.GONE);
            } else {
                fenLayout.setVisibility(View.VISIBLE);
                if (getVideo() != null && "1".equals(getVideo().getIs_seen())) {
                    iv_fen.setImageResource(R.drawable.fen_xiaohui);
                    tv_fen.setText("已焚毁");
                } else {
                    iv_fen.setImageResource(R.drawable.fen_huo);
                    tv_fen.setText("阅后即焚");
                }
            }
        } else {
            fenLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void repeat(Context context) {
        ((ChatActivity) context).repeatMessage(this);
    }

    /**
     * Shows the upload overlay while sending and sets the error icon; context must be a
     * ChatActivity while the state is Sending.
     */
    private void refreshStatus(final ChatAdapter.ViewHolder viewHolder, Context context) {
        // The error icon is touched only when a video exists with an empty filename; otherwise its
        // visibility is left as it was.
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
                public void onUploadProgressCallBack(long uploadedBytes, long totalBytes) {
                    // Fraction passed to getPercentString: 512 of 2048 bytes gives 0.25; with
                    // totalBytes 0 the float division yields NaN or Infinity.
                    progressLabel.setText(StringUtil.getPercentString(1.0f * uploadedBytes / totalBytes));

                    viewHolder.error.setVisibility(View.GONE);
                    viewHolder.sending.setVisibility(View.GONE);
                }
            });
            // The generic sending and error indicators are hidden because the overlay stands in
            // for them.
            viewHolder.error.setVisibility(View.GONE);
            viewHolder.sending.setVisibility(View.GONE);
        } else {
            progressCover.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            progressLabel.setVisibility(View.GONE);
        }
    }

    /**
     * A null path shows the default image; otherwise the path is resolved by getFileUrl, and a
     * local file's bounds are decoded before loading.
     */
    private void loadThumbnailImage(String path) {
        if (path == null) {
            thumbnail.loadAsResource(R.drawable.nim_image_default, maskBg());
        } else {
            path = OtherUtils.getFileUrl(path);
            File file = new File(path);
            if (file.exists()) {
                setImageSize(path);
            }
            if (path != null) {
                // Loads keyed by the server message id, limited to getImageMaxEdge on both sides;
                // on success the decoded bounds go through setSizeWithBounds.
                thumbnail.loadAsPath(path, message.getServer_msg_id(), getImageMaxEdge(), getImageMaxEdge(), maskBg(),
                        new MsgThumbImageView.Callback() {
                            @Override
                            public void success(int[] bounds) {
                                setSizeWithBounds(bounds);
                            }
                        });
            } else {
                thumbnail.loadAsResource(R.drawable.nim_image_default, maskBg());
            }
        }
    }

    private void setImageSize(String path) {
        int[] bounds = null;
        if (path != null) {
            bounds = BitmapDecoder.decodeBound(new File(path));
        }
        setSizeWithBounds(bounds);
    }

    private void setSizeWithBounds(int[] bounds) {
        // bounds holds width at index 0 and height at index 1.
        if (bounds != null) {
            int width = bounds[0];
            int height = bounds[1];
            ImageUtil.getThumbnailDisplaySize(width, height, getImageMaxEdge(), getImageMinEdge());
        }
    }

    /**
     * Scales 165 units on a 320-unit screen width: at 1080 px this is 165 * 1080 / 320 = 556.875,
     * truncated to 556.
     */
    public static int getImageMaxEdge() {
        return (int) (165 * ScreenUtil.screenWidth / 320.0);
    }

    /**
     * At 1080 px wide: 1080 * 0.2375 = 256.5, truncated to 256.
     */
    public static int getImageMinEdge() {
        return (int) (ScreenUtil.screenWidth * 0.2375);
    }

    /**
     * Gives every view the same width and height; each one must already have layout params.
     */
    protected void setLayoutParams(int width, int height, View... view) {
        for (View v : view) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = width;
            params.height = height;
            v.setLayoutParams(params);
        }
    }

    @Override
    public String getSummary() {
        return "[私密视频]";
    }

    @Override
    public void save() {
        // Writes the message's current state; called from the JSON constructor and from both
        // send-result methods.
        ChatRepository.getInstance().insertMessages(message);
    }

    /**
     * Own videos play at once; received ones go through the private player when the burn switch is
     * on, otherwise through the server price check.
     */
    private void click(Context context) {
        if (getVideo() != null) {
            if (isSelf()) {
                playVideo(context);
            } else {
                if (MyApplication.seen_burn_switch) {
                    startPlayPrivateVideoActivity(context, String.valueOf(getVideo().getId()), message.getChat_text_id());
                } else {
                    videoView(context);
                }
            }
        } else {
            ToastUtils.getInstance().showToast(context, context.getString(R.string.video_404));
        }
    }

    /**
     * context must be an Activity; only the cover file name and file name are copied into the
     * Video handed to the player.
     */
    private void playVideo(Context context) {
        Activity activity = (Activity) context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Matches the shared-element name "cover" used for the transition below; below
            // Lollipop no name is set.
            thumbnail.setTransitionName("cover");
        }
        Video video = new Video();
        video.setCover_filename(getVideo().getCover_filename());
        video.setFilename(getVideo().getFilename());
        Bundle options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, thumbnail, "cover").toBundle();
        activity.startActivity(new Intent(activity, VideoPlayerActivity.class).putExtra("video", video)
                .putExtra("showLikeLayout", false), options);
    }

    private void startPlayPrivateVideoActivity(Context context, String video_id, String chat_text_id) {
        // The callback is set statically on PrivateVideoPlayerActivity before launch, so a later
        // launch replaces it.
        PrivateVideoPlayerActivity.setCallBack(new PrivateVideoPlayerActivity.OnCallBack() {
            @Override
            public void onCallBack(Coin_log coin_log) {
                // A non-null coin log marks the video seen, updates the balance from the database
                // and from the log, and posts a null new-message event.
                message.setCoin_log(coin_log);
                if (coin_log != null) {
                    getVideo().setIs_seen("1");
                    updateMoneyByDb();
                    updateMoney(coin_log);
                    LKMessageEvent.getInstance().onNewMessage(null);
                }
            }

            @Override
            public void onIsSeen(String is_seen) {
                // The new seen flag is stored by chat_text_id, then the badge of the row bound
                // last is redrawn.
                getVideo().setIs_seen(is_seen);
                ChatRepository.getInstance().updateIsSeenOfMessageById(message.getChat_text_id(), getVideo().getIs_seen());
                updateIsSeen();
            }
        });
        Intent intent=new Intent(context, PrivateVideoPlayerActivity.class);
        intent.putExtra("id", video_id);
        intent.putExtra("chat_text_id", chat_text_id);

        // The shared-element transition needs an Activity; any other context starts the player
        // without it.
        if (context instanceof Activity ) {
            context.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, thumbnail, "cover").toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    private void videoView(Context context) {
        PopLoading.getInstance().setText("加载中").show(context);
        // Asks for the video with its price expanded; the popup stays up until a listener hides
        // it.
        String url = ApiUtils.getApiVideoView("&from=old&expand=price&id=" + getVideo().getId());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
            try {
                PopLoading.getInstance().hide(context);
                // showErrorCode returns true when the response carries an error; of those, only
                // err_code "404" adds a not-found toast.
                if (!MySingleton.showErrorCode(context, response)) {
                    Video video = null;
                    // With a "video" object already seen ("1") the video plays at once; an unseen
                    // video, or no video object, shows the pay dialog when the response has a
                    // "dialog".
                    if (response.has("video")) {
                        video = JSONUtil.fromJSON(response.optString ("video"), Video.class);
                        if ("1".equals(video.getIs_seen())) {
                            playVideo(context);
                        } else {
                            JSONObject dialog = response.optJSONObject("dialog");
                            if (dialog != null) {
                                String title = dialog.optString("title");
                                String vip_text = dialog.optString("vip_text");
                                PromptPayView.Builder(context)
                                        .setTitle("温馨提示")
                                        .setMessage(title)
                                        .setNoLongerCheckBoxStatus(false, false)
                                        .setVipMessage(vip_text)
                                        .setOnOpenVipListener(() -> {
                                            // The recharge screen opens on pager position 1.
                                            Intent intent = new Intent(context, RechargeActivity.class);
                                            intent.putExtra("pagerPosition", 1);
                                            context.startActivity(intent);
                                        })
                                        .setOnSelectedListener((which, isChecked) -> {
                                            // Choice 0 closes without buying; any other choice
                                            // calls consume.
                                            if (which == 0) {
                                                return;
                                            }
                                            consume(context);
                                        }).build().show();
                            }
                        }
                    } else {
                        JSONObject dialog = response.optJSONObject("dialog");
                        if (dialog != null) {
                            String title = dialog.optString("title");
                            String vip_text = dialog.optString("vip_text");
                            PromptPayView.Builder(context)
                                    .setTitle("温馨提示")
                                    .setMessage(title)
                                    .setNoLongerCheckBoxStatus(false, false)
                                    .setVipMessage(vip_text)
                                    .setOnOpenVipListener(() -> {
                                        Intent intent = new Intent(context, RechargeActivity.class);
                                        intent.putExtra("pagerPosition", 1);
                                        context.startActivity(intent);
                                    })
                                    .setOnSelectedListener((which, isChecked) -> {
                                        if (which == 0) {
                                            return;
                                        }
                                        consume(context);
                                    }).build().show();
                        }
                    }
                } else {
                    if ("404".equals(response.optString("err_code"))) {
                        ToastUtils.getInstance().showToast(context, context.getString(R.string.video_404));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> PopLoading.getInstance().hide(context));
        // 5000 ms timeout, up to 3 retries, backoff multiplier 1.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Buys access to the video for this chat_text_id, then plays it.
     */
    private void consume(Context context) {
        PopLoading.getInstance().setText("加载中").show(context);
        String api_url = ApiUtils.getApiVideoMai("&from=old&id=" + getVideo().getId() + "&chat_text_id=" + message.getChat_text_id());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(api_url, null, response -> {
            try {
                PopLoading.getInstance().hide(context);
                if (!MySingleton.showErrorCode(context, response)) {
                    // A missing "coin_log" key throws, so the catch skips playback; when the value
                    // parses to a null log, no balance update happens but the video still plays.
                    Coin_log coin_log = JSON.parseObject(response.get("coin_log").toString(), Coin_log.class);
                    message.setCoin_log(coin_log);
                    if (coin_log != null) {
                        updateMoneyByDb();
                        updateMoney(coin_log);
                        LKMessageEvent.getInstance().onNewMessage(null);
                    }
                    playVideo(context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> PopLoading.getInstance().hide(context));
        // One attempt of 5000 ms: the purchase is not retried. The loading popup is hidden only by
        // the response or the error listener.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Background mask drawable used by every thumbnail load.
     */
    private int maskBg() {
        return R.drawable.nim_message_item_round_bg;
    }
}
