/*
 * Shows the aggregated chat list in a RecyclerView. The list comes from ChatListViewModel's
 * getChatsAggregation LiveData, which is reloaded on resume and on the "message_receive" and
 * "message_change" bus events. Tapping a row marks it read and opens ChatActivity, the adapter's
 * second action starts an AVChatManager call, and the menu dialog deletes or reads all chats
 * through NewsViewModel. All of these paths share the canSetChatList flag: while it is false every
 * list emission is dropped. Opening a chat clears it, and an idle scroll or a menu action sets it
 * again.
 */
package com.pelvonor.chat.modules.news

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ActivityInterestToYouBinding
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity
import com.pelvonor.chat.modules.im.ui.chatlist.ChatListViewModel
import com.pelvonor.chat.modules.news.adapter.InterestToYouAdapter
import com.pelvonor.chat.refactor.base.RootActivity
import com.pelvonor.chat.refactor.base.event.LiveDataBus
import com.pelvonor.chat.refactor.base.event.MsgEvent
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.logger.LoggUtil
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.common.utils.clickWithTrigger

class InterestToYouActivity : RootActivity() {
    private val viewModelNews: NewsViewModel by viewModels()
    private val viewModelChatList: ChatListViewModel by viewModels()
    private lateinit var binding: ActivityInterestToYouBinding
    private lateinit var interestToYouAdapter: InterestToYouAdapter
    private lateinit var menuListDialog: ChatMenuListDialog

    /**
     * Starts true, so the first emission after onCreate is applied and hides the loading layout.
     */
    private var canSetChatList = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInterestToYouBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarIconAndTextStyle(StatusBarIconAndTextStyle.DARK)
        initView()
        initData()
    }

    private fun initView() {
        binding.title.let {
            val lp = it.layoutParams as ConstraintLayout.LayoutParams
            // Moves the title down by the status bar height so it sits below that bar.
            lp.topMargin = ScreenUtil.getStatusBarHeight()
            it.layoutParams = lp
        }
        binding.backBtn.clickWithTrigger {
            onBackPressed()
        }
        // Both callbacks set canSetChatList before acting, so the list produced by the delete or
        // mark-read is shown even after a chat was opened earlier.
        menuListDialog = ChatMenuListDialog(
            {
                canSetChatList = true
                viewModelNews.delAllChats(true)
            },
            {
                canSetChatList = true
                viewModelNews.readAllChat(true)
            }
        )
        binding.chatMenu.clickWithTrigger {
            // Showing a DialogFragment that is already added throws, so taps while the dialog is
            // open are ignored.
            if (!menuListDialog.isAdded) {
                menuListDialog.show(supportFragmentManager, "ChatMenuListDialog")
            }
        }
        binding.title.setOnClickListener {
            // Scrolls to the top only when isFastDoubleClick(300) reports true, not on every tap.
            if (OtherUtils.isFastDoubleClick(300)) {
                binding.rvChatList.smoothScrollToPosition(0)
            }
        }
        binding.rvChatList.run {
            layoutManager = LinearLayoutManager(this@InterestToYouActivity)
            interestToYouAdapter = InterestToYouAdapter(
                { position, data ->
                    viewModelChatList.readChat(data.uid)
                    // Clears the badge locally and redraws only this row, so the change shows
                    // without waiting for a new list, which the flag below would drop anyway.
                    data.unreads = 0
                    interestToYouAdapter.notifyItemChanged(position)
                    // Lists arriving from here on are not applied until the next idle scroll state
                    // or menu action.
                    canSetChatList = false
                    ChatActivity.toChat(
                        this@InterestToYouActivity,
                        data.uid,
                        data.nickname,
                        data.avatar
                    )
                },
                {
                    AVChatManager.call(
                        this@InterestToYouActivity,
                        it.uid.toInt(),
                        it.avatar,
                        it.nickname,
                        createdFrom = CreateInType.PM_CHAT.value
                    )
                }
            )
            adapter = interestToYouAdapter
        }
        binding.rvChatList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Idle is the only scroll state that re-enables updates. A list skipped earlier is
                // not re-applied here; only the next emission is shown.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    canSetChatList = true
                }
            }
        })
        // Both bus events only request a reload. The result returns through the observer in
        // initData and is still gated by canSetChatList.
        LiveDataBus.get().with("message_receive", MsgEvent::class.java).observe(this) {
            LoggUtil.logDebug("receiver new message in Conversation List")
            viewModelChatList.getAggregateChatList()
        }
        LiveDataBus.get().with("message_change", MsgEvent::class.java).observe(this) {
            LoggUtil.logDebug("refresh Conversation List")
            viewModelChatList.getAggregateChatList()
        }
    }

    private fun initData() {
        // The loading layout stays visible until the first accepted emission. A null emission
        // hides it without touching the empty view or the adapter.
        loadingAnim()
        viewModelChatList.getChatsAggregation().observe(this) {
            if (canSetChatList) {
                binding.conversationLoadingLayout.visibility = View.GONE
                it?.let {
                    binding.includeEmpty.emptyLayout.visibility =
                        if (it.isEmpty()) View.VISIBLE else View.GONE
                    interestToYouAdapter.setChatList(it)
                    if (::binding.isInitialized) {
                        // Online state is refreshed after each accepted list, against the rows the
                        // RecyclerView now holds.
                        viewModelChatList.refreshOnlineState(binding.rvChatList)
                    }
                }
            }
        }
    }

    private fun loadingAnim() {
        binding.conversationLoadingLayout.visibility = View.VISIBLE
        ImageLoader.displayAnimatedWebp(this, R.drawable.webp_loading_colours, binding.conversationLoadingImage)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including the return from ChatActivity, so read state changed
        // there can reach the list. The reloaded list is still gated by canSetChatList.
        viewModelChatList.getAggregateChatList()
        if (::binding.isInitialized) {
            viewModelChatList.refreshOnlineState(binding.rvChatList)
        }
    }
}
