package com.pelvonor.chat.im.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.common.im.model.UserOnlineStateBean
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.im.db.AppDBHelper
import com.pelvonor.chat.im.db.dao.ChatDao
import com.pelvonor.chat.im.db.dao.UnreadDao
import com.pelvonor.chat.im.db.entity.ChatEntity
import com.pelvonor.chat.im.db.entity.UnreadEntity
import com.pelvonor.chat.im.util.AppExecutors
import com.pelvonor.chat.im.vo.Chat
import com.pelvonor.chat.im.vo.MessageData
import com.pelvonor.chat.modules.im.api.JSONObjectResponse
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.ApiUtils
import org.json.JSONObject
import java.net.URLEncoder

/**
 * The conversation list of the older IM: rows of chat_table joined with their unread counts and
 * the online states fetched so far. Changes are written to the database on the disk executor and
 * reach the screen through the DAO's LiveData; the server is told about reads, pins and deletes.
 */
class ChatListRepository private constructor() {

    private val chatDao: ChatDao
        get() = AppDBHelper.appDatabase!!.chatDao

    private val unreadDao: UnreadDao
        get() = AppDBHelper.appDatabase!!.unreadDao

    /** uid -> is_online (1 online), filled by refreshOnlineState. */
    val onlineMap = HashMap<String, Int>()
    val onlineMapLiveData = MediatorLiveData<HashMap<String, Int>>()

    /**
     * withSystem also lists the system conversations; aggregation lists the folded chats
     * (chat_relation_type 2) instead of the ordinary ones.
     */
    fun loadChats(withSystem: Boolean = false, aggregation: Boolean = false): MediatorLiveData<List<Chat>> {
        val source: LiveData<List<ChatEntity>> = when {
            aggregation -> chatDao.loadAllAggregation()
            withSystem -> chatDao.loadAll(Login.uid)
            else -> chatDao.loadAllNot0(Login.uid)
        }
        val result = MediatorLiveData<List<Chat>>()
        result.addSource(source) { entities ->
            AppExecutors.diskIO().execute {
                result.postValue(entities.orEmpty().map { toChat(it) })
            }
        }
        return result
    }

    private fun toChat(entity: ChatEntity): Chat {
        val data = if (entity.data.isEmpty()) null else
            try { JSONUtil.fromJSON(entity.data, MessageData::class.java) } catch (e: Exception) { null }
        return Chat(
            uid = entity.uid, nickname = entity.nickname, avatar = entity.avatar, chat_type = entity.chatType,
            can_sort = entity.canSort, sort = entity.sort, last_time = entity.lastTime, updated_at = entity.updatedAt,
            unreads = unreadDao.findByUid(entity.uid).toInt(), is_online = onlineMap[entity.uid] ?: 0,
            draft = entity.draft, chat_relation_type = entity.chatRelationType, data = data
        )
    }

    /** Fetches the server's conversation list (chat/list) and stores each chat and its unread count. */
    fun syncChats() {
        requestGet(ApiUtils.getChatList("")) { response ->
            val list = response.optJSONObject("data")?.optString("list") ?: response.optString("list")
            if (list.isNullOrEmpty()) return@requestGet
            val chats = try { JSONUtil.fromJson2List(list, Chat::class.java) } catch (e: Exception) { return@requestGet }
            AppExecutors.diskIO().execute {
                chatDao.insertAll(chats.map { chat ->
                    ChatEntity(chat.data?.let { JSONUtil.toJSON(it) } ?: "").apply {
                        uid = chat.uid
                        nickname = chat.nickname ?: ""
                        avatar = chat.avatar ?: ""
                        chatType = chat.chat_type ?: ""
                        canSort = chat.can_sort
                        sort = chat.sort
                        lastTime = chat.last_time
                        updatedAt = chat.updated_at
                        // A draft typed on this device wins over the server's.
                        draft = chatDao.findByUid(chat.uid)?.draft ?: chat.draft ?: ""
                        chatRelationType = chat.chat_relation_type
                    }
                })
                unreadDao.insertAll(chats.map { UnreadEntity(it.uid, it.unreads.toLong()) })
            }
        }
    }

    /** Pins an unpinned chat and unpins a pinned one; the server answers with the new sort. */
    fun sortChat(chat: Chat) {
        val isTop = if (chat.sort == 0) 1 else 0
        requestGet(ApiUtils.getApiChatSort("&is_top=$isTop&to_uid=${chat.uid}")) { response ->
            AppExecutors.diskIO().execute {
                chatDao.findByUid(chat.uid)?.let {
                    it.sort = response.optInt("sort", if (isTop == 1) 1 else 0)
                    it.updatedAt = response.optLong("updated_at", it.updatedAt)
                    chatDao.update(it)
                }
            }
        }
    }

    /** Removes the conversation here and, once the server agrees, there too. */
    fun delChat(chat: Chat) {
        AppExecutors.diskIO().execute {
            chatDao.findByUid(chat.uid)?.let { chatDao.delete(it) }
            unreadDao.insert(UnreadEntity(chat.uid, 0))
        }
        requestGet(ApiUtils.getApiChatDel("&to_uid=${chat.uid}")) {}
    }

    fun readChat(uid: String) {
        UnreadRepository.getInstance().read(uid)
        requestGet(ApiUtils.getApiChatRead("&to_uid=$uid")) {}
    }

    /** A customer-service conversation is only marked read on this device. */
    fun readStaff(uid: String) {
        UnreadRepository.getInstance().read(uid)
    }

    fun readAllChat(isAggregate: Boolean = false) {
        readAll(keepSystem = false, aggregation = isAggregate)
        requestGet(ApiUtils.getApiChatReadAll()) {}
    }

    fun readAllChatNotSystem() {
        readAll(keepSystem = true, aggregation = false)
    }

    private fun readAll(keepSystem: Boolean, aggregation: Boolean) {
        AppExecutors.diskIO().execute {
            val chats = if (aggregation) chatDao.loadAllListAggregation() else chatDao.loadAllList()
            unreadDao.insertAll(chats.filter { !keepSystem || it.uid != "0" }.map { UnreadEntity(it.uid, 0) })
        }
    }

    fun refreshOnlineState(ids: String, callback: (List<UserOnlineStateBean.OnlineStateBean>) -> Unit) {
        requestGet(ApiUtils.getApiUserInfo("user_list_info&uids=" + URLEncoder.encode(ids, "utf-8"))) {
            try {
                val states = JSONUtil.fromJSON(it, UserOnlineStateBean::class.java)?.user_list_info
                if (!states.isNullOrEmpty()) {
                    callback(states)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Reads the database on the calling thread. */
    fun getDraft(uid: String): String = chatDao.findByUid(uid)?.draft ?: ""

    /** Keeps the draft on the conversation, creating the conversation when it has none yet. */
    fun addDraft(uid: String, avatar: String, nickname: String, draft: String) {
        AppExecutors.diskIO().execute {
            val chat = chatDao.findByUid(uid)
            if (chat != null) {
                chat.draft = draft
                chatDao.update(chat)
            } else {
                chatDao.insert(ChatEntity().apply {
                    this.uid = uid
                    this.avatar = avatar
                    this.nickname = nickname
                    this.chatType = "user"
                    this.draft = draft
                    this.lastTime = System.currentTimeMillis()
                    this.updatedAt = this.lastTime
                })
            }
        }
    }

    fun updateNickNameAndAvatar(uid: String, nickname: String, avatar: String) {
        AppExecutors.diskIO().execute {
            chatDao.findByUid(uid)?.let {
                if (nickname.isNotEmpty()) it.nickname = nickname
                if (avatar.isNotEmpty()) it.avatar = avatar
                chatDao.update(it)
            }
        }
    }

    /** function runs only for a reply that parses and reports success; failures are dropped. */
    private fun requestGet(url: String, function: (JSONObject) -> Unit) {
        val request = JsonObjectRequest(url, null, { jsonObject: JSONObject ->
            if (JSONObjectResponse.create(jsonObject, null).isSuccessful) {
                function(jsonObject)
            }
        }, {})
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getInstance().addToRequestQueue(request)
    }

    companion object {
        private val holder by lazy { ChatListRepository() }

        @JvmStatic
        fun getInstance(): ChatListRepository = holder
    }
}
