/*
 * Pulls message pages for one uid from the server, starting at a sync time. Each page is saved and
 * its returned sync time stored. The repository is asked again while the server reports more
 * pages. After the last page, the chat list is refreshed.
 */
package com.pelvonor.chat.im.repository

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.refactor.manager.PreferenceManager2
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.im.util.AppExecutors
import com.pelvonor.chat.im.vo.MessageCompat
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.refactor.util.JSONUtil

internal class FetchMessageListTask(private val repository: MessageRepository, private val uid: String, private val syncTime: Long,
                                    private val loadFinish: (() -> Unit)?) : Runnable {

    override fun run() {
        // Ids already stored since syncTime are sent pipe-joined, so ids 4, 7 and 9 give "4|7|9",
        // and no ids give an empty ids parameter.
        val ids = repository.messageDao.findIdsByUid(uid, syncTime)
        val idString = ids.joinToString("|")
        val url = ApiUtils.getMessageList("&uid=$uid&sync_time=$syncTime&ids=$idString")
        val request = JsonObjectRequest(url, null, Response.Listener { response ->
            val data = response.optJSONObject("data")
            if (data != null) {
                val messageList = JSONUtil.fromJson2List(data.optString("list"), MessageCompat::class.java)
                repository.saveToDb(messageList)
                val curSyncTime = data.optLong("sync_time")
                // The new sync time is saved before deciding whether to continue, so it is kept
                // even if no further page follows.
                PreferenceManager2.getInstance().setMsgListSyncTime(uid, curSyncTime)
                val over = data.optInt("over")
                // over == 1 means more remain: the fetch is repeated through the repository with
                // the new sync time, passing loadFinish along instead of calling it here.
                if (over == 1) {
                    repository.fetchMessageListFromNetwork(uid, curSyncTime, loadFinish)
                } else {
                    loadFinish?.invoke()

                    // After the last page, the newest non-tip message is read on the diskIO
                    // executor and pushed into the chat list; uid "0" is skipped.
                    AppExecutors.diskIO().execute {
                        if (uid != "0") {
                            val messageEntity = repository.getLastMessageNoTip(uid)
                            if (messageEntity != null) {
                                val messageCompat = repository.createMessageCompat(messageEntity)
                                repository.updateChatList(uid, messageCompat)
                            }
                        }
                    }
                }
            } else {
                // Missing data, like the error listener below, still calls loadFinish but stores
                // nothing and leaves the saved sync time unchanged.
                loadFinish?.invoke()
            }
        }, Response.ErrorListener { _ -> loadFinish?.invoke() })
        // 5 s initial timeout with up to 3 retries.
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getInstance().addToRequestQueue(request)
    }

}
