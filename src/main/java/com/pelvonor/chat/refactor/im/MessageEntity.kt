package com.pelvonor.chat.refactor.im

// 只有 data 参与 equals / hashCode / copy，其余字段在类体中
data class MessageEntity(
    //消息内容
    var data: String = ""
) {
    // 唯一会话id
    var chatTextId: String = ""
    // 消息id 客户端唯一性
    var localMsgId: String = ""
    // 消息id     服务端唯一性id
    var msgUid: String = ""
    //哪个用户发送消息
    var uid: String = ""
    //消息接接收方用户
    var toUid: String = ""
    //消息时间戳
    var createdAtMs: Long = 0L
    /**
     * Unlike the other strings here, this one is nullable, so callers must handle null.
     */
    var staffNickname: String? = ""
    //消息状态
    var state: Enum<MessageState> = MessageState.NORMAL
    //删除标识
    var del: Int = 0
    /**
     * Like every body field, these display names and avatars are ignored by equals, hashCode and
     * copy.
     */
    var nickname: String = ""
    var avatar: String = ""
    var toNickname: String = ""
    var toAvatar: String = ""
    // 备用字段 (message_table extra..extra4)
    var extra: String? = null
    var extra2: String? = null
    var extra3: String? = null
    var extra4: String? = null
}
