/*
 * Removes every conversation in the list. It posts a single message_change event once all removals
 * report success.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.base.event.LiveDataBus
import com.pelvonor.chat.refactor.base.event.MsgEvent
import io.rong.imlib.model.Conversation

object ClearAllConversationCallback :
    ((List<Conversation>?) -> Unit) {
    override fun invoke(list: List<Conversation>?) {
        list?.let { conversations ->
            val size = conversations.size
            // Counts successful removals. The event fires when the count reaches the list size, so
            // one failed removal means no event is posted.
            var j = 0
            conversations.forEach { conversation ->
                RongCloudHelper.removerConversation(conversation) { removed ->
                    if (removed) {
                        // A null or empty list posts nothing, because no removal callback runs.
                        if (++j >= size) {
                            LiveDataBus.get().with("message_change")
                                .postValue(
                                    MsgEvent(
                                        "message_change",
                                        MsgEvent.TYPE.MESSAGE
                                    )
                                )
                            j = 0
                        }
                    }
                }
            }
        }
    }
}
