/*
 * Lets the user send a private photo to one chat partner, either taken now with the camera or
 * picked from their own photo library. onClick shows a two-entry menu, and each entry starts an
 * activity for result. The host activity must forward that result to onActivityResult. A library
 * pick sends the first chosen photo id directly. A camera shot is uploaded through
 * UploadTaskManager and registered with the photo-create API, and each photo in the returned
 * PhotoList is then sent through MyHandler.
 */
package com.tencent.qcloud.timchat.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renredex.imagepicker.AndroidImagePicker;
import com.pelvonor.chat.AppHelper;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.im.LKCallBack;
import com.pelvonor.chat.common.im.IInterface.LKMessageStatus;
import com.pelvonor.chat.common.im.model.LKCustomPrivatePhotoMessage;
import com.pelvonor.chat.common.im.model.LKMessage;
import com.pelvonor.chat.common.im.observer.LKChatMessageEvent;
import com.pelvonor.chat.common.im.observer.LKMessageEvent;
import com.pelvonor.chat.common.im.other.LKMessageSave;
import com.pelvonor.chat.common.im.LkMessageUtil;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.customview.PopMenuView;
import com.pelvonor.chat.db.models.UploadFile;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.http.NormalPostRequest;
import com.pelvonor.chat.model.Photo;
import com.pelvonor.chat.model.PhotoList;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.me.PhotoListActivity;
import com.pelvonor.chat.task.IUploadCallback;
import com.pelvonor.chat.task.UploadFileTask2;
import com.pelvonor.chat.task.UploadTaskManager;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PrivatePhotoAction {

    private Activity activity;
    private User user;
    /**
     * Request codes for startActivityForResult; onActivityResult tells the two flows apart by
     * them, so they must differ from any other codes the host activity uses.
     */
    public static final int PRIVATE_PHOTO_CAMERA = 110;
    public static final int PRIVATE_PHOTO_LIBRARY = 111;

    private static final int SEND_PHOTO = 0;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs this object; construct it on the main thread.
     */
    private MyHandler myHandler = new MyHandler();

    public PrivatePhotoAction(Activity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    public void onClick() {
        PopMenuView.getInstance().addMenu("拍摄", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without external storage the camera is not launched; launch failures are printed
                // and otherwise ignored.
                if (OtherUtils.existSD()) {
                    try {
                        AppHelper.launchCamera(activity, PRIVATE_PHOTO_CAMERA);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.getInstance().showToast(activity, "请确认已经插入SD卡", 1).show();
                }
            }
        }).addMenu("私照库选取", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PhotoListActivity.class);
                intent.putExtra("type", "select");
                // The library opens in select mode on the current user's own photos, not the chat
                // partner's.
                intent.putExtra("uid", PreferenceManager.getInstance().getUserId());
                activity.startActivityForResult(intent, PRIVATE_PHOTO_LIBRARY);
            }
        }).show(activity);
    }

    /**
     * Opens the same library picker as the menu entry, without showing the menu.
     */
    public void navToPrivatePhotoList() {
        Intent intent = new Intent(activity, PhotoListActivity.class);
        intent.putExtra("type", "select");
        intent.putExtra("uid", PreferenceManager.getInstance().getUserId());
        activity.startActivityForResult(intent, PRIVATE_PHOTO_LIBRARY);
    }

    private void sendPhoto(final String path) {
        // The loading popup stays up until one of four outcomes hides it: an empty upload result,
        // an upload failure, a create response, or a create error.
        PopLoading.getInstance().setText("正在保存").show(activity);
        UploadFileTask2 task = new UploadFileTask2(path);
        IUploadCallback uploadCallback = new IUploadCallback() {
            @Override
            public void onSuccess(int taskId, ArrayList<UploadFile> result) {
                // The upload counts as failed unless the first result has a non-empty file name;
                // only that first file is registered.
                if (result == null || result.isEmpty() || result.get(0) == null || (result.get(0).getFile_name() == null || result.get(0).getFile_name().isEmpty())) {
                    PopLoading.getInstance().hide(activity);
                    ToastUtils.getInstance().showToast(activity, "上传文件失败");
                    return;
                }
                UploadFile file = result.get(0);
                Map<String, String> params = new HashMap<>();
                params.put("photos", file.getFile_name());
                params.put("created_in", CreateInType.CHAT_ACTIVITY.getValue());
                String url = ApiUtils.getApiPhotoCreate();
                NormalPostRequest normalPostRequest = new NormalPostRequest(url, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            PopLoading.getInstance().hide(activity);
                            // When showErrorCode returns true nothing is sent. Otherwise the
                            // parsed PhotoList goes to myHandler, and any parse exception is
                            // printed with nothing sent.
                            if (!MySingleton.showErrorCode(activity, response)) {
                                Message msg = new Message();
                                msg.obj = JSON.parseObject(response.toString(), PhotoList.class);
                                msg.what = SEND_PHOTO;
                                myHandler.sendMessage(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        PopLoading.getInstance().hide(activity);
                    }
                }, params);

                // DefaultRetryPolicy grows the timeout by timeout times multiplier after each
                // timeout. A multiplier of 1.0 doubles it, so the attempts wait 5000, 10000, 20000
                // and then 40000 ms.
                normalPostRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
                MySingleton.getInstance().getRequestQueue().add(normalPostRequest);
            }

            @Override
            public void onFailure(int taskId, int statusCode, int percent) {
                PopLoading.getInstance().hide(activity);
                ToastUtils.getInstance().showToast(activity, "未知错误，保存失败");
            }
        };
        UploadTaskManager.getInstance().addTask(task, uploadCallback);
    }

    /**
     * Usable without an instance; a recipient uid of 0 stops it with the no-network toast before
     * any message exists.
     */
    public static void sendPhoto(Activity activity, User user, int photoId) {
        if (user.getUid() == 0) {
            ToastUtils.getInstance().showToast(activity, activity.getString(R.string.no_network_tips));
            return;
        }

        // Photo id and recipient uid become query parameters; for example, photo 42 to uid 7 gives
        // &id=42&to_uid=7.
        String url = ApiUtils.getApiPhotoSend("&id=" + photoId + "&to_uid=" + user.getUid());

        LKCustomPrivatePhotoMessage privatePhotoMessage =
                new LKCustomPrivatePhotoMessage(user.getNickname(), user.getAvatar(), user.getUid());
        final LKMessage message = privatePhotoMessage.getMessage();
        message.setState(LKMessageStatus.Sending);
        LkMessageUtil.sendLKMessage(activity, url, new LKCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                privatePhotoMessage.setLKCustomPhotoSuccess(data);
                LKMessageEvent.getInstance().onNewMessage(null);
                LKMessageSave save = new LKMessageSave(message);
                LKChatMessageEvent.getInstance().onNewMessage(save.getLKChatMessage());
            }

            @Override
            public void onError(int code, String desc) {
                if (code == 4) {
                    ToastUtils.getInstance().showToast(activity, activity.getString(R.string.network_is_not_available));
                }
                privatePhotoMessage.setLKCustomPhotoFail();
                LKMessageEvent.getInstance().onNewMessage(null);
                LKMessageSave save = new LKMessageSave(message);
                LKChatMessageEvent.getInstance().onNewMessage(save.getLKChatMessage());
            }
        });
        // Shows the message as Sending right after the request is handed off; the callbacks later
        // mark the same object sent or failed.
        LKMessageEvent.getInstance().onNewMessage(message);
    }

    /**
     * Camera results ignore data and take the path from AndroidImagePicker.getCurrentPhotoPath().
     * Library results need RESULT_OK and a non-empty ids array, and only the first id is sent.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PRIVATE_PHOTO_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                sendPhoto(AndroidImagePicker.getInstance().getCurrentPhotoPath());
            }
        } else if (requestCode == PRIVATE_PHOTO_LIBRARY && resultCode == Activity.RESULT_OK && data != null) {
            int[] ids = data.getIntArrayExtra("ids");
            if (ids != null && ids.length > 0) {
                payChat(ids[0]);
            }
        }
    }

    private void payChat(int id) {
        sendPhoto(activity, user, id);
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SEND_PHOTO) {
                PhotoList photoList = (PhotoList) msg.obj;
                // Each non-null photo is sent as its own message, in list order; an empty list
                // sends nothing.
                if (photoList != null && photoList.getPhoto_list().size() > 0) {
                    for (int i = 0; i < photoList.getPhoto_list().size(); i++) {
                        if (photoList.getPhoto_list().get(i) != null) {
                            sendPhoto(activity, user, ((Photo) photoList.getPhoto_list().get(i)).getId());
                        }
                    }
                }
            }
        }
    }
}
