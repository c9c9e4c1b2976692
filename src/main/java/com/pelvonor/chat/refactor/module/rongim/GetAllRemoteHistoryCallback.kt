package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.util.Log

import io.rong.imlib.model.Message

/**
 * Same paging rule as conversations, with a page size of 20 messages.
 */
class GetAllRemoteHistoryCallback (val callback: (List<Message>) -> Unit, val result:ArrayList<Message>):Function1<List<Message>?,Unit>{
    override fun invoke(p1: List<Message>?) {
        if(p1.isNullOrEmpty()) callback.invoke(result)
        else{
            Log.e("zlj","Message size ${p1.size}")
            result.addAll(p1)
            // Exactly 20 means more may follow, so the callback waits for another page.
            if(p1.size < 20) callback.invoke(result)
        }
    }

}
