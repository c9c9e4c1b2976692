// Stand-in for the old Tencent IM SDK (TIM): a message, a list of elements.
package com.tencent;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final List<TIMElem> elements = new ArrayList<>();
    private final long uniqueId = RANDOM.nextLong() & Long.MAX_VALUE;
    private TIMConversation conversation;
    private String sender;
    private TIMUserProfile senderProfile;
    private boolean self = true;
    private TIMMessageStatus status = TIMMessageStatus.Sending;
    private TIMMessagePriority priority = TIMMessagePriority.Normal;
    private long timestamp = System.currentTimeMillis() / 1000;
    private long seq;

    /** Returns 0 when the element was added, 1 when it was rejected (null). */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public long getElementCount() {
        return elements.size();
    }

    public TIMConversation getConversation() { return conversation; }
    public String getSender() { return sender; }
    public TIMUserProfile getSenderProfile() { return senderProfile; }
    public boolean isSelf() { return self; }
    public TIMMessageStatus status() { return status; }
    public long getMsgUniqueId() { return uniqueId; }
    public String getMsgId() { return Long.toHexString(uniqueId); }
    public long timestamp() { return timestamp; }
    public long getSeq() { return seq; }
    public TIMMessagePriority getPriority() { return priority; }
    public void setPriority(TIMMessagePriority priority) { this.priority = priority; }

    void attach(TIMConversation conversation, String sender, boolean self, TIMMessageStatus status, long seq) {
        this.conversation = conversation;
        this.sender = sender;
        this.senderProfile = sender != null ? new TIMUserProfile(sender) : null;
        this.self = self;
        this.status = status;
        this.seq = seq;
        this.timestamp = System.currentTimeMillis() / 1000;
    }

    void setStatus(TIMMessageStatus status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "TIMMessage{id=" + getMsgId() + ", sender=" + sender + ", elements=" + elements.size() + ", status=" + status + "}";
    }
}
