/*
 * Holds a state-ask message: an envelope with code, sign, timestamp and uid around a Data payload
 * whose fields are mutable, with status defaulting to "0".
 */
package com.pelvonor.chat.refactor.net.msgservice.mqtt

data class MqttStateAskBean(
    val code: Int,
    val sign: String,
    val timestamp: String,
    val uid: String,
    val data: Data
) {
    data class Data(
        var roomid: String? = null,
        var uid: String? = null,
        var to_uid: String? = null,
        var coin_chat_id: String? = null,
        var status: String = "0",
    )
}
