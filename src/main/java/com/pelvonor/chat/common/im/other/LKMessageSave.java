/*
 * Turns one LKMessage into a conversation-list entry and writes it through ChatRepository, doing
 * all the work in its constructors. It skips messages that LKMessageFactory maps to
 * LKCustomMessage or LKCustomNoticeMessage, and builds the entry from the message summary and
 * timestamp. It then merges the unread count, sort value and draft from any stored entry with the
 * same uid and saves the entry. A non-zero unread count is then announced by local broadcast and
 * to RoomController. The four-argument constructor takes the uid, avatar and nickname from its
 * arguments and has no silent mode.
 */
package com.pelvonor.chat.common.im.other;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.common.BroadCastAction;
import com.pelvonor.chat.common.im.IInterface.LKMessageStatus;
import com.pelvonor.chat.common.im.model.LKChatMessage;
import com.pelvonor.chat.common.im.model.LKCustomMessage;
import com.pelvonor.chat.common.im.model.LKCustomNoticeMessage;
import com.pelvonor.chat.common.im.model.LKMessage;
import com.pelvonor.chat.common.im.model.Message;
import com.pelvonor.chat.db.ChatRepository;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;

/**
 * 保存消息到会话列表
 */

public class LKMessageSave {
    /**
     * Stays null when the message is null or skipped, and getLKChatMessage then returns null.
     */
    private LKChatMessage mChatMessage;

    public LKMessageSave(LKMessage message) {
        this(message, false);
    }

    /**
     * isSilent stops the unread count from growing and suppresses the broadcast; the entry is
     * still saved.
     */
    public LKMessageSave(LKMessage message, boolean isSilent) {
        if (message == null)
            return;
        Message iMessage = (Message) LKMessageFactory.getMessage(message);
        if (iMessage == null)
            return;

        // Type 0, unlisted types and types 7 to 13 produce no entry.
        if (iMessage instanceof LKCustomMessage) {
            return;
        }
        if (iMessage instanceof LKCustomNoticeMessage) {
            return;
        }
        mChatMessage = new LKChatMessage();
        mChatMessage.setUid(message.getMsg_uid());
        mChatMessage.setNickname(message.getNickname());
        mChatMessage.setLast_msg(new LKChatMessage.LastMsgBean());
        mChatMessage.getLast_msg().setContent(LkMessageUtil.getLastMessageSummary(message));
        mChatMessage.setLast_time(message.getTimestamp());
        mChatMessage.setUpdated_at(message.getTimestamp());

        mChatMessage.setSendScuess(message.getState() == LKMessageStatus.SendSucc);
        com.pelvonor.chat.db.models.LKChatMessage lkChatMessage = ChatRepository.getInstance().queryChatMessage(mChatMessage.getUid());
        if (message.getFrom_uid() != PreferenceManager.getInstance().getUserId()) { //别人发送的消息
            // Example: a stored count of 3 with this chat not on top becomes 4, or stays 3 when
            // silent; the chat being on top resets it to 0. With no stored entry the count is 1
            // unless the chat is on top or the call is silent. Messages the current user sent
            // leave the count unset.
            if (lkChatMessage != null) {
                //已经在这个界面就不用更新未读
                mChatMessage.setUnreads(OtherUtils.getTopActivityIsChating(mChatMessage.getUid()) ? 0 : (lkChatMessage.getUnreads() + (isSilent ? 0 : 1)));
            } else {
                mChatMessage.setUnreads(OtherUtils.getTopActivityIsChating(mChatMessage.getUid()) || isSilent ? 0 : 1);
            }
        }
        // A non-zero msg_uid is a user chat that keeps its stored sort value and draft, so a new
        // message does not reset them. Zero becomes the system chat with a fixed sort of 9999999,
        // sorting disabled and the logo from the asset host.
        if (message.getMsg_uid() != 0) {
            if (lkChatMessage != null) {
                mChatMessage.setSort(lkChatMessage.getSort());
                mChatMessage.getLast_msg().setDraft(lkChatMessage.getDraft());
            }
            mChatMessage.setCan_sort(true);
            mChatMessage.setChat_type("user");
            mChatMessage.setAvatar(message.getAvatar());


        } else {
            mChatMessage.setChat_type("system");
            mChatMessage.setSort(9999999);
            mChatMessage.setCan_sort(false);
            mChatMessage.setAvatar(ApiUtils.getAssetHost() + "assets/logo/128.png");
        }


        //如果消息发送失败不需要修改最新时间
        if (mChatMessage.isSendScuess()) {
            ChatRepository.getInstance().updateChatMessageLastTime(String.valueOf(mChatMessage.getLast_time()));
        }


        // Saved before the broadcast, so the stored entry already holds the new count when
        // receivers are told.
        ChatRepository.getInstance().insertOrUpdateChatMessage(this.mChatMessage, null);
        if (!isSilent) {
            if (mChatMessage.getUnreads() != 0) {
                Intent intent = new Intent();
                intent.setAction(BroadCastAction.ACTION_REFRESH_UNREAD);
                intent.putExtra("uid", message.getMsg_uid());
                LocalBroadcastManager.getInstance(MyApplication.applicationContext).sendBroadcast(intent);
                RoomController.getInstance().updateUread(message.getMsg_uid(), true);
            }
        }
    }

    /**
     * Same steps, but a null nickname or avatar is left unset rather than copied. The unread count
     * always adds one with no silent case, and uid 0 uses the system logo even when an avatar is
     * passed.
     */
    public LKMessageSave(LKMessage message, String avatar, String nickname, long uid) {
        if (message == null)
            return;
        Message iMessage = (Message) LKMessageFactory.getMessage(message);
        if (iMessage == null)
            return;

        if (iMessage instanceof LKCustomMessage) {
            return;
        }
        if (iMessage instanceof LKCustomNoticeMessage) {
            return;
        }
        mChatMessage = new LKChatMessage();
        mChatMessage.setUid(uid);
        if(nickname != null) {
            mChatMessage.setNickname(nickname);
        }
        mChatMessage.setLast_msg(new LKChatMessage.LastMsgBean());
        mChatMessage.getLast_msg().setContent(LkMessageUtil.getLastMessageSummary(message));
        mChatMessage.setLast_time(message.getTimestamp());
        mChatMessage.setUpdated_at(message.getTimestamp());

        mChatMessage.setSendScuess(message.getState() == LKMessageStatus.SendSucc);
        com.pelvonor.chat.db.models.LKChatMessage lkChatMessage = ChatRepository.getInstance().queryChatMessage(mChatMessage.getUid());
        if (message.getFrom_uid() != PreferenceManager.getInstance().getUserId()) { //别人发送的消息
            if (lkChatMessage != null) {
                //已经在这个界面就不用更新未读
                mChatMessage.setUnreads(OtherUtils.getTopActivityIsChating(mChatMessage.getUid()) ? 0 : (lkChatMessage.getUnreads() + 1));
            } else {
                mChatMessage.setUnreads(OtherUtils.getTopActivityIsChating(mChatMessage.getUid()) ? 0 : 1);
            }
        }
        if (uid != 0) {
            if (lkChatMessage != null) {
                mChatMessage.setSort(lkChatMessage.getSort());
                mChatMessage.getLast_msg().setDraft(lkChatMessage.getDraft());
            }
            mChatMessage.setCan_sort(true);
            mChatMessage.setChat_type("user");
            if(avatar != null) {
                mChatMessage.setAvatar(avatar);
            }
        } else {
            mChatMessage.setChat_type("system");
            mChatMessage.setSort(9999999);
            mChatMessage.setCan_sort(false);
            mChatMessage.setAvatar(ApiUtils.getAssetHost() + "assets/logo/128.png");
        }


        //如果消息发送失败不需要修改最新时间
        if (mChatMessage.isSendScuess()) {
            ChatRepository.getInstance().updateChatMessageLastTime(String.valueOf(mChatMessage.getLast_time()));
        }


        ChatRepository.getInstance().insertOrUpdateChatMessage(this.mChatMessage, null);
        // The broadcast and RoomController get the uid argument, not the message's msg_uid.
        if (mChatMessage.getUnreads() != 0) {
            Intent intent = new Intent();
            intent.setAction(BroadCastAction.ACTION_REFRESH_UNREAD);
            intent.putExtra("uid", uid);
            LocalBroadcastManager.getInstance(MyApplication.applicationContext).sendBroadcast(intent);
            RoomController.getInstance().updateUread(uid, true);
        }
    }

    public LKChatMessage getLKChatMessage() {
        return mChatMessage;
    }
}
