/*
 * Wraps one SDK conversation as a list entry. Unread count and read marking go straight to the SDK
 * conversation, while summary, time, avatar and name are read from the Message stored by
 * setLastMessage. Until a last message is set, these fall back to an empty summary, an empty
 * avatar, time 0 and the peer id as the name.
 */
package com.tencent.qcloud.timchat.model;

import android.content.Context;

import com.tencent.TIMConversation;
import com.tencent.qcloud.timchat.ui.ChatActivity;

/**
 * A one-to-one conversation; name and avatar of the peer come from its last message's payload.
 */
public class NomalConversation extends Conversation {

    private final TIMConversation conversation;
    private Message lastMessage;
    /**
     * Kept only in this object: setTop and getTop read and write it without touching the SDK
     * conversation.
     */
    private int top;

    public NomalConversation(TIMConversation conversation) {
        this.conversation = conversation;
        // type and identify are fields inherited from Conversation, filled here from the SDK
        // conversation's type and peer.
        this.type = conversation.getType();
        this.identify = conversation.getPeer();
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public String getLastMessageSummary() {
        return lastMessage == null ? "" : lastMessage.getSummary();
    }

    @Override
    public long getUnreadNum() {
        return conversation.getUnreadMessageNum();
    }

    @Override
    public long getLastMessageTime() {
        // Time 0 stands for a conversation that has no last message yet.
        return lastMessage == null ? 0 : lastMessage.getMessage().timestamp();
    }

    @Override
    public void setTop(int top) {
        this.top = top;
    }

    @Override
    public int getTop() {
        return top;
    }

    @Override
    public String getAvatar() {
        return lastMessage == null ? "" : lastMessage.getAvatar();
    }

    @Override
    public String getName() {
        // Falls back to the peer id, so a conversation with no message still shows a name.
        return lastMessage == null ? identify : lastMessage.getName();
    }

    @Override
    public void navToDetail(Context context) {
        ChatActivity.navToChat(context, identify);
    }

    @Override
    public void readAllMessage() {
        conversation.setReadMessage();
    }
}
