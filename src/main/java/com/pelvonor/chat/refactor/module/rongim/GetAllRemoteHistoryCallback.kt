/*
 * Gathers message pages into the given list and delivers it once a page is null, empty or under 20
 * messages.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.util.Log

import io.rong.imlib.model.Message

class GetAllRemoteHistoryCallback (val callback: (List<Message>) -> Unit, val result:ArrayList<Message>):Function1<List<Message>?,Unit>{
    override fun invoke(messages: List<Message>?) {
        if(messages.isNullOrEmpty()) callback.invoke(result)
        else{
            Log.e("zlj","Message size ${messages.size}")
            result.addAll(messages)
            // Pages of 20, 20, 5 deliver 45.
            if(messages.size < 20) callback.invoke(result)
        }
    }

}
