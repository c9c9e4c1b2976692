/*
 * GIF sticker message. The sending constructor writes a "gif_face" JSON envelope with names,
 * avatars and the GIF's URL under "file_name" into one custom element, and the receiving
 * constructor and showMessage read those fields back. showMessage inflates the photo bubble,
 * clears its background, loads the GIF as a thumbnail sized from screen-width-based edges, and
 * opens the photo viewer on tap. refreshStatus shows an upload overlay while sending, fed by a
 * callback registered on the hosting ChatActivity, so the context given to showMessage must be a
 * ChatActivity.
 */
package com.tencent.qcloud.timchat.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.emoji.BitmapDecoder;
import com.pelvonor.chat.common.imageView.MsgThumbImageView;
import com.pelvonor.chat.refactor.util.ImageUtil;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.refactor.util.StringUtil;
import com.pelvonor.chat.modules.me.PhotoViewerActivity;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.qcloud.timchat.adapters.ChatAdapter;
import com.tencent.qcloud.timchat.ui.ChatActivity;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class CustomGifFaceMessage extends Message {

    private String TAG = CustomGifFaceMessage.class.getSimpleName();
    /**
     * These view references are replaced each time showMessage inflates a bubble, so they point at
     * the most recently drawn row.
     */
    private MsgThumbImageView thumbnail;
    private View progressCover;
    private android.widget.ProgressBar progressBar;
    private TextView progressLabel;
    /**
     * URL or path of the GIF from the payload; when it is empty, a default image is shown and no
     * tap handler is set.
     */
    private String file_name;

    /**
     * 收到消息
     * @param message
     */
    public CustomGifFaceMessage(TIMMessage message) {
        this.message = message;

        for (int i = 0; i < message.getElementCount(); ++i) {
            TIMElem elem = message.getElement(i);
            if (elem.getType() == TIMElemType.Custom) {
                TIMCustomElem timCustomElem = (TIMCustomElem) elem;
                parse(timCustomElem.getData());
            }
        }
    }

    /**
     * 自己发送的消息
     * @param to_name String
     * @param to_avatar String
     * @param gif_id int
     */
    public CustomGifFaceMessage(String to_name, String to_avatar, int gif_id, String gif_url) {
        message = new TIMMessage();
        String data = "";
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("type", "gif_face");
            dataJson.put("to_name", to_name);
            dataJson.put("to_avatar", to_avatar);
            dataJson.put("from_name", PreferenceManager.getInstance().getUserNickName());
            dataJson.put("from_avatar", PreferenceManager.getInstance().getUserAvatar());

            // The URL is stored under "file_name", which parse and the tap handler read back.
            dataJson.put("file_name",gif_url);
            data = dataJson.toString();
        } catch (Exception e) {
            Log.e(TAG, "generate json error");
        }

        // The element is added even when the JSON could not be built.
        TIMCustomElem customElem = new TIMCustomElem();
        customElem.setData(data.getBytes());
        message.addElement(customElem);
    }

    private void parse(byte[] bytes) {

        parsePay(bytes);

        try {
            JSONObject jsonObj = new JSONObject(new String(bytes, "UTF-8"));
            if (jsonObj.has("type")) {
                String type = jsonObj.getString("type");
                // Only "gif_face" payloads fill fields; other types and JSON errors leave them as
                // they were.
                switch (type) {
                    case "gif_face":
                        if (jsonObj.has("to_name")){ to_name = jsonObj.getString("to_name"); }
                        if (jsonObj.has("to_avatar")){ to_avatar = jsonObj.getString("to_avatar"); }
                        if (jsonObj.has("from_name")){ from_name = jsonObj.getString("from_name"); }
                        if (jsonObj.has("from_avatar")){ from_avatar = jsonObj.getString("from_avatar"); }
                        if (jsonObj.has("file_name")){ file_name = jsonObj.getString("file_name"); }

                        break;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "parse json error");
        }
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, final Context context) {
        clearView(viewHolder);

        // Reparsing here refreshes file_name and the names from the message before the view uses
        // them.
        for (int i = 0; i < message.getElementCount(); ++i) {
            TIMElem elem = message.getElement(i);
            if (elem.getType() == TIMElemType.Custom) {
                TIMCustomElem timCustomElem = (TIMCustomElem) elem;
                parse(timCustomElem.getData());
            }
        }

        RelativeLayout bubbleView = getBubbleView(viewHolder);
        View view = View.inflate(context, R.layout.nim_message_item_private_photo, bubbleView);
        thumbnail = (MsgThumbImageView) view.findViewById(R.id.message_item_thumb_thumbnail);
        progressCover = view.findViewById(R.id.message_item_thumb_progress_cover);
        progressBar = (android.widget.ProgressBar) view.findViewById(R.id.message_item_thumb_progress_bar);
        progressLabel = (TextView) view.findViewById(R.id.message_item_thumb_progress_text);

        // Clears the background of whichever side holds the message: right for own messages, left
        // for others.
        if (message.isSelf()) {
            viewHolder.rightMessage.setBackgroundResource(R.color.transparent);
        } else {
            viewHolder.leftMessage.setBackgroundResource(R.color.transparent);
        }

        final String path = file_name;
        if (!TextUtils.isEmpty(path)) {
            loadThumbnailImage(path, true, context);

            bubbleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PhotoViewerActivity.class);
                    ArrayList<String> photo_list = new ArrayList<>();
                    photo_list.add(file_name);
                    intent.putStringArrayListExtra("photo_list", photo_list);
                    intent.putExtra("id", 0);
                    // The viewer gets the current user's id for own messages and the sender
                    // otherwise. Both must be numeric text, or Integer.valueOf throws.
                    intent.putExtra("uid", isSelf() ? Integer.valueOf(PreferenceManager.getInstance().getUserId()) : Integer.valueOf(getSender()));
                    context.startActivity(intent);
                }
            });
        } else {
            loadThumbnailImage(null, false, context);
        }

        // refreshStatus must follow inflation, since it touches the progress views found above.
        showStatus(viewHolder);

        refreshStatus(viewHolder, context);

        showPayStatus(viewHolder);

        viewHolder.systemMessage.setVisibility(View.GONE);
    }

    @Override
    public void repeat(Context context) {

    }

    private void refreshStatus(final ChatAdapter.ViewHolder viewHolder, final Context context) {
        // The error mark is only updated here when there is no file_name; with a file_name, this
        // block leaves it alone.
        if (TextUtils.isEmpty(file_name)) {
            if (message.status() == TIMMessageStatus.SendFail) {
                viewHolder.error.setVisibility(View.VISIBLE);
            } else {
                viewHolder.error.setVisibility(View.GONE);
            }
        }
        // While sending, the overlay is shown and ChatActivity's upload callback updates the
        // label. For example, 512 of 2048 bytes passes 0.25 to getPercentString. The cast needs
        // the context to be a ChatActivity.
        if (message.status() == TIMMessageStatus.Sending) {
            progressCover.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressLabel.setVisibility(View.VISIBLE);

            ((ChatActivity) context).setUploadProgressCallBack(new ChatActivity.UploadProgressCallBack() {
                @Override
                public void onUploadProgressCallBack(long currentSize, long totalSize) {
                    progressLabel.setText(StringUtil.getPercentString((float) currentSize * 1.0f / (float) totalSize));
                    viewHolder.error.setVisibility(View.GONE);
                    viewHolder.sending.setVisibility(View.GONE);
                }
            });

            // The row's own error and sending marks are hidden because the overlay shows the
            // progress instead.
            viewHolder.error.setVisibility(View.GONE);
            viewHolder.sending.setVisibility(View.GONE);
        } else {
            // Any other status, sent or failed, hides the overlay.
            progressCover.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            progressLabel.setVisibility(View.GONE);
        }
    }

    private void loadThumbnailImage(String thumbPath, boolean original, final Context context) {
        if (thumbPath == null) {
            thumbnail.loadAsResource(R.drawable.nim_image_default, maskBg());
        } else {
            // A local file that exists is sized from its decoded bounds before loading, so the
            // bubble takes its size at once. Other paths are sized only in the load callback.
            final String thumb = OtherUtils.getFileUrl(thumbPath);
            if (new File(thumb).exists()) {
                setImageSize(thumb);
            }
            if (thumb != null) {
                // The load gets the message's unique id and the max edge for both width and
                // height. On success it resizes from the real bounds, and it scrolls to the bottom
                // only if the last row was already visible, so a reader who has scrolled up is not
                // moved.
                thumbnail.loadAsPath(original, thumb, String.valueOf(message.getMsgUniqueId()), getImageMaxEdge(), getImageMaxEdge(), maskBg(), new MsgThumbImageView.Callback() {
                    @Override
                    public void success(int[] bounds) {
                        setSizeWithBounds(bounds);
                        if (((ChatActivity) context).getAdapter().getLastVisiblePosition() == ((ChatActivity) context).getAdapter().getCount() - 1) {
                            ((ChatActivity) context).scrollToBttom();
                        }
                    }
                });
            } else {
                thumbnail.loadAsResource(R.drawable.nim_image_default, maskBg());
            }
        }
    }

    private void setImageSize(String thumb) {
        int[] bounds = null;

        if (thumb != null) {
            // bounds holds width then height, in the order setSizeWithBounds reads them.
            bounds = BitmapDecoder.decodeBound(new File(thumb));
        }

        setSizeWithBounds(bounds);
    }

    private void setSizeWithBounds(int[] bounds) {
        // Null bounds leave the view's size unchanged.
        if (bounds != null) {
            // The image's width and height are passed with the max and min edges to get the
            // display size.
            ImageUtil.ImageSize imageSize = ImageUtil.getThumbnailDisplaySize(bounds[0], bounds[1], getImageMaxEdge(), getImageMinEdge());
            setLayoutParams(imageSize.width, imageSize.height, thumbnail);
        }
    }

    private int maskBg() {
        // The same drawable serves as the mask for both the default and the loaded images.
        return R.drawable.nim_message_item_round_bg_4;
    }

    public static int getImageMaxEdge() {
        // Just over half the screen width: on a 1080-pixel screen, 0.515625 × 1080 = 556.875,
        // truncated to 556.
        return (int) (0.515625 * ScreenUtil.screenWidth);
    }

    public static int getImageMinEdge() {
        // On a 1080-pixel screen, 0.2375 × 1080 = 256.5, truncated to 256.
        return (int) (0.2375 * ScreenUtil.screenWidth);
    }

    protected void setLayoutParams(int width, int height, View... views) {
        ViewGroup.LayoutParams maskParams;
        for (View view : views) {
            // Each view must already have layout params, as it does once inflated into the bubble.
            // The existing object is edited and set back so the new size takes effect.
            maskParams = view.getLayoutParams();
            maskParams.width = width;
            maskParams.height = height;
            view.setLayoutParams(maskParams);
        }
    }

    @Override
    public String getSummary() {
        // The summary is the fixed sticker label in brackets, independent of the payload.
        return "[表情]";
    }


    @Override
    public void save() {

    }

    public String getFile_name() {
        return file_name;
    }
}
