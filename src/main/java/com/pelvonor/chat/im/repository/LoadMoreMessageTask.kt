/*
 * Requests older history for a uid, anchored on the first normal message stored locally, and saves
 * whatever list the server returns.
 */
package com.pelvonor.chat.im.repository

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.im.vo.MessageCompat
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.refactor.util.JSONUtil

internal class LoadMoreMessageTask(private val repository: MessageRepository, private val uid: String,
                                   private val loadFinish: (() -> Unit)?) : Runnable {

    override fun run() {
        // This database read happens on whichever thread runs the task, before the request is
        // queued.
        val entity = repository.messageDao.findFirstNormalMessageByUid(uid)
        // When no normal message exists, entity is null and the chat_text_id parameter becomes the
        // text "null".
        val url = ApiUtils.getMessageList("&uid=$uid&all=1&chat_text_id=${entity?.chatTextId}")
        val request = JsonObjectRequest(url, null, Response.Listener { response ->
            val data = response.optJSONObject("data")
            if (data != null) {
                val messageList = JSONUtil.fromJson2List(data.optString("list"), MessageCompat::class.java)
                // Unlike FetchMessageListTask, no sync time is saved and no further page is
                // requested.
                repository.saveToDb(messageList)
            }
            // loadFinish runs whether or not data is present, and also on an error.
            loadFinish?.invoke()
        }, Response.ErrorListener { _ -> loadFinish?.invoke() })
        // Same 5 s timeout and 3 retries as FetchMessageListTask.
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getInstance().addToRequestQueue(request)
    }

}
