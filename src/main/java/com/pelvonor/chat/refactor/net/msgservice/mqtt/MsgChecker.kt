/*
 * Filters incoming JSON messages. It rejects messages whose type is missing, empty or
 * "mqtt_check", drops any msg_id seen among the last 100 ids (typing messages are exempt), and
 * drops state messages that are older than the newest one seen for their type. Both collections
 * live in this object and keep their contents for the life of the process.
 */
package com.pelvonor.chat.refactor.net.msgservice.mqtt

import org.json.JSONObject

object MsgChecker {

    private val tempMsgIdList = arrayListOf<String>()
    private val typeMsgCreateMsMap = hashMapOf<String, Long>()

    fun isValidMsg(msg: JSONObject): Boolean {

        val type = msg.optString("type", "")

        if (!(
                    type == "mqtt_check"
                            || type.isEmpty()
                 )) {

            // Drop duplicates among the last 100 message ids
            if (type != "typing" && msg.has("msg_id")) {
                val msgId = msg.optString("msg_id", "")
                val isNew = !tempMsgIdList.contains(msgId)
                // A duplicate id is added again too, so a repeated id stays in the window longer.
                tempMsgIdList.add(msgId)
                if (tempMsgIdList.size > 100) tempMsgIdList.removeAt(0)
                if (!isNew) return false
            }

            // Drop state messages older than the latest one of the same type
            if (type == "chat_start" || type == "chat_end" || type == "info" || "room_user_list" == type) {

                // A missing timestamp reads as 0. It passes while nothing newer has been stored,
                // but after 1000 is stored for that type it is rejected, while an equal timestamp
                // still passes.
                val createAtMs = msg.optLong("created_at_ms", 0L)

                val previous = typeMsgCreateMsMap[type] ?: 0L

                if (createAtMs < previous) return false

                typeMsgCreateMsMap[type] = createAtMs
            }

            return true
        } else {
            return false
        }
    }
}
