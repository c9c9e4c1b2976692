/*
 * Connects the conversation view to the chat event bus and to the chat API. On construction it
 * registers with LKChatMessageEvent and then forwards new messages and read uids to the view until
 * stop() unregisters it. The request methods build GET URLs with the common query prefix and send
 * them through LkMessageUtil's Context overload. They touch the view only on success and only log
 * errors. The static helpers build the one-line summary shown for a conversation's last message.
 */
package com.pelvonor.chat.common.im.model;

import android.content.Context;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.common.im.LKCallBack;
import com.pelvonor.chat.common.im.model.LKMessage;
import com.pelvonor.chat.common.im.LkMessageUtil;
import com.pelvonor.chat.common.util.TimeUtil;
import com.pelvonor.chat.modules.avchat.AVChatRecordState;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.qcloud.timchat.model.NoticeText;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class LKConversationPresenter implements Observer {
    private static final String TAG = "LKConversationPresenter";
    private LKConversationView view;

    public LKConversationPresenter(LKConversationView view) {
        // The singleton keeps a strong reference to this presenter, so the presenter and its view
        // stay reachable until stop() is called.
        LKChatMessageEvent.getInstance().addObserver(this);
        this.view = view;
    }

    @Override
    public void update(Observable observable, Object data) {
        // Payloads of any other type are ignored.
        if (observable instanceof LKChatMessageEvent) {
            if (data instanceof LKMessage) {
                this.view.updateMessage((LKMessage) data);
            } else if (data instanceof Long) {
                this.view.updateMessageReaded((Long) data);
            }
        }
    }

    public void stop() {
        LKChatMessageEvent.getInstance().deleteObserver(this);
    }

    /**
     * is_top is sent as given, but the view is told the conversation is pinned only when is_top is
     * 1. On success the server's sort and updated_at values are copied into lkChatMessage before
     * the view is notified.
     */
    public void setChatSort(Context context, final int is_top, long to_uid, final LKChatMessage lkChatMessage) {
        String url = String.format("https://chat.app.example/chat/sort?p=android&v=%d&c=%s&token=%s&is_top=%d&to_uid=%d", Integer.valueOf(MyApplication.VERSION_CODE), MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), Integer.valueOf(is_top), Long.valueOf(to_uid));
        LkMessageUtil.sendLKMessage(context, url, new LKCallBack<JSONObject>() {
            @Override
            public void onError(int code, String msg) {
                Log.e(LKConversationPresenter.TAG, "setChatSort onError :" + code);
            }

            @Override
            public void onSuccess(JSONObject json) {
                try {
                    // If "sort" is present but "updated_at" is missing, sort is already changed
                    // when the JSONException skips the view update.
                    lkChatMessage.setSort(json.getInt("sort"));
                    lkChatMessage.setUpdated_at(json.getLong("updated_at"));
                    LKConversationPresenter.this.view.updateMessageSort(lkChatMessage, is_top == 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(LKConversationPresenter.TAG, "setChatSort JSONException");
                }
            }
        });
    }

    /**
     * Only tells the server; the view is not updated on either outcome here, so any local removal
     * is up to the caller.
     */
    public void removeMessage(Context context, long to_uid) {
        String url = String.format("https://chat.app.example/chat/del?p=android&v=%d&c=%s&token=%s&to_uid=%d", Integer.valueOf(MyApplication.VERSION_CODE), MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), Long.valueOf(to_uid));
        LkMessageUtil.sendLKMessage(context, url, new LKCallBack<JSONObject>() {
            @Override
            public void onError(int code, String msg) {
                Log.e(LKConversationPresenter.TAG, "removeMessage onError :" + code);
            }

            @Override
            public void onSuccess(JSONObject json) {
            }
        });
    }

    /**
     * As with removeMessage, success changes nothing locally; the view's removeALLMessage is not
     * called from here.
     */
    public void removeALLMessage(Context context) {
        String url = String.format("https://chat.app.example/chat/del-all?p=android&v=%d&c=%s&token=%s", Integer.valueOf(MyApplication.VERSION_CODE), MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
        LkMessageUtil.sendLKMessage(context, url, new LKCallBack<JSONObject>() {
            @Override
            public void onError(int code, String msg) {
                Log.e(LKConversationPresenter.TAG, "removeALLMessage onError :" + code);
            }

            @Override
            public void onSuccess(JSONObject json) {
            }
        });
    }

    /**
     * The peer uid comes from lkChatMessage.getUid() and is sent as to_uid. The view marks the
     * conversation read only after the server confirms.
     */
    public void readMessageByUid(Context context, final LKChatMessage lkChatMessage) {
        String url = String.format("https://chat.app.example/chat/read?p=android&v=%d&c=%s&token=%s&to_uid=%d", Integer.valueOf(MyApplication.VERSION_CODE), MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), Long.valueOf(lkChatMessage.getUid()));
        LkMessageUtil.sendLKMessage(context, url, new LKCallBack<JSONObject>() {
            @Override
            public void onError(int code, String msg) {
                Log.e(LKConversationPresenter.TAG, "readMessageByUid onError :" + code);
            }

            @Override
            public void onSuccess(JSONObject json) {
                LKConversationPresenter.this.view.readMessage(lkChatMessage);
            }
        });
    }

    /**
     * Fixed bracketed labels for gift (2), private_photo (4), private_video (5), audio (15) and
     * gif_face (16); a call summary for 3; the parsed notice text for 17; raw msg_content for
     * every other code.
     */
    public static String getLastMessageSummary(LKMessage message) {
        String summary;
        switch (message.getMsg_type()) {
            case 2:
                summary = "[礼物]";
                break;
            case 3:
                summary = getAvContent(message);
                break;
            case 4:
                summary = "[私照]";
                break;
            case 5:
                summary = "[私密视频]";
                break;
            case 15:
                summary = "[语音]";
                break;
            case 16:
                summary = "[表情]";
                break;
            case 17:
                // Reads custom_content, not msg_content.
                summary = getCustomContent(message.getCustom_content());
                break;
            default:
                summary = message.getMsg_content();
                break;
        }
        return summary;
    }

    /**
     * A null formatted string becomes "", so this path never returns null.
     */
    private static String getCustomContent(String content) {
        String summary;
        NoticeText noticeText = new NoticeText(content);
        String formateString = noticeText.getFromateString();
        if (formateString == null) {
            summary = "";
        } else {
            summary = formateString;
        }
        return summary;
    }

    /**
     * Starts from a generic call label and refines it. Type 0 gets the audio label and any other
     * type the video label; a Success state appends the duration from TimeUtil.secToTime, and
     * other states add a fixed prefix. Example: Success, type 1, duration "65" gives "[" + video
     * label + secToTime(65) + "]".
     */
    private static String getAvContent(LKMessage avMsg) {
        String summary = "音视频通话";
        if (avMsg != null) {
            // An exception, such as Long.parseLong rejecting a non-numeric duration, leaves the
            // generic label in place.
            try {
                AVChatRecordState state = AVChatRecordState.stateOfValue(avMsg.getAv_chat_state());
                String type = avMsg.getAv_chat_type() == 0 ? "音频通话" : "视频通话";
                if (state == AVChatRecordState.Success) {
                    summary = type + TimeUtil.secToTime(Long.parseLong(avMsg.getAv_chat_duration()));
                } else {
                    summary = "未接" + type;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Brackets are added on every path, including a null message.
        return "[" + summary + "]";
    }
}
