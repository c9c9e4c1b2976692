/*
 * Collects conversation pages into the caller's list, calling back with the whole list on an
 * empty, null or short page.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.util.Log

import io.rong.imlib.model.Conversation

class GetAllConversationCallback(private val callback: (List<Conversation>) -> Unit,private val result:ArrayList<Conversation>,private val isAggregate:Boolean):Function1<List<Conversation>?,Unit>{
    override fun invoke(conversations: List<Conversation>?) {
        if (conversations.isNullOrEmpty()) {
            this.callback.invoke(result)
        } else {
            Log.e("zlj","${isAggregate} chat size ${conversations.size}")
            result.addAll(conversations)
            // A full page adds its items and waits; pages of 100 then 37 deliver 137.
            if (conversations.size < 100) callback.invoke(result)
        }
    }
}
