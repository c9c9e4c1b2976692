// Stand-in for RongCloud push's notification payload.
package io.rong.push.notification;

import io.rong.imlib.model.Conversation;

public class PushNotificationMessage {
    private String pushId;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String targetUserName;
    private String senderId;
    private String senderName;
    private String objectName;
    private String pushTitle;
    private String pushContent;
    private String pushData;
    private String extra;

    public String getPushId() { return pushId; }
    public void setPushId(String pushId) { this.pushId = pushId; }
    public Conversation.ConversationType getConversationType() { return conversationType; }
    public void setConversationType(Conversation.ConversationType t) { this.conversationType = t; }
    public String getTargetId() { return targetId; }
    public void setTargetId(String targetId) { this.targetId = targetId; }
    public String getTargetUserName() { return targetUserName; }
    public void setTargetUserName(String name) { this.targetUserName = name; }
    public String getSenderId() { return senderId; }
    public void setSenderId(String senderId) { this.senderId = senderId; }
    public String getSenderName() { return senderName; }
    public void setSenderName(String senderName) { this.senderName = senderName; }
    public String getObjectName() { return objectName; }
    public void setObjectName(String objectName) { this.objectName = objectName; }
    public String getPushTitle() { return pushTitle; }
    public void setPushTitle(String pushTitle) { this.pushTitle = pushTitle; }
    public String getPushContent() { return pushContent; }
    public void setPushContent(String pushContent) { this.pushContent = pushContent; }
    public String getPushData() { return pushData; }
    public void setPushData(String pushData) { this.pushData = pushData; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
}
