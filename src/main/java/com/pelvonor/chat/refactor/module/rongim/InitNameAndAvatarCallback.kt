/*
 * Fills in nicknames and avatars for a conversation list on an IO-intensive task. Each
 * conversation whose cached user info is missing or has an empty name gets a service request. One
 * "message_change" event is posted after every conversation has been visited.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.base.event.LiveDataBus
import com.pelvonor.chat.refactor.base.event.MsgEvent
import com.pelvonor.chat.refactor.util.AsyncTaskUtil

import io.rong.imlib.model.Conversation

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.delay

/**
 * 初始化概览昵称、头像
 */
object InitNameAndAvatarCallback : (List<Conversation>?) -> Unit {
    override fun invoke(conversationList: List<Conversation>?) {
        if (conversationList == null) {
            return
        }
        AsyncTaskUtil.executeIOIntensiveTask {
            // The counter starts at the list size and drops once per pass, so it reaches zero only
            // on the last pass. An empty list therefore posts no event.
            val requestSize = Ref.IntRef().apply { element = conversationList.size }
            for (conversation in conversationList) {
                val uid = conversation.targetId
                val userInfo = RongCloudHelper.getUserInfo(uid)
                if (userInfo == null || userInfo.name.isNullOrEmpty()) {
                    // The 100 ms wait comes before each service request, so n unknown users add
                    // about n × 100 ms before the event is posted.
                    delay(100)
                    RongCloudHelper.getUserInfoFromService(uid)
                }
                requestSize.element--
                if (requestSize.element == 0) {
                    LiveDataBus.get().with("message_change")
                              .postValue(MsgEvent("message_change", MsgEvent.TYPE.MESSAGE))
                }
            }
        }
    }
}
