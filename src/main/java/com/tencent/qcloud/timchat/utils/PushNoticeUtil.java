/*
 * Decides, for each chat message announced by LKMessageEvent, whether to show an in-app banner and
 * optionally play a sound. A single instance registers as an observer when first requested; update
 * filters out empty, zero-type and self-sent messages, and PushNotify applies further checks
 * before showing PushNoticeView over the top activity.
 */
package com.tencent.qcloud.timchat.utils;

import android.app.Activity;

import androidx.core.app.NotificationManagerCompat;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.im.IInterface.IMessage;
import com.pelvonor.chat.common.im.model.LKCustomAVChatMessage;
import com.pelvonor.chat.common.im.model.LKCustomNoticeMessage;
import com.pelvonor.chat.common.im.model.LKMessage;
import com.pelvonor.chat.common.im.model.Message;
import com.pelvonor.chat.common.im.observer.LKMessageEvent;
import com.pelvonor.chat.common.im.other.LKMessageFactory;
import com.pelvonor.chat.common.im.other.LkMessageUtil;
import com.pelvonor.chat.modules.avchat.activity.AVChatActivity;
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.MusicManager;
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity;

import java.util.Observable;

public class PushNoticeUtil implements java.util.Observer {

    /**
     * The holder class creates the instance on the first call here, so messages are only observed
     * after something has called getInstance.
     */
    public static final PushNoticeUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final PushNoticeUtil INSTANCE = new PushNoticeUtil();
    }

    private PushNoticeUtil() {
        LKMessageEvent.getInstance().addObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {

        if (observable instanceof LKMessageEvent) {
            // The cast assumes LKMessageEvent always notifies with an LKMessage; any other payload
            // would throw ClassCastException.
            LKMessage lkMessage = (LKMessage) data;
            // Messages whose sender is the logged-in user are skipped, so the user's own sends
            // never trigger a notice.
            if (lkMessage != null && lkMessage.getMsg_type() != 0 && lkMessage.getFrom_uid() != PreferenceManager.getInstance().getUserId()) {
                PushNotify(lkMessage);
            }
        }
    }

    private void PushNotify(LKMessage lkMessage) {
        // The in-app notice is only shown when system notifications are disabled
        if (NotificationManagerCompat.from(MyApplication.applicationContext).areNotificationsEnabled()) {
            return;
        }
        // A stored value of 0 means chat push notices are switched off.
        if(PreferenceManager.getInstance().getChatPushNotice()==0){
            return;
        }
        IMessage iMessage = LKMessageFactory.getMessage(lkMessage);
        if (iMessage instanceof LKCustomNoticeMessage) {
            return;
        }
        if (iMessage instanceof LKCustomAVChatMessage) {
            return;
        }
        Activity mActivity = MyApplication.getInstance().getTopActivityStance();
        if (mActivity instanceof AVChatActivity) {
            return;
        }
        // The cast assumes every factory result that passed the two checks above is a Message.
        Message message = (Message) iMessage;

        // Only messages whose push flag equals 1 are announced.
        if (message.getMessage().getPush() != 1) {
            return;
        }
        // The sender uid as a string, so a message from uid 42 is not shown while ChatActivity is
        // open with identify "42".
        String identify = String.valueOf(message.getMessage().getMsg_uid());
        if (mActivity instanceof ChatActivity) {
            ChatActivity mChatActivity = (ChatActivity) mActivity;
            if (identify.equalsIgnoreCase(mChatActivity.getIdentify())) {
                return;
            }
        }

        if (PreferenceManager.getInstance().getSettingVoiceNotice()) {
            MusicManager.getInstance().startLocalMusic(MyApplication.applicationContext, "msg", R.raw.msg, 0);
        }

        String nickname = message.getMessage().getNickname();
        String from_avatar = message.getMessage().getAvatar();
        String summary = LkMessageUtil.getLastMessageSummary(lkMessage);
        // Tapping the banner opens the chat with this sender.
        PushNoticeView.getInstance().show(mActivity, nickname, from_avatar, summary, view -> ChatActivity.toChat(mActivity, identify, nickname, from_avatar));
    }
}
