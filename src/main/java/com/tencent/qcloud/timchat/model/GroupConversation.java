/*
 * Wraps a group TIMConversation, copying its type and peer id into the inherited type and identify
 * fields at construction. Every other override returns a fixed value (null for summary, avatar and
 * name; 0 for unread count, last time and top) or does nothing.
 */
package com.tencent.qcloud.timchat.model;

import android.content.Context;

import com.tencent.TIMConversation;

/**
 * 群聊会话类
 */
public class GroupConversation extends Conversation {
    private TIMConversation conversation;

    /**
     * 构造函数
     *
     * @param conversation 群聊会话
     */
    public GroupConversation(TIMConversation conversation) {
        this.conversation = conversation;
        // Type and peer are copied once; later changes to the wrapped conversation are not
        // reflected here.
        this.type = conversation.getType();
        this.identify = conversation.getPeer();
    }

    /**
     * 获取最后一条消息概要
     *
     * @return 消息概要
     */
    @Override
    public String getLastMessageSummary() {
        // Always null, so callers must handle a missing summary.
        return null;
    }

    /**
     * 获取未读消息数
     *
     * @return 未读消息数
     */
    @Override
    public long getUnreadNum() {
        // Always 0 regardless of the wrapped conversation's state.
        return 0;
    }

    /**
     * 获取最后一条消息时间
     *
     * @return 最后一条消息时间
     */
    @Override
    public long getLastMessageTime() {
        return 0;
    }

    @Override
    public void setTop(int top) {

    }

    @Override
    public int getTop() {
        return 0;
    }

    @Override
    public String getAvatar() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void navToDetail(Context context) {

    }

    /**
     * 将所有消息标记为已读
     */
    @Override
    public void readAllMessage() {
    }
}
