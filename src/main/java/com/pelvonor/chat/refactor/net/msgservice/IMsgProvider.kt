/*
 * Defines the contract for a message service backend: callers subscribe, send and change
 * heartbeat, login or background state, and events come back through the registered Listener.
 */
package com.pelvonor.chat.refactor.net.msgservice

import com.pelvonor.chat.refactor.net.msgservice.mqtt.MqttStateAskBean

/**
 * 用来与真正的消息服务进行交互的消息提供者
 * 如为[MQTTMsgProvider]
 */
interface IMsgProvider {

    fun setListener(listener: Listener)
    fun subscribe(vararg topics: String)
    fun unSubscribe(vararg topics: String)
    fun updateHeartBeatMillis(heartBeatMillis: Long, timeoutMillis: Long)
    fun onUserLoginStatusChanged(isLogin: Boolean)
    fun onAppBackgroundStatusChanged(background: Boolean)
    fun sendMessage(message: MqttStateAskBean)


    /**
     * Receives each incoming topic and message pair, plus connection changes and errors.
     */
    interface Listener {
        fun onMsgAvailable(topic: String, msg: String)
        fun onConnected()
        fun onDisconnected()
        fun onError(tr: Throwable)
    }
}
