/*
 * Represents a chat message that carries a paid private video as a JSON custom element: it builds
 * that payload when sending and reads it back when a message arrives or is redrawn. The parsed
 * `data` object is the shared state. `parse` fills it from the message bytes, `getVideo` and
 * `getCoin_log` read from it, and the view and pay responses replace it wholesale. `showMessage`
 * re-parses, inflates the bubble, loads the cover and wires a click that asks the server about the
 * video. That click either plays the video at once (own video or already paid) or goes through
 * `consume` to pay first. The context passed in is cast to `ChatActivity` for progress and
 * scrolling and to `Activity` for playback.
 */
package com.tencent.qcloud.timchat.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.common.emoji.BitmapDecoder;
import com.pelvonor.chat.common.imageView.MsgThumbImageView;
import com.pelvonor.chat.refactor.util.ImageUtil;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.refactor.util.StringUtil;
import com.pelvonor.chat.customview.OnekeyRechargeView;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.customview.PromptPayView;
import com.pelvonor.chat.db.MessageCoinLogDao;
import com.pelvonor.chat.db.models.MessageCoinLog;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Coin_log;
import com.pelvonor.chat.model.Video;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.tencent.qcloud.timchat.adapters.ChatAdapter;
import com.tencent.qcloud.timchat.ui.ChatActivity;
import com.pelvonor.chat.modules.me.VideoPlayerActivity;

import java.io.File;

import org.json.JSONObject;

public class CustomPrivateVideoMessage extends Message {

    private final String TAG = "CustomPrivateVideo";
    private MsgThumbImageView thumbnail;
    private View progressCover;
    private ProgressBar progressBar;
    private TextView progressLabel;

    private JSONObject data;
    private MessageCoinLogDao messageCoinLogDao;

    /**
     * Scans every element of an incoming or stored message and parses each custom one. With
     * several custom elements, the last parsed values win.
     */
    public CustomPrivateVideoMessage(TIMMessage message) {
        this.message = message;
        for (int j = 0; j < message.getElementCount(); j++) {
            TIMElem elem = message.getElement(j);
            if (elem.getType() == TIMElemType.Custom) {
                TIMCustomElem customElem = (TIMCustomElem) elem;
                parse(customElem.getData());
            }
        }
    }

    /**
     * Builds an outgoing message whose single custom element holds a JSON envelope of type
     * "private_video". The envelope carries the peer's name and avatar, the current user's
     * nickname and avatar from preferences, and the given object under "data". The local `data`
     * string shadows the field, so the `data` field stays unset here until `parse` runs from
     * `showMessage`.
     */
    public CustomPrivateVideoMessage(JSONObject jsonObject, String to_name, String to_avatar) {
        message = new TIMMessage();
        String data = "";
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", "private_video");
            obj.put("to_name", to_name);
            obj.put("to_avatar", to_avatar);
            obj.put("from_name", PreferenceManager.getInstance().getUserNickName());
            obj.put("from_avatar", PreferenceManager.getInstance().getUserAvatar());
            obj.put("data", jsonObject);

            data = obj.toString();
        } catch (Exception e) {
            // If building the JSON fails, `data` is still the empty string, so the element is sent
            // with zero bytes.
            Log.e(TAG, "generate json error");
        }
        TIMElem elem = new TIMCustomElem();
        ((TIMCustomElem) elem).setData(data.getBytes());
        message.addElement(elem);
    }

    /**
     * Payment state is read first via `parsePay` on the raw bytes. The envelope is then decoded as
     * UTF-8, and only type "private_video" updates the fields. A missing key keeps the previous
     * value, so a reparse never clears a name or the `data` object.
     */
    private void parse(byte[] data) {
        parsePay(data);

        try {
            JSONObject jsonObj = new JSONObject(new String(data, "UTF-8"));
            if (jsonObj.has("type")) {
                String type = jsonObj.getString("type");
                switch (type) {
                    case "private_video":
                        if (jsonObj.has("to_name"))
                            to_name = jsonObj.getString("to_name");
                        if (jsonObj.has("to_avatar"))
                            to_avatar = jsonObj.getString("to_avatar");
                        if (jsonObj.has("from_name"))
                            from_name = jsonObj.getString("from_name");
                        if (jsonObj.has("from_avatar"))
                            from_avatar = jsonObj.getString("from_avatar");

                        // The inner object is re-read from its string form, so "data" works
                        // whether it was stored as a nested object or as a JSON string.
                        if (jsonObj.has("data"))
                            this.data = new JSONObject(jsonObj.getString("data"));
                        break;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "parse json error");
        }
    }

    /**
     * Converts the "video" entry of `data` into a `Video` with fastjson. Any exception, including
     * `data` still being null, is caught, so callers see null rather than a crash and must check
     * for it.
     */
    public Video getVideo() {
        try {
            if (data.has("video") && data.get("video") != null) {
                return JSON.parseObject(data.get("video").toString(), Video.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Works the same way as `getVideo` but for the "coin_log" entry. A non-null result with a
     * nonzero id is what the click path treats as "already paid".
     */
    @Override
    public Coin_log getCoin_log() {
        try {
            if (data.has("coin_log") && data.get("coin_log") != null) {
                return JSON.parseObject(data.get("coin_log").toString(), Coin_log.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, final Context context) {
        clearView(viewHolder);

        // Parses again on every bind. A view or pay response may have replaced `data` with a
        // server response, and this restores the values stored in the message itself.
        for (int j = 0; j < message.getElementCount(); j++) {
            TIMElem elem = message.getElement(j);
            if (elem.getType() == TIMElemType.Custom) {
                TIMCustomElem customElem = (TIMCustomElem) elem;
                parse(customElem.getData());
            }
        }

        RelativeLayout bubbleView = getBubbleView(viewHolder);
        // Inflates the video bubble layout straight into the bubble container. The thumbnail and
        // progress views are then kept in fields so `refreshStatus` and the load callback can
        // reach them.
        View contentView = View.inflate(context, R.layout.nim_message_item_remote_video, bubbleView);
        thumbnail = (MsgThumbImageView) contentView.findViewById(R.id.message_item_thumb_thumbnail);
        progressCover = contentView.findViewById(R.id.message_item_thumb_progress_cover);
        progressBar = (ProgressBar) contentView.findViewById(R.id.message_item_thumb_progress_bar);
        progressLabel = (TextView) contentView.findViewById(R.id.message_item_thumb_progress_text);

        // The sender shows `cover_filename` and the receiver shows `cover`. With no video, the
        // path is null and the default image is used.
        String path;
        if (getVideo() == null) {
            path = null;
        } else if (isSelf()) {
            path = getVideo().getCover_filename();
        } else {
            path = getVideo().getCover();
        }
        // The click listener is attached only when a cover path exists, so a bubble without a
        // cover does not open the pay or play flow.
        if (!TextUtils.isEmpty(path)) {
            loadThumbnailImage(path, true, context);

            getBubbleView(viewHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(context);
                }
            });
        } else {
            // no cover: show the default image
            loadThumbnailImage(null, false, context);
        }

        // Status, upload progress and pay badge are applied after the thumbnail, since
        // `refreshStatus` uses the progress views found above.
        showStatus(viewHolder);
        refreshStatus(viewHolder, context);

        showPayStatus(viewHolder);

        viewHolder.systemMessage.setVisibility(View.GONE);
    }

    @Override
    public void repeat(Context context) {

    }

    /**
     * The error marker is only updated here when the video has no filename yet. For a message that
     * already has a filename, the error marker is left as `showStatus` set it.
     */
    private void refreshStatus(final ChatAdapter.ViewHolder viewHolder, final Context context) {
        if (getVideo() == null || TextUtils.isEmpty(getVideo().getFilename())) {
            if (message.status() == TIMMessageStatus.SendFail) {
                viewHolder.error.setVisibility(View.VISIBLE);
            } else {
                viewHolder.error.setVisibility(View.GONE);
            }
        }

        // While sending, the progress overlay is shown and an upload callback is registered on the
        // hosting `ChatActivity`, which must be the context. Each registration replaces the
        // earlier callback.
        if (message.status() == TIMMessageStatus.Sending) {
            progressCover.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressLabel.setVisibility(View.VISIBLE);

            ((ChatActivity) context).setUploadProgressCallBack(new ChatActivity.UploadProgressCallBack() {
                @Override
                public void onUploadProgressCallBack(long currentSize, long totalSize) {
                    // The fraction of bytes uploaded is formatted as a percent. For example, 512
                    // of 2048 bytes gives 0.25.
                    progressLabel.setText(StringUtil.getPercentString(1f * currentSize / totalSize));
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
     * 加载显示缩略图
     */
    private void loadThumbnailImage(final String thumbnailUrl, boolean original, final Context context) {
        // A null URL goes straight to the default drawable with the rounded mask background.
        if (thumbnailUrl == null) {
            thumbnail.loadAsResource(R.drawable.nim_image_default, maskBg());
        } else {
            String path = OtherUtils.getFileUrl(thumbnailUrl);
            // When the resolved file is already on disk, the bubble is sized from the decoded
            // image bounds before the asynchronous load. This avoids a layout jump when the image
            // arrives.
            if (new File(path).exists()) {
                setImageSize(path);
            }
            if (path != null) {
                // Loads at most `getImageMaxEdge` on each side, passing the message's unique id as
                // a string along with the path.
                thumbnail.loadAsPath(original, path, String.valueOf(message.getMsgUniqueId()), getImageMaxEdge(), getImageMaxEdge(), maskBg(), new MsgThumbImageView.Callback() {
                    @Override
                    public void success(int[] bounds) {
                        setSizeWithBounds(bounds);
                        // After a load the bubble is resized. The list only scrolls to the bottom
                        // if its last item was visible, so a user reading older messages is not
                        // moved.
                        if (((ChatActivity) context).getAdapter().getLastVisiblePosition() == (((ChatActivity) context).getAdapter().getCount() - 1)) {
                            ((ChatActivity) context).scrollToBttom();
                        }
                    }
                });
            } else {
                thumbnail.loadAsResource(R.drawable.nim_image_default, maskBg());
            }
        }
    }

    /**
     * Decodes only the bounds of the file at `path`. A null path leaves `bounds` null, and the
     * size is then left unchanged.
     */
    private void setImageSize(String path) {
        int[] bounds = null;
        if (path != null) {
            bounds = BitmapDecoder.decodeBound(new File(path));
        }
        setSizeWithBounds(bounds);
    }

    /**
     * Maps the image bounds to a display size clamped between the min and max edges. The result is
     * applied to the thumbnail's layout params.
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
     * The maximum thumbnail edge is a fixed share of the screen width, truncated. For a
     * 1080-pixel-wide screen, 0.515625 × 1080 = 556.875, giving 556.
     */
    public static int getImageMaxEdge() {
        return (int) (0.515625 * ScreenUtil.screenWidth);
    }

    /**
     * The minimum edge uses the same rule: 0.2375 × 1080 = 256.5, giving 256.
     */
    public static int getImageMinEdge() {
        return (int) (0.2375 * ScreenUtil.screenWidth);
    }

    /**
     * Mutates each view's existing layout params and sets them back so the change is applied. Each
     * view must already have layout params.
     */
    protected void setLayoutParams(int width, int height, View... views) {
        for (View view : views) {
            ViewGroup.LayoutParams maskParams = view.getLayoutParams();
            maskParams.width = width;
            maskParams.height = height;
            view.setLayoutParams(maskParams);
        }
    }

    /**
     * Returns a fixed bracketed label, whatever the video's content.
     */
    @Override
    public String getSummary() {
        return "[私密视频]";
    }

    @Override
    public void save() {

    }

    /**
     * Shows a loading popup, then sends a GET for the video's details and price. Volley delivers
     * the response on the main thread, so the listener can touch the UI directly.
     */
    protected void onItemClick(final Context context) {
        PopLoading.getInstance().setText("加载中").show(context);
        // The video id is read with `getVideo().getId()`, so this path relies on `getVideo()`
        // being non-null. `showMessage` only wires the click when a cover exists, which requires a
        // video.
        String url = String.format("https://video-host.example/video/view?p=android&v=%d&c=%s&token=%s&id=%d&expand=price",
                MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), getVideo().getId());
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // When `showErrorCode` handles the response itself, nothing further
                            // happens here.
                            if (MySingleton.showErrorCode(context, response)) {
                                return;
                            }

                            if (response.has("status") && response.getString("status").equals("ok")) {
                                // The whole response becomes `data`, so `getVideo` and
                                // `getCoin_log` now read the server's "video" and "coin_log"
                                // entries instead of the message's stored ones.
                                data = new JSONObject(response.toString());

                                if (getVideo() != null) {
                                    // The uploader watches their own video without paying.
                                    if (getVideo().getUid() == PreferenceManager.getInstance().getUserId()) {
                                        PopLoading.getInstance().hide(context);

                                        long duration = getVideo().getLength();
                                        String filename = getVideo().getFilename();
                                        String cover_filename = getVideo().getCover_filename();
                                        // A non-empty `cover` is preferred over `cover_filename`
                                        // as the player's cover. The same rule is repeated in each
                                        // play branch below.
                                        if (getVideo().getCover() != null && !getVideo().getCover().isEmpty()) {
                                            cover_filename = getVideo().getCover();
                                        }
                                        VideoPlayerActivity.start((Activity) context, cover_filename, filename, (int) duration);
                                    } else {
                                        // A coin log with a nonzero id means this user already
                                        // paid, so playback starts without charging.
                                        if (getCoin_log() != null && getCoin_log().getId() != 0) {
                                            PopLoading.getInstance().hide(context);

                                            long duration = getVideo().getLength();
                                            String filename = getVideo().getFilename();
                                            String cover_filename = getVideo().getCover_filename();
                                            if (getVideo().getCover() != null && !getVideo().getCover().isEmpty()) {
                                                cover_filename = getVideo().getCover();
                                            }
                                            VideoPlayerActivity.start((Activity) context, cover_filename, filename, (int) duration);
                                        } else {
                                            PopLoading.getInstance().hide(context);
                                            // The confirmation dialog is shown only while the
                                            // stored preference is false. Otherwise the payment
                                            // goes straight to `consume`.
                                            if (PreferenceManager.getInstance().getVideoPromptPay() == false) {
                                                final PromptPayView promptPayView = new PromptPayView(context);
                                                promptPayView.setText("解锁视频需要" + getVideo().getPrice() + "金币");
                                                promptPayView.setYesClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        // The dialog's checkbox state is saved before
                                                        // paying, so a checked box skips the dialog on later
                                                        // clicks.
                                                        PreferenceManager.getInstance().setVideoPromptPay(promptPayView.getSelect());
                                                        consume(getVideo().getId(), getVideo().getFilename(), context);
                                                    }
                                                });
                                                promptPayView.show();
                                                promptPayView.showDialog();
                                            } else {
                                                consume(getVideo().getId(), getVideo().getFilename(), context);
                                            }
                                        }
                                    }
                                } else {
                                    PopLoading.getInstance().hide(context);
                                    ToastUtils.getInstance().showToast(context, context.getString(R.string.video_404));
                                }
                            } else {
                                PopLoading.getInstance().hide(context);
                                // Only "404" and "no_coin" produce feedback. Any other error code
                                // just closes the loading popup.
                                if (response.has("err_code")) {
                                    switch (response.getString("err_code")) {
                                        case "404":
                                            ToastUtils.getInstance().showToast(context, context.getString(R.string.video_404));
                                            break;
                                        case "no_coin":
                                            OnekeyRechargeView.getInstance().setTitle("查看视频需要" + getVideo().getPrice() + "金币").show(context, CreateInType.VIDEO_CHAT.getValue());
                                            break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            PopLoading.getInstance().hide(context);
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        PopLoading.getInstance().hide(context);
                    }
                });
        // Volley's `DefaultRetryPolicy` adds timeout × multiplier after each failure. With 5000
        // ms, 3 retries and a multiplier of 1.0, the attempts time out after 5, 10, 20 and 40
        // seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    // 消费
    private void consume(int videoId, final String fileName, final Context context) {
        // The message's unique id is appended as the "in" parameter, for example "&in=msg_123". It
        // is joined into the format string after formatting placeholders, so only the four values
        // before it are substituted.
        String param = "&in=msg_" + String.valueOf(message.getMsgUniqueId());

        String url = String.format("https://video-host.example/video/pay?p=android&v=%d&c=%s&token=%s&id=%d" + param,
                MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), videoId);
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The loading popup is hidden first, so every outcome below, including
                            // the early return, leaves it closed.
                            PopLoading.getInstance().hide(context);
                            if (MySingleton.showErrorCode(context, response)) {
                                return;
                            }
                            if (response.has("status") && response.getString("status").equals("ok")) {
                                // The pay response replaces `data`, so the "video" and "coin_log"
                                // read below come from the server's reply.
                                data = new JSONObject(response.toString());

                                // A `MessageCoinLog` is built from the message id, the
                                // conversation peer and the raw "coin_log" string, and its parsed
                                // log is stored on this message. `getCoin_log` still reads from
                                // `data`, which already holds the same entry.
                                if (getCoin_log() != null) {
                                    String msg_uniqueId = String.valueOf(message.getMsgUniqueId());
                                    String user_id = message.getConversation().getPeer();
                                    String coin_log = response.getString("coin_log").toString();
                                    Log.e("msg_uniqueId", " | " + msg_uniqueId);
                                    Log.e("user_id", " | " + user_id);
                                    Log.e("coin_log", " | " + coin_log);
                                    if (messageCoinLogDao == null) {
                                        messageCoinLogDao = new MessageCoinLogDao();
                                    }
                                    MessageCoinLog messageCoinLog = new MessageCoinLog(msg_uniqueId, user_id, coin_log);
                                    setCoin_log(messageCoinLog.getCoin_log());

                                    // Triggers a new-message event with null, then pushes the
                                    // payer's remaining coins and the receiver's money to
                                    // `UserHelper`. The payer is `uid` and `has_coins`; the
                                    // receiver is `to_uid` and `has_money`.
                                    MessageEvent.getInstance().onNewMessage(null);
                                    UserHelper.getInstance().sendRefreshCoinsMsgReceive(getCoin_log().getUid(), getCoin_log().getHas_coins());
                                    UserHelper.getInstance().sendRefreshMoneyMsgReceive(getCoin_log().getTo_uid(), getCoin_log().getHas_money());
                                }

                                long duration = getVideo().getLength();
                                String filename = getVideo().getFilename();
                                String cover_filename = getVideo().getCover_filename();
                                if (getVideo().getCover() != null && !getVideo().getCover().isEmpty()) {
                                    cover_filename = getVideo().getCover();
                                }
                                VideoPlayerActivity.start((Activity) context, cover_filename, filename, (int) duration);
                            } else {
                                // `getString` throws if "err_code" is absent. The catch below
                                // swallows that exception, so such a response shows nothing.
                                if (response.getString("err_code").equals("no_coin")) {
                                    OnekeyRechargeView.getInstance().setTitle("查看视频需要" + getVideo().getPrice() + "金币").show(context, CreateInType.VIDEO_CHAT.getValue());
                                } else {
                                    if (response.has("err_msg") && response.getString("err_msg") != null) {
                                        ToastUtils.getInstance().showToast(context, response.getString("err_msg"));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        PopLoading.getInstance().hide(context);
                    }
                });
        // Zero retries means the pay request is sent once with a 5-second timeout and never
        // re-sent by Volley.
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 0, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(request);
    }
}
