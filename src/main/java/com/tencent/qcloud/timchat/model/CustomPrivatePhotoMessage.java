/*
 * Wraps a chat message whose custom element holds a JSON payload describing a paid private photo,
 * and renders it as a thumbnail bubble whose tap leads to a view-or-pay flow. The payload is
 * decoded by parse into the inherited name and avatar fields and into the nested data object,
 * which getPhoto and getCoin_log read back through fastjson. showMessage re-parses, inflates the
 * bubble layout and caches its views in fields, and later calls on the same object rely on those
 * fields. A tap runs onItemClick, whose server reply replaces data; consume may then pay, and both
 * paths end by opening the photo viewer.
 */
package com.tencent.qcloud.timchat.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.pelvonor.chat.db.models.MessageCoinLog;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Coin_log;
import com.pelvonor.chat.model.Photo;
import com.pelvonor.chat.modules.me.PhotoViewerActivity;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.TIMCallBack;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMImage;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.tencent.qcloud.timchat.adapters.ChatAdapter;
import com.tencent.qcloud.timchat.ui.ChatActivity;
import com.pelvonor.chat.modules.im.ui.ImageViewActivity;
import com.pelvonor.chat.modules.im.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * One instance belongs to one TIMMessage, and its view fields point at whichever bubble
 * showMessage last inflated for it.
 */
public class CustomPrivatePhotoMessage extends Message {

    /**
     * Guards navToImageview so that only one download per message object runs at a time; it is
     * cleared in both download callbacks.
     */
    private boolean isDownloading;
    /**
     * Holds the nested data object from the payload, or a whole server reply after onItemClick or
     * consume succeeds; it stays null until something assigns it.
     */
    private JSONObject data;
    private final String TAG = "CustomPrivatePhoto";
    /**
     * These four view fields are filled only by showMessage, so refreshStatus, loadThumbnailImage
     * and setSizeWithBounds need it to have run first.
     */
    private MsgThumbImageView thumbnail;
    private View progressCover;
    private ProgressBar progressBar;
    private TextView progressLabel;

    /**
     * Every custom element in the message is parsed in order, so with several custom elements a
     * later one overwrites fields set by an earlier one.
     */
    public CustomPrivatePhotoMessage(TIMMessage message) {
        this.message = message;
        for (int i = 0; i < message.getElementCount(); ++i) {
            TIMElem elem = message.getElement(i);
            if (elem.getType() == TIMElemType.Custom) {
                //解析自定义消息类型
                TIMCustomElem e = (TIMCustomElem) elem;
                parse(e.getData());
            }
        }

    }

    /**
     * Builds an outgoing message from a photo description, adding the recipient's name and avatar
     * and the current user's name and avatar from preferences.
     */
    public CustomPrivatePhotoMessage(JSONObject jsonObject, String to_name, String to_avatar) {
        message = new TIMMessage();
        String data = "";
        JSONObject json = new JSONObject();
        try {
            json.put("type", "private_photo");
            json.put("to_name", to_name);
            json.put("to_avatar", to_avatar);
            json.put("from_name", PreferenceManager.getInstance().getUserNickName());
            json.put("from_avatar", PreferenceManager.getInstance().getUserAvatar());
            json.put("data", jsonObject);
            data = json.toString();
        } catch (Exception e) {
            Log.e("CustomPrivatePhoto", "generate json error");
        }
        TIMCustomElem elem = new TIMCustomElem();
        // Android's default charset is UTF-8, which matches the UTF-8 decode in parse on the
        // receiving side.
        elem.setData(data.getBytes());
        message.addElement(elem);

    }

    /**
     * Fields are assigned only when the type is private_photo and each key is present, so other
     * types and missing keys leave earlier values in place.
     */
    private void parse(byte[] data) {
        // The inherited parsePay is given the same bytes before this class's own decoding, and its
        // failures are not caught here.
        parsePay(data);
        try {
            JSONObject jsonObj = new JSONObject(new String(data, "UTF-8"));
            if (jsonObj.has("type")) {
                String type = jsonObj.getString("type");
                switch (type) {
                    case "private_photo":
                        if (jsonObj.has("to_name"))
                            to_name = jsonObj.getString("to_name");
                        if (jsonObj.has("to_avatar"))
                            to_avatar = jsonObj.getString("to_avatar");
                        if (jsonObj.has("from_name"))
                            from_name = jsonObj.getString("from_name");
                        if (jsonObj.has("from_avatar"))
                            from_avatar = jsonObj.getString("from_avatar");
                        // getString returns a nested object as its JSON text, so the value is
                        // re-parsed whether it was sent as an object or as a string holding JSON.
                        if (jsonObj.has("data"))
                            this.data = new JSONObject(jsonObj.getString("data"));

                        break;
                }

            }
        } catch (Exception e) {
            // A failure part way through keeps every field assigned before it, because nothing is
            // rolled back.
            Log.e("CustomPrivatePhoto", "parse json error");
        }
    }

    /**
     * Gives the same fixed label for every message of this kind, whatever the photo is.
     */
    @Override
    public String getSummary() {
        return "[私照]";
    }

    /**
     * Any failure, including data still being null, is caught here and gives null, so callers
     * treat null as no photo.
     */
    public Photo getPhoto() {
        try {
            if (this.data.has("photo")) {
                if (this.data.get("photo") != null) {
                    return JSON.parseObject(this.data.get("photo").toString(), Photo.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Works like getPhoto but reads the coin_log key; onItemClick treats a null result as not yet
     * paid.
     */
    @Override
    public Coin_log getCoin_log() {
        try {
            if (this.data.has("coin_log")) {
                if (this.data.get("coin_log") != null) {
                    return JSON.parseObject(this.data.get("coin_log").toString(), Coin_log.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Rebuilds the bubble from scratch on each bind: it clears the holder, re-parses the payload,
     * inflates the layout and caches its views, then applies the thumbnail, click handler, status
     * and pay status.
     */
    @Override
    public void showMessage(final ChatAdapter.ViewHolder viewHolder, final Context context) {
        clearView(viewHolder);
        // Re-parsing resets data to the message payload, replacing any server reply that
        // onItemClick or consume stored in it earlier.
        for (int i = 0; i < message.getElementCount(); ++i) {
            TIMElem elem = message.getElement(i);
            if (elem.getType() == TIMElemType.Custom) {
                TIMCustomElem e = (TIMCustomElem) elem;
                parse(e.getData());
            }
        }

        RelativeLayout parent = getBubbleView(viewHolder);
        View contentView = View.inflate(context, R.layout.nim_message_item_private_photo, parent);
        thumbnail = (MsgThumbImageView) contentView.findViewById(R.id.message_item_thumb_thumbnail);
        progressCover = contentView.findViewById(R.id.message_item_thumb_progress_cover);
        progressBar = (ProgressBar) contentView.findViewById(R.id.message_item_thumb_progress_bar);
        progressLabel = (TextView) contentView.findViewById(R.id.message_item_thumb_progress_text);


        // Own messages show the full file named by filename, while received ones show only the
        // cover, so an unpaid recipient sees the cover image.
        String path;
        if (getPhoto() == null) {
            path = null;
        } else if (isSelf()) {
            path = getPhoto().getFilename();
        } else {
            path = getPhoto().getCover();
        }
        // A bubble without a usable path gets the default image and no click listener, so it
        // cannot start the view flow.
        if (!TextUtils.isEmpty(path)) {
            loadThumbnailImage(path, true, context);

            getBubbleView(viewHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (message.status() == TIMMessageStatus.SendSucc) {

                    }
                    onItemClick(context);

                }
            });
        } else {
            loadThumbnailImage(null, false, context);
        }
        // showStatus runs before refreshStatus so that refreshStatus can hide the error and
        // sending markers again while an upload is in progress.
        showStatus(viewHolder);
        refreshStatus(viewHolder, context);

        showPayStatus(viewHolder);

        viewHolder.systemMessage.setVisibility(View.GONE);
    }

    @Override
    public void repeat(Context context) {
    }

    /**
     * Only photos with no filename get their error marker set from SendFail; for the rest the
     * marker is left as it was.
     */
    private void refreshStatus(final ChatAdapter.ViewHolder viewHolder, Context context) {
        if (getPhoto() == null || TextUtils.isEmpty(getPhoto().getFilename())) {
            if (message.status() == TIMMessageStatus.SendFail) {
                viewHolder.error.setVisibility(View.VISIBLE);
            } else {
                viewHolder.error.setVisibility(View.GONE);
            }
        }
        // Needs context to be a ChatActivity, because the cast below throws otherwise; the
        // progress views show only while the message is Sending.
        if (message.status() == TIMMessageStatus.Sending) {
            progressCover.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressLabel.setVisibility(View.VISIBLE);
            ((ChatActivity) context).setUploadProgressCallBack(new ChatActivity.UploadProgressCallBack() {
                @Override
                public void onUploadProgressCallBack(long progress, long total) {
                    // The ratio is computed in float, so 512 of 2048 bytes gives 0.25, which is
                    // handed to getPercentString.
                    progressLabel.setText(StringUtil.getPercentString((float) 1.0 * progress / total));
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
     * With isOriginal true and a path that resolves, the image loads asynchronously under the
     * message's unique id; a null path or an unresolved URL falls back to the default drawable.
     */
    private void loadThumbnailImage(String path, boolean isOriginal, Context context) {
        if (path == null) {
            thumbnail.loadAsResource(R.drawable.nim_image_default, maskBg());
        } else {
            String fileUrl = OtherUtils.getFileUrl(path);

            // When the file is already on disk, its bounds size the bubble straight away, before
            // the asynchronous load finishes.
            if (fileUrl != null && new File(fileUrl).exists()) {
                setImageSize(fileUrl);
            }

            if (fileUrl != null) {
                // Max edge is used for both width and height, and the mask drawable from maskBg
                // gives the thumbnail its rounded shape.
                thumbnail.loadAsPath(isOriginal, fileUrl, String.valueOf(message.getMsgUniqueId()), getImageMaxEdge(), getImageMaxEdge(), maskBg(), new MsgThumbImageView.Callback() {
                    @Override
                    public void success(int[] bounds) {
                        setSizeWithBounds(bounds);
                        // The list is scrolled to the bottom only when its last item is visible,
                        // so a user reading older messages is not moved.
                        if (((ChatActivity) context).getAdapter().getLastVisiblePosition() == ((ChatActivity) context).getAdapter().getCount() - 1 ) {
                            ((ChatActivity)context).scrollToBttom();
                        }
                    }
                });
            } else {
                thumbnail.loadAsResource(R.drawable.nim_image_default, maskBg());
            }
        }
    }

    /**
     * Reads only the image bounds from the file rather than decoding the pixels.
     */
    private void setImageSize(String thumbPath) {
        int[] bounds = null;
        if (thumbPath != null) {
            bounds = BitmapDecoder.decodeBound(new File(thumbPath));
        }
        setSizeWithBounds(bounds);
    }

    /**
     * Null bounds leave the current size unchanged; otherwise width and height are clamped between
     * the max and min edges before being applied to the thumbnail.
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
     * Scales a fixed size measured against a 320-wide screen, so a 1080-pixel screen gives 165 /
     * 320 × 1080 = 556.875, truncated to 556.
     */
    public static int getImageMaxEdge() {
        return (int) (165 / 320.0 * ScreenUtil.screenWidth);
    }

    /**
     * On a 1080-pixel screen this gives 76 / 320 × 1080 = 256.5, truncated to 256.
     */
    public static int getImageMinEdge() {
        return (int) (76 / 320.0 * ScreenUtil.screenWidth);
    }

    /**
     * Each view must already have layout params, because they are changed in place and then set
     * back to trigger a layout pass.
     */
    protected void setLayoutParams(int width, int height, View... views) {
        for (View view : views) {
            ViewGroup.LayoutParams maskParams = view.getLayoutParams();
            maskParams.width = width;
            maskParams.height = height;
            view.setLayoutParams(maskParams);
        }
    }


    @Override
    public void save() {
    }

    /**
     * Produces a bitmap about 198 pixels on its longer side: a bounds-only pass reads the size, a
     * sampled decode follows, and EXIF rotation is applied last.
     */
    private Bitmap getThumb(String fileName) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileName, opt);

        int bmcWidth = opt.outWidth;
        int bmcHeight = opt.outHeight;
        int width;
        int height;

        // A 4000×3000 image gives width 198 and height 198 × 3000 / 4000 = 148 in integer math.
        if (bmcWidth > bmcHeight) {
            width = 198;
            height = width * bmcHeight / bmcWidth;
        } else {
            height = 198;
            width = bmcWidth * height / bmcHeight;
        }

        // largest power of two that keeps the decoded image above the target size
        int inSampleSize = 1;
        // For that image, halves of 2000 and 1500 pass the loop at sample sizes 1, 2, 4 and 8, and
        // stop at 16 because 1500 / 16 = 93 is not above 148, so the decode is about 250×187.
        if (bmcHeight > height || bmcWidth > width) {
            int halfHeight = bmcHeight / 2;
            int halfWidth = bmcWidth / 2;
            while (halfHeight / inSampleSize > height && halfWidth / inSampleSize > width) {
                inSampleSize *= 2;
            }
        }

        // Any exception here, such as an unreadable file or missing EXIF data, makes the method
        // return null.
        try {
            opt.inSampleSize = inSampleSize;
            opt.inJustDecodeBounds = false;
            Matrix mat = new Matrix();
            Bitmap bm = BitmapFactory.decodeFile(fileName, opt);
            ExifInterface ei = new ExifInterface(fileName);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only 180, 90 and 270 degrees are handled. Any other orientation, including mirrored
            // values, is drawn unrotated.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    mat.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    mat.postRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    mat.postRotate(270);
                    break;
            }
            // The filter flag smooths the rotated result, and for unhandled orientations the
            // identity matrix returns an unrotated copy.
            return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), mat, true);
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Decodes the cached file at full size and appends a new ImageView to the bubble, adding to
     * whatever views it already holds.
     */
    private void showThumb(ChatAdapter.ViewHolder viewHolder, String filename) {
        Bitmap bitmap = BitmapFactory.decodeFile(FileUtil.getCacheFilePath(filename));
        ImageView view = new ImageView(MyApplication.applicationContext);
        view.setImageBitmap(bitmap);
        getBubbleView(viewHolder).addView(view);
    }

    /**
     * Replaces the bubble's click listener with one that opens the image viewer on the given
     * cached file name.
     */
    private void setImageEvent(ChatAdapter.ViewHolder viewHolder, final String fileName, final Context context) {
        getBubbleView(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImageViewActivity.class);
                intent.putExtra("filename", fileName);
                context.startActivity(intent);
            }
        });
    }

    /**
     * The image UUID is used as the cache file name, so a cached image opens at once and an
     * uncached one is downloaded to that path first.
     */
    private void navToImageview(final TIMImage image, final Context context) {
        final String filename = image.getUuid();
        if (FileUtil.isCacheFileExist(filename)) {
            Intent intent = new Intent(context, ImageViewActivity.class);
            intent.putExtra("filename", filename);
            context.startActivity(intent);
        } else {
            // A second tap while a download is running only shows a downloading toast.
            if (!isDownloading) {
                isDownloading = true;
                image.getImage(FileUtil.getCacheFilePath(filename), new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.e(TAG, "getImage failed. code: " + code + " errmsg: " + desc);
                        Toast.makeText(context, MyApplication.applicationContext.getString(R.string.download_fail), Toast.LENGTH_SHORT).show();
                        isDownloading = false;
                    }

                    @Override
                    public void onSuccess() {
                        isDownloading = false;
                        Intent intent = new Intent(context, ImageViewActivity.class);
                        intent.putExtra("filename", filename);
                        context.startActivity(intent);
                        return;
                    }
                });
            } else {
                Toast.makeText(context, MyApplication.applicationContext.getString(R.string.downloading), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches the photo with its price and the viewer's pay state, then opens the photo for its
     * owner, asks to pay or pays for an unpaid one, or opens an already-paid one; the loading
     * popup is hidden on each exit handled below.
     */
    private void onItemClick(final Context context) {
        PopLoading.getInstance().setText("加载中").show(context);
        // The user token, app version, channel and photo id go in the query, and the extra
        // parameter asks for the price that the pay prompt shows.
        String url = String.format("https://chat.app.example/photo/view?p=android&v=%d&c=%s&token=%s&id=%d", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), getPhoto().getId()) + "&expand=price";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject jsonObject) {
                try {
                    if (MySingleton.showErrorCode(context, jsonObject))
                        return;
                    if (jsonObject.has("status") && jsonObject.getString("status").equals("ok")) {
                        Log.e(TAG, "" + jsonObject.toString());
                        // The whole reply replaces data, so getPhoto and getCoin_log now read the
                        // server's photo and coin_log keys instead of the message payload.
                        data = new JSONObject(jsonObject.toString());
                        if (getPhoto() != null) {
                            // The owner of the photo skips payment and opens the full file.
                            if (getPhoto().getUid() == PreferenceManager.getInstance().getUserId()) {
                                PopLoading.getInstance().hide(context);
                                startPhotoListActivity(getPhoto().getFilename(), context);
                            } else {
                                // A missing coin_log in the reply means this user has not paid for
                                // the photo yet.
                                if (getCoin_log() == null) {
                                    PopLoading.getInstance().hide(context);
                                    // The preference decides whether the confirmation dialog is
                                    // shown before paying or the payment is made directly.
                                    if (!PreferenceManager.getInstance().getPhotoPromptPay()) {
                                        final PromptPayView promptPayView = new PromptPayView(context);
                                        promptPayView.setText("解锁私照需要" + getPhoto().getPrice() + "金币");
                                        promptPayView.setYesClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Stores the dialog's selection in the preference
                                                // checked above, so a true selection skips the
                                                // dialog on later taps.
                                                PreferenceManager.getInstance().setPhotoPromptPay(promptPayView.getSelect());
                                                consume(getPhoto().getId(), getPhoto().getFilename(), context);
                                            }
                                        });
                                        promptPayView.show();
                                        promptPayView.showDialog();
                                    } else {
                                        consume(getPhoto().getId(), getPhoto().getFilename(), context);
                                    }
                                } else {
                                    // For a photo that is already paid, an optional server message
                                    // is shown before the viewer opens.
                                    if (jsonObject.has("msg"))
                                        ToastUtils.getInstance().showToast(context, jsonObject.getString("msg"));
                                    PopLoading.getInstance().hide(context);
                                    startPhotoListActivity(getPhoto().getFilename(), context);
                                }
                            }
                        } else {
                            PopLoading.getInstance().hide(context);
                            ToastUtils.getInstance().showToast(context, context.getString(R.string.photo_404));
                        }

                    } else {
                        PopLoading.getInstance().hide(context);
                        // Only the 404 and no_coin codes get feedback; other error codes close the
                        // popup silently.
                        if (jsonObject.has("err_code")) {
                            switch (jsonObject.getString("err_code")) {

                                case "404":
                                    ToastUtils.getInstance().showToast(context, context.getString(R.string.photo_404));
                                    break;
                                case "no_coin":
                                    OnekeyRechargeView.getInstance().setTitle("查看私照需要" + getPhoto().getPrice() + "金币")
                                            .show(context, CreateInType.PHOTO_CHAT.getValue());
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {
                    PopLoading.getInstance().hide(context);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                PopLoading.getInstance().hide(context);
            }
        });
        // Uses a 5-second timeout and up to 3 retries, because this request only reads data.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Charges for the photo and, on success, records the resulting coin log and refreshes coin and
     * money state before opening the viewer.
     */
    private void consume(int id, final String filename, final Context context) {
        // Sends the message's unique id with the payment so the server can link the charge to this
        // chat message.
        String param = "&in=msg_" + String.valueOf(message.getMsgUniqueId());
        String url = String.format("https://chat.app.example/photo/pay?p=android&v=%d&c=%s&token=%s&id=%d", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), id) + param;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    PopLoading.getInstance().hide(context);
                    if (jsonObject.has("status") && jsonObject.getString("status").equals("ok")) {
                        data = new JSONObject(jsonObject.toString());
                        // The coin log is recorded only when the reply has one; the viewer opens
                        // either way.
                        if (getCoin_log() != null) {
                            String msg_uniqueId = String.valueOf(message.getMsgUniqueId());
                            String user_id = message.getConversation().getPeer();
                            String filter_coin_log = jsonObject.getString("coin_log").toString();

                            Log.e("msg_uniqueId", " | " + msg_uniqueId);
                            Log.e("user_id", " | " + user_id);
                            Log.e("coin_log", " | " + filter_coin_log);

                            // Links the coin log to this message id and the conversation peer, and
                            // the parsed log from it becomes this message's own.
                            MessageCoinLog messageCoinLogItem = new MessageCoinLog(msg_uniqueId, user_id, filter_coin_log);
                            setCoin_log(messageCoinLogItem.getCoin_log());

                            // Posts a new-message event with no message, which listeners can use
                            // as a prompt to refresh.
                            MessageEvent.getInstance().onNewMessage(null);
                            UserHelper.getInstance().sendRefreshCoinsMsgReceive(getCoin_log().getUid(), getCoin_log().getHas_coins());
                            UserHelper.getInstance().sendRefreshMoneyMsgReceive(getCoin_log().getTo_uid(), getCoin_log().getHas_money());
                        }
                        // Opens the file name given when consume was called, not a file name taken
                        // from the payment reply.
                        startPhotoListActivity(filename, context);
                    } else {
                        if (jsonObject.getString("err_code").equals("no_coin")) {
                            OnekeyRechargeView.getInstance().setTitle("查看私照需要" + getPhoto().getPrice() + "金币")
                                    .show(context, CreateInType.PHOTO_CHAT.getValue());
                        } else if (jsonObject.has("err_msg") && jsonObject.getString("err_msg") != null && !jsonObject.getString("err_msg").isEmpty()) {
                            ToastUtils.getInstance().showToast(context, jsonObject.getString("err_msg"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                PopLoading.getInstance().hide(context);
            }
        });
        // Zero retries means Volley sends the pay request once per call, so a timeout never
        // resends the charge.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Opens the viewer on a one-item list at index 0; the uid extra is the current user's id for
     * own messages and the sender otherwise.
     */
    private void startPhotoListActivity(String filename, Context context) {
        Intent intent = new Intent(context, PhotoViewerActivity.class);
        ArrayList<String> filenames = new ArrayList<>();
        filenames.add(filename);
        intent.putStringArrayListExtra("photo_list", filenames);
        intent.putExtra("id", 0);
        intent.putExtra("uid", isSelf() ? Integer.valueOf(PreferenceManager.getInstance().getUserId()) : Integer.valueOf(getSender()));
        context.startActivity(intent);
    }
}
