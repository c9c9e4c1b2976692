/*
 * Represents a chat message of type 4 that carries a private photo and renders it as a bubble in
 * the chat list. The message can be built three ways: by wrapping a stored LKMessage, by the
 * sending constructor followed by setLKCustomPhotoSuccess or setLKCustomPhotoFail, or from a
 * received JSON payload. The last two routes persist through save(). showMessage inflates the
 * bubble, stores its views in fields, and then draws the burn badge, thumbnail and progress from
 * them, so the view helpers only work after a bind. Tapping the bubble goes through click(), which
 * either opens a viewer directly or, for photos from others, calls photoView; photoView may offer
 * a paid unlock that runs consume before the viewer opens.
 */
package com.pelvonor.chat.common.im.model;

import android.app.Activity;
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
import com.pelvonor.chat.model.Photo;
import com.pelvonor.chat.modules.me.PhotoViewerActivity;
import com.pelvonor.chat.modules.me.PrivatePhotoViewerActivity;
import com.pelvonor.chat.modules.me.RechargeActivity;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.qcloud.timchat.adapters.ChatAdapter;
import com.tencent.qcloud.timchat.ui.ChatActivity;
import com.pelvonor.chat.modules.im.ui.ImageViewActivity;
import com.pelvonor.chat.modules.im.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LKCustomPrivatePhotoMessage extends Message {

    private static final String TAG = "LKCustomPrivatePhotoMessage";

    /**
     * Set on every showMessage call and read later by loadThumbnailImage and as the shared-element
     * view when the private viewer opens.
     */
    private MsgThumbImageView thumbnail;
    private boolean isDownloading;

    /**
     * Burn-after-reading badge views. updateIsSeen rewrites them, and it is also called from the
     * private viewer's callback, so they must still belong to the last bound row.
     */
    private View fenLayout;
    private ImageView iv_fen;
    private TextView tv_fen;


    /**
     * Upload progress overlay, shown by refreshStatus only while the message state is Sending.
     */
    private View progressCover;
    private ProgressBar progressBar;
    private TextView progressLabel;

    /**
     * 由已有消息创建
     */
    public LKCustomPrivatePhotoMessage(LKMessage message) {
        this.message = message;
    }

    /**
     * 发送消息时使用
     */
    public LKCustomPrivatePhotoMessage(String nickname, String avatar, int uid) {
        // The peer uid is used for both msg_uid and to_uid, and from_uid is the logged-in user.
        // The state, ids and photo stay unset and nothing is saved until one of the send-result
        // setters runs.
        message = new LKMessage();
        message.setMsg_uid(uid);
        message.setTo_uid(uid);
        message.setFrom_uid(PreferenceManager.getInstance().getUserId());
        message.setMsg_type(4);
        message.setAvatar(avatar);
        message.setNickname(nickname);
    }

    /**
     * Every field is read from the "msg" object of the server reply. If a key is missing, the
     * JSONException is logged and save() is skipped, but the SendSucc state already assigned stays
     * on the in-memory message.
     */
    public void setLKCustomPhotoSuccess(JSONObject resultJson) {
        if (message == null) {
            return;
        }
        try {
            message.setState(LKMessageStatus.SendSucc);
            message.setTimestamp(Long.parseLong(resultJson.getJSONObject("msg").getString("created_at_ms")));
            message.setServer_msg_id(resultJson.getJSONObject("msg").getString("msg_id"));
            message.setChat_text_id(resultJson.getJSONObject("msg").getString("chat_text_id"));
            // The photo is parsed with fastjson from the text of the nested data object. Unlike
            // the receive constructor, its cover and filename are stored as returned, without
            // trimming the host.
            message.setPhoto(JSON.parseObject(resultJson.getJSONObject("msg").getJSONObject("data").toString(), Photo.class));
            save();
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, " setLKCustomPhotoSuccess JSONException error");
        }
    }

    /**
     * No server id exists on failure, so one random string fills both server_msg_id and
     * chat_text_id to give the saved row keys. The empty Photo has no filename, so refreshStatus
     * later shows the error mark for this message.
     */
    public void setLKCustomPhotoFail() {
        if (message == null) {
            return;
        }
        String random = genRanmdomStr();
        message.setState(LKMessageStatus.SendFail);
        message.setTimestamp(System.currentTimeMillis());
        message.setServer_msg_id( random);
        message.setChat_text_id(random);
        message.setPhoto(new Photo());
        save();
    }

    /**
     * 接收消息时使用
     */
    public LKCustomPrivatePhotoMessage(JSONObject data) {
        // The payload's uid is the sender, so it fills both msg_uid and from_uid. push falls back
        // to 0 when absent. If a key is missing partway, the fields set so far remain and save()
        // is skipped.
        message = new LKMessage();
        message.setState(LKMessageStatus.SendSucc);
        message.setMsg_type(4);
        try {
            message.setTimestamp(Long.parseLong(data.getString("created_at_ms")));
            message.setServer_msg_id(data.getString("msg_id"));
            message.setChat_text_id(data.getString("chat_text_id"));
            message.setMsg_uid(Long.parseLong(data.getString("uid")));
            message.setFrom_uid(Long.parseLong(data.getString("uid")));
            message.setTo_uid(Long.parseLong(data.getString("to_uid")));
            message.setNickname(data.getString("nickname"));
            message.setAvatar(data.getString("avatar"));
            Photo photo = JSON.parseObject(data.getJSONObject("data").toString(), Photo.class);
            // Cover and filename are cut down to the part after the host name. loadThumbnailImage
            // turns them back into a full address through OtherUtils.getFileUrl.
            photo.setCover(OtherUtils.getUrlAfterHostName(photo.getCover()));
            photo.setFilename(OtherUtils.getUrlAfterHostName(photo.getFilename()));
            message.setPhoto(photo);
            message.setPush(data.optInt("push"));
            save();
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, " LKCustomPrivatePhotoMessage JSONException error");
        }
    }


    public Photo getPhoto() {
        return message.getPhoto();
    }

    public com.pelvonor.chat.model.Coin_log getCoin_log() {
        return message.getCoin_log();
    }


    @Override
    public void showMessage(final ChatAdapter.ViewHolder holder, final Context context) {
        clearView(holder);
        // View.inflate with a root attaches the layout to the bubble and returns that root, so the
        // lookups below search the whole bubble view.
        View view = View.inflate(context, R.layout.nim_message_item_private_photo, getBubbleView(holder));
        thumbnail = view.findViewById(R.id.message_item_thumb_thumbnail);

        fenLayout = view.findViewById(R.id.fenLayout);
        iv_fen = view.findViewById(R.id.iv_fen);
        tv_fen = view.findViewById(R.id.tv_fen);

        progressCover = view.findViewById(R.id.message_item_thumb_progress_cover);
        progressBar = view.findViewById(R.id.message_item_thumb_progress_bar);
        progressLabel = view.findViewById(R.id.message_item_thumb_progress_text);

        // This must follow the lookups above, because it writes to the badge views just found.
        updateIsSeen();

        // The sender sees the full file, while the receiver only gets the cover. For example, an
        // incoming photo with cover "a.jpg" loads "a.jpg" even if a filename is present. When the
        // chosen name is empty, the default drawable is shown and no click listener is set.
        String filename = "";
        if (getPhoto() != null) {
            if (isSelf()) {
                filename = getPhoto().getFilename();
            } else {
                filename = getPhoto().getCover();
            }
        }
        if (!TextUtils.isEmpty(filename)) {
            loadThumbnailImage(filename);
            getBubbleView(holder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click(context);
                }
            });
        } else {
            loadThumbnailImage(null);
        }

        showStatus(holder);
        // Needs the progress views found above and a context that is a ChatActivity while the
        // message is Sending.
        refreshStatus(holder, context);
        showPayStatus(holder);
        showEvaluate(holder);
        holder.systemMessage.setVisibility(View.GONE);

    }

    /**
     * The badge appears only for received messages while the global seen_burn_switch is on. An
     * is_seen of "1" shows the burned icon and label. Any other value, including null or a missing
     * photo, shows the flame and the burn-after-reading label.
     */
    private void updateIsSeen() {
        if (MyApplication.seen_burn_switch) {
            if (isSelf()) {
                fenLayout.setVisibility(View.GONE);
            } else {
                fenLayout.setVisibility(View.VISIBLE);
                if (getPhoto() != null && TextUtils.equals("1", getPhoto().getIs_seen())) {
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
     * The error mark is changed only when a photo exists with an empty filename. In every other
     * case it keeps whatever visibility earlier status code gave it.
     */
    private void refreshStatus(ChatAdapter.ViewHolder viewHolder, Context context) {
        if (getPhoto() != null && TextUtils.isEmpty(getPhoto().getFilename())) {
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
                public void onUploadProgressCallBack(long transfered, long total) {
                    float percent = (float) transfered / (float) total;
                    progressLabel.setText(StringUtil.getPercentString(percent));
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
     * A null name shows the default drawable. Otherwise the name is resolved by
     * OtherUtils.getFileUrl. When that path exists locally, its bounds are read first, before the
     * thumbnail view loads the image capped at getImageMaxEdge on both sides.
     */
    private void loadThumbnailImage(String filename) {
        if (filename == null) {
            thumbnail.loadAsResource(R.drawable.nim_image_default, maskBg());
            return;
        }
        String path = OtherUtils.getFileUrl(filename);
        File file = new File(path);
        if (file.exists()) {
            setImageSize(path);
        }
        if (path != null) {
            thumbnail.loadAsPath(path, message.getServer_msg_id(), getImageMaxEdge(), getImageMaxEdge(), maskBg(), new MsgThumbImageView.Callback() {

                @Override
                public void success(int[] imageBounds) {
                    setSizeWithBounds(imageBounds);
                }
            });
        } else {
            thumbnail.loadAsResource(R.drawable.nim_image_default, maskBg());
        }
    }

    private void setImageSize(String path) {
        int[] bounds = null;
        if (path != null) {
            // bounds stays null when path is null, and setSizeWithBounds then does nothing.
            bounds = BitmapDecoder.decodeBound(new File(path));
        }
        setSizeWithBounds(bounds);
    }

    private void setSizeWithBounds(int[] bounds) {
        if (bounds != null) {
            // bounds[0] and bounds[1] are passed as the image width and height against the two
            // screen-relative edge limits.
            ImageUtil.getThumbnailDisplaySize(bounds[0], bounds[1], getImageMaxEdge(), getImageMinEdge());
        }
    }


    /**
     * The cap is a fixed fraction of screen width. For example, a width of 1080 gives (int)
     * 556.875 = 556 pixels.
     */
    public static int getImageMaxEdge() {
        return (int) (ScreenUtil.screenWidth * 0.515625);
    }

    /**
     * For example, a screen width of 1080 gives (int) 256.5 = 256 pixels.
     */
    public static int getImageMinEdge() {
        return (int) (ScreenUtil.screenWidth * 0.2375);
    }

    /**
     * Gives each view the same width and height. Each view must already have layout params, which
     * means it has been inflated into a parent.
     */
    protected void setLayoutParams(int width, int height, View... views) {
        for (View view : views) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    @Override
    public void save() {
        // Called by the receive constructor and both send-result setters to write the wrapped
        // LKMessage through ChatRepository.
        ChatRepository.getInstance().insertMessages(message);
    }

    /**
     * The first decode reads only the bounds. The target box then keeps the aspect ratio with the
     * longer side at 198. For 4000x3000, the box is 198x148. The loop doubles sampleSize while
     * both half-dimensions divided by it exceed the box, which stops at 16 and decodes about
     * 250x187. Any decode or EXIF exception returns null.
     */
    private Bitmap getThumb(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        Bitmap bitmap = null;
        int width = options.outWidth;
        int height = options.outHeight;
        final int maxSize = 198;
        int outWidth = maxSize;
        int outHeight = maxSize;
        if (width > height) {
            outWidth = maxSize;
            outHeight = (height * outWidth) / width;
        } else {
            outHeight = maxSize;
            outWidth = (width * outHeight) / height;
        }
        int sampleSize = 1;
        if (height > outHeight || width > outWidth) {
            int withRatio = width / 2;
            int heightRatio = height / 2;
            while ((heightRatio / sampleSize) > outHeight && (withRatio / sampleSize) > outWidth) {
                sampleSize *= 2;
            }
        }
        try {
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            Matrix matrix = new Matrix();
            bitmap = BitmapFactory.decodeFile(path, options);
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                // Only 180°, 90° and 270° EXIF orientations are applied; any other value, including
                // the mirrored ones, leaves the bitmap unrotated.
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }
            // The filtered copy applies the EXIF rotation. With an identity matrix, the pixels are
            // simply copied.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            return bitmap;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Decodes the cached file for fileName and appends it as an extra ImageView to the bubble,
     * leaving the views already there in place.
     */
    private void showThumb(ChatAdapter.ViewHolder holder, String fileName) {
        Bitmap bitmap = BitmapFactory.decodeFile(FileUtil.getCacheFilePath(fileName));
        ImageView imageView = new ImageView(MyApplication.applicationContext);
        imageView.setImageBitmap(bitmap);
        (getBubbleView(holder)).addView(imageView);
    }


    /**
     * Replaces the bubble's click action with opening ImageViewActivity for the given file name.
     */
    private void setImageEvent(ChatAdapter.ViewHolder holder, final String fileName, Context context) {
        getBubbleView(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ImageViewActivity.class);
                intent.putExtra("filename", fileName);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Routing: your own photo opens the plain viewer. A received photo opens the
     * burn-after-reading viewer when seen_burn_switch is on, and otherwise goes through the server
     * check in photoView. A missing photo shows the not-found toast.
     */
    private void click(final Context context) {
        if (getPhoto() != null) {
            if (isSelf()) {
                startPhotoListActivity(context);
            } else {
                if (MyApplication.seen_burn_switch) {
                    startViewPrivatePhotoActivity(context);
                } else {
                    photoView(context);
                }
            }
        } else {
            ToastUtils.getInstance().showToast(context, context.getString(R.string.photo_404));
        }
    }

    /**
     * Passes a one-element list holding only this message's filename. The uid is the current user
     * for your own photo and the sender otherwise, both parsed with Integer.valueOf.
     */
    private void startPhotoListActivity(final Context context) {
        Intent intent = new Intent(context, PhotoViewerActivity.class);
        ArrayList<String> photo_list = new ArrayList<>();
        photo_list.add(getPhoto().getFilename());
        intent.putStringArrayListExtra("photo_list", photo_list);
        intent.putExtra("id", 0);
        intent.putExtra("uid",
                isSelf() ? Integer.valueOf(PreferenceManager.getInstance().getUserId()) : Integer.valueOf(getSender()));
        context.startActivity(intent);
    }

    private void startViewPrivatePhotoActivity(Context context) {
        // The callback is static on the viewer and is set just before launch, so results go to
        // whichever message was tapped last. A coin_log is stored even when null, but only a
        // non-null one marks the photo seen, refreshes the balance and notifies message observers
        // with a null message.
        PrivatePhotoViewerActivity.setCallBack(new PrivatePhotoViewerActivity.OnCallBack() {
            @Override
            public void onCallBack(Coin_log coin_log) {
                message.setCoin_log(coin_log);
                if (coin_log != null) {
                    getPhoto().setIs_seen("1");
                    updateMoneyByDb();
                    updateMoney(coin_log);
                    LKMessageEvent.getInstance().onNewMessage(null);
                }
            }

            @Override
            public void onIsSeen(String isSeen) {
                // Persists the new flag by chat_text_id and then redraws the badge on the views
                // from the last bind.
                getPhoto().setIs_seen(isSeen);
                ChatRepository.getInstance().updateIsSeenOfMessageById(message.getChat_text_id(), getPhoto().getIs_seen());
                updateIsSeen();
            }
        });
        Intent intent = new Intent(context, PrivatePhotoViewerActivity.class);
        intent.putExtra("id", String.valueOf(getPhoto().getId()));
        intent.putExtra("chat_text_id", message.getChat_text_id());
        // The shared-element transition named "thumb" needs an Activity. Any other context starts
        // the viewer without animation.
        if (context instanceof Activity) {
            context.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, thumbnail, "thumb").toBundle());
        } else {
            context.startActivity(intent);
        }
    }


    private void photoView(Context context) {
        // The loading popup is hidden first in both the success and error handlers, so a parsing
        // exception later in the handler cannot leave it on screen.
        PopLoading.getInstance().setText("加载中").show(context);

        String params = "";
        params += "&from=old";
        params += "&expand=price";
        params += "&id=" + getPhoto().getId();
        String url = ApiUtils.getApiPhotoView(params);

        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                PopLoading.getInstance().hide(context);
                // showErrorCode returning true means an error response. Among those, only err_code
                // "404" gets its own toast here.
                if (!MySingleton.showErrorCode(context, response)) {
                    if (response.has("photo")) {
                        Photo photo = JSONUtil.fromJSON(response.optString("photo"), Photo.class);
                        // A photo already marked seen on the server opens straight away. An unseen
                        // one, or a reply with no photo, shows the pay dialog instead, and no
                        // dialog appears when the reply has no "dialog" object.
                        if (TextUtils.equals("1", photo.getIs_seen())) {
                            startPhotoListActivity(context);
                        } else {
                            JSONObject dialog = response.optJSONObject("dialog");
                            if (dialog != null) {
                                String title = dialog.optString("title");
                                String vip_text = dialog.optString("vip_text");
                                PromptPayView.Builder(context).setTitle("温馨提示").setMessage(title).setNoLongerCheckBoxStatus(false, false)
                                        .setVipMessage(vip_text).setOnOpenVipListener(() -> {
                                    Intent intent = new Intent(context, RechargeActivity.class);
                                    intent.putExtra("pagerPosition", 1);
                                    context.startActivity(intent);
                                }).setOnSelectedListener((index, isSelect) -> {
                                    // Index 0 dismisses the dialog without buying. Any other index
                                    // runs consume to pay for the photo.
                                    if (index == 0) return;
                                    consume(context);
                                }).build().show();
                            }
                        }
                    } else {
                        JSONObject dialog = response.optJSONObject("dialog");
                        if (dialog != null) {
                            String title = dialog.optString("title");
                            String vip_text = dialog.optString("vip_text");
                            PromptPayView.Builder(context).setTitle("温馨提示").setMessage(title).setNoLongerCheckBoxStatus(false, false)
                                    .setVipMessage(vip_text).setOnOpenVipListener(() -> {
                                Intent intent = new Intent(context, RechargeActivity.class);
                                intent.putExtra("pagerPosition", 1);
                                context.startActivity(intent);
                            }).setOnSelectedListener((index, isSelect) -> {
                                if (index == 0) return;
                                consume(context);
                            }).build().show();
                        }
                    }
                } else {
                    if ("404".equals(response.optString("err_code"))) {
                        ToastUtils.getInstance().showToast(context, context.getString(R.string.photo_404));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, error -> PopLoading.getInstance().hide(context));

        // The read-only lookup uses a 5 second timeout with up to 3 retries and a backoff
        // multiplier of 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Sends the photo id together with chat_text_id, so the purchase is tied to this message.
     */
    private void consume(Context context) {
        PopLoading.getInstance().setText("加载中").show(context);

        String params = "";
        params += "&from=old";
        params += "&id=" + getPhoto().getId();
        params += "&chat_text_id=" + message.getChat_text_id();
        String url = ApiUtils.getApiPhotoMai(params);

        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                PopLoading.getInstance().hide(context);
                if (!MySingleton.showErrorCode(context, response)) {
                    // A reply without coin_log throws here and is caught, so the viewer is not
                    // opened. A parsed coin_log that comes back null skips the balance update but
                    // still opens the viewer.
                    Coin_log coin_log = JSON.parseObject(response.getJSONObject("coin_log").toString(), Coin_log.class);
                    message.setCoin_log(coin_log);
                    if (coin_log != null) {
                        updateMoneyByDb();
                        updateMoney(coin_log);
                        LKMessageEvent.getInstance().onNewMessage(null);
                    }
                    startPhotoListActivity(context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> PopLoading.getInstance().hide(context));

        // The purchase request is not retried, so a timed-out call cannot reach the server again.
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 0, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Round background drawable passed to every thumbnail load as its mask.
     */
    private int maskBg() {
        return R.drawable.nim_message_item_round_bg;
    }

    @Override
    public String getSummary() {
        // The list summary is this fixed label whatever the photo holds.
        return "[私照]";
    }
}
