package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper

import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.model.Conversation

import kotlin.jvm.internal.Ref

/**
 * 会话是否置顶状态回调
 */
class ConversationTopCallback(
    private val conversation: Conversation,
    private val conversationCallbackSize: Ref.IntRef,
    private val conversations: List<Conversation>,
    private val isAggregate: Boolean,
) : IRongCoreCallback.ResultCallback<Boolean>() {
    override fun onSuccess(isTop: Boolean) {
        conversation.isTop = isTop
        countReply()
    }

    override fun onError(errorCode: IRongCoreEnum.CoreErrorCode?) {
        EaseLogHelper.writerLog("getConversationTopStatusInTag ：code = $errorCode,", 1)
        // Errors count too; if the final reply fails, the list is still delivered.
        countReply()
    }

    private fun countReply() {
        // One shared counter counts finished lookups across the whole list; the list is delivered
        // once the counter reaches size - 1. For 3 conversations, the third reply sees 2 and
        // emits, whether it is a success or an error.
        if (conversationCallbackSize.element == conversations.size - 1) {
            RongCloudHelper.conversationEvent?.conversionList(conversations, isAggregate)
        } else {
            conversationCallbackSize.element++
        }
    }
}
