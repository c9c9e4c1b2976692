/*
 * Pages through tagged conversations: each successful page is posted to the callback on the main
 * thread, and a page of 100 or more triggers a fetch of the next page through RongCloudHelper,
 * reusing this same callback. Errors deliver null and are logged.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper

import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.model.Conversation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ConversationByTagCallback (private val isAggregate:Boolean, private val callback:((List<Conversation>?) -> Unit)):
    IRongCoreCallback.ResultCallback<List<Conversation>?>() {
    override fun onSuccess(result: List<Conversation>?) {
        // A full page means there may be more: request the next page from the last sent time
        if (result != null && result.isNotEmpty() && result.size >= 100) {
            // The next request starts before this page is delivered, and it keeps the same
            // isAggregate flag.
            RongCloudHelper.getConversationByTag(
                isAggregate,
                result.last().sentTime,
                callback
            )
        }
        GlobalScope.launch(Dispatchers.Main) {
            callback.invoke(result)
        }
    }

    override fun onError(errorCode: IRongCoreEnum.CoreErrorCode?) {
        GlobalScope.launch(Dispatchers.Main) {
            callback.invoke(null)
        }
        EaseLogHelper.writerLog("getConversationsFromTagByPage ${errorCode?.message}", 1)
    }

}
