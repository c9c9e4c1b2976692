package com.pelvonor.chat.refactor.module.rongim

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.base.event.LiveDataBus
import com.pelvonor.chat.refactor.base.event.MsgEvent
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.manager.getSpValue
import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.refactor.util.AsyncTaskUtil
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.refactor.util.NetSubscriber
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.RongCoreClient
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.TagInfo
import kotlin.jvm.internal.Ref

/**
 * The app's side of the RongCloud IM client: connects with the user's IM token (fetched from
 * user/get-rong-token when none is kept), keeps the private chats in two tags (TAG_DEFAULT "1"
 * for the message list, TAG_AGGREGATE "2" for the folded list) and gives the repositories
 * conversations, history, unread counts and drafts. The SDK callbacks live in this package as
 * their own classes; SDK results come back on the main thread.
 */
object RongCloudHelper {

    const val HANDLER_CONNECT_WHAT = 1001

    /** Page size of the tag conversation queries; a full page means another may follow. */
    private const val CONVERSATION_PAGE = 100
    /** As many as ChatViewModel counts a full page of history (100): a full page means another may follow. */
    private const val HISTORY_PAGE = 100

    var retryCount = 0

    /** The result of the running login, called once and then released. */
    var loginCallback: ((Boolean) -> Unit)? = null

    var conversationEvent: IConversionEvent? = null
        private set

    private var chatEvent: IChatEvent? = null

    val connectCallback = RongConnectCallback()

    val callBackTag = CallBackTagCallback()

    /** Reconnects with the kept token (RongConnectCallback posts HANDLER_CONNECT_WHAT on a failed connect). */
    val connectHandler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == HANDLER_CONNECT_WHAT) {
            connect(PreferenceManager.getInstance().imToken)
        }
        true
    }

    /**
     * appKey picks the IM environment; the vendor push ids are for the phone makers' push
     * channels, which this build does not carry. Registers the app's message types and the
     * receive listener.
     */
    fun init(
        context: Context,
        appKey: String,
        pushAppId: String,
        pushAppKey: String,
        pushKey: String,
        pushSecret: String,
        isShengYue: Boolean,
        receiveListener: RongIMClient.OnReceiveMessageWrapperListener
    ) {
        RongIMClient.init(context.applicationContext, appKey, false)
        RongIMClient.registerMessageType(CustomMessage::class.java)
        RongIMClient.registerMessageType(SilentMessage::class.java)
        RongIMClient.registerMessageType(CMDMessage::class.java)
        RongIMClient.addOnReceiveMessageListener(receiveListener)
    }

    /**
     * Connects the logged-in user. With useKeptToken the IM token kept from the last login is
     * used when there is one; otherwise a new one is fetched (LoginSubscriber connects with it).
     */
    fun login(useKeptToken: Boolean, callback: ((Boolean) -> Unit)? = null) {
        loginCallback = callback
        retryCount = 0
        val token = PreferenceManager.getInstance().imToken
        if (useKeptToken && token.isNotEmpty()) {
            connect(token)
            return
        }
        val service = RetrofitManager.getService(RongApiService::class.java)
        if (service == null) {
            LiveDataBus.get().with("rong_state").postValue(false)
            loginCallback?.invoke(false)
            releaseLoginCallback()
            return
        }
        service.rongyunToken()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LoginSubscriber())
    }

    private fun connect(token: String) {
        RongIMClient.connect(token, 15, connectCallback)
    }

    fun releaseLoginCallback() {
        loginCallback = null
    }

    fun addConversationEvent(event: IConversionEvent?) {
        conversationEvent = event
    }

    fun addChatEvent(event: IChatEvent?) {
        chatEvent = event
    }

    fun receivedMessageEvent(message: Message) {
        chatEvent?.receivedMessage(message)
    }

    /** Runs fix26002 (a short wait, then callback on the main thread) off the caller's thread. */
    fun fix26002(callback: () -> Unit) {
        AsyncTaskUtil.executeIOIntensiveTask {
            com.pelvonor.chat.refactor.module.rongim.fix26002(callback)
        }
    }

    // ---- tags ----

    /** Makes sure both list tags exist (InitTagCallback adds the missing ones). */
    fun initTag() {
        RongCoreClient.getInstance().getTags(InitTagCallback())
    }

    private fun tagOf(isAggregate: Boolean) = if (isAggregate) TAG_AGGREGATE else TAG_DEFAULT

    fun addTagToChat(conversation: Conversation, tagId: String) {
        RongCoreClient.getInstance().addConversationToTag(
            tagId, conversation.conversationType, conversation.targetId,
            AddTagToChatCallback(tagId, conversation)
        )
    }

    fun removeTagToChat(conversation: Conversation, tagId: String) {
        RongCoreClient.getInstance().removeConversationFromTag(
            tagId, conversation.conversationType, conversation.targetId,
            object : IRongCoreCallback.OperationCallback() {
                override fun onSuccess() {
                }

                override fun onError(errorCode: IRongCoreEnum.CoreErrorCode?) {
                    EaseLogHelper.writerLog("removeTagToChat ${errorCode?.message} ${errorCode?.code}", 1)
                }
            })
    }

    fun getTagByConversation(conversation: Conversation, callback: (List<String>?) -> Unit) {
        RongCoreClient.getInstance().getTagsFromConversation(
            conversation.conversationType, conversation.targetId,
            object : IRongCoreCallback.ResultCallback<List<TagInfo>>() {
                override fun onSuccess(result: List<TagInfo>?) {
                    callback(result?.map { it.tagId })
                }

                override fun onError(errorCode: IRongCoreEnum.CoreErrorCode?) {
                    callback(null)
                }
            })
    }

    /**
     * Puts the private chat with uid in tagId only (AddTagToConversationCallback drops its other
     * tags). The callers' third argument marks a message this client has just stored; the
     * tagging is the same.
     */
    fun addTagToConversation(uid: String, tagId: String, isStored: Boolean = false) {
        RongIMClient.getInstance().getConversation(
            Conversation.ConversationType.PRIVATE, uid,
            GetConversationCallback(AddTagToConversationCallback(tagId))
        )
    }

    // ---- conversations ----

    /** One page (from lastSt back, 0 = newest) of a list; the result goes to conversationEvent. */
    fun loadConversations(isAggregate: Boolean, lastSt: Long = 0L) {
        RongCoreClient.getInstance().getConversationsFromTagByPage(
            tagOf(isAggregate), lastSt, CONVERSATION_PAGE, LoadConversationsCallback(isAggregate)
        )
    }

    /** Reads each conversation's top flag in its tag, then hands the list to conversationEvent. */
    fun handleTopByTag(isAggregate: Boolean, conversations: List<Conversation>) {
        if (conversations.isEmpty()) {
            conversationEvent?.conversionList(conversations, isAggregate)
            return
        }
        val counter = Ref.IntRef()
        for (conversation in conversations) {
            RongCoreClient.getInstance().getConversationTopStatusInTag(
                conversation.conversationType, conversation.targetId, tagOf(isAggregate),
                ConversationTopCallback(conversation, counter, conversations, isAggregate)
            )
        }
    }

    /** Pages of a list from timestamp back; each page goes to callback (ConversationByTagCallback). */
    fun getConversationByTag(isAggregate: Boolean, timestamp: Long, callback: (List<Conversation>?) -> Unit) {
        RongCoreClient.getInstance().getConversationsFromTagByPage(
            tagOf(isAggregate), timestamp, CONVERSATION_PAGE, ConversationByTagCallback(isAggregate, callback)
        )
    }

    private fun getAllConversation(isAggregate: Boolean, callback: (List<Conversation>) -> Unit) {
        getConversationByTag(isAggregate, 0L, GetAllConversationCallback(callback, ArrayList(), isAggregate))
    }

    /** Fills in the cached nickname/avatar of every listed chat (InitNameAndAvatarCallback). */
    fun initNameAndAvatar() {
        getAllConversation(false) { InitNameAndAvatarCallback(it) }
        getAllConversation(true) { InitNameAndAvatarCallback(it) }
    }

    fun removerConversation(conversation: Conversation, callback: (Boolean) -> Unit) {
        RongIMClient.getInstance().removeConversation(
            conversation.conversationType, conversation.targetId,
            object : RongIMClient.ResultCallback<Boolean>() {
                override fun onSuccess(result: Boolean?) {
                    callback(result == true)
                }

                override fun onError(errorCode: RongIMClient.ErrorCode?) {
                    callback(false)
                }
            })
    }

    fun removeOneConversation(uid: String) {
        RongIMClient.getInstance().removeConversation(
            Conversation.ConversationType.PRIVATE, uid, ClearAllConversationNoTagCallback()
        )
    }

    fun clearAllConversation(isAggregate: Boolean) {
        getAllConversation(isAggregate) { ClearAllConversationCallback(it) }
    }

    fun setConversationTop(uid: String, isTop: Boolean) {
        val type = Conversation.ConversationType.PRIVATE
        RongIMClient.getInstance().setConversationToTop(type, uid, isTop, null)
        getTagByConversation(Conversation(type, uid)) { tags ->
            tags?.forEach { tag ->
                RongCoreClient.getInstance().setConversationToTopInTag(tag, type, uid, isTop, null)
            }
            conversationEvent?.conversionTop(isTop)
            LiveDataBus.get().with("message_change").postValue(MsgEvent("message_change", MsgEvent.TYPE.MESSAGE))
        }
    }

    fun setConversationNotificationStatus(uid: String, noDisturb: Boolean) {
        RongIMClient.getInstance().setConversationNotificationStatus(
            Conversation.ConversationType.PRIVATE, uid,
            if (noDisturb) Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
            else Conversation.ConversationNotificationStatus.NOTIFY,
            null
        )
    }

    fun addDraft(uid: String, draft: String) {
        RongIMClient.getInstance().saveTextMessageDraft(
            Conversation.ConversationType.PRIVATE, uid, draft, AddDraftCallback()
        )
    }

    fun getDraft(uid: String, callback: (String) -> Unit) {
        RongIMClient.getInstance().getTextMessageDraft(
            Conversation.ConversationType.PRIVATE, uid,
            object : RongIMClient.ResultCallback<String>() {
                override fun onSuccess(result: String?) {
                    callback(result ?: "")
                }

                override fun onError(errorCode: RongIMClient.ErrorCode?) {
                    callback("")
                }
            })
    }

    // ---- unread ----

    fun getUnreadByTag(tagId: String, callback: (Int) -> Unit) {
        RongCoreClient.getInstance().getUnreadCountByTag(tagId, false,
            object : IRongCoreCallback.ResultCallback<Int>() {
                override fun onSuccess(result: Int?) {
                    callback(result ?: 0)
                }

                override fun onError(errorCode: IRongCoreEnum.CoreErrorCode?) {
                    conversationUnreadOnError(callback)
                }
            })
    }

    fun getConversationUnread(uid: String, callback: (Int?) -> Unit) {
        RongIMClient.getInstance().getUnreadCount(
            Conversation.ConversationType.PRIVATE, uid,
            object : RongIMClient.ResultCallback<Int>() {
                override fun onSuccess(result: Int?) {
                    callback(result)
                }

                override fun onError(errorCode: RongIMClient.ErrorCode?) {
                    callback(null)
                }
            })
    }

    fun clearMessagesUnread(uid: String) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(
            Conversation.ConversationType.PRIVATE, uid, ClearMessagesUnreadCallback()
        )
    }

    /** Marks every chat of the list read (the "read all" action of the message list). */
    fun markAllMessagesUnread(isAggregate: Boolean) {
        getAllConversation(isAggregate) { list ->
            list.filter { it.unreadMessageCount > 0 }.forEach {
                RongIMClient.getInstance().clearMessagesUnreadStatus(
                    it.conversationType, it.targetId, ClearMessagesUnreadCallback()
                )
            }
        }
    }

    // ---- messages ----

    fun sendMessage(message: Message, callback: (Boolean) -> Unit) {
        RongIMClient.getInstance().sendMessage(message, null, null, object : RongIMClient.ResultCallback<Message>() {
            override fun onSuccess(result: Message?) {
                callback(true)
            }

            override fun onError(errorCode: RongIMClient.ErrorCode?) {
                EaseLogHelper.writerLog("sendMessage ${errorCode?.message} ${errorCode?.code}", 1)
                callback(false)
            }
        })
    }

    /** Writes the message to the local history only (sent by the server, or failed). */
    fun saveMessage(message: Message, callback: (Boolean) -> Unit) {
        RongIMClient.getInstance().insertOutgoingMessage(
            message.conversationType, message.targetId, Message.SentStatus.SENT, message.content,
            object : RongIMClient.ResultCallback<Message>() {
                override fun onSuccess(result: Message?) {
                    callback(true)
                }

                override fun onError(errorCode: RongIMClient.ErrorCode?) {
                    EaseLogHelper.writerLog("saveMessage ${errorCode?.message} ${errorCode?.code}", 1)
                    callback(false)
                }
            })
    }

    /** A page of the chat with uid older than message oldestId (-1 = the newest). */
    fun getHistory(uid: String, oldestId: Int, callback: (List<Message>?) -> Unit) {
        RongIMClient.getInstance().getHistoryMessages(
            Conversation.ConversationType.PRIVATE, uid, oldestId, HISTORY_PAGE,
            object : RongIMClient.ResultCallback<List<Message>>() {
                override fun onSuccess(result: List<Message>?) {
                    callback(result)
                }

                override fun onError(errorCode: RongIMClient.ErrorCode?) {
                    EaseLogHelper.writerLog("getHistory ${errorCode?.message} ${errorCode?.code}", 1)
                    callback(null)
                }
            })
    }

    fun getLastMessage(uid: String, callback: (Message?) -> Unit) {
        RongIMClient.getInstance().getLatestMessages(
            Conversation.ConversationType.PRIVATE, uid, 1,
            object : RongIMClient.ResultCallback<List<Message>>() {
                override fun onSuccess(result: List<Message>?) {
                    callback(result?.firstOrNull())
                }

                override fun onError(errorCode: RongIMClient.ErrorCode?) {
                    callback(null)
                }
            })
    }

    fun updateMessageExtra(messageId: Int, extra: String, callback: () -> Unit) {
        RongIMClient.getInstance().setMessageExtra(messageId, extra, MessageExtraCallback(callback))
    }

    fun deleteMessage(messageId: Int, callback: (Boolean) -> Unit) {
        RongIMClient.getInstance().deleteMessages(intArrayOf(messageId), DeleteMessageCallback(callback))
    }

    fun clearChatHistory(uid: String) {
        RongIMClient.getInstance().clearMessages(
            Conversation.ConversationType.PRIVATE, uid, ClearChatHistoryCallback()
        )
    }

    // ---- user names and avatars ----

    /** The nickname/avatar kept for uid (saveUserSpData), or null. */
    fun getUserInfo(uid: String): UserSpData? {
        val json = getSpValue(
            RefactorLibrary.application, "${PreferenceManager.getInstance().userId}_$uid", ""
        ) as String
        if (json.isEmpty()) return null
        return try {
            JSONUtil.fromJSON(json, UserSpData::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun setUserInfo(uid: String, nickname: String, avatar: String) {
        saveUserSpData(uid, nickname, avatar)
    }

    /** Asks user/info for uid's nickname and avatar and keeps them. */
    fun getUserInfoFromService(uid: String) {
        RetrofitManager.getService(RongApiService::class.java)?.getUserInfo(uid = uid)
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : NetSubscriber<BaseResponse<ConversationUser>>() {
                override fun onNextEvent(t: BaseResponse<ConversationUser>) {
                    t.data?.let { saveUserSpData(uid, it.nickname, it.avatar) }
                }
            })
    }
}
