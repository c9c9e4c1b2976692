/*
 * Makes a non-null conversation carry only the given tag. It reads the conversation's current tags
 * and removes each tag that differs from the target. It then adds the target only if it was
 * missing. If the target was already present, it just posts message_receive. A null conversation
 * does nothing.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.base.event.LiveDataBus
import com.pelvonor.chat.refactor.base.event.MsgEvent
import io.rong.imlib.model.Conversation

class AddTagToConversationCallback(private val tagId: String) :
    ((Conversation?) -> Unit) {
    override fun invoke(conversation: Conversation?) {
        conversation?.let { con ->
            RongCloudHelper.getTagByConversation(con) { tagList ->
                if (tagList.isNullOrEmpty()) {
                    //没有 tag 需要添加新 tag
                    RongCloudHelper.addTagToChat(con, tagId)
                } else {
                    // Example: with tags [A, B] and target A, only B is removed and the event is
                    // posted. With [B], B is removed and A is added.
                    tagList.forEach { tag ->
                        if (tag != tagId) {
                            RongCloudHelper.removeTagToChat(con, tag)
                        }
                    }
                    // Membership is checked on the list read before the removals, so the removals
                    // above do not affect this branch.
                    if (tagList.contains(tagId)) {
                        //已经有 tag 且是要添加的 tag
                        LiveDataBus.get().with("message_receive").postValue(
                            MsgEvent.create(
                                "message_receive", MsgEvent.TYPE.MESSAGE)
                        )
                    } else {
                        //已经有 tag 但不是要添加的 tag
                        RongCloudHelper.addTagToChat(con, tagId)
                    }
                }
            }
        }
    }
}
