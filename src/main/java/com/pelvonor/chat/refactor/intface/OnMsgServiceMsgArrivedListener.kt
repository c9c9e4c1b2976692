/*
 * Receives each MQTT message together with its topic.
 */
package com.pelvonor.chat.refactor.intface

import org.eclipse.paho.client.mqttv3.MqttMessage

interface OnMsgServiceMsgArrivedListener {
    fun messageArrived(topic: String, mqttMessage: MqttMessage)
}
