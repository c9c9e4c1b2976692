/*
 * Records or picks a video for a staff user, uploads it with a cover frame and sends it as a video
 * message. selectVideo launches the capture screen with request code 110, and the host activity
 * must forward its result to onActivityResult, which chooses the file and starts frame extraction
 * on a worker thread. getFrameAtTime saves a JPEG cover and reads the duration, then uploadFile
 * starts two independent uploads whose callbacks each call uploadCompleted. Only when both succeed
 * does the counter reach 2 and sendStaffVideo post the names and length, storing the reply or a
 * failed entry in MessageRepository before the callback runs.
 */
package com.tencent.qcloud.timchat.model;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.pelvonor.chat.AppHelper;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.common.im.LKCallBack;
import com.pelvonor.chat.common.im.LkMessageUtil;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.im.repository.MessageRepository;
import com.pelvonor.chat.modules.me.CaptureVideoActivity;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ImageUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.UploadFileUtil;
import com.pelvonor.chat.refactor.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONException;
import org.json.JSONObject;

//用于客服直接发视频
public class StaffVideoAction {
    private BaseActivity activity;
    private String uploadPrefix = "temp/chat/video";

    /**
     * Server names returned by the uploads; sendStaffVideo replaces them with URL-encoded copies.
     */
    private String cover_filename;
    private String filename;
    /**
     * Duration in milliseconds, copied from videoLength once both uploads finish.
     */
    private long length;

    private int isCompleted = 0;//已完成的上传数，封面和视频都完成时为 2

    /**
     * File to upload, set from the result's "local_path" or "path" extra.
     */
    private String videoPath;
    private boolean isFromLocal;
    /**
     * Set only when the saved cover is non-empty, and it keeps its value across later attempts.
     */
    private String videoCoverPath;
    private long videoLength;

    private String uid;
    private String nickname;
    private String avatar;
    private Function0<Unit> callBack;

    public StaffVideoAction(BaseActivity activity,String uid,String nickname,String avatar,Function0<Unit> callBack) {

        this.activity = activity;

        this.uid = uid;
        this.nickname = nickname;
        this.avatar = avatar;
        this.callBack = callBack;
    }


    public void selectVideo() {

        try {
            // With no uid, or "0", the capture screen is not opened.
            if (TextUtils.isEmpty(uid) || TextUtils.equals(uid, "0")) {
                ToastUtils.getInstance().showToast(activity, activity.getString(R.string.no_network_tips));
                return;
            }

            // An empty .mp4 temp file in the video cache directory is handed to the capture screen
            // as the output path; if it cannot be created the error is only logged.
            File videoFile = File.createTempFile("recording", ".mp4", new File(AppHelper.getLBVideoCachePathDir()));
            CaptureVideoActivity.start(activity, videoFile.getAbsolutePath(), 110,"staff");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful result with request code 110 and extras goes on; anything else is
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 110:
                    if (data != null && data.getExtras() != null) {

                        // A "local_path" extra takes priority over "path" but must point to an
                        // existing file; otherwise a toast is shown and processing stops.
                        if(data.getExtras().getString("local_path")!=null){
                            String path = data.getExtras().getString("local_path");
                            if (path != null && new File(path).exists()) {
                                isFromLocal = true;
                                videoPath = path;
                            } else {
                                ToastUtils.getInstance().showToast(activity, "文件不存在或已被损坏", 1).show();
                                Log.e("UploadTask", "file:" + path + "not exists!");
                                return;
                            }
                        }else{
                            isFromLocal=false;
                            videoPath = data.getExtras().getString("path");
                        }

                        PopLoading.getInstance().setText("正在处理").show(activity);
                        // Frame extraction and file writes run off the UI thread; the loading
                        // popup stays until showToast or uploadCompleted hides it.
                        new Thread(() -> getFrameAtTime()).start();
                        break;
                    }
            }
        }
    }

    private void getFrameAtTime() {

        // The covers folder is emptied and recreated each time, so only the newest cover stays on
        // disk.
        File covers_dic = new File(AppHelper.getLBVideoCachePathDir() + File.separator + "covers");
        if (covers_dic.exists()) {
            OtherUtils.deleteDirectory(covers_dic.getAbsolutePath());
        }
        if (!covers_dic.exists()) {
            covers_dic.mkdirs();
        }

        String errorMessage = null;
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(videoPath);
            // The duration metadata is milliseconds as text; a missing value makes parseLong throw
            // and ends in the failure toast.
            videoLength = Long.parseLong(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));// 毫秒
            Bitmap bitmap = media.getFrameAtTime();
            File cover = new File(covers_dic.getAbsolutePath() + File.separator + "cover-" + System.currentTimeMillis() + ".jpg");

            ImageUtils.storeImage(bitmap, cover.getAbsolutePath());
            bitmap.recycle();
            // A zero-length file means the frame was not stored, so videoCoverPath is left unset.
            if (cover.length() > 0){
                videoCoverPath = cover.getAbsolutePath();
            }
        } catch (Exception e) {
            errorMessage = "获取视频封面图失败";
        } finally {
            try {
                media.release();
            } catch (java.io.IOException ignored) {
            }
        }
        // Any failure hides the loading popup with a toast; only a stored cover leads to the
        // upload, which starts back on the UI thread.
        if (!TextUtils.isEmpty(errorMessage)) {
            showToast(errorMessage);
        } else if (TextUtils.isEmpty(videoCoverPath)) {
            showToast("获取视频封面图失败");
        } else {
            activity.runOnUiThread(() -> uploadFile());
        }
    }

    private void uploadFile() {
        // Reset before the two uploads so the counter covers only this attempt.
        isCompleted = 0;
        PopLoading.getInstance().setText("正在保存").show(activity);
        // Cover and video upload at the same time and may finish in either order; the counter, not
        // the order, decides when to send.
        UploadFileUtil.INSTANCE.newUploadTask().addFile(videoCoverPath).start( result -> {

            if (result != null) {
                cover_filename = result.getData().get(0);
                uploadCompleted();
            } else {
                // A failed upload never calls uploadCompleted, so the counter stays below 2 and
                // nothing is sent.
                showToast("未知错误，保存失败");
            }

            return null;
        });


        UploadFileUtil.INSTANCE.newUploadTask().addFile(videoPath).start( result -> {

            if (result != null) {
                filename = result.getData().get(0);
                uploadCompleted();
            } else {
                showToast("未知错误，保存失败");
            }

            return null;
        });
    }

    /**
     * Hides the loading popup and shows the message on the UI thread, so it can be called from
     * worker or callback threads.
     */
    private void showToast(final String message) {
        activity.runOnUiThread(() -> {
            PopLoading.getInstance().hide(activity);
            ToastUtils.getInstance().showToast(message);
        });
    }

    private void uploadCompleted() {
        isCompleted++;
        // Example: the cover finishes first (1) and the video second (2), and only then is the
        // popup hidden and the message sent.
        if (isCompleted == 2) {
            length = videoLength;
            activity.runOnUiThread(() -> {
                PopLoading.getInstance().hide(activity);
                sendStaffVideo();
            });
        }
    }

    private void sendStaffVideo() {
        try {
            // Names are encoded because they go into a query string; the encoded values are also
            // what a failed entry stores.
            cover_filename = URLEncoder.encode(cover_filename, "utf-8");
            filename = URLEncoder.encode(filename, "utf-8");
            // Sent fields are the recipient, cover name, video name and length in milliseconds.
            String apiSendVideoMessage = ApiUtils.getApiUserSendVideo("&to_uid=" + uid
                    + "&cover=" + cover_filename
                    + "&url=" + filename
                    + "&length=" + length);
            LkMessageUtil.sendLKMessage(activity, apiSendVideoMessage, new LKCallBack<JSONObject>() {
                @Override
                public void onError(int error, String msg) {
                    // On failure a local failed-video entry is kept, then the callback runs just
                    // as on success.
                    MessageRepository.Companion.getInstance().addFailedVideoMessageToDb(cover_filename, filename, String.valueOf(length), uid, nickname, avatar);
                    if (callBack != null) {
                        callBack.invoke();
                    }
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    try {
                        // Stores the "msg" object from the reply; a reply without it is only
                        // logged.
                        MessageRepository.Companion.getInstance().newTextMessageArrived(jsonObject.getJSONObject("msg").toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (callBack != null) {
                        callBack.invoke();
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
