/*
 * Shows the chat list in a RecyclerView fed by ChatListViewModel's chatsAndSystem LiveData, and
 * opens a different screen for each chat type when a row is tapped. onViewCreated starts the
 * loading animation, builds the adapter with the open, sort and delete callbacks, and observes the
 * list. Each emission hides the loader, toggles the empty view, records userChatPosition and
 * firstChat, then hands the list to the adapter. The sort callback sets cancelSort, which the next
 * non-empty emission reads to jump to the top. onResume syncs chats and onPause resets the
 * refresh, while guideChat relies on userChatPosition from the observer and on rows already being
 * laid out.
 */
package com.pelvonor.chat.im.ui.chatlist

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ChatListFragmentBinding
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity
import com.pelvonor.chat.im.vo.Chat
import com.pelvonor.chat.modules.chat.SystemMessagesActivity
import com.pelvonor.chat.modules.chat.SystemMessagesSubActivity
import com.pelvonor.chat.modules.me.fragment.SystemNoticeActivity
import com.pelvonor.chat.utils.LinearLayoutManagerSmooth
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.guide.GuideUtils
import com.qw.curtain.lib.Curtain
import com.qw.curtain.lib.IGuide
import com.qw.curtain.lib.ViewGetter
import com.qw.curtain.lib.shape.RoundShape
import android.net.Uri

class ChatListFragment : Fragment() {
    /**
     * viewModels() scopes the view model to this fragment, so it survives view recreation but not
     * the fragment.
     */
    private val viewModel: ChatListViewModel by viewModels()
    private lateinit var binding: ChatListFragmentBinding
    /**
     * Set by the sort callback when the chat's sort is non-zero; the next non-empty emission
     * clears it and scrolls to position 0.
     */
    var cancelSort = false
    /**
     * Head of the previous emission, compared by uid; null until the first non-empty list arrives.
     */
    private var firstChat: Chat? = null
    /**
     * Stays 0 when no chat qualifies, and guideChat treats 0 as nothing to show, so a qualifying
     * chat at index 0 also skips the guide.
     */
    private var userChatPosition = 0
    /**
     * Taps are ignored unless the lifecycle is at least STARTED; only the "system" branch opens a
     * screen without marking the chat read.
     */
    private val chatClickCallBack = { it: Chat ->
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            activity?.let { context ->
                when (it.chat_type) {
                    "system" -> startActivity(Intent(context, SystemMessagesActivity::class.java))

                    "anns" -> {
                        viewModel.readChat(it.uid)
                        startActivity(Intent(context, SystemNoticeActivity::class.java))
                    }

                    "user" -> {
                        viewModel.readChat(it.uid)
                        ChatActivity.toChat(context, it.uid, it.nickname, it.avatar)
                    }

                    else -> {
                        viewModel.readChat(it.uid)
                        // Any other chat type opens the sub-list, passing its chat_type and
                        // nickname as the "type" and "type_name" extras.
                        startActivity(Intent(context, SystemMessagesSubActivity::class.java).apply {
                            putExtra("type", it.chat_type)
                            putExtra("type_name", it.nickname)
                        })
                    }
                }
            }
        }
    }

    private val chatTopClickCallBack = { it: Chat ->
        cancelSort = it.sort != 0
        viewModel.sortChat(it)
    }
    private val chatDelClickCallBack = { it: Chat ->
        viewModel.delChat(it)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ChatListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadingAnim()
        val adapterChatList = ChatListAdapter(
            chatClickCallBack,
            chatTopClickCallBack,
            chatDelClickCallBack
        )
        binding.chatList.apply {
            layoutManager = LinearLayoutManagerSmooth(this@ChatListFragment.requireContext())
            adapter = adapterChatList
        }
        // When the stored isStaffSer value is "1", list updates are applied without item
        // animations.
        if (PreferenceManager.getInstance().isStaffSer == "1") {
            binding.chatList.itemAnimator = null
        }

        viewModel.chatsAndSystem.observe(viewLifecycleOwner) {
            binding.conversationLoadingLayout.visibility = View.GONE
            // A null emission skips the adapter update and only shows the empty layout.
            if (it != null) {
                binding.includeEmpty.emptyLayout.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
                if (it.isNotEmpty()) {
                    if (cancelSort) {
                        cancelSort = false
                        binding.chatList.scrollToPosition(0)
                    }
                }
                try {
                    for (chat in it) {
                        // Keeps the last match; for uids "1", "2000", "5000" it ends at 2. indexOf
                        // returns the first equal element, so duplicates resolve to the earlier
                        // index.
                        if (chat.uid.toInt() > 1000) {
                            userChatPosition = it.indexOf(chat)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                adapterChatList.setChatList(it)
                firstItemReplacedScrollDown(it)
                // Online state is refreshed after every new list, and again whenever scrolling
                // stops.
                viewModel.refreshOnlineState(binding.chatList)
            }
            if (it == null) {
                binding.includeEmpty.emptyLayout.visibility = View.VISIBLE
            }
        }
        binding.chatList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    viewModel.refreshOnlineState(binding.chatList)
                }
            }
        })
    }

    fun scrollToTop() {
        binding.chatList.scrollToPosition(0)
    }

    //设置加载动画
    private fun loadingAnim() {
        binding.conversationLoadingLayout.visibility = View.VISIBLE
        binding.conversationLoadingImage.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.loading_img_anim,
                null
            )
        )
        // The cast holds only while loading_img_anim is an animation-list drawable.
        val drawable = binding.conversationLoadingImage.drawable as AnimationDrawable
        drawable.start()
    }

    override fun onResume() {
        super.onResume()
        viewModel.syncChats()
        viewModel.refreshOnlineState(binding.chatList)
    }

    override fun onPause() {
        super.onPause()
        viewModel.resetRefresh()
    }

    fun scrollToUnread() {
        val lm = binding.chatList.layoutManager as LinearLayoutManager
        // If no row is completely visible, both positions are RecyclerView.NO_POSITION (-1) and
        // the view model receives that range.
        val unreadPosition = viewModel.getUnreadPosition(
            lm.findFirstCompletelyVisibleItemPosition(),
            lm.findLastCompletelyVisibleItemPosition()
        )
        binding.chatList.smoothScrollToPosition(unreadPosition)

    }

    /**
     * 判断 是否需要去播放消息列表新手引导
     */
    fun guideChat() {
        try {
            // Needs more than one laid-out child, so an empty or single-row list shows no guide.
            if (binding.chatList.layoutManager == null || binding.chatList.layoutManager!!.childCount <= 1) {
                return
            }
            if (userChatPosition == 0) return
            // Returns early when the row at userChatPosition isn't attached or has no itemLayout
            // view.
            val view =
                ViewGetter.getFromRecyclerView(binding.chatList, userChatPosition)
                    ?.findViewById<View>(R.id.itemLayout) ?: return
            Curtain(this)
                .setCurtainColor(ContextCompat.getColor(requireActivity(), R.color.black80))//设置遮罩的颜色
                .withShape(view, RoundShape(0F))
                .withPadding(view, OtherUtils.dpToPx(8))
                .setTopView(R.layout.layout_guide_chat_list)
                .setCallBack(object : Curtain.CallBack {
                    override fun onShow(iGuide: IGuide) {
                        val guideHandGif = iGuide.findViewByIdInTopView(R.id.guideHandGif) as SimpleDraweeView
                        val v = iGuide.findViewByIdInTopView<View>(R.id.vHot)
                        GuideUtils.coverGuide(
                            view,
                            v,
                            { iGuide.dismissGuide() }
                        )
                        val gifUri = Uri.Builder()
                            .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                            .path(R.drawable.siliao_ss.toString())
                            .build()
                        val controller =
                            Fresco.newDraweeControllerBuilder()
                                .setUri(gifUri)
                                .setAutoPlayAnimations(true)
                                .setOldController(guideHandGif.controller)
                                .build()
                        guideHandGif.controller = controller
                    }

                    override fun onDismiss(iGuide: IGuide) {

                    }

                })
                .show()
        } catch (t: Throwable) {
            // Any failure while building or showing the guide is only printed, so the list keeps
            // working.
            t.printStackTrace()
        }
    }

    /**
     * 相对现在的 ChatList 更换了第一位，脱离了列表顶部，需要手动向下滚动
     */
    private fun firstItemReplacedScrollDown(chatList: List<Chat>) {
        // Runs after the adapter update; when the head changes from uid "12" to "34", the negative
        // dy scrolls 70dp toward the start so the new first row comes into view.
        if (chatList.isEmpty()) return
        val f = chatList[0]
        if (firstChat != null && firstChat!!.uid != f.uid) {
            binding.chatList.smoothScrollBy(0, -OtherUtils.dpToPx(70))
        }
        // Updated on every non-empty emission, so only a change between two consecutive lists
        // triggers the scroll.
        firstChat = f
    }

    companion object {
        const val TAG = "ChatListFragment"
    }
}
