/*
 * Enumerates chat message kinds, each pairing a lowercase string value with an integer index.
 */
package com.pelvonor.chat.refactor.module.rongim

/**
 * Each index equals the constant's declaration position, running from 0 to 32 with no gaps.
 * Inserting a constant in the middle would break that match.
 */
enum class DataType(val value: String, val index: Int) {
    UNKNOWN("unknown", 0), // 未知消息类型
    TEXT("text", 1),// 文本
    GIFT("gift", 2), // 礼物信息
    CHAT("chat", 3),
    PRIVATE_PHOTO("private_photo", 4), // 私密照
    PRIVATE_VIDEO("private_video", 5), // 私密视频
    TIP("tip", 6), // 点赞提示
    USER_GIFT_LOG("user_gift_log", 7), // 礼物记录
    PHOTO_PAY("photo_pay", 8), //打赏私密照
    VIDEO_PAY("video_pay", 9), //打赏私密视频
    USER_BLOCK("user_block", 10), //屏蔽
    USER_RELATION("user_relation", 11), //解除好友关系
    USER_BAG_NEW_ITEM("user_bag_new_item", 12), //礼物包
    NOTICE("notice", 13), //系统消息
    PRIVATE_PAY("private_pay", 14), //聊天付费
    AUDIO("audio", 15), //语音
    GIF_FACE("gif_face", 16), //动态表情
    CUSTOM("custom", 17),
    PICTURE("picture", 18), //图片
    VIDEO("video", 19), //视频
    VIDEO_CHAT_TIPS("video_chat_tips", 20), //视频聊天提示
    SHARE_DATING("share_dating", 21),
    DEMAND_GIFT_CHAT("demand_gift_chat", 22),
    GIRL_DYNAMIC_UPDATE("girl_dynamic_update", 23), //女生动态更新
    ROOM_AT("room_at", 24),
    BOTTLE("bottle", 25),
    ACCOST_GIFT("accost_gift", 26),
    BOTTON("botton", 27),
    ERROR("error", 28), //失败
    SUPER_TIP("super_tip", 29),
    EMOTION("emotion", 30),
    /**
     * Unlike most entries, the string value here is not the constant name in lowercase.
     */
    CLICK_GIVE_TIP("pm_gift_tips", 31), //女生点击可给与qs提示
    /**
     * This value adds a prefix to the lowercase name, and this last constant ends the index run at
     * 32.
     */
    AUTO_REPLY_REFUSE("system_auto_reply_refuse", 32);  //女生自动回复拒绝提示

}
