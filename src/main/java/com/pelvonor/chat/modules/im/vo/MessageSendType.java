package com.pelvonor.chat.modules.im.vo;

/**
 * The msg_type value sent with a chat message; each constant carries its wire string.
 */
public enum MessageSendType {
    TEXT("text"),
    EMOJI("emoji"),
    GIF("gif"),
    VOICE("voice"),
    IMAGE("image"),
    VIDEO("video");

    private final String value;

    MessageSendType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
