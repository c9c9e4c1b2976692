// Stand-in for the old Tencent IM SDK (TIM): a conversation with one peer or group; its
// messages are kept in TIMStore.
package com.tencent;

import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final TIMStore store;

    TIMConversation(TIMConversationType type, String peer, TIMStore store) {
        this.type = type;
        this.peer = peer;
        this.store = store;
    }

    public TIMConversationType getType() { return type; }
    public String getPeer() { return peer; }

    /** The logged-in user this conversation belongs to. */
    public String getIdentifer() {
        return store.getLoginUser();
    }

    /** The newest messages, newest first, at most count. */
    public List<TIMMessage> getLastMsgs(long count) {
        return store.lastMessages(this, (int) Math.min(count, Integer.MAX_VALUE), null);
    }

    /** Older messages than last (the newest when last is null), newest first. */
    public void getMessage(int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> callback) {
        List<TIMMessage> list = store.lastMessages(this, count, last);
        if (callback != null) {
            TIMStore.post(() -> callback.onSuccess(list));
        }
    }

    public void sendMessage(TIMMessage message, TIMValueCallBack<TIMMessage> callback) {
        store.send(this, message, callback);
    }

    public long getUnreadMessageNum() {
        return store.unread(this);
    }

    public void setReadMessage() {
        store.markRead(this);
    }

    public void setDraft(TIMMessageDraft draft) {
        store.setDraft(this, draft);
    }

    public TIMMessageDraft getDraft() {
        return store.getDraft(this);
    }

    public boolean hasDraft() {
        return store.getDraft(this) != null;
    }
}
