/*
 * Declares a compile-time string constant that Java reads as a static field of MqttStateAskTypeKt.
 */
@file:JvmName("MqttStateAskTypeKt")

package com.pelvonor.chat.refactor.net.msgservice.mqtt

const val MQTT_PUBLISH_KEY = "YOUR_MQTT_PUBLISH_KEY"
