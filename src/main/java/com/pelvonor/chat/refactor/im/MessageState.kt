package com.pelvonor.chat.refactor.im

/**
 * MessageCompat.state stores the ordinal, so reordering or inserting constants changes the stored
 * values.
 */
enum class MessageState {
    NORMAL,  // 正常
    SENDING, // 发送中
    SUCCESS, // 发送成功
    FAILURE, // 发送失败
    ERROR,   //本地错误
    OTHER
}
