/*
 * Holds the state of a one-to-one chat screen and moves it between the UI and the chat, message,
 * user and unread repositories. Setting uid drives chatInfo and coinInfo through switchMap, so the
 * peer's profile, fav and black flags reload whenever the peer changes. Message history is paged
 * from the message repository into allMessageData and posted on messages. Each send method hands
 * newMessage and updateMessage to the repository to fill. The instance registers itself with
 * RongCloudHelper when created, and receivedMessage forwards matching incoming messages to
 * newMessage; most actions return early until uid holds a value.
 */
package com.pelvonor.chat.modules.im.ui.chat

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import com.pelvonor.chat.model.EmotionList
import com.pelvonor.chat.model.GiftList
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.modules.im.repository.ChatListRepository
import com.pelvonor.chat.modules.im.repository.MessageRepository
import com.pelvonor.chat.modules.im.repository.UnreadRepository
import com.pelvonor.chat.modules.im.repository.UserRepository
import com.pelvonor.chat.modules.im.utils.AbsentLiveData
import com.pelvonor.chat.modules.im.utils.AppExecutors
import com.pelvonor.chat.modules.im.vo.ChatInfo
import com.pelvonor.chat.modules.im.vo.Status
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.im.MessageState
import com.pelvonor.chat.refactor.module.rongim.DataType
import com.pelvonor.chat.refactor.module.rongim.IChatEvent
import com.pelvonor.chat.refactor.module.rongim.RongCloudHelper
import com.pelvonor.chat.utils.AsyncTaskUtil

import org.json.JSONObject

class ChatViewModel : ViewModel(), IChatEvent {
    private val chatListRepository: ChatListRepository = ChatListRepository.getInstance()
    private val messageRepository: MessageRepository = MessageRepository.getInstance()
    private val userRepository: UserRepository = UserRepository.getInstance()
    private val unreadRepository: UnreadRepository = UnreadRepository.getInstance()
    /**
     * Local cache of loaded messages: filled by paging, emptied by delAllText, and posted whole by
     * delMessage.
     */
    private var allMessageData: ArrayList<Message> = arrayListOf()
    /**
     * Next page number to request; it advances only after a full page of 100 messages arrives.
     */
    var page = 1
    /**
     * Set to false once a page shorter than 100 arrives; nothing in this class sets it back to
     * true, not even delAllText.
     */
    private var hasMore = true
    val messageAction = messageRepository.messageAction
    private val tipMessageList = MutableLiveData<ArrayList<Message>>()
    /**
     * setMessage adds to this list, and each call posts the same list instance to tipMessageList
     * again.
     */
    private var tipList: ArrayList<Message> = ArrayList()
    private val _uid = MutableLiveData<String>()

    val heartStatusLiveData = MutableLiveData<JSONObject>()

    /**
     * Last draft read by getDraft, so that addDraft skips writing a draft that has not changed.
     */
    private var _draft: String = ""

    val messages = MediatorLiveData<List<Message>>()   //订阅消息
    val newMessage = MutableLiveData<Message>()         //新消息
    val newMsgHintData = messageRepository.newMsgData //新消息提示

    val updateMessage = MutableLiveData<Pair<Message, Message>>()

    /**
     * Latest chat info from a successful chatInfo load; addDraft reads its uid and getBG passes it
     * to the repository.
     */
    var _chatInfo: ChatInfo = ChatInfo.create()

    /**
     * The switchMap only loads while chatInfo is observed, and the map block also sets _chatInfo,
     * _fav and _black, so those stay at their earlier values until the UI observes chatInfo.
     */
    val chatInfo = _uid.switchMap { uid ->
        if (uid == null) {
            AbsentLiveData.create()
        } else {
            userRepository.getChatInfo(uid).map { result ->
                if (result.status == Status.SUCCESS) {
                    result.data?.let { info ->

                        _chatInfo = info

                        // For uid "0" the nickname and avatar are not written into the chat list.
                        if (uid != "0") {
                            updateNickNameAndAvatar(uid, info.nickname ?: "", info.avatar ?: "")
                        }
                    }
                    _fav.value = result?.data?.is_fav?.toInt()
                    _black.value = result?.data?.is_black
                }
                return@map result
            }
        }
    }
    val coinInfo = _uid.switchMap { uid ->
        if (uid == null) {
            AbsentLiveData.create()
        } else {
            userRepository.getCoinInfo(uid).map { result ->
                return@map result
            }
        }
    }
    /**
     * _fav and _black hold the current flags, and fav and black are handed to the repository in
     * fav() and black() alongside them.
     */
    val _fav = MutableLiveData<Int>()
    val _black = MutableLiveData<Int>()
    var fav = MutableLiveData<Int>()
    var black = MutableLiveData<Int>()
    var bg = MutableLiveData<String>()
    var tabMsgGuide = MutableLiveData<String>()
    var myVipLevel = MutableLiveData<String>()

    /**
     * The getter returns "" before any uid is set, and the setter writes only a different value,
     * so assigning the same uid again does not restart the chatInfo and coinInfo loads.
     */
    var uid: String
        get() = _uid.value ?: ""
        set(value) {
            if (_uid.value != value) {
                _uid.value = value
            }
        }

    init {
        RongCloudHelper.addChatEvent(this)
    }

    fun setMessage(message: Message) {
        tipList.add(message)
        tipMessageList.value = tipList
    }

    /**
     * The draft is stored in _draft before the callback runs, so a later addDraft compares against
     * it.
     */
    fun getDraft(uid: String, callback: (String) -> Unit) {
        chatListRepository.getDraft(uid) {
            _draft = it
            callback(it)
        }
    }

    /**
     * The write is skipped while _chatInfo.uid is empty, which holds until chatInfo delivers a
     * loaded info.
     */
    fun addDraft(draft: String) {
        if (_chatInfo.uid.isNotEmpty() && draft != _draft) {
            chatListRepository.addDraft(_chatInfo.uid, draft)
        }
    }

    fun readChat() {
        val uid = _uid.value ?: return
        chatListRepository.readChat(uid)
    }

    fun getHeartStatus() {
        val uid = _uid.value ?: return
        chatListRepository.getHeartStatus(heartStatusLiveData, uid)
    }

    /**
     * hasMore is passed as isLoadMore, so while more pages are expected the result is appended to
     * the cache, and once paging has ended the cache is replaced by the returned page.
     */
    fun loadMore(loadFinish: () -> Unit) {
        val uid = _uid.value ?: return
        getMessageList(uid, hasMore) {
            loadFinish()
        }
    }

    fun syncMessages(loadFinish: () -> Unit) {
        loadMore {
            loadFinish()
        }
    }

    /**
     * Example: page 1 returns 100 messages, so page becomes 2 and hasMore stays true; page 2
     * returns 40, so hasMore becomes false and page stays 2. The callback goes through
     * executeMainIntensiveTask, and messages receives only the page just loaded, not the whole
     * cache.
     */
    private fun getMessageList(
        uid: String,
        isLoadMore: Boolean = false,
        callback: (() -> Unit)? = null
    ) {
        messageRepository.loadMessagesByUid(uid, page) { dataMessage ->
            if (dataMessage.size < 100) {
                hasMore = false
            } else {
                page++
            }
            if (isLoadMore) {
                allMessageData.addAll(dataMessage)
            } else {
                allMessageData.clear()
                allMessageData.addAll(dataMessage)
            }
            AsyncTaskUtil.executeMainIntensiveTask {
                callback?.invoke()
            }
            messages.postValue(dataMessage)
        }
    }

    /**
     * Messages are cached once a full page has been loaded, when page is greater than 1, or once a
     * short page has ended paging.
     */
    fun addNewMessage(message: Message) {
        // Example: on a fresh screen with page 1 and hasMore true, a new message is not added to
        // the cache.
        if (page > 1 || !hasMore) {
            allMessageData.add(message)
        }
    }

    /**
     * This and the other send methods return without sending when no uid is set.
     */
    fun sendText(text: String) {
        val uid = _uid.value ?: return
        messageRepository.sendText(uid, newMessage, updateMessage, text)
    }

    fun sendEmotion(emotion: EmotionList.Data.DataList) {
        val uid = _uid.value ?: return
        // uid.toInt() throws NumberFormatException for a non-numeric uid; the other senders pass
        // the uid string.
        messageRepository.sendEmotion(uid.toInt(), newMessage, updateMessage, emotion)
    }

    fun sendGifFace(gif_id: String, filename: String) {
        val uid = _uid.value ?: return
        messageRepository.sendGifFace(uid, newMessage, updateMessage, gif_id, filename)
    }

    fun sendAudio(path: String, duration: Long) {
        val uid = _uid.value ?: return
        messageRepository.sendAudio(uid, newMessage, updateMessage, path, duration)
    }

    fun sendPhoto(id: String, filename: String, width: Int, height: Int) {
        val uid = _uid.value ?: return
        messageRepository.sendPhoto(
            uid,
            newMessage,
            updateMessage,
            id,
            filename,
            width,
            height
        )
    }

    fun sendLocalPhoto(filename: String, width: Int, height: Int) {
        val uid = _uid.value ?: return
        messageRepository.sendLocalPhoto(
            uid,
            newMessage,
            updateMessage,
            filename,
            width,
            height
        )
    }

    fun sendLocalVideo(
        filename: String,
        cover: String,
        length: String,
        width: Int,
        height: Int
    ) {
        val uid = _uid.value ?: return
        messageRepository.sendLocalVideo(
            uid,
            newMessage,
            updateMessage,
            filename,
            cover,
            length,
            width,
            height
        )
    }

    fun sendVideo(
        id: String,
        cover_filename: String,
        length: String,
        filename: String,
        width: Int,
        height: Int
    ) {
        val uid = _uid.value ?: return
        messageRepository.sendVideo(
            uid,
            newMessage,
            updateMessage,
            id,
            cover_filename,
            length,
            filename,
            width,
            height
        )
    }

    fun sendGift(gift: GiftList.GiftItem, sendType: Int) {
        val uid = _uid.value ?: return
        messageRepository.sendGift(uid, newMessage, updateMessage, gift, sendType)
    }

    fun demandGift(gift: GiftList.GiftItem) {
        val uid = _uid.value ?: return
        messageRepository.demandGift(uid, newMessage, updateMessage, gift)
    }

    fun sendTyping() {
        val uid = _uid.value ?: return
        messageRepository.sendTyping(uid)
    }

    /**
     * page and the cache are reset even without a uid; only the repository delete needs one.
     */
    fun delAllText() {
        page = 1
        allMessageData.clear()

        val uid = _uid.value ?: return
        messageRepository.delAllText(uid)
    }

    /**
     * The message is removed from the cache by equality, the remaining cache is posted, and the
     * repository delete runs with an empty callback.
     */
    fun delMessage(message: Message) {
        allMessageData.remove(message)
        messages.postValue(allMessageData)
        messageRepository.delMessage(message){}
    }

    /**
     * The original is deleted first, then after 100 ms on the main thread its content is resent
     * through the send method matching data_type. A data_type not listed here sends nothing, and
     * required fields are force-unwrapped, so a missing one throws NullPointerException inside the
     * delayed task.
     */
    fun repeatMessage(message: Message) {
        delMessage(message)
        AppExecutors.mainThread().executeDelay(100) {
            when (message.data?.data_type) {
                DataType.TEXT.value -> {

                    sendText(message.data?.content!!)
                }
                DataType.EMOTION.value -> {
                    // The emotion is rebuilt from filename and content, with "" and 0 filling the
                    // other two fields.
                    sendEmotion(
                        EmotionList.Data.DataList(
                            message.data!!.filename,
                            "",
                            0,
                            message.data!!.content
                        )
                    )
                }
                DataType.GIF_FACE.value -> {
                    sendGifFace(
                        message?.data?.gif_id!!,
                        message?.data?.filename!!
                    )
                }
                DataType.PRIVATE_PHOTO.value -> {
                    sendPhoto(
                        message.data?.id!!,
                        message.data?.filename!!,
                        message.data?.width!!,
                        message.data?.height!!
                    )
                }
                DataType.PRIVATE_VIDEO.value -> {
                    sendVideo(
                        message.data?.id!!,
                        message.data?.cover_filename!!,
                        message.data?.length!!,
                        message.data?.filename!!,
                        message.data?.width!!,
                        message.data?.height!!
                    )
                }
                DataType.PICTURE.value -> {
                    sendLocalPhoto(
                        message.data?.filename!!,
                        message.data?.width!!,
                        message.data?.height!!
                    )
                }
                DataType.VIDEO.value -> {
                    sendLocalVideo(
                        message.data?.filename!!,
                        message.data?.cover!!,
                        message.data?.length!!,
                        message.data?.width!!,
                        message.data?.height!!
                    )
                }
                DataType.AUDIO.value -> {
                    sendAudio(
                        message.data?.path!!,
                        message.data?.duration!!.toLong()
                    )
                }
                DataType.GIFT.value -> {
                    // price and number are converted with toInt, which throws
                    // NumberFormatException if they are not whole numbers.
                    val gift = GiftList.GiftItem(
                        message.data?.id!!,
                        message.data?.price!!.toInt(),
                        message.data?.name!!,
                        message.data?.filename!!,
                        message.data?.number!!.toInt(),
                        message.data?.prefix_text!!,
                        message.data?.prefix_text_to!!
                    )
                    // Gifts are always resent with sendType 1, whatever type the original used.
                    sendGift(gift, 1)
                }

            }
        }
    }

    fun cleanLiveDate() {
        messageRepository.clean()
    }

    /**
     * Clears the repository side and passes null to RongCloudHelper.addChatEvent.
     */
    fun onDestroy() {
        messageRepository.onDestory()
        RongCloudHelper.addChatEvent(null)
    }

    fun readMessage(chat_text_id: String) {
        val uid = _uid.value ?: return
        messageRepository.readMessage(uid, chat_text_id)
    }

    fun updateNickNameAndAvatar(uid: String, nickname: String, avatar: String) {
        chatListRepository.updateNickNameAndAvatar(uid, nickname, avatar)
    }

    fun addPhrase(text: String) {
        chatListRepository.addPhrase(text)
    }

    fun setPhraseGuideState(value: Int) {
        userRepository.setPhraseGuideState(value)
    }

    /**
     * The Rong message is converted by the repository; a messageStatus of 0 marks the result with
     * the FAILURE ordinal, and postValue lets this run from a background thread. receivedMessage
     * uses the default status 1.
     */
    private fun updateUI(message: io.rong.imlib.model.Message, messageStatus: Int = 1) {
        var dm = messageRepository.getMessageByRong(message)
        if (messageStatus == 0) {
            dm!!.state = MessageState.FAILURE.ordinal
        }
        newMessage.postValue(dm)
    }

    /**
     * Any message from or to the current peer is forwarded to the UI. Messages of the logged-in
     * user match only when the current peer is the other party. No message is forwarded
     * before a uid is set.
     */
    override fun receivedMessage(message: io.rong.imlib.model.Message) {
        // Example: with uid "42", a message sent by "42" or addressed to "42" is forwarded, while
        // one between two other users is not.
        val uid = _uid.value ?: return
        if (uid == message.targetId
            || uid == message.senderUserId
            || (Login.uid == message.senderUserId && uid == message.targetId)
            || (Login.uid == message.targetId && uid == message.senderUserId)
        ) {
            updateUI(message)
        }
    }

    /**
     * Returns 0 when no fav flag has been loaded or set yet; getBlack does the same for the black
     * flag.
     */
    fun getFav(): Int{
        return _fav.value ?: 0
    }

    fun setFav(value: Int) {
        _fav.value = value
    }

    fun getBlack(): Int{
        return _black.value ?: 0
    }

    fun setBlack(value: Int) {
        _black.value = value
    }

    /**
     * The repository receives both _fav and fav for the toggle call, and nothing is sent without a
     * uid.
     */
    fun fav() {
        val uid = _uid.value ?: return
        userRepository.fav(uid, _fav, fav)
    }

    /**
     * The repository receives _chatInfo as last loaded, so calling this before chatInfo delivers
     * passes the default from ChatInfo.create().
     */
    fun getBG() {
        val uid = _uid.value ?: return
        userRepository.fetchBGInfoFromNetwork(uid, _chatInfo, bg)
    }

    fun getTabMsgGuide() {
        userRepository.fetchTabMsgGuideFromNetwork(tabMsgGuide)
    }

    fun black() {
        val uid = _uid.value ?: return
        userRepository.black(uid, _black, black)
    }

    /**
     * Uses the logged-in user's Login.uid instead of the peer uid, so it runs even before a peer
     * is set.
     */
    fun getMyVipLevel() {
        userRepository.fetchMyVipStateFromNetwork(Login.uid, myVipLevel)
    }
}
