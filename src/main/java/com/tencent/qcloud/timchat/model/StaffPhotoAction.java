/*
 * Lets a staff user pick a photo, upload it and send it as a picture message through the app's own
 * server. SelectPicture opens the picker and starts an upload. The upload callback posts the first
 * uploaded file name to LkHandler, which calls sendStaffPhoto only while the activity is still
 * reachable. sendStaffPhoto records the server's reply, or a failed message, in MessageRepository
 * and runs the callback in either case.
 */
package com.tencent.qcloud.timchat.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.renredex.imagepicker.bean.ImageItem;
import com.pelvonor.chat.AppHelper;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.common.im.LKCallBack;
import com.pelvonor.chat.common.im.LkMessageUtil;
import com.pelvonor.chat.im.repository.MessageRepository;
import com.pelvonor.chat.modules.im.vo.MessageSendCreateIn;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.UploadFileUtil;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONException;
import org.json.JSONObject;

//用于客服直接发照片
public class StaffPhotoAction {

    private Context mContext;
    /**
     * Created in the constructor, so it delivers messages on the looper of the thread that built
     * this object.
     */
    private Handler mHandler;
    /**
     * Message code for a finished upload whose photo should be sent; the handler ignores any other
     * code.
     */
    private final static int _HANDLER_SEND_STAFF_PHOTO_ = 0;
    private String uid;
    private String nickname;
    private String avatar;
    /**
     * Runs after every send attempt, success or failure, so the caller can refresh.
     */
    private Function0<Unit> callBack;
    public StaffPhotoAction(BaseActivity activity,String uid,String nickname,String avatar,Function0<Unit> callBack){
        this.mContext=activity;
        mHandler = new LkHandler(activity);

        this.uid = uid;
        this.nickname = nickname;
        this.avatar = avatar;
        this.callBack = callBack;
    }

    public void SelectPicture() {

        //Select
        AppHelper.pickPhotos(mContext, 1, true,false, (images, selected) -> {
            if (images.size() > 0) {
                //Upload
                UploadFileUtil.UploadTask uploadTask = UploadFileUtil.INSTANCE.newUploadTask();
                for (Object image : images) {
                    uploadTask.addFile(((ImageItem) image).path);
                }

                // Even when several files are uploaded, only the first returned file name is sent.
                uploadTask.start( result -> {
                    // A null result, or one without a file, means the upload failed. Nothing is
                    // sent and only a toast is shown.
                    if (result != null && !result.getData().isEmpty()) {
                        // Routing the name through the handler moves the send off the upload
                        // callback and drops it if the activity has been collected.
                        if (mHandler != null) {
                            Message message = Message.obtain();
                            message.obj = result.getData().get(0);
                            message.what = _HANDLER_SEND_STAFF_PHOTO_;
                            mHandler.sendMessage(message);
                        }
                    } else {
                        ToastUtils.getInstance().showToast(mContext,mContext.getString(R.string.server_error_upload));
                    }
                    return null;
                });
            }
        });
    }

    private void sendStaffPhoto(String path) {

        // An empty uid or "0" means there is no recipient, so a no-network toast is shown and
        // nothing is sent.
        if (TextUtils.isEmpty(uid) || TextUtils.equals(uid, "0")) {
            ToastUtils.getInstance().showToast(mContext, mContext.getString(R.string.no_network_tips));
            return;
        }

        JSONObject fileJson = new JSONObject();
        try {
            fileJson.put("type", "picture");
            fileJson.put("filename", path);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The JSON object is appended to the query as text, such as
        // {"type":"picture","filename":"..."}, and is not URL-encoded here.
        String apiSendTextMessage = ApiUtils.getApiCoinText("&to_uid=" + uid + "&content=" + fileJson + "&created_in=" + MessageSendCreateIn.CUSTOMER_IMG.getValue());

        //发送到自己的服务器
        LkMessageUtil.sendLKMessage(mContext, apiSendTextMessage, new LKCallBack<JSONObject>() {
            @Override
            public void onError(int error, String msg) {
                // Keeps a failed picture entry locally with the uploaded path and the peer's name
                // and avatar.
                MessageRepository.Companion.getInstance().addFailedPicMessageToDb(path, uid, nickname, avatar);

                if(callBack!=null){
                    callBack.invoke();
                }
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // The server returns the stored message under "msg"; a reply without it is
                    // only logged, and the callback still runs.
                    MessageRepository.Companion.getInstance().newTextMessageArrived(jsonObject.getJSONObject("msg").toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(callBack!=null){
                    callBack.invoke();
                }
            }
        });

    }

    private class LkHandler extends Handler {
        /**
         * A weak reference, so a pending message does not keep a finished activity alive.
         */
        WeakReference<BaseActivity> chatActivity;

        LkHandler(BaseActivity activity) {
            chatActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseActivity activity = chatActivity.get();

            if (activity == null) {
                return;
            }

            switch (msg.what) {

                case _HANDLER_SEND_STAFF_PHOTO_:
                    if (null != msg.obj) {
                        sendStaffPhoto(String.valueOf(msg.obj));
                    }
                    break;

            }
        }
    }

}
