/*
 * Turns a RongCloud IM Conversation into the app's Chat list item. It copies the unread count,
 * send time, pin state and mute state. It then reads the latest message: for CustomMessage and
 * SilentMessage it parses the JSON content into MessageCompat, and that object's nested data
 * string into MessageData. Whether the current user sent the message decides whether the
 * counterpart comes from the to_ fields or from the sender fields. When the payload has no usable
 * profile, getDefaultChat fills avatar and nickname from RongCloudHelper.getUserInfo.
 */
package com.pelvonor.chat.refactor.module.rongim.convert

import com.pelvonor.chat.refactor.im.MessageCompat
import com.pelvonor.chat.refactor.im.MessageData
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.module.rongim.CustomMessage
import com.pelvonor.chat.refactor.module.rongim.DataType
import com.pelvonor.chat.refactor.module.rongim.RongCloudHelper
import com.pelvonor.chat.refactor.module.rongim.SilentMessage
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.refactor.util.Log

import io.rong.imlib.model.Conversation

class ConversationConvert : BaseConvert<Conversation, Chat>() {
    override fun convert(t: Conversation): Chat {
        val chat = Chat()
        // getUidValue trims this uid, but the payload branches below overwrite it with an
        // untrimmed value.
        chat.uid = getUidValue(t.targetId)
        chat.unreads = t.unreadMessageCount
        // Pinned conversations get sort 1 and can_sort false; unpinned ones get sort 0 and
        // can_sort true.
        chat.sort = if (t.isTop) 1 else 0
        chat.last_time = t.sentTime
        chat.can_sort = !t.isTop
        // Any status other than DO_NOT_DISTURB yields an empty string.
        chat.noDisturb = if (t.notificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
            "no_disturb"
        } else ""

        // Without a latest message, only the getDefaultChat lookup fills avatar and nickname.
        if (t.latestMessage != null) {
            val messageContent = t.latestMessage

            // Only CustomMessage and SilentMessage carry a JSON payload; any other content type
            // yields null and falls back to the user lookup.
            val messageCompat = when (messageContent) {
                is CustomMessage -> {
                    if (messageContent.content.isNullOrEmpty()) {
                        // Returning here skips the avatar fallback at the end, so the Chat keeps
                        // only the conversation fields set above.
                        return chat
                    }

                    // Content must start like a JSON object; plain text such as "hi" returns
                    // early.
                    if (!messageContent.content!!.startsWith("{")) {
                        return chat
                    }
                    JSONUtil.fromJSON(messageContent.content!!, MessageCompat::class.java)
                }
                is SilentMessage -> {
                    if (messageContent.content.isNullOrEmpty()) {
                        return chat
                    }

                    if (!messageContent.content!!.startsWith("{")) {
                        return chat
                    }
                    JSONUtil.fromJSON(messageContent.content!!, MessageCompat::class.java)
                }
                else -> null
            }

            // No parsable payload: fall back to the cached user info
            if (messageCompat == null) {
                getDefaultChat(chat, t.targetId)
                return chat
            }

            // A missing data field is parsed as an empty string. A parse failure gives null, so
            // dataType becomes empty and the last branch runs unless the current user is the
            // sender.
            val messageData = getMessageData(messageCompat.data ?: "")
            val dataType = messageData?.data_type ?: ""

            val infoUid: String
            val avatar: String
            val nickName: String

            // When the current user sent the latest message, the counterpart is the recipient:
            // to_uid, or targetId when to_uid is null or empty.
            if (messageCompat.uid == PreferenceManager.getInstance().userId.toString()) {
                val toUid = messageCompat.to_uid
                infoUid = if (toUid.isNullOrEmpty()) {
                    t.targetId!!
                } else {
                    toUid!!
                }
                chat.uid = infoUid
                // The payload profile is used only when both to_avatar and to_nickname are
                // non-empty; otherwise the lookup runs for infoUid.
                if (messageCompat.to_avatar.isNullOrEmpty() || messageCompat.to_nickname.isNullOrEmpty()) {
                    getDefaultChat(chat, infoUid)
                } else {
                    avatar = messageCompat.to_avatar ?: ""
                    nickName = messageCompat.to_nickname ?: ""
                    chat.avatar = avatar
                    chat.nickname = nickName
                }
            } else if (dataType == (DataType.VIDEO_CHAT_TIPS.value)) {
                if (messageCompat.uid == PreferenceManager.getInstance().userId.toString()) {
                    val toUid = messageCompat.to_uid
                    infoUid = if (toUid.isNullOrEmpty()) {
                        t.targetId!!
                    } else {
                        toUid!!
                    }
                    chat.uid = infoUid
                    if (messageCompat.to_avatar.isNullOrEmpty() || messageCompat.to_nickname.isNullOrEmpty()) {
                        getDefaultChat(chat, infoUid)
                    } else {
                        avatar = messageCompat.to_avatar ?: ""
                        nickName = messageCompat.to_nickname ?: ""
                        chat.avatar = avatar
                        chat.nickname = nickName
                    }
                } else {
                    val uid = messageCompat.uid
                    infoUid = if (uid.isNullOrEmpty()) {
                        t.targetId!!
                    } else {
                        uid!!
                    }
                    avatar = messageCompat.avatar ?: ""
                    nickName = messageCompat.nickname ?: ""

                    chat.uid = infoUid
                    chat.avatar = avatar
                    chat.nickname = nickName
                }
            } else {
                // Messages from the other party name the sender. A null avatar or nickname becomes
                // empty, and an empty avatar triggers the lookup below.
                val uid = messageCompat.uid
                infoUid = if (uid.isNullOrEmpty()) {
                    t.targetId!!
                } else {
                    uid!!
                }
                avatar = messageCompat.avatar ?: ""
                nickName = messageCompat.nickname ?: ""

                chat.uid = infoUid
                chat.avatar = avatar
                chat.nickname = nickName
            }

            chat.data = messageData
        } else {
            getDefaultChat(chat, t.targetId)
        }

        // Catches every path that left avatar empty; the lookup uses targetId, not the uid chosen
        // above.
        if (chat.avatar.isEmpty()) {
            getDefaultChat(chat, t.targetId)
        }

        return chat
    }

    /**
     * Any exception thrown while parsing is logged with its message and stack trace, and the
     * method returns null.
     */
    fun getMessageData(json: String): MessageData? {
        val data = try {
            JSONUtil.fromJSON(json, MessageData::class.java)
        } catch (e: Exception) {
            Log.e("ConversationConvert", e.message.toString())
            e.printStackTrace()
            null
        }

        return data
    }

    /**
     * Writes avatar and nickname only when the returned info has an id equal to id; a null result
     * or a different id leaves chat untouched.
     */
    private fun getDefaultChat(chat: Chat, id: String) {
        RongCloudHelper.getUserInfo(id)?.let {
            if (it.id == id) {
                chat.avatar = it.avatar ?: ""
                chat.nickname = it.name
            }
        }
    }

    // Keeps only the part of the target id before the first "/"
    private fun getUidValue(uid: String): String {
        val glideStr = "/"
        val subIndex = uid.indexOf(glideStr)
        // The check is > 0, so a slash at index 0 keeps the id whole: "12/x" gives "12" and "/x"
        // stays "/x".
        return if (subIndex > 0) {
            uid.substring(0, subIndex)
        } else {
            uid
        }
    }
}
