package com.pelvonor.chat.refactor.net.msgservice

/**
 * 从消息服务中分发消息的接受者
 */
interface IMsgServiceMsgReceiver {

    /**
     * 处理消息
     * [topic]消息主题
     * [msg]消息内容
     * 返回true，代表该消息已经被处理，不再进行分发
     */
    fun onReceived(topic: String, msg: String): Boolean

    /**
     * 消息提供者已经连接到服务器
     */
    fun onMsgProviderConnected()

    /**
     * 消息提供者已经与服务器断开了连接
     */
    fun onMsgProviderDisconnected()
}
