/*
 * Wraps RongCloudHelper conversation calls and a few HTTP endpoints behind one lazily created
 * repository. Loading is asynchronous: loadChats queues the caller's callback in one of two lists
 * and asks RongCloudHelper to load. The listener registered in init later converts the returned
 * Conversation objects to Chat, stamps each with an online value from onlineMap, and drains the
 * matching list on the main thread. Results go to whatever is queued at that moment, so every
 * waiting callback of the same kind receives the same list. Server calls go through requestGet,
 * which reports only successful responses, or through Requester for phrases.
 */
package com.pelvonor.chat.modules.im.repository

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.Requester
import com.pelvonor.chat.R
import com.pelvonor.chat.common.im.model.UserOnlineStateBean
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.modules.im.api.JSONObjectResponse
import com.pelvonor.chat.refactor.module.rongim.IConversionEvent
import com.pelvonor.chat.refactor.module.rongim.RongCloudHelper
import com.pelvonor.chat.refactor.module.rongim.convert.Chat
import com.pelvonor.chat.refactor.module.rongim.convert.ConversationConvert
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.refactor.util.resToString
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.refactor.util.JSONUtil

import io.rong.imlib.model.Conversation

import java.net.URLEncoder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONObject

class ChatListRepository {
    var onlineMapLiveData: MediatorLiveData<HashMap<String, Int>>

    /**
     * Online value per uid, read when stamping converted chats; a uid absent from the map gets 0.
     */
    var onlineMap: HashMap<String, Int>
    /**
     * Pending one-shot callbacks for non-aggregated loads; null entries are kept but skipped when
     * the list is drained.
     */
    var conversationsCallbackList: ArrayList<((List<Chat>) -> Unit)?>

    // 会话聚合使用的回调
    var conversationsAggregationCallbackList: ArrayList<((List<Chat>) -> Unit)?>

    /**
     * The callback is queued before the load starts, so it is already in the list when the
     * conversation event arrives; lastSt is passed unchanged to RongCloudHelper.
     */
    fun loadChats(
        loadAggregation: Boolean = false,
        lastSt: Long = 0L,
        callback: ((List<Chat>) -> Unit)? = null
    ) {
        if (loadAggregation) {
            conversationsAggregationCallbackList.add(callback)
        } else {
            conversationsCallbackList.add(callback)
        }
        RongCloudHelper.loadConversations(loadAggregation, lastSt)
    }

    fun syncChats(
        isAggregate: Boolean = false,
        lastMs: Long,
        callback: ((List<Chat>) -> Unit)? = null
    ) {
        loadChats(isAggregate, lastMs, callback)
    }

    fun delAllChats(isAggregate: Boolean) {
        RongCloudHelper.clearAllConversation(isAggregate)
    }

    fun sortChat(chat: Chat) {
        // A sort of 0 pins the conversation and any other value unpins it, e.g. sort 0 gives
        // setConversationTop(uid, true) and sort 1 gives false.
        val isTop = (chat.sort == 0)
        RongCloudHelper.setConversationTop(chat.uid, isTop)
    }

    fun delChat(chat: Chat) {
        delChat(chat.uid)
    }

    fun delChat(uid: String) {
        RongCloudHelper.removeOneConversation(uid)
    }

    fun readChat(uid: String) {
        // Unread state is cleared locally first; the server call that follows ignores both its
        // response and any failure.
        RongCloudHelper.clearMessagesUnread(uid)
        val apiChatRead: String = ApiUtils.getApiChatRead("&to_uid=$uid")
        requestGet(apiChatRead) {}
    }

    fun getHeartStatus(heartStatusLiveData: MutableLiveData<JSONObject>, uid: String) {
        val apiHeartStatus = ApiUtils.getApiHeartStatus("&to_uid=$uid")
        requestGet(apiHeartStatus) { j: JSONObject -> heartStatusLiveData.value = j }
    }

    fun readAllChat(isAggregate: Boolean = false) {
        RongCloudHelper.markAllMessagesUnread(isAggregate)
    }

    /**
     * Same call as readAllChat(false).
     */
    fun readAllChatNotSystem() {
        RongCloudHelper.markAllMessagesUnread(false)
    }

    fun refreshOnlineState(ids: String, black: (List<UserOnlineStateBean.OnlineStateBean?>) -> Unit) {
        // ids is URL-encoded as UTF-8 before being appended to the query, so reserved characters
        // in it survive.
        requestGet(ApiUtils.getApiUserInfo("user_list_info&uids=" + URLEncoder.encode(ids, "utf-8"))) {
            try {
                JSONUtil.fromJSON<UserOnlineStateBean>(it, UserOnlineStateBean::class.java)?.let { onlineState ->
                    if (onlineState.user_list_info.isNotEmpty()) {
                        black(onlineState.user_list_info)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun requestGet(url: String, function: (JSONObject) -> Unit) {
        // A null body makes this a GET; the handler runs only when JSONObjectResponse.create
        // returns non-null and reports success, and the empty error listener drops failures.
        val objectRequest = JsonObjectRequest(url, null, { jsonObject: JSONObject ->
            JSONObjectResponse.create(jsonObject, null)?.run {
                if (this.isSuccessful) {
                    function(jsonObject)
                }
            }
        }, {

        })
        // Volley grows the timeout by timeout times the multiplier on each retry, so the four
        // attempts wait 5000, 10000, 20000 and 40000 ms.
        objectRequest.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1.0f
        )
        MySingleton.getInstance().addToRequestQueue(objectRequest)
    }

    fun addDraft(uid: String, draft: String) {
        RongCloudHelper.addDraft(uid, draft)
    }

    fun getDraft(uid: String, callback: ((String) -> Unit)) {
        RongCloudHelper.getDraft(uid, callback)
    }

    fun updateNickNameAndAvatar(uid: String, nickname: String, avatar: String) {
        RongCloudHelper.setUserInfo(uid, nickname, avatar)
    }

    fun setNoDisturb(uid: String, noDisturb: Boolean) {
        RongCloudHelper.setConversationNotificationStatus(uid, noDisturb)
    }

    fun addPhrase(text: String) {
        Requester.post("user-msg/create", "ChatActivity").addParam("type", "pm_text").addParam("content", text).start { response ->
            PopLoading.hide()
            if (response.requestErrorCode == ErrorCode.NO_ERROR) {
                ToastUtils.showToast(resToString(R.string.save_success))
            }
        }
    }

    init {
        RongCloudHelper.addConversationEvent(object : IConversionEvent {
            override fun conversionList(
                conversations: List<Conversation>?,
                isAggregate: Boolean
            ) {
                // Conversion and callback delivery run on the main dispatcher, so callbacks may
                // touch the UI.
                GlobalScope.launch(Dispatchers.Main) {
                    val chats = ArrayList<Chat>()
                    if (conversations != null) {
                        //转换数据
                        chats.addAll(ConversationConvert().convertData(conversations))
                        chats.forEach { it.is_online = onlineMap[it.uid] ?: 0 }
                    }
                    if (isAggregate) {
                        // The list is copied and cleared before callbacks run, so a callback that
                        // calls loadChats again queues for the next event instead of being dropped
                        // or changing the list being iterated.
                        val pending = ArrayList(ChatListRepository.getInstance().conversationsAggregationCallbackList)
                        ChatListRepository.getInstance().conversationsAggregationCallbackList.clear()
                        pending.forEach {
                            it?.let { callback -> callback(chats) }
                        }
                    } else {
                        val pending = ArrayList(ChatListRepository.getInstance().conversationsCallbackList)
                        ChatListRepository.getInstance().conversationsCallbackList.clear()
                        pending.forEach {
                            it?.let { callback -> callback(chats) }
                        }
                    }
                }
            }

            override fun conversionTop(setTop: Boolean) {

            }
        })
        // These fields are assigned after the listener is registered; the listener reads them only
        // when an event arrives.
        onlineMapLiveData = MediatorLiveData()
        onlineMap = HashMap()
        conversationsCallbackList = ArrayList()
        conversationsAggregationCallbackList = ArrayList()
    }

    companion object {
        private var instance: ChatListRepository? = null
        /**
         * Created on the first call and reused afterwards; the init listener reaches the callback
         * lists through this instance.
         */
        fun getInstance(): ChatListRepository {
            if (instance == null) {
                instance = ChatListRepository()
            }
            return instance!!
        }
    }
}
