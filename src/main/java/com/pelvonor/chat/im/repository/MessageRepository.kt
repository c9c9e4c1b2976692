package com.pelvonor.chat.im.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.google.gson.JsonObject
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.refactor.manager.PreferenceManager2
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.http.NormalPostRequest
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.modules.im.api.JSONObjectResponse
import com.pelvonor.chat.im.db.AppDBHelper
import com.pelvonor.chat.im.db.dao.ChatDao
import com.pelvonor.chat.im.db.dao.MessageDao
import com.pelvonor.chat.im.db.dao.UnreadDao
import com.pelvonor.chat.im.db.entity.ChatEntity
import com.pelvonor.chat.refactor.im.MessageEntity
import com.pelvonor.chat.refactor.im.MessageState
import com.pelvonor.chat.im.db.entity.UnreadEntity
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity
import com.pelvonor.chat.im.util.AppExecutors
import com.pelvonor.chat.im.vo.DataType
import com.pelvonor.chat.im.vo.Direct
import com.pelvonor.chat.im.vo.Message
import com.pelvonor.chat.im.vo.MessageAction
import com.pelvonor.chat.im.vo.MessageCompat
import com.pelvonor.chat.im.vo.MessageData
import com.pelvonor.chat.modules.im.vo.MessageSendCreateIn
import com.pelvonor.chat.model.Coin_log
import com.pelvonor.chat.model.GiftList.GiftItem
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.refactor.util.UploadFileUtil
import com.pelvonor.common.image.ImageLoader
import com.pelvonor.common.image.ImageLoaderUtil
import com.pelvonor.chat.refactor.util.Log
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.UUID
import org.json.JSONObject

class MessageRepository {

    val messageDao: MessageDao
        get() = AppDBHelper.appDatabase!!.messageDao

    private val unreadDao: UnreadDao
        get() = AppDBHelper.appDatabase!!.unreadDao

    private val chatDao: ChatDao
        get() = AppDBHelper.appDatabase!!.chatDao

    private var newMsgData = MutableLiveData<MessageCompat>()

    private val pushMessage = MutableLiveData<Message>()

    private var nickname = ""
    private var avatar = ""

    fun getNewMsgData(): MutableLiveData<MessageCompat> {
        return newMsgData;
    }

    /* --------------------------- 新消息逻辑处理 --------------------------- */
    /**
     * 1 消息进入数据库
     * 2 更新消息列表
     * 3 有新消息 判断是否在聊天页面
     *   不在聊天页面推送
     *   在聊天页面 判断是否是当前聊天人
     *          不是当前聊天人推送
     *          是当前聊天人通知页面更新
     */
    fun newTextMessageArrived(string: String) {

        AppExecutors.workThread().execute {
            Log.e("imdebug", "newTextMessageArrived $string")
            val messageCompat = getMessageCompatByJson(string)
            messageCompat?.state = MessageState.NORMAL

            // Queued on the work thread, so the row may not be written yet when the list and page
            // are refreshed below.
            insert(messageCompat)

            // Throws if parsing failed or uid is null, after the insert above has already been
            // queued with the null value.
            val msgUid = getMsgUid(messageCompat!!.uid!!, messageCompat.to_uid)
            val message = createMessage(messageCompat)
            val dataType = message?.data?.data_type
            // Unread counting starts on for every type except GIRL_DYNAMIC_UPDATE; the checks
            // below only ever switch it off.
            var is_unread = dataType != DataType.GIRL_DYNAMIC_UPDATE.value                     //是否需要记录未读消息

            if (messageCompat?.uid == Login.uid) {                                               //自己发送的不记录
                is_unread = false
            }

            if (dataType == DataType.ROOM_AT.value && message?.data?.direct == Direct.RIGHT.value) {
                is_unread = false
            }

            if (dataType == DataType.VIDEO_CHAT_TIPS.value && message?.data?.direct == Direct.RIGHT.value) {
                is_unread = false
            }

            if (dataType == DataType.ACCOST_GIFT.value) {
                is_unread = false
            }

            // TIP messages are stored but neither touch the conversation list nor trigger unread
            // counts, pushes or page updates.
            val refreshChatList = dataType != DataType.TIP.value

            // A counterpart id of "0" is counted as a system notice, regardless of is_unread or
            // refreshChatList.
            if (msgUid == "0") {                                                                         //系统消息未读记录
                UnreadRepository.getInstance().addOneNewSystemNoticeUnread()
            }

            if (refreshChatList) {
                updateChatList(msgUid, messageCompat)                                                    //更新消息列表
                val topActivity = MyApplication.getInstance().topActivityStance
                // Only the top activity is checked: a ChatActivity lower in the stack counts as
                // "not on the chat page", so the message is pushed and counted unread.
                if (topActivity is ChatActivity) {
                    val topIdentify = topActivity.identify
                    // Another conversation is open: count unread (if allowed) and raise a push
                    // instead of updating the page.
                    if (topIdentify != msgUid) {
                        if (is_unread) {
                            updateUnread(msgUid)
                        }
                        push(messageCompat)
                    } else {
                        var giftItem: GiftItem? = null
                        if (dataType == DataType.GIFT.value) {
                            val giftJson = messageCompat.data
                            if (null != giftJson) {
                                giftItem = getGiftItem(JSONObject(giftJson))
                            }
                        } else if (dataType == DataType.ACCOST_GIFT.value) {
                            giftItem = GiftItem()
                            giftItem.effect_pic = message?.data?.effect_pic
                            giftItem.effect_audio = message?.data?.effect_audio
                            // An ACCOST_GIFT message without effect_length keeps the default.
                            message?.data?.effect_length?.toLong()?.let { giftItem.effect_length = it }
                            giftItem.setNeed_small_screen(true)
                        }
                        // coin_log is a JSON object keyed by uid; only the entry for the logged-in
                        // user is used.
                        val coinLog = getCoinLog(message?.data?.coin_log, Login.uid)
                        val messageAction = MessageAction(giftItem = giftItem, coinLog = coinLog)
                        setMessageAction(messageAction)
                        newMsgData.postValue(messageCompat)
                    }
                } else {
                    if (is_unread) {
                        updateUnread(msgUid)
                    }
                    push(messageCompat)
                }
            }
        }
    }

    /**
     * Looks up any live ChatActivity, not just the top one; true only when its identify equals
     * msgUid.
     */
    private fun getRefreshChatPage(msgUid: String): Boolean {
        val chatActivity = MyApplication.getInstance().getActivity(ChatActivity::class.java.getSimpleName())
        var isCurrentCurrentPage = false;
        if (chatActivity != null) {//判断页面是否存在
            val identify = (chatActivity as ChatActivity).identify
            isCurrentCurrentPage = identify == msgUid
        }

        return isCurrentCurrentPage
    }

    fun getPushMessage(): LiveData<Message> {
        return pushMessage
    }

    private fun push(messageCompat: MessageCompat) {
        // Own messages never raise a push, and neither do messages whose push flag is anything
        // other than 1.
        if (messageCompat.uid != Login.uid && messageCompat.push == 1) {
            pushMessage.postValue(
                Message(
                    messageCompat.chat_text_id, messageCompat.uid,
                    messageCompat.nickname, messageCompat.avatar,
                    messageCompat.to_uid, messageCompat.to_nickname ?: "", messageCompat.to_avatar ?: "",
                    messageCompat.created_at_ms, messageCompat.staff_nickname, messageCompat.state,
                    messageCompat.push,
                    JSONUtil.fromJSON(messageCompat.data, MessageData::class.java) ?: null
                )
            )
        }
    }

    /* --------------------------- 发送消息处理逻辑 --------------------------- */
    /**
     * 1 消息数据写入数据库-->加入聊天列表
     * 2 根据消息类型请求接口
     * 3 结果是成功 id写入数据库-->更新聊天列表
     * 4 结果是失败 通知页面 更新消息为发送失败状态
     */

    fun addFailedMessageToDb(
        text: String,
        uid: Int,
        toNickname: String,
        toAvatar: String
    ) {
        val messageData = MessageData(
            data_type = DataType.TEXT.value, content = text, item = null, custom = null, coin_log = null, gift_log = null
        )
        val message = createSendingMessageEntity(uid.toString(), JSONUtil.toJSON(messageData))
        message.toNickname = toNickname
        message.toAvatar = toAvatar
        message.state = MessageState.FAILURE
        val messageCompat = createMessageCompat(message)
        insert(messageCompat)
        updateChatList(uid.toString(), messageCompat)
    }

    fun addFailedVideoMessageToDb(
        coverFilename: String,
        filename: String,
        length: String,
        uid: String,
        toNickname: String,
        toAvatar: String
    ) {
        val messageData = MessageData(
            data_type = DataType.VIDEO.value, cover_filename = coverFilename, length = length, filename = filename,
            duration = length, item = null, custom = null, coin_log = null, gift_log = null
        )
        val message = createSendingMessageEntity(uid, JSONUtil.toJSON(messageData))
        message.toNickname = toNickname
        message.toAvatar = toAvatar
        message.state = MessageState.FAILURE
        val messageCompat = createMessageCompat(message)
        insert(messageCompat)
        updateChatList(uid, messageCompat)
    }

    fun addFailedPicMessageToDb(filename: String, uid: String, toNickname: String, toAvatar: String) {
        val messageData = MessageData(
            data_type = DataType.PICTURE.value, filename = filename, url = getPicUrl(filename), item = null, custom = null, coin_log = null, gift_log = null
        )
        val message = createSendingMessageEntity(uid, JSONUtil.toJSON(messageData))
        message.toNickname = toNickname
        message.toAvatar = toAvatar
        message.state = MessageState.FAILURE
        val messageCompat = createMessageCompat(message)
        insert(messageCompat)
        updateChatList(uid, messageCompat)
    }

    private val messageAction = MutableLiveData<MessageAction>()

    fun setMessageAction(messageAction: MessageAction?) {
        this.messageAction.postValue(messageAction)
    }

    fun getMessageAction(): LiveData<MessageAction> {
        return messageAction
    }

    /**
     * Returns null on malformed JSON instead of throwing, so callers must handle a null result.
     */
    private fun getMessageCompatByJson(jsonStr: String): MessageCompat? {
        var messageCompat: MessageCompat? = null
        try {
            messageCompat = JSONUtil.fromJSON(jsonStr, MessageCompat::class.java)
        } catch (ignored: Exception) {
        }

        return messageCompat
    }

    /**
     * Builds a TIP from raw JSON; when the conversation has a last non-TIP message, its id is
     * copied into the tip data. Any missing data or non-numeric created_at_ms lands in the catch
     * and yields null.
     */
    fun getTipMessageByJson(json: JSONObject): Message? {

        return try {
            val messageData = JSONUtil.fromJSON(json.optString("data"), MessageData::class.java)
            val uid = json.optString("uid")
            val lastMessage = getLastMessageNoTip(uid)
            if (lastMessage != null) {
                messageData!!.id = lastMessage.chatTextId
            }
            messageData!!.data_type = DataType.TIP.value
            Message(
                json.optString("msg_id"),
                json.optString("uid"),
                "",
                "",
                "", "", "",
                json.optString("created_at_ms").toLong(),
                "",
                MessageState.NORMAL,
                0,
                messageData
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    }

    /**
     * Local-only error bubble with empty ids and names; nothing is written to the database.
     */
    fun getErrorMessage(error: String, createTime: Long): Message? {
        val messageData = MessageData(
            data_type = DataType.ERROR.value, content = error, item = null, custom = null, coin_log = null, gift_log = null
        )
        return Message(
            "", "", "", "",
            "", "",
            "", createTime,
            "", MessageState.NORMAL, 0,
            messageData
        )
    }

    /* 数据库相关 */
    private fun insert(message: MessageCompat?) {
        AppExecutors.workThread().execute(InsertTask(this, message))
    }

    fun insertMessageCompat(message: MessageCompat?) {
        // Both the insert and the list update are queued on background executors, and they run on
        // different executors, so their order is not fixed.
        insert(message)
        updateChatList(getMsgUid(message!!.uid!!, message!!.to_uid), message)
    }

    // 设置图片的宽高
    fun setPicMessageSize(messageData: MessageData?): MessageData? {
        if (messageData != null) {
            if (messageData.data_type == DataType.PICTURE.value
                || messageData.data_type == DataType.PRIVATE_PHOTO.value
                || messageData.data_type == DataType.PRIVATE_VIDEO.value
                || messageData.data_type == DataType.VIDEO.value
            ) {
                if (messageData.width == null || messageData.height == null
                    || messageData.width != null && messageData.width == 0
                    || messageData.height != null && messageData.height == 0
                ) {

                    // Each type keeps its image in a different field: pictures use filename, VIDEO
                    // uses cover, PRIVATE_VIDEO uses cover_filename.
                    val url: String?
                    if (messageData.data_type == DataType.PICTURE.value
                        || messageData.data_type == DataType.PRIVATE_PHOTO.value
                    ) {
                        url = messageData.filename
                    } else if (messageData.data_type == DataType.VIDEO.value) {
                        url = messageData.cover
                    } else if (messageData.data_type == DataType.PRIVATE_VIDEO.value) {
                        url = messageData.cover_filename
                    } else {
                        url = messageData.filename
                    }

                    val builder = ImageLoader.Builder()
                        .url(OtherUtils.getFileUrl(url))

                    try {
                        val bitmap = ImageLoaderUtil.getInstance().loadImageSync(
                            MyApplication.applicationContext,
                            builder.build()
                        )
                        messageData.width = bitmap!!.width
                        messageData.height = bitmap.height
                    } catch (e: Exception) {
                        messageData.width = 0
                        messageData.height = 0
                    }

                }
            }
        }

        return messageData
    }

    // 在聊天列表  插入或更新一条数据
    fun updateChatList(uid: String, message: MessageCompat) {
        //保存一条 更新聊天列表
        AppExecutors.diskIO().execute {
            val chat = chatDao.findByUid(uid)
            Log.d("回话信息", "$chat $message ${chat?.nickname}")
            val messageData = message.data?.let { getMessageData(it) }
            var chat_relation_type = 1
            if (messageData != null) {
                if (messageData.data_type == DataType.TIP.value) {
                    return@execute
                }
                chat_relation_type = messageData.chat_relation_type
            }

            if (chat != null) {
                chat.uid = uid

                // For one's own sent message the conversation shows the recipient; for a received
                // message it shows the sender. Empty values never overwrite a stored name.
                var nickname = if (Login.uid == message.uid) message.to_nickname else message.nickname
                if (nickname != null && nickname.isNotEmpty()) {
                    chat.nickname = nickname
                }

                var avatar = if (Login.uid == message.uid) message.to_avatar else message.avatar

                // Conversations with uid "0" never have their avatar replaced.
                if (avatar != null && avatar.isNotEmpty() && message.uid != "0") {
                    chat.avatar = avatar
                }

                chat.lastTime = message.created_at_ms
                chat.updatedAt = message.created_at_ms
                chat.chatRelationType = chat_relation_type
                chat.data = message.data ?: ""

                chatDao.update(chat)

            } else {
                val chat = ChatEntity(message.data ?: "")
                chat.uid = uid
                chat.nickname = if (Login.uid == message.uid) message.to_nickname ?: "" else message.nickname

                chat.avatar = if (Login.uid == message.uid) message.to_avatar ?: "" else message.avatar

                // A new row with no chat type is marked "user".
                chat.chatType = if (chat.chatType == "") "user" else chat.chatType

                chat.lastTime = message.created_at_ms
                chat.updatedAt = message.created_at_ms
                chat.chatRelationType = chat_relation_type

                chatDao.insert(chat)
            }
        }
    }

    /**
     * Runs on the calling thread; it touches the DAO directly, so it must not be called on the
     * main thread.
     */
    fun clearChatContent(uid: String) {
        val chat = chatDao.findByUid(uid)
        if (chat != null) {
            chat.data = ""
            chatDao.update(chat)
        }
    }

    /**
     * Read, then write back count + 1; the two steps are separate, so concurrent calls for the
     * same uid can lose an increment. This relies on insert replacing the existing row for that
     * uid.
     */
    private fun updateUnread(uid: String) {
        val unread = unreadDao.findByUid(uid)
        unreadDao.insert(UnreadEntity(uid, unread + 1))
    }

    fun loadMessagesByUid(uid: String): LiveData<List<Message>> {
        return loadFromDb(uid)
    }

    /**
     * Wraps the DAO LiveData in a MediatorLiveData, so LoadFromDbObserver can transform rows
     * before they reach the UI.
     */
    private fun loadFromDb(uid: String): LiveData<List<Message>> {
        val result = MediatorLiveData<List<Message>>()
        val dbSource = messageDao.loadAllByUid(uid)
        result.addSource(dbSource, LoadFromDbObserver(this, result))
        return result
    }

    //设置头像
    fun setShowAvatar(messages: List<Message>, index: Int, preIndex: Int) {
        // The first message has no predecessor, so its avatar is shown unconditionally; otherwise
        // the decision is written onto messages[preIndex], not onto the current index.
        if (index == 0) {
            messages[index].data?.showAvatar = true
        } else {
            // Gap in milliseconds between this message and the one before it; 3 * 60 * 1000 =
            // 180000 ms, so a gap above three minutes forces the previous message to show its
            // avatar.
            var delta = messages[index].created_at_ms - messages[preIndex].created_at_ms
            // The previous message shows its avatar when the speaking side changes; if the side is
            // the same, a centred message type or a long gap still shows it.
            var isShow = messages[preIndex].data?.direct != messages[index].data?.direct
            if (!isShow) {
                isShow = isMiddle(messages[index].data?.data_type) || delta > 3 * 60 * 1000
            }
            messages[preIndex].data?.showAvatar = isShow
        }

        // When the last element is reached while walking forward one step at a time, it has no
        // later message to decide for it, so it always shows its avatar.
        if (messages.lastIndex == index && index == preIndex + 1) {
            messages[index].data?.showAvatar = true
        }
    }

    /**
     * Walks backwards while messages[i] is a centred type, marking each earlier message to show
     * its avatar; recursion depth grows with the length of a run of consecutive centred messages
     * and stops at index 0.
     */
    private fun upAvatarSet(messages: List<Message>, i: Int, nextI: Int) {
        var isMiddle = isMiddle(messages[i].data?.data_type)
        if (isMiddle) {
            messages[nextI].data?.showAvatar = true
            if (nextI != 0) {
                upAvatarSet(messages, nextI, nextI - 1)
            }
        }
    }

    /**
     * Centred types are drawn without a side, so they break a run of messages from the same
     * speaker.
     */
    private fun isMiddle(dataType: String?): Boolean {
        return dataType == DataType.TIP.value
                || dataType == DataType.SUPER_TIP.value
                || dataType == DataType.GIRL_DYNAMIC_UPDATE.value
                || dataType == DataType.ACCOST_GIFT.value
    }

    /**
     * Messages from the logged-in user go on the right, all others on the left.
     */
    fun getMessageDirect(uid: String): String {
        return if (uid == Login.uid) Direct.RIGHT.value else Direct.LEFT.value
    }

    /**
     * The conversation key is always the other party: the recipient for own messages, the sender
     * otherwise.
     */
    fun getMsgUid(uid: String, toUid: String): String {
        return if (Login.uid == uid) toUid else uid
    }

    fun getMessageData(json: String): MessageData? {
        val messageData: MessageData?
        try {
            messageData = JSONUtil.fromJSON(json, MessageData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        return messageData
    }

    fun loadMoreMessage(
        uid: String,
        loadFinish: (() -> Unit)? = null
    ) {
        AppExecutors.diskIO().execute(LoadMoreMessageTask(this, uid, loadFinish))
    }

    /**
     * Sync resumes from the last sync time stored for this conversation.
     */
    fun syncMessagesByUid(uid: String, loadFinish: (() -> Unit)? = null) {
        fetchMessageListFromNetwork(uid, PreferenceManager2.getInstance().getMsgListSyncTime(uid), loadFinish)
    }

    fun fetchMessageListFromNetwork(uid: String, sync_time: Long, loadFinish: (() -> Unit)?) {
        AppExecutors.diskIO().execute(FetchMessageListTask(this, uid, sync_time, loadFinish))
    }

    /**
     * Skips messages whose chat_text_id is already stored, so re-syncing the same page does not
     * duplicate rows. Missing directions are filled in from the sender; unparsable data is saved
     * as an empty string.
     */
    fun saveToDb(messages: List<MessageCompat>?) {

        AppExecutors.diskIO().execute {
            messages?.forEach {
                if (messageDao.findMessageByMsgId(it.chat_text_id) == null) {
                    var json = ""
                    val messageDataSrc = it.data?.let { data -> getMessageData(data) }
                    if (messageDataSrc != null) {
                        val messageData = setPicMessageSize(messageDataSrc)
                        if (messageData != null) {
                            var direct = messageData.direct
                            if (direct == null) {
                                direct = getMessageDirect(it.uid)
                            }
                            messageData.direct = direct
                            json = JSONUtil.toJSON(messageData) ?: ""
                        }
                    }

                    val message = MessageEntity(json)
                    message.chatTextId = it.chat_text_id
                    message.msgUid = getMsgUid(it.uid, it.to_uid)
                    message.uid = it.uid
                    message.toUid = it.to_uid
                    message.createdAtMs = it.created_at_ms
                    message.staffNickname = it.staff_nickname
                    message.nickname = it.nickname
                    message.toNickname = it.to_nickname ?: ""
                    message.avatar = it.avatar
                    message.toAvatar = it.to_avatar ?: ""
                    message.state = MessageState.NORMAL
                    messageDao.insert(message)
                }
            }
        }
    }

    /* ------------------------ 发送消息 --------------------------- */

    fun sendText(
        uid: String,
        newMessage: MutableLiveData<Message>,
        data: MutableLiveData<Pair<Message, Message>>,
        content: String, staffId: String
    ) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("data_type", DataType.TEXT.value)
        jsonObject.addProperty("content", content)
        val json = jsonObject.toString()
        // Local SENDING row with a UUID id is stored and shown first; on success it is replaced by
        // the server message, on failure it is marked FAILURE.
        val sendingMessageEntity = createSendingMessageEntity(uid, json)
        insertMessageEntity(sendingMessageEntity)
        val sendingMessage = createMessage(sendingMessageEntity)
        newMessage.setValue(sendingMessage)
        val encodeContent: String
        try {
            // Content is URL-encoded because it is concatenated into a query string; if encoding
            // throws, the message stays in SENDING with no request made.
            encodeContent = URLEncoder.encode(content, "utf-8")
            var messageUrl = "&to_uid=" + uid + "&content=" + encodeContent + "&created_in=" + MessageSendCreateIn.TEXT.value

            // staff_id is only added when non-empty.
            if (staffId.isNotEmpty()) {
                messageUrl += "&staff_id=$staffId"
            }

            val url = ApiUtils.getApiCoinText(messageUrl)
            requestGet(url, sendingMessageEntity, sendingMessage, data)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

    }

    fun sendGifFace(
        uid: String,
        newMessage: MutableLiveData<Message>,
        data: MutableLiveData<Pair<Message, Message>>,
        gif_id: String,
        filename: String
    ) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("data_type", DataType.GIF_FACE.value)
        jsonObject.addProperty("gif_id", gif_id)
        jsonObject.addProperty("filename", filename)

        val sendingMessageEntity = createSendingMessageEntity(uid, jsonObject.toString())
        insertMessageEntity(sendingMessageEntity)
        val sendingMessage = createMessage(sendingMessageEntity)
        newMessage.setValue(sendingMessage)

        val jsonContent = JsonObject()
        jsonContent.addProperty("type", DataType.GIF_FACE.value)
        jsonContent.addProperty("gif_id", gif_id)
        jsonContent.addProperty("filename", filename)
        // The same name is sent under both "filename" and "file_name".
        jsonContent.addProperty("file_name", filename)

        val formArray = LinkedHashMap<String, String>()
        formArray["content"] = jsonContent.toString()

        val url = ApiUtils.getApiCoinText("&to_uid=" + uid + "&created_in=" + MessageSendCreateIn.GIF.value)
        requestPost(url, sendingMessageEntity, sendingMessage, data, formArray)
    }

    fun sendPhoto(
        uid: String,
        newMessage: MutableLiveData<Message>,
        data: MutableLiveData<Pair<Message, Message>>,
        id: String,
        filename: String,
        width: Int,
        height: Int
    ) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("data_type", DataType.PRIVATE_PHOTO.value)
        jsonObject.addProperty("uid", uid)
        jsonObject.addProperty("id", id)
        jsonObject.addProperty("is_seen", "0")
        jsonObject.addProperty("filename", filename)
        jsonObject.addProperty("width", width)
        jsonObject.addProperty("height", height)

        val json = JSONUtil.toJSON(jsonObject)
        val sendingMessageEntity = createSendingMessageEntity(uid, json)
        insertMessageEntity(sendingMessageEntity)
        val sendingMessage = createMessage(sendingMessageEntity)
        newMessage.setValue(sendingMessage)

        val url = ApiUtils.getApiPhotoSend("&to_uid=$uid&id=$id")
        requestGet(url, sendingMessageEntity, sendingMessage, data)
    }

    fun sendVideo(
        uid: String,
        newMessage: MutableLiveData<Message>,
        data: MutableLiveData<Pair<Message, Message>>,
        id: String,
        cover_filename: String,
        length: String,
        filename: String,
        width: Int,
        height: Int
    ) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("data_type", DataType.PRIVATE_VIDEO.value)
        jsonObject.addProperty("uid", uid)
        jsonObject.addProperty("id", id)
        jsonObject.addProperty("is_seen", "0")
        jsonObject.addProperty("cover_filename", cover_filename)
        jsonObject.addProperty("length", length)
        jsonObject.addProperty("filename", filename)
        jsonObject.addProperty("width", width)
        jsonObject.addProperty("height", height)

        val json = JSONUtil.toJSON(jsonObject)
        val sendingMessageEntity = createSendingMessageEntity(uid, json)
        insertMessageEntity(sendingMessageEntity)
        val sendingMessage = createMessage(sendingMessageEntity)
        newMessage.setValue(sendingMessage)

        val url = ApiUtils.getApiVideoSend("&to_uid=$uid&id=$id")
        requestGet(url, sendingMessageEntity, sendingMessage, data)
    }

    fun sendAudio(
        uid: String,
        newMessage: MutableLiveData<Message>,
        data: MutableLiveData<Pair<Message, Message>>,
        path: String, duration: Long
    ) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("data_type", DataType.AUDIO.value)
        jsonObject.addProperty("url", getAudioUrl(path))
        jsonObject.addProperty("duration", duration)
        jsonObject.addProperty("path", path)
        val json = jsonObject.toString()
        val sendingMessageEntity = createSendingMessageEntity(uid, json)
        insertMessageEntity(sendingMessageEntity)
        val sendingMessage = createMessage(sendingMessageEntity)
        newMessage.setValue(sendingMessage)


        // The audio file is uploaded first, and its returned URL goes in the send request; a null
        // upload result marks the message failed without calling the send API.
        UploadFileUtil.newUploadTask()
            .addFile(path)
            .start { result ->
                if (result != null) {

                    val audioContent = JsonObject()
                    audioContent.addProperty("type", DataType.AUDIO.value)
                    audioContent.addProperty("url", result.data[0] as String)
                    audioContent.addProperty("duration", duration)

                    val formArray = LinkedHashMap<String, String>()
                    formArray["content"] = audioContent.toString()

                    val url = ApiUtils.getApiCoinText("&to_uid=" + uid + "&created_in=" + MessageSendCreateIn.VOICE.value)
                    requestPost(url, sendingMessageEntity, sendingMessage, data, formArray)
                } else {
                    data.postValue(updateFailureMessage(sendingMessageEntity, sendingMessage))
                    updateMessage(sendingMessageEntity)
                }
            }
    }

    fun sendGift(
        uid: String,
        newMessage: MutableLiveData<Message>,
        data: MutableLiveData<Pair<Message, Message>>,
        gift: GiftItem
    ) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("data_type", DataType.GIFT.value)
        jsonObject.addProperty("prefix_text", "赠送")
        jsonObject.addProperty("prefix_text_to", "收到")
        jsonObject.addProperty("id", gift.id)
        jsonObject.addProperty("uid", Login.uid)
        jsonObject.addProperty("to_uid", uid)
        jsonObject.addProperty("number", "1")
        jsonObject.addProperty("filename", gift.filename)
        jsonObject.addProperty("name", gift.name)
        jsonObject.addProperty("price", gift.price)

        val json = jsonObject.toString()
        val sendingMessageEntity = createSendingMessageEntity(uid, json)
        insertMessageEntity(sendingMessageEntity)
        val sendingMessage = createMessage(sendingMessageEntity)
        newMessage.setValue(sendingMessage)

        val url = ApiUtils.getApiGiftLogCreate("&to_uid=" + uid + "&gift_id=" + gift
            .id + "&number=1&roomid=0&created_in=&created_in_id=0")
        // After a successful gift send, the server reply drives the gift effect;
        // updateSuccessMessage skips the coin action for GIFT, so it is not posted twice.
        requestGet(url, sendingMessageEntity, sendingMessage, data) { giftData ->
            val giftItem = getGiftItem(giftData)
            setMessageAction(MessageAction(giftItem = giftItem))
        }
    }

    fun demandGift(
        uid: String,
        newMessage: MutableLiveData<Message>,
        data: MutableLiveData<Pair<Message, Message>>,
        gift: GiftItem
    ) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("data_type", DataType.DEMAND_GIFT_CHAT.value)
        jsonObject.addProperty("prefix_text", "想要")
        jsonObject.addProperty("prefix_text_to", "想要")
        jsonObject.addProperty("id", gift.id)
        jsonObject.addProperty("gift_id", gift.id)
        jsonObject.addProperty("number", "1")
        jsonObject.addProperty("filename", gift.filename)
        jsonObject.addProperty("name", gift.name)
        jsonObject.addProperty("price", gift.price)

        val json = jsonObject.toString()
        val sendingMessageEntity = createSendingMessageEntity(uid, json)
        insertMessageEntity(sendingMessageEntity)
        val sendingMessage = createMessage(sendingMessageEntity)
        newMessage.setValue(sendingMessage)

        val url = ApiUtils.getApiCoinDemandGift("&to_uid=" + uid + "&gift_id=" + gift
            .id + "&from=chat")
        requestGet(url, sendingMessageEntity, sendingMessage, data)
    }

    fun sendMessage(
        url: String,
        uid: String,
        data: String,
        success: ((JSONObject) -> Unit)? = null
    ) {
        // Inserted but not shown through LiveData; on success the pending row is replaced by the
        // server "msg", on error its time is taken from the server's s_t_ms when present.
        val sendingMessageEntity = createSendingMessageEntity(uid, data)
        insertMessageEntity(sendingMessageEntity)

        requestGet(url, { res ->
            success?.invoke(res)
            if (res.has("msg")) {
                val message = JSONUtil.fromJSON(res.optString("msg"), Message::class.java)
                deleteAndInsertMessage(sendingMessageEntity, message!!)
            }
        }, { res ->
            if (res != null) {
                sendingMessageEntity.createdAtMs = res.s_t_ms
            }
            updateMessage(sendingMessageEntity)
        })
    }

    private fun getAudioUrl(path: String): String {
        // Paths already under the temp audio prefix are kept; anything else becomes
        // prefix/userId/fileName, e.g. "/sdcard/a.amr" → "temp/chat/audio/<userId>/a.amr".
        return if (!path.startsWith("temp/chat/audio/")) {
            val file = File(path)
            "temp/chat/audio/" + PreferenceManager.getInstance().userId + "/" + file.name
        } else path
    }

    private fun getPicUrl(path: String): String {
        return if (!path.startsWith("temp/chat/picture/")) {
            val file = File(path)
            ("temp/chat/picture/"
                    + PreferenceManager.getInstance().userId
                    + "/"
                    + file.name)
        } else path
    }

    private fun getGiftItem(json: JSONObject?): GiftItem? {
        var giftItem: GiftItem? = null
        try {
            giftItem = JSONUtil.fromJSON(json, GiftItem::class.java)
        } catch (ignored: Exception) {
        }

        return giftItem
    }

    /**
     * Returns null for null input, bad JSON or when the uid key is absent.
     */
    private fun getCoinLog(jsonStr: String?, uid: String): Coin_log? {
        var coinLog: Coin_log? = null
        if (jsonStr != null) {
            try {
                val jsonObject = JSONObject(jsonStr)
                if (jsonObject.has(uid)) {
                    coinLog = JSONUtil.fromJSON(jsonObject.optString(uid), Coin_log::class.java)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        return coinLog
    }

    fun updateSuccessMessage(sendingMessage: Message, message: Message): Pair<Message, Message> {
        val successMessage = createMessage(createSuccessMessageEntity(message))
        val coinLog = getCoinLog(successMessage.data?.coin_log, Login.uid)
        if (message.data?.data_type != DataType.GIFT.value) {
            setMessageAction(MessageAction(coinLog = coinLog))
        }

        return Pair<Message, Message>(sendingMessage, successMessage)
    }

    /**
     * Rebuilds a stored entity from the server reply, forcing the right-hand direction because
     * only the logged-in user's sends reach here. Image size may be loaded synchronously, so it
     * must run off the main thread.
     */
    fun createSuccessMessageEntity(message: Message): MessageEntity {
        var json = ""
        val messageData = setPicMessageSize(message.data)
        if (messageData != null) {
            messageData.direct = Direct.RIGHT.value
            json = JSONUtil.toJSON(messageData) ?: ""
        }

        val messageEntity = MessageEntity(json)
        messageEntity.chatTextId = message.chat_text_id
        messageEntity.msgUid = getMsgUid(message.uid, message.to_uid)
        messageEntity.uid = message.uid
        messageEntity.toUid = message.to_uid
        messageEntity.createdAtMs = message.created_at_ms
        messageEntity.staffNickname = message.staff_nickname
        messageEntity.nickname = message.nickname
        messageEntity.toNickname = message.to_nickname
        messageEntity.avatar = message.avatar
        messageEntity.toAvatar = message.to_avatar
        messageEntity.state = MessageState.NORMAL
        return messageEntity
    }

    /**
     * Mutates the entity in place and returns the original paired with a FAILURE copy, so the UI
     * can find and replace the old item. A creation time of 0 is replaced by the current time.
     */
    fun updateFailureMessage(message: MessageEntity, sendingMessage: Message): Pair<Message, Message> {
        val failureMessage = sendingMessage.copy()
        failureMessage.state = MessageState.FAILURE

        message.state = MessageState.FAILURE
        if (message.createdAtMs == 0L) {
            message.createdAtMs = System.currentTimeMillis()
        }

        return Pair<Message, Message>(sendingMessage, failureMessage)
    }

    /**
     * The DAO update is queued on diskIO, but the list update is queued separately, so the two can
     * finish in either order.
     */
    fun updateMessage(message: MessageEntity) {
        AppExecutors
            .diskIO()
            .execute { messageDao.update(message) }

        val messageCompat = createMessageCompat(message)
        updateChatList(message.msgUid, messageCompat)

    }

    fun deleteAndInsertMessage(sendingMessage: MessageEntity, successMessage: Message) {
        AppExecutors.workThread().execute(DeleteAndInsertTask(this, successMessage, sendingMessage))
    }

    /**
     * Delete runs before insert; the server id differs from the local UUID, so both rows would
     * otherwise remain.
     */
    fun delAndInsert(sendingMessage: MessageEntity, message: MessageEntity) {
        messageDao.delete(sendingMessage)
        messageDao.insert(message)
    }

    /**
     * chatTextId and localMsgId both start as the same UUID until the server id replaces the row;
     * toNickname and toAvatar start empty.
     */
    private fun createSendingMessageEntity(uid: String, data: String): MessageEntity {
        val message = MessageEntity(data)
        val uuid = UUID.randomUUID().toString()
        message.chatTextId = uuid
        message.localMsgId = uuid
        message.msgUid = uid
        message.uid = Login.uid
        message.toUid = uid
        message.nickname = Login.nickname
        message.avatar = Login.avatar
        message.toNickname = ""
        message.toAvatar = ""
        message.createdAtMs = System.currentTimeMillis()
        message.staffNickname = ""
        message.state = MessageState.SENDING
        return message
    }

    private fun insertMessageEntity(messageEntity: MessageEntity) {
        AppExecutors.workThread().execute(InsertMessageEntityTask(this, messageEntity))
    }

    /**
     * Throws when the entity data is null.
     */
    private fun createMessage(message: MessageEntity): Message {
        return Message(
            message.chatTextId, message.uid, message.nickname, message.avatar,
            message.toUid, message.toNickname, message.toAvatar,
            message.createdAtMs, message.staffNickname, message.state, 0,
            getMessageData(message.data!!)
        )
    }

    private fun createMessage(messageCompat: MessageCompat?): Message? {
        val messageData = messageCompat?.data?.let { getMessageData(it) }
        return messageCompat?.let {
            Message(
                it.chat_text_id, it.uid, it.nickname, it.avatar,
                it.to_uid, it.to_nickname ?: "", it.to_avatar ?: "",
                it.created_at_ms, it.staff_nickname, it.state, 0, messageData
            )
        }
    }

    fun createMessageCompat(messageEntity: MessageEntity): MessageCompat {
        return MessageCompat(
            messageEntity.chatTextId, messageEntity.uid,
            messageEntity.nickname, messageEntity.avatar,
            messageEntity.toUid, messageEntity.toNickname, messageEntity.toAvatar,
            messageEntity.createdAtMs, messageEntity.staffNickname, messageEntity.state,
            0, messageEntity.data
        )
    }

    fun sendTyping(uid: String) {
        val url = ApiUtils.getApiUserSend("&type=typing&to_uid=" + uid + "&content=")
        requestGet(url)
    }

    fun delAllText(uid: String) {
        val url = ApiUtils.getApiChatDelAllText("&to_uid=$uid")
        requestGet(
            url, DelAllTextHandler(this, uid)
        )
    }

    /**
     * FAILURE messages never reached the server, so they are only soft-deleted locally; others are
     * removed locally only after the server accepts the deletion.
     */
    fun delMessageService(message: Message) {
        if (message.state != MessageState.FAILURE) {
            val url = ApiUtils.getApiChatDelText("&chat_text_id=" + message.chat_text_id + "&to_uid=" + message.to_uid)
            requestGet(url, { delMessage(message) })
        } else {
            delMessage(message)
        }
    }

    /**
     * Soft delete: the row is rewritten with del = 1, then the conversation preview falls back to
     * the last non-TIP message, or is cleared when none is left.
     */
    fun delMessage(message: Message) {

        AppExecutors.diskIO().execute {
            val data = JSONUtil.toJSON(message.data)
            val messageEntity = MessageEntity(data)
            messageEntity.chatTextId = message.chat_text_id
            messageEntity.msgUid = if (Login.uid == message.uid) message.to_uid else message.uid
            messageEntity.uid = message.uid
            messageEntity.toUid = message.to_uid
            messageEntity.createdAtMs = message.created_at_ms
            messageEntity.staffNickname = message.staff_nickname
            messageEntity.state = message.state
            messageEntity.del = 1
            messageDao.update(messageEntity)

            val lastMessage = getLastMessageNoTip(messageEntity.msgUid)
            if (lastMessage != null) {
                updateChatList(messageEntity.msgUid, createMessageCompat(lastMessage))
            } else {
                clearChatContent(messageEntity.msgUid)
            }
        }

    }

    /**
     * Returns the newest row for the conversation, skipping one TIP: if the newest row is a TIP,
     * the row before it (by message id) is looked up instead. A null data type throws here, since
     * it is unwrapped with !!.
     */
    fun getLastMessageNoTip(uid: String): MessageEntity? {
        var lastMessage = messageDao.findLastMessageByUid(uid)

        return if (lastMessage != null) {
            val message = createMessage(lastMessage)
            val dataType = message.data?.data_type
            // An empty data type skips the TIP check and the newest row is returned as is.
            if (dataType!!.length > 0) {
                if (message.data?.data_type == DataType.TIP.value) {
                    lastMessage = messageDao.findLastMessageByUidAndMsgId(uid, lastMessage.chatTextId)
                }
            }
            lastMessage
        } else {
            null
        }


    }

    private fun requestGet(
        url: String,
        sendingMessageEntity: MessageEntity,
        sendingMessage: Message,
        data: MutableLiveData<Pair<Message, Message>>,
        success: ((JSONObject) -> Unit)? = null
    ) {
        requestGet(url,
            GetSuccessCallback(this, data, sendingMessage, sendingMessageEntity, success),
            GetResponseCallback(this, sendingMessageEntity, data, sendingMessage)
        )
    }

    private fun requestPost(
        url: String,
        sendingMessageEntity: MessageEntity,
        sendingMessage: Message,
        updateMessage: MutableLiveData<Pair<Message, Message>>,
        map: Map<String, String>,
        success: ((JSONObject) -> Unit)? = null
    ) {

        val mJsonObjectRequest =
            NormalPostRequest(url,
                PostResponseListener<Any>(this, updateMessage, sendingMessage, sendingMessageEntity, success),
                Response.ErrorListener {
                    updateMessage.setValue(updateFailureMessage(sendingMessageEntity, sendingMessage))
                    this.updateMessage(sendingMessageEntity)
                }, map
            )

        // Volley retry policy: 5 s initial timeout, up to 3 retries, backoff multiplier 1 so every
        // attempt waits the same 5 s; a POST that reaches the server but times out locally can be
        // resent, so the server may see it more than once.
        mJsonObjectRequest.retryPolicy = DefaultRetryPolicy(5 * 1000, 3, 1f)
        MySingleton.getInstance().addToRequestQueue(mJsonObjectRequest)
    }

    private fun requestGet(url: String, success: ((JSONObject) -> Unit)? = null, err: ((JSONObjectResponse<Any?>?) -> Unit)? = null) {

        val mJsonObjectRequest = JsonObjectRequest(url,
            null, Response.Listener<JSONObject> { response ->
                val jsonResponse = JSONObjectResponse.create<Any?>(response, null)
                // A reply is routed to the error callback when the code is one of the filtered
                // ones or MySingleton.showErrorCode flags it; only otherwise does the success
                // callback run. Because of the short-circuit, showErrorCode is not consulted when
                // filterErrorMsg already returned true.
                if (filterErrorMsg(jsonResponse.err_code, jsonResponse.err_msg) ||
                    MySingleton.showErrorCode(response)
                ) {
                    err?.invoke(jsonResponse)
                } else {
                    success?.invoke(response)
                }
            }, GetErrorListener(err))

        // 5000 ms per attempt and no retry, so a gift or demand that the server is slow to answer
        // is not created twice.
        mJsonObjectRequest.retryPolicy = DefaultRetryPolicy(5 * 1000, 0, 1f)
        MySingleton.getInstance().addToRequestQueue(mJsonObjectRequest)
    }

    /**
     * Returns true for "no_number", "no_auth" and "no_back", which makes the caller treat the
     * reply as a failure. Only "no_auth" also posts a MessageAction carrying the message and code;
     * any other code, including an empty one, returns false.
     */
    fun filterErrorMsg(errorCode: String, errorMsg: String): Boolean {
        when (errorCode) {
            "no_number" -> return true
            "no_auth" -> {
                val messageAction = MessageAction(errorMsg = errorMsg, errorCode = errorCode)
                setMessageAction(messageAction)
                return true
            }
            "no_back" -> return true
        }

        return false
    }

    fun clean() {
        messageAction.postValue(null)
    }

    /**
     * When the data cannot be parsed, the entity data is set from a null MessageData.
     */
    fun updateMessageByIdPrivatePhoto(msgId: String, isSeen: String, coinLog: Coin_log) {
        AppExecutors.diskIO().execute {
            val messageEntity = messageDao.findMessageByMsgId(msgId)
            if (messageEntity != null) {
                val messageData = getMessageData(messageEntity.data)
                if (messageData != null) {
                    messageData.is_seen = isSeen
                    messageData.coin_log = JSONUtil.toJSON(coinLog)
                }
                messageEntity.data = JSONUtil.toJSON(messageData)
                messageDao.update(messageEntity)
            }
        }
    }

    fun readMessage(uid: String, chat_text_id: String) {
        val url = ApiUtils.getApiChatText("&to_uid=$uid&text_id=$chat_text_id")
        requestGet(url)
    }

    /**
     * Lazy singleton via a holder object; the instance is created on first access to instance.
     */
    companion object {

        val instance: MessageRepository
            get() = SingleHolder.mInstance

        private object SingleHolder {
            val mInstance = MessageRepository()
        }
    }
}
