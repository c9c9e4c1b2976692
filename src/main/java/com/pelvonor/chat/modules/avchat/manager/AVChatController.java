package com.pelvonor.chat.modules.avchat.manager;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.utils.ApiUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The call controller of the older 1-to-1 call screen (AVChatActivity): it keeps that screen's
 * helper and media manager and posts the call's coin/chat-* requests. Starting a call from the
 * list screens is handed on to the current call flow, refactor.module.avchat.AVChatManager.call.
 */
public class AVChatController {
    public static final String[] permissionManifest = {
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WAKE_LOCK, Manifest.permission.READ_PHONE_STATE};

    /** Interval of the chat-in request that keeps an established call billed. */
    private static final long CHAT_IN_INTERVAL = 30000;

    private static AVChatController instance;

    public AVChatStatus mAvChatStatus = AVChatStatus.eAVChatIdle;
    private final AVChatHelper avChatHelper = new AVChatHelper();
    private final AVChatManager avChatManager = new AVChatManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean speedDating = false;
    private String chatInType = "";
    private String chatInUid = "";

    public enum AVChatStatus {
        eAVChatIdle, eAVChatCalling, eAVChatEstablish
    }

    public enum RefuseAction {
        DEFAULT("refuse"), NO_COIN("no_coin");

        private final String value;

        RefuseAction(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public interface ApiCallBack {
        void onResponse(JSONObject jsonObject);

        void onErrorResponse(VolleyError volleyError);
    }

    public static synchronized AVChatController getInstance() {
        if (instance == null) {
            instance = new AVChatController();
        }
        return instance;
    }

    public AVChatHelper getAvChatHelper() {
        return avChatHelper;
    }

    public AVChatManager getAvChatManager() {
        return avChatManager;
    }

    public void setSpeedDating(boolean speedDating) {
        this.speedDating = speedDating;
    }

    /**
     * Calls uid (video) through the current call screen. The callback hears the outcome of the
     * call request: an "ok" status when the call screen got the call through, an error status
     * when it was refused (no coins, callee busy, no permission...).
     */
    public void startVideoChat(Context context, String uid, String createdFrom, ApiCallBack callBack) {
        int toUid;
        try {
            toUid = Integer.parseInt(uid);
        } catch (NumberFormatException | NullPointerException e) {
            if (callBack != null) {
                callBack.onResponse(status("err", "parameter_error"));
            }
            return;
        }
        com.pelvonor.chat.refactor.module.avchat.AVChatManager.INSTANCE.call(context, toUid, "", "",
                com.pelvonor.chat.refactor.module.avchat.AVChatManager.AV_CHAT_VIDEO,
                createdFrom == null ? "" : createdFrom, (success, failedCallResult) -> {
                    if (callBack != null) {
                        callBack.onResponse(success ? status("ok", null) : status("err", "call_failed"));
                    }
                    return null;
                });
    }

    private static JSONObject status(String status, String errCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
            if (errCode != null) {
                jsonObject.put("err_code", errCode);
            }
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }

    /** The callee answers: chat-start, then chat-in keeps the call going until stopTimer. */
    public void acceptCall(String chatType, String hostId) {
        request(ApiUtils.getApiCoinChatStart("&type=" + chatType + "&to_uid=" + hostId + "&answer=1"), response -> {
            mAvChatStatus = AVChatStatus.eAVChatEstablish;
            startChatIn(chatType, hostId);
        });
    }

    public void chatRefuse(String chatType, String uid, String action) {
        stopTimer();
        request(ApiUtils.getApiCoinChatRefuse("&type=" + chatType + "&to_uid=" + uid + "&action=" + action),
                response -> mAvChatStatus = AVChatStatus.eAVChatIdle);
    }

    public void chatCancel(String chatType, String uid) {
        stopTimer();
        request(ApiUtils.getApiCoinChatCancel("&type=" + chatType + "&to_uid=" + uid + "&action=cancel"),
                response -> mAvChatStatus = AVChatStatus.eAVChatIdle);
    }

    /** The caller hangs up. */
    public void chatEnd(String chatType, String uid, String reason) {
        end(chatType, uid, reason, "0");
    }

    /** The callee hangs up. */
    public void chatEndAnswer(String chatType, String uid, String reason) {
        end(chatType, uid, reason, "1");
    }

    private void end(String chatType, String uid, String reason, String answer) {
        stopTimer();
        mAvChatStatus = AVChatStatus.eAVChatIdle;
        request(ApiUtils.getApiCoinChatEnd("&type=" + chatType + "&to_uid=" + uid + "&answer=" + answer
                + "&code=" + (TextUtils.isEmpty(reason) ? "" : android.net.Uri.encode(reason))), null);
    }

    public void stopTimer() {
        handler.removeCallbacksAndMessages(null);
    }

    private void startChatIn(String chatType, String uid) {
        chatInType = chatType;
        chatInUid = uid;
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(chatInTask, CHAT_IN_INTERVAL);
    }

    private final Runnable chatInTask = new Runnable() {
        @Override
        public void run() {
            request(ApiUtils.getApiCoinChatIn("&type=" + chatInType + "&to_uid=" + chatInUid
                    + "&t=" + System.currentTimeMillis()), response -> handler.postDelayed(chatInTask, CHAT_IN_INTERVAL));
        }
    };

    private interface OnOk {
        void onOk(JSONObject response);
    }

    /** A server error (e.g. the balance ran out during chat-in) ends the established call. */
    private void request(String url, OnOk onOk) {
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            if (!MySingleton.showErrorCode(response)) {
                if (onOk != null) {
                    onOk.onOk(response);
                }
            } else if (mAvChatStatus == AVChatStatus.eAVChatEstablish) {
                stopTimer();
                mAvChatStatus = AVChatStatus.eAVChatIdle;
            }
        }, MySingleton::showVolleyError);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }
}
