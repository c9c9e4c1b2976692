/*
 * Moves chat messages between the server, the RongCloud local store and the UI. Incoming JSON goes
 * through handMessages, which tags the conversation, filters by data type, and then either feeds
 * the open chat through newMsgData and messageAction or raises a notification through pushMessage.
 * Each send method first builds a SENDING placeholder and sets it on newMessage. It then calls the
 * server (a Retrofit POST, a Volley GET, or a file upload first) and finally sets a (placeholder,
 * result) pair on updateMessage so the UI can swap the row. Confirmed and failed results are
 * written to RongCloud by insertToRong, and history is read back page by page with
 * messageListCache as the cursor.
 */
package com.pelvonor.chat.modules.im.repository

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.google.gson.JsonObject
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.http.TorvaliaApiService
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.http.NormalPostRequest
import com.pelvonor.chat.model.Coin_log
import com.pelvonor.chat.model.EmotionList
import com.pelvonor.chat.model.GiftList
import com.pelvonor.chat.modules.im.api.JSONObjectResponse
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity
import com.pelvonor.chat.modules.im.utils.AppExecutors
import com.pelvonor.chat.modules.im.vo.MessageAction
import com.pelvonor.chat.modules.im.vo.MessageSendCreateIn
import com.pelvonor.chat.modules.im.vo.MessageSendType
import com.pelvonor.chat.base.ActivityList
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.im.MessageCompat
import com.pelvonor.chat.refactor.im.MessageData
import com.pelvonor.chat.refactor.im.MessageEntity
import com.pelvonor.chat.refactor.im.MessageState
import com.pelvonor.chat.refactor.module.rongim.CMDMessage
import com.pelvonor.chat.refactor.module.rongim.CustomMessage
import com.pelvonor.chat.refactor.module.rongim.DataType
import com.pelvonor.chat.refactor.module.rongim.Direct
import com.pelvonor.chat.refactor.module.rongim.RongCloudHelper
import com.pelvonor.chat.refactor.module.rongim.SilentMessage
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.refactor.util.NetSubscriber
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.refactor.util.UploadFileUtil
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.common.image.ImageLoader
import com.pelvonor.common.image.ImageLoaderUtil
import com.pelvonor.chat.refactor.util.Log
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message as RongMessage
import org.json.JSONObject
import java.io.File
import java.net.UnknownHostException
import java.util.UUID

/**
 * Callers normally reach this class through getInstance(). The constructor is public, though, so
 * any other instance would own its own LiveData and history cache.
 */
class MessageRepository {

    /**
     * Posted only when the incoming message belongs to the ChatActivity on top while the app is in
     * the foreground. The setter is private, so only this class can swap the LiveData object
     * itself.
     */
    var newMsgData: MutableLiveData<MessageCompat> = MutableLiveData()//消息列表新消息（仅接收）
        private set

    /**
     * Receives messages from other users that have push == 1 and are not shown in the open chat.
     * It uses postValue, so worker threads may write to it. As with any LiveData, several posts
     * made before the main thread runs collapse into the last one.
     */
    private val pushMessageData = MutableLiveData<Message>()
    val pushMessage: LiveData<Message> get() = pushMessageData

    /**
     * Carries UI side effects: gift animation items, the own coin log, friend level values and
     * no_auth errors. clean() posts null here to reset it.
     */
    private val messageActionData = MutableLiveData<MessageAction>()
    val messageAction: LiveData<MessageAction> get() = messageActionData


    /**
     * handMessages never runs on the main thread. A main-thread caller is handed to the work
     * executor, while a caller on any other thread runs it inline on that same thread.
     */
    fun newTextMessageArrived(message: String) {

        //主线程收到时切换到工作线程处理

        if (Looper.myLooper() == Looper.getMainLooper()) {
            AppExecutors.workThread().execute {
                handMessages(message)
            }
        } else {
            handMessages(message)
        }

    }

    /**
     * Parses one incoming message, finds the other party, tags the conversation and refreshes the
     * unread badge. It then drops filtered types and routes the rest either to the open chat or to
     * a push notification.
     */
    private fun handMessages(string: String) {

        Log.e("zlj", "newTextMessageArrived $string")
        // Unparsable JSON yields a null bean, so uid and toUid both fall back to the same default.
        // getMsgUid returns one of the two, msgUid ends up empty, and the method stops at the next
        // check.
        val messageJsonBean = getMessageCompatByJson(string)
        // The state is forced to NORMAL before any use, so both newMsgData and push deliver a
        // NORMAL message whatever state the sender put in the JSON.
        messageJsonBean?.state = com.pelvonor.chat.refactor.im.MessageState.NORMAL.ordinal
        val uid = messageJsonBean?.uid ?: ""
        val toUid = messageJsonBean?.to_uid ?: ""
        val msgUid = getMsgUid(uid, toUid)
        if (msgUid.isEmpty()) {
            return
        }
        // This is the nullable MessageCompat overload of createMessage, so the data string is
        // parsed into MessageData here. A message whose data is missing or unparsable has no
        // data_type and is dropped at the next check, before any tagging.
        val mMessage = createMessage(messageJsonBean)

        val dataType = mMessage?.data?.data_type
        if (dataType.isNullOrEmpty()) {
            return
        }

        //加入标签，取总未读数
        val chatRelationType = mMessage?.data?.chat_relation_type
        // The tag is "2" only when chat_relation_type is 2 and the user's gender setting is 1;
        // every other case gets "1". The badge query right below counts tag "1" only, so tag-2
        // conversations stay out of that count.
        if (chatRelationType == 2 && PreferenceManager.getInstance().userGender == 1) {
            RongCloudHelper.addTagToConversation(msgUid, "2")
        } else {
            RongCloudHelper.addTagToConversation(msgUid, "1")
        }
        //通过标签查询未读消息数
        RongCloudHelper.getUnreadByTag("1", HandMessagesBadgeUpdater)

        //非消息删除标记的消息
        val isNormalState =
            if (msgUid.toInt() >= 1000) messageJsonBean?.unread == 1 else true

        //消息逻辑
        if (isNormalState) {
            val isGirlDynamicTrend =
                mMessage?.data?.data_type == DataType.GIRL_DYNAMIC_UPDATE.value
            val isMyGirlDynamicTrend = messageJsonBean?.uid == com.pelvonor.chat.modules.im.model.Login.uid

            //房间内的@
            val isRoomAt = mMessage?.data?.data_type == DataType.ROOM_AT.value
            val isRoomAtDirectRight =
                isRoomAt && mMessage?.data?.direct == Direct.RIGHT.value

            //语音，视频电话
            val isVideoChatTips = mMessage?.data?.data_type == DataType.VIDEO_CHAT_TIPS.value
            val isVideoChatTipsDirectRight =
                isVideoChatTips && mMessage?.data?.direct == Direct.RIGHT.value

            //搭讪礼物
            val isRoleChange = mMessage?.data?.data_type == DataType.ACCOST_GIFT.value

            //被点赞的消息
            val isClickGiveTip = mMessage?.data?.data_type == DataType.CLICK_GIVE_TIP.value

        }


        // TIP and CLICK_GIVE_TIP messages have already been tagged and counted above, but they
        // never reach the chat screen or a notification.
        val needShow = mMessage?.data?.data_type != DataType.TIP.value &&
                mMessage?.data?.data_type != DataType.CLICK_GIVE_TIP.value

        // While isShengYue is false, AUTO_REPLY_REFUSE and CLICK_GIVE_TIP stop here. While it is
        // true, AUTO_REPLY_REFUSE records an upload action and then carries on to display like any
        // other type.
        if (!MyApplication.getInstance().isShengYue && (mMessage?.data?.data_type == DataType.AUTO_REPLY_REFUSE.value)) {
            return
        } else if (!MyApplication.getInstance().isShengYue && (mMessage?.data?.data_type == DataType.CLICK_GIVE_TIP.value)) {
            return
        } else if (mMessage?.data?.data_type == DataType.AUTO_REPLY_REFUSE.value) {
            uploadRefuseVideoAutoReply(mMessage.uid)
        }
        if (needShow) {
            if (messageJsonBean != null) {
                updateChatList(msgUid, messageJsonBean)
            }
            // Only a foreground ChatActivity whose identify equals the other party gets the
            // in-chat path. Every other case, including a chat with someone else or the app in the
            // background, goes to push.
            val topActivityStance = MyApplication.getInstance().topActivityStance
            if (topActivityStance is ChatActivity) {
                val identify = topActivityStance.identify
                if (identify == msgUid && !com.pelvonor.chat.base.ActivityList.appIsBackground()) {
                    var giftItem: GiftList.GiftItem? = null
                    // For GIFT, the whole raw data string of the incoming JSON is parsed as a
                    // GiftItem. For ACCOST_GIFT, an item is built from the effect fields and
                    // always marked need_small_screen.
                    if (mMessage?.data?.data_type == DataType.GIFT.value) {
                        giftItem = messageJsonBean?.data?.let {
                            val jsonObject = JSONObject(it)
                            getGiftItem(jsonObject)
                        }
                    } else if (mMessage?.data?.data_type == DataType.ACCOST_GIFT.value) {
                        giftItem = GiftList.GiftItem().apply {
                            effect_pic = mMessage?.data?.effect_pic
                            effect_audio = mMessage?.data?.effect_audio
                            // For ACCOST_GIFT a missing effect_length leaves the default in place.
                            mMessage?.data?.effect_length?.toLong()?.let { effect_length = it }
                            need_small_screen = true
                        }
                    }

                    // Picks out only the coin_log entry keyed by the own uid. For example, with
                    // coin_log {"123":{...}} and Login.uid "123" that entry is parsed; any other
                    // uid gives null.
                    val mCoinLog = getCoinLog(mMessage?.data?.coin_log, Login.uid)

                    // friend_level and friend_level_percent are read from the top level of the
                    // whole incoming JSON, not from data. optString gives an empty string when the
                    // key is missing, and null comes back only when the JSON itself fails to
                    // parse.
                    var friendLevel: String? =
                        try {
                            val jsonObject = JSONObject(string)
                            jsonObject.optString("friend_level")
                        } catch (e: Exception) {
                            null
                        }
                    var friendLevelPercent: String? =
                        try {
                            val jsonObject = JSONObject(string)
                            jsonObject.optString("friend_level_percent")
                        } catch (e: Exception) {
                            null
                        }
                    setMessageAction(
                        MessageAction(
                            giftItem = giftItem,
                            coinLog = mCoinLog,
                            resultMsg = friendLevel,
                            filed = friendLevelPercent
                        )
                    )

                    // messageJsonBean cannot be null here, because a null bean already returned at
                    // the empty-msgUid check.
                    newMsgData.postValue(messageJsonBean) //会话列表或当前消息界面直接用

                } else {
                    if (messageJsonBean != null) {
                        push(messageJsonBean)
                    }
                }
            } else {
                if (messageJsonBean != null) {
                    push(messageJsonBean)
                }
            }
        }
    }

    //融云消息转换为Message
    fun getMessageByRong(message: io.rong.imlib.model.Message): Message {
        // The three custom content types all carry the message JSON in content. messageId is kept
        // as sdk_id so that delMessage can later delete the stored copy. Any other content type
        // becomes an empty Message().
        return when (message.content) {
            is CustomMessage -> {
                val customMessage: CustomMessage = message.content as CustomMessage
                getMessageByJson(customMessage.content, message.messageId)
            }
            is SilentMessage -> {
                val customMessage: SilentMessage = message.content as SilentMessage
                getMessageByJson(customMessage.content, message.messageId)
            }
            is CMDMessage -> {
                val customMessage: CMDMessage = message.content as CMDMessage
                getMessageByJson(customMessage.content, message.messageId)
            }
            else -> {
                Message()
            }
        }
    }

    /**
     * Stores a server-format message as successful with no raw JSON, so insertToRong serializes
     * the parsed MessageCompat. When isImServiceSend is false, that path sends the message through
     * RongCloud instead of only saving it.
     */
    fun sendMessageToDb(json: String) {
        val messageCompat = getMessageCompatByJson(json)
        messageCompat?.let { insertToRong(it, true) }
    }

    /**
     * Only messages from someone else with push == 1 become notifications. No screen check happens
     * here, because handMessages has already ruled out the open chat. The data string is parsed
     * with JSONUtil rather than getMessageData.
     */
    private fun push(messageJsonBean: MessageCompat) {
        if (messageJsonBean.uid != Login.uid && messageJsonBean.push == 1) {
            val message = Message(
                messageJsonBean.chat_text_id,
                messageJsonBean.uid ?: "",
                messageJsonBean.nickname ?: "",
                messageJsonBean.avatar ?: "",
                messageJsonBean.to_uid ?: "",
                messageJsonBean.to_nickname ?: "",
                messageJsonBean.to_avatar ?: "",
                messageJsonBean.created_at_ms,
                "",
                MessageState.NORMAL.ordinal,
                messageJsonBean.push,
                JSONUtil.fromJSON(messageJsonBean.data, MessageData::class.java),

                )
            pushMessageData.postValue(message)
        }
    }

    /**
     * This public variant also checks the screen. If the top ChatActivity shows the sender, no
     * notification is posted, even when the app is in the background. For example, a chat with "7"
     * open plus a message from "7" posts nothing, while a message from "8" is posted when push is
     * 1.
     */
    fun push(message: Message) {
        val topActivityStance = MyApplication.getInstance().topActivityStance
        if (topActivityStance is ChatActivity) {
            if (topActivityStance.identify != message.uid &&
                message.uid != com.pelvonor.chat.modules.im.model.Login.uid && message.push == 1
            ) {
                pushMessageData.postValue(message)
            }
        } else {
            if (message.uid != com.pelvonor.chat.modules.im.model.Login.uid && message.push == 1) {
                pushMessageData.postValue(message)
            }
        }
    }

    /**
     * 记录消息发送失败
     */
    fun addFailedMessageToDb(text: String, uid: Int, toNickname: String, toAvatar: String) {
        val textMessageData = MessageData(
            data_type = DataType.TEXT.value,
            content = text,
            direct = "right",
            item = null,
            custom = null,
            coin_log = null,
            gift_log = null
        )
        val failedMessageEntity =
            createSendingMessageEntity(uid.toString(), JSONUtil.toJSON(textMessageData))
        failedMessageEntity.toNickname = toNickname
        failedMessageEntity.toAvatar = toAvatar
        failedMessageEntity.state = MessageState.FAILURE
        createMessageCompat(failedMessageEntity).apply {
            // insert runs on the work executor, so the store write finishes after this method has
            // returned.
            insert(this, false, "")
            updateChatList(uid.toString(), this)
        }
    }

    /**
     * Uses postValue, so it can be called from any thread. Only the latest action before the main
     * thread runs is delivered.
     */
    fun setMessageAction(action: MessageAction?) {
        messageActionData.postValue(action)
    }
    /**
     * Any parse exception becomes null, and callers read null as a message to drop.
     */
    private fun getMessageCompatByJson(json: String): MessageCompat? {
        return try {
            JSONUtil.fromJSON(json, MessageCompat::class.java)
        } catch (e: Exception) {
            null
        }
    }

    private fun updateChatList(msg_uid: String, bean: MessageCompat?) {
    }

    /**
     * Returns the other party of a one-to-one message. For example, with Login.uid "5": (uid "5",
     * toUid "9") gives "9", and (uid "9", toUid "5") also gives "9".
     */
    private fun getMsgUid(uid: String, toUid: String): String {
        return if (com.pelvonor.chat.modules.im.model.Login.uid == uid) toUid else uid
    }

    /**
     *消息数据入库
     * @param message 入库消息
     * @param isSuccess 是否为发送成功的消息
     *
     */
    private fun insert(
        message: MessageCompat?,
        isSuccess: Boolean,
        json: String,
    ) {
        AppExecutors.workThread().execute {
            if (message != null) {
                val messageData = message.data?.let {
                    setPicMessageSize(getMessageData(it))
                }
                messageData?.let {
                    it.direct = it.direct ?: getMessageDirect(message.uid ?: "")
                }
                val rowData = messageData?.let { JSONUtil.toJSON(it) } ?: ""
                val messageEntity =
                    com.pelvonor.chat.refactor.im.MessageEntity(rowData).apply {
                        chatTextId = message.chat_text_id ?: ""
                        msgUid = getMsgUid(message.uid ?: "", message.to_uid ?: "")
                        uid = message.uid ?: ""
                        toUid = message.to_uid ?: ""
                        createdAtMs = message.created_at_ms
                        nickname = message.nickname ?: ""
                        toNickname = message.to_nickname ?: ""
                        avatar = message.avatar ?: ""
                        toAvatar = message.to_avatar ?: ""
                        state = getState(message.state)
                    }

                insertToRong(messageEntity.let { createMessageCompat(it) }, isSuccess, json)
            }
        }
    }

    /**
     * Converts the integer state carried in JSON into a MessageState. Numbers outside 0 to 4 map
     * to OTHER.
     */
    private fun getState(state: Int): com.pelvonor.chat.refactor.im.MessageState {
        return when (state) {
            0 -> com.pelvonor.chat.refactor.im.MessageState.NORMAL
            1 -> com.pelvonor.chat.refactor.im.MessageState.SENDING
            2 -> com.pelvonor.chat.refactor.im.MessageState.SUCCESS
            3 -> com.pelvonor.chat.refactor.im.MessageState.FAILURE
            4 -> com.pelvonor.chat.refactor.im.MessageState.ERROR
            else -> com.pelvonor.chat.refactor.im.MessageState.OTHER
        }
    }

    /**
     * 向融云存消息
     */
    private fun insertToRong(
        messageCompat: MessageCompat,
        isSuccess: Boolean,
        messageJson: String = "",
        callBack: ((Boolean) -> Unit)? = null
    ) {

        val toUid = getMsgUid(messageCompat.uid ?: "", messageCompat.to_uid ?: "")

        val message = RongMessage.obtain(
            toUid,
            Conversation.ConversationType.PRIVATE, CustomMessage.CREATOR.obtain(
                if (isSuccess && !PreferenceManager.getInstance().isImServiceSend && messageJson.isNotEmpty()) {
                    messageJson
                } else {

                    com.pelvonor.chat.refactor.util.JSONUtil.toJSON(
                        messageCompat
                    ) ?: ""
                }
            )
        )

        if (isSuccess && !PreferenceManager.getInstance().isImServiceSend) {
            // callBack, messageCompat and toUid are handed to the callback object, which receives
            // the result of the RongCloud call.
            RongCloudHelper.sendMessage(message, InsertToRongCallback1(callBack, messageCompat, toUid))
        } else {
            RongCloudHelper.saveMessage(message, InsertToRongCallback2(callBack, messageCompat, toUid))
        }

    }

    //此方法主要是用于向数据库插入从服务器发出的消息数据
    fun insertMessageCompat(message: MessageCompat?, json: String) {
        insert(message, true, json)
        //更新会话列表
        updateChatList(getMsgUid(message?.uid!!, message.to_uid ?: ""), message)
    }

    /**
     * 数据库保存图片处理
     * 提前求出图片高度，下次加载图片布局时可能会更稳定
     * 尽可能减少image控件布局变化造成列表滑动异常
     */
    private fun setPicMessageSize(data: MessageData?): MessageData? {

        if (data == null) return null

        val dataType = data.data_type
        if (  dataType == DataType.PICTURE.value//照片消息
            || dataType == DataType.PRIVATE_PHOTO.value//私密照片消息
            || dataType == DataType.PRIVATE_VIDEO.value//私密录像消息
            || dataType == DataType.VIDEO.value) {//视频消息

            //已有宽高
            if (data.width != null && data.height != null && data.width != 0 && data.height != 0) {
                return data
            }
            // Pictures and private photos measure their own file, videos use cover, and private
            // videos use cover_filename.
            val coverUrl =
                when {
                    dataType == DataType.PICTURE.value || dataType == DataType.PRIVATE_PHOTO.value -> data.filename
                    //视频消息使用cover
                    dataType == DataType.VIDEO.value -> data.cover
                    dataType == DataType.PRIVATE_VIDEO.value -> data.cover_filename
                    else -> data.filename
                }
            val imageLoader = ImageLoader.Builder().url(OtherUtils.getFileUrl(coverUrl)).build()
            //同步加载封面记录宽高，失败时置0
            try {
                val bitmap = ImageLoaderUtil.getInstance()
                    .loadImageSync(MyApplication.applicationContext, imageLoader)
                data.width = bitmap.width
                data.height = bitmap.height
            } catch (e: Exception) {
                data.width = 0
                data.height = 0
            }
        }
        return data
    }

    /**
     * The callback runs on the work executor and not on the main thread.
     */
    fun loadMessagesByUid(uid: String, page: Int, callBack: (List<Message>) -> Unit) {
        loadFromDb(uid, page, callBack)
    }

    private var messageListCache = ArrayList<io.rong.imlib.model.Message>()

    private fun loadFromDb(uid: String, page: Int, callBack: (List<Message>) -> Unit) {
        // Page 1, or an empty cache, asks for history from -1 (the newest end); later pages
        // continue from the messageId of the last cached message, the previous page's oldest.
        val sendId = if (page == 1 || messageListCache.isEmpty()) -1 else messageListCache.last().messageId

        RongCloudHelper.getHistory(uid, sendId) {
            AppExecutors.workThread().execute {
                // The cache holds just this call's page (newest first): the next page continues
                // from its last, the oldest, and each call returns only the messages it fetched.
                messageListCache.clear()
                it?.let { list ->
                    messageListCache.addAll(list)
                }
                // Each stored message may yield two entries: its content, and a second Message
                // parsed from extra when extra is set, both with the same sdk id. For example, 20
                // fetched messages, 3 of them with extra, give 23 entries.
                val messages = ArrayList<Message>()
                messageListCache.forEach {
                    messages.add(
                        getMessageByRong(it)
                    )
                    //客户端自定义数据
                    if (!it.extra.isNullOrEmpty()) {
                        messages.add(
                            getMessageByJson(it.extra, it.messageId)
                        )
                    }
                }
                (0 until messages.size).forEach { index ->
                    //再来赋值direct，显示头像时便于判断属于哪边
                    if (messages[index].data?.direct == null) {
                        messages[index].data?.direct = getMessageDirect(messages[index].uid)
                    }
                    setShowAvatar(messages, index, index - 1)
                }
                callBack(messages)
            }
        }
    }

    /**
     * direct is always recomputed from the sender, replacing any stored value, and push is forced
     * to 0. A null or unparsable string gives an empty Message(), which still takes a place in the
     * returned list.
     */
    private fun getMessageByJson(messageStr: String?, sdkId: Int): Message {
        val messageJsonBean = if (messageStr == null) null else getMessageCompatByJson(messageStr)
        return if (messageJsonBean != null) {
            val data = messageJsonBean.data
            val messageData = getMessageData(data?: "")
            messageData?.apply {
                direct = getMessageDirect(messageJsonBean.uid ?: "")
            }

            Message(
                messageJsonBean.chat_text_id,
                messageJsonBean.uid ?: "",
                messageJsonBean.nickname ?: "",
                messageJsonBean.avatar ?: "",
                messageJsonBean.to_uid ?: "",
                messageJsonBean.to_nickname ?: "",
                messageJsonBean.to_avatar ?: "",
                messageJsonBean.created_at_ms,
                "",
                messageJsonBean.state,
                0,
                messageData,
                sdk_id = sdkId
            )
        } else {
            Message()
        }
    }

    /**
     * Decides whether the entry before index shows an avatar. It does when the direction changes,
     * when the current entry is a middle type, or when the current time minus the previous time
     * exceeds 180000 ms. For example, times 0 and 200000 on the same side give 200000, so the
     * previous entry shows its avatar.
     */
    private fun setShowAvatar(mutableActualData: List<Message>, index: Int, beforePos: Int) {
        // Index 0 is set true first; the next call, with index 1, recomputes it as beforePos.
        if (index == 0) {
            mutableActualData[index].data?.showAvatar = true
        } else {
            val interval: Long =
                mutableActualData[index].created_at_ms - mutableActualData[beforePos].created_at_ms

            mutableActualData[beforePos].data?.showAvatar =
                if (mutableActualData[beforePos].data?.direct != mutableActualData[index].data?.direct || isMiddle(
                        mutableActualData[index].data?.data_type
                    ) || interval > 180000
                )
                    true else false
        }
        // The last entry is never compared again as a previous entry, so it is always shown when
        // it comes right after beforePos.
        if (mutableActualData.lastIndex == index && index == beforePos + 1) {
            mutableActualData[index].data?.showAvatar = true
        }
    }

    /**
     * While the entry at index is a middle type, it marks the previous entry to show its avatar
     * and repeats one step back, stopping at position 0. For example, with entries 3 and 2 both
     * middle, the call (3, 2) marks 2, then (2, 1) marks 1, then (1, 0) marks 0 only if entry 1 is
     * also middle.
     */
    private fun upAvatarSet(mutableActualData: List<Message>, index: Int, beforePos: Int) {
        if (isMiddle(mutableActualData[index].data?.data_type)) {
            mutableActualData[beforePos].data?.showAvatar = true

            if (beforePos == 0) return

            upAvatarSet(mutableActualData, beforePos, beforePos - 1)
        }

    }

    /**
     * These types always break an avatar run in setShowAvatar, whatever side they sit on.
     */
    private fun isMiddle(dataType: String?): Boolean {
        return dataType == DataType.TIP.value ||
                dataType == DataType.SUPER_TIP.value ||
                dataType == DataType.GIRL_DYNAMIC_UPDATE.value ||
                dataType == DataType.ACCOST_GIFT.value
    }


    private fun getMessageDirect(uid: String?): String {
        return if (Login.uid == uid) {
            Direct.RIGHT.value
        } else {
            Direct.LEFT.value
        }
    }

    /**
     * Logs the exception and returns null, so callers treat bad data as absent.
     */
    fun getMessageData(json: String): MessageData? {
        return try {
            JSONUtil.fromJSON(json, MessageData::class.java)
        }catch (e:Exception){
            Log.e("zlj",e.message.toString())
            e.printStackTrace()
            null
        }
    }

    /**
     * The same order holds for every send method: the placeholder goes to newMessage first, then
     * the request starts. newMessage.value uses LiveData.setValue, so these methods must be called
     * on the main thread.
     */
    fun sendText(
        uid: String,
        newMessage: MutableLiveData<Message>,
        updateMessage: MutableLiveData<Pair<Message, Message>>,
        content: String
    ) {
        val contentJson = JsonObject()
        contentJson.addProperty("data_type", DataType.TEXT.value)
        contentJson.addProperty("content", content)
        val sendingMessageEntity = createSendingMessageEntity(
            uid,
            contentJson.toString()

        )
        //创建message并插入聊天列表
        val sendingMessage = createMessage(sendingMessageEntity)
        newMessage.value = sendingMessage
        val paramsMap = mutableMapOf(
            Pair("to_uid", uid),
            Pair("msg_type", MessageSendType.TEXT.value),
            Pair("content", content)
        )
        requestPost(paramsMap, sendingMessageEntity, sendingMessage, updateMessage)
    }

    /**
     * The whole body sits inside ActivityList.topActivity?.let, so with no top activity nothing is
     * sent and no placeholder appears. Unlike text, the server receives the full JSON as content.
     */
    fun sendEmotion(
        uid: Int,
        newMessage: MutableLiveData<Message>,
        updateMessage: MutableLiveData<Pair<Message, Message>>,
        emotion: EmotionList.Data.DataList
    ) = ActivityList.topActivity?.let {
        val contentJson = JsonObject()
        contentJson.addProperty("data_type", DataType.EMOTION.value)
        contentJson.addProperty("content", emotion.name)
        contentJson.addProperty("filename", emotion.file)

        val sendingMessageEntity = createSendingMessageEntity(uid.toString(), contentJson.toString())
        //创建message并插入聊天列表
        val sendingMessage = createMessage(sendingMessageEntity)
        newMessage.value = sendingMessage

        val paramsMap = mutableMapOf(
            Pair("to_uid", uid.toString()),
            Pair("msg_type", MessageSendType.EMOJI.value),
            Pair("content", contentJson.toString())
        )

        requestPost(paramsMap, sendingMessageEntity, sendingMessage, updateMessage)
    }

    //大表情
    fun sendGifFace(
        uid: String,
        newMessage: MutableLiveData<Message>,
        updateMessage: MutableLiveData<Pair<Message, Message>>,
        gif_id: String,
        filename: String
    ) {
        // The local copy uses data_type, while the server payload below uses type and sends the
        // filename under both filename and file_name.
        val contentJson = JsonObject()
        contentJson.addProperty("data_type", DataType.GIF_FACE.value)
        contentJson.addProperty("gif_id", gif_id)
        contentJson.addProperty("filename", filename)

        val sendingMessageEntity = createSendingMessageEntity(uid, contentJson.toString())
        //创建message并插入聊天列表
        val sendingMessage = createMessage(sendingMessageEntity)
        newMessage.value = sendingMessage

        val imContentJson = JsonObject()
        imContentJson.addProperty("type", DataType.GIF_FACE.value)
        imContentJson.addProperty("gif_id", gif_id)
        imContentJson.addProperty("filename", filename)
        imContentJson.addProperty("file_name", filename)

        val paramsMap = mutableMapOf(
            Pair("content", imContentJson.toString()),
            Pair("to_uid", uid),
            Pair("msg_type", MessageSendType.GIF.value)
        )

        requestPost(paramsMap, sendingMessageEntity, sendingMessage, updateMessage)
    }

    fun sendPhoto(
        uid: String,
        newMessage: MutableLiveData<Message>,
        updateMessage: MutableLiveData<Pair<Message, Message>>,
        id: String,
        filename: String,
        width: Int,
        height: Int
    ) {
        // The width and height are stored locally, so setPicMessageSize later skips loading. The
        // server call is a GET that takes only to_uid and id.
        val contentJson = JsonObject()
        contentJson.addProperty("data_type", DataType.PRIVATE_PHOTO.value)
        contentJson.addProperty("uid", uid)
        contentJson.addProperty("id", id)
        contentJson.addProperty("is_seen", "0")
        contentJson.addProperty("filename", filename)
        contentJson.addProperty("width", width)
        contentJson.addProperty("height", height)

        val sendingMessageEntity = createSendingMessageEntity(
            uid,
            JSONUtil.toJSON(contentJson)

        )
        val sendingMessage = createMessage(sendingMessageEntity)

        newMessage.value = sendingMessage

        val api = ApiUtils.getApiPhotoSend("&to_uid=$uid&id=$id")
        requestGet(api, sendingMessageEntity, sendingMessage, updateMessage)
    }

    fun sendVideo(
        uid: String,
        newMessage: MutableLiveData<Message>,
        updateMessage: MutableLiveData<Pair<Message, Message>>,
        id: String,
        cover_filename: String,
        length: String,
        filename: String,
        width: Int,
        height: Int
    ) {
        val contentJson = JsonObject()
        contentJson.addProperty("data_type", DataType.PRIVATE_VIDEO.value)
        contentJson.addProperty("uid", uid)
        contentJson.addProperty("id", id)
        contentJson.addProperty("is_seen", "0")
        contentJson.addProperty("cover_filename", cover_filename)
        contentJson.addProperty("length", length)
        contentJson.addProperty("filename", filename)
        contentJson.addProperty("width", width)
        contentJson.addProperty("height", height)

        val sendingMessageEntity = createSendingMessageEntity(
            uid,
            JSONUtil.toJSON(contentJson)
        )
        val sendingMessage = createMessage(sendingMessageEntity)

        newMessage.value = sendingMessage
        val api = ApiUtils.getApiVideoSend("&to_uid=$uid&id=$id")
        requestGet(api, sendingMessageEntity, sendingMessage, updateMessage)
    }

    fun sendAudio(
        uid: String,
        newMessage: MutableLiveData<Message>,
        updateMessage: MutableLiveData<Pair<Message, Message>>,
        path: String,
        duration: Long
    ) {
        // url is the upload path computed from the local file. If the file does not exist locally,
        // path is taken as already remote and posted as the url straight away. Otherwise it is
        // uploaded first and SendAudioCallback carries on with the send.
        val contentJson = JsonObject()
        contentJson.addProperty("data_type", DataType.AUDIO.value)
        contentJson.addProperty("url", getAudioUrl(path))
        contentJson.addProperty("duration", duration)
        contentJson.addProperty("path", path)

        val sendingMessageEntity = createSendingMessageEntity(uid, contentJson.toString())
        //创建message并插入聊天列表
        val sendingMessage = createMessage(sendingMessageEntity)
        newMessage.value = sendingMessage
        if (!File(path).exists()) {
            val imContentJson = JsonObject()
            imContentJson.addProperty("type", DataType.AUDIO.value)
            imContentJson.addProperty("url", path)
            imContentJson.addProperty("duration", duration)

            val paramsMap = mutableMapOf(
                Pair("content", imContentJson.toString()),
                Pair("to_uid", uid),
                Pair("msg_type", MessageSendType.VOICE.value)
            )
            requestPost(paramsMap, sendingMessageEntity, sendingMessage, updateMessage)
            return
        }

        UploadFileUtil.newUploadTask().addFile(path).start(SendAudioCallback(duration, path, uid,
            this@MessageRepository, sendingMessageEntity, sendingMessage, updateMessage))
    }




    fun sendLocalPhoto(
        uid: String,
        newMessage: MutableLiveData<Message>,
        updateMessage: MutableLiveData<Pair<Message, Message>>,
        path: String,
        width: Int,
        height: Int
    ) {
        val contentJson = JsonObject()
        contentJson.addProperty("data_type", DataType.PICTURE.value)
        contentJson.addProperty("filename", path)
        contentJson.addProperty("path", path)
        contentJson.addProperty("width", width)
        contentJson.addProperty("height", height)

        val sendingMessageEntity = createSendingMessageEntity(uid, contentJson.toString())
        //创建message并插入聊天列表
        val sendingMessage = createMessage(sendingMessageEntity)
        newMessage.value = sendingMessage
        // A path with no local file is sent as an already uploaded filename. Only real local files
        // go through the upload task and SendLocalPhotoCallback.
        if (!File(path).exists()) {
            val imContentJson = JsonObject()
            imContentJson.addProperty("type", DataType.PICTURE.value)
            imContentJson.addProperty("filename", path)

            val paramsMap = mutableMapOf(
                Pair("content", imContentJson.toString()),
                Pair("to_uid", uid),
                Pair("msg_type", MessageSendType.IMAGE.value)
            )
            requestPost(paramsMap, sendingMessageEntity, sendingMessage, updateMessage)
            return
        }

        UploadFileUtil.newUploadTask().addFile(path).start(SendLocalPhotoCallback(path, width, height, uid,
            this@MessageRepository, sendingMessageEntity, sendingMessage, updateMessage))
    }

    fun sendLocalVideo(
        uid: String,
        newMessage: MutableLiveData<Message>,
        updateMessage: MutableLiveData<Pair<Message, Message>>,
        path: String,
        coverPath: String,
        duration: String,
        width: Int,
        height: Int
    ) {
        // duration is stored under both duration and length. This method has no missing-file
        // branch, so it always starts an upload.
        val contentJson = JsonObject()
        contentJson.addProperty("data_type", DataType.VIDEO.value)
        contentJson.addProperty("duration", duration)
        contentJson.addProperty("filename", path)
        contentJson.addProperty("cover", coverPath)
        contentJson.addProperty("length", duration)
        contentJson.addProperty("path", path)
        contentJson.addProperty("width", width)
        contentJson.addProperty("height", height)

        val sendingMessageEntity = createSendingMessageEntity(uid, contentJson.toString())
        //创建message并插入聊天列表
        val sendingMessage = createMessage(sendingMessageEntity)
        newMessage.value = sendingMessage

        UploadFileUtil.newUploadTask().addFile(path).start(SendLocalVideoCallback(duration,
            coverPath, path, width, height,
            this@MessageRepository, updateMessage, sendingMessageEntity, sendingMessage, uid))
    }

    internal fun uploadCover(
        path: String,
        callBack: (String, Boolean) -> Unit
    ) {
        // callBack receives a string and a success flag from UploadCoverCallback.
        UploadFileUtil.newUploadTask().addFile(path).start(UploadCoverCallback(callBack))
    }




    fun sendGift(
        uid: String,
        newMessage: MutableLiveData<Message>,
        updateMessage: MutableLiveData<Pair<Message, Message>>,
        gift: GiftList.GiftItem,
        sendType: Int
    ) {
        // number is fixed at "1", and the URL also fixes roomid 0 and created_in_id 0. sendType is
        // placed in the URL so that requestGet can map it to a CreateInType: 1 gives
        // CHAT_GIVE_GIFT, 2 gives CHAT_ASK_GIFT_GIVE, and anything else gives
        // CHAT_AUTO_REPLY_GIVE_GIFT.
        val contentJson = JsonObject()
        contentJson.addProperty("data_type", DataType.GIFT.value)
        contentJson.addProperty(
            "prefix_text",
            MyApplication.getInstance().getString(R.string.text_send)
        )
        contentJson.addProperty(
            "prefix_text_to",
            MyApplication.applicationContext.getString(R.string.text_receive)
        )
        contentJson.addProperty("id", gift.id)
        contentJson.addProperty("uid", Login.uid)
        contentJson.addProperty("to_uid", uid)
        contentJson.addProperty("number", "1")
        contentJson.addProperty("filename", gift.filename)
        contentJson.addProperty("name", gift.name)
        contentJson.addProperty("price", gift.price)

        val sendingMessageEntity = createSendingMessageEntity(uid, contentJson.toString())
        val sendingMessage = createMessage(sendingMessageEntity)
        newMessage.value = sendingMessage

        val api =
            ApiUtils.getApiGiftLogCreate(
                "&to_uid=$uid&gift_id=${gift.id}" +
                        "&number=1&roomid=0&created_in=&created_in_id=0&sendType=$sendType"
            )



        requestGet(
            api,
            sendingMessageEntity,
            sendingMessage,
            updateMessage
        ) {
            // On success, the whole response is parsed as the gift item, while the friend values
            // come from its nested msg object. Posting these here is why updateSuccessMessage
            // skips the coin action for GIFT.
            val giftItem = getGiftItem(it)
            val origin_friend_level_percent = getFriendLevelPercent(it)
            val origin_friend_level = getFriendLevel(it)
            setMessageAction(
                MessageAction(
                    giftItem = giftItem,
                    resultMsg = origin_friend_level,
                    filed = origin_friend_level_percent
                )
            )
        }
    }

    //礼物索要
    fun demandGift(
        uid: String,
        newMessage: MutableLiveData<Message>,
        updateMessage: MutableLiveData<Pair<Message, Message>>,
        gift: GiftList.GiftItem
    ) {
        // The gift id is sent under both id and gift_id. There is no success callback, so only the
        // placeholder swap follows the response.
        val contentJson = JsonObject()
        contentJson.addProperty("data_type", DataType.DEMAND_GIFT_CHAT.value)
        contentJson.addProperty(
            "prefix_text",
            MyApplication.getInstance().getString(R.string.text_want)
        )
        contentJson.addProperty(
            "prefix_text_to",
            MyApplication.getInstance().getString(R.string.text_want)
        )
        contentJson.addProperty("id", gift.id)
        contentJson.addProperty("gift_id", gift.id)
        contentJson.addProperty("number", "1")
        contentJson.addProperty("filename", gift.filename)
        contentJson.addProperty("name", gift.name)
        contentJson.addProperty("price", gift.price)

        val sendingMessageEntity = createSendingMessageEntity(uid, contentJson.toString())
        val sendingMessage = createMessage(sendingMessageEntity)
        newMessage.value = sendingMessage

        val api =
            ApiUtils.getApiCoinDemandGift("&to_uid=$uid&gift_id=${gift.id}&from=chat")
        requestGet(api, sendingMessageEntity, sendingMessage, updateMessage)
    }


    /**
     * Builds the remote path from the user id and the file name. For example, "/sdcard/r/a.aac"
     * with userId 42 gives "temp/chat/audio/42/a.aac", while an already prefixed path comes back
     * unchanged. getVideoUrl and getPicUrl follow the same rule with their own folders.
     */
    private fun getAudioUrl(path: String): String {
        return if (!path.startsWith("temp/chat/audio/")) {
            "temp/chat/audio/${PreferenceManager.getInstance().userId}/${File(path).name}"
        } else {
            path
        }
    }

    private fun getVideoUrl(path: String): String {
        return if (!path.startsWith("temp/chat/video/")) {
            "temp/chat/video/${PreferenceManager.getInstance().userId}/${File(path).name}"
        } else {
            path
        }
    }

    private fun getPicUrl(path: String): String {
        return if (!path.startsWith("temp/chat/picture/")) {
            "temp/chat/picture/${PreferenceManager.getInstance().userId}/${File(path).name}"
        } else {
            path
        }
    }

    /**
     * The whole object is parsed as a GiftItem, and any failure becomes null.
     */
    private fun getGiftItem(json: JSONObject): GiftList.GiftItem? {
        return try {
            JSONUtil.fromJSON(json, GiftList.GiftItem::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Reads from the nested msg object, giving null when msg is absent and an empty string when
     * the key is absent.
     */
    private fun getFriendLevel(json: JSONObject): String? {
        return try {
            json.optJSONObject("msg")?.optString("friend_level")
        } catch (e: Exception) {
            null
        }
    }

    private fun getFriendLevelPercent(json: JSONObject): String? {
        return try {
            json.optJSONObject("msg")?.optString("friend_level_percent")
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The JSON is keyed by uid, and only the entry under key is parsed. A null string, a missing
     * key or a parse error gives null.
     */
    private fun getCoinLog(jsonString: String?, key: String): Coin_log? {
        return try {
            val jsonObject = jsonString?.let { JSONObject(it) }
            if (jsonObject?.has(key) == true)
                JSONUtil.fromJSON(jsonObject.optString(key), Coin_log::class.java)
            else
                null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Rebuilds the message from the server's copy with state NORMAL and stores it with the server
     * JSON. For types other than GIFT it posts the own coin log. The pair starts with the
     * placeholder so the UI can find and replace it. Measuring the image may block, so this runs
     * on a worker thread in the shown callers.
     */
    internal fun updateSuccessMessage(sendingMessage: Message, message: Message, messageJson: String): Pair<Message,
        Message> {
        val sendingMessageEntity = createSuccessMessageEntity(message)
        val newMessage = createMessage(sendingMessageEntity)
        val mCoinLog = getCoinLog(newMessage.data?.coin_log, Login.uid)

        if (message.data?.data_type != DataType.GIFT.value)
            setMessageAction(MessageAction(coinLog = mCoinLog))
        insertToRong(createMessageCompat(sendingMessageEntity), true, messageJson)

        return Pair(sendingMessage, newMessage)
    }

    /**
     * Takes every field from the server message, not from the placeholder, so the stored
     * chatTextId is the server's id.
     */
    private fun createSuccessMessageEntity(message: Message): MessageEntity {
        val messageData = message.data?.let {
            setPicMessageSize(it)
        }
        val rowData = messageData?.let {
            JSONUtil.toJSON(it)
        } ?: ""
        return MessageEntity(rowData).apply {
            chatTextId = message.chat_text_id ?: ""
            msgUid = getMsgUid(message.uid ?: "", message.to_uid ?: "")
            uid = message.uid
            toUid = message.to_uid
            createdAtMs = message.created_at_ms
            nickname = message.nickname
            toNickname = message.to_nickname
            avatar = message.avatar
            toAvatar = message.to_avatar
            state = MessageState.NORMAL
        }
    }

    internal fun insertSuccessMessage(sendingMessageEntity: MessageEntity, message: Message) {
    }

    /**
     * 更新数据为发送失败状态
     *
     */
    internal fun updateFailureMessage(
        sendingMessageEntity: MessageEntity,
        sendingMessage: Message
    ): Pair<Message, Message> {
        val sendFailMessage = sendingMessage.copy()
        sendFailMessage.state = MessageState.FAILURE.ordinal
        sendingMessageEntity.state = MessageState.FAILURE
        insertToRong(createMessageCompat(sendingMessageEntity),false)
        if (sendingMessageEntity.createdAtMs == 0L) {
            sendingMessageEntity.createdAtMs = System.currentTimeMillis()
        }
        return Pair(sendingMessage, sendFailMessage)
    }

    /**
     * One random UUID serves as both chatTextId and localMsgId, which ties the placeholder to its
     * later update. The sender is the logged-in user, the other party's name and avatar stay
     * empty, and the time is the local clock.
     */
    private fun createSendingMessageEntity(uid: String, data: String): MessageEntity {
        return MessageEntity(data).apply {
            chatTextId = UUID.randomUUID().toString()
            localMsgId = chatTextId
            msgUid = uid
            this.uid = Login.uid
            toUid = uid
            nickname = Login.nickname
            avatar = Login.avatar
            toNickname = ""
            toAvatar = ""
            createdAtMs = System.currentTimeMillis()
            state = MessageState.SENDING
        }
    }

    /**
     * push is always 0, and data is parsed from the entity's raw string.
     */
    private fun createMessage(messageEntity: MessageEntity): Message {
        return Message(
            messageEntity.chatTextId, messageEntity.uid, messageEntity.nickname,
            messageEntity.avatar, messageEntity.toUid, messageEntity.toNickname,
            messageEntity.toAvatar, messageEntity.createdAtMs, "",
            messageEntity.state.ordinal, 0,
            getMessageData(messageEntity.data)
        )
    }

    /**
     * Returns null for a null input; otherwise nullable fields default to empty strings and push
     * is 0.
     */
    fun createMessage(messageCompat: MessageCompat?): Message? {
        return messageCompat?.let {

            Message(
                it.chat_text_id, it.uid ?: "", it.nickname ?: "",
                it.avatar ?: "", it.to_uid ?: "", it.to_nickname ?: "",
                it.to_avatar ?: "", it.created_at_ms, "",
                it.state, 0, it.data?.let { data -> getMessageData(data) }
            )
        }
    }

    /**
     * data stays a raw JSON string, and the state becomes its ordinal.
     */
    private fun createMessageCompat(messageEntity: com.pelvonor.chat.refactor.im.MessageEntity): MessageCompat {
        return messageEntity.let {
            MessageCompat(
                it.chatTextId, it.uid, it.nickname, it.avatar,
                it.toUid, it.toNickname, it.toAvatar,
                it.createdAtMs, "", it.state.ordinal, 0, it.data
            )
        }
    }

    fun sendTyping(uid: String) {

    }

    /**
     * The holder object is initialized on its first access, and JVM class initialization runs that
     * only once, even across threads.
     */
    companion object {
        fun getInstance(): MessageRepository = SingleHolder.mInstance
    }

    private object SingleHolder {
        val mInstance = MessageRepository()
    }

    /**
     * The action key includes the other party's uid, and each call records one browse action.
     */
    private fun uploadRefuseVideoAutoReply(uid: String) {
        UploadActionUtils.addAction(
            "chat:refuse_video_auto_reply#$uid",
            "拒接系统视频-系统自动回复文案",
            "browse"
        )
    }

    fun delAllText(uid: String) {
        RongCloudHelper.clearChatHistory(uid)
    }

    /**
     * Deletion uses sdk_id, so it works only for messages that came from the RongCloud store.
     */
    fun delMessage(message: Message, callBack: () -> Unit) {
        RongCloudHelper.deleteMessage(message.sdk_id, DelMessageCallback(callBack))
    }

    private fun requestGet(
        url: String,
        sendingMessageEntity: MessageEntity,
        sendingMessage: Message,
        updateMessage: MutableLiveData<Pair<Message, Message>>,
        success: ((JSONObject) -> Unit)? = null
    ) {
        // Both outcomes report through updateMessage against the same placeholder, and success
        // also runs the optional callback.
        requestGet(url, RequestGetSuccessCallback(success, updateMessage, sendingMessage, this@MessageRepository,
            sendingMessageEntity), RequestGetFailureCallback(updateMessage, sendingMessage, this@MessageRepository,
            sendingMessageEntity))

    }

    /**
     * This Volley POST uses a 5000 ms timeout with 3 retries. A no_auth code or a code flagged by
     * showErrorCode marks the message failed and stamps it with the server time. Any other
     * response that has msg is rebuilt and stored on the work executor.
     */
    private fun requestPost(
        url: String,
        sendingMessageEntity: com.pelvonor.chat.refactor.im.MessageEntity,
        sendingMessage: Message,
        updateMessage: MutableLiveData<Pair<Message, Message>>,
        paramsMap: MutableMap<String, String>,
        success: ((JSONObject) -> Unit)? = null
    ) {
        val request =
            NormalPostRequest(
                url,
                { jsonObject ->
                    val jsonObjectResponse = JSONObjectResponse.create(jsonObject, null)
                    if (filterErrorMsg(
                            jsonObjectResponse.err_code,
                            jsonObjectResponse.err_msg
                        )
                        || MySingleton.showErrorCode(jsonObject, CreateInType.CHAT_SEND_MESSAGE.value)
                    ) {
                        sendingMessageEntity.createdAtMs = jsonObjectResponse!!.s_t_ms
                        updateMessage.value =
                            updateFailureMessage(sendingMessageEntity, sendingMessage)
                        updateMessage(sendingMessageEntity)
                    } else {

                        if (jsonObject.has("msg")) {
                            AppExecutors.workThread().execute {
                                val message = JSONUtil.fromJSON(
                                    jsonObject.optString("msg"),
                                    Message::class.java
                                )
                                updateMessage.postValue(
                                    updateSuccessMessage(
                                        sendingMessage,
                                        message,
                                        jsonObject.toString()
                                    )
                                )
                                insertSuccessMessage(sendingMessageEntity, message)
                            }
                            success?.invoke(jsonObject)
                        }
                    }
                },
                {
                    updateMessage.value = updateFailureMessage(sendingMessageEntity, sendingMessage)
                    updateMessage(sendingMessageEntity)
                },
                paramsMap
            )
        // Here the timeout is 5000 ms with 3 retries and a backoff multiplier of 1.
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1F)
        MySingleton.getInstance().addToRequestQueue(request)
    }

    fun requestPost(
        paramsMap: MutableMap<String, String>,
        sendingMessageEntity: com.pelvonor.chat.refactor.im.MessageEntity,
        sendingMessage: Message,
        updateMessage: MutableLiveData<Pair<Message, Message>>,
        success: ((JSONObject) -> Unit)? = null
    ) {
        // created_from is written into the caller's own map before the request.
        paramsMap["created_from"] = MessageSendCreateIn.CHAT.value
        RetrofitManager.getService(TorvaliaApiService::class.java)?.sendUserMessage(paramsMap)?.run {
            RetrofitManager.performRequest(this, object : NetSubscriber<BaseResponse<String>>() {
                override fun onNextEvent(baseResponse: BaseResponse<String>) {
                    // With null data, nothing changes: neither updateMessage nor the store is
                    // touched. The same holds for a response without msg and without an error.
                    if (baseResponse.data != null) {
                        val dataStr = baseResponse.data as String
                        val jsonObject = JSONObject(dataStr)
                        if (filterErrorMsg(
                                baseResponse.errCode,
                                baseResponse.errMsg
                            )
                            || MySingleton.showErrorCode(jsonObject, CreateInType.CHAT_SEND_MESSAGE.value)
                        ) {
                            sendingMessageEntity.createdAtMs = baseResponse.s_t_ms
                            updateMessage.value =
                                updateFailureMessage(sendingMessageEntity, sendingMessage)
                            updateMessage(sendingMessageEntity)
                        } else {
                            if (jsonObject.has("msg")) {
                                // The success handling moves to the work executor, since
                                // rebuilding the message may load an image. The optional callback
                                // runs right away on the current thread.
                                AppExecutors.workThread().execute(
                                    RequestPostCompleteRunnable(jsonObject,updateMessage,this@MessageRepository,
                                        sendingMessage, sendingMessageEntity)
                                )
                                success?.invoke(jsonObject)
                            }
                        }

                    }
                }

                // Any transport error marks the placeholder failed and saves the failed copy
                // locally.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    Log.e("zlj", "${e.message} ")
                    updateMessage.value = updateFailureMessage(sendingMessageEntity, sendingMessage)
                    updateMessage(sendingMessageEntity)
                }

            }, true, null, Lifecycle.Event.ON_DESTROY)
        }

    }

    internal fun updateMessage(sendingMessageEntity: com.pelvonor.chat.refactor.im.MessageEntity) {
    }

    /**
     * The CreateInType passed to showErrorCode comes from the URL. For example,
     * ".../gift-log/create?...&sendType=2" gives CHAT_ASK_GIFT_GIVE, and any URL without
     * gift-log/create gives CHAT_SEND_MESSAGE. A network error calls err with null, while a server
     * error passes the parsed response.
     */
    private fun requestGet(
        url: String,
        success: ((JSONObject) -> Unit)? = null,
        err: ((JSONObjectResponse<*>?) -> Unit)? = null
    ) {
        val request = JsonObjectRequest(
            url,
            null,
            {
                val jsonObjectResponse = JSONObjectResponse.create(it, null)
                val createInType = url.run {
                    when {
                        contains("gift-log/create") -> {
                            when {
                                contains("sendType=1") -> {
                                    CreateInType.CHAT_GIVE_GIFT.value
                                }
                                contains("sendType=2") -> {
                                    CreateInType.CHAT_ASK_GIFT_GIVE.value
                                }
                                else -> {
                                    CreateInType.CHAT_AUTO_REPLY_GIVE_GIFT.value
                                }
                            }
                        }
                        else -> {
                            CreateInType.CHAT_SEND_MESSAGE.value
                        }
                    }
                }
                if (filterErrorMsg(
                        jsonObjectResponse.err_code,
                        jsonObjectResponse.err_msg
                    )
                    || MySingleton.showErrorCode(it, createInType)
                ) {
                    err?.invoke(jsonObjectResponse)
                } else {
                    success?.invoke(it)
                }
            },
            {
                err?.invoke(null)
            })
        // The timeout is 5000 ms and there are no retries, so each GET is attempted once.
        request.retryPolicy = DefaultRetryPolicy(5000, 0, 1F)
        MySingleton.getInstance().addToRequestQueue(request)
    }

    /**
     * Only "no_auth" is handled here: it posts the code and message as an action and counts as an
     * error. Every other code is left to showErrorCode.
     */
    private fun filterErrorMsg(errCode: String?, errorMsg: String?): Boolean {
        return if (errCode == "no_auth") {
            setMessageAction(
                MessageAction(
                    err_code = errCode,
                    err_msg = errorMsg
                )
            )
            true
        } else {
            false
        }
    }

    /**
     * Posting null tells observers that no action is pending.
     */
    fun clean() {
        setMessageAction(null)
    }

    /**
     * Clearing the cache makes the next load start from the newest end, whatever page number is
     * asked for.
     */
    fun onDestory() {
        messageListCache.clear()
    }

    //清除融云会话未读数
    fun readMessage(
        uid: String,
        chat_text_id: String
    ) {
        // Clears the unread count of the whole conversation with uid.
        RongCloudHelper.clearMessagesUnread(uid)
    }


    //打招呼
    fun accost(
        uid: String,
        accostId: String,
        createdFrom: String,
        callBack: (Message?, GiftList.GiftItem?, String?) -> Unit,
    ) {
        // Wraps the single uid in a list so that both overloads share one request.
        accost(arrayListOf(uid), accostId, createdFrom, callBack)
    }

    fun accost(
        uid: List<String>,
        accostId: String,
        createdFrom: String,
        callBack: (Message?, GiftList.GiftItem?, String?) -> Unit,
    ) {
        // A reply with msg_data is a batch, one entry per target; a reply with msg describes one
        // message; a reply with neither is ignored.
        RetrofitManager.getService(TorvaliaApiService::class.java)?.chatAccost(
            mutableMapOf(
                Pair("to_uid", uid),
                Pair("accost_id", accostId),
                Pair("created_from", createdFrom)
            )
        )?.run {
            RetrofitManager.performRequest(this, object : NetSubscriber<BaseResponse<String>>() {
                override fun onNextEvent(baseResponse: BaseResponse<String>) {
                    baseResponse.data?.let {
                        val jsonObject = JSONObject(it as String)
                        if (jsonObject.has("msg_data")) {
                            handleAccostListJson(jsonObject, callBack)
                        } else if (jsonObject.has("msg")) {
                            handleAccostJson(jsonObject, callBack)
                        }
                    }

                }

                // A missing host shows the no-network text. Otherwise it shows the error's own
                // text when that is not blank, or the generic failure text. Either way the
                // callback gets nulls plus the message.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (e is UnknownHostException) {
                        ToastUtils.showToast(R.string.accost_fail_no_net)
                    } else {
                        e.message?.takeIf {
                            !it.isBlank()
                        }?.let {
                            ToastUtils.showToast(it)
                        } ?: ToastUtils.showToast(R.string.accost_fail)
                    }
                    callBack.invoke(null, null, e.message)
                }
            }, true, null, Lifecycle.Event.ON_DESTROY)
        }
    }

    fun autoAccost(
        uid: String,
        createdFrom: String,
        callBack: ((Message?, GiftList.GiftItem?, String?) -> Unit)? = null,
    ) {
        // Unlike accost, every reply goes straight to handleAccostJson, whatever keys it has.
        RetrofitManager.getService(TorvaliaApiService::class.java)?.autoAccost(
            mutableMapOf(
                Pair("to_uid", uid),
                Pair("created_from", createdFrom)
            )
        )?.run {
            RetrofitManager.performRequest(
                this,
                object : NetSubscriber<BaseResponse<String>>() {
                    override fun onNextEvent(baseResponse: BaseResponse<String>) {
                        baseResponse.data?.let {
                            var jsonObject = JSONObject(it as String)
                            handleAccostJson(jsonObject, callBack)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)

                        if (e is UnknownHostException) {
                            ToastUtils.showToast(R.string.accost_fail_no_net)
                        } else {
                            e.message?.takeIf {
                                !it.isBlank()
                            }?.let {
                                ToastUtils.showToast(it)
                            } ?: ToastUtils.showToast(R.string.accost_fail)
                        }
                        callBack?.invoke(null, null, e.message)
                    }
                },
                true,
                null,
                Lifecycle.Event.ON_DESTROY
            )
        }
    }

    private fun handleAccostListJson(
        jsonObject: JSONObject,
        callBack: (Message?, GiftList.GiftItem?, String?) -> Unit,
    ) {
        // Each entry is handled on its own. The success toast is shown only when the batch holds
        // exactly one entry, so a batch of several shows none.
        val data = jsonObject.getJSONArray("msg_data")
        val length = data.length()
        if (length > 0) {
            for (index in 0 until length) {
                if (data.get(index) != null) {
                    var json = data.get(index) as JSONObject;
                    handleAccostJson(json, callBack, data.length() == 1)
                }
            }
        }
    }

    /**
     * The message JSON is the msg string when present, otherwise the whole object. When gift_log
     * exists, the own entry becomes the gift item and the server time s_t_ms replaces
     * created_at_ms.
     */
    private fun handleAccostJson(
        jsonObject: JSONObject,
        callBack: ((Message?, GiftList.GiftItem?, String?) -> Unit)?,
        isShowToast: Boolean = true,

    ) {
        val messageJson = if (jsonObject.has("msg")) {
            jsonObject.optString("msg")
        } else jsonObject.toString()
        var messageJsonBean =
            JSONUtil.fromJSON(messageJson, MessageCompat::class.java)
        var giftItem: GiftList.GiftItem? = null
        if (jsonObject.optJSONObject("gift_log") != null) {
            val selfGiftItemJson = jsonObject.getJSONObject("gift_log").getString(Login.uid)
            giftItem = JSONUtil.fromJSON(selfGiftItemJson, GiftList.GiftItem::class.java)
            if (jsonObject.optJSONObject("coin_log") != null) {
                val coinLog = JSONUtil.fromJSON(
                    jsonObject.optJSONObject("coin_log").optString(Login.uid),
                    Coin_log::class.java
                )
                //根据自己的金币流水判断礼物是否由自己送出
                if (coinLog.coins < 0) {
                    giftItem.setSendByMyself(true)
                } else if (coinLog.money > 0) {
                    giftItem.setSendByMyself(false)
                }
            }
            messageJsonBean?.created_at_ms = jsonObject.getLong("s_t_ms")
        }

        messageJsonBean?.let {
            it.state = MessageState.NORMAL.ordinal
            // The entry is stored as a successful message, using the msg string as raw JSON. An
            // empty msg makes insertToRong serialize the parsed bean instead.
            insertMessageCompat(it, jsonObject.optString("msg"))
            if(isShowToast) {
                ToastUtils.showToast(R.string.send_success2)
            }
            callBack?.invoke(createMessage(it), giftItem, null)
        }
        return

    }


}

/**
 * What follows writing a message to the IM store: the caller's callback, then, only after a
 * successful write, tag "1" on the conversation, so failed stores never enter the unread count.
 */
internal fun insertToRongCallBackFun(
    callBack: ((Boolean) -> Unit)?,
    messageCompat: MessageCompat,
    toUid: String,
    result: Boolean
) {
    callBack?.invoke(result)
    if (result) {
        Log.e("zlj", "融云消息入库 " + messageCompat.data)
        RongCloudHelper.addTagToConversation(toUid, "1", true)
    }
}
