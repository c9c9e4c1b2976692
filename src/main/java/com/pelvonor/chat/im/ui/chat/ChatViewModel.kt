/*
 * ViewModel for a single conversation, keyed by the peer uid held in _uid. Setting uid re-runs the
 * switchMap chains for messages, chat info, staff info and coin info. The message list joins
 * database rows from MessageRepository with local tip messages through a MediatorLiveData. Every
 * send, sync, read and block action runs only when a uid is already set; otherwise it does
 * nothing. Call getDraft before addDraft so that _draft holds the stored value to compare against.
 */
package com.pelvonor.chat.im.ui.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.im.repository.ChatListRepository
import com.pelvonor.chat.im.repository.MessageRepository
import com.pelvonor.chat.im.repository.UnreadRepository
import com.pelvonor.chat.im.repository.UserRepository
import com.pelvonor.chat.modules.im.utils.AbsentLiveData
import com.pelvonor.chat.im.util.AppExecutors
import com.pelvonor.chat.im.vo.ChatInfo
import com.pelvonor.chat.im.vo.DataType
import com.pelvonor.chat.im.vo.Message
import com.pelvonor.chat.im.vo.MessageAction
import com.pelvonor.chat.im.vo.MessageCompat
import com.pelvonor.chat.modules.im.vo.Resource
import com.pelvonor.chat.model.GiftList
import com.pelvonor.chat.model.Staff

class ChatViewModel : ViewModel() {

    /**
     * The repositories come from shared singletons, so their state outlives this ViewModel.
     */
    private val chatListRepository = ChatListRepository.getInstance()
    private val messageRepository = MessageRepository.instance
    internal val userRepository = UserRepository.instance
    private val unreadRepository = UnreadRepository.getInstance()

    //本地?假消息
    private val tipMessageList = MutableLiveData<ArrayList<Message>>()
    /**
     * The same list instance is posted after every change, so observers always receive the same
     * reference, now mutated.
     */
    private var tipList = ArrayList<Message>()
    fun setMessage(message: Message) {
        tipList.add(message)
        tipMessageList.value = tipList
    }
    /**
     * If several tips share the id, the last match is removed. The list is re-posted even when
     * nothing matched. A null msgId matches tips whose data or id is null.
     */
    private fun delTipMessage(msgId:String?) {
        if(tipList.isNotEmpty()) {
            var message:Message? = null
            for(mes in tipList) {
                if(mes.data?.id == msgId)
                   message = mes
            }
            if(message != null)
                tipList.remove(message)
            tipMessageList.value = tipList
        }
    }

    private val _uid = MutableLiveData<String>()
    var uid: String
        get() = _uid.value ?: ""
        set(value) {
            // Setting the same uid again does not post, so the switchMap chains do not reload.
            if (_uid.value != value)
                _uid.value = value
        }

    private var _draft = ""
    /**
     * Caches the stored draft so that addDraft can skip writing an unchanged value.
     */
    fun getDraft(uid: String): String {
        _draft = chatListRepository.getDraft(uid)
        return _draft
    }

    fun addDraft(draft: String) {
        val chatInfo = _chatInfo
        // Nothing is written when _chatInfo has an empty uid or the draft equals the last value
        // read by getDraft. A null avatar or nickname is stored as an empty string.
        if (chatInfo.uid.length > 0 && _draft != draft) {
            chatListRepository.addDraft(chatInfo.uid, chatInfo.avatar ?: "", chatInfo.nickname ?: "", draft)
        }
    }

    fun readChat() {
        _uid.value?.let {
            chatListRepository.readChat(it)
        }
    }

    fun readStaff() {
        _uid.value?.let {
            chatListRepository.readStaff(it)
        }
    }

    /**
     * The unread sum does not depend on uid; it comes straight from UnreadRepository.
     */
    val unread = unreadRepository.sumNot0AndSystemNotice()

    fun loadMore() {
        _uid.value?.let {
            // Passes an empty callback, so the caller is not told when loading ends.
            messageRepository.loadMoreMessage(it) { }
        }
    }

    fun syncMessages(loadFinish: () -> Unit) {
        _uid.value?.let {
            messageRepository.syncMessagesByUid(it, loadFinish)
        }
    }

    /**
     * Each new uid swaps the message source; a null uid yields AbsentLiveData.
     */
    val messages: LiveData<List<Message>> = _uid.switchMap { uid ->
        if (uid == null) {
            AbsentLiveData.create()
        } else {
            getMessageListLiveData(uid)
        }
    }

    //避免dao数据频繁更新需要无缝对接
    private fun getMessageListLiveData(uid: String): LiveData<List<Message>> {
        val result = MediatorLiveData<List<Message>>()
        // The database LiveData is the only source added here. The observer also receives the
        // ViewModel and the tip LiveData.
        result.addSource(messageRepository.loadMessagesByUid(uid), MessageListObserver(this, result, tipMessageList))
        return result
    }

    /**
     * Merges DB rows with local tip messages. The DB list is handled oldest-first (reversed), and
     * each tip goes just before the first DB message not older than the tip. The result is reversed
     * back to the DB order. Example: DB newest-first [t30, t10] and a tip at t20 give [t30, t20,
     * t10].
     */
    internal fun mergeMessageData(dbMessageList: List<Message>?, tipMessageList: ArrayList<Message>?): List<Message> {
        val list = ArrayList<Message>()
        // A null DB list leaves the result empty and skips the tip reset below.
        dbMessageList?.toMutableList()?.apply { reverse() }?.let { dbList ->
            dbList.forEach { message ->
                if(tipMessageList != null)
                    for(mes in tipMessageList) {
                        // chat_text_id "-1" marks a tip as already placed in this pass, so each
                        // tip is inserted at most once. A tip newer than every DB row is never
                        // placed: with DB [t30, t10] and a tip at t40, the result is just [t30,
                        // t10].
                        if(mes.chat_text_id != "-1" && mes.created_at_ms <= message.created_at_ms) {
                            list.add(mes)
                            mes.chat_text_id = "-1"
                        }
                    }
                list.add(message)
            }
            tipMessageList?.forEach {
                // Every tip is reset to "1" so that the next merge can place it again. This
                // overwrites any chat_text_id the tip held before.
                it.chat_text_id = "1"
            }
            list.reverse()
        }
        return list
    }

    val newMessage = MutableLiveData<Message>()

    val newMsgHintData: MutableLiveData<MessageCompat> = messageRepository.getNewMsgData()
    val messageAction: LiveData<MessageAction> = messageRepository.getMessageAction()

    /**
     * Handed to every send call together with newMessage, for the repository to post results into.
     */
    val updateMessage = MutableLiveData<Pair<Message, Message>>()

    fun sendText(text: String, staffId: String) {
        _uid.value?.let {
            messageRepository.sendText(it, newMessage, updateMessage, text, staffId)
        }
    }

    fun sendGifFace(gif_id: String, filename: String) {
        _uid.value?.let {
            messageRepository.sendGifFace(it, newMessage, updateMessage, gif_id, filename)
        }
    }

    fun sendAudio(path: String, duration: Long) {
        _uid.value?.let {
            messageRepository.sendAudio(it, newMessage, updateMessage, path, duration)
        }
    }

    fun sendPhoto(id: String, filename: String, width: Int, height: Int) {
        _uid.value?.let {
            messageRepository.sendPhoto(it, newMessage, updateMessage, id, filename, width, height)
        }
    }

    fun sendVideo(id: String, cover_filename: String, length: String, filename: String, width: Int, height: Int) {
        _uid.value?.let {
            messageRepository.sendVideo(it, newMessage, updateMessage, id, cover_filename, length, filename, width, height)
        }
    }

    fun sendGift(gift: GiftList.GiftItem) {
        _uid.value?.let {
            messageRepository.sendGift(it, newMessage, updateMessage, gift)
        }
    }

    fun demandGift(gift: GiftList.GiftItem) {
        _uid.value?.let {
            messageRepository.demandGift(it, newMessage, updateMessage, gift)
        }
    }

    fun sendTyping() {
        _uid.value?.let {
            messageRepository.sendTyping(it)
        }
    }

    fun delAllText() {
        _uid.value?.let {
            messageRepository.delAllText(it)
        }
    }

    /**
     * The tip lookup is keyed by data.id, so data.id is passed here.
     */
    fun delMessage(message: Message) {
        // Removes the message through the repository and then drops any local tip with the same
        // data.id.
        messageRepository.delMessageService(message)
        delTipMessage(message.data?.id)
    }

    var _chatInfo = ChatInfo.create()
    /**
     * ChatInfoSwitchMap is given this ViewModel; _chatInfo starts as ChatInfo.create() and is what
     * addDraft and getBG read.
     */
    val chatInfo: LiveData<Resource<ChatInfo>> = _uid.switchMap(ChatInfoSwitchMap(this))

    internal var _staffInfo = Staff()
    val staffInfo: LiveData<Resource<Staff>> = _uid.switchMap(StaffInfoSwitchMap(this))

    val coinInfo: LiveData<Resource<ChatInfo>> = _uid.switchMap { u ->
        u?.let {
            userRepository.getCoinInfo(u).map(CoinInfoTransform())
        } ?: AbsentLiveData.create()
    }

    internal val _fav = MutableLiveData<Int>()
    internal val _black = MutableLiveData<Int>()
    /**
     * The JVM getter of the fav property would be named getFav, clashing with the getFav()
     * function below, so it is renamed.
     */
    @get:JvmName("getFav_2")
    var fav = MutableLiveData<Int>()
    var black = MutableLiveData<Int>()
    var bg = MutableLiveData<String>()
    var tabMsgGuide = MutableLiveData<String>()
    var myVipLevel = MutableLiveData<String>()

    /**
     * Returns 0 until _fav has a value.
     */
    fun getFav(): Int {
        return _fav.value ?: 0
    }

    fun fav() {
        _uid.value?.let {
            // Both the internal _fav and the public fav LiveData go to the repository to update.
            userRepository.fav(it, _fav, fav)
        }
    }

    /**
     * Renamed to avoid clashing with the getter of the black property.
     */
    @JvmName("getBlack_2")
    fun getBlack(): Int {
        return _black.value ?: 0
    }

    fun getBG(){
        _uid.value?.let {
            // Passes _chatInfo as it stands when this is called.
            userRepository.fetchBGInfoFromNetwork(it, _chatInfo, bg)
        }
    }

    /**
     * Renamed to avoid clashing with the getter of the tabMsgGuide property.
     */
    @JvmName("getTabMsgGuide_2")
    fun getTabMsgGuide(){
        userRepository.fetchTabMsgGuideFromNetwork(tabMsgGuide)
    }

    fun black() {
        _uid.value?.let {
            userRepository.black(it, _black, black)
        }
    }
    /**
     * Renamed to avoid clashing with the getter of the myVipLevel property.
     */
    @JvmName("getMyVipLevel_2")
    fun getMyVipLevel() {
        // Uses Login.uid rather than the conversation uid, so this is the signed-in user's own VIP
        // state.
        userRepository.fetchMyVipStateFromNetwork(Login.uid, myVipLevel)
    }

    /**
     * Deletes the failed message and its tip, then resends a rebuilt copy after a 100 ms delay on
     * the main thread. The send methods read _uid only when the delay ends. Data types with no
     * branch below are deleted but never resent.
     */
    fun repeatMessage(message: Message) {
        messageRepository.delMessage(message)
        delTipMessage(message.data?.id)
        AppExecutors.mainThread().executeDelay(100) {
            when(message.data?.data_type) {
                // Text resends carry the staff id from getStaffId; the other types take no staff
                // id.
                DataType.TEXT.value -> { sendText(message.data?.content!!, getStaffId()) }
                DataType.GIF_FACE.value -> { sendGifFace(message.data?.gif_id!!, message.data?.filename!!) }
                DataType.PRIVATE_PHOTO.value -> { sendPhoto(message.data?.id!!, message.data?.filename!!, message.data?.width!!, message.data?.height!!) }
                DataType.PRIVATE_VIDEO.value -> { sendVideo(message.data?.id!!, message.data?.cover_filename!!, message.data?.length!!, message.data?.filename!!, message.data?.width!!, message.data?.height!!) }
                DataType.AUDIO.value -> { sendAudio(message.data?.path!!, message.data?.duration!!.toLong()) }
                DataType.GIFT.value -> {
                    sendGift(
                        GiftList.GiftItem(
                            message.data?.id!!,
                            message.data?.price!!.toInt(),
                            message.data?.name!!,
                            message.data?.filename!!,
                            message.data?.number!!.toInt(),
                            message.data?.prefix_text!!,
                            message.data?.prefix_text_to!!
                        )
                    )
                }
            }
        }
    }

    private fun getStaffId():String {
        var staffId = ""
        // The staff id is used only when isStaffSer is "1"; otherwise it stays an empty string.
        if(PreferenceManager.getInstance().isStaffSer == "1") {
            staffId =  PreferenceManager.getInstance().staffId
        }
        return staffId
    }

    fun cleanLiveDate() {
        // Clears state held in the shared MessageRepository, which other screens using that
        // singleton can also see.
        messageRepository.clean()
    }

    fun readMessage(chat_text_id: String) {
        _uid.value?.let {
            messageRepository.readMessage(it,chat_text_id)
        }
    }

    /**
     * Writes directly to the chat list by the given uid, which need not be the current _uid.
     */
    internal fun updateNickNameAndAvatar(uid: String, nickname: String, avatar: String){
        chatListRepository.updateNickNameAndAvatar(uid, nickname, avatar)
    }
}
