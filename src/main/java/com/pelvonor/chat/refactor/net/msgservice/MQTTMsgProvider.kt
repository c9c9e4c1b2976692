/*
 * Adapts an MqttConnector to IMsgProvider. Subscribing, heartbeat, login and background state
 * changes, and sending are passed straight to the connector with the same arguments. The
 * connector's message and status callbacks are hooked up once in init and forwarded to whichever
 * listener is current. A null throwable from the connector becomes a RuntimeException, so
 * listeners always get a non-null error.
 */
package com.pelvonor.chat.refactor.net.msgservice

import android.content.Context

import com.pelvonor.chat.refactor.net.msgservice.mqtt.MqttConnector
import com.pelvonor.chat.refactor.net.msgservice.mqtt.MqttStateAskBean

class MQTTMsgProvider(val context: Context) : IMsgProvider {

    private val mqttConnector = MqttConnector(context)
    private var listener: IMsgProvider.Listener? = null

    /**
     * The callbacks are wired at construction, before any listener exists; events that arrive
     * while the listener is null are dropped by the safe calls.
     */
    init {
        mqttConnector.messageArrivedListener = { topic, msg ->
            listener?.onMsgAvailable(topic, msg)
        }
        mqttConnector.onStatusChangedListener = object : MqttConnector.OnStatusChangedListener {
            override fun onConnected() {
                listener?.onConnected()
            }

            override fun onDisconnected() {
                listener?.onDisconnected()
            }

            override fun onError(throwable: Throwable?) {
                // The connector reports some failures without a cause.
                listener?.onError(throwable ?: RuntimeException("MQTT error"))
            }
        }
    }

    /**
     * Replaces any earlier listener, so only the latest one gets forwarded events.
     */
    override fun setListener(listener: IMsgProvider.Listener) {
        this.listener = listener
    }

    override fun subscribe(vararg topics: String) {
        mqttConnector.subscribe(*topics)
    }

    override fun unSubscribe(vararg topics: String) {
        mqttConnector.unSubscribe(*topics)
    }

    override fun updateHeartBeatMillis(heartBeatMillis: Long, timeoutMillis: Long) {
        mqttConnector.updateHeartBeatMillis(heartBeatMillis, timeoutMillis)
    }

    override fun onUserLoginStatusChanged(isLogin: Boolean) {
        mqttConnector.onUserLoginStatusChanged(isLogin)
    }

    override fun onAppBackgroundStatusChanged(background: Boolean) {
        mqttConnector.onAppBackgroundStatusChanged(background)
    }

    override fun sendMessage(message: MqttStateAskBean) {
        mqttConnector.sendMessage(message)
    }

}
