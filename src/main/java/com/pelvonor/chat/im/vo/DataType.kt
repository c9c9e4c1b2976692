/*
 * Lists the kinds of chat message payload. Each constant carries a string value equal to its own
 * name in lowercase, and UNKNOWN and ERROR sit beside the content kinds.
 */
package com.pelvonor.chat.im.vo

/**
 * No lookup from a string to a constant is defined here, so turning a value back into a constant
 * means matching on value.
 */
enum class DataType(val value: String) {
    UNKNOWN("unknown"),
    TEXT("text"),
    GIFT("gift"),
    CHAT("chat"),
    PRIVATE_PHOTO("private_photo"),
    PRIVATE_VIDEO("private_video"),
    TIP("tip"),
    USER_GIFT_LOG("user_gift_log"),
    PHOTO_PAY("photo_pay"),
    VIDEO_PAY("video_pay"),
    USER_BLOCK("user_block"),
    USER_RELATION("user_relation"),
    USER_BAG_NEW_ITEM("user_bag_new_item"),

    NOTICE("notice"),
    PRIVATE_PAY("private_pay"),
    AUDIO("audio"),
    GIF_FACE( "gif_face"),
    CUSTOM("custom"),
    PICTURE("picture"),
    VIDEO("video"),
    VIDEO_CHAT_TIPS("video_chat_tips"),

    SHARE_DATING("share_dating"),
    DEMAND_GIFT_CHAT("demand_gift_chat"),
    GIRL_DYNAMIC_UPDATE("girl_dynamic_update"),
    ROOM_AT("room_at"),
    BOTTLE("bottle"),
    ACCOST_GIFT("accost_gift"),

    BOTTON("botton"),
    ERROR("error"),
    SUPER_TIP("super_tip");
}
