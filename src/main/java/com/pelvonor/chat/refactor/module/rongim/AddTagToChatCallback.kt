/*
 * Handles the result of adding a tag to a conversation. On success it logs and posts a
 * message_receive event so observers can refresh. On error it runs code-specific recovery and then
 * logs.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.base.event.LiveDataBus
import com.pelvonor.chat.refactor.base.event.MsgEvent
import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import com.pelvonor.chat.refactor.util.Log
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.model.Conversation

class AddTagToChatCallback(private val tagId: String, private val conversation: Conversation) :
    IRongCoreCallback.OperationCallback() {
    override fun onSuccess() {
        Log.e("EASE_MOB_TAG", "添加tag $tagId to  conversation: " + conversation.targetId)
        LiveDataBus.get().with("message_receive").postValue(
            MsgEvent.create(
                "message_receive", MsgEvent.TYPE.MESSAGE
            )
        )
    }

    override fun onError(errorCode: IRongCoreEnum.CoreErrorCode?) {
        // For code 33100, tag initialization is run again, but this add is not retried.
        if (errorCode?.code == 33100) {
            RongCloudHelper.initTag()
        }

        if (errorCode?.code == 26002) {
            // For code 26002, the same add is passed to fix26002 as a lambda, so any retry happens
            // inside that helper.
            RongCloudHelper.fix26002 { RongCloudHelper.addTagToChat(conversation, tagId) }
        }

        // Every error is logged, including the two codes handled above.
        EaseLogHelper.writerLog("addTagToChat ${errorCode?.message} $errorCode ${errorCode?.code}", 1)
    }
}
