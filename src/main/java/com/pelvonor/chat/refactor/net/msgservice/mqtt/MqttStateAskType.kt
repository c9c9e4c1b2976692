/*
 * Groups five distinct integer type codes, numbered 1 through 5.
 */
package com.pelvonor.chat.refactor.net.msgservice.mqtt

object MqttStateAskType {
    const val ONLINE = 1
    const val DATING = 2
    const val LIVE = 3
    const val ROOM_IN = 4
    const val CHATTING = 5
}
