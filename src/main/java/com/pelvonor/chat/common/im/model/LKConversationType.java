package com.pelvonor.chat.common.im.model;

/**
 * Kind of conversation a message belongs to; Invalid marks an unset kind.
 */
public enum LKConversationType {
    Invalid,
    C2C,   //单聊
    Group, //群聊
    System //系统
}
