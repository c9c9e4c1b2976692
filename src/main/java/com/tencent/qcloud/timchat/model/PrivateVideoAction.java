/*
 * Lets the user send a private video to one chat partner, either recorded now or picked from their
 * video library. Recording is a chain of activity results: capture writes to videoFile,
 * VideoSetCoverActivity returns a video id, and that id is sent. A library pick sends its first id
 * directly. The host activity must forward results to onActivityResult, and videoFile, set when
 * the record entry is tapped, links the capture to its result.
 */
package com.tencent.qcloud.timchat.model;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.im.LKCallBack;
import com.pelvonor.chat.common.im.IInterface.LKMessageStatus;
import com.pelvonor.chat.common.im.model.LKCustomPrivateVideoMessage;
import com.pelvonor.chat.common.im.model.LKMessage;
import com.pelvonor.chat.common.im.observer.LKChatMessageEvent;
import com.pelvonor.chat.common.im.observer.LKMessageEvent;
import com.pelvonor.chat.common.im.other.LKMessageSave;
import com.pelvonor.chat.common.im.LkMessageUtil;
import com.pelvonor.chat.common.util.storage.StorageType;
import com.pelvonor.chat.common.util.storage.StorageUtil;
import com.pelvonor.chat.customview.PopMenuView;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.me.CaptureVideoActivity;
import com.pelvonor.chat.modules.me.VideoListActivity;
import com.pelvonor.chat.modules.me.VideoSetCoverActivity;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingCallBack;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingConstants;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class PrivateVideoAction {

    private Activity activity;
    private User user;
    /**
     * Set just before capture starts and read when CAPTURE_VIDEO returns; null until the record
     * entry has been tapped.
     */
    private File videoFile;

    /**
     * Request codes that onActivityResult uses to tell the three result flows apart.
     */
    public static final int CAPTURE_VIDEO = 113;
    public static final int GET_REMOTE_VIDEO = 112;
    public static final int REQUEST_CODE_SET_COVER = 114;

    public PrivateVideoAction(Activity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    private File getOutputMediaFile() {
        // Names the file from the current local time to the second, in yyyyMMdd_HHmmss form with
        // .mp4, inside the external cache dir. Two captures in the same second therefore reuse one
        // path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String mediaFile = timeStamp + ".mp4";
        return new File(activity.getExternalCacheDir().getAbsolutePath() + "/" + mediaFile);
    }

    public void onClick() {
        PopMenuView.getInstance().addMenu("拍摄", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops when StorageUtil reports too little space for a video; the output path is
                // chosen only after this check passes.
                if (!StorageUtil.hasEnoughSpaceForWrite(activity, StorageType.TYPE_VIDEO, true)) {
                    return;
                }
                videoFile = getOutputMediaFile();
                // With a non-zero speed-dating state the date is ended first, and capture starts
                // only from endDatingSuccess.
                if (MyApplication.SpeedDatingState == 0) {//不是速配模式
                    captureVideo();
                } else {
                    SpeedDatingConstants.endDating(activity, new SpeedDatingCallBack() {

                        @Override
                        public void endDatingSuccess() {
                            captureVideo();
                        }
                    });
                }
            }
        }).addMenu("视频库选取", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, VideoListActivity.class);
                intent.putExtra("type", "select");
                intent.putExtra("uid", PreferenceManager.getInstance().getUserId());
                activity.startActivityForResult(intent, GET_REMOTE_VIDEO);
            }
        }).show(activity);
    }

    /**
     * Needs videoFile to be set first; onClick sets it before calling this.
     */
    private void captureVideo() {
        CaptureVideoActivity.start(activity, videoFile.getPath(), CAPTURE_VIDEO, "");
    }

    public void navToPrivateVideoList() {
        Intent intent = new Intent(activity, VideoListActivity.class);
        intent.putExtra("type", "select");
        intent.putExtra("uid", PreferenceManager.getInstance().getUserId());
        activity.startActivityForResult(intent, GET_REMOTE_VIDEO);
    }

    /**
     * Uses the same guard and message flow as the photo send. A uid of 0 stops it with a toast;
     * otherwise a Sending message is published right away, and the callback marks it sent or
     * failed and saves it.
     */
    public static void sendVideo(Activity activity, User user, int videoId) {
        if (user.getUid() == 0) {
            ToastUtils.getInstance().showToast(activity, activity.getString(R.string.no_network_tips));
            return;
        }

        String url = ApiUtils.getApiVideoSend("&id=" + videoId + "&to_uid=" + user.getUid());

        LKCustomPrivateVideoMessage privateVideoMessage =
                new LKCustomPrivateVideoMessage(user.getNickname(), user.getAvatar(), user.getUid());
        final LKMessage message = privateVideoMessage.getMessage();
        message.setState(LKMessageStatus.Sending);

        LkMessageUtil.sendLKMessage(activity, url, new LKCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                privateVideoMessage.setLKCustomVideoSuccess(result);
                LKMessageEvent.getInstance().onNewMessage(null);
                LKMessageSave save = new LKMessageSave(message);
                LKChatMessageEvent.getInstance().onNewMessage(save.getLKChatMessage());
            }

            @Override
            public void onError(int code, String error) {
                // Only code 4 shows the network toast; the failed state and the save happen for
                // every error.
                if (code == 4) {
                    ToastUtils.getInstance().showToast(activity, activity.getString(R.string.network_is_not_available));
                }
                privateVideoMessage.setLKCustomVideoFail();
                LKMessageEvent.getInstance().onNewMessage(null);
                LKMessageSave save = new LKMessageSave(message);
                LKChatMessageEvent.getInstance().onNewMessage(save.getLKChatMessage());
            }
        });
        LKMessageEvent.getInstance().onNewMessage(message);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The capture result code is not checked, so the file decides the outcome. A missing
            // file does nothing, a zero-length file is deleted, and otherwise cover selection
            // starts for that path.
            case CAPTURE_VIDEO:
                if (videoFile != null && videoFile.exists()) {
                    if (videoFile.length() <= 0) {
                        videoFile.delete();
                        return;
                    }

                    Intent intent = new Intent(activity, VideoSetCoverActivity.class);
                    intent.putExtra("path", videoFile.getPath());
                    intent.putExtra("from", "chat");
                    activity.startActivityForResult(intent, REQUEST_CODE_SET_COVER);
                }
                break;
            case GET_REMOTE_VIDEO:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    int[] ids = data.getIntArrayExtra("ids");
                    // Only a positive first id is sent; ids of 0 or below and any further ids are
                    // ignored.
                    if (ids != null && ids.length > 0 && ids[0] > 0) {
                        payChat(ids[0]);
                    }
                }
                break;
            case REQUEST_CODE_SET_COVER:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The cover screen returns a video id under "id"; 0, the default when it is
                    // absent, sends nothing.
                    int videoId = data.getIntExtra("id", 0);
                    if (videoId > 0) {
                        sendVideo(activity, user, videoId);
                    }
                }
                break;
        }
    }

    private void payChat(int id) {
        sendVideo(activity, user, id);
    }
}
