package com.tencent.qcloud.timchat.model;

import android.content.Context;

import com.tencent.TIMConversationType;

/**
 * One entry of the old TIM conversation list: the peer id and conversation type, with what the
 * list shows of it.
 */
public abstract class Conversation {

    protected String identify;
    protected TIMConversationType type;

    public String getIdentify() {
        return identify;
    }

    public TIMConversationType getType() {
        return type;
    }

    public abstract String getLastMessageSummary();

    public abstract long getUnreadNum();

    /** Time of the last message, in seconds. */
    public abstract long getLastMessageTime();

    public abstract void setTop(int top);

    public abstract int getTop();

    public abstract String getAvatar();

    public abstract String getName();

    public abstract void navToDetail(Context context);

    public abstract void readAllMessage();
}
