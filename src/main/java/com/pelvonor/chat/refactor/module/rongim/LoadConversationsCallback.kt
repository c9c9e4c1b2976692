/*
 * Handles the loaded conversation list on the main-intensive task. A null list goes straight to
 * the conversation listener. A non-null list goes through RongCloudHelper.handleTopByTag first.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import com.pelvonor.chat.refactor.util.AsyncTaskUtil

import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.model.Conversation

/**
 * 获取融云会话回调
 */
class LoadConversationsCallback(
    private val isAggregate: Boolean
) : IRongCoreCallback.ResultCallback<List<Conversation>>() {
    override fun onSuccess(conversations: List<Conversation>?) {
        AsyncTaskUtil.executeMainIntensiveTask {
            if (conversations == null) {
                RongCloudHelper.conversationEvent?.conversionList(conversations, isAggregate)
            } else {
                RongCloudHelper.handleTopByTag(isAggregate, conversations)
            }
        }
    }

    /**
     * Errors are only logged, so the conversation listener gets no reply for this load.
     */
    override fun onError(errorCode: IRongCoreEnum.CoreErrorCode?) {
        EaseLogHelper.writerLog(
            "loadConversations ：" + "code = $errorCode" + "," + "",
            1
        )
    }
}
