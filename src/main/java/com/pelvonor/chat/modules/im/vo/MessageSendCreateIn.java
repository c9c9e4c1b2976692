package com.pelvonor.chat.modules.im.vo;

/**
 * The created_in / created_from value sent with a message: the screen or action it was sent from.
 * Each constant carries its wire string.
 */
public enum MessageSendCreateIn {
    ACCOST("accost"),
    CHAT("chat"),
    CHAT_LIST("chat_list"),
    CITY("city"),
    CITY_GROUP("city_group"),
    CUSTOMER_IMG("customer_img"),
    DYNAMIC("dynamic"),
    GIF("gif"),
    HOMEPAGE("homepage"),
    SEARCH("search"),
    TEXT("text"),
    TEXT_FORWARD("text_forward"),
    TRANS_GROUP("trans_group"),
    VOICE("voice");

    private final String value;

    MessageSendCreateIn(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
