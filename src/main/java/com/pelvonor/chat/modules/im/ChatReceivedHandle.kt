/*
 * Receives Rong IM messages and routes their JSON payloads into the app. onReceived sorts by
 * objectName: the text types "BT:TxtMsg" and "BT:TxtMsgSilent" are parsed by handleMessageType and
 * answered with true. "BT:CMD" messages are either treated the same way or, when their
 * data.data_type marks a tip, written into the sender's last stored message as extra data. Handled
 * paths then post RongCloudHelper.receivedMessageEvent; the tip path posts only after the extra
 * update completes. One shared instance is created lazily in the companion.
 */
package com.pelvonor.chat.modules.im

import com.pelvonor.chat.modules.im.repository.MessageRepository
import com.pelvonor.chat.modules.im.vo.MessageAction
import com.pelvonor.chat.refactor.logger.LoggUtil
import com.pelvonor.chat.refactor.module.rongim.CMDMessage
import com.pelvonor.chat.refactor.module.rongim.CustomMessage
import com.pelvonor.chat.refactor.module.rongim.RongCloudHelper
import com.pelvonor.chat.refactor.module.rongim.SilentMessage
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import org.json.JSONObject

class ChatReceivedHandle : RongIMClient.OnReceiveMessageWrapperListener() {

    companion object {
        /**
         * The getter creates the instance on first read and checks again inside the class lock, so
         * two racing threads still end with one object.
         */
        @get:JvmName("instanceOrNew")
        private var instance: ChatReceivedHandle ?= null
            get() {
                if(field == null){
                    synchronized(ChatReceivedHandle::class.java){
                        if (field == null){
                            field = ChatReceivedHandle()
                        }
                    }
                }
                return field
            }
        /**
         * This reads through the lazy getter, which never returns null, so the !! holds.
         */
        fun getInstance(): ChatReceivedHandle {
            return instance!!
        }
    }
    override fun onReceived(
        message: Message?,
        left: Int,
        hasPackage: Boolean,
        offline: Boolean
    ): Boolean {

        LoggUtil.logDebug("onMessageReceived : ${message?.content}")
        // Starts empty and stays so when the content is none of the known message classes.
        var result: String ?=""
        // The ?. calls make a null message fail every comparison and fall through to return false.
        if(message?.objectName == "BT:TxtMsg" || message?.objectName == "BT:TxtMsgSilent"){
            if (message.content is CustomMessage) {
                result = (message.content as CustomMessage).content
            } else if (message.content is SilentMessage) {
                result = (message.content as SilentMessage).content
            }
            result?.let {
                handleMessageType(it)
            }

            RongCloudHelper.receivedMessageEvent(message)

            // Text messages return true; CMD and unknown types return false.
            return true
        }else if(message?.objectName == "BT:CMD"){

            if (message.content is CustomMessage) {
                result = (message.content as CustomMessage).content
            } else if (message.content is SilentMessage) {
                result = (message.content as SilentMessage).content
            } else if (message.content is CMDMessage) {
                result = (message.content as CMDMessage).content
            }
            val messageStr = result
            // Tip-like CMDs are not shown as their own message. Their JSON goes into the extra of
            // the last message for the payload's uid.
            if(isNotDisplayConversationMessage(messageStr)){

                RongCloudHelper.getLastMessage(getUid(messageStr)) { messageItem ->
                    if (messageItem != null) {
                        // The update is skipped when the payload is empty or no last message
                        // exists, and then no event is posted either.
                        if (!messageStr.isNullOrEmpty()) {
                            RongCloudHelper.updateMessageExtra(messageItem.messageId, messageStr) {
                                RongCloudHelper.receivedMessageEvent(message)
                            }
                        }
                    }
                }
            } else {
                result?.let {
                    handleMessageType(it)
                }
                RongCloudHelper.receivedMessageEvent(message)
            }
        }

        return false
    }

    private fun handleMessageType(jsonString: String) {
        val item = JSONObject(jsonString)
        // A payload without "type" counts as a normal text message.
        if (item.has("type")) {
            val type = item.getString("type")
            val uid = if (item.has("uid")) item.getString("uid") else ""
            when (type) {
                "typing" -> {
                    // Example: {"type":"typing","uid":"42"} becomes a typing action for uid 42 and
                    // adds no message.
                    MessageRepository.getInstance().setMessageAction(MessageAction(uid))
                }
                "tip" -> {
                    // tip messages are not added
                }
                else -> {
                    MessageRepository.getInstance().newTextMessageArrived(jsonString)
                }
            }
        } else {
            MessageRepository.getInstance().newTextMessageArrived(jsonString)
        }
    }

    private fun isNotDisplayConversationMessage(jsonString:String?) : Boolean{
        // Null or empty input is treated as a displayable message.
        if (jsonString.isNullOrEmpty()) {
            return false
        }
        var isNotDisplayConversationMessage = false
        val json = JSONObject(jsonString)
        if(json.has("data")){
            val data = json.getJSONObject("data")
            // Only the nested data object is checked. Example:
            // {"uid":"7","data":{"data_type":"tip"}} returns true, and getUid gives "7".
            if(data.has("data_type")){
                val dataType = data.getString("data_type")
                isNotDisplayConversationMessage = dataType == "tip" || dataType == "pm_gift_tips" || dataType == "super_tip"
            }
        }
        LoggUtil.logDebug("onMessageReceived : TIP消息: $isNotDisplayConversationMessage")
        return isNotDisplayConversationMessage
    }
    private fun getUid(jsonString:String?) : String {
        // Returns an empty string for null or empty input and when uid is absent.
        if (jsonString.isNullOrEmpty()) {
            return ""
        }
        val json = JSONObject(jsonString)
        var uid = ""
        if(json.has("uid")){
            uid = json.getString("uid")
        }
        return uid
    }

}
