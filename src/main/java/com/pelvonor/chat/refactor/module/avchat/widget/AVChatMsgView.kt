/*
 * Shows the running chat message list during an audio or video call and keeps it in step with
 * pushed messages, local follow broadcasts and the call state. Attaching the view registers
 * LiveData observers, a MsgCenter receiver and a local broadcast receiver, then builds the list;
 * detaching removes them. Incoming data becomes ChatEntity objects that notifyRefreshListView
 * stores in mArrayListChatEntity, and doRefreshListView later hands that list to the adapter on
 * the main-thread handler. isBottom and unreadCount decide whether the list follows new messages
 * or counts them behind the unread label. When the call enters the chatting state, a delayed
 * handler message fetches the remote user's info and may add a follow prompt.
 */
package com.pelvonor.chat.refactor.module.avchat.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.base.AVChatMsgListAdapter
import com.pelvonor.chat.refactor.databinding.LayoutAvchatMessageListNewBinding
import com.pelvonor.chat.refactor.model.RoomDatingIn
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.module.avchat.AVChatManager.Status
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.util.OtherUtil
import com.pelvonor.chatlibrary.model.AwardChatEntity
import com.pelvonor.chatlibrary.model.ChatEntity
import com.pelvonor.chatlibrary.model.CommonChatEntity.UIType.VIDEO
import com.pelvonor.chatlibrary.model.FavAnchorEntity
import com.pelvonor.chatlibrary.model.GiftChatEntity
import com.pelvonor.chatlibrary.model.RoomAnnEntity
import com.pelvonor.chatlibrary.model.RoomAnnounce
import com.pelvonor.chatlibrary.model.RoomSystemEntity
import com.pelvonor.chatlibrary.model.RoomTextEntity
import org.json.JSONObject

class AVChatMsgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * 发送关注消息
         */
        const val FAV_MESSAGE_CODE = 1000

        /**
         * 聊天消息的容纳量
         * 如果超过此数量，则清理上面的
         */
        const val MESSAGE_CAPACITY = 200
    }

    /**
     * The two-argument binding inflate adds the layout's views to this view as their parent.
     */
    private val binding = LayoutAvchatMessageListNewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * 房间公告内容
     */
    private var roomAnnounceContent: String? = null

    /**
     * 关注消息延时发送
     */
    private val mHandler = Handler(Looper.getMainLooper()) {
        // The callback runs only for sent messages, not for posted Runnables, so it reacts to the
        // FAV_MESSAGE_CODE message from statusObserve; the chatting check drops it if the call is
        // no longer in the chatting state when the 2000 ms delay ends.
        if (AVChatManager.isChatting()) {

            getUserInfo(AVChatManager.remoteUid)
        }
        // Returning true marks the message handled, so Handler.handleMessage is not called.
        true
    }

    /**
     * 未读消息数
     */
    private var unreadCount = 0

    /**
     * adapter
     */
    private var adapter: AVChatMsgListAdapter? = null

    /**
     * 列表是否自刷新过程是否加锁
     */
    private var mBoolNeedRefresh = false
    /**
     * mBoolNeedRefresh marks that the list changed since the adapter was last fed;
     * doRefreshListView consumes it.
     */
    private var mBoolRefreshLock = false

    /**
     * This list is owned by this view and keeps its contents across detach and attach; the adapter
     * is given this same instance on each refresh.
     */
    private val mArrayListChatEntity: ArrayList<ChatEntity> = ArrayList()

    /**
     * 是否在底部
     */
    private var isBottom = true

    /**
     * UI类型
     */
    enum class UIType { VIDEO, AUDIO }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This runs before the type check, so the check sees whatever context replaceViewContext
        // leaves; the observers are only registered when that context is an AppCompatActivity.
        OtherUtil.replaceViewContext(this, AVChatManager.currentActivityInstance)
        if (context is AppCompatActivity) {
            val activity = context as AppCompatActivity
            AVChatManager.roomDatingInLiveData.observe(activity, roomDatingInObserver)
            AVChatManager.avChatStatusLiveData.observe(activity, statusObserve)
        }
        MsgCenter.registerMsgReceiver(
            msgReceiver,
            "text",
            "room_text",
            "gift_log",
            "draw_log"
        )
        LocalBroadcastManager.getInstance(context).apply {
            registerReceiver(receiver, IntentFilter().apply {
                addAction("fav")
                addAction("unFav")
            })
        }
        // Each attach builds a new adapter but keeps mArrayListChatEntity, so messages gathered
        // earlier are shown again.
        initListView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        AVChatManager.roomDatingInLiveData.removeObserver(roomDatingInObserver)
        AVChatManager.avChatStatusLiveData.removeObserver(statusObserve)
        MsgCenter.unRegisterMsgReceiver(msgReceiver)
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }

    private val roomDatingInObserver = Observer<RoomDatingIn?> {
        if (it != null) {
            val roomAnn = RoomAnnounce()
            roomAnn.code = it.roomAnn.code
            roomAnn.content = it.roomAnn.content
            roomAnn.font_color = it.roomAnn.fontColor
            // Blank announcements are ignored.
            if (!TextUtils.isEmpty(it.roomAnn.content)) {
                // 房间公告
                if (roomAnnounceContent == null) {
                    roomAnnounceContent = roomAnn.content
                    notifyRefreshListView(RoomAnnEntity(VIDEO, roomAnn), true)
                } else if (roomAnnounceContent != roomAnn.content) {
                    notifyRefreshListView(RoomAnnEntity(VIDEO, roomAnn), true)
                }
            }
        }
    }

    private val statusObserve = Observer<Status> {
        // Any status other than CHATTING empties the list and cancels a pending follow lookup;
        // reset clears roomAnnounceContent, so the next call shows its announcement again.
        if (it != Status.CHATTING) {
            reset()
            mHandler.removeMessages(FAV_MESSAGE_CODE)
        } else {
            mHandler.sendEmptyMessageDelayed(FAV_MESSAGE_CODE, 2000L)
        }
    }

    /**
     * 本地广播
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {// 接收Intent中的action
            when (intent.action) {
                "fav" -> {
                    // Only the first follow prompt is removed. For example, with five entries and
                    // the prompt at index 2, item 2 is reported removed and the two items after it
                    // are reported changed.
                    val index = mArrayListChatEntity.indexOfFirst {
                        it is FavAnchorEntity
                    }
                    if (index >= 0) {
                        mArrayListChatEntity.removeAt(index)
                        adapter?.setData(mArrayListChatEntity)
                        adapter?.notifyItemRemoved(index)
                        adapter?.notifyItemRangeChanged(index, mArrayListChatEntity.size - index)
                    }
                }
            }
        }
    }

    private val msgReceiver: (String, String, JSONObject) -> Boolean = { _, topic, msg ->
        if (topic.contains("dating")) {
            handleCustomMsg(msg)
        }
        false
    }


    /**
     * 处理自定义消息
     */
    private fun handleCustomMsg(msgObject: JSONObject) {
        val msgType = msgObject.optString("type")
        val roomId = msgObject.optString("room_id")
        if (TextUtils.equals(msgType, "gift_log")) { // 礼物消息可能是一组
            // Gift data arrives as a JSON array; getJSONArray throws JSONException if "data" is
            // missing or is not an array.
            val msgBody = msgObject.getJSONArray("data")
            msgBody.let {
                val msgSize = it.length()
                for (index in 0 until msgSize) {
                    // Each array element is passed on as its string form, and elements for which
                    // getChatEntity gives null are skipped.
                    val body = it.get(index).toString()
                    val chatEntity = getChatEntity(msgType, roomId, body)
                    if (chatEntity != null) {
                        refreshTextListView(chatEntity)
                    }
                }
            }
        } else {
            // optString gives an empty string when "data" is absent.
            val msgBody = msgObject.optString("data")
            val chatEntity = getChatEntity(msgType, roomId, msgBody)
            if (chatEntity != null) {
                refreshTextListView(chatEntity)
            }
        }
    }

    /**
     * 获取消息对象
     */
    private fun getChatEntity(msgType: String, roomId: String, msgBody: String): ChatEntity? {
        return when (msgType) {
            "room_text" -> RoomTextEntity(VIDEO, roomId, msgBody) // 普通文字消息
            "fav_remote" -> FavAnchorEntity(VIDEO, roomId, msgBody) // 主播给用户关注
            "draw_log" -> AwardChatEntity(VIDEO, roomId, msgBody) // 砸中奖
            "text" -> RoomSystemEntity(VIDEO, roomId, msgBody) // 系统消息
            "gift_log" -> GiftChatEntity(VIDEO, roomId, msgBody).takeIf { it.giftModel != null } // 赠送礼物消息
            else -> null
        }
    }

    /**
     * 刷新聊天ListView
     */
    private fun refreshTextListView(chatEntity: ChatEntity) {
        // The entity is always stored; when the view is not at the bottom, no adapter refresh is
        // posted, so it appears only at the next refresh.
        notifyRefreshListView(chatEntity, isBottom) // 是否自动滚动
        if (!isBottom) {
            unreadCount++
        }
        if (unreadCount > 0) {
            binding.textViewUnread.visibility = VISIBLE
            var content: String
            // For example, an unreadCount of 100 shows "99+" followed by the text_unread_msg
            // string.
            content = if (unreadCount > 99) "99+" else unreadCount.toString()
            content += context.resources.getString(R.string.text_unread_msg)
            binding.textViewUnread.text = content
        }
    }

    private fun initListView() {
        binding.messageListView.layoutManager = LinearLayoutManager(context)
        // 解决ListView和屏幕滑动冲突
        binding.messageListView.requestDisallowInterceptTouchEvent(true)

        binding.messageListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Every scroll state change clears isBottom; it is set back only when the list
                // cannot scroll further down.
                isBottom = false
                if (!binding.messageListView.canScrollVertically(1)) {
                    isBottom = true
                    unreadCount = 0
                    binding.textViewUnread.visibility = INVISIBLE
                    // Reaching the bottom flushes messages that were stored while the user was
                    // reading higher up.
                    notifyRefreshListView(null, true)
                }
            }
        })
        binding.textViewUnread.setOnClickListener {
            scrollToBottom()
            notifyRefreshListView(null, true)
        }
        binding.messageListView.overScrollMode = OVER_SCROLL_NEVER

        adapter = AVChatMsgListAdapter(context)
        binding.messageListView.adapter = adapter
        // scrollToBottom scrolls after a 200 ms delay, once the adapter has been set.
        scrollToBottom()
        //初始化未读消息变量
        unreadCount = 0
        binding.textViewUnread.visibility = INVISIBLE
        isBottom = true
        // This forces doRefreshListView to hand the kept list to the new adapter.
        mBoolNeedRefresh = true
        doRefreshListView()
    }

    /**
     * 滚动列表至底部
     */
    private fun scrollToBottom() {
        binding.textViewUnread.visibility = INVISIBLE
        unreadCount = 0
        isBottom = true
        mHandler.postDelayed({
            val adapter = binding.messageListView.adapter
            if (adapter != null) {
                val position = adapter.itemCount - 1
                // With an empty list, itemCount - 1 is -1, so position 0 is used.
                binding.messageListView.smoothScrollToPosition(if (position > 0) position else 0)
            }
        }, 200)
    }

    /**
     * 通知刷新ListView
     */
    private fun notifyRefreshListView(chatEntity: ChatEntity?, needScrollBottom: Boolean) {
        if (chatEntity != null) {
            mBoolNeedRefresh = true
            when {
                // The first entity goes in whatever its type, even a gift that the gift branch
                // below would skip.
                mArrayListChatEntity.size == 0 -> {
                    mArrayListChatEntity.add(chatEntity)
                }
                "gift_log".equals(chatEntity.type, ignoreCase = true) -> {
                    // In the gift branch, only a GiftChatEntity whose is_group is "0" is added; it
                    // replaces the newest earlier entry that isSameUserGiftMsg matches, so a combo
                    // shows once.
                    if (chatEntity is GiftChatEntity && "0" == chatEntity.getGiftModel().is_group) {
                        var index = mArrayListChatEntity.size - 1
                        if (index >= 0) {
                            do {
                                // The index is decremented after the read, so index + 1 is the
                                // matched entry. For example, with size 3 and a match at 2, index
                                // becomes 1 and removeAt(2) runs.
                                if (isSameUserGiftMsg(mArrayListChatEntity[index--], chatEntity)) {
                                    mArrayListChatEntity.removeAt(index+1)
                                    break
                                }
                            } while (index >= 0)
                        }
                        mArrayListChatEntity.add(chatEntity)
                    }
                }
                else -> {
                    mArrayListChatEntity.add(chatEntity)
                }
            }
            // Trimming starts only past the capacity and then cuts to half. For example, 201
            // entries drop the oldest 101, leaving 100.
            if (mArrayListChatEntity.size > MESSAGE_CAPACITY) {
                while (mArrayListChatEntity.size > MESSAGE_CAPACITY / 2) {
                    mArrayListChatEntity.removeAt(0)
                }
            }
        }
        if (needScrollBottom) {
            // Posting to the handler lets several messages in one main-loop turn share one
            // refresh, because the first run consumes mBoolNeedRefresh.
            mHandler.post { doRefreshListView() }
        }
    }

    /**
     * 刷新ListView
     */
    private fun doRefreshListView() {
        // mBoolRefreshLock is set here but is not read anywhere in this view.
        mBoolRefreshLock = false
        if (mBoolNeedRefresh) {
            mBoolRefreshLock = true
            mBoolNeedRefresh = false
            adapter?.setData(mArrayListChatEntity)
            adapter?.notifyDataSetChanged()

            val layoutManager = binding.messageListView.layoutManager
            val adapter = binding.messageListView.adapter
            if (isBottom && layoutManager != null && adapter != null) {
                // This jumps to the last item without animation, and only while the user is at the
                // bottom.
                layoutManager.scrollToPosition(adapter.itemCount - 1)
            }
        }
    }

    /**
     * 判断两条消息是不是同一个用户的连击消息
     */
    private fun isSameUserGiftMsg(msg1: ChatEntity?, msg2: ChatEntity?): Boolean {
        // A match needs the same uid, both messages of type gift_log, a new message with combo_new
        // "0" and combo 1, and the same to_uid and gift_id as the earlier message.
        if (msg1 != null && msg2 != null && msg1.uid == msg2.uid && "gift_log"
            .equals(msg1.type, ignoreCase = true) && "gift_log"
            .equals(msg2.type, ignoreCase = true) && "0" == (msg2 as GiftChatEntity).getGiftModel().combo_new && msg2.getGiftModel().combo == 1
            && msg2.getGiftModel().to_uid == ((msg1 as GiftChatEntity).getGiftModel().to_uid) && msg2.getGiftModel().gift_id == (msg1.getGiftModel().gift_id)
        ) {
            return true
        }
        return false
    }

    private fun reset() {
        roomAnnounceContent = null
        mArrayListChatEntity.clear()
        adapter?.setData(mArrayListChatEntity)
        adapter?.notifyDataSetChanged()
        // scrollToBottom also hides the unread label and sets isBottom.
        scrollToBottom()
        //初始化未读消息变量
        unreadCount = 0
    }

    /**
     * 获取房主信息
     */
    private fun getUserInfo(uid: Int) {
        // This requests uid, nickname, is_fav and avatar for the given uid; responses with an
        // error code are ignored.
        post(this, "user/info")
            .addParam("infos", Apis.getApiUserInfo("uid", "nickname", "is_fav", "avatar"))
            .addParam("uid", uid)
            .start { response ->
                when (response.requestErrorCode) {
                    ErrorCode.NO_ERROR -> {
                        val favAnchorEntity =
                            getChatEntity("fav_remote", AVChatManager.roomId.toString(), response.responseData)
                        // A prompt is added only when the user does not already follow the remote
                        // user, that is when isFav is not 1.
                        if (favAnchorEntity is FavAnchorEntity && favAnchorEntity.isFav == 1) {
                            // 已关注房主时不再发送关注消息
                        } else {
                            notifyRefreshListView(favAnchorEntity, true)
                        }
                    }
                    else -> {}
                }
            }
    }
}
