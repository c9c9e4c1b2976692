/*
 * Sends a GIF sticker to one user through the app's own HTTP API and keeps the local chat list in
 * step with the send. A message is built and published in the Sending state. The callback from
 * LkMessageUtil.sendLKMessage then marks it sent or failed, fires LKMessageEvent with null, and
 * saves it as a chat message.
 */
package com.tencent.qcloud.timchat.model;

import android.app.Activity;

import com.pelvonor.chat.R;
import com.pelvonor.chat.common.im.LKCallBack;
import com.pelvonor.chat.common.im.IInterface.LKMessageStatus;
import com.pelvonor.chat.common.im.model.LKCustomGifFaceMessage;
import com.pelvonor.chat.common.im.model.LKMessage;
import com.pelvonor.chat.common.im.observer.LKChatMessageEvent;
import com.pelvonor.chat.common.im.observer.LKMessageEvent;
import com.pelvonor.chat.common.im.other.LKMessageSave;
import com.pelvonor.chat.common.im.LkMessageUtil;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ToastUtils;

import org.json.JSONObject;

public class GifFaceAction {

    private Activity activity;
    private User user;

    public GifFaceAction(Activity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    public void sendGifFace(int gifFaceId, String gifFaceName) {
        // A recipient uid of 0 stops the send with the no-network toast before any message is
        // created.
        if (user.getUid() == 0) {
            ToastUtils.getInstance().showToast(activity, activity.getString(R.string.no_network_tips));
            return;
        }

        // The sticker name goes under both file_name and filename. JSONObject.put only throws for
        // a null key or a non-finite number, so the catch is not expected to fire here.
        JSONObject value = new JSONObject();
        try {
            value.put("type", "gif_face");
            value.put("gif_id", gifFaceId);
            value.put("file_name", gifFaceName);
            value.put("filename", gifFaceName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The payload is appended as its toString() text, together with the recipient uid.
        String url = ApiUtils.getApiCoinText("&to_uid=" + user.getUid() + "&content=" + value);

        LKCustomGifFaceMessage customGifFaceMessage =
                new LKCustomGifFaceMessage(user.getNickname(), user.getAvatar(), user.getUid(), gifFaceName);
        final LKMessage message = customGifFaceMessage.getMessage();
        message.setState(LKMessageStatus.Sending);

        LkMessageUtil.sendLKMessage(activity, url, new LKCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                customGifFaceMessage.setLKCustomGifFaceSuccess(result);
                LKMessageEvent.getInstance().onNewMessage(null);
                LKMessageSave save = new LKMessageSave(message);
                LKChatMessageEvent.getInstance().onNewMessage(save.getLKChatMessage());
            }

            @Override
            public void onError(int code, String error) {
                // Only error code 4 gets the network toast; every error still marks the message
                // failed and saves it.
                if (code == 4) {
                    ToastUtils.getInstance().showToast(activity, activity.getString(R.string.network_is_not_available));
                }
                customGifFaceMessage.setLKCustomGifFaceFail();
                LKMessageEvent.getInstance().onNewMessage(null);
                LKMessageSave save = new LKMessageSave(message);
                LKChatMessageEvent.getInstance().onNewMessage(save.getLKChatMessage());
            }
        });
        // Publishes the message in the Sending state once the request is handed off; the callbacks
        // then update that same message object.
        LKMessageEvent.getInstance().onNewMessage(message);
    }
}
