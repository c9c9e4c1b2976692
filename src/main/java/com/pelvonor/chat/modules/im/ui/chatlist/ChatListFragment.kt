/*
 * Fragment that shows the conversation list and pages through it. onViewCreated starts a loading
 * animation, wires an adapter to three click callbacks, and asks ChatListViewModel for the first
 * page. Each result from chatsAndSystem is merged into conversationList, pushed to the adapter,
 * and used to set the paging cursor lastMs. A scroll listener asks for the next page when the list
 * is idle at its end, and bus events clear the list and reload it. binding must be inflated in
 * onCreateView before onViewCreated, onResume or any public scroll or guide method runs.
 */
package com.pelvonor.chat.modules.im.ui.chatlist

import android.os.Bundle
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ChatListFragmentBinding
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity
import com.pelvonor.chat.refactor.base.event.LiveDataBus
import com.pelvonor.chat.refactor.base.event.MsgEvent
import com.pelvonor.chat.refactor.logger.LoggUtil
import com.pelvonor.chat.refactor.module.rongim.convert.Chat
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.utils.LinearLayoutManagerSmooth
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.guide.GuideUtils
import com.qw.curtain.lib.Curtain
import com.qw.curtain.lib.IGuide
import com.qw.curtain.lib.ViewGetter
import com.qw.curtain.lib.shape.RoundShape

class ChatListFragment : Fragment() {
    private lateinit var binding: ChatListFragmentBinding

    /**
     * Ignores taps unless the fragment is at least STARTED. The chat is marked read before
     * ChatActivity opens.
     */
    private val chatClickCallBack: (Chat) -> Unit = { chat ->
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            activity?.let {
                viewModel.readChat(chat.uid)
                ChatActivity.toChat(it, chat.uid, chat.nickname, chat.avatar)
            }
        }
    }
    /**
     * Records whether the chat had a nonzero sort value. If so, the next non-empty result scrolls
     * the list to position 0 and then clears the flag.
     */
    private val chatTopClickCallBack: (Chat) -> Unit = { chat ->
        cancelSort = chat.sort != 0
        viewModel.sortChat(chat)
    }
    private val chatDelClickCallBack: (Chat) -> Unit = { chat ->
        viewModel.delChat(chat)
    }
    /**
     * Holds every page loaded so far and is handed to the adapter. A fresh load replaces it; a
     * load-more appends to it.
     */
    private val conversationList: ArrayList<Chat> = arrayListOf()
    /**
     * Paging cursor. It is the last_time of the final item of a batch of 100 or more, otherwise 0,
     * and 0 stops further paging.
     */
    private var lastMs: Long = 0
    /**
     * Set by the scroll listener just before it requests the next page, so the observer appends
     * instead of clearing. The observer resets it after merging.
     */
    private var isLoadMore = false
    private var hasLoadMore = false
    /**
     * Index, within the most recent batch rather than conversationList, of the last chat whose uid
     * parses above 1000. guideChat skips the guide while this is 0.
     */
    private var userChatPosition = 0
    var cancelSort = false
    /**
     * First chat of the previous update, compared against the new head to decide on a scroll.
     */
    private var firstChat: Chat? = null
    private val viewModel: ChatListViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ChatListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadingAnim()
        val adapter = ChatListAdapter(chatClickCallBack, chatTopClickCallBack, chatDelClickCallBack)
        // First page: the call carries no cursor.
        viewModel.getChatList()

        binding.chatList.layoutManager = LinearLayoutManagerSmooth(requireContext())
        binding.chatList.adapter = adapter
        UploadActionUtils.addAction("message:list", "消息-列表", "click")

        viewModel.chatsAndSystem.observe(viewLifecycleOwner) { it ->
            binding.conversationLoadingLayout.visibility = View.GONE
            if (it != null) {
                if (it.isNotEmpty()) {
                    // Example: with 100 chats loaded and a 40-chat load-more batch, the list grows
                    // to 140. On a fresh load it is replaced by the batch.
                    if (isLoadMore.not()) conversationList.clear()
                    conversationList.addAll(it)
                    isLoadMore = false
                    if (!conversationList.isEmpty() && cancelSort) {
                        cancelSort = false
                        binding.chatList.scrollToPosition(0)
                    }
                    // toInt throws on a non-numeric uid, which stops the scan early.
                    // userChatPosition then keeps its earlier value, and the update still
                    // continues.
                    try {
                        it.forEach { chat ->
                            if (chat.uid.toInt() > 1000)
                                userChatPosition = it.indexOf(chat)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    adapter.setChatList(conversationList)
                    firstItemReplacedScrollDown(conversationList)
                    if (::binding.isInitialized) {
                        viewModel.refreshOnlineState(binding.chatList)
                    }
                    // A full page means more may follow; keep the last time for paging
                    lastMs = if (it.isNotEmpty() && it.size >= 100) it.last().last_time else 0
                }
                // Only runs for a non-null result. An empty batch leaves conversationList
                // untouched, so earlier content stays and the empty view is not shown.
                binding.includeEmpty.emptyLayout.visibility =
                    if (conversationList.isEmpty()) View.VISIBLE else View.GONE
            }
        }
        binding.chatList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager =
                    recyclerView.layoutManager as LinearLayoutManager
                // The last visible position is compared with the adapter size. Example: 100 items,
                // and position 99 equals itemCount - 1, so the next page is requested if lastMs >
                // 0.
                val position = layoutManager.findLastVisibleItemPosition()
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        if (::binding.isInitialized) {
                            // Online state is refreshed on every idle scroll so newly visible rows
                            // get updated.
                            viewModel.refreshOnlineState(binding.chatList)
                        }
                        if (position == adapter.itemCount - 1 && lastMs > 0) {
                            isLoadMore = true
                            viewModel.getChatList(lastMs)
                        }
                    }

                    else -> {
                    }
                }
            }
        }
        )

        // A new message clears the list and reloads from the first page. Because isLoadMore is
        // false at this point, the observer replaces the contents rather than appending.
        LiveDataBus.get().with("message_receive", MsgEvent::class.java).observe(viewLifecycleOwner){
            LoggUtil.logDebug("receiver new message in Conversation List")
            conversationList.clear()
            viewModel.getChatList()
        }

        // Same reload as for a received message, triggered by the change event.
        LiveDataBus.get().with("message_change", MsgEvent::class.java).observe(viewLifecycleOwner){
            LoggUtil.logDebug("refresh Conversation List")
            conversationList.clear()
            viewModel.getChatList()
        }

    }

    override fun onResume() {
        super.onResume()

        // Refreshes online state each time the fragment returns to the foreground; binding is
        // already inflated here.
        viewModel.refreshOnlineState(binding.chatList)
    }

    /**
     * Shows a one-item overlay only when more than one child is laid out and userChatPosition is
     * nonzero. The row at that position is highlighted with 8dp padding. Any Throwable is printed
     * instead of propagated.
     */
    fun guideChat() {
        try {
            if (binding.chatList.layoutManager != null && binding.chatList.layoutManager!!.childCount > 1) {
                if (userChatPosition == 0) {
                    return
                }
                val holder = ViewGetter.getFromRecyclerView(binding.chatList, userChatPosition)
                if (holder != null) {
                    val guideView = holder.findViewById<View>(R.id.itemLayout) ?: return
                    Curtain(this)
                        .setCurtainColor(ContextCompat.getColor(requireActivity(), R.color.black80))
                        .withShape(guideView, RoundShape(0f))
                        .withPadding(guideView, OtherUtils.dpToPx(8))
                        .setTopView(R.layout.layout_guide_chat_list)
                        .setCallBack(object : Curtain.CallBack {
                            override fun onShow(iGuide: IGuide) {
                                val handGif: SimpleDraweeView = iGuide.findViewByIdInTopView(R.id.guideHandGif)
                                val coverView = iGuide.findViewByIdInTopView<View>(R.id.vHot)
                                // The cover view passed here dismisses the guide through the
                                // callback.
                                GuideUtils.coverGuide(guideView, coverView, {
                                    iGuide.dismissGuide()
                                })
                                // Builds a local-resource URI from the drawable id, so Fresco can
                                // play the hand animation from app resources.
                                val resuri = Uri.Builder()
                                    .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                                    .path(R.drawable.siliao_ss.toString())
                                    .build()
                                val draweeController = Fresco.newDraweeControllerBuilder().setUri(resuri)
                                    .setAutoPlayAnimations(true)
                                    .setOldController(handGif.controller)
                                    .build()
                                handGif.controller = draweeController
                            }

                            override fun onDismiss(iGuide: IGuide) {
                            }
                        })
                        .show()
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Passes the fully visible range to the view model, which chooses the unread position to
     * scroll to.
     */
    fun scrollToUnread() {
        val layoutManager = binding.chatList.layoutManager as LinearLayoutManager
        val firstCompletely = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastCompletely = layoutManager.findLastCompletelyVisibleItemPosition()
        val unreadPosition = viewModel.getUnreadPosition(firstCompletely, lastCompletely)
        binding.chatList.smoothScrollToPosition(unreadPosition)
    }
    private fun loadingAnim() {
        binding.conversationLoadingLayout.visibility = View.VISIBLE
        activity?.let {
            ImageLoader.displayAnimatedWebp(it, R.drawable.webp_loading_colours, binding.conversationLoadingImage)
        }
    }

    /**
     * When the head chat's uid differs from the previous update, the list scrolls up by 70dp to
     * reveal the new top row. Example: head A becomes head B, giving smoothScrollBy(0,
     * -dpToPx(70)). The first call only records the head.
     */
    private fun firstItemReplacedScrollDown(chatList: List<Chat>) {
        if (chatList.isEmpty()) return
        val newFirstChat = chatList[0]
        if (firstChat != null && firstChat?.uid != newFirstChat.uid) {
            binding.chatList.smoothScrollBy(0, -OtherUtils.dpToPx(70))
        }
        firstChat = newFirstChat
    }

    fun scrollToTop() {
        binding.chatList.scrollToPosition(0)
    }

    companion object {
        const val TAG = "ChatListFragment"
    }

}
