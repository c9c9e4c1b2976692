package com.pelvonor.chat.common.im.IInterface;

/**
 * Lifecycle states of a message; SendAdFail is kept apart from the ordinary send failure.
 */
public enum LKMessageStatus {
    Invalid,        // 无效消息
    Sending,        // 正在发送中
    SendSucc,       // 发送成功
    SendFail,       // 普通发送失败
    SendAdFail,
    HasDeleted      // 已删除
}
